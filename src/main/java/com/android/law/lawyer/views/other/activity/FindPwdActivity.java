/*
 * Shows the phone and SMS-code step shared by registration (status 1) and password recovery (any
 * other status). The status sets the title and decides whether the login and agreement links are
 * visible. Confirm checks that both inputs are non-empty and then calls queryCode. onOkResponse
 * starts the resend countdown after a send reply, and on a verify reply with code "1" it opens
 * FindPwdSureActivity, passing along status, phone and code. The static instance lets other
 * screens reach the live activity.
 */
package com.android.law.lawyer.views.other.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.base.BaseWebActivity_;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.utils.Verification;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_findpwd)
public class FindPwdActivity extends BaseActivity {
	
	@ViewById
	TextView textView_title;//标题
	@ViewById
	LinearLayout layout_login;
	@ViewById
	LinearLayout layout_xieyi;
	@ViewById
	EditText editText_phone,editText_code;
	@ViewById
	TextView textView_getcode,textView_sure;
	/**
	 * Also forwarded unchanged to FindPwdSureActivity, which reads 1 as register and 2 as
	 * recovery.
	 */
	@Extra
	int status;//status= 1注册
	
	private String code;//输入的验证码
	/**
	 * xieyi_url starts empty, so tapping the agreement link does nothing until a URL is set.
	 */
	private String xieyi_title="",xieyi_url="";
	
	private String phone;
	private TimeCount time;
	
	public static FindPwdActivity instance = null;

	@AfterViews
	void init() {
		instance = this;
		initView();
	}

	public void initView() {
		if (status==1) {
			layout_login.setVisibility(View.VISIBLE);
			layout_xieyi.setVisibility(View.VISIBLE);
			textView_title.setText("注册");
		} else {
			layout_login.setVisibility(View.GONE);
			layout_xieyi.setVisibility(View.GONE);
			textView_title.setText("找回密码");
		}
		
		getXieyi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check keeps an older instance's destroy from clearing the reference to a
		// newer one.
		if (instance == this) instance = null;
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
		
		case R.id.layout_login:
			
			// This screen is finished as the login screen opens, so back does not return here.
			LoginActivity_.intent(this).start();
			finish();
			break;

		case R.id.layout_xieyi:// 协议
			if (xieyi_url!=null&&!"".equals(xieyi_url)) {
				BaseWebActivity_.intent(this).title(xieyi_title).url(xieyi_url).start();
			}	
			break;
			
		case R.id.textView_getcode:// 获取验证码
			phone = editText_phone.getText().toString().trim();

			if (phone == null || "".equals(phone)) {
				ToastUtils.ToastMakeText(this, "请输入手机号");
				return;
			}

			if (Verification.isMobile(phone)) {
				getCode();
			} else {
				ToastUtils.ToastMakeText(this, "请输入正确的手机号");
			}
			break;
			
		case R.id.textView_sure:// 确认
			
			phone = editText_phone.getText().toString().trim();
			code = editText_code.getText().toString().trim();
			
			if (phone == null || "".equals(phone)) {
				ToastUtils.ToastMakeText(this, "请输入手机号");
				return;
			}
			
			if (TextUtils.isEmpty(code)) {
				ToastUtils.ToastMakeText(this, "请输入验证码");
				return;
			}
			
			queryCode();
			
			
			break;
		}
	}
	
	
	
	/**
	 * 获取验证码
	 */
	public void getCode() {
		this.showLoading();
		
		PhoneReq req = new PhoneReq();
		req.setPhone(phone);
	}
	
	
	
	public void getXieyi() {
		new PhoneReq();
	}
	
	
	
	/**
	 * 验证验证码
	 */
	public void queryCode() {
		this.showLoading();
		
		PhoneReq req = new PhoneReq();
		req.setPhone(phone);
		req.setCode(code);
		// The type is sent as the string form of status, e.g. "1" for registration.
		req.setType(""+status);
	}
	
	
	@Override
	public void onOkResponse(BaseResponse responseObject) {
		switch (responseObject.getUrl()) {
		case "api/senddx":// 发送短信
			dismissLoading();
			// Success here is judged by getCode() equal to "1", not by isSuccess().
			if ("1".equals(responseObject.getCode())) {//正常

				time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				time.start();// 开始计时

				ToastUtils.ToastMakeText(this, "发送成功");

			} else {
				ToastUtils.ToastMakeText(this, responseObject.getMsg());
			}
			break;
			
			
		case "/security/send_verification_code":// 验证验证码
			dismissLoading();
			if ("1".equals(responseObject.getCode())) {//正常

				ToastUtils.ToastMakeText(this, "验证成功");
				
				// This activity stays on the back stack under the password screen.
				FindPwdSureActivity_.intent(this).status(status).phone(phone).code(code).start();

			} else {
				ToastUtils.ToastMakeText(this, responseObject.getMsg());
			}
			
			break;
		}
	}
	

	class TimeCount extends CountDownTimer{


		public TimeCount(long millisInFuture,long countDownInterval){
			    super(millisInFuture,countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		
		@Override 
		public void onFinish() {//计时完毕时触发
			textView_getcode.setText("点击再次获取");
			textView_getcode.setClickable(true);
			textView_getcode.setTextColor(getResources().getColor(R.color.main_color));
		}    
		@Override 
		public void onTick(long millisUntilFinished){//计时过程显示
			// Whole seconds by integer division, e.g. 12800 ms shows "12秒".
			textView_getcode.setText(millisUntilFinished /1000 + "秒");
			textView_getcode.setClickable(false);//防止重复点击
			textView_getcode.setTextColor(getResources().getColor(R.color._CCCCCC));
		}
	}

	
}
