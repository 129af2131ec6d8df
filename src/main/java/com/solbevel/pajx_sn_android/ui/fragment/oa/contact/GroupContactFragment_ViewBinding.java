/*
 * Connects GroupContactFragment to its layout: the constructor looks up the RecyclerView by
 * R.id.rv_list and stores it in rvList, and unbind clears that field and the target.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class GroupContactFragment_ViewBinding implements Unbinder {
    private GroupContactFragment target;

    @UiThread
    public GroupContactFragment_ViewBinding(GroupContactFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the view is missing or
        // of another type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupContactFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
