/*
 * A singleton in front of one SharedPreferences file; every getter and setter fetches the file
 * again through App.getContext(). Writes use apply, so the in-memory value changes at once while
 * the disk write is queued.
 */
package com.solbevel.pajx_sn_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbevel.pajx_sn_android.App;

/**
 * Access to the app's preferences file "app_config". The file is looked up on every call through
 * the current application context, so a new Application (as in each test) never sees a stale one.
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "app_config";
    /**
     * Created eagerly; it holds no state, and all data lives in the file.
     */
    private static final SharePreferencesUtil INSTANCE = new SharePreferencesUtil();

    private SharePreferencesUtil() {
    }

    public static SharePreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            // Removing rather than storing null means getString returns null for keys that are
            // absent and keys that were cleared.
            preferences().edit().remove(key).apply();
        } else {
            preferences().edit().putString(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
