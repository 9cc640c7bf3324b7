/*
 * Changes the login password using three fields: the current password, the new one and its
 * confirmation. The save button in the title bar runs isOk, which stores the trimmed texts in the
 * three pwd fields. It requires all three to be non-empty and the new two to match, and only then
 * does UpdateLoginPwd post the current and new passwords. On success the screen closes; otherwise
 * the server's message is shown.
 */
package com.android.law.lawyer.views.ower.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_changepwd)
public class ChangePwdActivity extends BaseActivity {
    /**
     * 标题
     */
    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_more;
    @ViewById
    EditText editText_old_pwd;
    @ViewById
    EditText editText_new_pwd;
    @ViewById
    EditText editText_confirm_pw;
    @Extra
    String type;

    /**
     * Trimmed inputs captured by isOk and read later by UpdateLoginPwd, so isOk must run first.
     */
    private String pwd1String;
    private String pwd2String;
    private String pwd3String;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("修改密码");
        textView_more.setText("保存");
    }

    @Click({R.id.imageView_back, R.id.textView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:
                if (isOk()){
                    UpdateLoginPwd();
                }
                break;
        }
    }

    private boolean isOk() {
        pwd1String = editText_old_pwd.getText().toString().trim();
        // Trimming means spaces around a password are dropped both before the checks and before
        // sending.
        pwd2String = editText_new_pwd.getText().toString().trim();
        pwd3String = editText_confirm_pw.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1String)) {
            ToastUtils.ToastMakeText(this, "请输入当前密码");
            return false;
        }
        if (TextUtils.isEmpty(pwd2String)) {
            ToastUtils.ToastMakeText(this, "请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(pwd3String)) {
            ToastUtils.ToastMakeText(this, "请输入确认新密码");
            return false;
        }
        // Only the new password and its confirmation are compared; for example "abc123" and
        // "abc124" fail here. The current password is not compared locally.
        if (!pwd2String.equals(pwd3String)) {
            ToastUtils.ToastMakeText(this, "两次密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 更新用户密码
     */
    private void UpdateLoginPwd() {
        showLoading();
        PhoneReq phoneReq = new PhoneReq();
        phoneReq.setOldPassword(pwd1String);
        // Only the current and new passwords are sent; the confirmation was already checked in
        // isOk.
        phoneReq.setPassword(pwd2String);
        OkHttpUtils.getInstance().post("/security/changepassword", phoneReq, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/security/changepassword":
                dismissLoading();
                // On failure the screen stays open and shows the server's message, so the user can
                // correct the fields.
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(ChangePwdActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtils.ToastMakeText(ChangePwdActivity.this, responseObject.getMsg());
                }
                break;
        }
    }
}
