/*
 * Multi-select dialog over TypeRes items that allows at most four selections. The caller shows the
 * dialog, so onCreate inflates the layout and finds the list view, and then calls initListViewData
 * to fill the list. Each tap flips the item's selected flag on the TypeRes object itself. The
 * confirm button dismisses the dialog, collects the selected items into typelist and passes that
 * list to the listener. A cancel closes the dialog without calling the listener.
 */
package com.android.law.lawyer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.TypeRes;
import com.android.law.lawyer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class labelListDialog extends Dialog {

    private Context context;
    private String title;
    private labelListDialogListener listDialogListener;
    private ListView blend_dialog_nextview;
    private labelListDialogAdapter listDialogAdapter;

    public labelListDialog(Context context, String title, labelListDialogListener listDialogListener) {
        super(context, R.style.blend_theme_dialog);
        this.context = context;
        this.title = title;
        this.listDialogListener = listDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listdialog_type, null);
        TextView titleTextview = (TextView) layout.findViewById(R.id.blend_dialog_title);
        titleTextview.setText(title);
        TextView cancleTextView = (TextView) layout.findViewById(R.id.blend_dialog_cancle_btn);
        cancleTextView.setText("确定");
        blend_dialog_nextview = (ListView) layout.findViewById(R.id.blend_dialog_nextview);

        this.setCanceledOnTouchOutside(true);

        // A cancel from a touch outside or from back only dismisses. Flags toggled so far stay set
        // on the items, but nothing is reported.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });

        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                // typelist is rebuilt from the current flags, so it holds exactly what is checked
                // at the moment of confirming.
                if (listDialogListener != null) {
                    typelist.clear();
                    for (TypeRes typeRes : typealllist) {
                        if (typeRes.isSelected()) {
                            typelist.add(typeRes);
                        }
                    }
                    listDialogListener.onListItemClick(typelist);
                }
            }
        });
        setContentView(layout);
    }

    /**
     * typealllist backs the adapter, and typelist is scratch space refilled on every check. The
     * listener receives this same list object, so later taps or confirms clear and refill what it
     * holds.
     */
    private List<TypeRes> typealllist = new ArrayList<TypeRes>();
    private List<TypeRes> typelist = new ArrayList<TypeRes>();

    /**
     * The dialog must be created first, because blend_dialog_nextview is assigned only in
     * onCreate. Items are appended, so a second call adds to the list instead of replacing it.
     */
    public void initListViewData(List<TypeRes> label) {
        typealllist.addAll(label);
        listDialogAdapter = new labelListDialogAdapter(context, typealllist);
        blend_dialog_nextview.setAdapter(listDialogAdapter);
        blend_dialog_nextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeRes data = typealllist.get(position);
                // The limit is checked only when selecting, and deselecting always goes through.
                // With four already selected, the size is 4 > 3 and the tap is refused; with three
                // selected, the size is 3 and the fourth is allowed.
                if (!data.isSelected()) {
                    typelist.clear();
                    for (TypeRes typeRes : typealllist) {
                        if (typeRes.isSelected()) {
                            typelist.add(typeRes);
                        }
                    }
                    if (typelist.size() > 3) {
                        // The cast requires the dialog's context to be an Activity.
                        ToastUtils.ToastMakeText((Activity)context,"最多选择4项");
                        return;
                    }
                }
                data.setSelected(!data.isSelected());
                listDialogAdapter.notifyDataSetChanged();
            }
        });
    }
}
