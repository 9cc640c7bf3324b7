/*
 * Event object with one refresh flag, set by the constructor and changeable later through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//登录
public class EventLogin {
    private boolean isRefersh;

    public EventLogin(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
