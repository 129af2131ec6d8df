/*
 * Stand-in for ArrowRefreshHeader of the com.jcodecraeer.xrecyclerview library (XRecyclerView),
 * written for this project (the library is not served here). The pull-to-refresh header built in
 * code: a state text ("下拉刷新" / "释放立即刷新" / "正在刷新..." / "刷新完成") and the last refresh
 * time, whose visibility setRefreshTimeVisible switches. Its visible height follows the pull. It has
 * no arrow image, progress animation or smooth scrolling.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh header of {@link XRecyclerView}.
 */
public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final LinearLayout container;
    private final TextView statusText;
    private final TextView timeText;
    private final int contentHeight;
    private int state = STATE_NORMAL;
    private Date lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        statusText.setTextColor(Color.GRAY);
        statusText.setGravity(Gravity.CENTER);
        timeText = new TextView(context);
        timeText.setTextColor(Color.GRAY);
        timeText.setTextSize(12);
        timeText.setGravity(Gravity.CENTER);
        container.addView(statusText);
        container.addView(timeText);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
        updateTimeText();
    }

    /**
     * Shows or hides the "last refreshed" line.
     */
    public void setRefreshTimeVisible(boolean show) {
        timeText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusText.setText("刷新完成");
                break;
            default:
                statusText.setText("下拉刷新");
                break;
        }
    }

    int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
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
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * The finger was lifted: true when the pull went far enough to start refreshing.
     */
    boolean releaseAction() {
        boolean refreshing = false;
        if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refreshing = true;
        }
        if (state == STATE_REFRESHING) {
            setVisibleHeight(contentHeight);
        } else {
            setVisibleHeight(0);
        }
        return refreshing;
    }

    /**
     * Refresh finished: remembers the time and folds the header away.
     */
    void refreshComplete() {
        lastRefreshTime = new Date();
        updateTimeText();
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    private void updateTimeText() {
        if (lastRefreshTime == null) {
            timeText.setText("上次更新时间：无");
        } else {
            timeText.setText("上次更新时间：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(lastRefreshTime));
        }
    }
}
