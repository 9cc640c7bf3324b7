/*
 * Runs an Alipay payment. pay starts a thread that calls the blocking payV2 with the order string.
 * It then posts the result to the activity's UI thread and reports it to the caller's
 * SdkApiResult.
 */
package com.android.law.lawyer.views.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: PayTask runs off the main thread, the result comes back on the main thread.
 */
public class Alipay {

    public static void pay(final Activity activity, final String payStr, final SdkApiResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits until the user finishes in the Alipay screen, so it must not run on
                // the main thread.
                final Map<String, String> res = new PayTask(activity).payV2(payStr, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000: 支付成功
                        if ("9000".equals(res.get("resultStatus"))) {
                            result.onSuccess();
                        } else {
                            // Every status other than 9000 counts as a failure, with the memo
                            // passed on as the message.
                            result.onFailure(res.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}
