/*
 * Built only by OkHttpUtils, one per reply, and passed to the listener; being Serializable, it can
 * be put into an Intent or Bundle.
 */
package com.android.law.lawyer.base;

import java.io.Serializable;

/**
 * Reply envelope: url is the path given to OkHttpUtils, data the raw JSON text of the "data" node
 * (a string value unquoted, "" when absent), success means code "1".
 */
public class BaseResponse implements Serializable {
    private String url;
    /**
     * Null on the local failures (no network, HTTP error, unreadable body), so callers should test
     * isSuccess instead of comparing the code.
     */
    private String code;
    /**
     * Holds either the server's msg or the fixed failure text OkHttpUtils writes.
     */
    private String msg;
    private String data;
    /**
     * False by default and on every local failure; true only when the server's code text is "1".
     */
    private boolean success;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
