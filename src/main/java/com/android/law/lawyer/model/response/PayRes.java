/*
 * Payment record returned by the server: the record id, lawyer name and id, order number, payment
 * account info and rsBody, the string Alipay needs. It is Serializable, so it can be passed
 * between screens as one object.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.io.Serializable;

public class PayRes extends BaseResponse implements Serializable {
    /**
    *id（类型：String）
     */
    private String id;
    /**
    *律师名称（类型：String）
     */
    private String lawyerName;
    /**
    *律师id（类型：String）
     */
    private String lawyerId;
    /**
    *订单号（类型：String）
     */
    private String orderNo;
    /**
    *支付账户信息（类型：String）
     */
    private String payFor;
    /**
    *支付宝需要的
     */
    private String rsBody;

    /**
     * Per its field comment this is the string needed by Alipay; it is stored and returned
     * unchanged and is not parsed here.
     */
    public String getRsBody() {
        return rsBody;
    }

    public void setRsBody(String rsBody) {
        this.rsBody = rsBody;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Payment account info as a String, whereas OrderRes keeps its payfor value as an int.
     */
    public String getPayFor() {
        return payFor;
    }

    public void setPayFor(String payFor) {
        this.payFor = payFor;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }
}
