/*
 * Pairs a version number with a download location. version_no is a primitive int that defaults to
 * 0, so an unset value compares lower than any positive version.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 版本信息
 */
public class AppVersion {
    private int version_no;
    private String down_url;

    public int getVersion_no() {
        return version_no;
    }

    public void setVersion_no(int version_no) {
        this.version_no = version_no;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
