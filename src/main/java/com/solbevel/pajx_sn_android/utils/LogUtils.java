/*
 * Sends messages to Logcat under one fixed tag, at info level for log and debug level for debug.
 */
package com.solbevel.pajx_sn_android.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with one fixed tag.
 */
public class LogUtils {
    private static final String TAG = "pajx_sn";

    private LogUtils() {
    }

    /**
     * General information. A null message is logged as "null".
     */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Debug detail, such as selected filter values.
     */
    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
