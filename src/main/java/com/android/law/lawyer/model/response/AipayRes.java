/*
 * Response holding the single paystr string returned when an Alipay payment is requested.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

/**
 * @Description: 请求支付宝支付
 */
public class AipayRes extends BaseResponse {
    /**
    *支付宝支付-paystr
     */
    private String paystr;

    public String getPaystr() {
        return paystr;
    }

    public void setPaystr(String paystr) {
        this.paystr = paystr;
    }
}
