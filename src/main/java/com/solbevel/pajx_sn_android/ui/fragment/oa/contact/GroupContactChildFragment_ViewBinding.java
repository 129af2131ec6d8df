/*
 * Assigns GroupContactChildFragment's two RecyclerViews by id with ButterKnife, and unbind sets
 * them back to null. unbind may run only once for each binding.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class GroupContactChildFragment_ViewBinding implements Unbinder {
    private GroupContactChildFragment target;

    @UiThread
    public GroupContactChildFragment_ViewBinding(GroupContactChildFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has the wrong type, so both lists
        // are non-null once the binding is constructed.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvNavigation'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupContactChildFragment target = this.target;
        // target becomes null after the first unbind, so a second call throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.rvNavigation = null;
    }
}
