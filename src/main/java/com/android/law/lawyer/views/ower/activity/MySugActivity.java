/*
 * Feedback screen that sets its title and handles taps: back finishes the activity, and the system
 * message and password rows open SysMessageActivity and ChangePwdActivity.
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

/**
 * 描述：意见反馈
 */
@EActivity(R.layout.activity_mysug)
public class MySugActivity extends BaseActivity {

    @ViewById
    TextView textView_title;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("意见反馈");
    }

    /**
     * Dispatches on the clicked view's id; each row opens a new screen on top of this one, and
     * this screen stays open beneath it.
     */
    @Click({R.id.imageView_back, R.id.rlayout_sysmsg, R.id.rlayout_changpwd, R.id.rlayout_notice})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.rlayout_sysmsg:
                SysMessageActivity_.intent(this).start();
                break;
            case R.id.rlayout_changpwd:
                ChangePwdActivity_.intent(this).start();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
