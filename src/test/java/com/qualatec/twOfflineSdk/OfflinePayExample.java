/*
 * Walks through the calls a game makes on QualatecProxy, in the order it makes them, and prints
 * each result instead of asserting it. It starts ApiExampleServer, builds an activity under
 * Robolectric and sets login and pay listeners that print. It then runs init, clicks login in the
 * dialog and makes one pay. Last, it saves an order whose result never came, marks it paid on the
 * server and runs checkOrder. It then waits for the answer, with the main looper idled each round,
 * so the printed map shows what a restarted game would recover.
 */
package com.qualatec.twOfflineSdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qualatec.test.R;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.ApiExampleServer;

/**
 * A game's part of the offline pay SDK: mvn -q test -Dtest=OfflinePayExample
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePayExample {

    @Test
    public void run() throws Exception {
        ApiExampleServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        QualatecProxy proxy = new QualatecProxy();
        CallbackManager.setLoginListener((code, uid, name, sessionId) ->
                System.out.println("login result: " + code + " uid=" + uid + " name=" + name + " session=" + sessionId));
        CallbackManager.setPayListener((code, msg, orderNumber, uuid, price) ->
                System.out.println("pay result: " + code + " " + msg + " order=" + orderNumber + " price=" + price));
        proxy.init(game, "2882303761520123456");

        proxy.loginChannel(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.tw_offline_login).performClick();

        // Unless a test set another code, MiCommplatform answers every pay with -18003, so this
        // prints a failed result for ORDER-2.
        proxy.channelPay(new PayWay("1", "6.00", "com.demo.gold", "gold"), "ORDER-2", game);

        // An order of an earlier run whose pay result never came; the order server knows it as paid.
        proxy.saveOrder("gold", "2026-12-14 10:00:00", "ORDER-1", "ORDER-1", "6.00", game);
        // From here on the server answers "1" to a query for ORDER-1, and "0" for any order number
        // not marked.
        ApiExampleServer.markPaid("ORDER-1");
        final List<Map<String, CheckOrderResult>> answers = new ArrayList<Map<String, CheckOrderResult>>();
        proxy.checkOrder(proxy.getOrders(game), answers::add);
        // Polls at most 200 times 50 ms, about ten seconds; each idle runs what was posted to the
        // main looper, which Robolectric holds until idled, so a callback posted there can reach
        // answers.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("check order result: " + answers);
    }
}
