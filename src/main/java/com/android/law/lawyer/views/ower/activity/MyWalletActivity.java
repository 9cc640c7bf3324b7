/*
 * Wallet screen that shows the withdrawable balance, the total profit and a paged list of this
 * month's bills. initView requests /la_wallet/account_information and the first page of
 * /la_wallet/account_details, and onOkResponse tells the two replies apart by URL. The field
 * pageNum is shared between the pull-up handler, which raises it, and the reply handler, which
 * uses it to append or replace bills and lowers it after a failed page. An EventBalance refresh
 * event reloads only the account figures, and the stored balance is passed to CashActivity when
 * the withdraw row is tapped.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventBalance;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AccountRes;
import com.android.law.lawyer.model.response.BillRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.BillAdapter;
import com.android.law.lawyer.views.widget.GridViewInListView;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：我的-钱包
 */
@EActivity(R.layout.activity_mywallet)
public class MyWalletActivity extends BaseActivity {

    @ViewById
    TextView textView_title, textView_more, textView_account, textView_shouyi;
    @ViewById
    GridViewInListView gridView_list;
    @ViewById
    PullToRefreshScrollView pullToRefreshScrollView;
    private ArrayList<BillRes.Bill> billList = new ArrayList<>();
    private BillAdapter billAdapter;
    /**
     * Last bill page requested; onOkResponse reads this field, not the argument of getBillList.
     */
    private int pageNum = 1;
    /**
     * Withdrawable amount from the last account reply; stays 0 until that reply arrives, and this
     * value is what CashActivity receives.
     */
    private double balance = 0;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        EventBus.getDefault().register(this);
        textView_title.setText("我的钱包");
        textView_more.setText("历史账单");

        // Only pulling from the end is enabled, so onPullUpToRefresh loads the next page;
        // onPullDownToRefresh fires only under a mode that allows pulling from the start.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNum = 1;
                getBillList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the call so the reply handler appends; from page 1 this asks for
                // page 2.
                ++pageNum;
                getBillList(pageNum);
            }
        });

        billAdapter = new BillAdapter(this, billList);
        gridView_list.setAdapter(billAdapter);
        gridView_list.setFocusable(false);
        gridView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        getAccoubtInfo();
        getBillList(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this on the main thread; only the account figures are reloaded,
     * not the bill list.
     */
    public void onEventMainThread(EventBalance isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                getAccoubtInfo();
            }
        }
    }

    /**
     * Shows no loading indicator, and its reply branch dismisses none.
     */
    public void getAccoubtInfo() {
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/la_wallet/account_information", request, BaseResponse.class, this, getToken());
    }

    /**
     * The parameter shadows the field; bills are limited to the current year and month as
     * formatted by TimeUtil, 10 per page.
     */
    public void getBillList(int pageNum) {
        showLoading();
        PageReq request = new PageReq();
        request.setTime(TimeUtil.getYearMonth(new Date()));
        request.setPageNo(pageNum);
        request.setPageSize(10);
        OkHttpUtils.getInstance().post("/la_wallet/account_details", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        String url = responseObject.getUrl();
        switch (url) {
            case "/la_wallet/account_details":
                dismissLoading();
                // Stops the pull spinner on every bill reply, before the outcome is checked.
                pullToRefreshScrollView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        // The page wrapper holds the rows as a JSON string in its data field,
                        // which is parsed here into bills.
                        List<BillRes.Bill> resList = JsonUtil.getListObj(pageRes.getData(), BillRes.Bill.class);
                        if (resList.size() > 0) {
                            // Page 1 replaces the list and later pages append, so two full pages
                            // give 20 rows.
                            if (pageNum == 1) {
                                billList.clear();
                            }
                            billList.addAll(resList);
                            billAdapter.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(this, "没有更多数据");
                            } else {
                                billList.clear();
                                billAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A missing page wrapper is handled like an empty page: after page 1 it
                        // only reports the end, and on page 1 it clears the list.
                        if (pageNum > 1) {
                            ToastUtils.ToastMakeText(this, "没有更多数据");
                        } else {
                            billList.clear();
                            billAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                    // Rolls back the raised page so the next pull-up retries it; a failed page 2
                    // leaves pageNum at 1.
                    if (pageNum > 1) pageNum--;
                }
                break;
            case "/la_wallet/account_information":
                if (responseObject.isSuccess()) {
                    AccountRes accountRes = JsonUtil.getObj(responseObject.getData(), AccountRes.class);
                    if (accountRes != null) {
                        // Saved for the withdraw screen; the label shows the same value without
                        // the currency prefix that the profit line uses.
                        balance = accountRes.getCanCashWithdrawal();
                        textView_account.setText("" + accountRes.getCanCashWithdrawal());
                        textView_shouyi.setText("总收益：￥" + accountRes.getTotalProfit());
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;

        }
    }

    @Click({R.id.imageView_back, R.id.textView_more, R.id.layout_apply, R.id.layout_bank, 2131296522})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:
                BillHisActivity_.intent(this).start();
                break;
            case R.id.layout_apply:
                // Passes the last known balance, which is 0 if the account information has not
                // loaded or its request failed.
                CashActivity_.intent(this).balance(balance).start();
                break;
            case R.id.layout_bank:
                BankManagerActivity_.intent(this).start();
                break;
        }
    }

}
