/*
 * Builds a centred spinner with a grey caption in code and swaps visibility between itself and a
 * separate content view. The two show methods mirror each other; without setContentView, only this
 * layout's own visibility changes.
 */
package com.solbevel.pajx_sn_android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Switches between a loading indicator (this layout) and a content view that lives elsewhere in
 * the screen, e.g. a list under this layout.
 */
public class LoadingLayout extends FrameLayout {
    private View contentView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(context));
        TextView tvLoading = new TextView(context);
        tvLoading.setText("正在加载");
        tvLoading.setTextColor(Color.parseColor("#666666"));
        box.addView(tvLoading);
        // The box keeps its natural size and sits in the middle of the frame.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The view shown by showContentView and hidden by showLoadingView.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void showLoadingView() {
        if (contentView != null) {
            // INVISIBLE rather than GONE keeps the content's space, so views placed around it do
            // not shift while loading.
            contentView.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    public void showContentView() {
        // GONE so this layout takes no space and gets no touches while the content shows.
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }
}
