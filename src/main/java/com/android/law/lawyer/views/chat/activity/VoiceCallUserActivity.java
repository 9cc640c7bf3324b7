/*
 * Shows an outgoing call screen and starts the call during onCreate. Intent extras supply the
 * names shown, the avatar id, the remaining time in seconds and the callee. getCallTitle and
 * makeCall are hooks that VideoCallUserActivity overrides, so one layout and flow serve both call
 * types. If the SDK is not ready the screen closes at once; otherwise the hang-up button ends the
 * call and closes the screen.
 */
package com.android.law.lawyer.views.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.law.lawyer.R;
import com.android.law.lawyer.utils.ChatUtils;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.widget.TimeTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 语音通话: places an outgoing voice call to the client through the chat SDK's call manager, with
 * the order's data (ChatUtils.callExt) as the call's ext. 挂断 ends the call and closes the screen.
 */
public class VoiceCallUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicecall);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.textView_title)).setText(getCallTitle());
        ((TextView) findViewById(R.id.textView_name)).setText(intent.getStringExtra("userName"));
        ((TextView) findViewById(R.id.textView_chatname)).setText(intent.getStringExtra("msgName"));
        // The avatar URL is the server's download address with the "portrait" extra appended as
        // id. The default avatar shows while loading and on failure.
        ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + intent.getStringExtra("portrait"), (ImageView) findViewById(R.id.imageView_headimg), ImageLoaderUtils.getDisplayImageOption565Df());
        // The value is in seconds, and a missing extra gives 0 and no countdown. Example: 3,661 s
        // becomes 3,661,000 ms, which formatTime splits into {0, 1, 1, 1}.
        long remainingTime = intent.getLongExtra("remainingTime", 0);
        if (remainingTime > 0) {
            TimeTextView textView_more = (TimeTextView) findViewById(R.id.textView_more);
            textView_more.setTimes(TimeUtil.formatTime(remainingTime * 1000));
            textView_more.run();
        }
        try {
            // The callee comes from the "username" extra, which is separate from the "userName"
            // extra shown on screen.
            makeCall(intent.getStringExtra("username"), ChatUtils.callExt);
        } catch (EMServiceNotReadyException e) {
            Toast.makeText(this, "未连接到服务器", Toast.LENGTH_SHORT).show();
            finish();
            // The early return skips wiring the hang-up button, since the screen is already
            // finishing.
            return;
        }
        findViewById(R.id.button_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EMClient.getInstance().callManager().endCall();
                } catch (EMNoActiveCallException e) {
                    // The call has already ended.
                }
                // finish runs whether or not a call was still active.
                finish();
            }
        });
    }

    protected String getCallTitle() {
        return "语音通话";
    }

    protected void makeCall(String username, String ext) throws EMServiceNotReadyException {
        EMClient.getInstance().callManager().makeVoiceCall(username, ext);
    }
}
