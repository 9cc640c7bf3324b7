/*
 * Receives WeChat login and share results and turns them into app events or toasts. onCreate
 * passes the launching intent to the SDK, which calls onReq or onResp, and then the activity
 * closes itself. A successful login posts the authorization code on the EventBus as EventLoginWX.
 */
package com.android.law.lawyer.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.model.eventbus.EventLoginWX;
import com.android.law.lawyer.utils.JsonUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// handleIntent runs before finish(), so the callbacks fire while the activity is still
		// alive.
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	/**
	 * 微信客户端回调
	 */
	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
			case 0:
				// 判断是分享成功还是登陆 type 1 is login
				if (1 == baseResp.getType()) {
					// 得到code
					JSONObject jsonObject = JSONObject.parseObject(JsonUtil.toString(baseResp));
					// Parsing can return null, and then no login event is posted.
					if (jsonObject != null) {
						String code = jsonObject.getString("code");
						EventBus.getDefault().post(new EventLoginWX(true, code));
					}
				} else {
					// 分享成功
				}
				break;
			case -2:
				Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
				break;
			// Every error code other than 0 and -2 shows the share-failed toast, including failed
			// logins.
			default:
				Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}

	}
}
