/*
 * Lists agreements fetched page by page from /c_agreement/get_agreement_list and opens
 * AgreementDetailActivity for a tapped row. init runs after the views are bound; it sets up the
 * adapter over orderList and requests page 1. GetList posts a ten-item page request with this
 * activity as the callback, and onOkResponse merges the reply into orderList. The pageNum field is
 * shared between request and reply: callers set it before calling GetList, and onOkResponse reads
 * it to decide between replacing, appending, showing the empty view or rolling back.
 */
package com.android.law.lawyer.views.ower.activity;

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
import com.android.law.lawyer.model.response.AgreementRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.AgreementAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderhistory)
public class MyAgreementActivity extends BaseActivity {

    @ViewById
    TextView textView_title;

    private ListView lv_designer_list;

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    /**
     * Backing list shared with orderAdapter; it is only cleared or appended to in place and then
     * followed by notifyDataSetChanged, so the adapter always sees the same object.
     */
    private ArrayList<AgreementRes> orderList = new ArrayList<>();

    private AgreementAdapter orderAdapter;

    /**
     * Page last requested, starting at 1; onOkResponse reads this field, not the GetList
     * parameter, to interpret the reply.
     */
    private int pageNum = 1;

    private View emptyView = null;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("我的协议");
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        orderAdapter = new AgreementAdapter(this, orderList);
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is shifted down by one before indexing orderList, so row 1
                // opens the first agreement; the agreement is passed both by its id and as an
                // object.
                AgreementRes billRes = orderList.get(position - 1);
                if (billRes != null) {
                    AgreementDetailActivity_.intent(MyAgreementActivity.this).agreementId(billRes.getId()).agreementRes(billRes).start();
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
                // Increments pageNum before the call so the field already names the page the reply
                // belongs to; a failed reply undoes this.
                GetList(++pageNum);
            }
        });
        GetList(pageNum);
    }

    private void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(10);
        // This activity is passed as the callback, and onOkResponse picks this reply out by its
        // URL.
        OkHttpUtils.getInstance().post("/c_agreement/get_agreement_list", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        String url = responseObject.getUrl();
        // Replies for other paths are ignored by this handler.
        if (url.equals("/c_agreement/get_agreement_list")) {
            dismissLoading();
            // Stops the refresh indicator before checking for success, so it also stops on
            // failure.
            pullTo_RefreshView.onRefreshComplete();
            if (responseObject.isSuccess()) {
                PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                if (pageRes != null) {
                    List<AgreementRes> resList = JsonUtil.getListObj(pageRes.getData(), AgreementRes.class);
                    if (resList.size() > 0) {
                        // Page 1 replaces the list and later pages append to it; for example,
                        // after pages 1 and 2 with 10 items each, orderList holds 20, and a new
                        // pull-down leaves only page 1's items.
                        if (pageNum == 1){
                            orderList.clear();
                        }
                        orderList.addAll(resList);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page only shows a toast and keeps the existing rows,
                        // while an empty first page clears the list and shows the empty view.
                        // pageNum is not lowered here, so after an empty page 3 the next pull-up
                        // requests page 4.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(this, "没有更多数据");
                        }else {
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();
                            pullTo_RefreshView.setEmptyView(emptyView);
                        }
                    }
                }else{
                    // A missing page object is handled the same way as an empty page.
                    if (pageNum > 1) {
                        ToastUtils.ToastMakeText(this, "没有更多数据");
                    }else {
                        orderList.clear();
                        orderAdapter.notifyDataSetChanged();
                        pullTo_RefreshView.setEmptyView(emptyView);
                    }
                }
            } else {
                ToastUtils.ToastMakeText(this, responseObject.getMsg());
                // Undoes the pull-up increment so the next pull-up retries the same page; for
                // example, a failed page 3 sets pageNum back to 2 and the next pull-up requests 3
                // again, while page 1 is never lowered.
                if (pageNum > 1) pageNum--;
            }
        }
    }

    @Click(R.id.imageView_back)
    void click(View view) {
        // Only the back image is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.imageView_back) {
            finish();
        }
    }
}
