/*
 * A Robolectric shadow that replaces SystemClock.sleep with a blocking Thread.sleep and keeps the
 * paused-clock behaviour for the other methods.
 */
package com.android.law.lawyer;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Fragment_1's banner thread sleeps 3 s between steps: really, not by moving the test clock on, which would spin it.
 * Registered for every test in robolectric.properties.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code on the sleeping thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }
}
