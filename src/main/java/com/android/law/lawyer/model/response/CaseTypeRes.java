/*
 * One holder carries two unrelated label pairs: caseName with caseType, and msgName with msgType.
 * Nothing links the pairs, so a reader must pick the pair it needs and expect the other to be null
 * if it was never set.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 案例类型/消息类型
 */
public class CaseTypeRes {
    private String caseName;
    private String caseType;
    private String msgName;
    private String msgType;

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
