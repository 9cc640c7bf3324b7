/*
 * Drives the app's screens the way a user would, for the account tests. start() builds each
 * activity through Robolectric and records its controller in OPEN, which closeAll() later settles
 * and destroys, so every test that starts screens must call closeAll() when it ends. Screens the
 * app asks to open are taken from the application's started-activity queue: nextIs() waits for one
 * and checks its class, and startNext() then builds that screen with the same intent. login() and
 * fromMeTab() chain these steps with typing and clicking by view id.
 */
package com.android.law.lawyer.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_3;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: start screens as the app starts them, and log in through LoginActivity. */
public final class AccountSteps {

    /**
     * The seed lawyer's phone and password; the login tests expect them to log in as userid 1001.
     */
    public static final String PHONE = "13800000001", PASSWORD = "123456";

    /**
     * Controllers in start order. The list is static, so it outlives a test unless closeAll()
     * clears it.
     */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    private AccountSteps() {
    }

    /** Starts the screen (intent null: a plain one); closeAll() destroys it. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the whole create-start-resume-visible sequence, so the returned activity
        // has its views ready.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Logs the seed lawyer in, opens the Me tab, taps the row and starts the screen it opens. */
    public static <T extends Activity> T fromMeTab(int row, Class<T> cls) throws Exception {
        login(PHONE, PASSWORD);
        MainActivity_ main = start(MainActivity_.class, null);
        while (nextIntent() != null) ;
        click(main, R.id.layout_main_3);
        fragmentView(main, Fragment_3.class).findViewById(row).performClick();
        return startNext(cls);
    }

    /** The next screen that the app asked to start (an intent), or null. */
    public static Intent nextIntent() {
        // getNextStartedActivity removes the intent from the queue; a second call returns the
        // following one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app asks to start a screen, checks it is the next one and returns that intent. */
    public static Intent nextIs(Class<? extends Activity> cls) throws Exception {
        // peek does not remove the intent, so it is still there for nextIntent below.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = nextIntent();
        // A null intent compares the expected name with null and fails the assertion instead of
        // throwing a NullPointerException.
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** Starts the next screen that the app asked to start, which must be of the class. */
    public static <T extends Activity> T startNext(Class<T> cls) throws Exception {
        return start(cls, nextIs(cls));
    }

    /** Pauses and resumes a started screen, as when the user comes back to it. */
    public static void comeBack(Activity a) {
        for (ActivityController<? extends Activity> c : OPEN) {
            if (c.get() == a) {
                // Replays the pause and resume, so a screen's onResume logic runs again after a
                // login or logout.
                c.pause().resume();
            }
        }
    }

    /** Lets pending replies reach the screens, then destroys every screen start() opened (they unregister from EventBus): call it in @After. */
    public static void closeAll() {
        try {
            // Settles first so that replies to this test's requests reach live screens rather than
            // destroyed ones.
            TestSupport.settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (ActivityController<? extends Activity> c : OPEN) {
            // Screens are destroyed in start order, including ones that already called finish().
            c.pause().stop().destroy();
        }
        // Clearing the list lets the next test start with an empty one.
        OPEN.clear();
    }

    /** Starts LoginActivity and logs in with phone and password; see login(LoginActivity_, ...). */
    public static LoginActivity_ login(String phone, String password) throws Exception {
        return login(start(LoginActivity_.class, null), phone, password);
    }

    /** Types phone and password, taps 登录 and waits for the reply: the screen finishes on success, else toasts. */
    public static LoginActivity_ login(final LoginActivity_ a, String phone, String password) throws Exception {
        type(a, R.id.editText_phone, phone);
        type(a, R.id.editText_pwd, password);
        // The reset lets the wait below see only toasts from this click, not an earlier refusal.
        ShadowToast.reset();
        click(a, R.id.textView_sure);
        // Either outcome ends the wait: finishing means success, a toast means refusal. If neither
        // happens within 10 s, it throws.
        TestSupport.waitUntil(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
        return a;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The root view of the screen's fragment of that class (e.g. MainActivity's tabs). */
    public static View fragmentView(FragmentActivity a, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of that class; getView() is null if that fragment
        // has no view yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Destroys and makes again the view of the screen's fragment of that class, as a pager does for a tab. */
    public static void remakeView(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // commitNow destroys the view immediately, before attach makes a new one; with
                // commit, both steps would wait for the looper.
                a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
                a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            }
        }
    }

    /** Row i of a list whose first row is its header. */
    public static View row(ListView l, int i) {
        // The position is shifted past the header, so row(l, 0) reads adapter position 1. A null
        // convert view makes the adapter inflate a fresh row.
        return l.getAdapter().getView(i + 1, null, l);
    }

    public static String label(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Drags the list down from its top (up false) or up from its end (up true) and lets go. */
    public static void pull(PullToRefreshListView v, boolean up) {
        ListView l = v.getRefreshableView();
        // Scrolls to the end for an up pull or to the top for a down pull, then lets the list
        // settle for 100 ms so the pull view sees the edge.
        l.setSelection(up ? l.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A down pull presses at y 50 and moves to 400; an up pull presses at 400 and moves to 50.
        // x stays at 10.
        float y = up ? 400 : 50, to = up ? 50 : 400;
        // The press happens at the start point; both moves and the release happen at the end
        // point.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 10, a == MotionEvent.ACTION_DOWN ? y : to, 0));
        }
    }

    /** Waits until the toast was shown. */
    public static void waitToast(String text) throws Exception {
        // showedToast matches any toast shown since the last reset, not only the latest one.
        TestSupport.waitUntil(() -> ShadowToast.showedToast(text));
    }
}
