/*
 * Wraps the mediation ad library for one game activity, covering interstitials, rewarded video,
 * native feed ads and a splash screen that runs as its own activity. All state is static. init
 * must run after XiaoMiProxy has stored its activity, because every ad is built on mActivity, and
 * the interstitial and video paths check initFlag, which only the SDK's success listener sets.
 * Each show method creates a loader and loads with a fixed MMAdConfig. When the load finishes, it
 * either attaches an interaction listener and shows the ad, or reports failure to the caller's
 * callback. showNativeAD keeps the loaded feed ad in mmFeedAd so that onExposured can later bind a
 * game view to it.
 */
package com.qualatec.twgame.xm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class XiaoMiManager {

    private static FrameLayout frameLayout;
    private static View view;
    private static ViewGroup mViewGroup;
    /**
     * Set by showMediaAd at the start of its try block, and only its exception path reports
     * through it; the load and interaction listeners use the callback passed to that call.
     */
    public static MediaCallback mMediaCallback;
    /**
     * Callback of the latest showScreenView call. Every interstitial listener reads this static
     * field, so a newer request redirects the events of an ad that is still showing to the newer
     * caller.
     */
    public static ScreenCallback callback;
    public static Activity mActivity;
    public static SplashAd mSplashAd;
    private static MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    /**
     * Last loaded interstitial, kept so that onDestroy can release it; it may be null when the
     * load delivered no ad.
     */
    private static MMFullScreenInterstitialAd mAd;
    private static MMFullScreenInterstitialAd mFullScreenInterstitialAd;
    private static MMAdFeed mmAdFeed;
    private static MMFeedAd mmFeedAd;
    /**
     * Becomes true only in the SDK's init success listener and is never reset. While it is false,
     * showScreenView and showMediaAd load nothing.
     */
    private static boolean initFlag = false;
    public static String mPositionId;

    public static void init(Activity mContext) {
        LogUtils.i("XiaoMi init!");
        // The ad activity comes from XiaoMiProxy.mContext, which XiaoMiProxy.init sets before
        // calling here, while the image loader below is configured with the argument.
        mActivity = XiaoMiProxy.mContext;

        // Runs on every init call, including the retries that showScreenView and showMediaAd make
        // before the SDK is ready.
        initImageLoader(mContext);

        try {
            // Init is asynchronous: the call returns before the listener runs, so the success log
            // after it shows only that nothing threw. Readiness is signalled by initFlag alone.
            MiMoNewSdk.init(mActivity, XiaoMiProxy.APP_ID, getAppName(mActivity), new MIMOAdSdkConfig.Builder().setDebug(true).build(), new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    LogUtils.i("mimosdk onSuccess:-------------------");
                    LogUtils.i("mimo sdk success 展示横版开屏广告!");
                    initFlag = true;
                    if (XiaoMiProxy.landFlashId != null && !XiaoMiProxy.landFlashId.equals("") && XiaoMiProxy.mpositionVo != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    // initFlag stays false, so the next interstitial or video request calls init
                    // again.
                    LogUtils.i("onFailed:-------------------");
                }
            });
            MimoSdk.setDebugOn(true);
            LogUtils.i("小米初始化成功!----------");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("小米 初始化 Exception:" + e.getMessage());
        }
    }

    /**
     * Resolves the application's label resource id to a string. Any exception, such as a label
     * that is not a resource (labelRes 0, which getString rejects), makes it return null, and that
     * null is then passed as the app name to SDK init.
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //展示插屏广告
    public static void showScreenView(String position, ScreenCallback mCallback) {

        // Both fields are stored before the init check, so even a refused request replaces the
        // callback that earlier ads' listeners report to.
        callback = mCallback;
        mPositionId = position;

        // Before SDK init succeeds, the request only restarts init. Nothing is loaded, and the
        // callback hears that the request failed.
        if (!initFlag) {
            init(mActivity);
            mCallback.onScreenPreparedFailed("广告SDK未初始化完成,展示失败!");
        } else {
            mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity, position);
            mAdFullScreenInterstitial.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            // Landscape 1920x1080 image and view sizes, the transpose of the portrait 1080x1920
            // used for rewarded video.
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
            adConfig.setInsertActivity(mActivity);
            mAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    //广告拉取成功的回调
                    mAd = ad;
                    if (null != ad) {
                        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                LogUtils.i(" showScreenView onAdShow");
                                callback.onScreenExposure();
                            }

                            @Override
                            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                LogUtils.i(" showScreenView onAdClicked");
                                callback.onScreenClicked();
                            }

                            @Override
                            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                LogUtils.i("showScreenView onAdVideoComplete");
                            }

                            @Override
                            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                LogUtils.i("showScreenView onAdDismissed");
                                callback.onScreenClosed();
                            }

                            @Override
                            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                LogUtils.i("showScreenView onAdVideoSkipped");
                            }


                            @Override
                            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMessage) {
                                LogUtils.i("onAdRenderFail erroCode:" + errorCode + ",erroMsg:" + errorMessage);
                                callback.onScreenPreparedFailed("onAdRenderFail erroCode:" + errorCode + ",erroMsg:" + errorMessage);
                            }
                        });
                        // The ad is shown as soon as it loads, with no separate prepare step, so
                        // the caller's first success event is onScreenExposure.
                        ad.showAd(mActivity);
                    } else {
                        LogUtils.i("onInsertAdLoaded  MMAdError.LOAD_NO_AD");
                        callback.onScreenPreparedFailed("onInsertAdLoaded  MMAdError.LOAD_NO_AD");
                    }

                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    //广告拉取失败的回调
                    LogUtils.i("onInsertAdLoadError  erro:" + error.errorMessage);
                    // Load errors go to the same failure callback as render errors and an empty
                    // load, each with its own message text.
                    callback.onScreenPreparedFailed("onInsertAdLoadError  erro:" + error.errorMessage);
                }
            });
            mAdFullScreenInterstitial.onCreate();
        }
    }


    public static void showMediaAd(String videoId, MediaCallback callback) {
        // As in showScreenView, a request made before init succeeds only restarts init, and the
        // callback hears that it failed.
        if (!initFlag) {
            init(mActivity);
            callback.onMediaPreparedFailed("广告SDK未初始化完成,展示失败!");
        } else {
        try {
            LogUtils.i("展示视频广告 videoId:" + videoId);
            // The listeners below capture the callback parameter rather than this field, so a
            // later call cannot redirect this ad's events.
            mMediaCallback = callback;
            MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(mActivity, videoId);
            rewardVideoAd.onCreate();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            // One fixed reward with a constant name and user id is requested for every video slot.
            adConfig.rewardCount = 1;
            adConfig.rewardName = "钻石";
            adConfig.userId = "1";
            adConfig.setRewardVideoActivity(mActivity);
            rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    if (mmRewardVideoAd != null) {
                        mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                                LogUtils.i("视频广告   展示广告 ");
                                // Exposure, click, close and reward each map to one callback
                                // method; completion and skip only log or do nothing.
                                callback.onMediaExposure();
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                            }

                            @Override
                            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                                LogUtils.i("视频广告   点击广告 ");
                                callback.onMediaClicked();
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                LogUtils.i("视频广告    onAdError errCode:" + mmAdError.errorCode + ",erroMsg:" + mmAdError.errorMessage);
                                callback.onMediaPreparedFailed("视频广告    onAdError errCode:" + mmAdError.errorCode + ",erroMsg:" + mmAdError.errorMessage);
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                                LogUtils.i("视频广告   onAdClosed 关闭广告 ");
                                callback.onMediaClosed();
                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                                LogUtils.i("视频广告   onAdReward ");
                                callback.onMediaIncentived();
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                                LogUtils.i("视频广告   onAdVideoSkipped 跳过广告");
                            }
                        });
                        // As with interstitials, the video plays immediately on load.
                        mmRewardVideoAd.showAd(mActivity);
                    } else {
                        callback.onMediaPreparedFailed("视频广告加载失败");
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    // The message also carries externalErrorCode, which the interstitial path does
                    // not report.
                    callback.onMediaPreparedFailed("视频广告加载失败 erroCode:" + mmAdError.errorCode + ",erroMsg:" + mmAdError.errorMessage + "   externalErrorCode:" + mmAdError.externalErrorCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("erroMsg:" + e.getMessage());
            // By this point mMediaCallback normally holds this call's callback, because the
            // assignment is one of the first statements in the try.
            mMediaCallback.onMediaPreparedFailed("erroMsg:" + e.getMessage());
        }
    }
    }

    /**
     * Releases the splash ad and the last interstitial, skipping whichever is null. Exceptions are
     * swallowed so that the host's destroy continues.
     */
    public static void onDestroy() {
        try {
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
            if (mAd != null) {
                mAd.onDestroy();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Passes the slot id and position to SplashActivity through its static fields and then starts
     * it from mActivity. The fields are written before startActivity, and the intent carries no
     * extras.
     */
    public static void loadSplashAd(String landFlashId, PositionVo positionVo) {
        try {
            LogUtils.i("展示开屏广告----! landFlashId：" + landFlashId);
            SplashActivity.splashId = landFlashId;
            SplashActivity.positionVo = positionVo;
            Intent intent = new Intent(mActivity, SplashActivity.class);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // On a launch failure, frameLayout is removed only if mViewGroup has been set.
            if (mViewGroup != null) {
                mViewGroup.removeView(frameLayout);
            }
        }
    }

    //加载原生广告
    public static void showNativeAD(NativeCallback nativeCallback, String nativeId) {
        LogUtils.i("------------nativeId：" + nativeId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a single 240x240 ad. Unlike the interstitial and video paths, this one does not
        // check initFlag.
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        //创建信息流 AD
        mmAdFeed = new MMAdFeed(mActivity, nativeId);
        mmAdFeed.onCreate();
        LogUtils.i("load 原生广告");

        // One NativeData is shared by both outcomes. Each path sets the code and text and hands
        // the caller the object serialised to JSON by Gson, so the caller always receives a string
        // and never an exception.
        final NativeData data = new NativeData();
        //加载原生广告
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                LogUtils.i("onFeedAdLoaded 获取原生广告数据成功!");
                if (null != list && list.size() > 0) {
                    // Only the first ad in the list is used. Keeping it in mmFeedAd is what makes
                    // onExposured possible, and a later request overwrites it.
                    mmFeedAd = list.get(0);
                    //原生广告 图片地址
                    String iconUrl = mmFeedAd.getIcon().getUrl();
                    //原生广告标题
                    String title = mmFeedAd.getTitle();
                    //原生广告内容
                    String content = mmFeedAd.getDescription();
                    LogUtils.i("showNativeAD -------iconUrl：" + iconUrl + ",title:" + title + ",content:" + content);
                    // On success the JSON carries the TRUE code, icon URL, title and description.
                    data.setCode(GameConstant.NATIVEDATA_CODE_TRUE);
                    data.setImgUrl(iconUrl);
                    data.setTitle(title);
                    data.setConten(content);
                    String result = new Gson().toJson(data);
                    nativeCallback.resultData(result);
                } else {
                    LogUtils.i("获取原生广告数据为空!");
                    // An empty or null list reports the FALSE code, with the explanation placed in
                    // the content field, as the load-error path also does.
                    data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
                    data.setConten("获取原生广告数据为空!");
                    String result = new Gson().toJson(data);
                    nativeCallback.resultData(result);
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                LogUtils.i("onFeedAdLoadError 获取原生广告数据失败!");
                data.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
                data.setConten("onFeedAdLoadError,errorCode:" + mmAdError.errorCode + ",errorMsg:" + mmAdError.errorMessage);
                String result = new Gson().toJson(data);
                nativeCallback.resultData(result);
            }
        });
    }


    /**
     * Must follow a successful onFeedAdLoaded, because mmFeedAd is only set there. The game's view
     * serves as container, click view and the sole entry of both view lists, with zero-size layout
     * params. The view must be a ViewGroup, or the cast throws ClassCastException.
     */
    public static void onExposured(final View view) {
        List<View> list = new ArrayList<View>();
        list.add(view);
        List<View> list2 = new ArrayList<View>();
        list2.add(view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        LogUtils.i("view 进行registerView-------------------- ");
        // 将传入的 View 注册到信息流广告
        mmFeedAd.registerView(mActivity, (ViewGroup) view, view, list, list2, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                LogUtils.i("onAdShown--------------");
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                LogUtils.i("onAdClicked--------------");
                // Clicks are forwarded to TwGameSDK.onClickNativeAD with the same view; shows and
                // errors are only logged.
                TwGameSDK.onClickNativeAD(view);
            }

            @Override
            public void onAdClosed(MMFeedAd mmFeedAd) {
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                LogUtils.i("onAdError--------------，errorCode:" + mmAdError.errorCode + ",erroMsg:" + mmAdError.errorMessage);
            }
        }, null);
    }

    //初始化 universal-image-loader类 用于加载图片
    public static void initImageLoader(Activity mContext) {
        // This configuration tuning is custom. You can tune every option, or you can use the
        // default one.
        // Initialize ImageLoader with configuration.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                mContext);
        // Five download threads running at NORM_PRIORITY - 2, which is priority 3, below normal.
        builder.threadPoolSize(5);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        // LIFO: the most recently queued image is loaded first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        // LRU memory cache of 1024 * 1024 * 3 = 3145728 bytes.
        builder.memoryCache(new LruMemoryCache(1024 * 1024 * 3));
        builder.memoryCacheSize(1024 * 1024 * 5);
        // Decoded images kept in memory are limited to 480x800.
        builder.memoryCacheExtraOptions(480, 800);
        builder.memoryCacheSizePercentage(50);
        // Disk cache limited to 50 * 1024 * 1024 = 52428800 bytes and to 50 files, which are named
        // by MD5 hash.
        builder.diskCacheSize(50 * 1024 * 1024);
        builder.diskCacheFileCount(50);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.imageDownloader(new BaseImageDownloader(mContext));
        builder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        builder.writeDebugLogs();
        ImageLoaderConfiguration config = builder.build();
        // Installs the configuration on the process-wide ImageLoader singleton.
        ImageLoader.getInstance().init(config);

    }
}
