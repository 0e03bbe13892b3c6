/*
 * Drives the demo MainActivity in Robolectric and checks the ad SDK through what it leaves behind:
 * toasts, view visibility, log lines, a reflected field, and the records ApiExampleServer
 * receives. Most tests press init first, since every other SDK call depends on it. The plug-in,
 * the position list, XiaoMiManager's initFlag and SplashActivity's fields are static, so each test
 * sets the values it relies on.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.xm.SplashActivity;
import com.qualatec.twgame.xm.XiaoMiManager;
import com.qualatec.twgame.xm.XiaoMiProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.ApiExampleServer;

/**
 * The ad SDK's jobs, started from the demo app's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // ANDROID_ID is fixed before the activity exists, so init stores "device-1" as the user id
        // that later checks compare against.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // setup runs create, start and resume, so the buttons are laid out and their listeners
        // attached before any click.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startsWithItsSevenButtons() {
        // If any of these ids is missing, findViewById returns null and the loop fails, so a
        // removed button is caught as well.
        int[] ids = {R.id.btn_init, R.id.btn_screen, R.id.btn_screen2, R.id.btn_screen3, R.id.btn_media,
                R.id.bt_nativedata, R.id.bt_onclicknative};
        for (int id : ids) {
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertFalse(button.getText().toString().isEmpty());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layout_native).getVisibility());
    }

    @Test
    public void initReadsTheAppIdFromAssetsAndKeepsTheUserId() {
        click(R.id.btn_init);
        // The expected value must match the test's assets file, so changing either one breaks this
        // check.
        assertEquals("2882303761520123456", XiaoMiProxy.APP_ID);
        assertEquals("device-1", GameConstant.getUserId());
    }

    @Test
    public void eachInterstitialButtonShowsAnAd() {
        click(R.id.btn_init);
        for (int id : new int[]{R.id.btn_screen, R.id.btn_screen2, R.id.btn_screen3}) {
            // Reset for each button, so each assertion sees only that click's toast and not one
            // left over from the previous button.
            ShadowToast.reset();
            click(id);
            assertEquals("展示成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void interstitialWithoutNetworkOrSlotFails() {
        click(R.id.btn_init);
        final List<String> errors = new ArrayList<String>();
        TwGameSDK.showScreenView(new ScreenCallback() {
            public void onScreenPreparedFailed(String error) {
                errors.add(error);
            }

            public void onScreenExposure() {
                errors.add("shown");
            }

            public void onScreenClosed() {
            }

            public void onScreenClicked() {
            }
        }, 99999);
        // A one-element list prints as [text], so this checks both that exactly one event fired
        // and its exact message.
        assertEquals("[传入的广告位置不存在,展示失败!]", errors.toString());

        // Setting the active network to null makes the connectivity check report offline for the
        // clicks below.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.btn_screen, R.id.btn_screen3}) {
            ShadowToast.reset();
            click(id);
            assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adRequestBeforeTheSdkIsReadyFails() throws Exception {
        click(R.id.btn_init);
        // The field is reached by reflection with setAccessible, and setBoolean(null, ...) works
        // because the field is static.
        Field initFlag = XiaoMiManager.class.getDeclaredField("initFlag");
        initFlag.setAccessible(true);
        for (int id : new int[]{R.id.btn_media, R.id.btn_screen}) {
            // The ad SDK has not yet reported that its init succeeded.
            initFlag.setBoolean(null, false);
            ShadowToast.reset();
            click(id);
            assertEquals("广告SDK未初始化完成,展示失败!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rewardVideoReportsExposureRewardAndClose() {
        click(R.id.btn_init);
        click(R.id.btn_media);
        // showedToast searches every toast recorded so far, not just the latest, so all three
        // events of one click can be checked.
        assertTrue(ShadowToast.showedToast("展示成功"));
        assertTrue(ShadowToast.showedToast("视频播放完毕，可发放奖励"));
        assertTrue(ShadowToast.showedToast("视频关闭"));
    }

    @Test
    public void rewardVideoWithoutSlotFails() {
        click(R.id.btn_init);
        final List<String> errors = new ArrayList<String>();
        MediaCallback callback = new MediaCallback() {
            public void onMediaPreparedFailed(String errorCode) {
                errors.add(errorCode);
            }

            public void onMediaIncentived() {
                errors.add("reward");
            }

            public void onMediaExposure() {
            }

            public void onMediaClosed() {
            }

            public void onMediaClicked() {
            }
        };
        // An unknown id yields a placeholder whose dsp_param is an empty string.
        TwGameSDK.showMedia(callback, 99999);
        // A position whose slot is null in the positions file.
        new XiaoMiProxy().showMedia(callback, new Gson().fromJson("{\"tw_pid\":\"10909\",\"dsp\":{\"dsp_param\":null}}", PositionVo.class));
        // Both the empty slot and the null slot end in onMediaPreparedFailed and never in a
        // reward, so exactly two errors arrive, each with the same prefix.
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).startsWith("传入的广告位参数不存在"));
        assertTrue(errors.get(1).startsWith("传入的广告位参数不存在"));
    }

    @Test
    public void nativeAdIsShownAndItsClickGoesBackToTheProxy() {
        click(R.id.btn_init);
        click(R.id.bt_nativedata);
        View layout = activity.findViewById(R.id.layout_native);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_title)).getText().toString().contains("native-feed-1"));
        assertFalse(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().isEmpty());

        // The layout click goes to the plug-in, and the only evidence of that is its log line.
        layout.performClick();
        assertTrue(logged("xiaomi onclickNativeAd Begin"));
    }

    @Test
    public void nativeAdWithoutSlotGivesTheFailureCode() {
        click(R.id.btn_init);
        final List<String> results = new ArrayList<String>();
        // results::add fits NativeCallback's single method, so the list collects every JSON string
        // the plug-in sends.
        TwGameSDK.showNativeAD(results::add, 99999);
        // If no callback arrived, get(0) would throw, so this also checks that a missing slot
        // still produces a result.
        assertEquals(GameConstant.NATIVEDATA_CODE_FALSE, new Gson().fromJson(results.get(0), NativeData.class).getCode());
    }

    @Test
    public void splashIsShownReportedAndFinished() throws Exception {
        // The report stub must be running before the splash is shown, so that the upload has
        // somewhere to go.
        ApiExampleServer.start();
        click(R.id.btn_init);
        TwGameSDK.showSplash(10900);
        // Advances the paused main looper by 500 ms, so work posted to the main thread by the
        // splash call runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        // Building SplashActivity from the captured intent runs its whole setup, and it has
        // already called finish by the end of it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        Map<String, String> record = null;
        // The report is posted from a background thread by UploadLogs, so the test polls up to 100
        // times at 50 ms intervals, about five seconds, for the record with tw_pid 10900.
        for (int i = 0; i < 100 && record == null; i++) {
            Thread.sleep(50);
            for (Map<String, String> r : ApiExampleServer.records()) {
                if ("10900".equals(r.get("tw_pid"))) {
                    record = r;
                }
            }
        }
        // The remaining fields come from position 10900's entry in the positions file and from the
        // user id fixed in setUp.
        assertEquals("1", record.get("type"));
        assertEquals("xiaomi", record.get("dsp_id"));
        assertEquals("splash-landscape-1", record.get("dsp_param"));
        assertEquals("b10900", record.get("bid"));
        assertEquals("device-1", record.get("user_id"));
    }

    @Test
    public void splashThatFailsToSetUpStillFinishes() {
        // The statics are set directly with no PositionVo and without init, and the activity must
        // still finish instead of staying open.
        SplashActivity.splashId = "splash-landscape-1";
        SplashActivity.positionVo = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onDestroyReleasesTheLastInterstitial() {
        click(R.id.btn_init);
        click(R.id.btn_screen);
        // After an interstitial has been shown, onDestroy must reach the plug-in, which the test
        // sees through its log line.
        TwGameSDK.onDestroy(activity);
        assertTrue(logged("interstitial destroyed"));
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // equals rather than contains, so a message with extra text does not count.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
