/*
 * Carries the fields of one agreement record as ten independent properties, each read and written
 * through a plain getter and setter pair with no checks or derived values. It implements
 * Serializable, so an instance can go through Java object serialization. No serialVersionUID is
 * declared, so the JVM computes one from the class shape, and adding or removing a field changes
 * it.
 */
package com.android.law.lawyer.model.response;

import java.io.Serializable;

/**
 * @Description: 协议
 */
public class AgreementRes implements Serializable {
    private String id;
    private String projectName;
    private String createTime;
    private String content;
    /**
     * Boxed Integer, so it stays null when never set; callers unboxing it into an int must check
     * for null first.
     */
    private Integer isAgree;
    private String userName;
    private String userPortrait;
    private String lawyerName;
    /**
     * The amount is kept as a String, so no numeric parsing or rounding happens here; any
     * arithmetic must parse it first.
     */
    private String agreementamount;
    private String orderNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(Integer isAgree) {
        this.isAgree = isAgree;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getAgreementamount() {
        return agreementamount;
    }

    public void setAgreementamount(String agreementamount) {
        this.agreementamount = agreementamount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
