package com.android.law.lawyer.views.chat.activity;

/**
 * 视频通话. The call itself is a device (the chat SDK's call manager): this stand-in shows the other
 * party and hangs up, no video is connected.
 */
public class VideoCallUserActivity extends VoiceCallUserActivity {

    @Override
    protected String getCallTitle() {
        return "视频通话";
    }
}
