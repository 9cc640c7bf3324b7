/*
 * Takes a title and a listener at construction; the layout is inflated in onCreate, which runs on
 * the first show. initListViewData then fills the list with CaseTypeRes names and wires the row
 * taps.
 */
package com.android.law.lawyer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.CaseTypeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list: a tap on a row reports its position and text to the listener and closes
 * the dialog.
 */
public class ListDialog extends Dialog {

    /**
     * Kept for the adapter, which is only built later in initListViewData.
     */
    private Context context;
    private String title;
    private ListDialogListener listDialogListener;
    private ListView listView;

    public ListDialog(Context context, String title, ListDialogListener listDialogListener) {
        super(context, R.style.blend_theme_dialog);
        this.context = context;
        this.title = title;
        this.listDialogListener = listDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        // A touch outside or the cancel text closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.textView_listdialog_title)).setText(title);
        findViewById(R.id.textView_listdialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Stays null until onCreate has run.
        listView = (ListView) findViewById(R.id.listView_listdialog);
    }

    /**
     * Call after show(), which creates the list view.
     */
    public void initListViewData(List<CaseTypeRes> types) {
        // Names are added in the order of types, so the reported position is also an index into
        // types: for types [A, B, C], a tap on the second row reports 1 and B's case name.
        final List<String> names = new ArrayList<String>();
        for (CaseTypeRes type : types) {
            names.add(type.getCaseName());
        }
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_listdialog, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first and then reports; with a null listener a tap only closes the
                // dialog.
                dismiss();
                if (listDialogListener != null) {
                    listDialogListener.onListItemClick(position, names.get(position));
                }
            }
        });
    }
}
