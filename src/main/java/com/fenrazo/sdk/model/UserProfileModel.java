/*
 * Read-only profile fields with getters only, plus a nested read-only object for the code image.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

/**
 * Profile for the QR page. codeType "0" captions the code with the hospital name alone, "1" with
 * "hospital:user".
 */
public class UserProfileModel extends BaseModel {
    private String userName;
    private String hospitalName;
    private String codeType;
    private WxMiniCode wxMiniCode;

    public UserProfileModel() {
    }

    public String getUserName() {
        return this.userName;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public String getCodeType() {
        return this.codeType;
    }

    /**
     * This class never assigns the field, so it may be null; check it before calling
     * getOriginalUrl.
     */
    public WxMiniCode getWxMiniCode() {
        return this.wxMiniCode;
    }

    /**
     * The doctor's WeChat mini-program code; originalUrl is the image URL.
     */
    public static class WxMiniCode extends BaseModel {
        /**
         * Read-only as well: there is a getter and no setter.
         */
        private String originalUrl;

        public WxMiniCode() {
        }

        public String getOriginalUrl() {
            return this.originalUrl;
        }
    }
}
