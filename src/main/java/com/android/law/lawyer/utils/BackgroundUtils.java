/*
 * Provides two small view helpers: one sets a drawable resource as a view's background, the other
 * hides the soft keyboard for an activity.
 */
package com.android.law.lawyer.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BackgroundUtils {

    public static void setBackground(Context context, View view, int drawableRes) {
        // ContextCompat resolves the drawable with the context's theme on every API level.
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    /** Hides the soft keyboard. */
    public static void closeInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token belongs to the whole window, so the keyboard closes whichever
        // field has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
