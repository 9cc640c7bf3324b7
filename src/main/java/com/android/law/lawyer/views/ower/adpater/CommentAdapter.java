/*
 * Binds client comments into rows showing the portrait, order number, order time, name, star
 * rating and comment text.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;
import android.widget.RatingBar;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.CommentRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class CommentAdapter extends CommAdapter<CommentRes> {
    public String userid;

    public CommentAdapter(Context context, List<CommentRes> lists) {
        super(context, lists, R.layout.adapter_comment);
    }

    @Override
    public void convert(ViewHolder holder, CommentRes data) {
        // The portrait id is appended to a fixed download endpoint and shown as a rounded image.
        holder.setImageRound(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + data.getPortrait());
        holder.setText(R.id.textView_orderno, data.getOrderNo());
        holder.setText(R.id.textView_time, TimeUtil.getChatTime(data.getOrderTime()));
        holder.setText(R.id.textView_name, data.getName());
        RatingBar driving_ratingbar = holder.getView(R.id.driving_ratingbar);
        // The star level from the comment is passed straight to the RatingBar, so how it displays
        // depends on the layout's star settings.
        driving_ratingbar.setRating(data.getUseRevaluationStarLevel());
        // The comment text goes last into its own view, after the rating has been set on the same
        // reused row.
        holder.setText(R.id.textView_content, data.getUseRevaluation());
    }
}
