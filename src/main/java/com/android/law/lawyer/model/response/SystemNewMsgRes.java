/*
 * Wraps one string, msgContent, behind a getter and setter; it stays null until set.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 最新系统消息
 */
public class SystemNewMsgRes {
    private String msgContent;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
