/*
 * Registers a new account or, when the statue extra is "1", resets a password by phone, SMS code
 * and a password entered twice. Clicks collect and check the input into fields, then send requests
 * through OkHttpUtils with this activity as the callback. onOkResponse picks the next step by the
 * request path. A new registration first checks whether the phone exists, then creates the user,
 * stores the returned login data and opens the attestation screen from a dialog. A TimeCount
 * blocks re-sending the code for 60 seconds after a send succeeds.
 */
package com.android.law.lawyer.views.other.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseDialog;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.request.RegisterReq;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.utils.Verification;
import com.android.law.lawyer.views.ower.activity.LawyerAttestionActivity_;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 找回密码或者注册
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewById
    EditText editText_phone, editText_code, editText_pwd1, editText_pwd2;

    @ViewById
    TextView textView_code,textView_register,textView_title;

    /**
     * Filled from the inputs by the code button and isOkToRegister, then read by Register, which
     * may run later from the phone-check response.
     */
    private String phone,code;

    /**
     * Built on the first successful registration and reused on later calls to showDelDialog.
     */
    private BaseDialog delDialog;

    private String deviceId;

    private String pwd1String,pwd2String;
    /**
     * A new countdown is created on each successful code send.
     */
    private TimeCount time;
    /**
     * 注册或找回密码
     */
    @Extra
    String statue;

    @AfterViews
    void init() {
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer write to textView_code after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
    }

    public void initView() {
        // "1" is the password-reset mode; any other value, including a missing extra, is the
        // registration mode.
        if("1".equals(statue)){//找回密码
            textView_title.setText("设置新密码");
            textView_register.setText("确定");
        }else{
            textView_title.setText("注册");
        }
    }
    @Click({R.id.imageView_back, R.id.textView_code, R.id.layout_register,R.id.layout_login,R.id.textView_registerxy,R.id.textView_userxy})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_code://验证码
                // Stored in the field as well as passed on, so phone holds the number the code was
                // sent to until isOkToRegister reads it again.
                phone = editText_phone.getText().toString().trim();
                if(phone == null || "".equals(phone)){
                    ToastUtils.ToastMakeText(this,"请输入手机号");
                    return ;
                }
                if(!Verification.isMobile(phone)){
                    ToastUtils.ToastMakeText(this,"请输入正确的手机号");
                    return ;
                }
                getCode(phone);
                break;
            case R.id.layout_register://注册
                // isOkToRegister has already shown a toast for the first failed check.
                if (!isOkToRegister()) {
                    return;
                }
                // In reset mode this goes straight to Register; otherwise it only starts the
                // existence check.
                queryPhone();
                break;
            case R.id.layout_login:
                LoginActivity_.intent(this).start();
                break;
            case R.id.textView_registerxy:
                //注册协议
                XieyiActivity_.intent(this).status(1).start();
                break;
            case R.id.textView_userxy:
                //用户服务协议
                XieyiActivity_.intent(this).status(2).start();
                break;
        }
    }

    /**
     * 是否可以注册
     */
    private boolean isOkToRegister() {
        // Re-reads every input at submit time, so Register sends what is on screen now, not what
        // was there when the code was requested.
        phone = editText_phone.getText().toString().trim();
        code = editText_code.getText().toString().trim();
        pwd1String = editText_pwd1.getText().toString().trim();
        pwd2String = editText_pwd2.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.ToastMakeText(this, "请输入手机号");
            return false;
        }
        if (!Verification.isMobile(phone)) {
            ToastUtils.ToastMakeText(this, "请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.ToastMakeText(this, "请输入验证码");
            return false;
        }

        // Both passwords are trimmed, so " abc" and "abc" count as equal and "abc" is what gets
        // sent.
        if (TextUtils.isEmpty(pwd1String)) {
            ToastUtils.ToastMakeText(this, "请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(pwd2String)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!pwd1String.equals(pwd2String)){
            ToastUtils.ToastMakeText(this, "两次密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 查询手机号是否注册过
     */
    public void queryPhone(){
        // In reset mode the existence check is skipped and the change request goes out at once.
        if("1".equals(statue)){
            //忘记密码  直接修改密码
            Register();
            return;
        }
        // No loading indicator is shown for the check, and its case in onOkResponse does not
        // dismiss one.
        PhoneReq request = new PhoneReq();
        request.setPhone(phone);
        request.setRtype(getRType());
        OkHttpUtils.getInstance().post("/security/check_phone_has_exist",request,BaseResponse.class,this,getToken());
    }

    /**
     * 获取验证码
     * @param phone
     */
    public void getCode(String phone){
        // Paired with dismissLoading in the send_verification_code case of onOkResponse.
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setPhone(phone);
        request.setRtype(getRType());
        OkHttpUtils.getInstance().post("/security/send_verification_code",request,BaseResponse.class,this,getToken());
    }

    public void Register(){
        // Dismissed in the user/create or change_password_by_phone case, whichever path is posted
        // below.
        showLoading();
        RegisterReq request = new RegisterReq();
        request.setPhone(phone);
        request.setPassword(pwd1String);
        request.setPassKey(code);
        request.setRtype(getRType());
        if ("1".equals(statue)){
            //找回密码
            OkHttpUtils.getInstance().post("/security/change_password_by_phone",request,BaseResponse.class,this,getToken());
        }else {
            //注册
            OkHttpUtils.getInstance().post("/security/user/create", request, BaseResponse.class, this, getToken());
        }
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Each case string must match exactly the path passed to post, or the response is silently
        // ignored.
        switch (responseObject.getUrl()){
            case "/security/user/create"://注册
                dismissLoading();
                if(responseObject.isSuccess()){
                    // If the data does not parse, nothing is saved, no dialog appears and no
                    // message is shown.
                    LoginRes res = JsonUtil.getObj(responseObject.getData(),LoginRes.class);
                    if(res != null){
                        SPUtils.saveObject(this,res);
                        // Saves the session data, records login type 1 and broadcasts a login
                        // event before the user confirms the dialog.
                        SPUtils.setParam(this, "LOGIN_TYPE", 1);
                        EventLogin eventLogin = new EventLogin(true);
                        EventBus.getDefault().post(eventLogin);
                        showDelDialog();
                    }
                }else{
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }
                break;

            case "/security/send_verification_code"://获取验证码
                dismissLoading();
                if(responseObject.isSuccess()){
                    // 60000 ms total with a tick every 1000 ms, so the code button shows a
                    // countdown of about one minute.
                    time = new TimeCount(60000,1000);
                    time.start();
                    ToastUtils.ToastMakeText(this,"发送成功");
                }else{
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }
                break;

            case "/security/check_phone_has_exist"://验证手机号是否注册过
                if(responseObject.isSuccess()){
                    // The server returns data as a string; only the exact text "false" (phone not
                    // registered) goes on to create the user.
                    if("false".equals(responseObject.getData())){
                        //手机号没有注册
                        Register();
                    }else{
                        ToastUtils.ToastMakeText(this,"该手机号已注册");
                    }
                }else{
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }
                break;

            case "/security/change_password_by_phone"://找回密码
                dismissLoading();
                if(responseObject.isSuccess()){
                    if(responseObject.isSuccess()){
                        ToastUtils.ToastMakeText(this,"找回密码成功");
                        finish();
                    }
                }else{
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }
                break;

        }
    }


    /**
     * 提示
     */
    private void showDelDialog() {
        // The OK button's listener is set once here, inside the layout callback, and it refers to
        // the same delDialog.
        if (delDialog == null) {
            delDialog = new BaseDialog(this, R.layout.dialog_register_ok, new BaseDialog.OnReturnView() {

                @Override
                public void returnView(View v) {
                    View textView_yes = v.findViewById(R.id.textView_yes);
                    textView_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog.dismiss();
                            // 跳转到提交认证信息Activity
                            LawyerAttestionActivity_.intent(RegisterActivity.this).start();
                            // Leaves registration so going back from the attestation screen does
                            // not return here.
                            finish();
                        }
                    });
                }
            });
        }
        delDialog.show(false);
    }


    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 59400 ms left shows "59秒"; the button stays
            // greyed and unclickable while counting.
            textView_code.setText(millisUntilFinished / 1000 + "秒");
            textView_code.setTextColor(getResources().getColor(R.color._999999));
            textView_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the button with "再次获取" ("get again") text and the main colour so a new code
            // can be requested.
            textView_code.setText("再次获取");
            textView_code.setClickable(true);
            textView_code.setTextColor(getResources().getColor(R.color.main_color));

        }
    }
}
