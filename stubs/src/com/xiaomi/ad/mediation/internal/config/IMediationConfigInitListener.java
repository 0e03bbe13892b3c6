package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not to be had here): the result of init.
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
