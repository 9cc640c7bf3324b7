/*
 * Response carrying two LawListRes lists, the recommended entries in recomd and this week's picks
 * in week. Each list is null until set, so either one may be missing.
 */
package com.android.law.lawyer.model.response;

import com.android.law.lawyer.base.BaseResponse;

import java.util.List;

/**
 * @Description:获取推荐列表和本周精选列表
 */
public class WeekAndRecRes  extends BaseResponse {
    /**
     * 推荐
     */
    private List<LawListRes> recomd;

    public List<LawListRes> getRecomd() {
        return recomd;
    }

    public void setRecomd(List<LawListRes> recomd) {
        this.recomd = recomd;
    }

    public List<LawListRes> getWeek() {
        return week;
    }

    public void setWeek(List<LawListRes> week) {
        this.week = week;
    }

    /**
     * 本周精选
     */
    private List<LawListRes> week;

}
