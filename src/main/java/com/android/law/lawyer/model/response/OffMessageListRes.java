/*
 * Holds one message entry with an id, a title, a publish time, content and a list of FileRes
 * attachments. CaseRes also holds FileRes items, but unlike CaseRes this class is not
 * Serializable.
 */
package com.android.law.lawyer.model.response;

import java.util.List;

/**
 * @Description: 官方消息
 */
public class OffMessageListRes {
    private String id;
    private String title;
    private String publishTime;
    private String content;
    /**
     * files may be null as well as empty, and the setter stores the given list without copying it.
     */
    private List<FileRes> files;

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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileRes> getFiles() {
        return files;
    }

    public void setFiles(List<FileRes> files) {
        this.files = files;
    }
}
