/*
 * Body for publishing a case, sent as JSON with a title, a case type, the content and the attached
 * media.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;
import com.android.law.lawyer.model.response.FileRes;

import java.util.List;

/**
 * @Description: 发布案例
 */
public class CaseAddReq extends BaseRequest {
    private String title;
    private String caseType;
    private String content;
    /**
     * Each FileRes goes out as a nested JSON object built from its getters, not as a bare id.
     */
    private List<FileRes> mediaFileId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileRes> getMediaFileId() {
        return mediaFileId;
    }

    public void setMediaFileId(List<FileRes> mediaFileId) {
        this.mediaFileId = mediaFileId;
    }
}
