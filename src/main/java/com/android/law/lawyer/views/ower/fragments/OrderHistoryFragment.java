/*
 * Lists orders page by page for the Status argument in a pull-to-refresh list, rendering each with
 * OrderHistoryAdapter. Opening the view, a pull down and an EventOrder event with isRefersh() true
 * all reset pageNum to 1 and request page one. A pull up raises pageNum and requests the following
 * page. Replies are routed by URL to onOkResponse, which rebuilds repairList on page one or
 * extends it on later pages, then refreshes the adapter. The page counter and the list are shared
 * by the refresh listener, the event handler and the reply handler.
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
import com.android.law.lawyer.views.ower.adpater.OrderHistoryAdapter;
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
 * AndroidAnnotations builds a generated subclass that inflates fragment_order and fills the
 * annotated fields; instances should be made from that class.
 */
@EFragment(R.layout.fragment_order)
public class OrderHistoryFragment extends BaseFragment {

    /**
     * Injected by AndroidAnnotations from the view whose id equals this field name.
     */
    @ViewById
    PullToRefreshListView pullTo_RefreshView; // 下拉上拉加载更多
    private ListView lv_designer_list;

    /**
     * Taken from the fragment arguments under "Status"; it is sent as the order type and handed to
     * the adapter.
     */
    @FragmentArg
    String Status;

    private OrderHistoryAdapter orderAdapter;
    /**
     * Rendered by orderAdapter, and each change here is followed by notifyDataSetChanged.
     */
    private ArrayList<OrderRes> repairList = new ArrayList<>();// 全部数据
    /**
     * Tracks the page last asked for, from 1 upward. The reply handler reads this field to decide
     * between rebuilding and extending the list.
     */
    private int pageNum = 1;

    private View emptyView = null;

    /**
     * Runs after the views are injected, which initView relies on.
     */
    @AfterViews
    void init() {
        // Registers for EventOrder reload requests. onDestroyView unregisters.
        EventBus.getDefault().register(this);
        initView();


    }

    public void initView() {
        // Created parentless; used only when the first page returns no orders.
        emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_empty, null);

        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        orderAdapter = new OrderHistoryAdapter(getActivity(), repairList);
        orderAdapter.status = Status;
        orderAdapter.token = getToken();
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Offsets the list position by one, so position 1 is the first order in
                // repairList.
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
                // pageNum is raised before the call, so the reply sees the new value; for example,
                // 1 becomes 2 and page 2 is requested.
                getList(++pageNum);
            }

        });


        // Loads page one as soon as the view is ready.
        getList(pageNum);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here means no refresh events reach the fragment after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 订单刷新通知
     *
     * @param isRefersh
     */
    public void onEventMainThread(EventOrder isRefersh) {

        // Events whose isRefersh() is false are ignored. Otherwise the list restarts from page
        // one, discarding pages already appended.
        if (isRefersh != null && isRefersh.isRefersh()) {
            pageNum = 1;
            getList(pageNum);
        }

    }

    /**
     * The parameter hides the field of the same name, and every caller passes the field. Requests
     * ask for 10 orders per page.
     */
    public void getList(int pageNum) {
        PageReq request = new PageReq();
        request.setOtype(Status);
        request.setPageNo(pageNum);
        request.setPageSize(10);//10

        // The result is delivered to onOkResponse with this path as getUrl(), which is the key the
        // switch matches.
        OkHttpUtils.getInstance().post("/c_orders/find_orders_la", request,
                BaseResponse.class, this, getToken());
    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {


        switch (responseObject.getUrl()) {
            case "/c_orders/find_orders_la": //订单
                dismissLoading();

                // the view may already be gone when the response arrives
                if (pullTo_RefreshView == null) {
                    return;
                }


                // Stops the pull animation for both success and failure.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);

                    if (pageRes != null) {
                        List<OrderRes> resList = JsonUtil.getListObj(pageRes.getData(), OrderRes.class);
                        // For example, when pageNum is 1 the rows are replaced by the new ones;
                        // when it is 3 and 10 orders arrive, they are added after the existing 20.
                        if (resList.size() > 0) {
                            if (pageNum == 1)
                                repairList.clear();
                            repairList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {

                            // An empty page after the first leaves existing rows and only shows a
                            // toast.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(getActivity(), "没有更多数据");
                            } else {

                                repairList.clear();
                                orderAdapter.notifyDataSetChanged();
                                // With nothing on page one, the rows are cleared and the empty
                                // view is shown.
                                pullTo_RefreshView.setEmptyView(emptyView);


                            }
                        }
                    } else {

                        // A PageRes that fails to parse is handled like an empty page.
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
                    // On failure pageNum goes back by one unless it is 1, so failing page 2 leaves
                    // 1 and the next pull up retries page 2.
                    if (pageNum > 1) pageNum--;
                }
                break;


        }
    }

}
