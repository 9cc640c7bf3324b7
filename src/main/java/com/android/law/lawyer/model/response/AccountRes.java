/*
 * Wallet account response, with plain getters and setters on top of BaseResponse.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

/**
 * @Description: 钱包账户
 */
public class AccountRes extends BaseResponse {
    /**
     * 可提现金额
     */
    private double canCashWithdrawal;
    /**
     * 总收益
     */
    private String totalProfit;
    /**
     * 诉讼收益
     */
    private String litigationProfit;

    /**
     * Only the withdrawable amount is a double. Total and litigation profit stay strings, so this
     * is the only value that can be used in arithmetic without parsing it first.
     */
    public double getCanCashWithdrawal() {
        return canCashWithdrawal;
    }

    public void setCanCashWithdrawal(double canCashWithdrawal) {
        this.canCashWithdrawal = canCashWithdrawal;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getLitigationProfit() {
        return litigationProfit;
    }

    public void setLitigationProfit(String litigationProfit) {
        this.litigationProfit = litigationProfit;
    }
}
