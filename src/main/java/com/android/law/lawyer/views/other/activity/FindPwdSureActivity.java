/*
 * Collects a new password, entered twice, for the phone and code passed in as extras. Status 1
 * sends a registration and status 2 sends a password reset. isOkToRegister validates the two
 * fields and stores pwd1String, which Register and FindPwd then read. onOkResponse currently acts
 * on no reply.
 */
package com.android.law.lawyer.views.other.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.utils.Verification;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_findpwdsure)
public class FindPwdSureActivity extends BaseActivity {

	@ViewById
	TextView textView_title;//标题
	@ViewById
	EditText editText_new_pw;
	@ViewById
	EditText editText_confirm_pw;
	@ViewById
	TextView textView_sure;
	
	/**
	 * Any other value passes validation and then triggers no request.
	 */
	@Extra
	int status;//status= 1注册     2 找回密码
	@Extra
	String phone,code;
	
	private String pwd1String,pwd2String;
	@AfterViews
	void init() {
		initView();
	}

	public void initView() {
		if (status==1) {
			textView_title.setText("注册");
			textView_sure.setText("注册");
		} else {
			textView_title.setText("找回密码");
			textView_sure.setText("找回密码");
		}
	}
	
	
	@Click({ R.id.imageView_back, R.id.textView_sure})
	void click(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.textView_sure:// 注册
			if (isOkToRegister()) {
				if (status==1) {
					Register();
				} else if (status==2) {
					FindPwd();
				}
			}
			break;
		}
	}
	
	/**
	 * Checks run in order: password empty, password format via isUserpwd, confirmation empty, then
	 * equality. The first failure shows a toast and returns false. Example: "abc123" and "abc124"
	 * pass the first three checks and fail on "两次密码不一致".
	 */
	private boolean isOkToRegister(){
		pwd1String = editText_new_pw.getText().toString().trim();
		pwd2String = editText_confirm_pw.getText().toString().trim();
		if (TextUtils.isEmpty(pwd1String)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT)
					.show();
			return false;
		} 
		else if (!Verification.isUserpwd(pwd1String)) {
			
			Toast.makeText(this, "请输入由数字或字母组成的6~16位密码", Toast.LENGTH_SHORT)
			.show();
			return false;
		}
		
		if (TextUtils.isEmpty(pwd2String)) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!pwd1String.equals(pwd2String)) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}
	
	
	/**
	 * 注册
	 */
	public void Register() {
		this.showLoading();

		PhoneReq req = new PhoneReq();
		req.setPhone(phone);
		// Only the first password is sent; after validation it equals the confirmation.
		req.setPassword(pwd1String);
	}
	
	
	/**
	 * 找回密码
	 */
	public void FindPwd() {
		this.showLoading();

		PhoneReq req = new PhoneReq();
		req.setPhone(phone);
		req.setPassword(pwd1String);
	}
	
	

	
	@Override
	public void onOkResponse(BaseResponse responseObject) {
		switch (responseObject.getUrl()) {
		// Every reply falls into default, so no URL is handled yet.
		default:
			break;
		}
	}
	
}
