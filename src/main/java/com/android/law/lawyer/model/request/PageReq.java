/*
 * Paging and filter body shared by list requests. pageNo and pageSize pick the page, and the
 * String fields narrow or label the query; they are left out of the JSON while null.
 */
package com.android.law.lawyer.model.request;

import com.android.law.lawyer.base.BaseRequest;

import java.util.List;

/**
 * @Description: 分页请求参数
 */
public class PageReq extends BaseRequest {
    /**
     * An int, so it is always sent, as 0 when never set; callers set it for each page they load.
     */
    private int pageNo;
    /**
     * Also always sent, as 0 when unset.
     */
    private int pageSize;
    private String otype;
    private String keyword;
    private String sType;
    private String time;
    private String msgId;
    /**
     * Sent as a JSON array of numbers, for example [1,2]; a null list leaves the key out.
     */
    private List<Integer> msgType;
    private String caseType;
    private String startLevel;
    /**
     * Takes the role code that BaseActivity.RTYPE holds.
     */
    private String pType;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOtype() {
        return otype;
    }

    public void setOtype(String otype) {
        this.otype = otype;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The getter and setter keep the lowercase letter after get and set, as getpType does further
     * down.
     */
    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public List<Integer> getMsgType() {
        return msgType;
    }

    public void setMsgType(List<Integer> msgType) {
        this.msgType = msgType;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(String startLevel) {
        this.startLevel = startLevel;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
