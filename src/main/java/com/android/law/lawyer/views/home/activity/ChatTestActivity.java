/*
 * Test screen for the Hyphenate chat SDK: on start it reports whether the client is already logged
 * in and, if not, logs in with a fixed account. A button opens ChatActivity with a fixed peer user
 * id in the "userId" extra, and the back button finishes the screen.
 */
package com.android.law.lawyer.views.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.chat.activity.ChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_chattest)
public class ChatTestActivity extends BaseActivity {

    @ViewById
    TextView textView_title;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("聊天测试");
        // isLoggedInBefore reflects a previous session kept by the SDK, so login runs only when
        // none is kept.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            ToastUtils.ToastMakeText(this, "sdk没有成功登录");
            login();
        } else {
            ToastUtils.ToastMakeText(this, "sdk已经成功登录");
        }

    }

    @Click({R.id.imageView_back, R.id.textView_single})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_single: {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "chatuser");
                startActivity(intent);
            }
            break;
        }
    }

    private void login() {
        EMClient.getInstance().login("chatuser1", "PASSWORD_PLACEHOLDER", new EMCallBack() {//回调

            @Override
            public void onSuccess() {
                // The toast is posted through runOnUiThread so it shows on the UI thread whichever
                // thread calls the callback.
                ChatTestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.ToastMakeText(ChatTestActivity.this, "登录成功");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // On failure only a generic toast is shown; the error code and message are not
                // displayed.
                ChatTestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatTestActivity.this.getApplicationContext(), "login failed", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
