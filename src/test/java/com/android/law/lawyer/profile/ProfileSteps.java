/*
 * Shared steps for the profile tests, built on AccountSteps and the Robolectric shadows. openMe
 * starts the main screen and logs in from the Me tab, and me returns that tab's view for text to
 * read. views walks a view tree, and tap, pickDate and pickPhoto use it to find and work the
 * controls of the latest dialog or of the photo picker. settle holds a test until no loading
 * dialog is showing, and the test classes call it before closing their screens.
 */
package com.android.law.lawyer.profile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.account.AccountSteps;
import com.android.law.lawyer.dialogs.LoadingDialog;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_3_;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the Me-tab tests: log in from the Me tab, pick photos and dates, tap dialog buttons. */
final class ProfileSteps {

    /**
     * Holds only static steps and is never created.
     */
    private ProfileSteps() {
    }

    /** Starts the main screen, taps the Me tab, logs in as lawyer 1001 and waits for the tab's header. */
    static MainActivity_ openMe() throws Exception {
        MainActivity_ main = AccountSteps.start(MainActivity_.class, null);
        AccountSteps.click(main, R.id.layout_main_3);
        // Tapping the Me tab while logged out starts the login screen, which is filled with the
        // shared test account.
        AccountSteps.login(AccountSteps.startNext(LoginActivity_.class), AccountSteps.PHONE, AccountSteps.PASSWORD);
        // Back on the main screen the Me tab loads its header.
        AccountSteps.comeBack(main);
        View me = me(main);
        // Waits for both the name and a status text, so callers can read the header at once.
        TestSupport.waitUntil(() -> "张明律师".equals(text(me, R.id.textView_username)) && !text(me, R.id.textView_rzstatus).isEmpty());
        return main;
    }

    /** The Me tab's view. */
    static View me(MainActivity_ main) {
        return AccountSteps.fragmentView(main, Fragment_3_.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects in depth-first, parent-first order, so index 0 is the first match in the layout.
     * pickDate relies on this to find the year, month and day wheels in that order.
     */
    static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** Taps the button with that label in the latest dialog. */
    static void tap(String label) {
        for (TextView t : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (label.equals(t.getText().toString())) {
                t.performClick();
                return;
            }
        }
        // A missing label fails the test, instead of the tap doing nothing.
        throw new AssertionError("no " + label);
    }

    /** Turns the wheels of the shown date picker and confirms. */
    static void pickDate(int year, int month, int day) {
        List<NumberPicker> w = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        w.get(0).setValue(year);
        // The month goes in as given: 3 sets the wheel to 3.
        w.get(1).setValue(month);
        w.get(2).setValue(day);
        tap("确定");
    }

    /** Taps the view that opens the photo picker, picks the device's picture there and hands its answer back. */
    static void pickPhoto(Activity a, int id) throws Exception {
        // The picker lists pictures from the public pictures folder, so a copy of the stub avatar
        // is placed there first.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // REPLACE_EXISTING lets one test pick several photos.
        Files.copy(Paths.get("stubs/server/files/avatar.png"), new File(dir, "photo.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        AccountSteps.click(a, id);
        // The tap must have started the picker for a result; its intent carries the caller's
        // options.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The picker is built with that intent, so it runs with the options the screen asked for.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, r.intent).setup().get();
        // Tapping the first item of the first list picks the copied picture and sets the picker's
        // result.
        views(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        // Hands the picker's result code and data to the calling screen as if the picker had
        // returned.
        shadowOf(a).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits until no request spinner is up, so that no reply comes after the test. */
    static void settle() throws Exception {
        TestSupport.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A LoadingDialog shows while a request is open.
                if (d instanceof LoadingDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * The most recently made dialog, which need not still be showing.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
