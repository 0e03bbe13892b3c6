/*
 * Static relay between the SDK and the game. The game registers one login listener and one pay
 * listener, and SDK code calls onLoginCallBack or onPayCallBack to forward a result. Each setter
 * replaces the previous listener.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * Hands login and pay results to the listeners the game registered.
 */
public class CallbackManager {

    public interface LoginListener {
        /**
         * code 3000 success, 3001 failure, 3002 cancel.
         */
        void onLogin(int code, String uid, String name, String sessionId);
    }

    public interface PayListener {
        /**
         * code 9999 success, 2000 cancel, 1000 failure.
         */
        void onPay(int code, String msg, String orderNumber, String uuid, String price);
    }

    private static LoginListener loginListener;
    private static PayListener payListener;

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public static void onLoginCallBack(int code, String uid, String name, String sessionId) {
        // With no listener set, the result is dropped rather than queued or raised as an error. A
        // login that finishes before the game registers is therefore lost.
        if (loginListener != null) {
            loginListener.onLogin(code, uid, name, sessionId);
        }
    }

    public static void onPayCallBack(int code, String msg, String orderNumber, String uuid, String price) {
        if (payListener != null) {
            payListener.onPay(code, msg, orderNumber, uuid, price);
        }
    }
}
