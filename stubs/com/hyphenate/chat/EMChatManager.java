// Stand-in for the Hyphenate chat SDK: conversations kept in memory; receiveMessage is how the far
// side (a test) delivers a message.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    // Creates the conversation with this user when there is none yet.
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    // Stores the message (it counts as sent at once) and tells the listeners it changed.
    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId()).appendMessage(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, null);
        }
    }

    // A message from the far side: stored unread, then the listeners' onMessageReceived on the
    // caller's thread.
    public void receiveMessage(EMMessage message) {
        message.unread = true;
        getConversation(message.conversationId()).appendMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
