/*
 * Immutable value of one pay option: the constructor fixes all four strings and there are no
 * setters. channelPay receives the whole object, so a channel reads whichever fields it needs.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * One way to pay for a product: id must be a number; feeCode is the channel's product code and
 * goodsID the game's.
 */
public class PayWay {

    private String id;
    private String realPrice;
    private String feeCode;
    private String goodsID;

    public PayWay(String id, String realPrice, String feeCode, String goodsID) {
        this.id = id;
        this.realPrice = realPrice;
        this.feeCode = feeCode;
        this.goodsID = goodsID;
    }

    public String getId() {
        return id;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public String getGoodsID() {
        return goodsID;
    }
}
