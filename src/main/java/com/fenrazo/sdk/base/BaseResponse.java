/*
 * A generic reply wrapper that is read-only from outside: it has getters but no setters and no
 * constructor arguments.
 */
package com.fenrazo.sdk.base;

/**
 * Envelope of every server reply: {"code":int,"message":String,"content":T}.
 */
public class BaseResponse<T> {

    /**
     * The code the server sends for a successful call.
     */
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;
    private T content;

    public boolean isSuccess() {
        // An int code that is never set stays 0, and 0 does not count as success.
        return this.code == SUCCESS_CODE;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public T getContent() {
        return this.content;
    }
}
