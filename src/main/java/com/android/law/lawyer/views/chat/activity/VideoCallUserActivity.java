/*
 * Reuses the voice call screen and overrides only its two hooks. The title reads 视频通话, and
 * makeCall places a video call instead of a voice call.
 */
package com.android.law.lawyer.views.chat.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMServiceNotReadyException;

/**
 * 视频通话: the voice call screen, placing a video call through the chat SDK's call manager.
 */
public class VideoCallUserActivity extends VoiceCallUserActivity {

    @Override
    protected String getCallTitle() {
        return "视频通话";
    }

    @Override
    protected void makeCall(String username, String ext) throws EMServiceNotReadyException {
        EMClient.getInstance().callManager().makeVideoCall(username, ext);
    }
}
