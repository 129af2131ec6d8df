/*
 * Binds the expandable list in AttCategoryActivity's layout to its rvAttCategory field; when only
 * the activity is given, the view is looked up in the window's decor view.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class AttCategoryActivity_ViewBinding implements Unbinder {
    private AttCategoryActivity activity;

    @UiThread
    public AttCategoryActivity_ViewBinding(AttCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttCategoryActivity_ViewBinding(AttCategoryActivity target, View source) {
        this.activity = target;
        target.rvAttCategory = Utils.findRequiredViewAsType(source, R.id.rv_att_category, "field 'rvAttCategory'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttCategoryActivity target = this.activity;
        // unbind works once only. activity is cleared before the field is nulled, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.rvAttCategory = null;
    }
}
