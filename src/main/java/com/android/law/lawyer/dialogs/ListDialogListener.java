/*
 * Callback that receives the clicked list position and its string value.
 */
package com.android.law.lawyer.dialogs;

public interface ListDialogListener {
	public void onListItemClick(int position, String value);
}
