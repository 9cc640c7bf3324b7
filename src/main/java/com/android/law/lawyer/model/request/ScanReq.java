/*
 * Body holding uuid and asid; OkHttpUtils.postScan sends it like any other post, and a null field
 * is left out.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;

/**
 * @Description: 扫码登录
 */
public class ScanReq extends BaseRequest {
    private String uuid;
    private String asid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAsid() {
        return asid;
    }

    public void setAsid(String asid) {
        this.asid = asid;
    }
}
