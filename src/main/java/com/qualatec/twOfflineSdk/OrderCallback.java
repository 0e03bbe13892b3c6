package com.qualatec.twOfflineSdk;

/**
 * Hears of one order; both methods do nothing until overridden.
 */
public class OrderCallback {

    /**
     * isCallback true: the pay result of the order has come.
     */
    public void isCallback(boolean isCallback) {
    }

    /**
     * The order server's answer: "0" paid, "1" not paid, "-1" no answer.
     */
    public void payResult(String payResult) {
    }
}
