/*
 * Builds a row of TextView tabs from a ViewPager's adapter inside a horizontal scroller and keeps
 * the selected position in sync in both directions. A tap on a tab calls setCurrentItem. The
 * pager's page listener then calls select, which recolours the tabs, centres the chosen one and
 * invalidates so onDraw paints the underline beneath it. setViewPager must run before any tab
 * exists, and again if the page count or titles change.
 */
package com.android.law.lawyer.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's getPageTitle. A tap on a tab opens
 * its page; the current page's tab is coloured and underlined and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * ARGB colours: the first marks the current tab's text and underline, the second marks all
     * other tabs.
     */
    private static final int COLOR_SELECTED = 0xff1e6fd9;
    private static final int COLOR_NORMAL = 0xff333333;

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition;
    private Paint indicatorPaint = new Paint();
    /**
     * Underline thickness in pixels, 2dp scaled by density; at density 2 it is 4 px.
     */
    private int indicatorHeight;

    private ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first means calling setViewPager twice with the same pager does not register
        // the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The pager must already have an adapter, because getAdapter is read here without a null
        // check.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Weight 1 together with fill-viewport lets a few tabs share the full width, while
            // many tabs keep their text width and the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: for a 360 px strip and a 100 px tab whose left edge is at 300, the
            // target scroll is 300 - 130 = 170.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
