/*
 * Shows orders filtered by the Status argument, one page at a time, in a list that can be pulled
 * both ways. First display, a pull down and an EventOrder refresh all set pageNum to 1 and fetch
 * page one. A pull up advances pageNum and fetches the next page. Each reply comes back to
 * onOkResponse, routed by URL, which replaces repairList on page one or appends to it, then
 * redraws OrderAdapter. pageNum and repairList are shared by the listeners, the event handler and
 * the response handler.
 */
package com.android.law.lawyer.views.ower.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseFragment;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventOrder;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.OrderRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.OrderAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that inflates fragment_order and applies the field
 * bindings; that generated class is the one to create.
 */
@EFragment(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {

    /**
     * Bound by AndroidAnnotations to the view whose id matches this field name.
     */
    @ViewById
    PullToRefreshListView pullTo_RefreshView; // 下拉上拉加载更多
    private ListView lv_designer_list;

    /**
     * Read from the fragment arguments under the key "Status", then sent as the order type on
     * every request.
     */
    @FragmentArg
    String Status;

    private OrderAdapter orderAdapter;
    /**
     * The adapter renders this list, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderRes> repairList = new ArrayList<>();// 全部数据
    /**
     * The page last requested, starting at 1. onOkResponse reads this field, not getList's
     * argument, to choose between replacing and appending.
     */
    private int pageNum = 1;

    private View emptyView = null;

    /**
     * Runs after view injection, so pullTo_RefreshView is set when initView uses it.
     */
    @AfterViews
    void init() {
        // Receives EventOrder reload requests. This is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();


    }

    public void initView() {
        // Inflated without a parent and attached only when page one comes back empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_empty, null);

        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        orderAdapter = new OrderAdapter(getActivity(), repairList);
        orderAdapter.status = Status;
        orderAdapter.token = getToken();
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List position 1 maps to repairList index 0.
                final OrderRes order = repairList.get(position - 1);

            }
        });

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pre-increment stores the new page before the request, so the reply is judged
                // against it; for example, from 2 it records and requests 3.
                getList(++pageNum);
            }

        });


        // The first load, for page one.
        getList(pageNum);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery to this fragment once its view is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 订单刷新通知
     *
     * @param isRefersh
     */
    public void onEventMainThread(EventOrder isRefersh) {

        // Only events whose isRefersh() is true reload. A reload drops appended pages by
        // restarting at page one.
        if (isRefersh != null && isRefersh.isRefersh()) {
            pageNum = 1;
            getList(pageNum);
        }

    }

    /**
     * The parameter shadows the field, and callers pass the field, so the two agree when the reply
     * is handled. Page size is fixed at 10.
     */
    public void getList(int pageNum) {
        PageReq request = new PageReq();
        request.setOtype(Status);
        request.setPageNo(pageNum);
        request.setPageSize(10);//10

        // The reply reaches onOkResponse with this path as its url, which is how the switch there
        // routes it.
        OkHttpUtils.getInstance().post("/c_orders/find_orders_la", request,
                BaseResponse.class, this, getToken());
    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {


        switch (responseObject.getUrl()) {
            case "/c_orders/find_orders_la": //订单
                dismissLoading();

                if (pullTo_RefreshView == null) {
                    return;
                }


                // Ends the pull spinner whether the call succeeded or failed.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);

                    if (pageRes != null) {
                        List<OrderRes> resList = JsonUtil.getListObj(pageRes.getData(), OrderRes.class);
                        // Page one replaces the rows and later pages append; for example, a 10-row
                        // list plus page 2 with 10 results becomes 20 rows.
                        if (resList.size() > 0) {
                            if (pageNum == 1)
                                repairList.clear();
                            repairList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {

                            // An empty later page only shows a toast, and the rows already loaded
                            // stay.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(getActivity(), "没有更多数据");
                            } else {

                                repairList.clear();
                                orderAdapter.notifyDataSetChanged();
                                // An empty first page clears the rows and shows emptyView in place
                                // of the list.
                                pullTo_RefreshView.setEmptyView(emptyView);


                            }
                        }
                    } else {

                        // A null PageRes is treated the same as an empty result.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(getActivity(), "没有更多数据");
                        } else {

                            repairList.clear();
                            orderAdapter.notifyDataSetChanged();
                            pullTo_RefreshView.setEmptyView(emptyView);


                        }

                    }
                } else {
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getMsg());
                    // A failed later page is rolled back so the next pull-up asks for it again;
                    // for example, failing page 3 leaves pageNum at 2. Page 1 stays at 1.
                    if (pageNum > 1) pageNum--;
                }
                break;


        }
    }

}
