/*
 * Gives every screen the saved login values, a lazily built loading dialog and an empty reply
 * callback, so a subclass can pass itself to OkHttpUtils and override onOkResponse. Token and user
 * id come from the static helpers at the bottom, which BaseFragment shares.
 */
package com.android.law.lawyer.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.android.law.lawyer.dialogs.LoadingDialog;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.SPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the screens: login data, the loading spinner and a no-op reply listener.
 */
public class BaseActivity extends AppCompatActivity implements OkHttpUtils.OnOkHttpListener {
    /** Role code of the lawyer side, sent as rtype / pType. */
    public static final String RTYPE = "2";

    /**
     * Built on the first showLoading call and then reused for the activity's whole life.
     */
    private LoadingDialog loadingDialog;

    public String getToken() {
        return token(this);
    }

    public String getUserId_2() {
        return userId(this);
    }

    public String getRType() {
        return RTYPE;
    }

    public DisplayImageOptions getOptions() {
        return ImageLoaderUtils.getDisplayImageOptionLoadImg();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false);
        }
        // The isFinishing check keeps the dialog off a window that is already closing; a second
        // call while it is showing does nothing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing by default; screens that send requests override it, and OkHttpUtils always
     * calls it on the main thread.
     */
    @Override
    public void onOkResponse(BaseResponse response) {
    }

    /**
     * Phone login keeps a LoginRes; WeChat/QQ login (LOGIN_FLAG 2 or 3) keeps SP "token" and "userid". Log out removes
     * LOGIN_TYPE and the LoginRes.
     */
    static String token(Context context) {
        return loginValue(context, "token", true);
    }

    static String userId(Context context) {
        return loginValue(context, "userid", false);
    }

    /**
     * Returns "" unless LOGIN_TYPE is 1, and an unset LOGIN_TYPE reads as 0. With LOGIN_TYPE 1 and
     * a stored LoginRes, the value comes from that object; with no LoginRes it comes from the
     * plain SP key. A null is turned into "", so callers never get null and "" means logged out or
     * no value.
     */
    private static String loginValue(Context context, String key, boolean token) {
        if ((Integer) SPUtils.getParam(context, "LOGIN_TYPE", 0) != 1) {
            return "";
        }
        LoginRes res = SPUtils.getObject(context, LoginRes.class);
        // The token flag picks getSys_token over getUserid, so token(ctx) with a stored LoginRes
        // returns its sys_token and ignores the SP "token" key.
        String value = res == null ? SPUtils.getParam(context, key, "").toString() : token ? res.getSys_token() : res.getUserid();
        return value == null ? "" : value;
    }
}
