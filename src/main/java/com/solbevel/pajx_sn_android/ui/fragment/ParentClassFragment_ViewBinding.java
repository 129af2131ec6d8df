/*
 * Attaches ParentClassFragment's list, status image, status title and empty panel from the
 * inflated layout by id. Each lookup fails with the quoted field name when its id is missing.
 * unbind nulls the same four fields and has no listeners to detach.
 */
package com.solbevel.pajx_sn_android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sn_android.R;

public class ParentClassFragment_ViewBinding implements Unbinder {
  private ParentClassFragment target;

  @UiThread
  public ParentClassFragment_ViewBinding(ParentClassFragment target, View source) {
    this.target = target;

    target.srvParentLearn = Utils.findRequiredViewAsType(source, R.id.srv_parent_learn, "field 'srvParentLearn'", XRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentClassFragment target = this.target;
    // unbind works once: the first call clears target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvParentLearn = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
  }
}
