/*
 * Wraps a PopupWindow built from a layout resource through a fluent Builder. build inflates the
 * layout, sets the window up, lets the listener fill and wire the views, and only then wraps the
 * window; showAtBottom is the one operation on the result. layoutRes has no default, so setView
 * comes before build.
 */
package com.solbevel.pajx_sn_android.ui.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Full-width popup built from a layout. The listener gets the popup and its inflated view at
 * build time to fill and wire the view.
 */
public class CommonPopWindow {
    private final PopupWindow popupWindow;

    private CommonPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Shows the popup at the bottom of the window that holds the anchor.
     */
    public void showAtBottom(View anchor) {
        // Gravity.BOTTOM with no offsets; the anchor only picks the window the popup is attached
        // to.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private int layoutRes;
        private ViewClickListener listener;

        public Builder setView(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Inflates the layout into a focusable popup that a tap outside or back closes.
         */
        public CommonPopWindow build(Context context) {
            // With a null root, the layout root's own layout params are dropped, and the popup's
            // width and height below decide the size.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            // The last argument makes the popup focusable, so it takes key events such as back.
            PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Transparent, so only the layout's own background shows around the content.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            if (listener != null) {
                // Runs before CommonPopWindow exists, so the listener gets the raw PopupWindow,
                // e.g. to call dismiss from a button in the view.
                listener.popupChildView(popupWindow, view);
            }
            return new CommonPopWindow(popupWindow);
        }
    }

    public interface ViewClickListener {
        void popupChildView(PopupWindow popupWindow, View view);
    }
}
