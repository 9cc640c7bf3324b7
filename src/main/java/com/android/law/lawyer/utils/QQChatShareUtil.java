/*
 * Shares a titled link to QQ. getInstance makes a fresh instance for the given activity, which
 * creates the Tencent SDK entry from the application context. shareText then sends the share with
 * a listener that shows a toast for each outcome on that same activity.
 */
package com.android.law.lawyer.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 分享: shares a link to a QQ chat and toasts the outcome.
 */
public class QQChatShareUtil {

    private Activity activity;
    private Tencent tencent;

    private QQChatShareUtil(Activity activity) {
        this.activity = activity;
        // The SDK entry gets the application context, while the activity is kept for the share
        // call and the toasts.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    public static QQChatShareUtil getInstance(Activity activity) {
        return new QQChatShareUtil(activity);
    }

    public void shareText(String url, String title) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // The title and target link go in as Bundle entries that the SDK reads by these keys.
        params.putString("title", title);
        params.putString("targetUrl", url);
        // Each of the listener's three callbacks shows exactly one toast: success, failure or
        // cancel.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtils.ToastMakeText(activity, "分享成功");
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.ToastMakeText(activity, "分享失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.ToastMakeText(activity, "分享取消");
            }
        });
    }
}
