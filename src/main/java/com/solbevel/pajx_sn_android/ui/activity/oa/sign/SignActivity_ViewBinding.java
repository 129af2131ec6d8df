/*
 * Assigns SignActivity's pager and tab bar fields from the layout by id and clears them again on
 * unbind. Each lookup is required, so a missing id makes the constructor fail. A second unbind
 * throws IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.view.CustomViewPager;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.vpSign = Utils.findRequiredViewAsType(source, R.id.vp_sign, "field 'vpSign'", CustomViewPager.class);
    target.tabSign = Utils.findRequiredViewAsType(source, R.id.tab_sign, "field 'tabSign'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSign = null;
    target.tabSign = null;
  }
}
