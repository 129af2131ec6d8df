/*
 * Binds CreditsStoreActivity's webView field to the R.id.web_view view, which is looked up in the
 * window's decor view unless a source view is passed. unbind nulls the field and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.solbevel.pajx_sn_android.ui.activity.credit;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class CreditsStoreActivity_ViewBinding implements Unbinder {
  private CreditsStoreActivity target;

  @UiThread
  public CreditsStoreActivity_ViewBinding(CreditsStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsStoreActivity_ViewBinding(CreditsStoreActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
