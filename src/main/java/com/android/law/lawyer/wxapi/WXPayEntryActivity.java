/*
 * Receives the WeChat payment result, shows a toast and closes itself. The SDK calls onResp from
 * handleIntent, both at launch and when the activity gets a new intent. On success, the payment
 * type saved in SPUtils under Pay_away decides whether EventLogin(true) is posted on the EventBus,
 * so other screens can react.
 */
package com.android.law.lawyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView payResult;
    private TextView textView_back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest result before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 means paid, -1 means failed and -2 means the user cancelled. Any other code
        // matches no case and leaves the activity open with no toast.
        switch (baseResp.errCode){
            case 0:
                ToastUtils.ToastMakeText(this,"支付成功");
                // The empty-string default means an unset Pay_away matches none of the branches
                // below.
                String Pay_away= SPUtils.getParam(this, "Pay_away","").toString();
                // The values "1", "2" and "3" all post the same event. Any other value posts
                // nothing, but the activity still finishes.
                if ("1".equals(Pay_away)){
                    EventBus.getDefault().post(new EventLogin(true));
                }else if ("2".equals(Pay_away)){
                    EventBus.getDefault().post(new EventLogin(true));
                }else if ("3".equals(Pay_away)){
                    EventBus.getDefault().post(new EventLogin(true));
                }
                finish();
                break;
            case -1:
                ToastUtils.ToastMakeText(this,"支付失败");
                finish();
                break;
            case -2:
                ToastUtils.ToastMakeText(this,"支付取消");
                finish();
                break;
        }
    }
}
