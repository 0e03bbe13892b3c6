/*
 * Shared constants plus one piece of mutable static state, the user id. The user id stays null
 * until TwGameSDK.init stores the device's ANDROID_ID in it.
 */
package com.qualatec.twgame.Param;

/**
 * Ad positions of the positions file, the codes of a native ad result, and the user id that
 * TwGameSDK.init keeps.
 */
public class GameConstant {

    public static final int SCREENVIEWPOSITION_PAUSE = 10901;
    public static final int SCREENVIEWPOSITION_RESULT = 10902;
    public static final int SCREENVIEWPOSITION_RESULT_LEVEL_6B = 10903;

    public static final String NATIVEDATA_CODE_TRUE = "1";
    public static final String NATIVEDATA_CODE_FALSE = "0";

    private static String userId;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        GameConstant.userId = userId;
    }
}
