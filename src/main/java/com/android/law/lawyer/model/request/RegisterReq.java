/*
 * Registration body of phone, password, passKey and rtype; any field left null is left out of the
 * JSON.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;

/**
 * @Description: 注册
 */
public class RegisterReq extends BaseRequest {
    private String phone;
    private String password;
    private String passKey;
    /**
     * Takes the role code that BaseActivity.RTYPE holds.
     */
    private String rtype;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassKey() {
        return passKey;
    }

    public void setPassKey(String passKey) {
        this.passKey = passKey;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }
}
