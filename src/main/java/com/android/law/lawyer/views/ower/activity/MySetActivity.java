/*
 * Settings screen that shows the installed app's version name and turns taps on its rows into
 * navigation: system messages, password change or logout. Logout clears the stored login data,
 * posts EventLoginOut to subscribers, starts the login screen, logs out the chat client and
 * finishes this activity.
 */
package com.android.law.lawyer.views.ower.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.model.eventbus.EventLoginOut;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：设置页
 */
@EActivity(R.layout.activity_myset)
public class MySetActivity extends BaseActivity {

    private String currVerName;
    @ViewById
    TextView textView_title, textView_version;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("设置");
        try {
            // If the package lookup throws, currVerName stays null and the label reads "Vnull".
            currVerName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        textView_version.setText("V" + currVerName);
    }

    @Click({R.id.imageView_back, R.id.rlayout_sysmsg, R.id.rlayout_changpwd, R.id.rlayout_loginout, R.id.rlayout_notice})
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
            case R.id.rlayout_loginout:
                // The stored login object and login type are removed before EventLoginOut is
                // posted, so subscribers that read SPUtils see the cleared values.
                SPUtils.removeObject(this, LoginRes.class);
                SPUtils.remove(this, "LOGIN_TYPE");
                EventBus.getDefault().post(new EventLoginOut(true));
                // Local login data is cleared and the login screen is started before the chat
                // client logs out and this screen finishes.
                LoginActivity_.intent(this).start();
                EMClient.getInstance().logout(true);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
