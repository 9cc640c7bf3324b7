/*
 * Binds a phone number to a WeChat or QQ account and logs the user in. The user first requests an
 * SMS code; pressing confirm asks the server whether the phone is already registered, and only an
 * unused phone leads to the third-party login request carrying the phone, the code and the profile
 * extras. Every server reply comes back through onOkResponse and is routed by its URL. The fields
 * phone and passKey are filled in click and read by the later requests. A successful login stores
 * the token and user id, posts EventLogin, starts the chat login and closes both this screen and
 * LoginActivity.
 */
package com.android.law.lawyer.views.other.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.LoginWxRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.utils.Verification;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bangphone)
public class BangPhoneActivity extends BaseActivity {
	
	@ViewById
	TextView textView_title;//标题
	@ViewById
	EditText editText_phone,editText_code;
	@ViewById
	TextView textView_getcode,textView_sure;
	
	/**
	 * Selects the endpoint queryCode posts to: 1 is WeChat and 2 is QQ; any other value shows the
	 * loading dialog and sends nothing.
	 */
	@Extra
	int status;
	@Extra
	String openId,headimgurl,nickname;//qq、微信特有的参数  ，微信的是status=1 ,qq的是status=2
	@Extra
	int sex;
	
	

	
	/**
	 * Captured when a button is pressed, so each request carries the values typed at the last
	 * press, not the current field contents.
	 */
	private String phone,passKey;
	/**
	 * Created only after a successful code send; onDestroy cancels it so ticks stop touching views
	 * once the activity is gone.
	 */
	private TimeCount time;
	
	@AfterViews
	void init() {
		initView();
	}

	public void initView() {
		textView_title.setText("绑定手机号");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (time != null) {
			time.cancel();
		}
	}
	
	
	@Click({ R.id.imageView_back,R.id.layout_login,R.id.layout_xieyi,R.id.textView_getcode, R.id.textView_sure})
	void click(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.textView_getcode:// 获取验证码
			phone = editText_phone.getText().toString().trim();

			if (phone == null || "".equals(phone)) {
				ToastUtils.ToastMakeText(this, "请输入手机号");
				return;
			}

			// Only numbers that pass Verification.isMobile cause a code request; anything else
			// just shows a toast.
			if (Verification.isMobile(phone)) {
				getCode();
			} else {
				ToastUtils.ToastMakeText(this, "请输入正确的手机号");
			}
			break;
		case R.id.textView_sure:// 确认
			phone = editText_phone.getText().toString().trim();

			passKey = editText_code.getText().toString().trim();
			
			if (phone == null || "".equals(phone)) {
				ToastUtils.ToastMakeText(this, "请输入手机号");
				return;
			}

			if (TextUtils.isEmpty(passKey)) {
				ToastUtils.ToastMakeText(this, "请输入验证码");
				return;
			}
			
			// This does not bind yet; the bind request is sent from onOkResponse once the server
			// reports the phone unused.
			queryPhone();
			break;
		}
	}
	
	
	
	
	
	/**
	 * 查询电话号  是否已经注册过
	 */
	public void queryPhone() {
		
		PhoneReq req = new PhoneReq();
		req.setPhone(phone);
		req.setRtype(getRType());
		// The reply arrives in onOkResponse under this same URL string; no loading dialog is shown
		// for this call.
		OkHttpUtils.getInstance().post("/security/check_phone_has_exist", req, BaseResponse.class, this,getToken());
	}
	
	
	
	/**
	 * 获取验证码
	 */
	public void getCode() {
		this.showLoading();

		PhoneReq req = new PhoneReq();
		req.setPhone(phone);
		req.setRtype(getRType());
		OkHttpUtils.getInstance().post("/security/send_verification_code", req, BaseResponse.class, this,getToken());
	}
	
	
	/**
	 * Runs a 60-second countdown on the get-code button, started with TimeCount(60000, 1000) after
	 * a successful send; while ticking the button is unclickable, and onFinish makes it clickable
	 * again.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			textView_getcode.setText("点击再次获取");
			textView_getcode.setClickable(true);
			textView_getcode.setTextColor(getResources().getColor(R.color._ffffff));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, e.g. 59400 ms left is shown as "59秒".
			textView_getcode.setText(millisUntilFinished / 1000 + "秒");
			textView_getcode.setClickable(false);
			textView_getcode.setTextColor(getResources().getColor(R.color._CCCCCC));
		}
	}
	

	
	
	/**
	 * 绑定手机号并以微信或QQ账号登录
	 */
	public void queryCode() {
		// The dialog shown here is dismissed in the weixin_login or qq_login branch of
		// onOkResponse.
		this.showLoading();

		if (status == 1) {// 微信登录
			
			PhoneReq req = new PhoneReq();
			req.setPhone(phone);
			req.setOpenId(openId);
			req.setPassKey(passKey);
			req.setHeadimgurl(headimgurl);
			req.setNickname(nickname);
			req.setpType(getRType());
			OkHttpUtils.getInstance().post("/third_party/weixin_login", req, BaseResponse.class, this, getToken());
			
			
		} else if (status == 2) {// QQ登录
			
			
			PhoneReq req = new PhoneReq();
			req.setPhone(phone);
			req.setPassKey(passKey);
			req.setOpenId(openId);
			req.setpType(getRType());
			req.setNickname(nickname);
			// The QQ request puts the avatar through setHeadImg, while the WeChat request above
			// uses setHeadimgurl.
			req.setHeadImg(headimgurl);
			OkHttpUtils.getInstance().post("/third_party/qq_login", req, BaseResponse.class, this, getToken());
		}
	}
	
	
	
	
	
	@Override
	public void onOkResponse(BaseResponse responseObject) {
		// Replies whose URL matches no case are ignored.
		switch (responseObject.getUrl()) {
		case "/security/send_verification_code":// 发送短信
			dismissLoading();
			if (responseObject.isSuccess()) {
				// The timer starts only on success, so after a failed send the button stays
				// clickable for another try.
				time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				time.start();// 开始计时
				ToastUtils.ToastMakeText(this, "发送成功");

			} else {
				ToastUtils.ToastMakeText(this, responseObject.getMsg());
			}

			break;
			
		case "/security/check_phone_has_exist":// 查询电话号码是否已经注册过
			// 正常 结果数据：true/false
			if (responseObject.isSuccess()) {

				// Data is compared with the string "false"; any other value, null included, is
				// treated as already registered.
				if ("false".equals(responseObject.getData())) {

					
					queryCode();
				} else {
					ToastUtils.ToastMakeText(this, "该手机号已注册");
				}
			} else {
				ToastUtils.ToastMakeText(this, responseObject.getMsg());
			}
			break;

			
			
			
		case "/third_party/weixin_login":// 微信登录
			dismissLoading();

			if (responseObject.isSuccess()) {// 微信登录

				// If parsing yields null, the loading dialog is already gone and the user sees no
				// message.
				LoginWxRes loginRes = JsonUtil.getObj(responseObject.getData(), LoginWxRes.class);

				if (loginRes != null) {
					SPUtils.setParam(this, "LOGIN_TYPE", 1);
					// The WeChat branch stores LOGIN_FLAG 2 and the QQ branch stores 3; both store
					// LOGIN_TYPE 1.
					SPUtils.setParam(this, "LOGIN_FLAG", 2);
					SPUtils.setParam(this, "token", loginRes.getSys_token());
					SPUtils.setParam(this, "userid", loginRes.getUserid());

					EventLogin eventLogin = new EventLogin(true);
					EventBus.getDefault().post(eventLogin);

					ToastUtils.ToastMakeText(this, "登录成功");
					
					//登陆环信
					LoginIM();

					// LoginActivity.instance is a static reference; finishing it keeps the back
					// button from returning to the login screen.
					if (LoginActivity.instance != null) {
						LoginActivity.instance.finish();
					}
					// The chat login started just above finishes on its own callback; the screen
					// closes without waiting for it.
					finish();
				}
			} else {
				ToastUtils.ToastMakeText(this, responseObject.getMsg());
			}

			break;
 

		case "/third_party/qq_login":// qq登录
			dismissLoading();

			if (responseObject.isSuccess()) {

				LoginWxRes loginRes = JsonUtil.getObj(responseObject.getData(), LoginWxRes.class);

				if (loginRes != null) {
					SPUtils.setParam(this, "LOGIN_TYPE", 1);
					SPUtils.setParam(this, "LOGIN_FLAG", 3);
					SPUtils.setParam(this, "token", loginRes.getSys_token());
					SPUtils.setParam(this, "userid", loginRes.getUserid());

					EventLogin eventLogin = new EventLogin(true);
					EventBus.getDefault().post(eventLogin);

					ToastUtils.ToastMakeText(this, "登录成功");
					
					//登陆环信
					LoginIM();

					if (LoginActivity.instance != null) {
						LoginActivity.instance.finish();
					}
					finish();
				}

			} else {
				ToastUtils.ToastMakeText(this, responseObject.getMsg());
			}

			break;
		}
	}
	
	
	// 登陆环信
	private void LoginIM() {
		// onSuccess hands its log call to runOnUiThread because the SDK callback can arrive off
		// the main thread.
		EMClient.getInstance().login(getUserId_2(), "123456", new EMCallBack() { // 回调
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
			public void onError(int code, String message) {
				// A chat-server failure is only logged, and the app login already done above stays
				// in effect.
				Log.i(">>>", "code=" + code);
				Log.i(">>>", "message=" + message);
				Log.i(">>>", "登录聊天服务器失败！");
				if (code!=2&&code!=202&&code!=204) {
					
				switch (code) {
					case 101:
					case 102:
						break;
					default:

						break;
					}
				}

			}
		});
	}
	
}
