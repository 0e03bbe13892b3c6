package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game centre SDK (sign-in and billing, not to be had here): a payment's result, 0 for paid.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
