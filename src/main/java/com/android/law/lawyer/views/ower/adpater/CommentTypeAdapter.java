/*
 * Binds comment categories as selectable chips: each item's name is shown, and its selected flag
 * picks the text colour and the background.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.TypeRes;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class CommentTypeAdapter extends CommAdapter<TypeRes> {

    public CommentTypeAdapter(Context context, List<TypeRes> lists) {
        super(context, lists, R.layout.adapter_commenttype);
    }

    @Override
    public void convert(ViewHolder holder, TypeRes data) {
        holder.setText(R.id.textView_name, data.getName());
        TextView textView_name = holder.getView(R.id.textView_name);
        LinearLayout layout_1 = holder.getView(R.id.layout_1);
        // Both branches set the colour and the background, so a reused row never keeps the look of
        // the item it showed before; a selected item gets white text on the selected shape.
        if (data.isSelected()) {
            textView_name.setTextColor(context.getResources().getColor(R.color._ffffff));
            layout_1.setBackgroundResource(R.drawable.shape_comment_type);
        } else {
            layout_1.setBackgroundResource(R.drawable.shape_comment_type_null);
            textView_name.setTextColor(context.getResources().getColor(R.color._FF404A));
        }
    }


}
