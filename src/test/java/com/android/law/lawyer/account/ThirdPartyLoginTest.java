/*
 * Tests WeChat and QQ sign-in. Each test first sets the answer the sign-in call will return
 * (setNextResponse, setNextAnswer), then taps the button. A bound account logs straight in. An
 * unbound one goes to BangPhoneActivity, which needs a phone and the SMS code sent to it before
 * logging in. assertSession checks the stored login type, flag (2 for WeChat, 3 for QQ), userid
 * and chat user.
 */
package com.android.law.lawyer.account;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.activity.BangPhoneActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_3;
import com.android.law.lawyer.views.ower.activity.MySetActivity_;
import com.android.law.lawyer.wxapi.WXEntryActivity;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lawstub.AccountApi;
import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /** WeChat auth codes of the seed (wxAuths): 李静 (bound to user 1003) and 陈浩 (not bound). */
    private static final String WX_BOUND = "061Jk3ll2oQbT94hWVll2zT2lJ0Jk3lA", WX_NEW = "071aBc0w3nR8XQ2Fzx0w3Yt3pX2aBc0x";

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

    /** Taps the WeChat button with WeChat answering the code, and lets WeChat's answer reach the app. */
    private LoginActivity_ wechat(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // Set before the click so the WeChat request gets this answer.
        WXAPIFactory.setNextResponse(resp);
        LoginActivity_ login = start(LoginActivity_.class, null);
        click(login, R.id.layout_wechat);
        // The answer reaches the app through WXEntryActivity, so that screen has to be started.
        startNext(WXEntryActivity.class);
        return login;
    }

    private LoginActivity_ qq(String openid) throws Exception {
        // The answer for QQ's login call; the tests vary only the openid.
        Tencent.setNextAnswer(new org.json.JSONObject().put("openid", openid).put("access_token", "8A3C1F0E9B7D")
                .put("expires_in", "7776000"));
        LoginActivity_ login = start(LoginActivity_.class, null);
        click(login, R.id.layout_qq);
        // Unlike WeChat, no extra screen has to be started here.
        return login;
    }

    private void assertSession(String userid, int flag) {
        assertEquals(1, SPUtils.getParam(app, "LOGIN_TYPE", 0));
        // LOGIN_FLAG records the kind of login: 2 for WeChat and 3 for QQ in these tests.
        assertEquals(flag, SPUtils.getParam(app, "LOGIN_FLAG", 0));
        assertEquals(userid, SPUtils.getParam(app, "userid", ""));
        assertEquals(userid, EMClient.getInstance().getCurrentUser());
    }

    /** On BangPhone: phone, a code sent to it, 确定; waits until bound and logged in. */
    private void bindPhone(final BangPhoneActivity_ bang, String phone) throws Exception {
        type(bang, R.id.editText_phone, phone);
        click(bang, R.id.textView_getcode);
        waitToast("发送成功");
        type(bang, R.id.editText_code, AccountApi.lastCode(b, phone));
        click(bang, R.id.textView_sure);
        // Binding is done when the bind screen finishes after its reply.
        TestSupport.waitUntil(bang::isFinishing);
    }

    @Test
    public void signInCancelled() throws Exception {
        // No answer is set before these clicks, and the test expects both sign-ins to count as
        // cancelled.
        LoginActivity_ login = start(LoginActivity_.class, null);
        click(login, R.id.layout_wechat);
        startNext(WXEntryActivity.class);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        click(login, R.id.layout_qq);
        // Runs the looper so any screen the QQ click would start is queued before the check.
        ShadowLooper.idleMainLooper();
        assertNull(nextIntent());
        assertFalse(login.isFinishing());
        assertEquals(0, SPUtils.getParam(app, "LOGIN_TYPE", 0));
    }

    @Test
    public void wechatBoundAccountLogsIn() throws Exception {
        final MainActivity_ main = start(MainActivity_.class, null);
        final LoginActivity_ login = wechat(WX_BOUND);
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertSession("1003", 2);
        // getToken() reads the SP token of a WeChat session: the profile loads
        final TextView name = (TextView) fragmentView(main, Fragment_3.class).findViewById(R.id.textView_username);
        TestSupport.waitUntil(() -> "李静律师".equals(name.getText().toString()));
    }

    @Test
    public void wechatNewAccountBindsPhone() throws Exception {
        final LoginActivity_ login = wechat(WX_NEW);
        bindPhone(startNext(BangPhoneActivity_.class), "13800000008");
        // The new user keeps the WeChat name and openid and gets the bound phone.
        JSONObject user = b.find("users", "wxOpenId", "oWx3k_ChenHao19880302");
        assertEquals("13800000008", user.getString("phone"));
        assertEquals("陈浩", user.getString("name"));
        assertSession(user.getString("userid"), 2);
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLogInAfterWechatLogOutUsesThePhoneSession() throws Exception {
        final LoginActivity_ wx = wechat(WX_BOUND);
        TestSupport.waitUntil(wx::isFinishing);
        // Logs out through settings between the two logins.
        click(start(MySetActivity_.class, null), R.id.rlayout_loginout);
        login(PHONE, PASSWORD);
        final TextView name = (TextView) fragmentView(start(MainActivity_.class, null), Fragment_3.class)
                .findViewById(R.id.textView_username);
        TestSupport.waitUntil(() -> "张明律师".equals(name.getText().toString()));
        // The chat user has switched from the WeChat account to the phone one.
        assertEquals("1001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void qqBoundAccountLogsIn() throws Exception {
        final LoginActivity_ login = qq("5B1E0C7A9F3D4E21A8C6B0D2F4E6A813");
        TestSupport.waitUntil(login::isFinishing);
        assertSession("1003", 3);
    }

    @Test
    public void qqNewAccountBindsANewPhoneOnceAndNotARegisteredOne() throws Exception {
        qq("9C2D7E4B1A0F4C3E8D5B6A7F0E1D2C3B");
        BangPhoneActivity_ bang = startNext(BangPhoneActivity_.class);
        type(bang, R.id.editText_phone, PHONE);
        click(bang, R.id.textView_getcode);
        waitToast("发送成功");
        type(bang, R.id.editText_code, AccountApi.lastCode(b, PHONE));
        click(bang, R.id.textView_sure);
        // PHONE is already registered, so binding it is refused.
        waitToast("该手机号已注册");
        // The sleep and idle give any late call time to arrive, so the asserts below would catch
        // it.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(bang.isFinishing());
        // The refused bind must not have sent the QQ login request.
        assertFalse(b.served.contains("/third_party/qq_login"));
        assertNull(b.find("users", "phone", PHONE).getString("qqOpenId"));
        ShadowToast.reset();
        bindPhone(bang, "13800000007");
        // Waits for any late call, then checks the QQ login ran exactly once.
        Thread.sleep(300);
        assertEquals(1, java.util.Collections.frequency(b.served, "/third_party/qq_login"));
        assertSession(b.find("users", "qqOpenId", "9C2D7E4B1A0F4C3E8D5B6A7F0E1D2C3B").getString("userid"), 3);
    }
}
