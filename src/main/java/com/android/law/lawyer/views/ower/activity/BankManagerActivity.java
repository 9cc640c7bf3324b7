/*
 * Lists the user's bound bank cards. When opened with the CART_ADDRESS_FLAG extra, it lets the
 * user pick one and returns it to the caller. The list loads from the wallet endpoint on start,
 * and again whenever an EventBank with its refresh flag set arrives on EventBus, such as the one
 * the add-card screen posts after a successful bind. The activity registers with EventBus in
 * initView and unregisters in onDestroy. A footer row opens the add-card screen, and the edit
 * button sets the delete flag on every loaded card.
 */
package com.android.law.lawyer.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventBank;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.BankRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.BankListAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * ------------------------------
 * 银行卡管理
 * ------------------------------
 */
@EActivity(R.layout.activity_bankmanager)
public class BankManagerActivity extends BaseActivity {

    @ViewById
    PullToRefreshListView pullTo_RefreshView;
    private ListView lv_designer_list;
    private View footView;
    @ViewById
    TextView textView_title,textView_more;
    @ViewById
    RelativeLayout layout_nodata;
    private BankListAdapter coinBackAdapter;
    private ArrayList<BankRes> coinbackList = new ArrayList<>();
    private LinearLayout layout_addbank;
    /**
     * Only the presence of the extra matters; its value is never read.
     */
    private boolean Choice_Flag = false;

    @AfterViews
    void init() {
        intintent();
        initView();
    }

    private void intintent() {
        if (getIntent().hasExtra("CART_ADDRESS_FLAG")) {
            Choice_Flag = true;
        }
    }

    public void initView() {
        EventBus.getDefault().register(this);
        textView_title.setText("我的银行卡");
        textView_more.setText("编辑");
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        // Pulling is disabled, so the list changes only through GetBankList.
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        coinBackAdapter = new BankListAdapter(this, coinbackList);
        // The adapter gets the session token and holds the same list object, so clearing and
        // refilling coinbackList changes what it shows after notifyDataSetChanged.
        coinBackAdapter.token = getToken();
        lv_designer_list.setAdapter(coinBackAdapter);
        lv_designer_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The click position is one more than the index in coinbackList, so
                        // position 1 selects the first card. The card is returned under
                        // CART_ADDRESS with RESULT_OK only in selection mode; otherwise the click
                        // does nothing.
                        BankRes address = coinbackList.get(position - 1);
                        if (address != null && Choice_Flag) {
                            Intent intent = new Intent();
                            intent.putExtra("CART_ADDRESS", address);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });

        footView = getLayoutInflater().inflate(R.layout.footview_bank, null);
        layout_addbank=(LinearLayout)footView.findViewById(R.id.layout_addbank);
        //点击跳转到添加银行卡activity
        layout_addbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankAddActivity_.intent(BankManagerActivity.this).start();
            }
        });

        // The footer goes below the last card, and the add-card screen it opens triggers a reload
        // here through EventBank.
        lv_designer_list.addFooterView(footView);
        GetBankList();

    }



    @Click({R.id.imageView_back,R.id.textView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:
                // Every card currently loaded gets the flag, and the adapter redraws the rows
                // after the change.
                for(BankRes bank:coinbackList){
                    bank.setDeleteFlag(true);
                }
                coinBackAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted EventBank; only events whose refresh
     * flag is true trigger a reload.
     */
    public void onEventMainThread(EventBank isRefersh) {
        if (isRefersh!=null&&isRefersh.isRefersh()) {
            GetBankList();
        }
    }
    private void GetBankList() {
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/la_wallet/get_binding_card", request, BaseResponse.class, this, getToken());
    }
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/la_wallet/get_binding_card":
                // 已绑定的银行卡
                dismissLoading();
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    List<BankRes> list = JsonUtil.getListObj(responseObject.getData(), BankRes.class);
                        // The list is cleared before the response is added, so each reload
                        // replaces the cards instead of appending duplicates.
                        coinbackList.clear();
                        coinbackList.addAll(list);
                        coinBackAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }

    }

}
