/*
 * Holds two strings, url and uuid, read and written through plain accessors with no validation.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 扫码内容
 */
public class ScanRes {
    private String url;
    private String uuid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
