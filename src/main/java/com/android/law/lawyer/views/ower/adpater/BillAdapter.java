/*
 * Binds bill entries into rows that show the description, a signed total and the transaction time.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.BillRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class BillAdapter extends CommAdapter<BillRes.Bill> {

    public BillAdapter(Context context, List<BillRes.Bill> lists) {
        super(context, lists, R.layout.adapter_bill);
    }

    @Override
    public void convert(ViewHolder holder, BillRes.Bill data) {
        holder.setText(R.id.textView_message, data.getDesc());
        // Type 1 shows the amount with a minus sign and type 2 with a plus sign; for example, 20
        // with type 1 reads 共计-20元. Any other type leaves the amount text untouched, so a reused
        // row keeps the amount it showed before.
        if(data.getIncomeAndExpenditureType()==1){
            holder.setText(R.id.textView_amount, "共计-" + data.getMoneyAmount() + "元");
        }else if(data.getIncomeAndExpenditureType()==2){
            holder.setText(R.id.textView_amount, "共计+" + data.getMoneyAmount() + "元");
        }

        holder.setText(R.id.textView_time, TimeUtil.getChatTime(data.getTransactionTime()));
    }
}
