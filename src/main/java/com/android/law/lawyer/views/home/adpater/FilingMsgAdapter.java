/*
 * Binds filing records to rows of adapter_filingmsg. Each row shows the court name, the reason and
 * the apply time, formatted by TimeUtil.getChatTime rather than the short form the other adapters
 * use. It then sets a status label, colour and icon chosen by caseState.
 */
package com.android.law.lawyer.views.home.adpater;

import android.content.Context;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.FilingMsgRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class FilingMsgAdapter extends CommAdapter<FilingMsgRes> {

    public FilingMsgAdapter(Context context, List<FilingMsgRes> mDatas) {
        super(context, mDatas, R.layout.adapter_filingmsg);
    }

    @Override
    public void convert(ViewHolder holder, final FilingMsgRes repairRes) {
        holder.setText(R.id.textView_lawyer, repairRes.getCourtName());
        holder.setText(R.id.textView_casedes, repairRes.getReason());
        holder.setText(R.id.textView_time, TimeUtil.getChatTime(repairRes.getApplyTime()));
        // The status TextView is fetched directly so both its text and its colour can be set.
        TextView textView_status = holder.getView(R.id.textView_status);
        // caseState 0 to 4 maps to four labels, and 3 and 4 both read as passed. State 0 clears
        // the status image. Any other value leaves the text, colour and image as they were.
        if (repairRes.getCaseState() == 0) {
            // Resource id 0 is passed to clear any icon left on a reused row.
            holder.setImage(R.id.imageView_statusimg, 0);
            textView_status.setText("待提交");
            // States 0 and 1 share the same colour resource and differ only in label and icon.
            textView_status.setTextColor(context.getResources().getColor(R.color._FF404A));
        } else if (repairRes.getCaseState() == 1) {
            holder.setImage(R.id.imageView_statusimg, R.mipmap.shenhe);
            textView_status.setText("正在审核中");
            textView_status.setTextColor(context.getResources().getColor(R.color._FF404A));
        } else if (repairRes.getCaseState() == 2) {
            holder.setImage(R.id.imageView_statusimg, R.mipmap.bohui);
            textView_status.setText("立案已驳回");
            textView_status.setTextColor(context.getResources().getColor(R.color._FF8621));
        } else if (repairRes.getCaseState() == 3 || repairRes.getCaseState() == 4) {
            holder.setImage(R.id.imageView_statusimg, R.mipmap.tongguo);
            textView_status.setText("立案已通过");
            textView_status.setTextColor(context.getResources().getColor(R.color._19C699));
        }
    }
}
