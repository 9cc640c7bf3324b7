/*
 * Sends WeChat login and web-page share requests through one IWXAPI per instance. getInstance
 * builds a new instance, whose constructor creates the API for the activity and registers the app
 * id. After that, loginWX or shareUrl hand a request to WeChat. Neither method returns a result
 * here.
 */
package com.android.law.lawyer.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享: the answer comes back through wxapi.WXEntryActivity.
 */
public class WeChatShareUtil {

    private IWXAPI api;

    private WeChatShareUtil(Activity activity) {
        // Passing false turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        // The app must be registered before sendReq so that WeChat accepts requests under this app
        // id.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WeChatShareUtil getInstance(Activity activity) {
        return new WeChatShareUtil(activity);
    }

    public void loginWX() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks the user to grant access to their profile information.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * scene 0: 会话, 1: 朋友圈
     */
    public void shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // scene is passed on unchecked, so values other than 0 and 1 reach the SDK as given.
        req.scene = scene;
        api.sendReq(req);
    }
}
