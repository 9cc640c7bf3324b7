/*
 * Event object that carries one refresh flag, set by the constructor and changeable through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

public class EventAnswer {
    private boolean isRefersh;

    public EventAnswer(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
