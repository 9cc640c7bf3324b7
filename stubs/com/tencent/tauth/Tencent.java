// Stand-in for the Tencent QQ open SDK's Tencent: QQ sign-in and share are a service that is not here. login and
// shareToQQ answer the listener on the main thread with onCancel, unless a test has set another answer with
// setNextAnswer (an org.json.JSONObject for onComplete, a UiError for onError).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

    private static Object nextAnswer;

    private final QQToken token;

    /** Test hook: the answer to the next login or share (JSONObject or UiError; null: cancelled). */
    public static void setNextAnswer(Object answer) {
        nextAnswer = answer;
    }

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    private static void answer(final IUiListener listener) {
        final Object answer = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer instanceof JSONObject)
                    listener.onComplete(answer);
                else if (answer instanceof UiError)
                    listener.onError((UiError) answer);
                else
                    listener.onCancel();
            }
        });
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Answers are handed over directly, never through an activity result: nothing to handle. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
