/*
 * Base class for a pay channel plug-in: subclasses supply login, pay, certification, order
 * checking and the activity lifecycle hooks, and this class keeps pending orders itself.
 * saveOrder, cleanOrder and getOrders all work on one private preferences file. Saving an order
 * twice under the same time overwrites the first. getOrders hands back everything still stored, in
 * the map form that checkOrder takes.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CertificationCallback;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel proxy of the offline pay SDK. Orders whose pay result has not come yet are kept in
 * SharedPreferences under the time they were saved, until cleanOrder removes them.
 */
public abstract class BaseProxy {

    /**
     * Every value in this file must be an order's JSON string, because getOrders casts each value
     * to String and parses it.
     */
    private static final String ORDER_FILE = "TW_OFFLINE_ORDER";

    /**
     * Optional hooks: the base versions do nothing, so a subclass overrides only the ones it
     * needs.
     */
    public void launch(Application app) {
    }

    public void init(Activity mActivity, String appId) {
    }

    public abstract void onCreate(Activity mActivity);

    public abstract UserInfo loginChannel(Activity mContext);

    public abstract void channelPay(PayWay payWay, String uuid, Activity activity);

    public abstract void showCertification(Activity mActivity, CertificationCallback callback, boolean b);

    public abstract int getPayIconByType(Context mContext, String payType);

    public abstract void checkOrder(Map<String, CheckOrderResult> orders, CheckOrderCallback checkOrderCallback);

    public abstract void exit(Activity mActivity);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity mActivity);

    public abstract void onRestart(Activity mActivity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause(Activity mActivity);

    public abstract void onResume(Activity mActivity);

    public abstract void onStart(Activity mActivity);

    public abstract void onStop(Activity mActivity);

    /**
     * orderTime becomes the preference key. The fields are copied into a CheckOrderResult so that
     * its toString yields the JSON that is stored.
     */
    public void saveOrder(String payCode, String orderTime, String orderNumber, String uuid, String price, Context context) {
        CheckOrderResult order = new CheckOrderResult();
        order.payCode = payCode;
        order.orderNumber = orderNumber;
        order.uuid = uuid;
        order.price = price;
        // commit writes synchronously, so the order is already stored when saveOrder returns and a
        // getOrders call right after it sees the order.
        context.getSharedPreferences(ORDER_FILE, Context.MODE_PRIVATE).edit().putString(orderTime, order.toString()).commit();
    }

    /**
     * Removing an orderTime that was never saved leaves the file unchanged.
     */
    public void cleanOrder(String orderTime, Context context) {
        context.getSharedPreferences(ORDER_FILE, Context.MODE_PRIVATE).edit().remove(orderTime).commit();
    }

    /**
     * The kept orders by their save time, as checkOrder takes them.
     */
    public Map<String, CheckOrderResult> getOrders(Context context) {
        Map<String, CheckOrderResult> orders = new HashMap<String, CheckOrderResult>();
        SharedPreferences preferences = context.getSharedPreferences(ORDER_FILE, Context.MODE_PRIVATE);
        // getAll covers every key in the file, so an empty file gives an empty map.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The cast holds because saveOrder is the only writer shown and it always stores
            // strings. Gson refills the four fields from the JSON that toString wrote.
            orders.put(entry.getKey(), new Gson().fromJson((String) entry.getValue(), CheckOrderResult.class));
        }
        return orders;
    }
}
