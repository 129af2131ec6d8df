/*
 * Connects MineCreditsActivity's three view fields to their layout views and wires the
 * tv_pull_credit view to onViewClicked. The constructor looks the views up in the window's decor
 * view unless a source view is given. It keeps the clicked view so unbind can detach its listener
 * later. unbind clears the fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.activity.credit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;

public class MineCreditsActivity_ViewBinding implements Unbinder {
  private MineCreditsActivity target;

  private View viewPullCredit;

  @UiThread
  public MineCreditsActivity_ViewBinding(MineCreditsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCreditsActivity_ViewBinding(MineCreditsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalCredit = Utils.findRequiredViewAsType(source, R.id.tv_total_credit, "field 'tvTotalCredit'", TextView.class);
    target.tabCredit = Utils.findRequiredViewAsType(source, R.id.tab_credit, "field 'tabCredit'", TabLayout.class);
    target.vpCredit = Utils.findRequiredViewAsType(source, R.id.vp_credit, "field 'vpCredit'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_pull_credit, "method 'onViewClicked'");
    viewPullCredit = view;
    // DebouncingOnClickListener ignores taps that follow one another before the main thread runs
    // again, so a fast double tap sends one claim request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCreditsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCredit = null;
    target.tabCredit = null;
    target.vpCredit = null;

    viewPullCredit.setOnClickListener(null);
    viewPullCredit = null;
  }
}
