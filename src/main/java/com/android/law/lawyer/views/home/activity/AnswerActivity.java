/*
 * Lets the user write and submit an answer to one question. The question id and text arrive as
 * intent extras, and once the views are bound the title bar and the question are filled in.
 * Tapping the title bar's right-hand text checks the trimmed input and posts it with the question
 * id. The reply comes back through onOkResponse, matched by request path. On success two events go
 * out on the default EventBus and the screen closes.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventAnswer;
import com.android.law.lawyer.model.eventbus.EventQuestion;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_answer)
public class AnswerActivity extends BaseActivity {
    /**
     * Id of the question being answered; answer() sends it as the request id.
     */
    @Extra
    String questionid;
    @Extra
    String question;

    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_more;
    @ViewById
    TextView textView_question;
    @ViewById
    EditText editText_content;

    private String content;

    @AfterViews
    void init(){
        initView();
    }

    public void initView() {
        textView_title.setText("我要回答");
        textView_more.setText("提交");
        textView_question.setText(question);
    }

    @Click({R.id.imageView_back, R.id.textView_more})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:
                // The trimmed text is kept in the field so answer() can read it. Because of the
                // trim, input of only spaces counts as empty and shows the prompt instead of
                // sending a request.
                content = editText_content.getText().toString().trim();
                if(content == null || "".equals(content)){
                    ToastUtils.ToastMakeText(this,"请输入回答");
                }else{
                    answer();
                }
                break;
        }
    }

    /**
     * Shows the loading indicator, then posts the question id and content with the user's token.
     * The indicator is dismissed in onOkResponse when the reply for this path arrives.
     */
    public void answer(){
        showLoading();
        PhoneReq req = new PhoneReq();
        req.setId(questionid);
        req.setContent(content);
        OkHttpUtils.getInstance().post("/c_question_answer/answer", req, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are routed by the path they were sent to, so the case label must match the path
        // given to post() exactly. Replies for any other path are ignored.
        switch (responseObject.getUrl()) {
            case "/c_question_answer/answer":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "提交成功");
                    // Both events carry true and are posted before finish(), so they go out before
                    // this screen closes.
                    EventBus.getDefault().post(new EventQuestion(true));
                    EventBus.getDefault().post(new EventAnswer(true));
                    finish();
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
