package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Xiaomi game centre SDK (sign-in and billing, not to be had here): what a payment buys.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int count;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
