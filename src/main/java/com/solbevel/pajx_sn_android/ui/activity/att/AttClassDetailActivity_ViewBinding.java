/*
 * Connects the attendance detail screen to its layout. The constructor looks up each annotated
 * view by id in the given root (the window's decor view by default), casts it, and stores it in
 * the matching field of the activity. Four views, namely the status row, the start and end time
 * rows and the back button, forward clicks to onViewClicked through ButterKnife's debouncing
 * listener, which drops rapid repeated clicks. References to those four views are kept only so
 * unbind can remove their listeners. unbind clears every field and listener, and a second call
 * throws.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.activity.chart.HollowPieNewChart;

public class AttClassDetailActivity_ViewBinding implements Unbinder {
  private AttClassDetailActivity target;

  private View rlStatusView;
  private View rlStartTimeView;
  private View rlEndTimeView;
  private View toolbarBackView;

  @UiThread
  public AttClassDetailActivity_ViewBinding(AttClassDetailActivity target) {
    // Uses the whole window as the search root, so the views must already be inflated.
    // setContentView has to run before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttClassDetailActivity_ViewBinding(final AttClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or the view has another type.
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", CoordinatorLayout.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", HollowPieNewChart.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvHasRead = Utils.findRequiredViewAsType(source, R.id.tvHasRead, "field 'tvHasRead'", TextView.class);
    target.tvNoRead = Utils.findRequiredViewAsType(source, R.id.tvNoRead, "field 'tvNoRead'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbarAtt = Utils.findRequiredViewAsType(source, R.id.toolbar_att, "field 'toolbarAtt'", Toolbar.class);
    target.tabAttClass = Utils.findRequiredViewAsType(source, R.id.tab_att_class, "field 'tabAttClass'", TabLayout.class);
    target.vpAttClass = Utils.findRequiredViewAsType(source, R.id.vp_att_class, "field 'vpAttClass'", ViewPager.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // One lookup serves both the rlStatus field and the click handler. The description names both
    // so that a failure points to either use.
    view = Utils.findRequiredView(source, R.id.rl_status, "field 'rlStatus' and method 'onViewClicked'");
    target.rlStatus = Utils.castView(view, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    rlStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are bound only for clicks and are not assigned to any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttClassDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.mChart = null;
    target.tvNum = null;
    target.tvHasRead = null;
    target.tvNoRead = null;
    target.tvTitle = null;
    target.toolbarAtt = null;
    target.tabAttClass = null;
    target.vpAttClass = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;
    target.llBottom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvStatus = null;
    target.rlStatus = null;

    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous listener.
    rlStatusView.setOnClickListener(null);
    rlStatusView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
