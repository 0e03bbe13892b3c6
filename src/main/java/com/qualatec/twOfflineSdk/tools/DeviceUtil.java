/*
 * Static reads of app and device state through a Context: the version name, the process name, and
 * whether the current configuration is landscape.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {

    /**
     * The app's version name, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }

    public static boolean isLandScape(Context context) {
        // Reads the live configuration, so the answer changes after a rotation. Square or
        // undefined orientation counts as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
