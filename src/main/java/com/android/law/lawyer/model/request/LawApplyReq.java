/*
 * Request body for a lawyer certification application; it extends BaseRequest and carries a single
 * LawattestionReq qualification object, filled through the setter before sending.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;

/**
 * @Description: 律师申请认证
 */
public class LawApplyReq extends BaseRequest {
    /**
     * 律师资质
     */
    private LawattestionReq laCertification;

    public LawattestionReq getLaCertification() {
        return laCertification;
    }

    public void setLaCertification(LawattestionReq laCertification) {
        this.laCertification = laCertification;
    }
}
