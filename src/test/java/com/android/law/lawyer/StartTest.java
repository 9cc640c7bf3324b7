/*
 * Each test builds one activity with Robolectric against the backend from TestSupport and checks
 * what it shows, what it stores and which activity it starts next. backend.served lists the
 * request paths that were answered, and tests wait on it before stepping the main looper.
 */
package com.android.law.lawyer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.law.lawyer.model.request.ImageBrowseObject;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.home.activity.SearchActivity_;
import com.android.law.lawyer.views.home.activity.ServiceDetailActivity_;
import com.android.law.lawyer.views.other.activity.FindPwdActivity_;
import com.android.law.lawyer.views.other.activity.FindPwdSureActivity_;
import com.android.law.lawyer.views.other.activity.ImageBrowseActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.activity.SplashActivity_;
import com.android.law.lawyer.views.other.activity.WelcomeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import lawstub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: guide, splash, main with its four tabs, the version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Set up before each test, ahead of any activity that sends requests.
        backend = TestSupport.backend();
    }

    private static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or the Intent names no component, so assertions
        // compare against null instead of throwing.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started class that is missing from the test classpath fails the test instead of
            // returning null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstOpenShowsTheGuideWhoseLastPageOpensSplash() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        assertFalse(welcome.isFinishing());
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager_welcome);
        // The guide has four pages; the first-page button jumps to index 3, the last page.
        assertEquals(4, pager.getAdapter().getCount());
        welcome.findViewById(R.id.button_item_firstpager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        welcome.findViewById(R.id.button_item_lastpager).performClick();
        assertEquals(SplashActivity_.class, nextStarted(welcome));
        // Passing the guide stores IS_FIRST_OPEN as false; the default of true applies only while
        // the key is unset.
        assertFalse((Boolean) SPUtils.getParam(welcome, "IS_FIRST_OPEN", true));
    }

    @Test
    public void laterOpenSkipsTheGuide() {
        // Set before the activity is built, so at creation it sees a returning user, finishes
        // itself and goes straight to the splash screen.
        SPUtils.setParam(RuntimeEnvironment.getApplication(), "IS_FIRST_OPEN", false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        assertTrue(welcome.isFinishing());
        assertEquals(SplashActivity_.class, nextStarted(welcome));
    }

    @Test
    public void splashShowsTheServedAdThenOpensMain() throws Exception {
        // All runtime permissions are granted so the splash screen proceeds without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        final ImageView ad = (ImageView) splash.findViewById(R.id.imageView_splash);
        // Both the ad download request and the bitmap drawable must appear before the clock is
        // moved on.
        TestSupport.waitUntil(() -> backend.served.contains("/fo-web/download?id=ad1")
                && ad.getDrawable() instanceof BitmapDrawable);
        // Two seconds of looper time let the splash screen's timer fire and start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity_.class, nextStarted(splash));
    }

    @Test
    public void mainShowsFourTabsAndTheMeTabAsksToLogIn() {
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager_main);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("我的消息", ((TextView) main.findViewById(R.id.textView_main_0)).getText().toString());
        main.findViewById(R.id.layout_main_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.layout_main_3).performClick();
        // While logged out, the Me tab starts the login screen and leaves the pager on the tab
        // chosen before, index 1.
        assertEquals(LoginActivity_.class, nextStarted(main));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aNewerVersionPromptsAnUpdateAndTheSameDoesNot() throws Exception {
        // With the served data unchanged, no popup appears; raising the type-2 version_no to 2
        // makes the next start show one.
        assertNull(versionPopup());
        backend.find("versions", "type", "2").put("version_no", 2);
        assertTrue(versionPopup().isShowing());
    }

    private PopupWindow versionPopup() throws Exception {
        // Cleared so the wait below sees this start's request and not an earlier one.
        backend.served.clear();
        Robolectric.buildActivity(MainActivity_.class).setup();
        TestSupport.waitUntil(() -> backend.served.contains("/app/getnewestversion"));
        // A real 300 ms pause lets the response arrive before the looper runs the queued result.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Returns null when no popup window has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void screensThatNothingOpensAreDeclaredAndOpen() throws Exception {
        // One image with one title, shown at index 0 by the image browser.
        ImageBrowseObject images = new ImageBrowseObject();
        images.setImageUrls(Arrays.asList("http://203.0.113.10:8088/fo-web/download?id=bn1"));
        images.setTitles(Arrays.asList("横幅"));
        Intent[] intents = {
                FindPwdActivity_.intent(RuntimeEnvironment.getApplication()).status(1).get(),
                FindPwdSureActivity_.intent(RuntimeEnvironment.getApplication()).status(2).phone("13800000001").code("123456").get(),
                SearchActivity_.intent(RuntimeEnvironment.getApplication()).content("劳动").get(),
                ServiceDetailActivity_.intent(RuntimeEnvironment.getApplication()).serviceid("1").servicename("图文咨询").get(),
                ImageBrowseActivity_.intent(RuntimeEnvironment.getApplication()).imageBrowseObject(images).index(0).get()};
        for (Intent intent : intents) {
            // getActivityInfo throws PackageManager.NameNotFoundException when the activity is
            // missing from the manifest, which fails the test.
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            Class<? extends Activity> screen = classOf(intent).asSubclass(Activity.class);
            // Each screen must get through create, start and resume with its extras without
            // finishing itself.
            assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        }
    }
}
