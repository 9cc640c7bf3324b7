// Stand-in for the Hyphenate chat SDK: a text message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();
    volatile boolean unread;

    private EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), username, content);
    }

    // A text message from the far side, to be delivered with EMChatManager.receiveMessage.
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(Direct.RECEIVE, from, EMClient.getInstance().getCurrentUser(), content);
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    // The other party's user id.
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    /**
     * In this stub the body is typed as a text body, while the SDK's getBody returns the general
     * message body, which callers cast.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
