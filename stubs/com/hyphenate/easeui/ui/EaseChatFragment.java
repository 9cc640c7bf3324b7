// Stand-in for the Hyphenate EaseUI kit: the chat screen with one user (arguments "userId",
// "chatType"): the conversation's messages, a text box and a send button.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    protected String toChatUsername;
    protected int chatType;

    private ListView listView;
    private EditText inputView;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createChatRow(messages.get(position), position, this);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        toChatUsername = getArguments().getString("userId");
        chatType = getArguments().getInt("chatType", 1);
        listView = (ListView) view.findViewById(R.id.message_list);
        listView.setAdapter(adapter);
        inputView = (EditText) view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (text.length() > 0) {
                    inputView.setText("");
                    sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    protected void sendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    // The row of a message; subclasses return their own rows for custom messages.
    protected EaseChatRow createChatRow(EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowText(getActivity(), message, position, adapter);
    }

    // Shows the conversation's messages, which count as read while they are shown.
    private void refresh() {
        EMClient.getInstance().chatManager().getConversation(toChatUsername).markAllMessagesAsRead();
        messages.clear();
        messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    private void refreshIfShown(EMMessage message) {
        if (message.conversationId().equals(toChatUsername)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            refreshIfShown(message);
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshIfShown(message);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    /**
     * These callbacks are empty here, unlike EaseUI, whose chat fragment refreshes the list so
     * read, delivered and recalled states show.
     */
    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }
}
