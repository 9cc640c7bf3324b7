/*
 * Bundles the extra data for one call: service details, an order number, a token, a remaining
 * time, a message id and the lawyer's id, name and portrait. Every field is a plain property with
 * no checks, so all values come back exactly as they were set.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 通话扩展信息
 */
public class CallExtRes {
    private String serviceName;
    /**
     * Boxed Integer that is null when unset; unboxing it directly into an int throws
     * NullPointerException.
     */
    private Integer serviceType;
    private String orderNo;
    private String token;
    /**
     * Boxed Long with no unit recorded here; it is null when unset, so callers must null-check it
     * before doing arithmetic.
     */
    private Long remainingTime;
    private String msgId;
    private String lawyerId;
    private String lawyerName;
    private String portrait;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(Long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
