/*
 * Loading dialog that uses the app's dialog style and shows the loading layout. A flag passed to
 * the constructor decides whether a touch outside closes it.
 */
package com.android.law.lawyer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.android.law.lawyer.R;

public class LoadingDialog extends Dialog {
    private Context context = null;
    private boolean isTouchDismiss=true;
    public LoadingDialog(Context context, boolean isShow) {
        super(context, R.style.dialog);
        this.context = context;
        this.isTouchDismiss=isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        this.setCanceledOnTouchOutside(isTouchDismiss);
    }
    /**
     * This only changes the stored flag, and onCreate is where the flag is applied, so it must be
     * called before the dialog is first created.
     */
    public void setOnTouchOutside(boolean isShow){
        isTouchDismiss=isShow;
    }
}
