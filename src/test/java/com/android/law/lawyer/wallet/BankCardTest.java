/*
 * Tests the bank card screens under Robolectric: removing and re-adding cards from the wallet's
 * card manager, and the checks on the add screen. Screen helpers come from AccountSteps and
 * WalletTest, and each test starts from a fresh stub Backend whose bankCards list it inspects
 * after the screens act.
 */
package com.android.law.lawyer.wallet;

import android.view.View;
import android.widget.ListView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.ower.activity.BankAddActivity_;
import com.android.law.lawyer.views.ower.activity.BankManagerActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    private static void add(BankAddActivity_ a, String bank, String digits) {
        type(a, R.id.editText_bankName, bank);
        type(a, R.id.editText_bankcode, digits);
        // Reset before the tap so a toast from an earlier add cannot satisfy the caller's check.
        ShadowToast.reset();
        click(a, R.id.layout_sure);
    }

    @Test
    public void removeAndAddCardsFromWallet() throws Exception {
        // wallet() opens the wallet screen; its layout_bank row opens the card manager.
        click(wallet(), R.id.layout_bank);
        BankManagerActivity_ m = startNext(BankManagerActivity_.class);
        assertEquals("我的银行卡", text(m, R.id.textView_title));
        final ListView l = list(m);
        // Two stored cards to start.
        TestSupport.waitUntil(() -> rows(l) == 2);
        assertEquals("招商银行", label(row(l, 0), R.id.textView_bankname));
        assertEquals("6225880123456789", label(row(l, 0), R.id.textView_bankcode));
        // Delete buttons stay hidden until textView_more turns editing on.
        assertEquals(View.GONE, row(l, 0).findViewById(R.id.layout_delete).getVisibility());
        // managing, a tap on a card picks nothing
        l.performItemClick(null, 1, 1);
        assertFalse(m.isFinishing());
        // Each pass turns editing on, deletes the top card and waits for the list to shrink; left
        // is the count expected after, 1 then 0.
        for (int left = 1; left >= 0; left--) {
            click(m, R.id.textView_more);
            View delete = row(l, 0).findViewById(R.id.layout_delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            ShadowToast.reset();
            delete.performClick();
            waitToast("删除成功");
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int n = left;
            TestSupport.waitUntil(() -> rows(l) == n);
        }
        // Both deletions reached the backend.
        assertEquals(0, b.list("bankCards").size());
        // The add-card button sits in the list's last position, after the cards, so it stays
        // reachable when no card is left.
        l.getAdapter().getView(l.getCount() - 1, null, l).findViewById(R.id.layout_addbank).performClick();
        BankAddActivity_ a = startNext(BankAddActivity_.class);
        assertEquals("添加银行卡", text(a, R.id.textView_title));
        add(a, "中国建设银行", "6217000011112222");
        // While typed, the field shows the digits in groups of four.
        assertEquals("6217 0000 1111 2222", text(a, R.id.editText_bankcode));
        waitToast("添加成功");
        assertTrue(a.isFinishing());
        TestSupport.waitUntil(() -> rows(l) == 1);
        assertEquals("中国建设银行", label(row(l, 0), R.id.textView_bankname));
        // the card number goes without the grouping spaces the field shows
        assertEquals("6217000011112222", label(row(l, 0), R.id.textView_bankcode));
    }

    @Test
    public void addCardChecksNumberOnly() throws Exception {
        // Logged in and the add screen started directly, without the wallet.
        login(PHONE, PASSWORD);
        BankAddActivity_ a = start(BankAddActivity_.class, null);
        add(a, "招商银行", "");
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // This number is already a stored card, so the backend refuses it and the screen stays
        // open.
        add(a, "招商银行", "6225880123456789");
        waitToast("该银行卡已绑定");
        assertFalse(a.isFinishing());
        // the bank's name may be left out
        add(a, "", "6228480000123456");
        waitToast("添加成功");
        // The blank bank name is stored as an empty string.
        assertEquals("", b.find("bankCards", "cardNo", "6228480000123456").getString("bankName"));
    }
}
