package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game centre SDK (sign-in and billing, not to be had here): the exit dialog's answer, 10001 to leave.
 */
public interface OnExitListner {
    void onExit(int code);
}
