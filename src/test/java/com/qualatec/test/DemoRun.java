/*
 * A printout rather than an assertion test. It starts the ApiExampleServer stub, builds
 * MainActivity through its full lifecycle with Robolectric, and prints the title and the labels of
 * the visible buttons that share btn_init's parent. It then presses init with log output sent to
 * stdout.
 */
package com.qualatec.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.ApiExampleServer;

/**
 * Starts the demo app and prints its screen, then presses the init button and prints the log:
 * mvn -q test -Dtest=DemoRun
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRun {

    @Test
    public void run() throws Exception {
        ApiExampleServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.btn_init).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                System.out.println("[ " + ((Button) child).getText() + " ]");
            }
        }
        System.out.println("== press " + ((Button) activity.findViewById(R.id.btn_init)).getText() + " ==");
        // Set just before the click, so only the log lines from init reach the console, not those
        // from activity setup.
        ShadowLog.stream = System.out;
        activity.findViewById(R.id.btn_init).performClick();
    }
}
