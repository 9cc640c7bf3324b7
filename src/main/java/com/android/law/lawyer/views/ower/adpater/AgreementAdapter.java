/*
 * Binds agreement records into rows of the agreement layout for a list built on CommAdapter.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.AgreementRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class AgreementAdapter extends CommAdapter<AgreementRes> {

    public AgreementAdapter(Context context, List<AgreementRes> lists) {
        super(context, lists, R.layout.adapter_agreement);
    }

    @Override
    public void convert(ViewHolder holder, AgreementRes data) {
        // The portrait is loaded as a rounded image from a fixed download endpoint, with the
        // user's portrait id appended as the id value; a null id would be appended as the text
        // null.
        holder.setImageRound(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + data.getUserPortrait());
        holder.setText(R.id.textView_name, data.getLawyerName());
        // The creation time is shortened by TimeUtil before display, and the agreement amount is
        // prefixed with a yuan sign.
        holder.setText(R.id.textView_time, TimeUtil.getTimeStringToshort(data.getCreateTime()));
        holder.setText(R.id.textView_argeementname, data.getProjectName());
        holder.setText(R.id.textView_price, "￥" + data.getAgreementamount());
        holder.setText(R.id.textView_orderno, data.getOrderNo());
    }
}
