/*
 * Runs the wallet screen and the bill history screen under Robolectric, against the backend that
 * setUp takes from TestSupport before each test; tearDown calls closeAll afterwards. Tests put
 * extra bills into the backend's "bills" list before they open a screen, so the first load already
 * includes them. wallet() opens the wallet from the Me tab and returns only once the balance has
 * arrived. list and rows reach the data rows inside a PullToRefreshListView, and pick drives the
 * wheels of the date dialog the history screen opens.
 */
package com.android.law.lawyer.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.ower.activity.BillHisActivity_;
import com.android.law.lawyer.views.ower.activity.MyWalletActivity_;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The backend for the current test; addBill writes into its "bills" list.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static MyWalletActivity_ wallet() throws Exception {
        final MyWalletActivity_ w = fromMeTab(R.id.rlayout_myquan, MyWalletActivity_.class);
        // Waits for the balance text so callers never read fields the account request has not
        // filled yet.
        TestSupport.waitUntil(() -> text(w, R.id.textView_account).equals("3280.5"));
        return w;
    }

    /** Adds a bill of the seed lawyer made now; returns its time. */
    static String addBill(Backend b, String desc) {
        // Same pattern as the seed bills' times; characters 11 to 15 of the result are HH:mm,
        // which is the part the wallet row shows.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // desc is spliced into a single-quoted JSON literal, so it must not contain a single
        // quote; the bill belongs to lawyer 1001 and has amount 50, which the wallet row shows as
        // "共计+50.0元".
        b.list("bills").add(JSON.parseObject("{lawyerId:'1001',desc:'" + desc + "',moneyAmount:50,incomeAndExpenditureType:2,"
                + "transactionTime:'" + now + "'}"));
        return now;
    }

    static ListView list(Activity a) {
        // The refreshable view is the inner ListView that actually holds the rows.
        return ((PullToRefreshListView) a.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
    }

    /** Rows of data shown, without the list's header and footer rows. */
    static int rows(ListView l) {
        // The cast requires the ListView to wrap its adapter in a HeaderViewListAdapter; the
        // wrapped adapter's count leaves out the extra rows, so 10 bills give 10 here.
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Turns the wheels of the picker on screen to the values (year, month, day) and taps 确定. */
    static void pick(int... values) {
        // The picker must be the latest dialog shown; an earlier dialog still on screen is not
        // searched.
        Dialog d = ShadowDialog.getLatestDialog();
        View[] ok = new View[1];
        // The one-element arrays carry state across the recursion: at counts the pickers already
        // set, and ok receives the button to press.
        turn(d.getWindow().getDecorView(), values, new int[1], ok);
        ok[0].performClick();
    }

    private static void turn(View v, int[] values, int[] at, View[] ok) {
        // Pickers are filled in depth-first view order, so values go to them in the order they
        // appear; with pick(2026, 11) any third wheel keeps its value.
        if (v instanceof NumberPicker && at[0] < values.length) {
            ((NumberPicker) v).setValue(values[at[0]++]);
        } else if (v instanceof TextView && ((TextView) v).getText().toString().equals("确定")) {
            // If several views read 确定, the last one visited is clicked.
            ok[0] = v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                turn(((ViewGroup) v).getChildAt(i), values, at, ok);
            }
        }
    }

    @Test
    public void walletShowsAccountAndThisMonthsBills() throws Exception {
        // Added before the wallet opens, because the grid is filled from the first load.
        String time = addBill(b, "图文咨询收入（订单O20261216008）");
        MyWalletActivity_ w = wallet();
        assertEquals("我的钱包", text(w, R.id.textView_title));
        assertEquals("总收益：￥12860.00", text(w, R.id.textView_shouyi));
        final GridView g = (GridView) w.findViewById(R.id.gridView_list);
        // Exactly one row means the grid shows only the bill just added.
        TestSupport.waitUntil(() -> g.getAdapter().getCount() == 1);
        View r = g.getAdapter().getView(0, null, g);
        assertEquals("图文咨询收入（订单O20261216008）", label(r, R.id.textView_message));
        assertEquals("共计+50.0元", label(r, R.id.textView_amount));
        // Only HH:mm of the stored time is shown in the row.
        assertEquals(time.substring(11, 16), label(r, R.id.textView_time));
    }

    @Test
    public void billHistoryByPickedMonth() throws Exception {
        click(wallet(), R.id.textView_more);
        BillHisActivity_ h = startNext(BillHisActivity_.class);
        // The history screen starts at the current month.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(h, R.id.textView_reminds));
        final ListView l = list(h);
        // no bill yet this month
        TestSupport.waitUntil(() -> l.getEmptyView() != null);
        assertEquals(View.VISIBLE, l.getEmptyView().getVisibility());
        click(h, R.id.imageView_more);
        // Only the year and month wheels are turned.
        pick(2026, 11);
        assertEquals("2026年11月", text(h, R.id.textView_reminds));
        TestSupport.waitUntil(() -> rows(l) == 3);
        assertEquals("提现至中国工商银行（尾号0123）", label(row(l, 0), R.id.textView_message));
        assertEquals("2026-11-25 14:30", label(row(l, 0), R.id.textView_time));
        assertEquals("电话咨询收入（订单O20261102007）", label(row(l, 2), R.id.textView_message));
        click(h, R.id.imageView_more);
        pick(2026, 10);
        // The row count is 3 in both months, so waiting on the count would pass before the reload;
        // the first row's text tells the two months apart.
        TestSupport.waitUntil(() -> label(row(l, 0), R.id.textView_message).equals("提现至招商银行（尾号6789）"));
        assertEquals(3, rows(l));
    }

    @Test
    public void billHistoryPagesByTenToTheLastBillAndReloads() throws Exception {
        // 23 bills give pages of 10, 10 and 3, so the third load is a partial last page.
        for (int i = 1; i <= 23; i++) {
            addBill(b, "图文咨询收入" + i);
        }
        login(PHONE, PASSWORD);
        BillHisActivity_ h = start(BillHisActivity_.class, null);
        PullToRefreshListView p = (PullToRefreshListView) h.findViewById(R.id.pullTo_RefreshView);
        final ListView l = p.getRefreshableView();
        TestSupport.waitUntil(() -> rows(l) == 10);
        // pull(p, true) loads the next page and pull(p, false) reloads from the first page, as the
        // waits for 20, then 23, then 10 confirm.
        pull(p, true);
        TestSupport.waitUntil(() -> rows(l) == 20);
        pull(p, true);
        TestSupport.waitUntil(() -> rows(l) == 23);
        pull(p, false);
        TestSupport.waitUntil(() -> rows(l) == 10);
    }
}
