/*
 * Adapts the generic ITwGameSDKBase interface to XiaoMiManager. init stores the activity and the
 * app id read from an asset config, and must run first, since the manager and the network check
 * use mContext. For each ad request, the slot id is taken from the position's DSP parameter. A
 * missing id is reported through the caller's callback, and a valid one is passed on to the
 * manager. Splash requests are deferred through a Handler post, and pause, resume and back-press
 * hooks do nothing.
 */
package com.qualatec.twgame.xm;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.Tools;

public class XiaoMiProxy extends ITwGameSDKBase {

    /**
     * Written by showSplash, and read by XiaoMiManager.init's success listener.
     */
    public static PositionVo mpositionVo;
    public static String landFlashId;
    public static Activity mContext;
    /**
     * Read from the asset config in init and passed by XiaoMiManager to SDK init.
     */
    public static String APP_ID;

    @Override
    public void init(Activity mContext) {
        // XiaoMiManager uses it as the activity for every ad.
        XiaoMiProxy.mContext = mContext;
        // Must be read before XiaoMiManager.init, which hands it to the SDK.
        APP_ID = Tools.getChannelFromAssets(mContext, "TWXiaoMiProxyConfig.xml", "APP_ID");
        XiaoMiManager.init(mContext);
    }

    @Override
    public void onDestory(Activity mContext) {
        XiaoMiManager.onDestroy();
    }

    @Override
    public void onPause(Activity mContext) {

    }

    @Override
    public void onResume(Activity mContext) {

    }

    @Override
    public void showScreenView(final ScreenCallback callback, PositionVo screenViewPosition) {
        LogUtils.i("XiaoMi showScreenView begin, screenViewPosition:" + screenViewPosition.getTw_pid());
        // Only the interstitial path checks connectivity before requesting.
        if (!Tools.haveInternet(mContext)) {
            LogUtils.i("没有网络链接");
            callback.onScreenPreparedFailed("没有网络连接");
            return;
        }
        // The DSP parameter of the position is the ad slot id on every path in this class.
        String adslotId = screenViewPosition.getDsp().getDsp_param();
        LogUtils.i("xiaomi positionId:" + adslotId);
        if (adslotId == null || adslotId.isEmpty()) {
            callback.onScreenPreparedFailed("传入的广告位置不存在,展示失败!");
        } else {
            XiaoMiManager.showScreenView(adslotId, callback);
        }
    }

    @Override
    public void showMedia(final MediaCallback callback, PositionVo videoPosition) {
        LogUtils.i("XiaoMi showMedia begin videoPosition" + videoPosition.getTw_pid());
        String adslotid = videoPosition.getDsp().getDsp_param();
        LogUtils.i("xm adslotid:" + adslotid);
        // A null or empty slot is rejected, as on the interstitial path.
        if (adslotid != null && !adslotid.equals("")) {
            XiaoMiManager.showMediaAd(adslotid, callback);
        } else {
            callback.onMediaPreparedFailed("传入的广告位参数不存在,vedioPosition:" + videoPosition.getTw_pid() + "解析参数是失败:adslotid:" + adslotid);
        }
    }

    @Override
    public void showNativeAD(NativeCallback nativeCallback, PositionVo nativePosition) {
        String nativeId = nativePosition.getDsp().getDsp_param();
        LogUtils.i("XiaoMi showNativeAD begin, nativePosition:" + nativePosition.getTw_pid() + " nativeId:" + nativeId);
        // StringUtils.isStrValid decides validity here, where the interstitial and video paths
        // test for null and empty directly.
        if (!StringUtils.isStrValid(nativeId)) {
            LogUtils.i("传入的广告位不存在!:Position:" + nativePosition.getTw_pid());
            NativeData data = new NativeData();
            data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
            // The failure JSON carries only the FALSE code and no message.
            nativeCallback.resultData(new Gson().toJson(data));
        } else {
            XiaoMiManager.showNativeAD(nativeCallback, nativeId);
        }
    }

    @Override
    public void onExposuredNativeAD(View view) {
        LogUtils.i("vivo onExposuredNativeAD Begin");
        // Delegates to XiaoMiManager.onExposured, which needs a feed ad from an earlier successful
        // showNativeAD.
        XiaoMiManager.onExposured(view);
    }

    @Override
    public void onClickNativeAD(View view) {
        // Only logs; native clicks reach the game through the feed ad's listener in
        // XiaoMiManager.onExposured.
        LogUtils.i("xiaomi onclickNativeAd Begin");
    }

    @Override
    public void showSplash(final PositionVo splashPosition) {
        LogUtils.i("showSplash begin twpid:" + splashPosition.getTw_pid());
        mpositionVo = splashPosition;
        landFlashId = splashPosition.getDsp().getDsp_param();
        LogUtils.i("--------landFlashId : "+ landFlashId);
        if (StringUtils.isStrValid(landFlashId)) {
            LogUtils.i("LandSplashId:" + landFlashId);
            // The no-argument Handler binds to the calling thread's Looper, so showSplash must be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    LogUtils.i("--------5秒后执行Runnable中的loadSplashAd方法");
                    // The id is taken from this call's own position, so a second showSplash within
                    // 500 ms doesn't change it.
                    XiaoMiManager.loadSplashAd(splashPosition.getDsp().getDsp_param(), splashPosition);
                }
            }, 500);

        } else {
            LogUtils.i("no LandSplashId:");
        }
    }

    @Override
    public void onBackPressed() {

    }
}
