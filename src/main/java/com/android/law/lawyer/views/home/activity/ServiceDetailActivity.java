/*
 * Detail screen that titles itself with the servicename extra and handles four tappable views:
 * back closes the screen, the version row shows a short toast, and the other two do nothing.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_servicedetail)
public class ServiceDetailActivity extends BaseActivity {

    @Extra
    String serviceid;
    @Extra
    String servicename;

    @ViewById
    TextView textView_title;
    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // TextView shows a null servicename as an empty title.
        textView_title.setText(servicename);


    }


    @Click(
            {
                    R.id.imageView_back,R.id.rlayout_changpwd,R.id.rlayout_sysmsg,R.id.rlayout_version
            })
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;

            case R.id.rlayout_changpwd:
                // Tapping this row has no effect; it is listed in the click handler only so the
                // switch has a case for it.
                break;
            case R.id.rlayout_version:

                ToastUtils.ToastMakeText(ServiceDetailActivity.this, "11");
                break;
            case R.id.rlayout_sysmsg:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Only passes cleanup to BaseActivity. This screen holds no state of its own to release.
        super.onDestroy();
    }
}
