/*
 * Assigns ManagerClassActivity's two RecyclerView fields and its grade-and-class container to
 * their layout views. The views are looked up in the window's decor view unless another source
 * view is given. It binds no click handlers. unbind nulls the three fields and the stored target,
 * so calling it a second time throws IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class ManagerClassActivity_ViewBinding implements Unbinder {
  private ManagerClassActivity target;

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target, View source) {
    this.target = target;

    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.llGradeClass = Utils.findRequiredViewAsType(source, R.id.ll_grade_class, "field 'llGradeClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrade = null;
    target.rvClass = null;
    target.llGradeClass = null;
  }
}
