/*
 * Reads the app's own versionCode from the PackageManager.
 */
package com.solbevel.pajx_sn_android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * App-wide helpers.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * The installed versionCode from the manifest, 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode puts versionCodeMajor in the high 32 bits; the int cast keeps
            // only the low 32, the plain versionCode.
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up, but the checked exception still has to be
            // handled.
            return 0;
        }
    }
}
