/*
 * Wires FilterFragment to its layout with ButterKnife. It assigns the two label grids and two row
 * containers by id, and routes taps on the confirm view to onViewClicked. unbind clears those
 * fields and the listener, and may run only once for each binding.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.ui.view.LabelGridLayout;

public class FilterFragment_ViewBinding implements Unbinder {
    private FilterFragment target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View viewConfirm;

    @UiThread
    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the fragment never gets a null grid here.
        target.lglStatus = Utils.findRequiredViewAsType(source, R.id.lgl_status, "field 'lglStatus'", LabelGridLayout.class);
        target.lglType = Utils.findRequiredViewAsType(source, R.id.lgl_type, "field 'lglType'", LabelGridLayout.class);

        target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
        target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);


        View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps posts only one
        // EventMessage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FilterFragment target = this.target;
        // A second unbind fails fast because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lglStatus = null;
        target.lglType = null;
        target.rlType = null;
        target.rlStatus = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
