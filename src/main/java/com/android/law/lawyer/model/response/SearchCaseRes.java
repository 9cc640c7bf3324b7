/*
 * Case search response that wraps a single CaseRes under cDisputeCases, read with
 * getcDisputeCases.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

/**
 * @Description: 查询案件信息
 */
public class SearchCaseRes extends BaseResponse {
    /**
    *案件信息（类型：CaseRes）
     */
    private CaseRes cDisputeCases;

    public CaseRes getcDisputeCases() {
        return cDisputeCases;
    }

    public void setcDisputeCases(CaseRes cDisputeCases) {
        this.cDisputeCases = cDisputeCases;
    }
}
