/*
 * Shows one of two agreement texts chosen by the status extra: 1 shows the registration agreement,
 * 2 the user service agreement, as RegisterActivity passes. The back image closes the screen.
 */
package com.android.law.lawyer.views.other.activity;

import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 协议界面
 */
@EActivity(R.layout.activity_xieyi)
public class XieyiActivity extends BaseActivity {

    @ViewById
    TextView textView_title,textView_xieyi1,textView_xieyi2;

    @Extra
    Integer status;

    @AfterViews
    void init() {
        initView();

    }

    public void initView() {
        // Any other status leaves the title and both texts as set in the layout.
        if(status == 1){
            textView_title.setText("注册协议");
            textView_xieyi1.setVisibility(View.VISIBLE);
            textView_xieyi2.setVisibility(View.GONE);
        }else if(status == 2){
            textView_title.setText("用户服务协议");
            textView_xieyi2.setVisibility(View.VISIBLE);
            textView_xieyi1.setVisibility(View.GONE);
        }
    }
    @Click({R.id.imageView_back})
    void click(View v) {
        switch (v.getId()) {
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
