/*
 * Holds a card number and a bank name plus a deleteFlag boolean, as a Serializable value with
 * plain accessors. deleteFlag defaults to false, and its getter follows the boolean isX naming
 * rather than getX.
 */
package com.android.law.lawyer.model.response;

import java.io.Serializable;

/**
 * @Description: 银行卡
 */
public class BankRes implements Serializable {
    private String cardNo;
    private String bankName;
    private boolean deleteFlag;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
