/*
 * Inserts a full-size cover view over a target view and shows an icon and a message on it. wrap
 * places the cover in the view tree once per target, either beside the target in a RelativeLayout
 * or in a new FrameLayout around it. The show methods then fill the shared image and text and
 * raise the cover above the target. The cover starts hidden, so wrapping alone changes nothing on
 * screen.
 */
package com.solbevel.pajx_sn_android.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevel.pajx_sn_android.R;

/**
 * A status cover (image and text) laid over one view of a screen: empty, error or server error;
 * {@link #reset()} hides it and the view shows again. It does not take touches, so a list under it
 * can still be pulled to refresh.
 */
public class StatusLayout extends FrameLayout {
    /**
     * The covered view; wrap matches on it to find an existing cover.
     */
    private final View target;
    private final ImageView ivStatus;
    private final TextView tvStatus;

    private StatusLayout(Context context, View target) {
        super(context);
        this.target = target;
        // attachToRoot true adds the layout's views as children of this cover, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_status, this, true);
        ivStatus = findViewById(R.id.iv_base_status);
        tvStatus = findViewById(R.id.tv_base_status);
        // Opaque background, so the target does not show through the cover.
        setBackgroundResource(R.color.windowBackground);
        setVisibility(GONE);
    }

    /**
     * Lays a cover over target, which must sit in a parent. Inside a RelativeLayout the cover is a
     * sibling aligned to target (rules of other views keep working); elsewhere target is replaced
     * by a FrameLayout that holds target and the cover, with target's layout params. Called again
     * for the same target, it returns the cover already there.
     */
    public static StatusLayout wrap(View target) {
        ViewParent viewParent = target.getParent();
        if (!(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("The view to cover has no parent");
        }
        ViewGroup parent = (ViewGroup) viewParent;
        // Only direct children are searched: in the RelativeLayout case the cover is target's
        // sibling, and in the frame case it sits in the frame that is now target's parent, so both
        // are found.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof StatusLayout && ((StatusLayout) child).target == target) {
                return (StatusLayout) child;
            }
        }
        StatusLayout status = new StatusLayout(target.getContext(), target);
        int index = parent.indexOfChild(target);
        if (parent instanceof RelativeLayout) {
            // RelativeLayout rules refer to ids, so a target without one gets a generated id.
            if (target.getId() == View.NO_ID) {
                target.setId(View.generateViewId());
            }
            // The 0 x 0 size is overridden by the four ALIGN rules, which stretch the cover to
            // target's edges.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.addRule(RelativeLayout.ALIGN_LEFT, target.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, target.getId());
            // index + 1 puts the cover right after target, so it draws above it.
            parent.addView(status, index + 1, params);
        } else {
            // Read before removal so the frame takes target's place with the same size and rules.
            ViewGroup.LayoutParams params = target.getLayoutParams();
            FrameLayout frame = new FrameLayout(target.getContext());
            // target must leave its parent before the frame can take it, since a view has only one
            // parent.
            parent.removeViewAt(index);
            frame.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The same index keeps the frame at target's old place among its siblings.
            parent.addView(frame, index, params);
        }
        return status;
    }

    /**
     * No data; text null or empty shows "暂无数据".
     */
    public void showEmpty(String text) {
        show(android.R.drawable.ic_menu_info_details, TextUtils.isEmpty(text) ? "暂无数据" : text);
    }

    /**
     * A request failed; text null or empty shows "加载失败".
     */
    public void showError(String text) {
        show(R.mipmap.status_error, TextUtils.isEmpty(text) ? "加载失败" : text);
    }

    /**
     * The server could not be reached or answered nonsense.
     */
    public void showServiceError() {
        show(R.mipmap.status_net, "服务器异常，请稍后重试");
    }

    /**
     * Hides the cover.
     */
    public void reset() {
        setVisibility(GONE);
    }

    private void show(int imageRes, String text) {
        ivStatus.setImageResource(imageRes);
        tvStatus.setText(text);
        setVisibility(VISIBLE);
        // Moves the cover to the end of its parent's children, so it draws above target even if
        // views were added after wrap.
        bringToFront();
    }
}
