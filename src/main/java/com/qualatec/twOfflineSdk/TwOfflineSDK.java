/*
 * Builds a new header map on each call and reads QualatecProxy.mAppId at that moment, so the map
 * holds whatever id was stored before the call.
 */
package com.qualatec.twOfflineSdk;

import java.util.HashMap;

public class TwOfflineSDK {

    /**
     * The head that requests of the offline SDK carry: the app id that QualatecProxy.init kept.
     */
    public static HashMap<String, String> getRequestHead() {
        HashMap<String, String> head = new HashMap<String, String>();
        head.put("appId", QualatecProxy.mAppId);
        return head;
    }
}
