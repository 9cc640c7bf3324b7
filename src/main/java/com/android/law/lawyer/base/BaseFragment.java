/*
 * Fragment version of BaseActivity: token, user id and role code come from the same static
 * helpers, read through the host activity, and the loading dialog follows the same lazy pattern of
 * building once and reusing.
 */
package com.android.law.lawyer.base;

import android.support.v4.app.Fragment;

import com.android.law.lawyer.dialogs.LoadingDialog;
import com.android.law.lawyer.http.OkHttpUtils;

/**
 * Base of the fragments; onCreateView is left to the generated subclasses.
 */
public class BaseFragment extends Fragment implements OkHttpUtils.OnOkHttpListener {

    private LoadingDialog loadingDialog;

    /**
     * Reaches BaseActivity's package-private helpers, which works only because both classes sit in
     * this package.
     */
    public String getToken() {
        return BaseActivity.token(getActivity());
    }

    public String getUserId() {
        return BaseActivity.userId(getActivity());
    }

    public String getRType() {
        return BaseActivity.RTYPE;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), false);
        }
        // The dialog belongs to the host activity, so it is not shown while that activity is
        // finishing.
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // A reply can come after the fragment has left its activity.
        if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing by default; fragments that send requests override it.
     */
    @Override
    public void onOkResponse(BaseResponse response) {
    }
}
