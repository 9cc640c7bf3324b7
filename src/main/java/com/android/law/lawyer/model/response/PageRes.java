/*
 * Wraps a single String, data, so any paged content arrives as unparsed text.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 分页数据
 */
public class PageRes {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
