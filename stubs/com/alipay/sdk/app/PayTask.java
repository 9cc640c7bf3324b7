// Stand-in for the Alipay SDK's PayTask: payment is a service that is not here. payV2 answers "user cancelled"
// (resultStatus 6001) unless a test has set another answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;
    private static String nextMemo;

    /** Test hook: the answer to the next payV2, e.g. ("9000", "") for paid. */
    public static void setNextResult(String resultStatus, String memo) {
        nextStatus = resultStatus;
        nextMemo = memo;
    }

    /**
     * The activity is ignored; the SDK's PayTask keeps it to show its payment pages.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextStatus == null ? "6001" : nextStatus);
        result.put("memo", nextStatus == null ? "用户中途取消" : nextMemo);
        nextStatus = null;
        nextMemo = null;
        return result;
    }
}
