/*
 * Assigns SignPoiActivity's map view, loading layout, list, image views and plain view from the
 * layout by id, and clears them all on unbind. Each lookup is required, so a layout missing any of
 * these ids makes the constructor fail rather than leave a null field. The one-argument
 * constructor searches from the window's decor view, so the content view must already be set. A
 * second unbind throws IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.sign;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.view.LoadingLayout;

public class SignPoiActivity_ViewBinding implements Unbinder {
  private SignPoiActivity target;

  @UiThread
  public SignPoiActivity_ViewBinding(SignPoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignPoiActivity_ViewBinding(SignPoiActivity target, View source) {
    this.target = target;

    target.ivHelper = Utils.findRequiredViewAsType(source, R.id.iv_helper, "field 'ivHelper'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    // The plain view is bound with no type check; the activity reads only its x and y, as the
    // screen point for touch searches.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHelper = null;
    target.mMapView = null;
    target.loadingLayout = null;
    target.view = null;
    target.ivMark = null;
    target.xRecyclerView = null;
  }
}
