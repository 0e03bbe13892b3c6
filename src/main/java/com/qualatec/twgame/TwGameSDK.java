/*
 * The plug-in and the position list are single statics, so a second init replaces both, and any
 * call made before init reaches a null sdkBase. Positions are matched as text. The int 10901
 * becomes "10901" and must equal a tw_pid string exactly, so a file value such as "010901" never
 * matches.
 */
package com.qualatec.twgame;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.xm.XiaoMiProxy;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The facade a game calls. init creates the channel plug-in and reads the ad positions from
 * assets; every other call turns its int position into that position's PositionVo and passes it on.
 */
public class TwGameSDK {

    private static final String POSITIONS_FILE = "TWPositionConfig.json";
    private static ITwGameSDKBase sdkBase;
    /**
     * Starts empty, so lookups made without a readable file fall through to the placeholder case
     * instead of throwing.
     */
    private static List<PositionVo> positions = new ArrayList<PositionVo>();

    public static void init(Activity activity, String appKey) {
        LogUtils.i("TwGameSDK init, appKey:" + appKey);
        // The user id is set before the file is read, so it is kept even when reading the
        // positions fails.
        GameConstant.setUserId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // try-with-resources closes the asset stream whether or not parsing succeeds.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(POSITIONS_FILE), "UTF-8")) {
            positions = new Gson().fromJson(reader, new TypeToken<List<PositionVo>>() {
            }.getType());
        } catch (IOException e) {
            LogUtils.e("read " + POSITIONS_FILE + " failed:" + e.getMessage());
        }
        sdkBase = new XiaoMiProxy();
        sdkBase.init(activity);
    }

    /**
     * A position that the file doesn't hold gets a PositionVo with an empty slot, which the
     * channel's own checks reject.
     */
    private static PositionVo getPosition(int position) {
        String twPid = String.valueOf(position);
        // Linear scan, so when tw_pid entries are duplicated the first one in file order wins.
        for (PositionVo positionVo : positions) {
            if (twPid.equals(positionVo.getTw_pid())) {
                return positionVo;
            }
        }
        LogUtils.w("position not configured:" + twPid);
        // A new object on every miss, with bid left null. Only its empty dsp_param tells it apart
        // from a configured position.
        return new PositionVo(twPid);
    }

    public static void showScreenView(ScreenCallback callback, int position) {
        sdkBase.showScreenView(callback, getPosition(position));
    }

    public static void showMedia(MediaCallback callback, int position) {
        sdkBase.showMedia(callback, getPosition(position));
    }

    public static void showNativeAD(NativeCallback callback, int position) {
        sdkBase.showNativeAD(callback, getPosition(position));
    }

    public static void showSplash(int position) {
        sdkBase.showSplash(getPosition(position));
    }

    public static void onExposuredNativeAD(View view) {
        sdkBase.onExposuredNativeAD(view);
    }

    public static void onClickNativeAD(View view) {
        sdkBase.onClickNativeAD(view);
    }

    public static void onDestroy(Activity activity) {
        sdkBase.onDestory(activity);
    }
}
