/*
 * Request for paying for a promotion: a BaseRequest that carries one nested Pay object in the
 * paymentRecommend field. The caller builds a Pay, fills in the promotion service id, amount and
 * time window, and attaches it with setPaymentRecommend before sending.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;

/**
 * @Description: 请求支付
 */
public class PayOrderReq extends BaseRequest {
    /**
     * 推广支付请求
     */
    private Pay paymentRecommend;

    public Pay getPaymentRecommend() {
        return paymentRecommend;
    }

    public void setPaymentRecommend(Pay paymentRecommend) {
        this.paymentRecommend = paymentRecommend;
    }

    /**
     * Static nested class, so a Pay can be created without an outer PayOrderReq. All four values,
     * including the amount and both times, are plain strings, so their number and date formats are
     * whatever the caller passes in.
     */
    public static class Pay {
        /**
         * 推广id
         */
        private String marketingServiceId;
        /**
         * 金额
         */
        private String payAmount;
        /**
         * 开始时间
         */
        private String startTime;
        /**
         * 结束时间
         */
        private String endTime;

        public String getMarketingServiceId() {
            return marketingServiceId;
        }

        public void setMarketingServiceId(String marketingServiceId) {
            this.marketingServiceId = marketingServiceId;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
