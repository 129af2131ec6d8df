/*
 * Looks up the SwipeRefreshRecyclerView by id with Butterknife's Utils.findRequiredViewAsType and
 * assigns it to ScoreDetailActivity's srvClassScore field, then nulls that field again on unbind.
 */
package com.solbevel.pajx_sn_android.ui.activity.score;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class ScoreDetailActivity_ViewBinding implements Unbinder {
    private ScoreDetailActivity target;

    @UiThread
    public ScoreDetailActivity_ViewBinding(ScoreDetailActivity target) {
        // By default the activity window's decor view is used as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreDetailActivity_ViewBinding(ScoreDetailActivity target, View source) {
        this.target = target;

        target.srvClassScore = Utils.findRequiredViewAsType(source, R.id.srv_class_score, "field 'srvClassScore'", SwipeRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreDetailActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srvClassScore = null;
    }
}
