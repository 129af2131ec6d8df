/*
 * Finds each view of SignFragment by ID and assigns it to the matching field, routing clicks on
 * three of those views to onViewClicked, and undoes all of it in unbind. The constructor must run
 * after the fragment's layout exists, and unbind may run only once.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.view.RadarView;

public class SignFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SignFragment target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View flSignStatusView;

  private View tvSignScopeView;

  private View tvResetLocationView;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing ID or a wrong view type throws, with the quoted field
    // description in the message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.ivSignStatus = Utils.findRequiredViewAsType(source, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_sign_status, "field 'flSignStatus' and method 'onViewClicked'");
    target.flSignStatus = Utils.castView(view, R.id.fl_sign_status, "field 'flSignStatus'", FrameLayout.class);
    flSignStatusView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSignScope = Utils.findRequiredViewAsType(source, R.id.iv_sign_scope, "field 'ivSignScope'", ImageView.class);
    target.tvNoSign = Utils.findRequiredViewAsType(source, R.id.tv_no_sign, "field 'tvNoSign'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvScopeDes = Utils.findRequiredViewAsType(source, R.id.tv_scope_des, "field 'tvScopeDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_scope, "field 'tvSignScope' and method 'onViewClicked'");
    target.tvSignScope = Utils.castView(view, R.id.tv_sign_scope, "field 'tvSignScope'", TextView.class);
    tvSignScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_location, "field 'tvResetLocation' and method 'onViewClicked'");
    target.tvResetLocation = Utils.castView(view, R.id.tv_reset_location, "field 'tvResetLocation'", TextView.class);
    tvResetLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'radarView'", RadarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    // A second call throws here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAddress = null;
    target.tvSignStatus = null;
    target.ivSignStatus = null;
    target.flSignStatus = null;
    target.ivSignScope = null;
    target.tvNoSign = null;
    target.tvSign = null;
    target.tvScopeDes = null;
    target.tvSignScope = null;
    target.tvResetLocation = null;
    target.radarView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous click handlers.
    flSignStatusView.setOnClickListener(null);
    flSignStatusView = null;
    tvSignScopeView.setOnClickListener(null);
    tvSignScopeView = null;
    tvResetLocationView.setOnClickListener(null);
    tvResetLocationView = null;
  }
}
