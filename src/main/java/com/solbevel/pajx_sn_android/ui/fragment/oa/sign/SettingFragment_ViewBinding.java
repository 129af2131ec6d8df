/*
 * Wires SettingFragment's views: it assigns the three TextView fields and attaches debouncing
 * click listeners on three views that forward to onViewClicked. The clickable views are kept in
 * fields so unbind can detach their listeners and clear every reference; a second unbind throws.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.sign;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewSignScope;

  private View viewAddInfo;

  private View viewSetting;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or of the wrong type, naming the field in the
    // message.
    target.tvPoiTitle = Utils.findRequiredViewAsType(source, R.id.tv_poi_title, "field 'tvPoiTitle'", TextView.class);
    target.tvPoiDes = Utils.findRequiredViewAsType(source, R.id.tv_poi_des, "field 'tvPoiDes'", TextView.class);
    target.tvSignScope = Utils.findRequiredViewAsType(source, R.id.tv_sign_scope, "field 'tvSignScope'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sign_scope, "method 'onViewClicked'");
    viewSignScope = view;
    // The debouncing listener drops a rapid repeat tap, so one quick double tap cannot open the
    // picker or the place screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_info, "method 'onViewClicked'");
    viewAddInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above.
    this.target = null;

    target.tvPoiTitle = null;
    target.tvPoiDes = null;
    target.tvSignScope = null;

    viewSignScope.setOnClickListener(null);
    viewSignScope = null;
    viewAddInfo.setOnClickListener(null);
    viewAddInfo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
