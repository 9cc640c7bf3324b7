/*
 * Shows the signed-in user's personal-center screen, with name, avatar, star rating and
 * certification status, and sends taps on its rows to other screens. Data comes from two POST
 * requests, a user-basic request and a certification lookup, and both report to onOkResponse. That
 * method tells them apart by the URL string on the response and fills the views. The requests are
 * sent at view setup only when the stored LOGIN_TYPE is 1, and again when EventBus delivers a
 * refresh event.
 */
package com.android.law.lawyer.views.other.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseFragment;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLawRenzheng;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.eventbus.EventUpateUser;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.LawyerAttestionRes;
import com.android.law.lawyer.model.response.UserInfo;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ShareUtils;
import com.android.law.lawyer.views.ower.activity.BasicUserInfoActivity_;
import com.android.law.lawyer.views.ower.activity.LawyerAttestionActivity_;
import com.android.law.lawyer.views.ower.activity.MyAgreementActivity_;
import com.android.law.lawyer.views.ower.activity.MyEvaluateActivity_;
import com.android.law.lawyer.views.ower.activity.MyExtensionActivity_;
import com.android.law.lawyer.views.ower.activity.MyServiceActivity_;
import com.android.law.lawyer.views.ower.activity.MySetActivity_;
import com.android.law.lawyer.views.ower.activity.MySugActivity_;
import com.android.law.lawyer.views.ower.activity.MyWalletActivity_;
import com.android.law.lawyer.views.ower.activity.OrderListActivity_;
import com.android.law.lawyer.views.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_fragment_3)
public class Fragment_3 extends BaseFragment {
    @ViewById
    LinearLayout ralyout_main;
    @ViewById
    TextView textView_title;
    @ViewById
    RoundImageView imageView_headimg;
    @ViewById
    TextView textView_username;
    @ViewById
    TextView textView_renzheng;
    @ViewById
    TextView textView_law;
    @ViewById
    TextView textView_rzstatus;
    @ViewById
    RatingBar driving_ratingbar;
    @ViewById
    TextView textView_ordernum;
    @ViewById
    TextView textView_quannum;
    @ViewById
    TextView textView_xieyinum;
    /**
     * Set only from a successful user-basic reply and read by the share action; both stay null
     * until that reply arrives.
     */
    private String lawyerName, lawid;
    /**
     * Cached copy of the stored LOGIN_TYPE value, read with 0 as the default; only the value 1
     * makes initView send the two requests.
     */
    private int typeLogin = 0;

    /**
     * Runs once the view fields are bound, so initView can use textView_title and the other views
     * directly.
     */
    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // Registration is what lets the onEventMainThread overloads below receive events. It is
        // undone in onDestroyView, as the views are created again.
        EventBus.getDefault().register(this);
        textView_title.setText("个人中心");
        // A missing key yields the default 0, so a user with no stored login type gets only the
        // title and no network requests.
        typeLogin = (int) SPUtils.getParam(getActivity(), "LOGIN_TYPE", 0);
        // Both requests call showLoading, and each matching branch in onOkResponse calls
        // dismissLoading once.
        if (typeLogin == 1) {
            getInfo();
            getLawStatus();
        }
    }

    /**
     * One handler for every listed id. Ids with no case below, such as the back image and the
     * user-info row, reach the switch and do nothing.
     */
    @Click({R.id.imageView_back, R.id.textView_share, R.id.layout_userinfo, R.id.rlayout_baoxian, R.id.rlayout_law, R.id.rlayout_myorder
            , R.id.rlayout_myquan, R.id.rlayout_myxieyi, R.id.rlayout_tuiguang, R.id.rlayout_service
            , R.id.rlayout_sug, R.id.rlayout_ziliao, R.id.rlayout_set})
    void click(View view) {
        switch (view.getId()) {
            case R.id.textView_share:
                // Title, text and link are built from the name and id captured by the last
                // successful user-basic reply, and the popup is anchored to the root layout.
                ShareUtils.newInstance(getActivity(), lawyerName + "律师", lawyerName + "律师", "http://203.0.113.10:8088/"
                        + "greeting?id=" + lawid).showPopWindow(ralyout_main);
                break;
            case R.id.rlayout_baoxian:
                //我的评价
                MyEvaluateActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_law:
                LawyerAttestionActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_myorder:
                OrderListActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_myquan:
                MyWalletActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_myxieyi:
                MyAgreementActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_service:
                MyServiceActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_set:
                MySetActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_tuiguang:
                MyExtensionActivity_.intent(getActivity()).start();
                break;
            case R.id.rlayout_sug:
                // Unlike the other rows, this intent is built from the fragment itself rather than
                // from its activity.
                MySugActivity_.intent(this).start();
                break;
            case R.id.rlayout_ziliao:
                BasicUserInfoActivity_.intent(getActivity()).start();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs inside the subclass's super call, before it clears the view fields, so no handler
        // can be reached after the fields are nulled.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the cached login type is refreshed here; no request is sent, so the views change
        // only when an event or a reply arrives.
        typeLogin = (int) SPUtils.getParam(getActivity(), "LOGIN_TYPE", 0);
    }

    /**
     * The handler name makes EventBus deliver on the main thread, so views can be updated
     * directly. A null event, or one whose flag is false, is ignored.
     */
    public void onEventMainThread(EventUpateUser isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                getInfo();
            }
        }
    }

    /**
     * Reloads only the certification status and leaves the name, avatar and rating as they are.
     */
    public void onEventMainThread(EventLawRenzheng isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                getLawStatus();
            }
        }
    }


    /**
     * A login event reloads both parts whatever typeLogin holds, so it works even when the value
     * cached at setup was not 1.
     */
    public void onEventMainThread(EventLogin isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                getInfo();
                getLawStatus();
            }
        }
    }

    //获取个人信息
    public void getInfo() {
        showLoading();
        // The request object is sent with no fields set; getToken() is passed alongside it.
        PhoneReq request = new PhoneReq();
        // The path must match the case label in onOkResponse exactly; a reply whose URL matches no
        // case dismisses no loading indicator.
        OkHttpUtils.getInstance().post("/security/user/getuserbasic", request, BaseResponse.class, Fragment_3.this, getToken());
    }

    private void getLawStatus() {
        showLoading();
        PhoneReq request = new PhoneReq();
        // Same shape as getInfo. Its reply is routed by this path string to the certification
        // branch.
        OkHttpUtils.getInstance().post("/la_certification/find_by_lawyerid", request, BaseResponse.class, Fragment_3.this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Both requests arrive here, and the URL carried on the response picks the branch.
        String url = responseObject.getUrl();
        switch (url) {
            case "/security/user/getuserbasic":
                dismissLoading();
                // A failed reply still dismisses the indicator but leaves the earlier name, avatar
                // and rating on screen.
                if (responseObject.isSuccess()) {
                    UserInfo userInfo = JsonUtil.getObj(responseObject.getData(), UserInfo.class);
                    if (userInfo != null) {
                        lawyerName = userInfo.getName();
                        lawid = userInfo.getUserId();
                        // The avatar URL is the download endpoint plus the portrait id. The same
                        // string is saved under the portrait key two lines below.
                        ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/" + "fo-web/download?id=" + userInfo.getPortrait(), imageView_headimg, ImageLoaderUtils.getDisplayImageOption565Df());
                        textView_username.setText(userInfo.getName());
                        // The star level goes to the rating bar with no scaling.
                        driving_ratingbar.setRating(userInfo.getStarLevel());
                        SPUtils.setParam(getActivity(), "portrait", "http://203.0.113.10:8088/" + "fo-web/download?id=" + userInfo.getPortrait());
                    }
                }
                break;
            case "/la_certification/find_by_lawyerid":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    LawyerAttestionRes pageRes = JsonUtil.getObj(responseObject.getData(), LawyerAttestionRes.class);
                    // A null payload is handled like an unknown code. Code 1 sets both labels to
                    // passed. Code 2 shows the failed-and-retry text with a not-certified badge.
                    // Any other code, for example 0, shows not-certified on both.
                    if (pageRes != null) {
                        //1：认证通过，2：认证不通过
                        if (pageRes.getCertification() == 1) {
                            textView_rzstatus.setText("认证通过");
                            textView_renzheng.setText("认证");
                        } else if (pageRes.getCertification() == 2) {
                            textView_rzstatus.setText("认证不通过，重新认证");
                            textView_renzheng.setText("未认证");
                        } else {
                            textView_rzstatus.setText("未认证");
                            textView_renzheng.setText("未认证");
                        }
                    } else {
                        textView_rzstatus.setText("未认证");
                        textView_renzheng.setText("未认证");
                    }
                }
                break;
        }
    }
}
