/*
 * Event object that holds three strings: a message id, a project name and an agreement id. It
 * declares no constructor, so each field stays null until its setter is called, and the sender
 * must fill the fields before use.
 */
package com.android.law.lawyer.model.eventbus;

public class EventSendAgreement {

    private String msgId;
    private String projectName;
    private String agreementId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }
}
