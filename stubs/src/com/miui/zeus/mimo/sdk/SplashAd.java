package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not to be had here): a splash ad to release.
 */
public class SplashAd {

    public void destroy() {
    }
}
