/*
 * Tests the Me tab: its header, its rows, sharing, and the system messages reached through
 * settings. Most tests change the backend's certification record and then open the tab through
 * openMe to read the status texts. The share test opens the share popup through the share helper,
 * which checks that the screen dims, and then taps the copy, WeChat and QQ buttons in turn. Row
 * taps are checked through the intents they start, without opening the screens.
 */
package com.android.law.lawyer.profile;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_3_;
import com.android.law.lawyer.views.ower.activity.*;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;
import com.android.law.lawyer.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: its header, its rows, sharing, and the system messages reached from 设置. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        closeAll();
    }

    @Test
    public void headerShowsTheLawyerAndEachRowOpensItsScreen() throws Exception {
        View me = me(openMe());
        // The lawyer's rating from the backend, compared within 0.01.
        assertEquals(4.5f, ((RatingBar) me.findViewById(R.id.driving_ratingbar)).getRating(), 0.01);
        // Logging in stores the avatar's download URL in shared preferences.
        assertEquals("http://203.0.113.10:8088/fo-web/download?id=av1", SPUtils.getParam(me.getContext(), "portrait", ""));
        assertEquals("认证通过", text(me, R.id.textView_rzstatus));
        assertEquals("认证", text(me, R.id.textView_renzheng));
        // Rows and screens are paired by index: the i-th row must open the i-th activity.
        int[] rows = {R.id.rlayout_ziliao, R.id.rlayout_law, R.id.rlayout_myorder, R.id.rlayout_myquan, R.id.rlayout_myxieyi,
                R.id.rlayout_service, R.id.rlayout_tuiguang, R.id.rlayout_baoxian, R.id.rlayout_sug, R.id.rlayout_set};
        Class<?>[] screens = {BasicUserInfoActivity_.class, LawyerAttestionActivity_.class, OrderListActivity_.class,
                MyWalletActivity_.class, MyAgreementActivity_.class, MyServiceActivity_.class, MyExtensionActivity_.class,
                MyEvaluateActivity_.class, MySugActivity_.class, MySetActivity_.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // Only the started intent is checked; the screen is not built.
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void refusedCertificationAsksToCertifyAgain() throws Exception {
        // Status 2 is set before the tab opens and shows as the refused text.
        b.find("certifications", "lawyerId", "1001").put("certification", 2);
        View me = me(openMe());
        assertEquals("认证不通过，重新认证", text(me, R.id.textView_rzstatus));
        assertEquals("未认证", text(me, R.id.textView_renzheng));
    }

    @Test
    public void headerViewMadeAgainLoadsAgain() throws Exception {
        MainActivity_ main = openMe();
        // Changed after the tab has loaded, so only a new load after remakeView can show it.
        b.find("certifications", "lawyerId", "1001").put("certification", 2);
        remakeView(main, Fragment_3_.class);
        View me = me(main);
        TestSupport.waitUntil(() -> "认证不通过，重新认证".equals(text(me, R.id.textView_rzstatus)));
        // The new view's header is filled again, name included.
        assertEquals("张明律师", text(me, R.id.textView_username));
    }

    @Test
    public void noCertificationShowsNotCertified() throws Exception {
        // With no certification record, both status texts fall back to not certified.
        b.list("certifications").clear();
        View me = me(openMe());
        assertEquals("未认证", text(me, R.id.textView_rzstatus));
        assertEquals("未认证", text(me, R.id.textView_renzheng));
    }

    @Test
    public void shareCopiesTheLinkOrGoesToWeChatOrQQ() throws Exception {
        MainActivity_ main = openMe();
        // layout_3 copies the share link to the clipboard.
        PopupWindow p = share(main, R.id.layout_3);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://203.0.113.10:8088/greeting?id=1001", cm.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isShowing());
        // Closing the popup puts the window's alpha back to 1.
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);

        share(main, R.id.layout_1);
        // The WeChat answer screen is built from the intent the share started; in this setup it
        // reports a cancel.
        start(WXEntryActivity.class, nextIs(WXEntryActivity.class));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        share(main, R.id.layout_2);
        // The QQ reply comes later, so the test waits for any toast after the reset.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the share popup (the screen dims) and taps the button. */
    private PopupWindow share(MainActivity_ main, int button) {
        me(main).findViewById(R.id.textView_share).performClick();
        // The share popup is the newest one the application has shown.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        // An alpha of 0.5 on the window is how the screen is dimmed while the popup shows.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0);
        p.getContentView().findViewById(button).performClick();
        return p;
    }

    @Test
    public void systemMessagesLoadWhenOpened() throws Exception {
        me(openMe()).findViewById(R.id.rlayout_set).performClick();
        click(startNext(MySetActivity_.class), R.id.rlayout_sysmsg);
        SysMessageActivity_ a = startNext(SysMessageActivity_.class);
        assertEquals("系统消息", text(a, R.id.textView_title));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
        // Header views count in the adapter, so they are taken off before comparing with the
        // backend's news list.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == b.list("news").size());
        // The detail screen shows its title even when started with no data.
        assertEquals("系统消息", text(start(SysMessageDetailActivity_.class, null), R.id.textView_title));
    }
}
