/*
 * Event object with one refresh flag, set by the constructor and changeable later through its
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//更新用户认证状态
public class EventUserStaus {
    private boolean isRefersh;

    public EventUserStaus(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
