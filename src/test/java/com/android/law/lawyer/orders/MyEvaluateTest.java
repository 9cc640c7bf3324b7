/*
 * Tests the my-evaluations screen: a grid of star filter chips, the first of which is "all", above
 * a pull-to-refresh list of ratings clients gave the seed lawyer. Choosing a chip selects it alone
 * and reloads the list for that filter, and pulling up pages through the filtered results. It
 * reuses OrderListTest's addOrders, pullView and rows helpers.
 */
package com.android.law.lawyer.orders;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.TypeRes;
import com.android.law.lawyer.views.ower.activity.MyEvaluateActivity_;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.orders.OrderListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyEvaluateTest {

    /**
     * Stub backend, which the paging test fills with extra rated orders.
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

    @Test
    public void evaluationsFromMeTabByStars() throws Exception {
        MyEvaluateActivity_ a = fromMeTab(R.id.rlayout_baoxian, MyEvaluateActivity_.class);
        final GridView chips = (GridView) a.findViewById(R.id.gridView_list);
        final ListView l = pullView(a.getWindow().getDecorView()).getRefreshableView();
        // The list and the chips load separately, so the test waits for both.
        TestSupport.waitUntil(() -> rows(l) == 3 && chips.getCount() == 6);
        assertEquals("全部", label(chips.getAdapter().getView(0, null, chips), R.id.textView_name));
        View first = row(l, 0);
        assertEquals("孙丽", label(first, R.id.textView_name));
        // A delta of 0 requires the rating to be exactly three stars.
        assertEquals(3f, ((RatingBar) first.findViewById(R.id.driving_ratingbar)).getRating(), 0);
        assertEquals("解答还可以，通话时间有点短。", label(first, R.id.textView_content));
        // The chip at position 2 narrows the list to a single rating, and the selected flag on the
        // TypeRes items moves from "all" to that chip.
        chips.performItemClick(null, 2, 2);
        TestSupport.waitUntil(() -> rows(l) == 1);
        assertEquals("刘洋", label(row(l, 0), R.id.textView_name));
        assertTrue(((TypeRes) chips.getItemAtPosition(2)).isSelected());
        assertFalse(((TypeRes) chips.getItemAtPosition(0)).isSelected());
        // No rating matches the chip at position 4, so the empty view shows.
        chips.performItemClick(null, 4, 4);
        TestSupport.waitUntil(() -> rows(l) == 0);
        assertEquals(View.VISIBLE, l.getEmptyView().getVisibility());
    }

    @Test
    public void evaluationsPageWithTheChosenStars() throws Exception {
        // Eleven extra completed orders (status "2"), each with a five-star rating.
        addOrders(b, 11, "2");
        login(PHONE, PASSWORD);
        MyEvaluateActivity_ a = start(MyEvaluateActivity_.class, null);
        final GridView chips = (GridView) a.findViewById(R.id.gridView_list);
        PullToRefreshListView p = pullView(a.getWindow().getDecorView());
        final ListView l = p.getRefreshableView();
        TestSupport.waitUntil(() -> rows(l) == 10 && chips.getCount() == 6);
        // The chip at position 1 selects five stars: the eleven added orders plus the seed order
        // make twelve.
        chips.performItemClick(null, 1, 1);
        // five stars: 王芳's seed order is the newest
        TestSupport.waitUntil(() -> label(row(l, 0), R.id.textView_name).equals("王芳"));
        pull(p, true);
        // The pull up loads the remaining two, for twelve in all.
        TestSupport.waitUntil(() -> rows(l) == 12);
        ShadowToast.reset();
        pull(p, true);
        waitToast("没有更多数据");
        assertEquals(12, rows(l));
    }
}
