/*
 * One service item offered by a lawyer: name, second-level type, charge, note, duration with its
 * unit, and two integer codes for billing. It is used as a response element, as the element list
 * of ServiceReq for updates, and embedded in OrderRes. It is Serializable so a single item can
 * travel with those objects.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.io.Serializable;

/**
 * @Description: 律所的服务
 */
public class LawServiceRes extends BaseResponse implements Serializable {
    /**
    *id（类型：String）
     */
    private String id;
    /**
    *计费方式（类型：Integer）
     */
    private Integer per;
    /**
    *二级类型（类型：String）
     */
    private String secondType;
    /**
    *服务类型（类型：String）
     */
    private String serviceName;
    /**
    *服务费用(单字段) （类型：String）
     */
    private String charge;

    /**
    *服务备注（类型：String）
     */
    private String mark;
    /**
    *服务时长（类型：String）
     */
    private String serviceTime;
    /**
    *服务时长单位（类型：String）
     */
    private String serviceTimeUnit;
    /**
    *服务收费方式（类型：Integer）
     */
    private Integer serviceType;

    /**
     * Billing mode is a boxed Integer, so it can be null, and unboxing it into an int without a
     * check throws NullPointerException.
     */
    public Integer getPer() {
        return per;
    }

    public void setPer(Integer per) {
        this.per = per;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The charge is text, so a value such as "200" has to be parsed before any math.
     */
    public String getCharge() {
        return charge;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceTimeUnit() {
        return serviceTimeUnit;
    }

    public void setServiceTimeUnit(String serviceTimeUnit) {
        this.serviceTimeUnit = serviceTimeUnit;
    }

    /**
     * The charge method code is also a boxed Integer and can be null as well; its values are not
     * defined in this class.
     */
    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

}
