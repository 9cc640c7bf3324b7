/*
 * Signs a user in by phone and password, by WeChat authorization code or by QQ openid. Each route
 * posts to its own server path, and onOkResponse handles every reply by switching on the returned
 * path. A successful login stores the session through SPUtils, posts an EventLogin on EventBus,
 * signs in to the Hyphenate IM client and closes the screen; an unbound third-party account opens
 * BangPhoneActivity_ instead. The WeChat code arrives later as an EventLoginWX event, and QQ
 * results arrive through onActivityResult into loginListener. So the activity must stay registered
 * on EventBus and keep its Tencent instance while those flows are pending.
 */
package com.android.law.lawyer.views.other.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.eventbus.EventLoginWX;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.model.response.LoginWxRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.utils.WeChatShareUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * Points at the live screen from initView until that same screen is destroyed; it is null when
     * none is open.
     */
    public static LoginActivity instance = null;
    @ViewById
    TextView textView_sure;

    @ViewById
    EditText editText_phone, editText_pwd;

    /**
     * Trimmed input captured when the sure button is pressed, read later by Login to build the
     * request.
     */
    private String phone, pwd;
    /**
     * code comes from the WeChat event. uniqueCode, token and expires_in come from the QQ login
     * callback, and uniqueCode is reused when the QQ bind check returns "fail".
     */
    private String code, uniqueCode, token, expires_in;

    /**
     * Created lazily on the first QQ button press and kept, so the login callback can store the
     * token and openid on it.
     */
    public Tencent mTencent;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        instance = this;
        // Registration lets onEventMainThread receive the WeChat login code; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The identity check stops an older screen, destroyed after a newer one opened, from
        // clearing the newer instance.
        if (instance == this) instance = null;
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Only events flagged as
     * refresh start the server check, using the code carried in the event.
     */
    public void onEventMainThread(EventLoginWX isRefersh) {
        if (isRefersh != null && isRefersh.isRefersh()) {
            code = isRefersh.getCode();
            LoginWX();
        }
    }

    @Click({R.id.imageView_back, R.id.layout_wechat, R.id.textView_sure, R.id.textView_forgetpwd, R.id.layout_register, R.id.layout_qq})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            //QQ登录
            case R.id.layout_qq:
                if(mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                }
                mTencent.login(this, "all", loginListener);
                break;
            case R.id.layout_wechat:
                // WeChat login continues outside this screen, and its result comes back as an
                // EventLoginWX event.
                WeChatShareUtil.getInstance(this).loginWX();
                break;
            case R.id.textView_forgetpwd:
               // Forgot-password and register open the same screen, told apart only by the statue
               // value.
               RegisterActivity_.intent(this).statue("1").start();
                break;
            case R.id.layout_register:
               RegisterActivity_.intent(this).statue("2").start();
                break;
            case R.id.textView_sure:
                phone = editText_phone.getText().toString().trim();
                pwd = editText_pwd.getText().toString().trim();
                // Phone is checked before password, so when both fields are empty only the phone
                // prompt is shown.
                if (phone == null || "".equals(phone)) {
                    ToastUtils.ToastMakeText(this, "请输入手机号码");
                } else if (pwd == null || "".equals(pwd)) {
                    ToastUtils.ToastMakeText(this, "请输入登录密码");
                } else {
                    Login();
                }
                break;
        }
    }

    /**
     * QQ登录回调
     */
    public IUiListener loginListener = new IUiListener() {
        // The SDK hands back a JSON object, and optString yields an empty string for a missing
        // key. The token and openid are stored on mTencent only when all three values are present,
        // but LoginQQ runs either way with whatever openid was read.
        @Override
        public void onComplete(Object response) {
            uniqueCode = ((JSONObject) response).optString("openid");
            try {
                token = ((JSONObject) response).optString("access_token");
                expires_in = ((JSONObject) response).optString("expires_in");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in)
                        && !TextUtils.isEmpty(uniqueCode)) {
                    mTencent.setAccessToken(token, expires_in);
                    mTencent.setOpenId(uniqueCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginQQ();
            Log.i(">>>openid",uniqueCode);
            mTencent.getQQToken();
        }

        @Override
        public void onError(UiError uiError) {
            Log.i(">>>qq回调失败", JsonUtil.toString(uiError));
        }

        @Override
        public void onCancel() {
            Log.i(">>>qq回调取消", "quxiao ");
        }
    };

    public IUiListener userinfoListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            String nickname = ((JSONObject) response).optString("nickname");
            String sex = ((JSONObject) response).optString("sex");
            String headImg = ((JSONObject) response).optString("figureurl_qq_2");
            // Maps "男" to 1, "女" to 2 and any other value to 0; the result and the other fields
            // are only logged.
            int UserSex = 0;
            switch (sex) {
                case "男":
                    UserSex = 1;
                    break;
                case "女":
                    UserSex = 2;
                    break;
            }
            Log.i(">>>openid", uniqueCode);
            Log.i(">>>nickname", "nickname=" + nickname);
            Log.i(">>>sex=", "sex=" + UserSex);
            Log.i(">>>headImg", "headImg=" + headImg);
        }

        @Override
        public void onError(UiError uiError) {
            Log.i(">>>qq回调失败", JsonUtil.toString(uiError));
        }

        @Override
        public void onCancel() {
            Log.i(">>>qq取消", "quxiao");
        }


    };

    /**
     * The reply reaches onOkResponse carrying this path as its URL, so the path string must match
     * the case label there.
     */
    public void Login() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setPhone(phone);
        request.setPassword(pwd);
        request.setRtype(getRType());
        OkHttpUtils.getInstance().post("/security/authentication_app", request, BaseResponse.class, LoginActivity.this, getToken());
    }

    /**
     * Sends the code kept from the last EventLoginWX, and sets pType where the password request
     * sets Rtype.
     */
    public void LoginWX() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setCode(code);
        request.setpType(getRType());
        OkHttpUtils.getInstance().post("/third_party/weixin_is_binding", request, BaseResponse.class, LoginActivity.this, getToken());
    }

    public void LoginQQ() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setOpenId(uniqueCode);
        request.setpType(getRType());
        OkHttpUtils.getInstance().post("/third_party/qq_is_binding", request, BaseResponse.class, LoginActivity.this, getToken());
    }

    /**
     * Each case first dismisses the loading shown by its request. A failed reply shows the server
     * message, while a successful reply whose data parses to null leaves the screen open with no
     * message.
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/security/authentication_app":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    LoginRes response = JsonUtil.getObj(responseObject.getData(), LoginRes.class);
                    if (response != null) {
                        // The whole response object is persisted, whereas the third-party routes
                        // store the token and userid as separate keys.
                        SPUtils.saveObject(this, response);
                        SPUtils.setParam(this, "LOGIN_TYPE", 1);
                        EventLogin isType = new EventLogin(true);
                        EventBus.getDefault().post(isType);
                        // The IM login runs in the background, and finish does not wait for it.
                        LoginIM();
                        finish();
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/third_party/weixin_is_binding":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    LoginWxRes res = JsonUtil.getObj(responseObject.getData(), LoginWxRes.class);
                    if (res != null) {
                        if ("success".equals(res.getBind())) {
                            SPUtils.setParam(this, "LOGIN_TYPE", 1);
                            // LOGIN_FLAG is set to 2 on this WeChat route and to 3 on the QQ
                            // route; the password route does not set it.
                            SPUtils.setParam(this, "LOGIN_FLAG", 2);
                            SPUtils.setParam(this, "token", res.getSys_token());
                            SPUtils.setParam(this, "userid", res.getUserid());
                            EventLogin isType = new EventLogin(true);
                            EventBus.getDefault().post(isType);
                            ToastUtils.ToastMakeText(this, "登录成功");
                            LoginIM();
                            finish();
                        } else if ("fail".equals(res.getBind())) {
                            // On "fail" the screen stays open, and BangPhoneActivity_ gets the
                            // openid from the server reply and status 1. A bind value other than
                            // "success" or "fail" does nothing.
                            BangPhoneActivity_.intent(this).openId(res.getOpenid()).headimgurl(res.getHeadimgurl())
                                    .nickname(res.getNickname()).sex(0).status(1).start();
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }
                break;
            case "/third_party/qq_is_binding":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    LoginWxRes res = JsonUtil.getObj(responseObject.getData(), LoginWxRes.class);
                    if (res != null) {
                        if ("success".equals(res.getBind())) {
                            SPUtils.setParam(this, "LOGIN_TYPE", 1);
                            SPUtils.setParam(this, "LOGIN_FLAG", 3);
                            SPUtils.setParam(this, "token", res.getSys_token());
                            SPUtils.setParam(this, "userid", res.getUserid());
                            EventLogin eventLogin = new EventLogin(true);
                            EventBus.getDefault().post(eventLogin);
                            ToastUtils.ToastMakeText(this, "登录成功");
                            LoginIM();
                            finish();
                        } else if ("fail".equals(res.getBind())) {
                            // The QQ branch passes the openid saved from the SDK callback, not one
                            // from the reply, and uses status 2.
                            BangPhoneActivity_.intent(this).openId(uniqueCode).headimgurl(res.getHeadimgurl())
                                    .nickname(res.getNickname()).sex(0).status(2).start();
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(">>>", "调用第1次requestCode=" + requestCode + "resultCode=" + resultCode + "data=");
        // Every result is passed to the Tencent SDK, which routes QQ login results to
        // loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        // Only requestCode 10100 also goes through handleResultData and reaches the superclass;
        // other codes skip super.
        if (requestCode == 10100) {
            Tencent.handleResultData(data, loginListener);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 登录IM
     */
    private void LoginIM() {
        // Signs in with the id from getUserId_2 and a fixed password. Success is logged on the UI
        // thread and failure only logs its code and message, so a failed IM login leaves the
        // stored app login untouched.
        EMClient.getInstance().login(getUserId_2(), "123456", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i(">>>", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                Log.i(">>>", "code=" + code);
                Log.i(">>>", "message=" + message);
                Log.i(">>>", "登录聊天服务器失败！");
            }
        });
    }

}
