/*
 * Shows short toasts with only the message text from the caller; the context always comes from
 * App.getContext().
 */
package com.solbevel.pajx_sn_android.utils;

import android.widget.Toast;

import com.solbevel.pajx_sn_android.App;

/**
 * Small UI helpers shared by the screens.
 */
public class UIUtil {

    /**
     * The private constructor keeps the class from being created from outside, so it is used only
     * through its static method.
     */
    private UIUtil() {
    }

    /**
     * Shows a short toast on the application context, so it survives the screen that asked for it.
     */
    public static void showToast(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
