/*
 * Modal spinner dialog built from a layout, with no title and a transparent window. owner keeps
 * the context so show can skip a closing Activity, and dismiss tolerates a window that is already
 * gone.
 */
package com.solbevel.pajx_sn_android.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solbevel.pajx_sn_android.R;

/**
 * A small modal box with a spinner and a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final Context owner;
    private final TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        this.owner = context;
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        if (window != null) {
            // The box draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A tap outside does not close the box; cancelable keeps its default, so back still can.
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_base_loading);
    }

    /**
     * The text under the spinner; empty hides the line.
     */
    public LoadingDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Does nothing once the owning screen is closing (a dialog needs a live window).
     */
    @Override
    public void show() {
        // Only an Activity context is checked; any other context always shows.
        if (owner instanceof Activity
                && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
            return;
        }
        super.show();
    }

    /**
     * Safe to call when not showing or after the screen has gone.
     */
    @Override
    public void dismiss() {
        // A dialog that is not showing has nothing to remove.
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed together with its screen.
        }
    }
}
