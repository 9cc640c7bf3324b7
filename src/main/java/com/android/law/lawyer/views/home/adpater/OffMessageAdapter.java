/*
 * Binds offline message items to rows of adapter_offmessage, showing each item's title and its
 * publish time in TimeUtil's short format.
 */
package com.android.law.lawyer.views.home.adpater;

import android.content.Context;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.OffMessageListRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class OffMessageAdapter extends CommAdapter<OffMessageListRes> {


    public OffMessageAdapter(Context context, List<OffMessageListRes> mDatas) {
        super(context, mDatas, R.layout.adapter_offmessage);
    }

    @Override
    public void convert(ViewHolder holder, OffMessageListRes address) {
        holder.setText(R.id.textView_message, address.getTitle());
        // The publish time, not a creation time, is what the row shows.
        holder.setText(R.id.textView_messagetime, TimeUtil.getTimeStringToshort(address.getPublishTime()));
    }
}
