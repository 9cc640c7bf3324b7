/*
 * Describes one offer with an id, an icon, a title, a maxTime and an amount, as a Serializable
 * value with plain accessors.
 */
package com.android.law.lawyer.model.response;

import java.io.Serializable;

/**
 * @Description: 推广服务
 */
public class ExtensionRes implements Serializable {
    private String id;
    private String icon;
    private String title;
    private String maxTime;
    /**
     * amount is a double, so decimal money values such as 0.1 are stored in binary floating point;
     * round or format the value before showing it instead of printing the raw number.
     */
    private double amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
