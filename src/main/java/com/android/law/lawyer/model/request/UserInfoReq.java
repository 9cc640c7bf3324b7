/*
 * Profile update body that wraps every field in one nested object, so the JSON reads
 * {"upUserInfo":{...}} instead of flat keys.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;

/**
 * @Description: 修改个人资料
 */
public class UserInfoReq extends BaseRequest {
    /**
     * While null the key is left out and the body is just {}.
     */
    private UpUserInfo upUserInfo;

    public UpUserInfo getUpUserInfo() {
        return upUserInfo;
    }

    public void setUpUserInfo(UpUserInfo upUserInfo) {
        this.upUserInfo = upUserInfo;
    }

    /**
     * 个人资料
     */
    public static class UpUserInfo {
        /**
         * Being a static nested class, it can be created and serialized without an outer
         * UserInfoReq instance.
         */
        private String portrait;
        private String name;
        private String address;
        /**
         * birthday and sex are plain Strings; their format is up to the caller.
         */
        private String birthday;
        private String sex;
        /**
         * The region keys here are all lowercase (provincecode), unlike LawattestionReq's
         * provinceCode, so the same values go out under different keys in the two bodies.
         */
        private String provincecode;
        private String citycode;
        private String countycode;

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvincecode() {
            return provincecode;
        }

        public void setProvincecode(String provincecode) {
            this.provincecode = provincecode;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getCountycode() {
            return countycode;
        }

        public void setCountycode(String countycode) {
            this.countycode = countycode;
        }
    }
}
