/*
 * Binds and clears the list field of BaseRecyclerViewFragment. The constructor finds srv_base_list
 * in the bound view and stores it, and unbind, reached through the Unbinder that BaseMvpFragment
 * keeps, sets it back to null in onDestroyView.
 */
package com.solbevel.pajx_sn_android.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_sn_android.R;

public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
    private BaseRecyclerViewFragment target;

    /**
     * Subclass bindings call this first, so the list is bound before their own fields.
     */
    @UiThread
    public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
        this.target = target;

        // ButterKnife's required lookup fails when the layout has no srv_base_list or it is of
        // another type.
        target.srvBaseList = Utils.findRequiredViewAsType(source, R.id.srv_base_list, "field 'srvBaseList'", SwipeRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRecyclerViewFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so a second unbind hits the check above.
        this.target = null;

        target.srvBaseList = null;
    }
}
