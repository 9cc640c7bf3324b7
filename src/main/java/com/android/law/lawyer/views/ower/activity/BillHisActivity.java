/*
 * Shows a paged list of bill entries for one chosen year-month. initView builds the list and loads
 * the first page. Pull-down resets to page 1, pull-up asks for the next page, and picking a month
 * from the header button reloads page 1 for that month. Each request sends the month in yearMon
 * and the page in the shared pageNum field. onOkResponse then replaces the list for page 1 or
 * appends to it for later pages, and rolls pageNum back when a later page is empty or the call
 * fails.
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
import com.android.law.lawyer.model.response.BillRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.PickerUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.BillAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_billhis)
public class BillHisActivity extends BaseActivity {

    //账单列表
    private ArrayList<BillRes.Bill> billList = new ArrayList<BillRes.Bill>();
    private BillAdapter billAdapter;
    /**
     * Page last requested, starting at 1. onOkResponse reads this field, not the argument given to
     * getBillList, to decide whether to replace the rows or append to them.
     */
    private int pageNum = 1;
    /**
     * Month sent to the server as the query time, built by TimeUtil.getYearMonth. yearMonString is
     * the text shown in textView_reminds for the same month.
     */
    private String yearMon;
    private String yearMonString;
    /**
     * Inflated once, and attached as the list's empty view only when page 1 comes back with no
     * bills.
     */
    private View emptyView = null;

    /**
     * 标题
     */
    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_reminds;
    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;


    @AfterViews
    void init() {
        initView();
    }

    private void initView() {
        textView_title.setText("历史账单");
        // Defaults to the current month, so the first load shows this month's bills.
        yearMon = TimeUtil.getYearMonth(new Date());
        yearMonString = TimeUtil.getYearMonthString(new Date());
        textView_reminds.setText(yearMonString);
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // BOTH turns on pull-down and pull-up, which drive the two callbacks below.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        billAdapter = new BillAdapter(this, billList);
        lv_designer_list.setAdapter(billAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to page 1 so the reply clears the old rows instead of appending to them.
                pageNum = 1;
                getBillList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request. onOkResponse undoes this when the page is empty or
                // the call fails, so the next pull-up retries the same page.
                pageNum = pageNum + 1;
                getBillList(pageNum);
            }
        });
        getBillList(pageNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Click({R.id.imageView_back, R.id.imageView_more})
    public void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageView_more:
                selectYearMonth();
                break;
        }
    }

    /**
     * 账单
     */
    public void getBillList(int pageNum) {
        showLoading();
        PageReq req = new PageReq();
        req.setTime(yearMon);
        req.setPageNo(pageNum);
        // Page size is fixed at 10 rows per request.
        req.setPageSize(10);
        // The reply is handled in onOkResponse, matched there by this same path string. The token
        // from BaseActivity is sent with the request.
        OkHttpUtils.getInstance().post("/la_wallet/account_details", req, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/la_wallet/account_details":
                dismissLoading();
                // Stops the pull indicator whether or not the call succeeded.
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<BillRes.Bill> billResList = JsonUtil.getListObj(pageRes.getData(), BillRes.Bill.class);
                        if (billResList.size() > 0) {
                            // Page 1 replaces the list and later pages append to it. For example,
                            // after a pull-down the old rows are dropped before the new rows are
                            // added.
                            if (pageNum == 1) {
                                billList.clear();
                            }
                            billList.addAll(billResList);
                            billAdapter.notifyDataSetChanged();
                        } else {
                            // Example: pull-up moves pageNum from 2 to 3. An empty page 3 shows
                            // the no-more-data toast and sets pageNum back to 2, so the next
                            // pull-up asks for page 3 again.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(BillHisActivity.this, "没有更多数据");
                                pageNum--;
                            } else {
                                // An empty first page, such as a month with no bills, clears rows
                                // left from the previous month and shows emptyView.
                                billList.clear();
                                billAdapter.notifyDataSetChanged();
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // Rolls back the pull-up increment so the failed page is asked for again. Page
                    // 1 stays as it is.
                    if (pageNum > 1) pageNum--;
                }
                break;
        }
    }

    /**
     * 选择账单年月
     */
    private void selectYearMonth() {
        // The picker opens at the month currently shown.
        TimePickerView pvTime = PickerUtil.selectYearMonth(this, yearMon);
        pvTime.setTitle("日期选择");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A chosen month updates both the query month and its label, then reloads from
                // page 1.
                yearMon = TimeUtil.getYearMonth(date);
                yearMonString = TimeUtil.getYearMonthString(date);
                textView_reminds.setText(yearMonString);
                pageNum = 1;
                getBillList(pageNum);
            }
        });
        pvTime.show();
    }
}
