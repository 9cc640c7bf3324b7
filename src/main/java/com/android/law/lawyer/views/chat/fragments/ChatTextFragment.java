/*
 * Extends the EaseUI chat screen with agreement messages. While the fragment exists it listens on
 * the default EventBus. Each EventSendAgreement becomes a text message that carries the
 * agreement's title and id as attributes. createChatRow then uses the title attribute to draw such
 * messages with EaseChatRowSszc. Registering in onCreate and unregistering in onDestroy limit
 * event delivery to the fragment's lifetime.
 */
package com.android.law.lawyer.views.chat.fragments;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.android.law.lawyer.model.eventbus.EventSendAgreement;
import com.android.law.lawyer.utils.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSszc;

import de.greenrobot.event.EventBus;

/**
 * 文字聊天页面: sends the 建议书 message when AgreementSendActivity has sent one.
 */
public class ChatTextFragment extends EaseChatFragment {

    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public ChatTextFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        // Back closes the host activity instead of going back inside the fragment.
        getActivity().finish();
    }

    //发送建议书消息
    public void onEventMainThread(EventSendAgreement agreement) {
        // toChatUsername is the conversation partner field inherited from EaseChatFragment.
        EMMessage message = EMMessage.createTxtSendMessage("[诉讼仲裁建议书]" + agreement.getProjectName(), toChatUsername);
        message.setAttribute("AGREEMENT_TITLE", agreement.getProjectName());
        message.setAttribute("AGREEMENT_Id", agreement.getAgreementId());
        message.setAttribute("nickname", EMClient.getInstance().getCurrentUser());
        // The "" default makes getParam read a string, so toString has a value to work on when the
        // key is missing.
        message.setAttribute("portrait", SPUtils.getParam(getActivity(), "portrait", "").toString());
        sendMessage(message);
    }

    @Override
    protected EaseChatRow createChatRow(EMMessage message, int position, BaseAdapter adapter) {
        // Any message with a non-empty AGREEMENT_TITLE, sent or received, gets the agreement row.
        // A missing attribute reads as "" and falls back to the default rows.
        if (!"".equals(message.getStringAttribute("AGREEMENT_TITLE", ""))) {
            return new EaseChatRowSszc(getActivity(), message, position, adapter);
        }
        return super.createChatRow(message, position, adapter);
    }
}
