/*
 * Tests RegisterActivity in both its roles, creating an account and setting a new password, plus
 * the agreement screens it links to. sendCode() asks the Backend to send an SMS code, then reads
 * back through AccountApi the code it recorded for that phone, so no test guesses a code. fill()
 * types the code and both passwords, then taps the submit row. Results are checked in the app
 * (toasts, stored session, next screen) and in the Backend's users table.
 */
package com.android.law.lawyer.account;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.RegisterActivity_;
import com.android.law.lawyer.views.other.activity.XieyiActivity_;
import com.android.law.lawyer.views.ower.activity.LawyerAttestionActivity_;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lawstub.AccountApi;
import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A phone that is not among the seed users, so registering it succeeds; PHONE is already
     * registered.
     */
    private static final String NEW_PHONE = "13800000009";

    private Backend b;
    private Application app;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        EMClient.getInstance().logout(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Types the phone and asks for a code; returns the code the stand-in sent. */
    private String sendCode(RegisterActivity_ reg, String phone) throws Exception {
        type(reg, R.id.editText_phone, phone);
        click(reg, R.id.textView_code);
        waitToast("发送成功");
        // Read only after the success toast, when the code has been recorded.
        return AccountApi.lastCode(b, phone);
    }

    private void fill(RegisterActivity_ reg, String code, String pwd1, String pwd2) {
        type(reg, R.id.editText_code, code);
        type(reg, R.id.editText_pwd1, pwd1);
        type(reg, R.id.editText_pwd2, pwd2);
        // The reset makes each check read only the toast from this click.
        ShadowToast.reset();
        click(reg, R.id.layout_register);
    }

    @Test
    public void registerFromLoginOpensCertification() throws Exception {
        click(start(LoginActivity_.class, null), R.id.layout_register);
        final RegisterActivity_ reg = startNext(RegisterActivity_.class);
        assertEquals("注册", text(reg, R.id.textView_title));
        String code = sendCode(reg, NEW_PHONE);
        // After sending, the button shows a countdown ending in 秒 and ignores taps while it runs.
        assertTrue(text(reg, R.id.textView_code).endsWith("秒"));
        assertFalse(reg.findViewById(R.id.textView_code).isClickable());
        fill(reg, code, "lawyer88", "lawyer88");
        // Polls until the session is stored, which happens after the register reply.
        TestSupport.waitUntil(() -> SPUtils.getObject(app, LoginRes.class) != null);
        JSONObject user = b.find("users", "phone", NEW_PHONE);
        assertEquals("lawyer88", user.getString("password"));
        // The stored session carries the id the Backend gave the new user.
        assertEquals(user.getString("userid"), SPUtils.getObject(app, LoginRes.class).getUserid());
        assertEquals(1, SPUtils.getParam(app, "LOGIN_TYPE", 0));
        Dialog ok = ShadowDialog.getLatestDialog();
        assertTrue(ok.isShowing());
        // Confirming the dialog opens certification and finishes the register screen.
        ok.findViewById(R.id.textView_yes).performClick();
        nextIs(LawyerAttestionActivity_.class);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerChecks() throws Exception {
        // Started directly with statue "2", without the login screen in between.
        RegisterActivity_ reg = start(RegisterActivity_.class, RegisterActivity_.intent(app).statue("2").get());
        // A seven-digit phone is refused before any code is requested.
        type(reg, R.id.editText_phone, "1380000");
        click(reg, R.id.textView_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.editText_phone, PHONE);
        // The local checks run in order (code empty, confirm empty, passwords differ), and each
        // refusal comes before any request.
        fill(reg, "", "abc123", "abc123");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(reg, "123456", "abc123", "");
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        fill(reg, "123456", "abc123", "abc124");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // No code was sent to NEW_PHONE in this test, so the server refuses the code.
        type(reg, R.id.editText_phone, NEW_PHONE);
        fill(reg, "123456", "abc123", "abc123");
        waitToast("验证码错误");
        // For PHONE, with the same code, the server instead reports that the number is already
        // registered.
        type(reg, R.id.editText_phone, PHONE);
        fill(reg, "123456", "abc123", "abc123");
        waitToast("该手机号已注册");
        // None of the refusals stored a session.
        assertEquals(0, SPUtils.getParam(app, "LOGIN_TYPE", 0));
    }

    @Test
    public void agreementsOpenFromRegister() throws Exception {
        RegisterActivity_ reg = start(RegisterActivity_.class, RegisterActivity_.intent(app).statue("2").get());
        // Both links open XieyiActivity, which shows one of its two texts and hides the other.
        click(reg, R.id.textView_registerxy);
        XieyiActivity_ x = startNext(XieyiActivity_.class);
        assertEquals("注册协议", text(x, R.id.textView_title));
        assertEquals(View.VISIBLE, x.findViewById(R.id.textView_xieyi1).getVisibility());
        assertEquals(View.GONE, x.findViewById(R.id.textView_xieyi2).getVisibility());
        // The register screen is still started, so its second link can be tapped.
        click(reg, R.id.textView_userxy);
        x = startNext(XieyiActivity_.class);
        assertEquals("用户服务协议", text(x, R.id.textView_title));
        assertEquals(View.VISIBLE, x.findViewById(R.id.textView_xieyi2).getVisibility());
        assertEquals(View.GONE, x.findViewById(R.id.textView_xieyi1).getVisibility());
    }

    @Test
    public void resetPasswordFromLogin() throws Exception {
        click(start(LoginActivity_.class, null), R.id.textView_forgetpwd);
        final RegisterActivity_ reg = startNext(RegisterActivity_.class);
        assertEquals("设置新密码", text(reg, R.id.textView_title));
        assertEquals("确定", text(reg, R.id.textView_register));
        String code = sendCode(reg, PHONE);
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        fill(reg, "000000".equals(code) ? "111111" : "000000", "newpass8", "newpass8");
        waitToast("验证码错误");
        fill(reg, code, "newpass8", "newpass8");
        TestSupport.waitUntil(reg::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        // The old password is now refused and the new one accepted.
        assertFalse(login(PHONE, PASSWORD).isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login(PHONE, "newpass8").isFinishing());
    }
}
