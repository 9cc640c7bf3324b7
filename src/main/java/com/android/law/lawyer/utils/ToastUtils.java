/*
 * Shows msg as a short toast, with the given activity as the context.
 */
package com.android.law.lawyer.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    public static void ToastMakeText(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
