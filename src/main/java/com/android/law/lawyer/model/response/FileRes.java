/*
 * Describes one file reference through several overlapping fields: id and fileId, name and
 * fileName, contentType and fileType, plus a cover. Nothing keeps these pairs in sync, so each
 * reader must know which of them were filled. CaseRes is Serializable and holds a list of these,
 * so this class is Serializable as well.
 */
package com.android.law.lawyer.model.response;

import java.io.Serializable;

/**
 * @Description: 文件
 */
public class FileRes implements Serializable {
    private String id;
    private String contentType;
    private String name;
    private String fileId;
    private String fileType;
    private String fileName;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
