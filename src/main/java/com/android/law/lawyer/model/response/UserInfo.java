/*
 * Holds one user's profile as it comes back from a response. Every field is reached only through
 * its getter and setter. When the bean is parsed with JsonUtil.getObj, fastjson fills it through
 * those setters, so property names such as provincecode must match the response keys exactly,
 * lower case included.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 个人资料
 */
public class UserInfo {
    private String userId;
    private String portrait;
    private String name;
    private String address;
    private String birthday;
    /**
     * Age is kept as text rather than a number, so it is shown exactly as received and never
     * converted.
     */
    private String age;
    /**
     * The three region codes are separate strings, one per level, and nothing here checks that
     * they agree with each other.
     */
    private String provincecode;
    private String citycode;
    private String countycode;
    /**
     * sex and starLevel are primitives, so a response that omits them leaves 0 and 0.0 rather than
     * null.
     */
    private int sex;
    private float starLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(float starLevel) {
        this.starLevel = starLevel;
    }
}
