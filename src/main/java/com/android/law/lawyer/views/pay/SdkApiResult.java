/*
 * Callback pair reporting an SDK call's outcome: success, or failure with an error message.
 */
package com.android.law.lawyer.views.pay;

public interface SdkApiResult {

    void onSuccess();

    void onFailure(String errMsg);
}
