/*
 * Shows a paged list of past orders, with pull-down to reload from the first page and pull-up to
 * load the next one. GetList posts a page request, and the reply arrives asynchronously in
 * onOkResponse. That method uses the shared pageNum field to decide whether to replace or append
 * to orderList, the same list object the adapter displays. Tapping a row opens OrderDetailActivity
 * with that order and status 3.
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
import com.android.law.lawyer.model.response.OrderRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.OrderHistoryAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderhistory)
public class OrderHistoryActivity extends BaseActivity {

    @Extra
    String toudilist;

    @ViewById
    TextView textView_title;

    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;
    private OrderHistoryAdapter orderAdapter;
    /**
     * The adapter holds this same list object, so it is changed in place and then
     * notifyDataSetChanged is called; it is never reassigned.
     */
    private ArrayList<OrderRes> orderList = new ArrayList<OrderRes>();
    /**
     * One-based page cursor shared by the refresh listeners and the response handler. Pull-up
     * increments it before the request, and a failed reply rolls it back.
     */
    private int pageNum = 1;

    private View emptyView = null;


    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("历史订单");

        // Inflated once here and attached only when the first page comes back empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty,null);

        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        orderAdapter = new OrderHistoryAdapter(OrderHistoryActivity.this, orderList);
        lv_designer_list.setAdapter(orderAdapter);

        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions run one ahead of orderList indexes, so position 1 reads orderList
                // index 0.
                OrderRes res = orderList.get(i-1);
                if(res != null) {
                    OrderDetailActivity_.intent(OrderHistoryActivity.this).orderno(res.getOrderNo()).orderStatus(3).orderRes(res).start();
                }
            }
        });

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the response handler clear the list instead of appending to
                // it.
                pageNum = 1;
                GetList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The response handler reads this field rather than the page argument, so the
                // increment must happen before the request goes out.
                pageNum++;
                GetList(pageNum);
            }
        });

        // First load on opening the screen, using page 1.
        GetList(pageNum);

    }


    /**
     * 获取订单列表
     */
    public void GetList(int page) {

        PageReq pageReq = new PageReq();
        pageReq.setOtype("2");
        pageReq.setPageNo(page);
        // With 10 rows per page, page 3 asks for rows 21 to 30.
        pageReq.setPageSize(10);
        // The reply comes back through this activity's onOkResponse and is matched by the same
        // path string.
        OkHttpUtils.getInstance().post("/c_orders/find_orders_la", pageReq, BaseResponse.class, this, getToken());

    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // All requests posted with this activity as listener share this callback, so replies are
        // told apart by their path.
        switch (responseObject.getUrl()) {

            case "/c_orders/find_orders_la":
                dismissLoading();
                // The refresh indicator is stopped before the success check, so it also stops on
                // failure and on empty pages.
                pullTo_RefreshView.onRefreshComplete();

                if (responseObject.isSuccess()) {

                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {

                        List<OrderRes> list = JsonUtil.getListObj(pageRes.getData(), OrderRes.class);
                        if (list.size() > 0) {

                            // On the first page the list is replaced; later pages append, so page
                            // 2 with 10 items grows a 10-row list to 20.
                            if (pageNum == 1) {
                                orderList.clear();
                            }

                            orderList.addAll(list);
                            orderAdapter.notifyDataSetChanged();

                        } else {

                            // On an empty later page the loaded rows stay and only a toast is
                            // shown; on an empty first page the list is cleared and the empty view
                            // shown.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(OrderHistoryActivity.this, "没有更多数据");
                            } else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();

                                pullTo_RefreshView.setEmptyView(emptyView);
                            }

                        }
                    } else {
                        // A missing page object is handled exactly like an empty list.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(OrderHistoryActivity.this, "没有更多数据");
                        } else {
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();

                            pullTo_RefreshView.setEmptyView(emptyView);
                        }
                    }

                } else {
                    //失败
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                    // Rolling back means the next pull-up asks for the same page again; page 1 is
                    // never decremented, so the cursor stays at 1 or above.
                    if (pageNum > 1) pageNum--;
                }

                break;

        }

    }

    @Click({R.id.imageView_back})
    void click(View view) {

        switch (view.getId()) {

            case R.id.imageView_back:
                finish();
                break;

        }

    }

}
