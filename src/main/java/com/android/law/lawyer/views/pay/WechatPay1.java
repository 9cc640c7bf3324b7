/*
 * Sends a WeChat app payment request built from a server order response (WechatRes). A caller gets
 * the shared instance through getInstance(activity, order) and then calls pay(), which copies the
 * order fields into a PayReq and hands it to the WeChat SDK. The static wechatPay field is the
 * only shared state, and pay() clears it after sending.
 */
package com.android.law.lawyer.views.pay;

import android.app.Activity;

import com.android.law.lawyer.model.response.WechatRes;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatPay1 {
    private Activity context;
    private WechatRes wechatRes;
    private IWXAPI api = null;
    private PayReq req = null;
    public static WechatPay1 wechatPay;

    /**
     * Private so instances come only from getInstance(). The API handle is created with the
     * order's app id before any registration, and one PayReq is reused for each send.
     */
    private WechatPay1(Activity activity,WechatRes wechatRes) {
        context = activity;
        this.wechatRes = wechatRes;
        api = WXAPIFactory.createWXAPI(context, wechatRes.getAppid(), false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        req = new PayReq();
    }

    /**
     * Not synchronized. While wechatPay is set, later calls return the existing instance and
     * ignore the new arguments, so a second order passed in before pay() runs is dropped.
     */
    public static WechatPay1 getInstance(Activity activity,WechatRes wechatRes)
    {
        if (wechatPay == null)
            wechatPay = new WechatPay1(activity,wechatRes);
        return wechatPay;
    }
    public void pay()
    {
        WxCreateOrder();
    }
    /**
     * Each PayReq field is taken straight from the server response except packageValue, which is
     * the constant the SDK expects for app payments. The app id is registered again just before
     * sendReq.
     */
    private void WxCreateOrder() {
        req.appId = wechatRes.getAppid();
        req.partnerId = wechatRes.getPartnerid();
        req.prepayId = wechatRes.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechatRes.getNoncestr();
        req.timeStamp = wechatRes.getTimestamp();
        req.sign = wechatRes.getSign();
        api.registerApp(wechatRes.getAppid());
        api.sendReq(req);
        // Clearing the singleton means the next getInstance() call builds a fresh instance with
        // the next order's data.
        wechatPay = null;
    }

    // 使用固定参数发起支付请求
    private void WxCreateOrder1() {
        req.appId = "YOUR_TEST_WECHAT_APP_ID";
        req.partnerId = "YOUR_PARTNER_ID";
        req.prepayId = "wx08122418224124d0aa755a262110292628";
        req.packageValue = "Sign=WXPay";
        req.nonceStr = "1557289458";
        req.timeStamp = "1557289458";
        req.sign = "A0C74CBE94DE65EC7587F1D733E8D355";
        api.registerApp("YOUR_TEST_WECHAT_APP_ID");
        api.sendReq(req);
        wechatPay = null;
    }
}
