/*
 * Wraps a ListView and decides from its scroll position whether a pull down or pull up may start.
 * It also places the empty view beside the list in the base class's wrapper.
 */
package com.android.law.lawyer.views.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.android.law.lawyer.views.widget.pullToRefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a ListView. The ListView gets one header row (an empty, not selectable
 * view), so item positions in click handlers are one ahead of the data.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context);
        // Turns off the header divider so the empty row adds no line above the first item.
        listView.addHeaderView(new View(context), null, false);
        listView.setHeaderDividersEnabled(false);
        return listView;
    }

    /**
     * Shows emptyView in place of the list while the adapter is empty.
     */
    public void setEmptyView(View emptyView) {
        // Moves emptyView into the wrapper only once: a view already there is not added again, and
        // a view in another parent is detached first because a view can have only one parent.
        if (emptyView.getParent() != mRefreshableViewWrapper) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mRefreshableViewWrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            // A missing or empty adapter allows both pulls, so an empty list can still be
            // refreshed.
            return true;
        }
        View first = mRefreshableView.getChildAt(0);
        // Position 0 is the header row; a first child whose top is at or below 0 means nothing is
        // scrolled off above.
        return mRefreshableView.getFirstVisiblePosition() <= 1 && first != null && first.getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = mRefreshableView.getCount() - 1;
        // The child index is the adapter position minus the first visible position: with 21 rows
        // and row 15 first, the last row is child 5.
        View lastChild = mRefreshableView.getChildAt(last - mRefreshableView.getFirstVisiblePosition());
        return mRefreshableView.getLastVisiblePosition() >= last && lastChild != null
                && lastChild.getBottom() <= mRefreshableView.getHeight();
    }

    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context) {
            super(context);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }
    }
}
