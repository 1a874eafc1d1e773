/*
 * The success code and message, set through setters and read only through toString.
 */
package com.fenrazo.sdk.model;

import app.callback.BaseModel;

public class SuccessInfoModel extends BaseModel {
    private int code;
    private String message;

    public SuccessInfoModel() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The same brace format as FailInfoModel, so either can be printed in a log line.
        return "{code: " + this.code + ", message: " + this.message + "}";
    }
}
