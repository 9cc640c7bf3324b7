/*
 * Event object with a single refresh flag, given at construction and replaceable later through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//订单 事件
public class EventOrder {
    private boolean isRefersh;

    public EventOrder(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
