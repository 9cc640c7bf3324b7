/*
 * Shows a tab whose only setup is its title text. textView_title is bound from the layout before
 * init runs, and init passes straight to initView.
 */
package com.android.law.lawyer.views.other.fragments;

import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_fragment_2)
public class Fragment_2 extends BaseFragment {
    @ViewById(R.id.textView_title)
    TextView textView_title;

    @AfterViews
    void init(){
        initView();
    }

    public void initView(){
        textView_title.setText("麻麻社区");
    }
}
