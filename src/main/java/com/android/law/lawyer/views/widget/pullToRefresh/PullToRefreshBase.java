/*
 * Splits each touch gesture between the wrapped view and a pull on a header or footer TextView.
 * onInterceptTouchEvent watches moves and takes the gesture once pullFor picks a label.
 * onTouchEvent then sets that label's height and text, and on release either starts a refresh
 * through the listener or collapses the label. mRefreshing blocks new pulls until the listener's
 * owner calls onRefreshComplete.
 */
package com.android.law.lawyer.views.widget.pullToRefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout around a refreshable view: a header label above it and a footer label
 * below it. Pulling down while the view is at its top shows the header and, when released far
 * enough, calls onPullDownToRefresh; pulling up at its end does the same with the footer and
 * onPullUpToRefresh. The label stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED makes onTouchEvent decline the down event; the other values decide which edges
     * pullFor accepts.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    /** Holds the refreshable view and, for lists, the empty view. */
    protected FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeader, mFooter;
    /** The label being pulled, null when no pull is going on. */
    private LoadingLayout mPulling;
    /**
     * The default allows only a pull down, so the footer works only after setMode(BOTH) or
     * setMode(PULL_FROM_END).
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private int mTouchSlop, mReleaseHeight;

    /**
     * createRefreshableView runs inside this constructor, before a subclass's own field
     * initializers and constructor body, so implementations must not rely on those.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp; at density 2 this is a 120 px label, which takes 240 px of finger travel because
        // the label grows at half the finger's speed.
        mReleaseHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, "下拉刷新", "释放立即刷新", "正在刷新...");
        mFooter = new LoadingLayout(context, "上拉加载更多", "释放立即加载", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView skips any addView override in a subclass; PullToRefreshScrollView uses
        // such an override to route layout children into its ScrollView.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Clears the refresh state so pullFor accepts new pulls; calling it while nothing is running
     * just collapses both labels.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = null;
        mHeader.setPullHeight(0);
        mFooter.setPullHeight(0);
    }

    /** Picks the label a pull of dy (positive is down) moves, or null when none may start. */
    private LoadingLayout pullFor(float dy) {
        // A pull starts only past the touch slop: with a 16 px slop, a 10 px move picks nothing,
        // and the next move is checked again.
        if (mRefreshing || Math.abs(dy) <= mTouchSlop) {
            return null;
        }
        // A pull down needs the view at its top and a pull up needs it at its end; a move with the
        // view mid-scroll returns null.
        if (dy > 0 && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && isReadyForPullStart()) {
            return mHeader;
        }
        if (dy < 0 && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd()) {
            return mFooter;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each new gesture forgets the previous choice, so the pull is decided afresh for every
        // touch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulling = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mPulling == null) {
            mPulling = pullFor(event.getY() - mDownY);
        }
        // Once a label is chosen, the child stops receiving this gesture and the rest of it
        // arrives in onTouchEvent.
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Claiming the down event is what lets later moves reach this method when no child
                // took the touch.
                return mMode != Mode.DISABLED && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) {
                    mPulling = pullFor(event.getY() - mDownY);
                }
                if (mPulling != null) {
                    // Half the finger's way, so the label trails the finger.
                    mPulling.setPullHeight((int) Math.abs(event.getY() - mDownY) / 2);
                    mPulling.showLabel(mPulling.getPullHeight() >= mReleaseHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs both a long enough pull and a listener; without a listener the
                // label collapses however far it was pulled.
                if (mPulling != null && mPulling.getPullHeight() >= mReleaseHeight && mOnRefreshListener != null) {
                    mRefreshing = true;
                    // The label snaps to exactly the release height and stays there until
                    // onRefreshComplete.
                    mPulling.setPullHeight(mReleaseHeight);
                    mPulling.showRefreshing();
                    if (mPulling == mHeader) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    } else {
                        mOnRefreshListener.onPullUpToRefresh(this);
                    }
                } else if (!mRefreshing) {
                    onRefreshComplete();
                }
                mPulling = null;
                return true;
        }
        return false;
    }

    /**
     * The header or footer label. Its height follows the pull; 0 hides it.
     */
    static class LoadingLayout extends TextView implements ILoadingLayout {

        /**
         * The last-updated text, when set, appears on a second line under every label.
         */
        private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel, mLastUpdatedLabel;
        private int mPullHeight;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            mPullLabel = pull;
            mReleaseLabel = release;
            mRefreshingLabel = refreshing;
            setGravity(Gravity.CENTER);
            setTextColor(0xff999999);
            setTextSize(14);
            setHeight(0);
        }

        void setPullHeight(int height) {
            mPullHeight = height;
            // TextView.setHeight fixes both the minimum and the maximum height, so the label is
            // exactly this tall.
            setHeight(height);
        }

        int getPullHeight() {
            return mPullHeight;
        }

        void showLabel(boolean release) {
            show(release ? mReleaseLabel : mPullLabel);
        }

        void showRefreshing() {
            show(mRefreshingLabel);
        }

        private void show(CharSequence label) {
            setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
        }

        @Override
        public void setLoadingDrawable(Drawable imageDrawable) {
            setCompoundDrawablesWithIntrinsicBounds(imageDrawable, null, null, null);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            // The setters only store the text; it appears at the next showLabel or showRefreshing
            // call.
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            setTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
        }
    }
}
