/*
 * The same Runnable reposts itself every second, so one run() call starts the whole chain, and the
 * run flag tells callers whether a chain is live.
 */
package com.android.law.lawyer.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown label. setTimes gives {days, hours, minutes, seconds}; run() shows the time left and
 * counts it down once a second until it reaches zero.
 */
public class TimeTextView extends TextView implements Runnable {

    private long mday, mhour, mmin, msecond;
    private boolean run = false;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects at least four entries, in the order days, hours, minutes, seconds; it neither starts
     * nor restarts the countdown.
     */
    public void setTimes(long[] times) {
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }

    public boolean isRun() {
        return run;
    }

    @Override
    public void run() {
        setText("剩余" + (mday > 0 ? mday + "天" : "") + String.format("%02d:%02d:%02d", mhour, mmin, msecond));
        if (mday <= 0 && mhour <= 0 && mmin <= 0 && msecond <= 0) {
            run = false;
            return;
        }
        run = true;
        // One second less for the next tick.
        if (--msecond < 0) {
            msecond = 59;
            if (--mmin < 0) {
                mmin = 59;
                if (--mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback ends the chain, so no tick runs on a detached view.
        removeCallbacks(this);
        run = false;
    }
}
