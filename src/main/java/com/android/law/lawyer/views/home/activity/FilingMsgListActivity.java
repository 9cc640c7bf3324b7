/*
 * Lists filing records fetched ten per page in a pull-to-refresh list, where pull-down reloads
 * page 1 and pull-up fetches the next page. Each request goes through OkHttpUtils with the
 * activity as receiver. onOkResponse matches the reply by path and merges the rows into orderList,
 * which the adapter displays. The pageNum field is the cursor shared by the refresh callbacks and
 * the reply handler: it is moved before sending and rolled back when a later page fails or comes
 * back empty. Tapping a row opens the detail screen with that row object passed along.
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
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.FilingMsgRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.FilingMsgAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_filingmsg)
public class FilingMsgListActivity extends BaseActivity {
    @ViewById
    TextView textView_title;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;
    private FilingMsgAdapter orderAdapter;
    /**
     * Shared by reference with the adapter and changed only in place, so notifyDataSetChanged is
     * enough to redraw.
     */
    private ArrayList<FilingMsgRes> orderList = new ArrayList<>();
    /**
     * 1-based cursor that onOkResponse reads to choose between replacing and appending rows.
     */
    private int pageNum = 1;
    private View emptyView = null;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("立案消息");
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAdapter = new FilingMsgAdapter(this, orderList);
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the refreshable list counts its header row as position 0
                FilingMsgRes billRes = orderList.get(position - 1);
                if (billRes != null) {
                    // Passes the whole row object, and the detail screen renders from it without a
                    // fetch of its own.
                    FilingMsgDetialActivity_.intent(FilingMsgListActivity.this).filingMsgRes(billRes).start();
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
                // Advance before requesting so the reply handler sees the page that is in flight.
                GetList(++pageNum);
            }
        });
        GetList(pageNum);
    }

    /**
     * The parameter shadows the field and is what gets sent; the page size is fixed at 10.
     */
    private void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(10);
        OkHttpUtils.getInstance().post("/c_filinginformation/find_by_lawyerid", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_filinginformation/find_by_lawyerid":
                dismissLoading();
                // Ends the refresh animation for every reply so later pulls are accepted.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null){
                        List<FilingMsgRes> resList = JsonUtil.getListObj(pageRes.getData(), FilingMsgRes.class);
                        if (resList.size() > 0) {
                            // Page 1 replaces the old rows; later pages are appended.
                            if (pageNum == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(FilingMsgListActivity.this, "没有更多数据");
                                // An empty later page rolls the cursor back so another pull-up
                                // requests the same page again; e.g. pageNum 4 with no rows
                                // returns to 3, and the next pull asks for 4.
                                pageNum--;
                            } else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                // Only an empty first page clears the rows and shows the
                                // placeholder view.
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // A failed later page also steps back; the cursor never drops below 1.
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
