/*
 * Connects SignScopeActivity's mapView field to the view with id map_view, looked up by default
 * under the window's decor view, and clears the field again on unbind.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.solbevel.pajx_sn_android.R;

public class SignScopeActivity_ViewBinding implements Unbinder {
  private SignScopeActivity target;

  @UiThread
  public SignScopeActivity_ViewBinding(SignScopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignScopeActivity_ViewBinding(SignScopeActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignScopeActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
