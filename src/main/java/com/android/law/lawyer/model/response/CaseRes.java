/*
 * Represents one case entry with text fields and an attached media list, exposed through plain
 * accessors and marked Serializable. The medias list holds FileRes items, which are Serializable
 * too, so a whole case can be serialized as long as the list implementation itself is
 * serializable.
 */
package com.android.law.lawyer.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 案例
 */
public class CaseRes implements Serializable {
    private String id;
    private String title;
    private String content;
    private String createTime;
    /**
     * views is text, not a number, so it must be parsed before any counting.
     */
    private String views;
    private String portrait;
    private String ownerLawyer;
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through this object.
     */
    private List<FileRes> medias;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getOwnerLawyer() {
        return ownerLawyer;
    }

    public void setOwnerLawyer(String ownerLawyer) {
        this.ownerLawyer = ownerLawyer;
    }

    public List<FileRes> getMedias() {
        return medias;
    }

    public void setMedias(List<FileRes> medias) {
        this.medias = medias;
    }
}
