/*
 * Callback that receives the TypeRes items selected when the user confirms.
 */
package com.android.law.lawyer.dialogs;

import com.android.law.lawyer.model.response.TypeRes;

import java.util.List;

public interface labelListDialogListener {
    public void onListItemClick(List<TypeRes> typelist);
}
