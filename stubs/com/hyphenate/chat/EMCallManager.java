// Stand-in for the Hyphenate chat SDK's call manager: a call is a device, so no audio or video is
// connected here. It keeps the call placed (whom, voice or video, its ext) until it is ended.
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

public class EMCallManager {

    private String remoteName;
    private String ext;
    private boolean video;

    public void makeVoiceCall(String username, String ext) throws EMServiceNotReadyException {
        place(username, ext, false);
    }

    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        place(username, ext, true);
    }

    // Like the SDK, a call needs the chat connection.
    private synchronized void place(String username, String ext, boolean video) throws EMServiceNotReadyException {
        if (!EMClient.getInstance().isConnected()) {
            throw new EMServiceNotReadyException("not connected to the chat service");
        }
        this.remoteName = username;
        this.ext = ext;
        this.video = video;
    }

    public synchronized void endCall() throws EMNoActiveCallException {
        if (remoteName == null) {
            throw new EMNoActiveCallException("no call in progress");
        }
        remoteName = null;
        ext = null;
    }

    // The current call, as the tests read it: null once it is ended.
    public synchronized String getRemoteName() {
        return remoteName;
    }

    public synchronized String getExt() {
        return ext;
    }

    public synchronized boolean isVideoCall() {
        return video;
    }
}
