/*
 * Binds AttClassActivity's views and sends clicks on the status row and both time rows to
 * onViewClicked through debouncing listeners. The constructor keeps those three views so unbind
 * can remove their listeners. unbind clears every bound field and can run only once.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class AttClassActivity_ViewBinding implements Unbinder {
    private AttClassActivity activity;
    /**
     * The click views are kept here because the activity has no fields for the two time rows, and
     * unbind needs all three to detach the listeners.
     */
    private View statusView;
    private View startTimeView;
    private View endTimeView;

    @UiThread
    public AttClassActivity_ViewBinding(AttClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttClassActivity_ViewBinding(final AttClassActivity target, View source) {
        this.activity = target;
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.elvClass = Utils.findRequiredViewAsType(source, R.id.elv_class, "field 'elvClass'", ExpandableListView.class);
        target.rlClass = Utils.findRequiredViewAsType(source, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        View view;
        // rl_status is both a bound field and a click target, so the same view is cast into
        // rlStatus and also wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_status, "field 'rlStatus' and method 'onViewClicked'");
        target.rlStatus = Utils.castView(view, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
        statusView = view;
        // DebouncingOnClickListener passes a click on only while no other debounced click is
        // pending. Rapid taps on any of these rows therefore reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttClassActivity target = this.activity;
        // Throws on a second call, because activity is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.llContent = null;
        target.elvClass = null;
        target.rlClass = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvStatus = null;
        target.rlStatus = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity after unbinding.
        this.statusView.setOnClickListener(null);
        this.statusView = null;
        this.startTimeView.setOnClickListener(null);
        this.startTimeView = null;
        this.endTimeView.setOnClickListener(null);
        this.endTimeView = null;
    }
}
