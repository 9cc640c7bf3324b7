/*
 * Shares one HTTP backend across all tests in the JVM and keeps the test thread in step with the
 * app's OkHttp calls. backend() first drains calls and main-looper work left by an earlier test,
 * then either starts the Backend on a free port and routes all HTTP through it as a proxy, or
 * resets its data if it is already running. calls() reads the pending-call count from OkHttpUtils'
 * private client by reflection, and settle() and backend() poll it. waitUntil() and waitFor() poll
 * a condition for up to ten seconds, optionally running the main looper between polls so that
 * replies posted from OkHttp threads get handled.
 */
package com.android.law.lawyer;

import android.os.Looper;

import com.android.law.lawyer.http.OkHttpUtils;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import lawstub.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, points the app's HTTP at it, and waits for replies on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The backend stand-in with its seed data restored; the JVM's HTTP proxy points at it. Replies to an earlier test's
     * requests are awaited and dropped, so that they reach no screen of this test.
     */
    public static Backend backend() throws Exception {
        // With idle false the looper does not run while waiting, so replies only queue up; the
        // loop below runs them and swallows their exceptions.
        waitFor(() -> calls() == 0, false);
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            try {
                // An exception from an earlier test's callback ends only one idle() pass; the loop
                // repeats until the looper has nothing left.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException screenOfAnEarlierTest) {
                // that test's screens are gone
            }
        }
        Backend b = Backend.current();
        if (b == null) {
            // Port 0 lets the server pick a free port. The proxy properties are set only on first
            // start because they last for the whole JVM.
            b = Backend.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(b.port()));
            // An empty list means no host bypasses the proxy, local ones included.
            System.setProperty("http.nonProxyHosts", "");
        } else {
            b.reset();
        }
        return b;
    }

    /** Waits until the app's HTTP calls are answered and their replies handled, so that none reaches a closed screen. */
    public static void settle() throws Exception {
        // Handling a reply during waitUntil's final idle() can start a new call, so the count is
        // checked again and the wait repeats until it stays at zero.
        do {
            waitUntil(() -> calls() == 0);
        } while (calls() > 0);
    }

    private static int calls() throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        // Running plus queued calls. Zero means the dispatcher holds no request, though replies
        // may still be waiting on the main looper.
        Dispatcher http = ((OkHttpClient) field.get(OkHttpUtils.getInstance())).getDispatcher();
        return http.getRunningCallCount() + http.getQueuedCallCount();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads), for at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitFor(condition, true);
        // This last idle runs work posted by the callback that made the condition true, so it is
        // done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition, boolean idle) throws Exception {
        // The condition is checked before the deadline, so one that already holds returns at once,
        // without idling or sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
    }
}
