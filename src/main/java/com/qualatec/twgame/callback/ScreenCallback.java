/*
 * Mirrors MediaCallback without the reward event. A failed show is reported through
 * onScreenPreparedFailed.
 */
package com.qualatec.twgame.callback;

/**
 * Events of an interstitial ad.
 */
public interface ScreenCallback {

    void onScreenPreparedFailed(String error);

    void onScreenExposure();

    void onScreenClosed();

    void onScreenClicked();
}
