/*
 * Composes and sends an arbitration proposal for the message given by the msgId extra. The send
 * button in the title bar reads the typed text and rejects an empty one. It then posts the text
 * with the message id, the project name and the amount to the send endpoint. On success,
 * onOkResponse broadcasts an EventSendAgreement over EventBus carrying the new agreement id from
 * the response data, then closes the screen. The fields projectName, content and price are shared
 * state: sendAgreement reads whatever they hold at call time, so they must be set first.
 */
package com.android.law.lawyer.views.ower.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseDialog;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventSendAgreement;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AgreementModuleRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_agreementsend)
public class AgreementSendActivity extends BaseActivity {

    @Extra
    String msgId;
    @ViewById
    TextView textView_title, textView_time, textView_content, textView_name, textView_more;

    /**
     * projectName starts as the fixed proposal title and is sent unchanged unless replaced. price
     * is assigned only in the dialog's confirm handler, so a send from the title bar carries null
     * as the amount.
     */
    private String projectName="诉讼仲裁建议书", content, price;
    /**
     * These two are not injected; they are looked up inside the dialog layout when the dialog
     * builds its view.
     */
    private EditText editText_name, editText_price;
    @ViewById
    EditText editText_remark;
    private BaseDialog delDialog2;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("诉讼仲裁建议书");
        textView_more.setText("发送");
    }


    private void getInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setCode("litigation");
        OkHttpUtils.getInstance().post("/dictionaries/get_by_code", request, BaseResponse.class, this, getToken());
    }

    //发送诉讼仲裁建议书
    private void sendAgreement() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setMsgId(msgId);
        request.setProjectName(projectName);
        request.setContent(content);
        request.setAgreementAmount(price);
        OkHttpUtils.getInstance().post("/c_agreement/send_agreement", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/dictionaries/get_by_code":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    // Only the first dictionary entry is used: its typename becomes the content
                    // and is shown with the current time. A null or empty list leaves the views
                    // unchanged.
                    List<AgreementModuleRes> pageRes = JsonUtil.getListObj(responseObject.getData(), AgreementModuleRes.class);
                    if (pageRes != null && pageRes.size() > 0) {
                        content = pageRes.get(0).getTypename();
                        textView_content.setText(content);
                        textView_time.setText(TimeUtil.getTime(new Date()));
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/c_agreement/send_agreement":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "发送成功");
                    // Listeners receive the message id, the agreement id returned as the response
                    // data, and the project name before this screen finishes.
                    EventSendAgreement agreement = new EventSendAgreement();
                    agreement.setMsgId(msgId);
                    agreement.setAgreementId(responseObject.getData());
                    agreement.setProjectName(projectName);
                    EventBus.getDefault().post(agreement);
                    finish();
                } else{
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;

        }
    }


    @Click({R.id.imageView_back, R.id.textView_more})
    void click(View view) {

        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:
                // content is overwritten from the remark field on each tap, so any text stored in
                // it earlier is replaced by what the user typed.
                content=editText_remark.getText().toString();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.ToastMakeText(this, "请输入建议性内容");
                    return;
                }
                sendAgreement();
                break;
        }
    }


    //填写名称和金额后发送建议书
    private void showDelDialog2() {
        // The dialog is built once and reused; later calls only show it again, keeping the same
        // EditText references.
        if (delDialog2 == null) {
            delDialog2 = new BaseDialog(this, R.layout.dialog_send_agreement,
                    new BaseDialog.OnReturnView() {
                        @Override
                        public void returnView(View v) {
                            editText_name = (EditText) v.findViewById(R.id.editText_name);
                            editText_price = (EditText) v.findViewById(R.id.editText_price);
                            v.findViewById(R.id.textView_no).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            delDialog2.dismiss();
                                        }
                                    });
                            v.findViewById(R.id.textView_yes).setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Name and amount are trimmed before being stored in
                                            // the fields that sendAgreement reads. The dialog is
                                            // dismissed after the request has been started.
                                            projectName = editText_name.getText().toString().trim();
                                            price = editText_price.getText().toString().trim();
                                            sendAgreement();
                                            delDialog2.dismiss();
                                        }
                                    });
                        }
                    }
            );
        }
        delDialog2.show(false);
    }

}
