/*
 * Carries two lists of strings, image URLs and titles. It is Serializable and not a BaseRequest,
 * so it can travel as an Intent extra when both lists are serializable, as ArrayList is.
 */
package com.android.law.lawyer.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 图片浏览
 */
public class ImageBrowseObject implements Serializable {
    private List<String> imageUrls;
    private List<String> titles;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
