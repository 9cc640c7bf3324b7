/*
 * Describes an area node that nests itself through subs, forming a tree of any depth. For a leaf,
 * subs may be null as well as empty, so code that walks the tree must check both before recursing.
 */
package com.android.law.lawyer.model.response;

import java.util.List;

/**
 * @Description: 地区
 */
public class AreaRes {
    private String adcd;
    private String adnm;
    private List<AreaRes> subs;

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdnm() {
        return adnm;
    }

    public void setAdnm(String adnm) {
        this.adnm = adnm;
    }

    public List<AreaRes> getSubs() {
        return subs;
    }

    public void setSubs(List<AreaRes> subs) {
        this.subs = subs;
    }
}
