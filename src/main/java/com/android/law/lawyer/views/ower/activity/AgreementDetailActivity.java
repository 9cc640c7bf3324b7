/*
 * Shows one agreement. Fields from an AgreementRes passed in as an extra are drawn first. The
 * agreement is then fetched again by agreementId, and the server copy overwrites the content and
 * time and fills in the project name and applicant line. The request goes out from initView
 * through the shared OkHttpUtils client with the session token. The reply comes back to
 * onOkResponse, which picks its branch by the request path. The loading indicator is shown before
 * the request and dismissed when the matching reply arrives.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AgreementRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * ------------------------------
 * agreementDetail
 * ------------------------------
 */
@EActivity(R.layout.activity_agreementdetail)
public class AgreementDetailActivity extends BaseActivity {

    /**
     * Both extras are injected by AndroidAnnotations before init runs. The fetch uses only
     * agreementId, so it is sent even when agreementRes is null.
     */
    @Extra
    String agreementId;
    @Extra
    AgreementRes agreementRes;

    @ViewById
    TextView textView_title, textView_time, textView_content, textView_username, textView_name;


    @AfterViews
    void init() {
        initView();

    }

    public void initView() {
        // The passed object is optional; without it these views stay blank until the server reply
        // arrives.
        if (null != agreementRes) {
            textView_title.setText(agreementRes.getProjectName());
            textView_time.setText(TimeUtil.getTimeStringToshort(agreementRes.getCreateTime()));
            textView_content.setText(agreementRes.getContent());

        }
        // 获取协议信息
        getInfo();
    }

    //获取信息
    private void getInfo() {
        // Loading stays visible until onOkResponse handles the reply for this same path.
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setId(agreementId);
        OkHttpUtils.getInstance().post("/c_agreement/get_agreement_info", request, BaseResponse.class, this, getToken());
    }
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are told apart by the path they were posted to; a reply for any other path
        // matches no case and is ignored.
        switch (responseObject.getUrl()) {
            case "/c_agreement/get_agreement_info":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    AgreementRes pageRes = JsonUtil.getObj(responseObject.getData(), AgreementRes.class);
                    if (pageRes != null) {
                        textView_content.setText(pageRes.getContent());
                        textView_name.setText(pageRes.getProjectName());
                        // The applicant name is shown only when isAgree is a positive number. Null
                        // or zero leaves only the label; for example, isAgree 1 shows the label
                        // followed by the user name.
                        if(pageRes.getIsAgree()!=null&&pageRes.getIsAgree()>0){
                            textView_username.setText("申请人："+pageRes.getUserName());
                        }else{
                            textView_username.setText("申请人：");
                        }

                        textView_time.setText(TimeUtil.getTimeStringToshort(pageRes.getCreateTime()));

                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;

        }
    }

    @Click({R.id.imageView_back, 2131296878})
    void click(View view) {
        // Only the back button has a case; a click on any other bound view matches nothing and
        // does nothing.
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;

        }
    }


}
