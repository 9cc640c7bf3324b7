/*
 * Tests buying promotion places under Robolectric: the place list from the Me tab, picking a
 * period, and paying through PayTask or WXPayEntryActivity, each test on a fresh stub Backend.
 * place opens the list and taps a row, period picks start and end days through two date dialogs,
 * and pay resets toasts, taps the pay button and waits for the given toast. Payment outcomes are
 * set before the tap through PayTask.setNextResult and WXAPIFactory.setNextResponse; with none
 * set, the first attempt in each test ends cancelled and a booking is still stored.
 */
package com.android.law.lawyer.wallet;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.ower.activity.MyExtensionActivity_;
import com.android.law.lawyer.views.ower.activity.PayExtensionActivity_;
import com.android.law.lawyer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /** A year the promotion's time pickers offer. */
    private static final int Y = Calendar.getInstance().get(Calendar.YEAR) + 1;

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Opens 推广服务 from the Me tab and taps the i-th place. */
    private static PayExtensionActivity_ place(int i) throws Exception {
        MyExtensionActivity_ e = fromMeTab(R.id.rlayout_tuiguang, MyExtensionActivity_.class);
        final ListView l = list(e);
        TestSupport.waitUntil(() -> rows(l) == 3);
        // i + 1 steps over the list's extra first position, so i counts places from 0.
        l.performItemClick(null, i + 1, i + 1);
        return startNext(PayExtensionActivity_.class);
    }

    /** Picks the start and the end day (month, day of the year Y). */
    private static void period(PayExtensionActivity_ p, int m1, int d1, int m2, int d2) {
        click(p, R.id.rlayout_begin);
        // pick answers the date dialog the click just opened.
        pick(Y, m1, d1);
        click(p, R.id.rlayout_end);
        pick(Y, m2, d2);
    }

    private static void pay(PayExtensionActivity_ p, String toast) throws Exception {
        ShadowToast.reset();
        click(p, R.id.layout_pay);
        waitToast(toast);
    }

    @Test
    public void placesAndAlipayUnpaidThenPaid() throws Exception {
        MyExtensionActivity_ e = fromMeTab(R.id.rlayout_tuiguang, MyExtensionActivity_.class);
        assertEquals("推广服务", text(e, R.id.textView_title));
        final ListView l = list(e);
        TestSupport.waitUntil(() -> rows(l) == 3);
        assertEquals("首页律师推荐位", label(row(l, 0), R.id.textView_username));
        // The place's price per day.
        assertEquals("￥50.0/天", label(row(l, 0), R.id.textView_price));
        assertEquals("当前推荐已排到2026-12-31，可预约", label(row(l, 0), R.id.textView_des));
        assertEquals("当前无需排队，可直接上线", label(row(l, 1), R.id.textView_des));
        l.performItemClick(null, 2, 2);
        PayExtensionActivity_ p = startNext(PayExtensionActivity_.class);
        assertEquals("立即推广", text(p, R.id.textView_title));
        // 1 to 7 March is seven days; the total 210.0 gives this place a daily price of 30.0.
        period(p, 3, 1, 3, 7);
        // The start day counts from midnight and the end day to its last second, so both days are
        // paid for.
        assertEquals(Y + "-03-01 00:00:00", text(p, R.id.textView_begintime));
        assertEquals(Y + "-03-07 23:59:59", text(p, R.id.textView_endtime));
        assertEquals("210.0", text(p, R.id.textView_price));
        // ralyout_2 chooses PayTask, which is recorded below as Pay_away 1.
        click(p, R.id.ralyout_2);
        // With no result set, the payment comes back cancelled and the screen stays open, yet the
        // booking is already stored with its amount and end time.
        pay(p, "用户中途取消");
        assertFalse(p.isFinishing());
        JSONObject rec = b.find("recommends", "marketingServiceId", "ms2");
        assertEquals("210.0", rec.getString("payAmount"));
        assertEquals(Y + "-03-07 23:59:59", rec.getString("endTime"));
        // With 9000 set as the next result, the same pay tap reports success and closes the
        // screen.
        PayTask.setNextResult("9000", "");
        pay(p, "支付成功！");
        assertTrue(p.isFinishing());
        assertEquals("1", SPUtils.getParam(p, "Pay_away", ""));
        // the second try paid the same booking
        assertEquals(2, b.list("recommends").size());
    }

    @Test
    public void wechatPayCancelledThenPaid() throws Exception {
        PayExtensionActivity_ p = place(0);
        // A one-day period costs one day's price, 50.0.
        period(p, 5, 1, 5, 1);
        assertEquals("50.0", text(p, R.id.textView_price));
        // The leading space is part of the toast's text, so the match keeps it.
        pay(p, " 下单成功，正在跳转微信支付");
        assertEquals("2", SPUtils.getParam(p, "Pay_away", ""));
        // The order opens WXPayEntryActivity; with no response set it reports a cancel, toasts
        // 支付取消 and finishes, leaving the pay screen open for a retry.
        WXPayEntryActivity wx = startNext(WXPayEntryActivity.class);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertFalse(p.isFinishing());
        // An errCode of 0 set as the next response makes the entry activity report success.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXAPIFactory.setNextResponse(paid);
        pay(p, " 下单成功，正在跳转微信支付");
        wx = startNext(WXPayEntryActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
    }

    @Test
    public void payRefusedWithoutAPositiveDayCount() throws Exception {
        PayExtensionActivity_ p = place(2);
        // Paying checks the start day first, then the end day.
        pay(p, "请选择开始时间");
        click(p, R.id.rlayout_begin);
        pick(Y, 6, 10);
        pay(p, "请选择结束时间");
        // ending the day before starting is no day; ending earlier still less
        for (int day : new int[]{9, 5}) {
            ShadowToast.reset();
            click(p, R.id.rlayout_end);
            pick(Y, 6, day);
            assertEquals("请选择正确的投放时间", ShadowToast.getTextOfLatestToast());
            assertEquals("0.0", text(p, R.id.textView_price));
            pay(p, "请选择正确的投放时间");
        }
        // None of the refused tries stored a booking; the one record comes from the starting data.
        assertEquals(1, b.list("recommends").size());
    }
}
