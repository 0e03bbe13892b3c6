/*
 * Adapts the channel SDK reached through MiManager and MiCommplatform to the BaseProxy hooks. init
 * caches the app id, the activity, the stored characterid and userid, the app version and the
 * process name, and the later calls read them, so init must run first. Payment saves the order
 * locally before opening the channel pay, and removes it once the channel reports back. checkOrder
 * replays saved orders through a remote query and returns the paid ones. Login shows a full-screen
 * dialog whose buttons hand off to the channel login or report through CallbackManager.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.CertificationCallback;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.tw.OnLinePaySdk.tools.Tools;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class QualatecProxy extends BaseProxy {
    /**
     * Static, so the id from the latest init is shared by every instance; checkOrder passes it to
     * each order query.
     */
    public static String mAppId;

    private Activity mActivity;
    public static boolean isLogin;
    public Dialog mDialog;

    /**
     * Details of the payment in progress. Each channelPay overwrites them, so only one pay flow's
     * values are held at a time.
     */
    public static String price;
    public static String feeCode;
    public static String orderNum;
    public static String saveOrderTime;
    /**
     * Order number of the entry that checkOrder most recently sent to the query; each loop pass
     * overwrites it.
     */
    public static String checkOrderNum;

    /**
     * Number of query replies received in the current checkOrder run. When it reaches the number
     * of orders, the result map is delivered.
     */
    private int index;
    private CheckOrderResult checkOrderResult;
    private String packageName;
    /**
     * Loaded from stored data in init and sent with every order query, together with packageName
     * and version.
     */
    private String characterid;
    private String userid;
    private String version;
    /**
     * Paid orders collected by the current checkOrder run, keyed as in the input map. It is
     * replaced at the start of each run.
     */
    private Map<String, CheckOrderResult> returnMap;

    /**
     * Saves the order before handing off to MiManager.doMiPay, keyed to the formatted time, and
     * removes it once the pay callback reports true. Any exception, including a non-numeric
     * pay-way id, reports code 1000 through CallbackManager and clears the saved order.
     */
    @Override
    public void channelPay(PayWay payWay, String uuid, Activity activity) {
        LogUtils.i("进行渠道支付");
        LogUtils.i("price:" + payWay.getRealPrice() + ",feeCode:" + payWay.getFeeCode() + ",orderNumber:" + uuid);

        price = payWay.getRealPrice();
        feeCode = payWay.getGoodsID();
        orderNum = uuid;
        // Reset first, so a failure before the new timestamp is made does not carry over the
        // previous order's time.
        saveOrderTime = null;
        try {
            // Parsed only as a check. An id such as "abc" throws NumberFormatException and jumps
            // to the failure path before anything is saved or paid.
            Integer.parseInt(payWay.getId());

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            saveOrderTime = format.format(System.currentTimeMillis());
            // Copied to a local because a later channelPay can overwrite the static saveOrderTime
            // before this callback runs.
            final String orderTime = saveOrderTime;
            LogUtils.i("saveOrderTime:" + saveOrderTime + ",orderNum:" + orderNum + ",price:" + price);
            // The save uses the activity stored by init, not the one passed in, so init must have
            // run first.
            saveOrder(feeCode, saveOrderTime, orderNum, orderNum, price, mActivity);
            LogUtils.i("打開渠道支付頁面，開始打印傳入參數");
            LogUtils.i("QualatecProxy price:" + price + ",feeCode:" + payWay.getFeeCode() + ",orderNumber:" + uuid);
            // The channel gets payWay's fee code, while the saved order used the goods id held in
            // feeCode.
            MiManager.doMiPay(activity, uuid, payWay.getFeeCode(), price, true, new OrderCallback() {
                @Override
                public void isCallback(boolean isCallback) {
                    super.isCallback(isCallback);
                    // Only true clears the saved order; false leaves it stored for a later
                    // checkOrder.
                    if (isCallback) {
                        cleanOrder(orderTime, mActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("支付失败");
            CallbackManager.onPayCallBack(1000, "支付失败", uuid, uuid, payWay.getRealPrice());
            cleanOrder(saveOrderTime, mActivity);
        }
    }

    @Override
    public void showCertification(Activity mActivity, CertificationCallback callback, boolean b) {

    }

    @Override
    public void launch(Application app) {
        super.launch(app);
    }

    @Override
    public void onCreate(Activity mActivity) {

    }

    /**
     * Must run before login, pay and checkOrder, because they read the activity, app id and device
     * data cached here. getAppSetBean comes from the com.tw.OnLinePaySdk Tools, while characterid
     * and userid come from this SDK's own Tools.
     */
    @Override
    public void init(Activity mActivity, String appId) {
        super.init(mActivity, appId);
        LogUtils.i("小米init!");
        mAppId = appId;
        this.mActivity = mActivity;
        Tools.getAppSetBean(mActivity, appId);

        this.characterid = com.qualatec.twOfflineSdk.tools.Tools.getData("characterid", mActivity);
        this.userid = com.qualatec.twOfflineSdk.tools.Tools.getData("userid", mActivity);
        LogUtils.i("characterid:" + characterid + ",userid:" + userid);

        this.version = DeviceUtil.getAppVersion(mActivity);
        LogUtils.i("version:" + version);

        this.packageName = DeviceUtil.getAppProcessName(mActivity);
        LogUtils.i("packageName:" + packageName);

        MiManager.doMiInit(mActivity);
    }

    /**
     * Always returns null; the outcome arrives later. The login button goes through
     * MiManager.doMiLogin, and the guest button sends CallbackManager code 3000 with empty
     * strings. Inflation uses the activity saved by init.
     */
    @Override
    public UserInfo loginChannel(Activity mContext) {

        LogUtils.i("登录begin loginChannel");

        // Sets full screen on the host activity's window as well as on the dialog.
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mDialog = new Dialog(mContext, android.R.style.Theme);

        View view = LayoutInflater.from(mActivity).inflate(DeviceUtil.isLandScape(mContext) ? Resource.getLayout(mContext, "tw_offline_login_l") : Resource.getLayout(mContext, "tw_offline_login_p"), null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);

        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Window window = mDialog.getWindow();
        // On API 28+ the dialog may draw into a display cutout. The visibility call here replaces
        // the earlier flags with stable and fullscreen layout only, which clears the
        // hide-navigation and immersive bits on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mDialog.setContentView(view);

        Button btnLogin = mDialog.findViewById(Resource.getId(mContext, "tw_offline_login"));
        Button btnGuest = mDialog.findViewById(Resource.getId(mContext, "tw_offline_guest"));
        TextView tvGame = mDialog.findViewById(Resource.getId(mContext, "tw_offline_enterGame"));
        tvGame.setPaintFlags(tvGame.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The guest button is never shown. GONE in landscape drops its space, while INVISIBLE in
        // portrait keeps the space, so the layout does not shift.
        if (DeviceUtil.isLandScape(mContext)) {
            btnGuest.setVisibility(View.GONE);
        } else {
            btnGuest.setVisibility(View.INVISIBLE);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiManager.doMiLogin(mActivity, mDialog);
            }
        });
        btnGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallbackManager.onLoginCallBack(3000, "", "", "");
                mDialog.dismiss();
            }
        });
        tvGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://files.example/tw/twys.htm"));
                mContext.startActivity(intent);
            }
        });
        // Not cancelable, so back presses and outside taps leave it open. Only the guest click
        // dismisses it here; the login path receives the dialog itself.
        mDialog.setCancelable(false);
        mDialog.show();

        return null;
    }

    /**
     * Maps a numeric pay type to a drawable id. "100038" gives tw_wxzf and "100040" gives
     * tw_alipay. "100008", any other number, a non-numeric string or null all fall back to tw_xmzf
     * through the default or the catch.
     */
    @Override
    public int getPayIconByType(Context mContext, String payType) {
        try {
            int payTypeInt = Integer.parseInt(payType);
            switch (payTypeInt) {
                case 100008:
                    return Resource.getDrawable(mContext, "tw_xmzf");
                case 100038:
                    return Resource.getDrawable(mContext, "tw_wxzf");
                case 100040:
                    return Resource.getDrawable(mContext, "tw_alipay");
                default:
                    return Resource.getDrawable(mContext, "tw_xmzf");
            }
        } catch (Exception e) {
            return Resource.getDrawable(mContext, "tw_xmzf");
        }

    }

    /**
     * Queries each order in turn, pausing one second before each, so the calling thread is blocked
     * about N seconds for N orders. Reply "0" adds the order to returnMap, "1" passes the map key
     * to cleanOrder, and any other value is only counted. When the reply count equals
     * orders.size(), for example on the third reply for three orders, the map is delivered; an
     * empty input delivers an empty map at once. index, returnMap and checkOrderResult are fields,
     * so overlapping runs share them.
     */
    @Override
    public void checkOrder(Map<String, CheckOrderResult> orders, CheckOrderCallback checkOrderCallback) {
        LogUtils.i("调用checkOrder1");

        index = 0;
        LogUtils.i("开始查询订单有" + orders.size() + "条订单需要查询!");
        returnMap = new HashMap<String, CheckOrderResult>();
        if (orders.size() == 0) {
            checkOrderCallback.checkOrderBack(returnMap);
        } else {
            //循环订单查询
            for (Map.Entry<String, CheckOrderResult> entry : orders.entrySet()) {
                LogUtils.i("CheckOrderResult:" + entry.getValue() + ",entry.getKey():" + entry.getKey());
                // Rebuilds the order from its string form, so the value's toString must produce
                // JSON that Gson can read.
                checkOrderResult = new Gson().fromJson(entry.getValue() + "", CheckOrderResult.class);
                checkOrderNum = checkOrderResult.orderNumber;
                // A final copy for each pass, because the next pass overwrites the field and a
                // success nulls it, so the callback needs its own reference.
                final CheckOrderResult order = checkOrderResult;

                LogUtils.i("checkOrderNum:" + checkOrderNum);

                try {
                    // An interrupt here stops the loop and delivers whatever paid orders have come
                    // in so far.
                    Thread.sleep(1000);
                    MiManager.queryOrderID(mAppId, checkOrderNum,
                            userid, characterid, packageName, version
                            , checkOrderResult.payCode, new OrderCallback() {

                                @Override
                                public void payResult(String payResult) {
                                    LogUtils.i("payResult:" + payResult);
                                    index++;
                                    if (payResult.equals("0")) {
                                        returnMap.put(entry.getKey(), order);
                                        LogUtils.i("支付成功" + returnMap.size());
                                        checkOrderResult = null;
                                    } else if (payResult.equals("1")) {
                                        LogUtils.i("支付失败size:" + returnMap.size());
                                        cleanOrder(entry.getKey(), mActivity);
                                    }
                                    LogUtils.i("index:" + index);
                                    if (index >= orders.size()) {
                                        LogUtils.i("returnMap.size():" + returnMap.size());
                                        checkOrderCallback.checkOrderBack(returnMap);
                                    }
                                }
                            });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    checkOrderCallback.checkOrderBack(returnMap);
                    break;
                }
            }

        }
    }

    /**
     * Shows the channel's exit prompt. Only code 10001 kills the process; any other code returns
     * to the game with nothing done.
     */
    @Override
    public void exit(Activity mActivity) {
        LogUtils.i("调用了小米退出窗口");
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Activity mActivity) {

    }

    @Override
    public void onRestart(Activity mActivity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity mActivity) {

    }

    @Override
    public void onResume(Activity mActivity) {

    }

    @Override
    public void onStart(Activity mActivity) {

    }

    @Override
    public void onStop(Activity mActivity) {

    }
}
