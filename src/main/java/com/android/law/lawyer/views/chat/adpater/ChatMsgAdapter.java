package com.android.law.lawyer.views.chat.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.ChatMsgRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * 消息列表适配器
 *
 */

public class ChatMsgAdapter extends CommAdapter<ChatMsgRes> {

	
	public ChatMsgAdapter(Context context, List<ChatMsgRes> mDatas) {
		super(context, mDatas, R.layout.adapter_chatmsg);
	}

	@Override
	public void convert(ViewHolder holder, ChatMsgRes item) {
		// The portrait id is appended as the download id query parameter.
		holder.setImage(R.id.imageView_headimg,"http://203.0.113.10:8088/fo-web/download?id="+item.getUserPortrait());
		// Shows "userName-msgName" when a user name exists, otherwise msgName alone.
		if(item.getUserName() != null && !TextUtils.isEmpty(item.getUserName())) {
			holder.setText(R.id.textView_name, item.getUserName() + "-" + item.getMsgName());
		}else{
			holder.setText(R.id.textView_name, item.getMsgName());
		}
		ChatMsgRes.OrderRemaining orderRemaining = item.getOrderRemaining();

		// Paused orders show the countdown in red instead of the last message; remaining seconds
		// times 1000L, e.g. 3600 becomes 3600000 ms. Without remaining-time data the last message shows.
		if(item.getOrderState() == 2 && orderRemaining != null && orderRemaining.getRemainingTime() != null){
			holder.setText(R.id.textView_content,"离结束还有"+ TimeUtil.formatTimeString(orderRemaining.getRemainingTime()*1000L));
			holder.setTextColor(R.id.textView_content,context.getResources().getColor(R.color._FF404A));
		}else {
			if (item.getMsg() != null && !"".equals(item.getMsg())) {
				ChatMsgRes.ChatMsg chatMsg = JsonUtil.getObj(item.getMsg(), ChatMsgRes.ChatMsg.class);
				if (chatMsg!=null){
					holder.setText(R.id.textView_content, chatMsg.getMsg());
					if (chatMsg.getIsRead() == 0) {
						holder.setVisibility(R.id.layout_circle, View.VISIBLE);
					}else{
						holder.setVisibility(R.id.layout_circle, View.GONE);
					}
				}else{
					holder.setText(R.id.textView_content, "");
					holder.setVisibility(R.id.layout_circle, View.GONE);
				}
			}else{
				holder.setText(R.id.textView_content, "");
				holder.setVisibility(R.id.layout_circle, View.GONE);
			}
			holder.setTextColor(R.id.textView_content,context.getResources().getColor(R.color._666666));
		}

		if (item.getMsg() != null && !"".equals(item.getMsg())) {
			ChatMsgRes.ChatMsg chatMsg = JsonUtil.getObj(item.getMsg(), ChatMsgRes.ChatMsg.class);
			if (chatMsg!=null){
				if (chatMsg.getIsRead() == 0) {
					holder.setVisibility(R.id.layout_circle, View.VISIBLE);
				}else{
					holder.setVisibility(R.id.layout_circle, View.GONE);
				}
			} else {
				holder .setVisibility(R.id.layout_circle,View.GONE);
			}
		} else {
			holder .setVisibility(R.id.layout_circle,View.GONE);
		}



//		1.服务状态:待开始、服务中、已暂停 、已完成;
//		2.服务中判断聊天类型:信函、函件、普通聊天（进行中）
		holder.setTextColor(R.id.textView_status,context.getResources().getColor(R.color._19C699));
		if(item.getOrderState() == 0){
			holder.setText(R.id.textView_status,"待开始");
			holder.setText(R.id.textView_time, TimeUtil.getChatTime(item.getExpirationTime()));
			holder.setVisibility(R.id.layout_circle,View.GONE);
		}else if(item.getOrderState() == 1 ){
			// Message types 1 to 3 read as in progress, all others as in service.
			if(item.getMsgType() ==1||item.getMsgType() ==2||item.getMsgType() ==3){
				holder.setText(R.id.textView_status, "进行中");//普通聊天、信函、函件
			}else{
				holder.setText(R.id.textView_status, "服务中");
			}
			// Change time is in seconds; a missing or zero value falls back to the expiration
			// time.
			if(orderRemaining != null && orderRemaining.getLastChangeStateTime() != null && orderRemaining.getLastChangeStateTime()>0){
				holder.setText(R.id.textView_time,TimeUtil.getChatTimeLong(orderRemaining.getLastChangeStateTime()*1000L));
			}else{
				holder.setText(R.id.textView_time, TimeUtil.getChatTime(item.getExpirationTime()));
			}
		}else if(item.getOrderState() == 2){
			holder.setText(R.id.textView_status,"已暂停");
			if(orderRemaining !=null && orderRemaining.getLastChangeStateTime() != null) {
				holder.setText(R.id.textView_time, TimeUtil.getChatTimeLong(orderRemaining.getLastChangeStateTime() * 1000L));
			}
		}else if(item.getOrderState() == 3){
			holder.setText(R.id.textView_status,"已完成");
			holder.setTextColor(R.id.textView_status,context.getResources().getColor(R.color._999797));
			holder.setText(R.id.textView_time, TimeUtil.getChatTime(item.getOrderFinishTime()));
			holder .setVisibility(R.id.layout_circle,View.GONE);
		}else{
			holder.setText(R.id.textView_status,"");
			holder.setText(R.id.textView_time, TimeUtil.getChatTime(item.getExpirationTime()));
			holder .setVisibility(R.id.layout_circle,View.GONE);
		}


		// Last write wins: a positive unread count always shows the dot with the number and zero
		// always hides it, overriding every choice above.
		if (item.getTotalNotRead()>0){
			holder .setVisibility(R.id.layout_circle,View.VISIBLE);
			holder.setText(R.id.textView_xiulinum,item.getTotalNotRead()+"");
		}else{
			holder .setVisibility(R.id.layout_circle,View.GONE);
		}
	}

}
