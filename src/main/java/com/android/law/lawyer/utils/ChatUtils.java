/*
 * Launches the chat screen for a lawyer order: text chat, a voice call or a video call, chosen
 * from serviceType. Callers fill the public static fields first, then call
 * getInstance(activity).startChat(). The static fields and the single shared instance persist
 * between calls, so any field not reset keeps the previous order's value. Voice and video launches
 * first check the EMClient connection and show a toast instead of starting anything when it is
 * down.
 */
package com.android.law.lawyer.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.law.lawyer.views.chat.activity.ChatActivity;
import com.android.law.lawyer.views.chat.activity.VideoCallUserActivity;
import com.android.law.lawyer.views.chat.activity.VoiceCallUserActivity;
import com.hyphenate.chat.EMClient;

public class ChatUtils {

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    public static ChatUtils chatUtils;
    /**
     * Read by startChat: 2 selects video, 3 selects voice, and any other value opens the text
     * chat. Being an Integer, a null here would throw on unboxing in startChat.
     */
    public static Integer serviceType = 0;
    public static String serviceName = "";
    public static String orderNo = "";
    public static Integer orderState = 0;
    public static String LawyerId = "";
    public static String LawyerName = "";
    public static String msgId = "-1";
    public static String portrait = "";
    public static String token = "";
    public static Long remainingTime = 0L;
    public static String callExt = "";
    private Activity activity;

    public static ChatUtils getInstance(Activity activity){
        if (chatUtils == null) {
            chatUtils = new ChatUtils();
        }
        // The activity is replaced on every call, so the shared instance starts screens from the
        // most recently passed activity.
        chatUtils.activity = activity;
        return  chatUtils;
    }

    public void startChat(){
        if (serviceType == 2) {
            video();
        }else if(serviceType == 3) {
            voice();
        }else {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("userId", LawyerId);
            intent.putExtra("userName", LawyerName);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderState", orderState);
            intent.putExtra("msgId", msgId);
            intent.putExtra("msgName", serviceName);
            intent.putExtra("remainingTime", remainingTime);
            intent.putExtra("serviceType", serviceType);
            intent.putExtra("serviceName", serviceName);
            activity.startActivity(intent);
        }
    }


    /**
     * Outgoing voice call: isComingCall is false and LawyerId is sent under both username and
     * userId. Unlike the text chat, portrait is sent and orderState is not.
     */
    private void voice() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(activity, "未连接到服务器", Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent(activity, VoiceCallUserActivity.class);
            intent.putExtra("username", LawyerId);
            intent.putExtra("isComingCall", false);
            intent.putExtra("userId", LawyerId);
            intent.putExtra("userName", LawyerName);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("msgId", msgId);
            intent.putExtra("msgName", serviceName);
            intent.putExtra("portrait", portrait);
            intent.putExtra("remainingTime", remainingTime);
            activity.startActivity(intent);
        }
    }

    /**
     * Same extras as voice(); only the target call activity differs.
     */
    private void video() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(activity, "未连接到服务器", Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent(activity, VideoCallUserActivity.class);
            intent.putExtra("username", LawyerId);
            intent.putExtra("isComingCall", false);
            intent.putExtra("userId", LawyerId);
            intent.putExtra("userName", LawyerName);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("msgId", msgId);
            intent.putExtra("msgName", serviceName);
            intent.putExtra("portrait", portrait);
            intent.putExtra("remainingTime", remainingTime);
            activity.startActivity(intent);
        }
    }



}
