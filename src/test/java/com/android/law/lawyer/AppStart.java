/*
 * Drives the real activities in order under Robolectric, building each one from the Intent the
 * previous one started. It waits for background loading and advances the main looper where timers
 * or paging are involved, and writes each screen's decor view to a PNG.
 */
package com.android.law.lawyer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.activity.SplashActivity_;
import com.android.law.lawyer.views.other.activity.WelcomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import lawstub.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in, then the app from its launcher as a first open, through the
 * guide and the splash screen to the main screen and its tabs; a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Native graphics mode and the 360x640dp xhdpi qualifiers make each screenshot a real 720x1280
     * px image.
     */
    @Test
    public void start() throws Exception {
        final Backend backend = TestSupport.backend();
        // Granting the permissions up front keeps permission prompts from stopping the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        shot(welcome, "1-welcome");
        welcome.findViewById(R.id.button_item_firstpager).performClick();
        // Idling runs the work queued by the page change before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        shot(welcome, "2-welcome-last");
        welcome.findViewById(R.id.button_item_lastpager).performClick();

        // next(welcome) is the Intent the welcome screen started, so the splash screen gets the
        // same extras the app would pass.
        Activity splash = Robolectric.buildActivity(SplashActivity_.class, next(welcome)).setup().get();
        final ImageView ad = (ImageView) splash.findViewById(R.id.imageView_splash);
        // The ad image arrives asynchronously, so the screenshot waits until a bitmap drawable has
        // been set.
        TestSupport.waitUntil(() -> ad.getDrawable() instanceof BitmapDrawable);
        shot(splash, "3-splash");
        // Advancing the paused clock by 2 s lets the splash screen's delayed start of the main
        // screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity main = Robolectric.buildActivity(MainActivity_.class, next(splash)).setup().get();
        // The version-check request shows that the main screen's start-up network work has been
        // reached.
        TestSupport.waitUntil(() -> backend.served.contains("/app/getnewestversion"));
        int[] tabs = {R.id.layout_main_0, R.id.layout_main_1, R.id.layout_main_2};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A real one-second sleep gives the tab's background requests time to finish before
            // the looper delivers their results.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            shot(main, "4-main-tab" + i);
        }
        main.findViewById(R.id.layout_main_3).performClick();
        // The Me tab's click is checked only by printing the class of the started activity.
        System.out.println("Me tab while logged out opens: " + next(main).getComponent().getClassName());
        System.out.println("Screens saved in target/screens; requests answered by the backend stand-in: " + backend.served);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
