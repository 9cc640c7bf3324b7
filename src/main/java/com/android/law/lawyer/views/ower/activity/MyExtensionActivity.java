/*
 * Lists the marketing services from /c_marketing_service/find_all in a pull-to-refresh list, and
 * opens PayExtensionActivity for a tapped row. initView builds the adapter over orderList and
 * requests page 1. onOkResponse receives the reply because this activity is passed to OkHttpUtils
 * as the callback, and it fills or replaces orderList depending on the field pageNum. The refresh
 * listeners and the reply handler share pageNum: a pull-up raises it before the request, and a
 * failed reply lowers it again so the next pull asks for the same page.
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
import com.android.law.lawyer.model.response.ExtensionRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.ExtensionAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：我的-推广
 */
@EActivity(R.layout.activity_extension)
public class MyExtensionActivity extends BaseActivity {

    @ViewById
    TextView textView_title;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;
    /**
     * Rows shown by orderAdapter; each change to this list is followed by notifyDataSetChanged so
     * the list redraws.
     */
    private ArrayList<ExtensionRes> orderList = new ArrayList<>();
    private ExtensionAdapter orderAdapter;
    /**
     * Last page requested, starting at 1; onOkResponse reads this field, not the GetList argument,
     * to decide whether to replace or append.
     */
    private int pageNum = 1;
    /**
     * Placeholder inflated once and attached only when the first page comes back empty.
     */
    private View emptyView = null;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("推广服务");

        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);

        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // Pulling is disabled, so only the initial GetList call below loads data; the refresh
        // listener takes effect only if a pull mode is set on the view.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        orderAdapter = new ExtensionAdapter(this, orderList);
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to skip the header row the pull-to-refresh list keeps above the
                // data, so position 3 reads orderList.get(2).
                ExtensionRes billRes = orderList.get(position - 1);
                if (billRes != null) {
                    PayExtensionActivity_.intent(MyExtensionActivity.this).id(billRes.getId())
                            .extensionRes(billRes).start();
                }
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the shared counter so the reply handler clears the old rows instead of
                // appending to them.
                pageNum = 1;
                GetList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increments the field so the request and the later reply both see the new
                // page; from page 1 this requests page 2.
                GetList(++pageNum);
            }
        });
        GetList(pageNum);
    }

    /**
     * The parameter shadows the field pageNum and only sets the request, which always asks for 10
     * rows per page.
     */
    private void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(10);
        OkHttpUtils.getInstance().post("/c_marketing_service/find_all", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        String url = responseObject.getUrl();
        switch (url) {
            case "/c_marketing_service/find_all":
                dismissLoading();
                // Stops any pull spinner before the result is checked, so it also stops when the
                // request fails.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    List<ExtensionRes> resList = JsonUtil.getListObj(responseObject.getData(), ExtensionRes.class);
                    if (resList.size() > 0) {
                        // Page 1 replaces the rows and later pages append, so two full pages of 10
                        // leave 20 rows.
                        if (pageNum == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(resList);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page keeps the loaded rows and only reports the end; an
                        // empty page 1 clears the list and shows emptyView.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(this, "没有更多数据");
                        } else {
                            orderList.clear();
                            orderAdapter.notifyDataSetChanged();
                            pullTo_RefreshView.setEmptyView(emptyView);
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // Rolls back the pre-incremented page so the next pull-up retries it; a failed
                    // page 3 leaves pageNum at 2.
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
