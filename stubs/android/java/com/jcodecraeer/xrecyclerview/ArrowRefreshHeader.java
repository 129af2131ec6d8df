/*
 * Stand-in for ArrowRefreshHeader of the com.jcodecraeer.xrecyclerview library (XRecyclerView),
 * written for this project (the library is not served here). The pull-to-refresh header built in
 * code: one plain line "下拉刷新" whose visible height follows the pull. It shows no state texts, no
 * last refresh time (setRefreshTimeVisible is ignored), no arrow image, progress animation or smooth
 * scrolling.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh header of {@link XRecyclerView}.
 */
public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final int contentHeight;
    int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        // The pull threshold and resting height are a fixed 60 dp here, while the library measures
        // its header layout to get them.
        contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("下拉刷新");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Ignored: there is no "last refreshed" line.
     */
    public void setRefreshTimeVisible(boolean show) {
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /**
     * Follows a downward (positive) or upward pull of delta pixels.
     */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (state <= STATE_RELEASE_TO_REFRESH) {
                state = getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
            }
        }
    }

    /**
     * The finger was lifted: true when the pull went far enough to start refreshing.
     */
    boolean releaseAction() {
        boolean refreshing = false;
        if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
            state = STATE_REFRESHING;
            refreshing = true;
        }
        setVisibleHeight(state == STATE_REFRESHING ? contentHeight : 0);
        return refreshing;
    }

    /**
     * Refresh finished: folds the header away.
     */
    void refreshComplete() {
        // The header folds at once and goes straight back to STATE_NORMAL here, whereas the
        // library first shows a done state and folds after a short delay.
        setVisibleHeight(0);
        state = STATE_NORMAL;
    }
}
