/*
 * Binds client orders into rows and starts a chat session when a row's button is tapped. convert
 * fills in the profile, address, price, time, payment label and service name, plus the remaining
 * time or days of the service. The tap handler copies the order's details into the static fields
 * of ChatUtils and builds a CallExtRes from them. It then stores that object as JSON in
 * ChatUtils.callExt and calls startChat, so all those fields must be set before that last call.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.CallExtRes;
import com.android.law.lawyer.model.response.LawServiceRes;
import com.android.law.lawyer.model.response.OrderRes;
import com.android.law.lawyer.utils.ChatUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class OrderAdapter extends CommAdapter<OrderRes> {
    public String status;
    /**
     * Auth token copied into ChatUtils and the call extension on each tap; it is read at tap time,
     * so a later change also applies to rows already bound.
     */
    public String token;

    public OrderAdapter(Context context, List<OrderRes> lists) {
        super(context, lists, R.layout.adapter_order);
    }

    @Override
    public void convert(ViewHolder holder, OrderRes data) {
        holder.setImage(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + data.getPortrait());
        holder.setText(R.id.textView_username, data.getName());
        holder.setText(R.id.textView_address, data.getAddress());
        holder.setText(R.id.textView_price, "￥" + data.getServiceMoney());
        holder.setText(R.id.textView_time, TimeUtil.getTimeStringToshort(data.getCreateTime()));
        // Payfor 1 means paid and 2 means unpaid; other values clear the label.
        if (data.getPayfor() == 1) {
            holder.setText(R.id.textView_spacial, "已支付");
        } else if (data.getPayfor() == 2) {
            holder.setText(R.id.textView_spacial, "未付款");
        } else {
            holder.setText(R.id.textView_spacial, "");
        }
        // Missing service info clears the service name, so a reused row shows nothing left over
        // from before.
        if (data.getServiceinfo() != null) {
            holder.setText(R.id.textView_servicename, data.getServiceinfo().getServiceName());
        } else {
            holder.setText(R.id.textView_servicename, "");
        }
        // Rows are reused, so the days line is cleared before it is set for this order.
        holder.setText(R.id.textView_days, "");
        LawServiceRes serviceRes = data.getServiceinfo();
        if (serviceRes != null) {
            // Types 1 to 3 show a remaining time, and all other types show remaining days.
            if (serviceRes.getServiceType() == 1 || serviceRes.getServiceType() == 2 || serviceRes.getServiceType() == 3) {
                //时间服务
                if (data.getOrderRemaining() != null && data.getOrderRemaining().getRemainingTime() > 0) {
                    // The remaining time is multiplied by 1000 as a long before formatting, so 90
                    // becomes 90000; a zero or missing value leaves the line empty.
                    holder.setText(R.id.textView_days, "服务剩余时间：" + TimeUtil.formatTimeString(data.getOrderRemaining().getRemainingTime() * 1000L));
                }
            } else {
                //合约服务
                if (data.getServiceRemainingDays() != null && data.getServiceRemainingDays() > 0) {
                    holder.setText(R.id.textView_days, "服务剩余天数：" + data.getServiceRemainingDays() + "天");
                }
            }
        }
        // The order is stored in the button's tag, so the click reads the order bound to that row
        // at click time.
        holder.getView(R.id.textView_sure).setTag(data);
        holder.getView(R.id.textView_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderRes orderRes = (OrderRes) v.getTag();
                if (orderRes != null) {
                    // Service info is read from the order captured at bind time rather than from
                    // the tag; without service info the tap does nothing.
                    LawServiceRes serviceRes = data.getServiceinfo();
                    if (serviceRes == null) {
                        return;
                    }
                    // The ChatUtils fields are static and shared, so each tap overwrites the
                    // values left by the previous order.
                    ChatUtils.serviceType = serviceRes.getServiceType();
                    ChatUtils.serviceName = serviceRes.getServiceName();
                    ChatUtils.LawyerId = orderRes.getUserId();
                    ChatUtils.LawyerName = orderRes.getName();
                    ChatUtils.portrait = orderRes.getPortrait();
                    ChatUtils.orderNo = orderRes.getOrderNo();
                    ChatUtils.token = token;
                    // Missing remaining info resets the shared remaining time to 0, so a previous
                    // order's value is not carried over.
                    if (orderRes.getOrderRemaining() != null) {
                        ChatUtils.remainingTime = orderRes.getOrderRemaining().getRemainingTime();
                    } else {
                        ChatUtils.remainingTime = 0L;
                    }
                    CallExtRes extRes = new CallExtRes();
                    extRes.setServiceName(ChatUtils.serviceName);
                    extRes.setServiceType(ChatUtils.serviceType);
                    extRes.setOrderNo(ChatUtils.orderNo);
                    extRes.setToken(ChatUtils.token);
                    extRes.setRemainingTime(ChatUtils.remainingTime);
                    // msgId is not set here; it carries whatever value ChatUtils already holds.
                    extRes.setMsgId(ChatUtils.msgId);
                    // The lawyer id in the extension comes from getLawyerId, while
                    // ChatUtils.LawyerId above takes getUserId.
                    extRes.setLawyerId(orderRes.getLawyerId());
                    extRes.setLawyerName(orderRes.getName());
                    extRes.setPortrait(orderRes.getPortrait());
                    // The extension is turned into JSON and stored before startChat, which is why
                    // every field above is set first.
                    ChatUtils.callExt = JsonUtil.toString(extRes);
                    // context is cast to Activity, so the adapter must be built with an Activity
                    // context.
                    ChatUtils.getInstance((Activity) context).startChat();
                }
            }
        });
    }


}
