/*
 * Event object that carries a refresh flag and a code string, both set by the constructor. Its
 * flag setter is named setRefersh, not setIsRefersh as in the other event classes.
 */
package com.android.law.lawyer.model.eventbus;

//微信登录事件
public class EventLoginWX {
    private boolean isRefersh;
    private String code;

    public EventLoginWX(boolean isRefersh,String code) {
        this.isRefersh = isRefersh;
        this.code=code;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
