/*
 * Shows a fixed system message screen: after the views are bound it sets the title, and the back
 * button closes it.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sysmessagedetail)
public class SysMessageDetailActivity extends BaseActivity {

    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_msg;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("系统消息");
    }

    @Click(R.id.imageView_back)
    void click(View view) {
        // Only the back image is bound to this handler, so the switch has a single case, which
        // finishes the activity.
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
