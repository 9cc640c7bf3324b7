// Stand-in for Umeng social's WXCallbackActivity: the base of the app's WeChat entry activity, which handles
// WeChat's answers itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
}
