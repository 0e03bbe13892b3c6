/*
 * Shows a full-screen Xiaomi mediation splash ad and closes the activity when the ad ends or
 * fails. onCreate sets the layout, then doInit calls loadSplashAd with the static splashId and
 * positionVo. loadSplashAd builds a FrameLayout over the window's decor view and hands it to the
 * SDK as the ad container. The listener reports show and click events through UploadLogs and, on
 * error, dismissal or skip, removes the container and finishes. Back and Home key events are
 * consumed here.
 */
package com.qualatec.twgame.xm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {

    /**
     * doInit reads these during onCreate, so they are set before the activity starts; positionVo
     * is dereferenced in the show and click callbacks.
     */
    public static String splashId;
    public static PositionVo positionVo;
    public static Context mContext;
    /**
     * True only between onResume and onPause.
     */
    public boolean canJump = false;

    protected void doInit() {
        // 加载开屏广告
        loadSplashAd(splashId, positionVo);
    }

    public void loadSplashAd(final String landFlashId, final PositionVo positionVo) {
        try {
            LogUtils.i("展示开屏广告----! landFlashId：" + landFlashId);
            // Captured so the anonymous listener can finish this activity and pass it to
            // UploadLogs.
            final SplashActivity mActivity = this;
            MMAdSplash mmAdSplash = new MMAdSplash(SplashActivity.this, landFlashId);
            mmAdSplash.onCreate();
            //创建广告展示的容器，需在load之前创建好
            mViewGroup = (ViewGroup) getWindow().getDecorView();
            frameLayout = new FrameLayout(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = 0;
            mViewGroup.addView(frameLayout, layoutParams);
            //广告请求配置
            MMAdConfig mmAdConfig = new MMAdConfig();
            mmAdConfig.supportDeeplink = true;
            // The 1080 by 1920 image size, the timeout value of 5000 and deep-link support go to
            // the ad SDK as they are.
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.splashAdTimeOut = 5000;
            mmAdConfig.setSplashActivity(this);
            mmAdConfig.setSplashContainer(frameLayout);//广告实际显示的容器
            mmAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onError(MMAdError mmAdError) {
                    LogUtils.i("开屏广告  onError 展示失败，erroCode:" + mmAdError.errorCode + ",erroMsg:" + mmAdError.errorMessage);
                    // Error, dismissal and skip each remove the container before finishing, so no
                    // ad view stays attached to the window.
                    mViewGroup.removeView(frameLayout);
                    mActivity.finish();
                }

                @Override
                public void onAdShow() {
                    LogUtils.i("开屏广告  onAdShow 展示广告");
                    //上报展示
                    UploadLogs.uploadLogs(
                            mActivity,
                            positionVo.getDsp().getDsp_id(),
                            "1",
                            positionVo.getTw_pid(),
                            landFlashId,
                            positionVo.getBid(),
                            GameConstant.getUserId()
                    );
                }

                @Override
                public void onAdClicked() {
                    LogUtils.i("开屏广告  onAdClicked 点击广告");
                    //上报点击
                    UploadLogs.uploadLogs(
                            mActivity,
                            positionVo.getDsp().getDsp_id(),
                            "2",
                            positionVo.getTw_pid(),
                            landFlashId,
                            positionVo.getBid(),
                            GameConstant.getUserId()
                    );
                }

                @Override
                public void onAdDismissed() {
                    LogUtils.i("开屏广告  onAdDismissed 关闭广告");
                    mViewGroup.removeView(frameLayout);
                    mActivity.finish();
                }

                @Override
                public void onAdSkip() {
                    LogUtils.i("开屏广告  onAdSkip 跳过");
                    mViewGroup.removeView(frameLayout);
                    mActivity.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // mViewGroup is still null if the failure came before it was assigned, such as in the
            // MMAdSplash constructor; the activity finishes in every failure case.
            if (mViewGroup != null) {
                mViewGroup.removeView(frameLayout);
            }
            finish();
        }
    }

    /**
     * This activity's container and decor view; the callbacks act on them.
     */
    private FrameLayout frameLayout;
    private ViewGroup mViewGroup;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils.d("SplashActivity onCreate");
        mContext = this;
        // The layout is set before doInit so the ad container is added over it.
        setContentView(Resource.getLayout(this, "tw_landsplash"));
        doInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the event, so the default Back handling, which would finish
            // the activity, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
