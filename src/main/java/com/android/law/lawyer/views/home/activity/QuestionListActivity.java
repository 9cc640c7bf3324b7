/*
 * Shows a paged list of questions. initView wires the adapter and pull-to-refresh and requests
 * page one; each request posts pageNo and a fixed page size of 10 to
 * "/c_question_answer/find_questions". onOkResponse unwraps a PageRes and then the question list
 * inside its data, replacing or appending by pageNum. An EventQuestion with its refresh flag set
 * reloads page one, using the same EventBus register/unregister pairing as the detail screen.
 * Toolbar clicks open the user's own answers or the search screen.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventQuestion;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.model.response.QuestionRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.QuestionAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_questionlist)
public class QuestionListActivity extends BaseActivity {

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    @ViewById
    TextView textView_title;

    /**
     * Backing list shared with QuestionAdapter and changed in place before each
     * notifyDataSetChanged.
     */
    private ArrayList<QuestionRes> orderList = new ArrayList<QuestionRes>();
    private QuestionAdapter orderAdapter;
    /**
     * The inner ListView taken from the pull-to-refresh wrapper; the adapter and click listener go
     * on it rather than on the wrapper.
     */
    private ListView lv_designer_list;
    private int pageNum = 1;
    /**
     * Inflated once in initView and attached only after an empty first page.
     */
    private View emptyView=null;

    @AfterViews
    void init(){
        initView();
    }

    public void initView(){
        EventBus.getDefault().register(this);
        textView_title.setText("善言问答");
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAdapter = new QuestionAdapter(this, orderList);
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Subtracts one from the clicked position before indexing orderList, so position 1
                // selects the first question.
                QuestionRes billRes = orderList.get(postion - 1);
                if (billRes != null) {
                    // Passes both the id and the object, so the detail screen fills its header
                    // without fetching the question again.
                    QuestionDetialActivity_.intent(QuestionListActivity.this).questionId(billRes.getId()).questionRes(billRes).start();
                }
            }
        });

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                GetList(pageNum);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request so the response handler knows which page is
                // arriving.
                pageNum = pageNum + 1;
                GetList(pageNum);
            }
        });
        GetList(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventQuestion isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                pageNum = 1;
                GetList(pageNum);
            }
        }
    }

    /**
     * The parameter shadows the field; onOkResponse relies on the field, which the callers have
     * already set.
     */
    private void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(10);
        OkHttpUtils.getInstance().post("/c_question_answer/find_questions", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_question_answer/find_questions":
                dismissLoading();
                // Ends the pull animation whether the request succeeded or not.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    // The data is itself a page wrapper, and the questions sit in its own data
                    // field, hence the second parse.
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null){
                        List<QuestionRes> resList =  JsonUtil.getListObj(pageRes.getData(), QuestionRes.class);
                        if (resList.size() > 0) {
                            // Page one replaces the list; later pages append to it.
                            if (pageNum == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page lowers pageNum so the same page is tried again
                            // on the next pull-up; for example, an empty page 4 resets it to 3.
                            if (pageNum > 1){
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                                pageNum--;
                            }
                            else{ // 第一次加载数据，设置空显示
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                // The empty view is attached only when the first page has no
                                // questions.
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // A failed later page rolls back the same way; page one stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
                break;
        }
    }

    @Click({R.id.imageView_back, R.id.imageView_more,R.id.textView_myanswer})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;

            case R.id.textView_myanswer:
                MyAnswerListActivity_.intent(this).start();
                break;

            case R.id.imageView_more:
                // The search screen is opened with this screen's title passed as its name.
                SearchQuestionActivity_.intent(this).name("善言问答").start();
                break;
        }
    }
}
