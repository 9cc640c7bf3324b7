/*
 * Holds the descriptive fields of one book entry: an id, a title, a syllabus and two further
 * references, htmlFileId and coverFile, all as plain Strings. Nothing here resolves or loads those
 * references; they are only stored and returned.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 法律书籍
 */
public class ChinaLawRes {
    private String id;
    private String title;
    private String htmlFileId;
    private String coverFile;
    private String syllabus;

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

    public String getHtmlFileId() {
        return htmlFileId;
    }

    public void setHtmlFileId(String htmlFileId) {
        this.htmlFileId = htmlFileId;
    }

    public String getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(String coverFile) {
        this.coverFile = coverFile;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }
}
