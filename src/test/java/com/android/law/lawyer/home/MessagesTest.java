/*
 * Tests the home tab and holds the static helpers the other home tests import. home() logs in and
 * starts the main screen. tabs() waits for the message types to arrive as a pager adapter.
 * pullView() and list() select a tab and return its pull-to-refresh list, and rows(), tap() and
 * dot() read and drive those lists. The tests cover the type tabs and their lists, row binding on
 * reused views, paging, how long the chat listener lives, and the online status shared by the home
 * and work tabs. Every list counts one header row, which rows() drops and tap() skips.
 */
package com.android.law.lawyer.home;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_0_;
import com.android.law.lawyer.views.other.fragments.Fragment_1_;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home tab: message type tabs with their lists, the unread dot, the online status. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Stub backend, edited directly to change what the next list request returns.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        // Keeps the chat SDK offline at the start, so a session only exists once the main screen
        // logs in itself.
        EMClient.getInstance().logout(true);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Logs in as lawyer 1001, then starts the app's main screen, which opens on the home tab. */
    static MainActivity_ home() throws Exception {
        login(PHONE, PASSWORD);
        return start(MainActivity_.class, null);
    }

    /** The home tab's message pager, once the types have arrived. */
    static ViewPager tabs(MainActivity_ main) throws Exception {
        final ViewPager pager = (ViewPager) fragmentView(main, Fragment_0_.class).findViewById(R.id.viewPager);
        // The adapter is set only after the message types request returns, so waiting for it means
        // the tabs exist.
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    /** Shows the message tab and answers its pull-to-refresh list. */
    static PullToRefreshListView pullView(MainActivity_ main, int tab) throws Exception {
        ViewPager pager = tabs(main);
        // Switching to the page makes the pager create that tab's fragment. Idling the main looper
        // for 100 ms runs the pending work so the fragment's view exists before it is read.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View v = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (PullToRefreshListView) v.findViewById(R.id.pullTo_RefreshView);
    }

    static ListView list(MainActivity_ main, int tab) throws Exception {
        return pullView(main, tab).getRefreshableView();
    }

    /** Rows shown, without the list's header row. */
    static int rows(ListView l) {
        // getCount includes the header, so an empty list gives 0 and a ten-item page gives 10.
        return l.getCount() - 1;
    }

    /** Taps the conversation with that client. */
    static void tap(ListView l, String client) {
        // Starts at 1 to skip the header. Each row is bound fresh from the adapter with no convert
        // view, so rows off screen are found too.
        for (int i = 1; i < l.getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            // Names are shown as client, dash, service. Matching the name plus the dash keeps one
            // client from matching another whose name merely starts the same way.
            if (label(v, R.id.textView_name).startsWith(client + "-")) {
                l.performItemClick(v, i, i);
                return;
            }
        }
        // Fails the test when no row matches.
        throw new AssertionError("no " + client);
    }

    /** Main's unread dot on the home tab button. */
    static View dot(MainActivity_ main) {
        // Looked up under the home tab button, so the rows' own views with the same layout_circle
        // id are never picked up.
        return main.findViewById(R.id.layout_main_0).findViewById(R.id.layout_circle);
    }

    @Test
    public void typesBecomeTabsWithTheirListsAndTheUnreadDot() throws Exception {
        MainActivity_ main = home();
        PagerAdapter a = tabs(main).getAdapter();
        // Eight pages: "all" first, then the types, with the last page grouping the remaining
        // types.
        assertEquals(8, a.getCount());
        assertEquals("全部", a.getPageTitle(0));
        assertEquals("法律文书", a.getPageTitle(6));
        assertEquals("个性化服务", a.getPageTitle(7));
        final ListView all = list(main, 0);
        TestSupport.waitUntil(() -> rows(all) == 10);
        assertEquals("王芳-图文咨询", label(row(all, 0), R.id.textView_name));
        // An active order's remaining time is written as days, hours and minutes; here it is one
        // day, 0 hours and 0 minutes.
        assertEquals("离结束还有1天0小时0分", label(row(all, 0), R.id.textView_content));
        // The first conversation has unread messages, so both its row dot and the tab button's dot
        // show.
        assertEquals(View.VISIBLE, row(all, 0).findViewById(R.id.layout_circle).getVisibility());
        assertEquals(View.VISIBLE, dot(main).getVisibility());
        // the last tab holds the types after the seventh: contract review and lawyer's letters
        final ListView rest = list(main, 7);
        TestSupport.waitUntil(() -> rows(rest) == 2);
        assertEquals("刘洋-律师函", label(row(rest, 0), R.id.textView_name));
        assertEquals("已完成", label(row(rest, 0), R.id.textView_status));
        assertEquals("待开始", label(row(rest, 1), R.id.textView_status));
        // a consultation that is withdrawn leaves its tab empty at the next pull down: the empty view
        PullToRefreshListView phone = pullView(main, 3);
        final ListView calls = phone.getRefreshableView();
        TestSupport.waitUntil(() -> rows(calls) == 1);
        // Removing the record on the backend means the next pull down reloads page one with one
        // item fewer.
        b.list("messages").remove(b.find("messages", "id", "m3"));
        // pull(..., false) pulls down to start over; pull(..., true) pulls up for the next page.
        pull(phone, false);
        TestSupport.waitUntil(() -> rows(calls) == 0);
        assertEquals(View.VISIBLE, calls.getEmptyView().getVisibility());
    }

    @Test
    public void rowsBindWithoutRemainingTimeAndOnReusedViews() throws Exception {
        // Removing the remaining-time data makes the row binder use its fallbacks, which the
        // assertions below check.
        b.find("messages", "id", "m1").remove("orderRemaining");
        b.find("messages", "id", "m9").getJSONObject("orderRemaining").remove("lastChangeStateTime");
        final ListView all = list(home(), 0);
        TestSupport.waitUntil(() -> rows(all) == 10);
        // a paused order without remaining time shows its last message; one in service without a change time its expiry
        assertEquals("律师您好，公司拖欠工资怎么办？", label(row(all, 0), R.id.textView_content));
        int done = -1, active = -1;
        for (int i = 0; i < rows(all); i++) {
            String name = label(row(all, i), R.id.textView_name);
            if (name.startsWith("郑浩-")) {
                // The expected time is formatted with the app's own TimeUtil.getChatTime, so the
                // assertion follows that formatting instead of fixing a string.
                assertEquals(TimeUtil.getChatTime("2026-12-17 12:00:00"), label(row(all, i), R.id.textView_time));
                active = i;
            } else if (name.startsWith("孙悦-")) {
                done = i;
            }
        }
        // a finished order's grey row reused for one in service takes the status colour back
        View reused = all.getAdapter().getView(active + 1, row(all, done), all);
        // The status text must have the in-service colour again instead of the grey left over from
        // the finished row.
        assertEquals(0xFF19C699, ((TextView) reused.findViewById(R.id.textView_status)).getCurrentTextColor());
    }

    @Test
    public void pullUpPagesByTenUntilNoMoreAndPullDownStartsOver() throws Exception {
        PullToRefreshListView p = pullView(home(), 0);
        final ListView l = p.getRefreshableView();
        TestSupport.waitUntil(() -> rows(l) == 10);
        pull(p, true);
        // The pull up loads the next page, which adds the eleventh item.
        TestSupport.waitUntil(() -> rows(l) == 11);
        assertEquals("何琳-诉讼仲裁", label(row(l, 10), R.id.textView_name));
        // Resetting makes waitToast see only the toast from this pull.
        ShadowToast.reset();
        pull(p, true);
        waitToast("没有更多数据");
        // "No more data" leaves the list as it was.
        assertEquals(11, rows(l));
        pull(p, false);
        // Pulling down reloads only the first page, so the count drops back to ten.
        TestSupport.waitUntil(() -> rows(l) == 10);
    }

    @Test
    public void aClosedMainNoLongerHearsChatMessages() throws Exception {
        login(PHONE, PASSWORD);
        EMClient.getInstance().logout(true); // main logs in to chat itself: only it hears this session
        start(MainActivity_.class, null);
        NotificationManager n = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The message is resent on every poll because the main screen's chat login completes
        // asynchronously, and messages sent before it are not heard.
        TestSupport.waitUntil(() -> {
            EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("在吗？", "2001"));
            return shadowOf(n).size() == 1;
        });
        // Clears the notification so the later count starts from zero.
        n.cancelAll();
        closeAll();
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage("在吗？", "2001"));
        // Once the main screen is closed, its listener no longer turns a message into a
        // notification.
        assertEquals(0, shadowOf(n).size());
    }

    @Test
    public void statusDialogSetsTheStateThatBothTabsShow() throws Exception {
        MainActivity_ main = home();
        // Both tabs' views are remade before being read, so the status labels checked are the ones
        // bound after recreation.
        remakeView(main, Fragment_0_.class);
        remakeView(main, Fragment_1_.class);
        final TextView home = (TextView) fragmentView(main, Fragment_0_.class).findViewById(R.id.textView_more);
        final TextView work = (TextView) fragmentView(main, Fragment_1_.class).findViewById(R.id.textView_more);
        TestSupport.waitUntil(() -> "在线".equals(home.getText().toString()) && "在线".equals(work.getText().toString()));
        home.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's first option sets the lawyer offline, which the backend stores as
        // businessState 1.
        d.findViewById(R.id.ralyout_1).performClick();
        TestSupport.waitUntil(() -> "离线".equals(home.getText().toString()) && "离线".equals(work.getText().toString()));
        assertEquals(1, b.find("users", "userid", "1001").getIntValue("businessState"));
        // Opening the dialog from the work tab changes both labels too, and its second option
        // stores businessState 0.
        work.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ralyout_2).performClick();
        TestSupport.waitUntil(() -> "在线".equals(home.getText().toString()) && "在线".equals(work.getText().toString()));
        assertEquals(0, b.find("users", "userid", "1001").getIntValue("businessState"));
    }
}
