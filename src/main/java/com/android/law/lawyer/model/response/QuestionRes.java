/*
 * Holds one question entry with its id, its title, the asker's portrait and name, a creation time
 * and an answer count, as a Serializable value with plain accessors.
 */
package com.android.law.lawyer.model.response;

import java.io.Serializable;

/**
 * @Description: 问题
 */
public class QuestionRes implements Serializable {
    private String id;
    private String title;
    private String portrait;
    private String userName;
    private String createTime;
    /**
     * answersCount is a String, so counts compare as text and "10" sorts before "9"; parse it
     * before sorting or adding.
     */
    private String answersCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAnswersCount() {
        return answersCount;
    }

    public void setAnswersCount(String answersCount) {
        this.answersCount = answersCount;
    }
}
