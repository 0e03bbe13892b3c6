/*
 * Reads string values from the private preferences file named by DATA_FILE, opening it again on
 * each call.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

public class Tools {

    private static final String DATA_FILE = "TW_OFFLINE_DATA";

    /**
     * A value kept in the SDK's preferences, or "" when none is kept.
     */
    public static String getData(String key, Context context) {
        return context.getSharedPreferences(DATA_FILE, Context.MODE_PRIVATE).getString(key, "");
    }
}
