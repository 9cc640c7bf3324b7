/*
 * Tests the screens reached from the Me tab while the seed lawyer is logged in: the password
 * change and its refusals, the settings rows and logging out, and the feedback screen's rows.
 * setUp logs in, starts the main screen and opens the Me tab, so every test begins there. Changes
 * are checked in the Backend's users table under userid 1001.
 */
package com.android.law.lawyer.account;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_0;
import com.android.law.lawyer.views.other.fragments.Fragment_3;
import com.android.law.lawyer.views.ower.activity.ChangePwdActivity_;
import com.android.law.lawyer.views.ower.activity.MySetActivity_;
import com.android.law.lawyer.views.ower.activity.MySugActivity_;
import com.android.law.lawyer.views.ower.activity.SysMessageActivity_;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Backend b;
    private Application app;
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        EMClient.getInstance().logout(true);
        app = RuntimeEnvironment.getApplication();
        login(PHONE, PASSWORD);
        main = start(MainActivity_.class, null);
        click(main, R.id.layout_main_3);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Taps a row of the Me tab and starts the screen it opens. */
    private <T extends Activity> T openFromMe(int row, Class<T> cls) throws Exception {
        // Uses the main screen from setUp; the Me tab must be showing so its fragment has a view.
        fragmentView(main, Fragment_3.class).findViewById(row).performClick();
        return startNext(cls);
    }

    private void changePwd(ChangePwdActivity_ a, String old, String pwd, String confirm) {
        type(a, R.id.editText_old_pwd, old);
        type(a, R.id.editText_new_pwd, pwd);
        type(a, R.id.editText_confirm_pw, confirm);
        // The reset makes each assertion see only the toast from this click.
        ShadowToast.reset();
        click(a, R.id.textView_more);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        MySetActivity_ set = openFromMe(R.id.rlayout_set, MySetActivity_.class);
        click(set, R.id.rlayout_changpwd);
        final ChangePwdActivity_ a = startNext(ChangePwdActivity_.class);
        assertEquals("修改密码", text(a, R.id.textView_title));
        changePwd(a, PASSWORD, "lawyer99", "lawyer99");
        // The screen finishes when the change reply arrives; the toast is checked afterwards.
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The Backend now holds the new password for the logged-in user.
        assertEquals("lawyer99", b.find("users", "userid", "1001").getString("password"));
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        // Started directly; the session from setUp is still active.
        ChangePwdActivity_ a = start(ChangePwdActivity_.class, null);
        changePwd(a, "", "lawyer99", "lawyer99");
        assertEquals("请输入当前密码", ShadowToast.getTextOfLatestToast());
        changePwd(a, PASSWORD, "", "lawyer99");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        changePwd(a, PASSWORD, "lawyer99", "");
        assertEquals("请输入确认新密码", ShadowToast.getTextOfLatestToast());
        changePwd(a, PASSWORD, "lawyer99", "lawyer98");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The local checks pass, so the request goes out and the server refuses the wrong current
        // password.
        changePwd(a, "111111", "lawyer99", "lawyer99");
        waitToast("当前密码错误");
        assertFalse(a.isFinishing());
        // After the refusal, the stored password is unchanged.
        assertEquals(PASSWORD, b.find("users", "userid", "1001").getString("password"));
    }

    @Test
    public void settingsRowsAndLogOut() throws Exception {
        MySetActivity_ set = openFromMe(R.id.rlayout_set, MySetActivity_.class);
        assertEquals("V1.0", text(set, R.id.textView_version));
        click(set, R.id.rlayout_sysmsg);
        nextIs(SysMessageActivity_.class);
        click(set, R.id.rlayout_changpwd);
        nextIs(ChangePwdActivity_.class);
        // Logout clears the stored session and the chat login before opening the login screen; the
        // asserts below read them right after the click.
        click(set, R.id.rlayout_loginout);
        assertNull(SPUtils.getObject(app, LoginRes.class));
        assertEquals(0, SPUtils.getParam(app, "LOGIN_TYPE", 0));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        nextIs(LoginActivity_.class);
        assertTrue(set.isFinishing());
        comeBack(main);
        // After logout, returning to the main screen shows item 0 with its logged-out layout
        // visible.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager_main)).getCurrentItem());
        assertEquals(View.VISIBLE, fragmentView(main, Fragment_0.class).findViewById(R.id.layout_login_no).getVisibility());
    }

    @Test
    public void feedbackRowsOpenTheirScreens() throws Exception {
        MySugActivity_ sug = openFromMe(R.id.rlayout_sug, MySugActivity_.class);
        assertEquals("意见反馈", text(sug, R.id.textView_title));
        // The feedback screen has rows with the same ids as settings, and they open the same
        // screens.
        click(sug, R.id.rlayout_sysmsg);
        nextIs(SysMessageActivity_.class);
        click(sug, R.id.rlayout_changpwd);
        nextIs(ChangePwdActivity_.class);
    }
}
