package com.android.law.lawyer.views.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;

/**
 * 语音通话. The call itself is a device (the chat SDK's call manager): this stand-in shows the other
 * party and hangs up, no audio is connected.
 */
public class VoiceCallUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicecall);
        ((TextView) findViewById(R.id.textView_title)).setText(getCallTitle());
        ((TextView) findViewById(R.id.textView_name)).setText(getIntent().getStringExtra("userName"));
        findViewById(R.id.button_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected String getCallTitle() {
        return "语音通话";
    }
}
