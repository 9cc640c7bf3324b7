/*
 * Shows one question and its paged answers. The header comes from the questionRes extra when one
 * is passed; otherwise it is fetched by questionId. Answers load page by page into orderList
 * through pull-to-refresh, and the pageNum field is shared between the request side and
 * onOkResponse. The activity registers on EventBus in initView and unregisters in onDestroy, and
 * an EventAnswer with its refresh flag set reloads page one. Tapping an answer opens its detail,
 * and the "more" text opens the answer screen or the login screen.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventAnswer;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AnswerRes;
import com.android.law.lawyer.model.response.QuestionRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.AnswerAdapter;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.widget.GridViewInListView;
import com.android.law.lawyer.views.widget.RoundImageView;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_questiondetail)
public class QuestionDetialActivity extends BaseActivity {

    /**
     * Backing list shared with AnswerAdapter; it is changed in place and then notifyDataSetChanged
     * is called, so the adapter must keep this same instance.
     */
    private ArrayList<AnswerRes> orderList = new ArrayList<AnswerRes>();
    private AnswerAdapter orderAdapter;
    /**
     * One-based page last requested. It is raised before a pull-up request and lowered again when
     * that page comes back empty or fails.
     */
    private int pageNum = 1;
    private View emptyView = null;
    /**
     * Sent as the generic id when listing answers, and as questionId when fetching the question
     * itself.
     */
    @Extra
    String questionId;

    /**
     * Optional. When present it fills the header without a request; it must be non-null before an
     * answer tap or the "more" action does anything.
     */
    @Extra
    QuestionRes questionRes;

    @ViewById
    GridViewInListView gridView_answer;

    @ViewById
    RoundImageView imageView_headimg;

    @ViewById
    TextView textView_title, textView_more,textView_titles,textView_time,textView_username;

    @ViewById
    PullToRefreshScrollView pullToRefreshScrollView;


    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // Pairs with the unregister in onDestroy, so events are received for as long as the
        // activity lives.
        EventBus.getDefault().register(this);
        textView_title.setText("问答详情");
        textView_more.setText("我要回答");
        if(questionRes!=null){
            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + questionRes.getPortrait(), imageView_headimg, ImageLoaderUtils.getDisplayImageOption565Df());
            textView_username.setText(questionRes.getUserName());
            textView_time.setText(questionRes.getCreateTime());
            textView_titles.setText(questionRes.getTitle());
            textView_username.setText(questionRes.getUserName());
        }
        else{
            // The question is fetched only when no object came with the intent.
            getQuestionInfo();
        }

        // BOTH enables pull-down to reload page one and pull-up to load the next page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum = 1;
                GetList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advanced before the request so the response handler sees the page being loaded;
                // for example, at page 2 a pull-up asks for page 3.
                pageNum = pageNum + 1;
                GetList(pageNum);
            }
        });

        orderAdapter = new AnswerAdapter(this, orderList);
        // The token is handed to the adapter before it is attached to the grid.
        orderAdapter.token = getToken();
        gridView_answer.setAdapter(orderAdapter);

        gridView_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes orderList directly.
                AnswerRes answerRes = orderList.get(position);
                // Requires questionRes because its title is passed on, so taps do nothing until
                // the question has arrived.
                if (answerRes != null && questionRes != null) {
                    AnswerDetailActivity_.intent(QuestionDetialActivity.this)
                            .answerid(answerRes.getId())
                            .question(questionRes.getTitle())
                            .start();
                }
            }
        });
        // Page one is requested at once, alongside the question fetch when that one is needed.
        GetList(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread by method name, so it is safe to touch views and
     * pageNum here.
     */
    public void onEventMainThread(EventAnswer isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                pageNum = 1;
                GetList(pageNum);
            }
        }
    }

    /**
     * The parameter shadows the field; the response handler reads the field, so callers set the
     * field first.
     */
    private void GetList(int pageNum) {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setId(questionId);
        request.setPageNo(pageNum);
        OkHttpUtils.getInstance().post("/c_question_answer/find_question_answers", request, BaseResponse.class, this, getToken());
    }

    private void getQuestionInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setQuestionId(questionId);
        OkHttpUtils.getInstance().post("/c_question_answer/find_questions_by_id", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_question_answer/find_question_answers":
                dismissLoading();
                // Stops the refresh animation whatever the outcome.
                pullToRefreshScrollView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    List<AnswerRes> answerResList = JsonUtil.getListObj(responseObject.getData(), AnswerRes.class);
                    if (answerResList.size() > 0) {
                        // Page one replaces the list; later pages append to it.
                        if (pageNum == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(answerResList);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page rolls pageNum back, so the next pull-up asks for the
                        // same number again; for example, an empty page 3 resets it to 2, and the
                        // next pull-up requests 3.
                        if (pageNum > 1){
                            ToastUtils.ToastMakeText(this, "没有更多数据");
                            pageNum--;
                        }
                        else{ // 第一次加载无数据，清空列表
                            // An empty first page still clears the answers shown before the
                            // refresh.
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();

                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // A failed later page also rolls back; page one is never lowered below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
                break;

            case "/c_question_answer/find_questions_by_id":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    // Replaces the extra. If parsing returns null, the header stays as it was and
                    // the "more" action stays inert.
                    questionRes = JsonUtil.getObj(responseObject.getData(), QuestionRes.class);
                    if(questionRes!=null){
                        ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + questionRes.getPortrait(), imageView_headimg, ImageLoaderUtils.getDisplayImageOption565Df());
                        textView_username.setText(questionRes.getUserName());
                        textView_time.setText(questionRes.getCreateTime());
                        textView_titles.setText(questionRes.getTitle());
                        textView_username.setText(questionRes.getUserName());
                    }

                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }
    @Click({R.id.imageView_back,R.id.textView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;

            case R.id.textView_more:
                if (questionRes == null) break; // the question has not loaded
                // Reads the stored LOGIN_TYPE. Only the value 1 opens the answer screen; the
                // default 0 or any other value opens login.
                if(((Integer)SPUtils.getParam(this, "LOGIN_TYPE", 0)).intValue()==1){
                    AnswerActivity_.intent(this).questionid(questionRes.getId()).question(questionRes.getTitle()).start();
                }
                else{
                    LoginActivity_.intent(QuestionDetialActivity.this).start();
                }
                break;
        }
    }
}
