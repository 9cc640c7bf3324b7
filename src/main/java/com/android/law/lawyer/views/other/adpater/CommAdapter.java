/*
 * Adapts a list to rows generically. getView fetches a recycled or new ViewHolder for the row
 * layout, passes it with the item to the subclass's convert, and returns the holder's root view.
 */
package com.android.law.lawyer.views.other.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the caller's own list (kept by reference, so notifyDataSetChanged shows changes).
 * Subclasses fill one row in convert.
 */
public abstract class CommAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> mDatas;
    private int layoutId;

    public CommAdapter(Context context, List<T> mDatas, int layoutId) {
        this.context = context;
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // There is no range check here; list views ask only for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
