/*
 * Holds one string, typename, behind a plain getter and setter with no validation; it stays null
 * until set.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 协议模板
 */
public class AgreementModuleRes {
    private String typename;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
