/*
 * Describes one selectable label, with id, name and a num count all kept as Strings.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 类型标签
 */
public class TypeRes {
    private String id;
    private String name;
    private String num;
    /**
     * selected is mutable state on the item itself and defaults to false; changing it is seen by
     * every holder of the same instance.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
