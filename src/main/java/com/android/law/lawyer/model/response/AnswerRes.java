/*
 * Groups the fields of one answer entry, tied to a question through questionId, behind plain
 * getters and setters. Nothing is validated or derived, and unlike several sibling types in this
 * package the class is not Serializable.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 回答
 */
public class AnswerRes {
    private String id;
    private String questionId;
    private String asContent;
    private String portrait;
    private String lawyerName;
    private String createTime;
    /**
     * likeCount and views are Strings, so they compare as text, where "10" sorts before "9"; parse
     * them before sorting or adding.
     */
    private String likeCount;
    private String views;
    /**
     * Primitive int, so it reads 0 when never set and cannot tell a missing value from an explicit
     * zero.
     */
    private int isAdopt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAsContent() {
        return asContent;
    }

    public void setAsContent(String asContent) {
        this.asContent = asContent;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getIsAdopt() {
        return isAdopt;
    }

    public void setIsAdopt(int isAdopt) {
        this.isAdopt = isAdopt;
    }
}
