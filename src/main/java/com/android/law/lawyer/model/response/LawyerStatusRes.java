/*
 * Response with the lawyer's business state as an int: per the field comment, 0 default, 1 open, 2
 * resting, 3 off duty.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

/**
 * @Description: 律师当前接单状态
 */
public class LawyerStatusRes extends BaseResponse {
    /**
    *营业状态(默认:0 营业:1 休息:2 下班:3) （类型：int）
     */
    private int businessState;

    public int getBusinessState() {
        return businessState;
    }

    public void setBusinessState(int businessState) {
        this.businessState = businessState;
    }
}
