/*
 * Repeats the sys_token and userid fields of LoginRes without inheriting from it, and adds a bind
 * value and three profile strings: openid, headimgurl and nickname.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 第三方登录
 */
public class LoginWxRes {
    /**
     * bind is a String, not a boolean, so checking it means comparing text, and it is null when
     * never set.
     */
    private String bind;
    private String sys_token;
    private String userid;
    private String openid;
    private String headimgurl;
    private String nickname;

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
