/*
 * Holds one review entry: the reviewer's portrait and name, the order number and time, the review
 * text and a star level. All members are plain accessors with no range checks.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 评价
 */
public class CommentRes {
    private String portrait;
    private String orderNo;
    private String orderTime;
    private String name;
    private String useRevaluation;
    /**
     * A float, so half-star values such as 4.5 fit; it defaults to 0.0 when unset, and nothing
     * clamps it to a range.
     */
    private float useRevaluationStarLevel;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseRevaluation() {
        return useRevaluation;
    }

    public void setUseRevaluation(String useRevaluation) {
        this.useRevaluation = useRevaluation;
    }

    public float getUseRevaluationStarLevel() {
        return useRevaluationStarLevel;
    }

    public void setUseRevaluationStarLevel(float useRevaluationStarLevel) {
        this.useRevaluationStarLevel = useRevaluationStarLevel;
    }
}
