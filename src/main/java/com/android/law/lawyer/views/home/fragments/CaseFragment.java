/*
 * Shows a paged, pull-to-refresh list of dispute cases of the type given by the status argument.
 * Tapping a row opens that case's detail screen. pageNum and repairList are shared by the refresh
 * listeners, the EventCase handler and onOkResponse. Each request sets pageNum first, and the
 * response handler reads that field to decide whether to replace or append rows. initView
 * registers with EventBus and onDestroy unregisters it.
 */
package com.android.law.lawyer.views.home.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseFragment;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventCase;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.CaseRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.activity.CaseDetialActivity_;
import com.android.law.lawyer.views.home.adpater.CaseAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_baserefresh)
public class CaseFragment extends BaseFragment {

    /**
     * Sent as caseType in every page request to filter the list.
     */
    @FragmentArg
    String status;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;
    private CaseAdapter repairingAdapter;
    private ArrayList<CaseRes> repairList = new ArrayList<>();
    /**
     * The page last requested. It is moved back when a later page is empty or fails.
     */
    private int pageNum = 1;

    @AfterViews
    void init() {
        initView();
    }

    /**
     * Inflated once and attached only when the first page comes back empty.
     */
    private View emptyView = null;

    public void initView() {
        // The guard matters because EventBus throws if an already registered subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // BOTH allows pull-down to reload and pull-up to load the next page.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        repairingAdapter = new CaseAdapter(getActivity(), repairList);
        lv_designer_list.setAdapter(repairingAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表带有下拉刷新头部，位置需减一
                CaseRes address = repairList.get(position - 1);
                if (address != null) {
                    CaseDetialActivity_.intent(getActivity()).messageId(address.getId()).start();
                }
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, and onOkResponse undoes this if nothing
                // new arrives.
                pageNum = pageNum + 1;
                getList(pageNum);
            }
        });
        getList(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收消息
    public void onEventMainThread(EventCase isRefersh) {
        // An EventCase with the refresh flag set reloads from page 1, which replaces all rows.
        if (isRefersh != null && isRefersh.isRefersh()) {
            pageNum = 1;
            getList(pageNum);
        }
    }

    /**
     * The parameter shadows the field. Ten cases are asked for per page.
     */
    public void getList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageSize(10);
        request.setPageNo(pageNum);
        request.setCaseType(status);
        // This fragment is the listener, so the reply arrives in onOkResponse.
        OkHttpUtils.getInstance().post("/c_disputecases/find_by_page", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are routed by URL because every request from this fragment shares one listener.
        switch (responseObject.getUrl()) {
            case "/c_disputecases/find_by_page":
                // The refresh indicator stops before the result is checked, so it also stops on
                // failure.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<CaseRes> resList = JsonUtil.getListObj(pageRes.getData(), CaseRes.class);
                        if (resList.size() > 0) {
                            // For example, page 1 replaces the rows, while a pull-up to page 3
                            // with 10 cases appends them after the 20 already shown.
                            if (pageNum == 1) {
                                repairList.clear();
                            }
                            repairList.addAll(resList);
                            repairingAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page keeps the current rows, shows a toast and steps
                            // the page back.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(getActivity(), "没有更多数据");
                                pageNum--;
                            } else {
                                // An empty first page clears old rows before the empty view is
                                // shown.
                                repairList.clear();
                                repairingAdapter.notifyDataSetChanged();
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else if (pageNum > 1) {
                    // A failed later page steps back so the next pull-up asks for the same page
                    // again. A failed first page leaves the rows as they were.
                    pageNum--;
                }
                break;
        }
    }
}
