/*
 * Shows a paged list of official news entries from the server in a pull-to-refresh list, and opens
 * a detail screen when an entry is tapped. After the views are bound, initView connects the
 * adapter to orderList, installs the click and refresh listeners, and requests page 1 through
 * GetList. The reply arrives in onOkResponse, which matches it by request path. Depending on the
 * pageNum field, it then replaces, extends or empties orderList. orderList is shared by the
 * adapter and the response handler, so each change to it is followed by notifyDataSetChanged.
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
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.model.response.SystemMsgRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.SystemMsgAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sysmessage)
public class SysMessageActivity extends BaseActivity {

    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    @ViewById
    TextView textView_title;
    private ListView lv_designer_list;
    private SystemMsgAdapter orderAdapter;
    /**
     * Backing list handed to the adapter by reference; it is changed in place and never replaced,
     * so the adapter sees every change.
     */
    private ArrayList<SystemMsgRes> orderList = new ArrayList<>();
    /**
     * Page currently requested, starting at 1; the refresh listeners reset or increment it, and
     * the response handler reads it to choose between replacing and appending.
     */
    private int pageNum = 1;
    private View emptyView = null;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("系统消息");
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // With the mode set to DISABLED, neither pull gesture is enabled here, so the refresh
        // listener below runs only if the mode is changed elsewhere.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        orderAdapter = new SystemMsgAdapter(SysMessageActivity.this, orderList);
        lv_designer_list.setAdapter(orderAdapter);

        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list index is taken as position minus one, so a tap at position 1 reads
                // orderList index 0.
                SystemMsgRes billRes = orderList.get(position - 1);
                if (billRes != null) {
                    // The detail screen is started without extras, so the tapped message is only
                    // checked for null and is not passed along.
                    SysMessageDetailActivity_.intent(SysMessageActivity.this).start();
                }
            }
        });

        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts from page 1, so the response handler clears the list
                // before adding the results.
                pageNum = 1;
                GetList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up advances the page before the request, so the handler appends; for
                // example, after pages 1 and 2 are shown, the next pull requests page 3.
                ++pageNum;
                GetList(pageNum);
            }
        });
        // Clearing and notifying before the first request leaves the empty view showing until data
        // arrives.
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        pullTo_RefreshView.setEmptyView(emptyView);
        GetList(pageNum);

    }


    /**
     * The parameter shadows the pageNum field, but the response handler reads the field, so
     * callers pass the field's current value. Each request asks for 15 items and passes this
     * activity as the listener, so the reply comes back through onOkResponse.
     */
    public void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(15);
        OkHttpUtils.getInstance().post("/c_officialnews/find_by_page", request, BaseResponse.class, this, getToken());
    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are dispatched by the request path they came from; other paths fall through and
        // nothing is done.
        switch (responseObject.getUrl()) {
            case "/c_officialnews/find_by_page":
                // Refresh completion is signalled first, on success and failure alike, so the pull
                // indicator stops even when the data is not used.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<SystemMsgRes> resList = JsonUtil.getListObj(pageRes.getData(), SystemMsgRes.class);
                        if (resList.size() > 0) {
                            // Page 1 replaces the list and later pages append; with 15 items per
                            // page, three full pages leave 45 rows.
                            if (pageNum == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page after the first only shows a toast and keeps the rows
                            // already listed; an empty first page clears the list and shows the
                            // empty view.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                            } else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Click(R.id.imageView_back)
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }

    }
}
