/*
 * Mutable bean whose field names, conten included, become the JSON keys that the game parses.
 * Renaming a field therefore changes what a NativeCallback receives.
 */
package com.qualatec.twgame.bean;

/**
 * A native ad as handed to the game in JSON: code is GameConstant.NATIVEDATA_CODE_TRUE or
 * NATIVEDATA_CODE_FALSE.
 */
public class NativeData {

    /**
     * A String rather than a boolean, compared against the two GameConstant codes.
     */
    private String code;
    private String title;
    private String conten;
    private String imgUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConten() {
        return conten;
    }

    public void setConten(String conten) {
        this.conten = conten;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
