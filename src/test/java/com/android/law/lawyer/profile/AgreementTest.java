/*
 * Tests the agreement list reached from the Me tab, run against the stub backend. openList logs in
 * through openMe, taps the agreements row and returns the ListView inside the pull-to-refresh
 * wrapper, which the tests then read and click. One test checks a row's texts and that tapping a
 * row opens the detail screen for that agreement. The other empties the backend's agreement list
 * first and checks the empty view. Each test gets a fresh backend in setUp, and tearDown lets open
 * requests finish before closing the screens.
 */
package com.android.law.lawyer.profile;

import android.view.View;
import android.widget.ListView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.ower.activity.AgreementDetailActivity_;
import com.android.law.lawyer.views.ower.activity.MyAgreementActivity_;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.profile.ProfileSteps.*;
import static org.junit.Assert.*;

/** 我的协议: the lawyer's agreements, newest first; a row opens the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Stub backend; a test changes its lists before openList, because the list screen loads its
     * data when it opens.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for spinners to close before closeAll, so no reply lands on a closed screen or in
        // the next test.
        settle();
        closeAll();
    }

    private ListView openList() throws Exception {
        me(openMe()).findViewById(R.id.rlayout_myxieyi).performClick();
        MyAgreementActivity_ a = startNext(MyAgreementActivity_.class);
        // Positions used below are positions in this inner ListView's adapter.
        return ((PullToRefreshListView) a.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
    }

    @Test
    public void rowsOpenTheirAgreement() throws Exception {
        ListView list = openList();
        // The rows arrive by request, so getView must wait until all three are in.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        // A null convertView makes the adapter build row 1 afresh, so its texts can be read
        // without laying out the list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("律师函代写委托", text(row, R.id.textView_argeementname));
        assertEquals("￥500", text(row, R.id.textView_price));
        list.performItemClick(null, 2, 0);
        AgreementDetailActivity_ a = startNext(AgreementDetailActivity_.class);
        assertEquals("诉讼仲裁建议书", text(a, R.id.textView_title));
        // The title is there at once, while the applicant line is filled by a request, hence the
        // wait.
        TestSupport.waitUntil(() -> "申请人：王芳".equals(text(a, R.id.textView_username)));
        assertEquals("诉讼仲裁建议书", text(a, R.id.textView_name));
        assertEquals("2026-12-02", text(a, R.id.textView_time));
        assertTrue(text(a, R.id.textView_content).startsWith("经审阅您提供的劳动合同"));

        // The list screen is still open under the detail screen, so its list can be clicked again.
        list.performItemClick(null, 1, 0);
        AgreementDetailActivity_ d = startNext(AgreementDetailActivity_.class);
        TestSupport.waitUntil(() -> "律师函代写委托".equals(text(d, R.id.textView_name)));
        // For this agreement the applicant label is shown with nothing after it.
        assertEquals("申请人：", text(d, R.id.textView_username));
    }

    @Test
    public void noAgreementsShowsTheEmptyView() throws Exception {
        // Cleared before openList, so the first load already finds no agreements.
        b.list("agreements").clear();
        ListView list = openList();
        TestSupport.waitUntil(() -> list.getEmptyView() != null);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        // The adapter reports one item even with no agreements.
        assertEquals(1, list.getAdapter().getCount());
    }
}
