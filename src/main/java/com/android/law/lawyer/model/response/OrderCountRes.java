/*
 * Order count response with the in-progress and finished totals. Both are strings, so a count such
 * as "3" must be parsed before any arithmetic or comparison.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

/**
 * @Description: 订单量
 */
public class OrderCountRes extends BaseResponse {
    /**
    *处理中的订单数量
     */
    private String underwayCount;
    /**
     *已处理完成的订单数量
     */
    private String finishCount;

    public String getUnderwayCount() {
        return underwayCount;
    }

    public void setUnderwayCount(String underwayCount) {
        this.underwayCount = underwayCount;
    }

    public String getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }
}
