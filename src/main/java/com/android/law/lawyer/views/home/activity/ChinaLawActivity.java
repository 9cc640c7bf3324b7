/*
 * Shows a paged list of law entries fetched ten at a time, with pull-down to reload from the first
 * page and pull-up to append the next. Requests go out through OkHttpUtils with the activity as
 * the receiver. Replies come back into onOkResponse, which routes them by request path and merges
 * them into orderList, the list the adapter reads. The pageNum field is the shared cursor: the
 * refresh listeners move it before each request, and the reply handler reads it to choose between
 * replacing and appending. Tapping a row opens its HTML file in the web screen, and the search
 * icon opens the search screen.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.base.BaseWebActivity_;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.ChinaLawRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.adpater.ChinaLawAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_chinalaw)
public class ChinaLawActivity extends BaseActivity {
    @ViewById
    TextView textView_title;
    @ViewById
    ImageView imageView_more;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    /**
     * Inner ListView of the pull-to-refresh widget; it is assigned in initView, so it is null
     * until the views are bound.
     */
    private ListView lv_designer_list;
    private ChinaLawAdapter orderAdapter;
    /**
     * Backing list shared by reference with the adapter; it is changed in place and never
     * reassigned, so the adapter sees the current rows after notifyDataSetChanged.
     */
    private ArrayList<ChinaLawRes> orderList = new ArrayList<>();
    /**
     * 1-based page cursor. onOkResponse reads this field, not GetList's parameter of the same
     * name, so the field must already hold the requested page when the reply arrives.
     */
    private int pageNum = 1;
    private View emptyView = null;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("中国法律");
        imageView_more.setImageResource(R.mipmap.sousuo);
        // Inflated once here and attached only when the first page comes back empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // BOTH enables the pull-down and pull-up gestures that drive the two callbacks registered
        // below.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAdapter = new ChinaLawAdapter(this, orderList);
        lv_designer_list.setAdapter(orderAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the refreshable list counts its header row as position 0
                ChinaLawRes billRes = orderList.get(position - 1);
                if (billRes != null) {
                    // Opens the row's file in the web screen, with its html file id appended as
                    // the download id query value.
                    BaseWebActivity_.intent(ChinaLawActivity.this).title(billRes.getTitle()).url("http://203.0.113.10:8088/fo-web/download?id="+billRes.getHtmlFileId()).start();
                }
            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, so the reply handler clears the old rows
                // before adding new ones.
                pageNum = 1;
                GetList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment so the field already names the page being fetched; e.g. after page
                // 2 is shown, pageNum becomes 3 and page 3 is requested.
                GetList(++pageNum);
            }
        });
        // Initial load of page 1 once the views are bound.
        GetList(pageNum);
    }

    /**
     * The parameter shadows the field; only the value passed in is sent, with a fixed page size of
     * 10.
     */
    private void GetList(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        request.setPageSize(10);

        // The activity passes itself as receiver, so the reply reaches onOkResponse tagged with
        // this same path, which is the key the switch there matches on.
        OkHttpUtils.getInstance().post("/law_book/find_books", request, BaseResponse.class, this, getToken());
    }

    private void GetBooks(String bookid) {
        PhoneReq request = new PhoneReq();
        request.setBookId(bookid);
        OkHttpUtils.getInstance().post("/law_book/find_book_chapter", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/law_book/find_books":
                dismissLoading();
                // Stops the refresh spinner on every reply, success or failure, so the widget can
                // accept the next pull.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<ChinaLawRes> resList = JsonUtil.getListObj(pageRes.getData(), ChinaLawRes.class);
                        if (resList.size() > 0) {
                            // A non-empty page 1 replaces the list (initial load or pull-down);
                            // any later page is appended after the existing rows.
                            if (pageNum == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(resList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page only reports that there is no more data; an
                            // empty page 1 clears the rows and shows the empty view.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(ChinaLawActivity.this, "没有更多数据");
                            } else {
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // Undo the pull-up increment on failure so the next pull-up asks for the same
                    // page again; e.g. a failed page 3 leaves pageNum at 2, and the retry requests
                    // 3.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
                break;
        }
    }

    /**
     * Back closes the screen; the search icon set up in initView starts the search activity.
     */
    @Click({R.id.imageView_back, R.id.imageView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageView_more:
                SearchChinaLawActivity_.intent(ChinaLawActivity.this).start();
                break;
        }
    }
}
