/*
 * Request for updating service items. It holds a list of LawServiceRes, the same type the
 * responses use, so items that were fetched can be edited and sent back.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;
import com.android.law.lawyer.model.response.LawServiceRes;

import java.util.List;

/**
 * @Description: 更新服务项
 */
public class ServiceReq extends BaseRequest {
    /**
     * 服务项数组
     */
    private List<LawServiceRes> laServiceModels;

    public List<LawServiceRes> getLaServiceModels() {
        return laServiceModels;
    }

    public void setLaServiceModels(List<LawServiceRes> laServiceModels) {
        this.laServiceModels = laServiceModels;
    }
}
