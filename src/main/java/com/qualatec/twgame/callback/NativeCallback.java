/*
 * Failures come through this same method rather than a separate one.
 */
package com.qualatec.twgame.callback;

/**
 * Receives a native ad as NativeData JSON; its code tells success from failure.
 */
public interface NativeCallback {

    void resultData(String resultStr);
}
