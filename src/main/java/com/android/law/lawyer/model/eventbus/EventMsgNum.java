/*
 * Event object that holds one refresh flag, set by the constructor and changeable through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

public class EventMsgNum {
    private boolean isRefersh;
    public EventMsgNum(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

}
