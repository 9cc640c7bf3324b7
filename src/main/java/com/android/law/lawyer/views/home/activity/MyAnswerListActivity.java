/*
 * Lists answer records ten per page in a pull-to-refresh list, reloading from page 1 on pull-down
 * and appending the next page on pull-up. While alive it is subscribed to the default EventBus, so
 * an EventQuestion flagged for refresh, posted from elsewhere, triggers the same page-1 reload.
 * Requests go through OkHttpUtils with the activity as receiver. onOkResponse matches replies by
 * path and updates orderList, the list the adapter shares. Tapping a row opens the question detail
 * screen by that row's question id.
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
import com.android.law.lawyer.model.response.AnswerRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.AnswerAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myanswer)
public class MyAnswerListActivity extends BaseActivity {
    @ViewById
    TextView textView_title;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;
    private AnswerAdapter orderAdapter;
    /**
     * Shared by reference with the adapter and changed only in place.
     */
    private ArrayList<AnswerRes> orderList = new ArrayList<>();
    /**
     * 1-based cursor read by onOkResponse; the pull callbacks and the event handler set it before
     * each request.
     */
    private int pageNum = 1;
    private View emptyView = null;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        // Registered here and unregistered in onDestroy; keep the pair balanced so events stop
        // reaching a finished activity.
        EventBus.getDefault().register(this);
        textView_title.setText("我的回答");
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAdapter = new AnswerAdapter(this, orderList);
        // The adapter is handed the token once here, and nothing shown updates it afterwards.
        orderAdapter.token = getToken();
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the refreshable list counts its header row as position 0
                AnswerRes billRes = orderList.get(position - 1);
                if (billRes != null) {
                    // Only the question id is passed, so the detail screen works from that id.
                    QuestionDetialActivity_.intent(MyAnswerListActivity.this).questionId(billRes.getQuestionId() ).start();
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
                GetList(++pageNum);
            }
        });
        GetList(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after the superclass teardown stops further events from reaching this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its method name and calls it on the main thread; a null event
     * or one not flagged for refresh is ignored, otherwise the list restarts at page 1 as on
     * pull-down.
     */
    public void onEventMainThread(EventQuestion isRefersh){
        if(isRefersh!=null && isRefersh.isRefersh()){
            pageNum = 1;
            GetList(pageNum);
        }
    }

    /**
     * Sends the parameter value, which shadows the field, with a fixed page size of 10.
     */
    private void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(10);
        OkHttpUtils.getInstance().post("/c_question_answer/find_my_answers", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_question_answer/find_my_answers":
                dismissLoading();
                // Ends the refresh animation on every reply so the next pull is accepted.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<AnswerRes> resList = JsonUtil.getListObj(pageRes.getData(), AnswerRes.class);
                        if (resList.size() > 0) {
                            // Page 1, from the first load, a pull-down or a refresh event,
                            // replaces the rows; later pages append.
                            if (pageNum == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(MyAnswerListActivity.this, "没有更多数据");
                                // Roll back so the next pull-up retries this page; e.g. an empty
                                // page 3 leaves pageNum at 2.
                                pageNum--;
                            } else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                // Only an empty first page clears the list and attaches the
                                // placeholder view.
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // On failure a later page steps the cursor back, while page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }

                break;
        }
    }

    @Click({R.id.imageView_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
