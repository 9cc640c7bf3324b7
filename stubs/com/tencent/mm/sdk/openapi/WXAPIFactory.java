// Stand-in for the WeChat SDK (libammsdk) WXAPIFactory. WeChat sign-in, share and payment are a service that is not
// here: sendReq answers as WeChat would, by starting the app's entry activity (<package>.wxapi.WXEntryActivity, or
// .wxapi.WXPayEntryActivity for a PayReq) with the answer in the extras, and handleIntent hands it to onResp. The answer
// is "cancelled" (errCode -2) unless a test has set another one with setNextResponse.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String AUTH_CODE = "_wxapi_sendauth_resp_token";

    private static BaseResp nextResponse;

    /** Test hook: the answer to the next sendReq (its errCode, and for SendAuth.Resp its code). */
    public static void setNextResponse(BaseResp resp) {
        nextResponse = resp;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra(TYPE, 0);
                if (type == 0)
                    return false;
                BaseResp resp = type == 1 ? new SendAuth.Resp() : type == 5 ? new PayResp() : new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                if (type == 1)
                    ((SendAuth.Resp) resp).code = intent.getStringExtra(AUTH_CODE);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp = nextResponse;
                nextResponse = null;
                Intent intent = new Intent().setClassName(context, context.getPackageName()
                        + (req.getType() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(TYPE, req.getType());
                intent.putExtra(ERR_CODE, resp == null ? -2 : resp.errCode);
                if (resp instanceof SendAuth.Resp)
                    intent.putExtra(AUTH_CODE, ((SendAuth.Resp) resp).code);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
