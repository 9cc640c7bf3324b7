/*
 * Case filing details: court name, progress text, apply time, case state and the filing documents.
 * The registration form, payment book and receipt are single strings, while the evidence is a list
 * of FileRes. The class is Serializable, so the whole record can be passed between components in
 * one piece.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 立案信息
 */
public class FilingMsgRes extends BaseResponse implements Serializable {
    /**
     * 进展内容
     */
    private String reason;
    /**
     * 法院名称
     */
    private String courtName;
    /**
     * 案件状态(0:立案中、1:已立案、2:二审中、3:已结案)
     */
    private int caseState;
    /**
     * id
     */
    private String id;
    /**
     * 接案时间
     */
    private String applyTime;
    /**
     * 登记表
     */
    private String registrationForm;
    /**
     * 证据清单
     */
    private List<FileRes> evidenceList;
    /**
     * 缴费凭证
     */
    private String paymentBook;
    /**
     * 凭证回执
     */
    private String paymentReceipt;

    public String getPaymentReceipt() {
        return paymentReceipt;
    }

    public void setPaymentReceipt(String paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    public String getPaymentBook() {
        return paymentBook;
    }

    public void setPaymentBook(String paymentBook) {
        this.paymentBook = paymentBook;
    }

    /**
     * The list is held by reference, so changing the list that was passed to the setter also
     * changes what this getter returns.
     */
    public List<FileRes> getEvidenceList() {
        return evidenceList;
    }

    public void setEvidenceList(List<FileRes> evidenceList) {
        this.evidenceList = evidenceList;
    }

    public String getRegistrationForm() {
        return registrationForm;
    }

    public void setRegistrationForm(String registrationForm) {
        this.registrationForm = registrationForm;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Int state code per the field comment: 0 filing, 1 filed, 2 second instance, 3 closed.
     * Because the field is a primitive, a record whose state is never set keeps 0, which reads as
     * filing in progress.
     */
    public int getCaseState() {
        return caseState;
    }

    public void setCaseState(int caseState) {
        this.caseState = caseState;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
