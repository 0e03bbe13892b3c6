package com.tw.OnLinePaySdk.tools;

import android.content.Context;

/**
 * Stand-in for the maker's online pay SDK, which can't be had here: getAppSetBean would fetch the
 * app's pay settings for appId; the offline SDK doesn't read them, and this stand-in fetches none.
 */
public class Tools {

    public static void getAppSetBean(Context context, String appId) {
    }
}
