/*
 * Looks up the eight views of the score-sheet screen by id and assigns them to
 * ScoreReportActivity's fields with Butterknife's Utils.findRequiredViewAsType, giving each lookup
 * the field name to report if it fails. These are the three card views, the five header text
 * views, and the list and empty-state containers, and unbind nulls all eight again.
 * ScoreReportActivity reads these fields in initView, so the binding must be in place before
 * initView runs.
 */
package com.solbevel.pajx_sn_android.ui.activity.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_sn_android.R;

public class ScoreReportActivity_ViewBinding implements Unbinder {
    private ScoreReportActivity target;

    @UiThread
    public ScoreReportActivity_ViewBinding(ScoreReportActivity target) {
        // Without an explicit root, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreReportActivity_ViewBinding(ScoreReportActivity target, View source) {
        this.target = target;

        // Each lookup passes the field name so that a missing or mistyped view can be reported
        // against it.
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
        target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.cvStatus = Utils.findRequiredViewAsType(source, R.id.cv_status, "field 'cvStatus'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreReportActivity target = this.target;
        // unbind works only once; after the target is cleared, a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity holds no view
        // references after unbind.
        target.tvSchool = null;
        target.tvScoreName = null;
        target.tvName = null;
        target.tvClass = null;
        target.tvExamTime = null;
        target.rvScore = null;
        target.rlEmpty = null;
        target.cvStatus = null;
    }
}
