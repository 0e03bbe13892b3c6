/*
 * Drives QualatecProxy as a game would, under Robolectric, with MiCommplatform's static login and
 * pay codes chosen per test. The proxy's login and pay results are caught by listeners as strings
 * in two lists. Each test gets a fresh activity and proxy. It checks the login dialog's buttons
 * and layout, how MiCommplatform codes become result codes and what stays in the saved order store
 * after a pay or an order check. It also checks the pay icon choice and exit. Order checks answer
 * later through ApiExampleServer and are awaited by polling.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qualatec.test.R;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ApiExampleServer;

/**
 * The offline pay SDK's jobs, called as a game calls QualatecProxy.
 */
@RunWith(RobolectricTestRunner.class)
public class QualatecProxyTest {

    /**
     * Each login result as code, uid, name and session joined by single spaces; empty fields leave
     * trailing spaces, so a failed login reads as the code and three spaces.
     */
    private final List<String> logins = new ArrayList<String>();
    /**
     * Each pay result as code, message, order number and price; the uuid argument is not recorded.
     */
    private final List<String> pays = new ArrayList<String>();
    private Activity activity;
    private QualatecProxy proxy;

    @Before
    public void setUp() {
        // MiCommplatform keeps both codes in static fields that outlive a test, so each test
        // starts from login 0 and pay -18003 whatever the last test set.
        MiCommplatform.setLoginCode(0);
        MiCommplatform.setPayCode(-18003);
        CallbackManager.setLoginListener((code, uid, name, sessionId) -> logins.add(code + " " + uid + " " + name + " " + sessionId));
        CallbackManager.setPayListener((code, msg, orderNumber, uuid, price) -> pays.add(code + " " + msg + " " + orderNumber + " " + price));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        proxy = new QualatecProxy();
        // Init is expected to accept the user agreement on MiCommplatform; the login test asserts
        // isUserAgreed straight after setUp.
        proxy.init(activity, "2882303761520123456");
    }

    /**
     * Opens the login dialog and returns the newest dialog ShadowDialog recorded, failing at once
     * if it is not showing.
     */
    private Dialog showLogin() {
        proxy.loginChannel(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void loginSucceedsAndClosesTheDialog() {
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        Dialog dialog = showLogin();
        // In the default portrait layout the guest button is hidden but keeps its space
        // (INVISIBLE); the landscape test expects GONE instead.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tw_offline_guest).getVisibility());
        dialog.findViewById(R.id.tw_offline_login).performClick();
        assertEquals(1, logins.size());
        // MiCommplatform's 0 becomes 3000; the name matches player- because MiCommplatform names
        // the account from the first eight characters of a random uid.
        assertTrue(logins.get(0).matches("3000 \\S+ player-\\S+ \\S+"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginCancelAndFailureKeepTheDialog() {
        Dialog dialog = showLogin();
        // -12 is expected to become 3002 and -102 to become 3001; MiCommplatform then passes no
        // account, and the recorded text shows uid, name and session arrive as empty strings,
        // since null would print as "null".
        MiCommplatform.setLoginCode(-12);
        dialog.findViewById(R.id.tw_offline_login).performClick();
        MiCommplatform.setLoginCode(-102);
        dialog.findViewById(R.id.tw_offline_login).performClick();
        assertEquals("[3002   , 3001   ]", logins.toString());
        // Unlike a success, neither code closes the dialog, so the player can try again.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void landscapeLoginHidesTheGuestButton() {
        // Adds the landscape qualifier to the running configuration before the dialog is built, so
        // its layout is chosen for landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(View.GONE, showLogin().findViewById(R.id.tw_offline_guest).getVisibility());
    }

    @Test
    public void enterGameOpensItsPage() {
        showLogin().findViewById(R.id.tw_offline_enterGame).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://files.example/tw/twys.htm", intent.getDataString());
    }

    @Test
    public void payResultCarriesOrderAndPriceAndCleansTheOrder() {
        int[] codes = {-18003, 0, -18004};
        for (int code : codes) {
            MiCommplatform.setPayCode(code);
            // "ORDER-" plus a negative code gives a double dash, as in ORDER--18003 below.
            proxy.channelPay(new PayWay("1", "6.00", "com.demo.gold", "gold"), "ORDER-" + code, activity);
            // Whatever the code, the order saved for this pay is expected to be gone once its
            // result arrives.
            assertTrue(proxy.getOrders(activity).isEmpty());
        }
        // -18003 gives 1000, 0 gives 9999 and -18004 gives 2000, each with its own message, the
        // order number passed in and the PayWay's price 6.00.
        assertEquals("[1000 支付失败 ORDER--18003 6.00, 9999 支付成功 ORDER-0 6.00, 2000 支付取消 ORDER--18004 6.00]",
                pays.toString());
    }

    @Test
    public void payWayWithNonNumericIdFailsAndKeepsThePendingOrder() {
        // An earlier order whose pay result has not come yet.
        proxy.saveOrder("gem", "2026-12-14 09:00:00", "PENDING", "PENDING", "12.00", activity);
        // saveOrderTime is static; pointing it at the pending order's key checks that the failed
        // pay below does not delete the order under that key.
        QualatecProxy.saveOrderTime = "2026-12-14 09:00:00";
        MiCommplatform.setPayCode(0);
        // The PayWay id "gold" is not a number, and although MiCommplatform would answer 0, the
        // result expected is 1000.
        proxy.channelPay(new PayWay("gold", "6.00", "com.demo.gold", "gold"), "ORDER-X", activity);
        assertEquals("[1000 支付失败 ORDER-X 6.00]", pays.toString());
        assertEquals("[2026-12-14 09:00:00]", proxy.getOrders(activity).keySet().toString());
    }

    /**
     * Runs checkOrder on everything saved and returns the first answer; if none came within the
     * polling time, get(0) throws and the test fails.
     */
    private Map<String, CheckOrderResult> checkOrders() throws Exception {
        final List<Map<String, CheckOrderResult>> answers = new ArrayList<Map<String, CheckOrderResult>>();
        proxy.checkOrder(proxy.getOrders(activity), answers::add);
        // At most 200 rounds of 50 ms, about ten seconds; idling the main looper lets a callback
        // posted there run, as Robolectric holds such tasks until idled.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(0);
    }

    @Test
    public void checkOrderReturnsThePaidOrderAndCleansTheUnpaid() throws Exception {
        ApiExampleServer.start();
        proxy.saveOrder("gem", "2026-12-14 10:00:00", "CHECK-PAID", "CHECK-PAID", "12.00", activity);
        proxy.saveOrder("gold", "2026-12-14 10:00:01", "CHECK-UNPAID", "CHECK-UNPAID", "6.00", activity);
        // The server answers "1" only for marked order numbers, so CHECK-UNPAID gets "0".
        ApiExampleServer.markPaid("CHECK-PAID");
        Map<String, CheckOrderResult> paid = checkOrders();
        // The answer is keyed by the time an order was saved; only the paid order comes back, it
        // stays in the store and the unpaid one is removed.
        assertEquals(1, paid.size());
        assertEquals("CHECK-PAID", paid.get("2026-12-14 10:00:00").orderNumber);
        assertEquals("[2026-12-14 10:00:00]", proxy.getOrders(activity).keySet().toString());
    }

    @Test
    public void checkOrderWithoutAnAnswerKeepsTheOrder() throws Exception {
        // With no server the query gets no answer; stop does nothing if none was running.
        ApiExampleServer.stop();
        proxy.saveOrder("gem", "2026-12-14 11:00:00", "CHECK-OFFLINE", "CHECK-OFFLINE", "12.00", activity);
        // An order that got no answer is neither returned as paid nor dropped.
        assertTrue(checkOrders().isEmpty());
        assertEquals("[2026-12-14 11:00:00]", proxy.getOrders(activity).keySet().toString());
    }

    @Test
    public void checkOrderWithoutOrdersAnswersAtOnce() {
        final List<Map<String, CheckOrderResult>> answers = new ArrayList<Map<String, CheckOrderResult>>();
        // With no orders the callback is expected to get an empty map before checkOrder returns,
        // so no polling is needed.
        proxy.checkOrder(new HashMap<String, CheckOrderResult>(), answers::add);
        assertEquals("[{}]", answers.toString());
    }

    @Test
    public void payIconFollowsThePayType() {
        // Only these two type strings get their own icons; any other type, numeric or not, falls
        // back to tw_xmzf.
        assertEquals(R.drawable.tw_wxzf, proxy.getPayIconByType(activity, "100038"));
        assertEquals(R.drawable.tw_alipay, proxy.getPayIconByType(activity, "100040"));
        for (String type : new String[]{"100008", "123", "wx"}) {
            assertEquals(R.drawable.tw_xmzf, proxy.getPayIconByType(activity, type));
        }
    }

    @Test
    public void exitEndsTheProcess() {
        // MiCommplatform answers exit with 10001; ShadowProcess records the kill instead of ending
        // the test run.
        proxy.exit(activity);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
