/*
 * Wraps a Dialog in the shared dialog style around one inflated layout. The constructor hands the
 * root to the callback right away, before show, so the caller finds its views and sets listeners
 * there, and show and dismiss can then be called any number of times.
 */
package com.android.law.lawyer.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.law.lawyer.R;

/**
 * A dialog of the given layout; the caller wires the views once, in returnView.
 */
public class BaseDialog {

    public interface OnReturnView {
        void returnView(View root);
    }

    private Dialog dialog;

    public BaseDialog(Context context, int layoutRes, OnReturnView cb) {
        dialog = new Dialog(context, R.style.dialog);
        // Inflated with no parent view and then set as the dialog's whole content.
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(root);
        cb.returnView(root);
    }

    /**
     * @param cancelable whether a touch outside closes the dialog
     */
    public void show(boolean cancelable) {
        // Set again on every show, so each showing can choose its own outside-touch behaviour.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
