package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi game centre SDK (sign-in and billing, not to be had here). Login answers 0 with a new account, pay answers -18003 (unpaid) and exit answers 10001;
 * only a test's own call to setLoginCode or setPayCode gives another answer.
 */
public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static int loginCode = 0;
    private static int payCode = -18003;
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void setLoginCode(int code) {
        loginCode = code;
    }

    public static void setPayCode(int code) {
        payCode = code;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = null;
        if (loginCode == 0) {
            String uid = UUID.randomUUID().toString();
            account = new MiAccountInfo(uid, UUID.randomUUID().toString(), "player-" + uid.substring(0, 8));
        }
        listener.finishLoginProcess(loginCode, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
