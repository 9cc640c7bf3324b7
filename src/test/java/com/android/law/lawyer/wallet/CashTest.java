/*
 * Tests withdrawing from the wallet under Robolectric against a fresh stub Backend. The main path
 * goes wallet, cash screen, card manager to pick a card and back, then checks the lowered balance,
 * the stored withdrawal and the bill list. The refusal test starts the cash screen directly with a
 * balance extra through cash(). apply types an amount, taps the button and expects a refusal toast
 * with the screen left open.
 */
package com.android.law.lawyer.wallet;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.ower.activity.BankManagerActivity_;
import com.android.law.lawyer.views.ower.activity.BillHisActivity_;
import com.android.law.lawyer.views.ower.activity.CashActivity_;
import com.android.law.lawyer.views.ower.activity.MyWalletActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * The balance goes in as an intent extra; it is what the screen shows and what amounts are
     * checked against.
     */
    private static CashActivity_ cash(double balance) {
        return start(CashActivity_.class, CashActivity_.intent(RuntimeEnvironment.getApplication()).balance(balance).get());
    }

    private static void apply(CashActivity_ c, String amount, String refusal) throws Exception {
        type(c, R.id.editText_cash, amount);
        // Reset so waitToast matches only the toast from this tap.
        ShadowToast.reset();
        click(c, R.id.textView_cash_btn);
        waitToast(refusal);
        assertFalse(c.isFinishing());
    }

    @Test
    public void cashOutToPickedCardLowersBalanceAndAddsBill() throws Exception {
        MyWalletActivity_ w = wallet();
        click(w, R.id.layout_apply);
        final CashActivity_ c = startNext(CashActivity_.class);
        // The balance shown is the one the wallet passed in.
        assertEquals("3280.5", text(c, R.id.textView_balance));
        // The default card fills in after the card list loads.
        TestSupport.waitUntil(() -> text(c, R.id.textView_bankname).equals("招商银行"));
        click(c, R.id.ralyout_bank);
        BankManagerActivity_ m = startNext(BankManagerActivity_.class);
        final ListView l = list(m);
        TestSupport.waitUntil(() -> rows(l) == 2);
        // Position 2 is the second card, 中国工商银行; tapped in a manager opened from the cash screen,
        // it picks the card and finishes the manager.
        l.performItemClick(null, 2, 2);
        assertTrue(m.isFinishing());
        // receiveResult hands the manager's result code and intent to the cash screen as its
        // activity result, as the framework would on return.
        shadowOf(c).receiveResult(m.getIntent(), shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("中国工商银行", text(c, R.id.textView_bankname));
        assertEquals("6222020200000123", text(c, R.id.textView_bankcode));
        type(c, R.id.editText_cash, "280.5");
        click(c, R.id.textView_cash_btn);
        waitToast("申请提现成功，请等待审核");
        assertTrue(c.isFinishing());
        // 3280.5 - 280.5 = 3000.0; the wallet reloads its balance after the cash screen closes.
        TestSupport.waitUntil(() -> text(w, R.id.textView_account).equals("3000.0"));
        JSONArray ws = b.list("withdrawals");
        JSONObject last = ws.getJSONObject(ws.size() - 1);
        assertEquals("6222020200000123", last.getString("cardNo"));
        // The new withdrawal is stored last, pending review.
        assertEquals("审核中", last.getString("state"));
        click(w, R.id.textView_more);
        final ListView bills = list(startNext(BillHisActivity_.class));
        TestSupport.waitUntil(() -> rows(bills) == 1);
        // The bill names the bank and the card's last four digits, 0123.
        assertEquals("提现至中国工商银行（尾号0123）", label(row(bills, 0), R.id.textView_message));
        assertEquals("共计-280.5元", label(row(bills, 0), R.id.textView_amount));
    }

    @Test
    public void cashOutRefusals() throws Exception {
        login(PHONE, PASSWORD);
        final CashActivity_ c = cash(3280.5);
        TestSupport.waitUntil(() -> text(c, R.id.textView_bankname).equals("招商银行"));
        // Empty input and a lone dot both get the same prompt as no amount.
        apply(c, "", "请输入提现金额");
        apply(c, ".", "请输入提现金额");
        // Zero gets past the first check but not the greater-than-zero rule.
        apply(c, "0", "请输入提现金额必须大于0");
        // 0.1 over the shown balance is refused on the screen.
        apply(c, "3280.6", "申请金额大于当前余额");
        // textView_allcash fills in the full balance.
        click(c, R.id.textView_allcash);
        assertEquals("3280.5", text(c, R.id.editText_cash));
        // the balance went down elsewhere since the screen opened: the server refuses
        b.find("wallets", "lawyerId", "1001").put("canCashWithdrawal", 100);
        // 200 is within the screen's 3280.5 but over the stored 100, so the refusal comes from the
        // backend and the stored amount is left as it was.
        apply(c, "200", "提现金额超出可提现余额");
        assertEquals(100, b.find("wallets", "lawyerId", "1001").getIntValue("canCashWithdrawal"));

        // With no cards stored, a new cash screen shows the no-card layout and refuses any amount
        // until a card is picked.
        b.list("bankCards").clear();
        final CashActivity_ none = cash(3280.5);
        TestSupport.waitUntil(() -> none.findViewById(R.id.layout_banknodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.layout_bankdata).getVisibility());
        apply(none, "100", "请选择提现银行卡");
    }
}
