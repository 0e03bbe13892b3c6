/*
 * Sends one ad event per call as six named parameters to a fixed URL. XMHttpAsyncTask.postData
 * runs on a new thread, so the caller never waits on the network.
 */
package com.qualatec.twgame.Param;

import android.app.Activity;

import com.qualatec.twOfflineSdk.XMHttpAsyncTask;
import com.qualatec.twgame.tools.LogUtils;

import java.net.ConnectException;
import java.util.HashMap;

/**
 * Reports ad events to the ad server.
 */
public class UploadLogs {

    public static final String UPLOAD_LOGS_URL = "http://api.example/ad-aggregation-api/ad/uploadLogs";

    /**
     * Posts one record, type "1" for a show and "2" for a click, off the main thread.
     */
    public static void uploadLogs(Activity activity, String dspId, String type, String twPid,
                                  String slotId, String bid, String userId) {
        // The map is final so the anonymous Runnable can capture it. It is fully built before the
        // thread starts and is not touched afterwards.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("dsp_id", dspId);
        params.put("type", type);
        params.put("tw_pid", twPid);
        params.put("dsp_param", slotId);
        params.put("bid", bid);
        params.put("user_id", userId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is only logged. A failed connection is logged and dropped, and the
                // request is never retried.
                try {
                    LogUtils.i("uploadLogs result:" + XMHttpAsyncTask.postData(UPLOAD_LOGS_URL, params));
                } catch (ConnectException e) {
                    LogUtils.e("uploadLogs failed");
                }
            }
        }).start();
    }
}
