/*
 * Body for submitting a lawyer's qualification: identity, organization, region, years in practice
 * and certificate data, plus several lists of photos and documents. It does not extend
 * BaseRequest, and post does not need it to, since post takes any Object.
 */
package com.android.law.lawyer.model.request;

import java.util.List;

/**
 * @Description: 律师资质
 */
public class LawattestionReq {
    private String id;
    private String name;
    private String idNo;
    private String organization;
    /**
     * A free-text area that is sent beside three separate region codes.
     */
    private String area;
    /**
     * The codes are Strings, so a code with leading zeros such as "0101" goes out intact rather
     * than as 101.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * A String, so the year goes out quoted in the JSON.
     */
    private String employmentYear;
    private String certificateOfEmployment;
    /**
     * Each list goes out as a JSON array; a null list is left out, while an empty list is sent as
     * [].
     */
    private List<String> practiceAreas;
    /**
     * The four lists are independent keys, and setting one never fills the others.
     */
    private List<String> idPhotos;
    private List<String> qualificationCertificate;
    /**
     * Like the other lists, this is null until set and then omitted from the body.
     */
    private List<String> businessLicense;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getEmploymentYear() {
        return employmentYear;
    }

    public void setEmploymentYear(String employmentYear) {
        this.employmentYear = employmentYear;
    }

    public String getCertificateOfEmployment() {
        return certificateOfEmployment;
    }

    public void setCertificateOfEmployment(String certificateOfEmployment) {
        this.certificateOfEmployment = certificateOfEmployment;
    }

    public List<String> getPracticeAreas() {
        return practiceAreas;
    }

    public void setPracticeAreas(List<String> practiceAreas) {
        this.practiceAreas = practiceAreas;
    }

    public List<String> getIdPhotos() {
        return idPhotos;
    }

    public void setIdPhotos(List<String> idPhotos) {
        this.idPhotos = idPhotos;
    }

    public List<String> getQualificationCertificate() {
        return qualificationCertificate;
    }

    public void setQualificationCertificate(List<String> qualificationCertificate) {
        this.qualificationCertificate = qualificationCertificate;
    }

    public List<String> getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(List<String> businessLicense) {
        this.businessLicense = businessLicense;
    }
}
