/*
 * Bridges login and payment onto the Xiaomi game center SDK (MiCommplatform) and reports results
 * through CallbackManager. doMiPay stores the price in a static field, then either pays directly
 * or, when the static login flag is false, logs in first and pays from the login listener. Every
 * pay outcome, including a failed login on that path, calls orderCallback.isCallback(true) and
 * ends in onPayCallBack carrying the order number twice and the stored price. The second login
 * overload serves a login dialog and reports 3000, 3001 or 3002 through onLoginCallBack, except
 * for -18006. doMiInit forwards user agreement, and queryOrderID asks an HTTP endpoint for an
 * order's state on a background AsyncTask.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiManager {

    /**
     * Set only on login code 0 by either doMiLogin and never reset in this class, so after one
     * success doMiPay goes straight to payment for the rest of the process.
     */
    private static boolean isLogin;
    /**
     * Set by doMiPay and read by each pay report at the moment it fires, so reports carry the
     * price of the most recent doMiPay call.
     */
    private static String realPrice;
    /**
     * Holds the callback of the latest queryOrderID; each response answers the callback of its
     * own query, not this field.
     */
    private static OrderCallback mOrderCallback;

    /**
     * sdk的登录
     * @param context
     * @param orderNumber 订单号
     * @param productCode 小米产品代码
     * @param orderCallback 支付回调方法
     */
    public static void doMiLogin(final Activity context, final String orderNumber,
                                 final String productCode, final OrderCallback orderCallback) {
        // Login here is only a step toward payment: success continues into doPayImpl with the same
        // order, and every other code is reported as a failed payment with code 1000.
        LogUtils.i("doMiLogin1 ");
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                LogUtils.i("finishLoginProcess1 "+code);
                switch (code) {
                    case 0: // 登录成功
                        String uid = accountInfo.getUid();
                        String sessionId = accountInfo.getSessionId();
                        String name = accountInfo.getNikename();
                        isLogin = true;
                        doPayImpl(orderNumber, context, productCode, orderCallback);
                        break;
                    // -12, -18006 and -102 differ only in their log line; each, like default,
                    // marks the order as answered and reports 1000 with the order number as both
                    // ids.
                    case -12:
                        LogUtils.i("取消登录");
                        orderCallback.isCallback(true);
                        CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                        break;
                    case -18006: // 正在登录
                        LogUtils.i("正在登录");
                        orderCallback.isCallback(true);
                        CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                        break;
                    case -102:
                        LogUtils.i("支付失败,请检查包名是否配置正确或者参数是否正确");
                        orderCallback.isCallback(true);
                        CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                        break;
                    default:
                        LogUtils.i("登录失败");
                        orderCallback.isCallback(true);
                        CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                        break;
                }
            }
        });
    }

    /**
     * sdk登录
     * @param context
     * @param loginDialog 登录成功后关闭的对话框
     */
    public static void doMiLogin(final Activity context, final Dialog loginDialog) {
        LogUtils.i("doMiLogin2 ");
        TwOfflineSDK.getRequestHead();
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                LogUtils.i("finishLoginProcess2 "+code);
                switch (code) {
                    case 0: // 登录成功
                        String uid = accountInfo.getUid();
                        String sessionId = accountInfo.getSessionId();
                        String name = accountInfo.getNikename();
                        // Both the proxy flag and this class's flag are set, so a later doMiPay
                        // skips its own login step.
                        QualatecProxy.isLogin=true;
                        isLogin = true;
                        LogUtils.i("登陆成功!");
                        // Only this branch dismisses loginDialog; failure and cancel leave it
                        // shown.
                        loginDialog.dismiss();
                        CallbackManager.onLoginCallBack(3000, uid, name, sessionId);
                        break;
                    case -102:
                        LogUtils.i("登陆失败!");
                        CallbackManager.onLoginCallBack(3001, "", "", "");
                        break;
                    case -12:
                        LogUtils.i("取消登录");
                        CallbackManager.onLoginCallBack(3002, "", "", "");
                        break;
                    // No CallbackManager call is made here, so the caller receives no login result
                    // for this attempt.
                    case -18006: // 正在登录,sdk不给回调！！！
                        LogUtils.i("正在登录,sdk不给回调！");
                        break;
                    default:
                        LogUtils.i("登录失败");
                        CallbackManager.onLoginCallBack(3001, "", "", "");
                        break;
                }
            }
        });
    }

    public static void doMiInit(Context context) {
        LogUtils.i("调用小米onUserAgreed方法---------------");
        // The cast requires context to be an Activity; any other Context type throws
        // ClassCastException.
        MiCommplatform.getInstance().onUserAgreed((Activity) context);
    }

    /**
     * 小米充值入口，未登录时先登录再支付
     * @param context
     * @param orderNumber    订单号
     * @param productCode    小米产品代码
     * @param orderCallback  支付回调方法
     */
    public static void doMiPay(Activity context, String orderNumber, String productCode,
                               String price, boolean isLogin, OrderCallback orderCallback) {
        // The choice uses the static login flag; the isLogin parameter is not read. price is
        // carried by every pay result.
        realPrice = price;
        // For example, a first doMiPay with the flag false goes through doMiLogin, and on code 0
        // its listener calls doPayImpl; a later call finds the flag true and pays at once.
        if (!MiManager.isLogin) {
            LogUtils.i("未登录进行小米登录");
            MiManager.doMiLogin(context, orderNumber, productCode, orderCallback);
            return;
        }
        LogUtils.i("以登录进行小米支付");
        MiManager.doPayImpl(orderNumber, context, productCode, orderCallback);
    }

    /**
     * 小米支付
     * @param orderNumber    订单号
     * @param context
     * @param productCode    小米产品代码
     * @param orderCallback
     */
    private static void doPayImpl(final String orderNumber, final Activity context, final String productCode,
                                  final OrderCallback orderCallback) {
        // One unit of productCode is bought, with the order number as the cp order id, which the
        // pay reports echo as both order ids.
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderNumber);
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCount(1);
        try {
            MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    // isCallback(true) runs before the switch so it fires for every pay result,
                    // including when reporting below throws.
                    orderCallback.isCallback(true);
                    try {
                        switch (code) {
                            case 0: // 支付成功
                                LogUtils.i("支付成功，code is:0");
                                CallbackManager.onPayCallBack(9999, "支付成功", orderNumber, orderNumber, realPrice);
                                break;
                            case -18004: // 取消支付
                                LogUtils.i("支付取消，code is:-18004");
                                CallbackManager.onPayCallBack(2000, "支付取消", orderNumber, orderNumber, realPrice);
                                break;
                            case -18003: // 支付失败
                                LogUtils.i("支付失败，code is:-18003");
                                CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                                break;
                            // -18006 gets the same 1000 failure as -18003 and default; only 0
                            // gives 9999 and -18004 gives 2000.
                            case -18006:
                                LogUtils.i("支付失败，code is:-18006");
                                CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                                break;
                            default:
                                LogUtils.i("支付失败，code is:other");
                                CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.i("支付失败");
                        CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
                    }
                }
            });
        } catch (Exception e) {
            // Reached if miUniPay itself throws, so the order is closed here with the same 1000
            // failure and isCallback(true).
            LogUtils.i("支付失败");
            orderCallback.isCallback(true);
            CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, realPrice);
        }
    }

    /**
     * 查询订单结果
     * @param url               http网络请求地址
     * @param orderNumber       订单编号
     * @param uid               uid参数
     * @param cid               cid参数
     * @param pname             游戏包名
     * @param version           游戏版本号
     * @param goodId            goodid参数
     * @param mOrderCallBack    支付回调方法
     */
    public static void queryOrderID(String url, final String orderNumber,
                                    String uid, String cid, String pname,
                                    String version, String goodId,
                                    final OrderCallback mOrderCallBack) {
        // If building or starting the task throws, the empty catch means mOrderCallBack receives
        // no payResult.
        try {
            MiManager.mOrderCallback = mOrderCallBack;
            // orderNumber is appended right after url and again as ordercode, and values are
            // joined as given without URL encoding; e.g. url "q?id=", order "A1", uid "7" starts
            // "q?id=A1&uid=7&cid=".
            String dataurl = url + orderNumber + "&uid=" + uid + "&cid=" + cid + "&pname=" + pname
                    + "&version=" + version + "&ordercode=" + orderNumber + "&goodid=" + goodId;
            XMHttpAsyncTask httpTask = new XMHttpAsyncTask(dataurl, new HttpTaskCallback() {
                @Override
                public void responseData(String returnObject) {
                    LogUtils.i("查询订单返回的数据returnObject:" + returnObject);
                    // Only the exact body "1" yields payResult("0"); no answer (null) yields
                    // payResult("-1") and any other text payResult("1").
                    if (returnObject != null && returnObject.equals("1"))
                        mOrderCallBack.payResult("0");
                    else
                        mOrderCallBack.payResult(returnObject == null ? "-1" : "1");
                }
            });
            // Build.VERSION.SDK is the API level as a string; below HONEYCOMB execute already runs
            // tasks in parallel, while later levels need executeOnExecutor with
            // THREAD_POOL_EXECUTOR to avoid the serial default.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                httpTask.execute(XMHttpAsyncTask.OPPO_GETQUERYORDER);
            } else {
                httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, XMHttpAsyncTask.OPPO_GETQUERYORDER);
            }
        } catch (Exception e) {
        }
    }
}
