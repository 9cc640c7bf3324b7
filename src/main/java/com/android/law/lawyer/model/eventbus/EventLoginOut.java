/*
 * Event object that holds a single refresh flag, given at construction and replaceable through the
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//退出登录 事件
public class EventLoginOut {
    private boolean isRefersh;

    public EventLoginOut(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
