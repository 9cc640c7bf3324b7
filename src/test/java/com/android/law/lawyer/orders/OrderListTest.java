/*
 * Tests the order list screen with its in-progress and completed tabs, the order history and
 * detail screens, paging, and row reuse, all against the stub backend's orders. Its static helpers
 * are shared with MyEvaluateTest: addOrders seeds extra orders, pullView finds the pull-to-refresh
 * list under a view, list reaches that list inside a fragment, and rows drops the header row.
 * Screens started from a row are checked through the next started intent.
 */
package com.android.law.lawyer.orders;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.CallExtRes;
import com.android.law.lawyer.utils.ChatUtils;
import com.android.law.lawyer.views.chat.activity.ChatActivity;
import com.android.law.lawyer.views.chat.activity.VideoCallUserActivity;
import com.android.law.lawyer.views.chat.activity.VoiceCallUserActivity;
import com.android.law.lawyer.views.ower.activity.OrderDetailActivity_;
import com.android.law.lawyer.views.ower.activity.OrderHistoryActivity_;
import com.android.law.lawyer.views.ower.activity.OrderListActivity_;
import com.android.law.lawyer.views.ower.fragments.OrderFragment;
import com.android.law.lawyer.views.ower.fragments.OrderHistoryFragment;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Adds n orders of the seed lawyer in the state, each rated with five stars. */
    static void addOrders(Backend b, int n, String status) {
        for (int i = 0; i < n; i++) {
            // Written in fastjson's lenient syntax, with unquoted keys and single-quoted strings.
            b.list("orders").add(JSON.parseObject("{orderNo:'P" + i + "',status:'" + status + "',lawyerId:'1001',userId:'2001',"
                    + "name:'王芳',createTime:'2026-09-" + (10 + i) + " 10:00:00',serviceMoney:50,payfor:1,"
                    + "serviceinfo:{serviceName:'图文咨询',serviceType:1},useRevaluationStarLevel:5,useRevaluation:'很满意'}"));
        }
    }

    static PullToRefreshListView pullView(View root) {
        return (PullToRefreshListView) root.findViewById(R.id.pullTo_RefreshView);
    }

    static ListView list(FragmentActivity a, Class<? extends Fragment> cls) {
        return pullView(fragmentView(a, cls)).getRefreshableView();
    }

    /** Rows shown, without the list's header row. */
    static int rows(ListView l) {
        return l.getCount() - 1;
    }

    @Test
    public void orderTabsFromMeTab() throws Exception {
        final OrderListActivity_ a = fromMeTab(R.id.rlayout_myorder, OrderListActivity_.class);
        // The tab titles carry counts from a separate count request, so the test waits for the
        // first title before reading the second.
        TestSupport.waitUntil(() -> text(a, R.id.textView_1).equals("进行中(4)"));
        assertEquals("已完成(4)", text(a, R.id.textView_2));
        final ListView now = list(a, OrderFragment.class), done = list(a, OrderHistoryFragment.class);
        TestSupport.waitUntil(() -> rows(now) == 4 && rows(done) == 4);
        assertEquals("赵敏", label(row(now, 0), R.id.textView_username));
        click(a, R.id.layout_2);
        // Tapping the second title switches the pager to page 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        // newest first: 周杰 has not rated, 孙丽 gave three stars
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.layout_comment1).getVisibility());
        View rated = row(done, 1);
        assertEquals(View.VISIBLE, rated.findViewById(R.id.layout_comment1).getVisibility());
        assertEquals(3f, ((RatingBar) rated.findViewById(R.id.driving_ratingbar)).getRating(), 0);
        assertEquals("解答还可以，通话时间有点短。", label(rated, R.id.textView_comments));
        assertEquals("交易完成", label(rated, R.id.textView_days));
    }

    @Test
    public void inProgressRowOpensCallOrChat() throws Exception {
        OrderListActivity_ a = fromMeTab(R.id.rlayout_myorder, OrderListActivity_.class);
        final ListView l = list(a, OrderFragment.class);
        TestSupport.waitUntil(() -> rows(l) == 4);
        // Under a day, the remaining time shows hours and minutes; the last order shows whole days
        // left.
        assertEquals("服务剩余时间：0小时20分", label(row(l, 0), R.id.textView_days));
        assertEquals("服务剩余时间：1天0小时0分", label(row(l, 2), R.id.textView_days));
        assertEquals("服务剩余天数：25天", label(row(l, 3), R.id.textView_days));
        Class<?>[] screens = {VoiceCallUserActivity.class, VideoCallUserActivity.class, ChatActivity.class};
        String[] orders = {"O20261205003", "O20261203002", "O20261201001"};
        // Rows 0 to 2 each open a different screen. Before starting it, the action button fills
        // ChatUtils.callExt with JSON holding the order number, the lawyer id and the session
        // token.
        for (int i = 0; i < 3; i++) {
            row(l, i).findViewById(R.id.textView_sure).performClick();
            Intent in = nextIntent();
            assertEquals(screens[i].getName(), in.getComponent().getClassName());
            assertEquals(orders[i], in.getStringExtra("orderNo"));
            CallExtRes ext = JSON.parseObject(ChatUtils.callExt, CallExtRes.class);
            assertEquals(orders[i], ext.getOrderNo());
            assertEquals("1001", ext.getLawyerId());
            assertEquals(a.getToken(), ext.getToken());
        }
        // Starting the voice screen places the call with that ext as the call manager's ext.
        row(l, 0).findViewById(R.id.textView_sure).performClick();
        assertEquals("赵敏", text(startNext(VoiceCallUserActivity.class), R.id.textView_name));
        assertEquals("O20261205003", JSON.parseObject(EMClient.getInstance().callManager().getExt(), CallExtRes.class).getOrderNo());
        // Once the SDK is logged out, the next call is refused with a toast.
        EMClient.getInstance().logout(true);
        row(l, 1).findViewById(R.id.textView_sure).performClick();
        assertEquals("未连接到服务器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyOpensDetailWithItsOrder() throws Exception {
        login(PHONE, PASSWORD);
        OrderHistoryActivity_ h = start(OrderHistoryActivity_.class,
                OrderHistoryActivity_.intent(RuntimeEnvironment.getApplication()).toudilist("1").get());
        assertEquals("历史订单", text(h, R.id.textView_title));
        final ListView l = pullView(h.getWindow().getDecorView()).getRefreshableView();
        TestSupport.waitUntil(() -> rows(l) == 4);
        // Position 2 is the second order, since position 0 is the header.
        l.performItemClick(null, 2, 2);
        OrderDetailActivity_ d = startNext(OrderDetailActivity_.class);
        assertEquals("O20261102007", text(d, R.id.textView_orderno));
        // The detail of a completed order offers "buy again", and the price is shown with two
        // decimals.
        assertEquals("再次购买", text(d, R.id.textView_sure));
        assertEquals("服务内容：电话咨询", text(d, R.id.textView_servicename));
        assertEquals("张明", text(d, R.id.textView_username));
        assertEquals("就职于明德律师事务所", text(d, R.id.textView_service));
        assertEquals("￥80.00", text(d, R.id.textView_price));
        assertEquals("交易完成", text(d, R.id.textView_days));
    }

    @Test
    public void ordersPageByTen() throws Exception {
        // Eleven in-progress orders on top of the four seeded ones make fifteen: a first page of
        // ten and a second page of five.
        addOrders(b, 11, "1");
        login(PHONE, PASSWORD);
        PullToRefreshListView p = pullView(fragmentView(start(OrderListActivity_.class, null), OrderFragment.class));
        final ListView l = p.getRefreshableView();
        TestSupport.waitUntil(() -> rows(l) == 10);
        pull(p, true);
        TestSupport.waitUntil(() -> rows(l) == 15);
        ShadowToast.reset();
        pull(p, true);
        waitToast("没有更多数据");
        assertEquals(15, rows(l));
        pull(p, false);
        TestSupport.waitUntil(() -> rows(l) == 10);
    }

    @Test
    public void reusedRowShowsNothingOfTheOrderBefore() throws Exception {
        // An order with no serviceinfo, no rating and payfor 0. It sorts last, at position 5.
        b.list("orders").add(JSON.parseObject("{orderNo:'P0',status:'1',lawyerId:'1001',userId:'2001',name:'王芳',"
                + "createTime:'2026-09-10 10:00:00',serviceMoney:50,payfor:0}"));
        login(PHONE, PASSWORD);
        final ListView l = list(start(OrderListActivity_.class, null), OrderFragment.class);
        TestSupport.waitUntil(() -> rows(l) == 5);
        // Row 0's view shows a remaining time, so reusing it reveals any field the binder does not
        // reset.
        View reused = row(l, 0);
        assertEquals("服务剩余时间：0小时20分", label(reused, R.id.textView_days));
        // The adapter hands the convert view back, so the same view now shows the new order.
        assertSame(reused, l.getAdapter().getView(5, reused, l));
        assertEquals("王芳", label(reused, R.id.textView_username));
        // Empty strings show the fields were cleared, not left with the earlier order's values.
        assertEquals("", label(reused, R.id.textView_days));
        assertEquals("", label(reused, R.id.textView_spacial));
        assertEquals("", label(reused, R.id.textView_servicename));
    }

    @Test
    public void tabsListenAgainWhenTheirViewsAreRemade() throws Exception {
        login(PHONE, PASSWORD);
        OrderListActivity_ a = start(OrderListActivity_.class, null);
        FragmentManager fm = a.getSupportFragmentManager();
        // Each fragment is detached and reattached synchronously. It must leave EventBus while its
        // view is gone and register again when the view is back, or a remade tab would stop
        // receiving events.
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNow();
            assertFalse(EventBus.getDefault().isRegistered(f));
            fm.beginTransaction().attach(f).commitNow();
            assertTrue(EventBus.getDefault().isRegistered(f));
        }
        final ListView l = list(a, OrderHistoryFragment.class);
        // The history list still loads after its fragment was remade.
        TestSupport.waitUntil(() -> rows(l) == 4);
    }

    @Test
    public void refusedWithoutSessionAndEmptyWithoutOrders() throws Exception {
        // Started before logging in.
        start(OrderListActivity_.class, null);
        // All three requests (counts and both lists) are refused before logging in, so none toasts into the login.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // With every order removed before login, both tabs load empty.
        b.list("orders").clear();
        login(PHONE, PASSWORD);
        final OrderListActivity_ a = start(OrderListActivity_.class, null);
        TestSupport.waitUntil(() -> text(a, R.id.textView_1).equals("进行中(0)"));
        final ListView l = list(a, OrderHistoryFragment.class);
        // The empty view is set once the empty result arrives; after that it shows and the list
        // itself is hidden.
        TestSupport.waitUntil(() -> l.getEmptyView() != null);
        assertEquals(View.VISIBLE, l.getEmptyView().getVisibility());
        assertEquals(View.GONE, l.getVisibility());
    }
}
