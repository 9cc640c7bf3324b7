// Stand-in for the Hyphenate chat SDK: the chat service can't be reached, so a login is accepted
// here and the chat manager keeps the conversations in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private volatile String currentUser;
    private volatile EMChatManager chatManager = new EMChatManager();
    private volatile EMCallManager callManager = new EMCallManager();

    public static EMClient getInstance() {
        return instance;
    }

    // Accepts any user and password; like the SDK, the callback runs on a background thread.
    public void login(String username, String password, final EMCallBack callback) {
        currentUser = username;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }).start();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        // Here connected just means logged in, whereas in the SDK it follows the live link to the
        // chat server, which can drop while the user stays logged in.
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    // Drops the user's conversations, listeners and call, as the SDK does on logout.
    public void logout(boolean unbindToken) {
        // unbindToken is ignored here, whereas in the SDK it decides whether the device's push
        // token is unbound.
        currentUser = null;
        chatManager = new EMChatManager();
        callManager = new EMCallManager();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
