package com.qualatec.twOfflineSdk.tools;

/**
 * The offline SDK logs as the ad SDK does.
 */
public class LogUtils extends com.qualatec.twgame.tools.LogUtils {
}
