/*
 * Receives the answer to BaseProxy.checkOrder, which is given the kept orders keyed by their save
 * time.
 */
package com.qualatec.twOfflineSdk.callback;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;

import java.util.Map;

public interface CheckOrderCallback {

    /**
     * The paid orders, under the keys they were checked by.
     */
    void checkOrderBack(Map<String, CheckOrderResult> paidOrders);
}
