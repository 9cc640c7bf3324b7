// Stand-in for VerticalRollingTextView's DataSetAdapter (com.xiaosu): the texts to roll, one per item.
package com.xiaosu;

import java.util.List;

public abstract class DataSetAdapter<T> {

    private final List<T> data;

    public DataSetAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract String text(T obj);

    int getItemCount() {
        return data.size();
    }

    String getText(int index) {
        return text(data.get(index));
    }
}
