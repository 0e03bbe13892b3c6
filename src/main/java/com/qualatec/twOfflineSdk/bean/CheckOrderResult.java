/*
 * Gson maps the public fields by name, so renaming a field leaves orders already saved without
 * that value when they are read back.
 */
package com.qualatec.twOfflineSdk.bean;

import com.google.gson.Gson;

/**
 * A kept order. toString gives its JSON, the form in which it is stored and read back.
 */
public class CheckOrderResult {

    public String payCode;
    public String orderNumber;
    public String uuid;
    public String price;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
