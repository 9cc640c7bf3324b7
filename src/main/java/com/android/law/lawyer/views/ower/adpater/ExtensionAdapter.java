/*
 * Binds promotion offers into rows with an icon, a title, a daily price and a line about the
 * queue.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;
import android.text.TextUtils;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.ExtensionRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class ExtensionAdapter extends CommAdapter<ExtensionRes> {
    public ExtensionAdapter(Context context, List<ExtensionRes> lists) {
        super(context, lists, R.layout.adapter_extension);
    }

    @Override
    public void convert(ViewHolder holder, ExtensionRes data) {
        holder.setImage(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + data.getIcon());
        holder.setText(R.id.textView_username, data.getTitle());
        // The price is shown with a yuan sign in front and a per-day suffix after it.
        holder.setText(R.id.textView_price, "￥" + data.getAmount() + "/天");
        // When a max time is present, the text shows the date the queue reaches, shortened by
        // TimeUtil; a null or empty max time shows the no-queue text instead.
        if (data.getMaxTime() != null && !TextUtils.isEmpty(data.getMaxTime())) {
            holder.setText(R.id.textView_des, "当前推荐已排到" + TimeUtil.getTimeToshort(data.getMaxTime()) + "，可预约");
        } else {
            holder.setText(R.id.textView_des, "当前无需排队，可直接上线");
        }
    }


}
