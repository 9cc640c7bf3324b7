/*
 * Event object that carries one refresh flag, set by the constructor and changeable through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//银行卡 事件
public class EventBank {
    private boolean isRefersh;

    public EventBank(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
