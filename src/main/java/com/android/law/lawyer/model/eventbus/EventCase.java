/*
 * Event object with a single refresh flag, set by the constructor and changeable through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//案例 事件
public class EventCase {
    private boolean isRefersh;

    public EventCase(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
