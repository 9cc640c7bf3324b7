/*
 * Shows one answer beneath its question. The answer id and question text come in as extras. Once
 * the views are bound, the question is shown and a request for the answer is sent at once.
 * onOkResponse matches the reply by request path, parses it into AnswerRes and puts its content in
 * the content view, or shows the server message as a toast on failure.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AnswerRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_answerdetail)
public class AnswerDetailActivity extends BaseActivity {
    @Extra
    String answerid;
    @Extra
    String question;

    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_content;
    @ViewById
    TextView textView_question;

    @AfterViews
    void init(){
        initView();
    }

    public void initView() {
        textView_title.setText("回答详情");
        textView_question.setText(question);
        // The fetch starts from initView, so it runs once, when the views are bound. The back
        // button is the only other control.
        answer();
    }

    @Click({R.id.imageView_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    public void answer(){
        showLoading();
        PhoneReq req = new PhoneReq();
        // Only the id is set on the request; it carries the answer id, and no content is sent.
        req.setId(answerid);
        OkHttpUtils.getInstance().post("/c_question_answer/find_question_answers", req, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_question_answer/find_question_answers":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    // If parsing yields null, the content view keeps its layout text and no error
                    // is shown. The loading indicator has already been dismissed above.
                    AnswerRes res = JsonUtil.getObj(responseObject.getData(), AnswerRes.class);
                    if(res != null){
                        textView_content.setText(res.getAsContent());
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
