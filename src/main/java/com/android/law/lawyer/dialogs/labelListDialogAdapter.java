/*
 * Backs a ListView with a TypeRes list, drawing one row per item in list order.
 */
package com.android.law.lawyer.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.TypeRes;

import java.util.List;

/**
 * Rows of labelListDialog: each label's name and whether it is selected. Works on the dialog's
 * own list, so changed selected flags show after notifyDataSetChanged.
 */
public class labelListDialogAdapter extends BaseAdapter {

    private Context context;
    /**
     * The very list object the caller passed; items the caller adds or removes show in getCount on
     * the next refresh.
     */
    private List<TypeRes> list;

    public labelListDialogAdapter(Context context, List<TypeRes> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; text and image are both set on every call, so a reused row never
        // keeps the previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_labellistdialog, parent, false);
        }
        TypeRes item = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView_name)).setText(item.getName());
        ((ImageView) convertView.findViewById(R.id.imageView_select))
                .setImageResource(item.isSelected() ? R.mipmap.danxuan_xuanzhong : R.mipmap.danxuan);
        return convertView;
    }
}
