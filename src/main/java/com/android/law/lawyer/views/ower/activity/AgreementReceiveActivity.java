/*
 * Shows a received arbitration proposal identified by the "agreementid" intent extra, fetching it
 * from the server and writing its fields into the layout. init calls initView, which reads the id
 * and starts the request. onOkResponse routes the reply by request path and hides the loading
 * indicator. It then fills the text views, or on failure shows the server's message as a toast.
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
import org.androidannotations.annotations.ViewById;

/**
 * ------------------------------
 * 接受诉讼仲裁建议书
 * ------------------------------
 */
@EActivity(R.layout.activity_agreementreceive)
public class AgreementReceiveActivity extends BaseActivity {


    @ViewById
    TextView textView_title, textView_remark, textView_time, textView_content, textView_username, textView_name;
    private String agreementId;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // The request is sent only when the extra exists, so without it the screen stays empty.
        // The value is read with getCharSequenceExtra, so the caller must store it as a
        // CharSequence such as a String.
        if (getIntent().hasExtra("agreementid")) {
            agreementId= getIntent().getCharSequenceExtra("agreementid").toString();
            getInfo();
        }

    }


    private void getInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setId(agreementId);
        OkHttpUtils.getInstance().post("/c_agreement/get_agreement_info", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_agreement/get_agreement_info":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    AgreementRes pageRes = JsonUtil.getObj(responseObject.getData(), AgreementRes.class);
                    if (pageRes != null) {
                        textView_content.setText(pageRes.getContent());
                        textView_name.setText(pageRes.getProjectName());
                        // A positive isAgree adds the user name after the applicant label; null or
                        // zero shows the label alone.
                        if(pageRes.getIsAgree()!=null&&pageRes.getIsAgree()>0){
                            textView_username.setText("申请人："+pageRes.getUserName());
                        }else{
                            textView_username.setText("申请人：");
                        }
                        textView_time.setText(TimeUtil.getTimeStringToshort(pageRes.getCreateTime()));
                        // The content goes to both the content and remark views, and the project
                        // name to both the name and title views, so each pair shows the same text.
                        textView_remark.setText(pageRes.getContent());
                        textView_title.setText(pageRes.getProjectName());

                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;


        }
    }

    @Click({R.id.imageView_back, 2131296878})
    void click(View view) {
        // Only the back button has a case; any other bound view falls through with no action.
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;

        }
    }


}
