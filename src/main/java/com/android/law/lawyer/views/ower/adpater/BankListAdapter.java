/*
 * Lists the user's bound bank cards and lets the user unbind one from its row. convert shows the
 * bank name and card number, shows the delete area only for cards whose delete flag is set, and
 * stores the card in that view's tag. A tap sends the card number to the unbind endpoint. On
 * success it shows a toast and posts EventBank(true) on the default EventBus so listeners can
 * reload; on failure it shows the server's message.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventBank;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.BankRes;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BankListAdapter extends CommAdapter<BankRes> {
    /**
     * Auth token sent with the unbind request; this class never assigns it, so the owner must set
     * it before any delete is tapped.
     */
    public String token;

    public BankListAdapter(Context context, List<BankRes> lists) {
        super(context, lists, R.layout.adapter_banklist);
    }

    @Override
    public void convert(ViewHolder holder, BankRes data) {
        holder.setText(R.id.textView_bankname, data.getBankName());
        holder.setText(R.id.textView_bankcode, data.getCardNo());
        if (data.isDeleteFlag()) {
            holder.setVisibility(R.id.layout_delete, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.layout_delete, View.GONE);
        }
        // The card is kept in the view's tag because rows are reused; the listener reads the tag
        // at click time, so it acts on the card that was bound last.
        holder.getView(R.id.layout_delete).setTag(data);
        holder.getView(R.id.layout_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankRes questionRes = (BankRes) v.getTag();
                if (questionRes != null) {
                    removeCard(questionRes);
                }
            }
        });
    }

    private void removeCard(BankRes bankRes) {
        PhoneReq request = new PhoneReq();
        request.setCardNo(bankRes.getCardNo());
        OkHttpUtils.getInstance().post("/la_wallet/remove_binding_card", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                if (responseObject.isSuccess()) {
                    // The adapter's context is cast to Activity for the toast, so the adapter must
                    // be built with an Activity context.
                    ToastUtils.ToastMakeText((Activity) context, "删除成功");
                    EventBus.getDefault().post(new EventBank(true));
                } else {
                    ToastUtils.ToastMakeText((Activity) context, responseObject.getMsg());
                }
            }
        }, token);
    }
}
