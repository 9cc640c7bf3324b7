/*
 * Record of one promotion purchase, as listed in the promotion service list: the lawyer who paid,
 * which promotion service, the amount paid, the serial number and the active start and end times.
 * It implements Serializable, so an entry can be put into an Intent or Bundle as one object. Every
 * field, including the amount, the times and the status codes, is a String.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.io.Serializable;

/**
 * @Description: 推广服务列表
 */
public class ExtensionPayRes extends BaseResponse implements Serializable {
    /**
    *记录创建时间
     */
    private String createTime;
    /**
    *结束时间
     */
    private String endTime;
    /**
    *推广id
     */
    private String id;
    /**
    *律师Id
     */
    private String lawyerId;
    /**
    *推广服务id
     */
    private String marketingServiceId;
    /**
    *实付金额
     */
    private String payAmount;
    /**
    *支付类型(0:无状态 1:推广费用)
     */
    private String payFor;
    /**
    *流水号
     */
    private String recNo;
    /**
    *记录标识（0正常 1删除）
     */
    private String rtype;
    /**
    *开始时间
     */
    private String startTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    /**
     * Payment type code held as text; per the field comment "0" means no status and "1" means a
     * promotion fee. Checks must compare strings, for example "1".equals(getPayFor()).
     */
    public String getPayFor() {
        return payFor;
    }

    public void setPayFor(String payFor) {
        this.payFor = payFor;
    }

    public String getRecNo() {
        return recNo;
    }

    public void setRecNo(String recNo) {
        this.recNo = recNo;
    }

    /**
     * Record flag per its field comment: "0" is normal and "1" is deleted. A null means no flag
     * was set.
     */
    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
