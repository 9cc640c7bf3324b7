/*
 * Order details: order number, times, service name and the embedded LawServiceRes, user and lawyer
 * ids, portrait, address, fee and paid amount, rating, plus two nested parts. OrderRemaining holds
 * the current stage and its remaining time, and Certify holds the certification data. The outer
 * class, both nested classes and the embedded service all implement Serializable, which the order
 * needs to be written as one object; a member type that did not would make that fail with
 * NotSerializableException.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.io.Serializable;

/**
 * @Description: 订单基本信息（和律师信息）
 */
public class OrderRes extends BaseResponse implements Serializable {
    /**
    *订单号码（类型：String）
     */
    private String orderNo;
    /**
    *收单时间（类型：String）
     */
    private String createTime;
    /**
    *服务名称（类型：String）
     */
    private String name;
    /**
     * Full service item for this order. LawServiceRes is Serializable too, which this object needs
     * in order to serialize.
     */
    private LawServiceRes serviceinfo;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 头像
     */
    private String portrait;
    /**
    *地址信息（类型：String）
     */
    private String address;
    /**
    *服务费用（类型：double）
     */
    private double serviceMoney;
    /**
    *是否实名认证（类型：Certify）
     */
    private Certify certification;
    /**
    *订单剩余时长（类型：OrderRemaining）
     */
    private OrderRemaining orderRemaining;
    /**
     * 律师id
     */
    private String lawyerId;

    /**
     * Expiration time as a raw string with no stated format. It is separate from orderFinishTime
     * and from the countdown in OrderRemaining.
     */
    private String expirationTime;

    /**
     * 实际付款金额
     */
    private String actualPaymentAmount;
    /**
     * 用户咨询的支付单ID
     */
    private int payfor;

    /**
     * 是否存在评价信息
     */
    private String useRevaluation;

    public String getUseRevaluation() {
        return useRevaluation;
    }

    public void setUseRevaluation(String useRevaluation) {
        this.useRevaluation = useRevaluation;
    }

    /**
     * Star rating as a boxed Float: it is null until set, so check for null before unboxing. The
     * useRevaluation string is the separate field for whether a rating exists.
     */
    public Float getUseRevaluationStarLevel() {
        return useRevaluationStarLevel;
    }

    public void setUseRevaluationStarLevel(Float useRevaluationStarLevel) {
        this.useRevaluationStarLevel = useRevaluationStarLevel;
    }

    /**
     * 评价等级
     */
    private Float useRevaluationStarLevel;

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public OrderRemaining getOrderRemaining() {
        return orderRemaining;
    }

    public void setOrderRemaining(OrderRemaining orderRemaining) {
        this.orderRemaining = orderRemaining;
    }

    /**
     * Remaining service days as a boxed Long: null when never set, which is different from 0 days
     * left.
     */
    public Long getServiceRemainingDays() {
        return serviceRemainingDays;
    }

    public void setServiceRemainingDays(Long serviceRemainingDays) {
        this.serviceRemainingDays = serviceRemainingDays;
    }

    /**
     * 服务剩余天数
     */
    private Long serviceRemainingDays;

    /**
     * 订单结束时间
     */
    private String orderFinishTime;

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public LawServiceRes getServiceinfo() {
        return serviceinfo;
    }

    public void setServiceinfo(LawServiceRes serviceinfo) {
        this.serviceinfo = serviceinfo;
    }

    public Certify getCertification() {
        return certification;
    }

    public void setCertification(Certify certification) {
        this.certification = certification;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getActualPaymentAmount() {
        return actualPaymentAmount;
    }

    public void setActualPaymentAmount(String actualPaymentAmount) {
        this.actualPaymentAmount = actualPaymentAmount;
    }

    /**
     * The field comment calls this a payment record id, but it is a primitive int, so an unset
     * value reads as 0.
     */
    public int getPayfor() {
        return payfor;
    }

    public void setPayfor(int payfor) {
        this.payfor = payfor;
    }

    /**
     * Timing state for the order's current stage. It is nested and Serializable so it travels with
     * the order.
     */
    public static class OrderRemaining implements Serializable {
        /**
        *最后一次状态变更时间间隔（类型：Long）
         */
        private Long lastChangeStateTime;
        /**
        *订单状态阶段（1，2，3，4，5，6,7,8）（类型：int）
         */
        private int orderState;
        /**
        *剩余时间（类型：Long）
         */
        private Long remainingTime;

        /**
         * Time since the last state change, as a boxed Long with no unit stated in this class; it
         * is null until set.
         */
        public Long getLastChangeStateTime() {
            return lastChangeStateTime;
        }

        public void setLastChangeStateTime(Long lastChangeStateTime) {
            this.lastChangeStateTime = lastChangeStateTime;
        }

        /**
         * Stage code. The field comment lists 1 to 8, so the default 0 means no stage was set.
         */
        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        /**
         * Remaining time is a boxed Long with no unit given here, and it can be null.
         */
        public Long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(Long remainingTime) {
            this.remainingTime = remainingTime;
        }
    }

    /**
     * Certification details: company, name, and years in practice, which are held twice, as
     * employmentYearInt and employmentYear.
     */
    public static class Certify implements Serializable{
        /**
        *公司名（类型：String）
         */
        private String company;
        /**
        *	执业年限（类型：String）
         */
        private String employmentYearInt;
        /**
         * Second years-in-practice field, with no comment. Both fields are strings, and nothing in
         * this class keeps them in step.
         */
        private String employmentYear;
        /**
        *name（类型：String）
         */
        private String name;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getEmploymentYearInt() {
            return employmentYearInt;
        }

        public void setEmploymentYearInt(String employmentYearInt) {
            this.employmentYearInt = employmentYearInt;
        }

        public String getEmploymentYear() {
            return employmentYear;
        }

        public void setEmploymentYear(String employmentYear) {
            this.employmentYear = employmentYear;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
