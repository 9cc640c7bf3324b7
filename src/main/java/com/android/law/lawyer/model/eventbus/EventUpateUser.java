/*
 * Event object that holds a single refresh flag, given at construction and replaceable through the
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//更新用户 事件
public class EventUpateUser {
    private boolean isRefersh;

    public EventUpateUser(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
