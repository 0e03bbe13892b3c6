package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not to be had here).
 */
public class MimoSdk {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
