/*
 * Carries two strings, sys_token and userid, through plain accessors; both are null until set.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 登录
 */
public class LoginRes {
    private String sys_token;
    private String userid;

    public String getSys_token() {
        return sys_token;
    }

    public void setSys_token(String sys_token) {
        this.sys_token = sys_token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
