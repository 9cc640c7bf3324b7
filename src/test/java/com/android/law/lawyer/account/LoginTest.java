/*
 * Tests logging in by phone: success from the Me tab, the refusals shown before and after the
 * request, and a request sent with no session. Success is checked in stored preferences
 * (LOGIN_TYPE 1 and the saved LoginRes), in the chat client's current user, and in the profile
 * name the Me tab loads afterwards.
 */
package com.android.law.lawyer.account;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_3;
import com.android.law.lawyer.views.ower.activity.ChangePwdActivity_;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.android.law.lawyer.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        EMClient.getInstance().logout(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void logInFromMeTabShowsProfile() throws Exception {
        final MainActivity_ main = start(MainActivity_.class, null);
        click(main, R.id.layout_main_3);
        // While logged out, the Me tab click queued LoginActivity, and the test logs in on that
        // screen.
        LoginActivity_ login = login(startNext(LoginActivity_.class), PHONE, PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals(1, SPUtils.getParam(app, "LOGIN_TYPE", 0));
        assertEquals("1001", SPUtils.getObject(app, LoginRes.class).getUserid());
        assertEquals("1001", EMClient.getInstance().getCurrentUser());
        // Replays the return to the main screen, which then shows item 3, the Me tab.
        comeBack(main);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager_main)).getCurrentItem());
        // the profile request needs the session's token
        final TextView name = (TextView) fragmentView(main, Fragment_3.class).findViewById(R.id.textView_username);
        // Polls with the looper running, because the profile comes from a later request.
        TestSupport.waitUntil(() -> "张明律师".equals(name.getText().toString()));
    }

    @Test
    public void logInRefusals() throws Exception {
        LoginActivity_ login = start(LoginActivity_.class, null);
        // Empty fields are refused before any request, so the toast is already there right after
        // the click.
        click(login, R.id.textView_sure);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText_phone, PHONE);
        click(login, R.id.textView_sure);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the Backend, and login() waits for the toast its reply causes.
        login(login, PHONE, "654321");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // LOGIN_TYPE still reads the default 0, so no session was stored.
        assertEquals(0, SPUtils.getParam(app, "LOGIN_TYPE", 0));
    }

    @Test
    public void requestWithoutSessionIsRefused() throws Exception {
        // Started without logging in; setUp reset the Backend and logged the chat client out.
        ChangePwdActivity_ a = start(ChangePwdActivity_.class, null);
        type(a, R.id.editText_old_pwd, PASSWORD);
        type(a, R.id.editText_new_pwd, "abc12345");
        type(a, R.id.editText_confirm_pw, "abc12345");
        click(a, R.id.textView_more);
        // The refusal comes from the server's reply, so waitToast polls instead of reading the
        // latest toast at once.
        waitToast("请先登录");
        assertFalse(a.isFinishing());
    }
}
