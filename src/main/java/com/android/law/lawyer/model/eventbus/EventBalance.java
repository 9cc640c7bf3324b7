/*
 * Event object that holds a single refresh flag, given at construction and replaceable through the
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//用户 余额 事件
public class EventBalance {
    private boolean isRefersh;

    public EventBalance(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
