/*
 * Event object that holds a single refresh flag, given at construction and replaceable through the
 * setter.
 */
package com.android.law.lawyer.model.eventbus;

//更新律师认证事件
public class EventLawRenzheng {
    private boolean isRefersh;

    public EventLawRenzheng(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setIsRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }
}
