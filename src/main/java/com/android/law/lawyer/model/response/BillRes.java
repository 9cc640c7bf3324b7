/*
 * Bill summary response: four string totals (accumulated turnover, settled amount, commission
 * share and profit) plus a list of Bill entries for the detail rows. The totals are kept as text.
 * Each entry instead has a double amount and a separate int flag, and per its field comment that
 * flag, not the amount, gives whether money came in or went out.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.util.List;

/**
 * @Description: 账单
 */
public class BillRes extends BaseResponse {
    /**
     * 累计成交
     */
    private String accumulatedTurnover;
    /**
     * 已结算
     */
    private String hasCashWithdrawal;
    /**
     * 提成比重
     */
    private String proportionCommission;
    /**
     * 收益
     */
    private String profit;
    /**
     * 明细
     */
    private List<Bill> details;

    public String getAccumulatedTurnover() {
        return accumulatedTurnover;
    }

    public void setAccumulatedTurnover(String accumulatedTurnover) {
        this.accumulatedTurnover = accumulatedTurnover;
    }

    public String getHasCashWithdrawal() {
        return hasCashWithdrawal;
    }

    public void setHasCashWithdrawal(String hasCashWithdrawal) {
        this.hasCashWithdrawal = hasCashWithdrawal;
    }

    public String getProportionCommission() {
        return proportionCommission;
    }

    public void setProportionCommission(String proportionCommission) {
        this.proportionCommission = proportionCommission;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public List<Bill> getDetails() {
        return details;
    }

    public void setDetails(List<Bill> details) {
        this.details = details;
    }

    /**
     * One detail row. It is static nested, so lists of it can be built and deserialized without a
     * BillRes instance.
     */
    public static class Bill {
        /**
         * 描述
         */
        private String desc;
        /**
         * 金额
         */
        private double moneyAmount;
        /**
         * 正负（1:进账、2:出账）
         */
        private int incomeAndExpenditureType;
        /**
         * 时间
         */
        private String transactionTime;

        /**
         * Returns the direction code: per the field comment, 1 means money in and 2 means money
         * out. Any other value, including the default 0 when the field is never set, matches
         * neither case.
         */
        public int getIncomeAndExpenditureType() {
            return incomeAndExpenditureType;
        }

        public void setIncomeAndExpenditureType(int incomeAndExpenditureType) {
            this.incomeAndExpenditureType = incomeAndExpenditureType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * The amount is stored on its own. With moneyAmount 50.0 and type 2, the entry reads as
         * 50.0 going out; the direction does not come from the amount's sign.
         */
        public double getMoneyAmount() {
            return moneyAmount;
        }

        public void setMoneyAmount(double moneyAmount) {
            this.moneyAmount = moneyAmount;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }
    }
}
