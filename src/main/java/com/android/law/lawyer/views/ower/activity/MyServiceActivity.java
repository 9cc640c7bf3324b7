/*
 * Shows the lawyer's services in three grids. The first two grids start with fixed rows from
 * initData, types 1 to 3 and 4 to 6, and the third grid holds extra types returned by the server.
 * getService posts /la_service/find_by_myid, and onOkResponse copies names and sub-lists from the
 * reply into the fixed rows with the same type, then rebuilds the third grid. Tapping any row, or
 * the create button, opens ServiceAddActivity. The activity registers with EventBus in initView
 * and unregisters in onDestroy, and an EventServiceLaw refresh event runs getService again.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventServiceLaw;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.LawService;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.ower.adpater.LawServiceAdapter;
import com.android.law.lawyer.views.widget.GridViewInListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：我的——服务
 */
@EActivity(R.layout.activity_myservice)
public class MyServiceActivity extends BaseActivity {

    @ViewById
    TextView textView_title, textView_more, textView_account;
    @ViewById
    GridViewInListView gridView_list, gridView_list1, gridView_list2;
    @ViewById
    LinearLayout layout_service;
    /**
     * Rows for the first grid; after initData it holds types 1 to 3 and is only updated in place,
     * never cleared.
     */
    private ArrayList<LawService.Service> billList = new ArrayList<>();
    private LawServiceAdapter billAdapter;
    /**
     * Rows for the second grid, types 4 to 6, also only updated in place.
     */
    private ArrayList<LawService.Service> billList1 = new ArrayList<>();
    private LawServiceAdapter billAdapter1;
    /**
     * Rows for the third grid, cleared and rebuilt from the reply on each successful fetch.
     */
    private ArrayList<LawService.Service> billList2 = new ArrayList<>();
    private LawServiceAdapter billAdapter2;


    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        EventBus.getDefault().register(this);
        textView_title.setText("我的服务");
        textView_more.setText("创建服务");

        billAdapter = new LawServiceAdapter(this, billList);
        gridView_list.setAdapter(billAdapter);
        gridView_list.setFocusable(false);
        gridView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawService.Service law = billList.get(position);
                if (law != null) {
                    // When the row carries a sub-list from the server, it is passed on serialized
                    // as a JSON string; otherwise only the name and type are sent.
                    if (law.getList() != null) {
                        ServiceAddActivity_.intent(MyServiceActivity.this).serviceName(law.getName())
                                .serviceType(law.getServiceType()).serviceRes(JsonUtil.toString(law.getList())).start();
                    } else {
                        ServiceAddActivity_.intent(MyServiceActivity.this).serviceName(law.getName())
                                .serviceType(law.getServiceType()).start();
                    }
                }
            }
        });

        billAdapter1 = new LawServiceAdapter(this, billList1);
        gridView_list1.setAdapter(billAdapter1);
        gridView_list1.setFocusable(false);
        // Same handling as the first grid, reading billList1 at the tapped position.
        gridView_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawService.Service law = billList1.get(position);
                if (law != null) {
                    if (law.getList() != null) {
                        ServiceAddActivity_.intent(MyServiceActivity.this).serviceName(law.getName())
                                .serviceType(law.getServiceType()).serviceRes(JsonUtil.toString(law.getList())).start();
                    } else {
                        ServiceAddActivity_.intent(MyServiceActivity.this).serviceName(law.getName())
                                .serviceType(law.getServiceType()).start();
                    }
                }
            }
        });

        billAdapter2 = new LawServiceAdapter(this, billList2);
        gridView_list2.setAdapter(billAdapter2);
        gridView_list2.setFocusable(false);
        // Same handling again, for the server-supplied rows in billList2.
        gridView_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawService.Service law = billList2.get(position);
                if (law != null) {
                    if (law.getList() != null) {
                        ServiceAddActivity_.intent(MyServiceActivity.this).serviceName(law.getName())
                                .serviceType(law.getServiceType()).serviceRes(JsonUtil.toString(law.getList())).start();
                    } else {
                        ServiceAddActivity_.intent(MyServiceActivity.this).serviceName(law.getName())
                                .serviceType(law.getServiceType()).start();
                    }
                }
            }
        });
        // initData fills the fixed rows before the request goes out; onOkResponse only updates
        // rows that already exist in billList and billList1 and never adds to them.
        initData();
        getService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no further events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread, so getService can touch
     * views here; a null event, or one whose flag is false, is ignored.
     */
    public void onEventMainThread(EventServiceLaw isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                getService();
            }
        }
    }

    public void getService() {
        // The loading indicator is closed in onOkResponse for this path, whether the request
        // succeeds or fails.
        showLoading();
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/la_service/find_by_myid", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        String url = responseObject.getUrl();
        switch (url) {
            case "/la_service/find_by_myid":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    // Cleared first so repeated fetches, such as after a refresh event, do not add
                    // the same extra services twice.
                    billList2.clear();
                    LawService lawService = JsonUtil.getObj(responseObject.getData(), LawService.class);
                    if (lawService != null) {
                        // first and second arrive as JSON strings holding lists; a null or empty
                        // string skips that group and leaves its fixed rows as they were.
                        if (lawService.getFirst() != null && !lawService.getFirst().equals("")) {
                            List<LawService.Service> first = JsonUtil.getListObj(lawService.getFirst(), LawService.Service.class);
                            if (first != null) {
                                for (LawService.Service service : first) {
                                    // Matches by serviceType: a server entry of type 2 renames the
                                    // fixed row of type 2 and, if it has a sub-list, replaces that
                                    // row's list; a null sub-list keeps the row's previous one.
                                    for (LawService.Service law : billList) {
                                        if (law.getServiceType() == service.getServiceType()) {
                                            law.setName(service.getName());
                                            if (service.getList() != null) {
                                                law.setList(service.getList());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (lawService.getSecond() != null && !lawService.getSecond().equals("")) {
                            List<LawService.Service> second = JsonUtil.getListObj(lawService.getSecond(), LawService.Service.class);
                            if (second != null) {
                                for (LawService.Service service : second) {
                                    // Types below 7 update the fixed rows of billList1 and every
                                    // other type becomes its own row in billList2; for types 5 and
                                    // 8, the type 5 row is renamed and one row is added for type
                                    // 8. An entry of type 1 to 3 in this group matches no row and
                                    // is dropped.
                                    if (service.getServiceType() < 7) {
                                        for (LawService.Service law : billList1) {
                                            if (law.getServiceType() == service.getServiceType()) {
                                                law.setName(service.getName());
                                                if (service.getList() != null) {
                                                    law.setList(service.getList());
                                                }
                                            }
                                        }
                                    } else {
                                        billList2.add(service);
                                    }
                                }
                            }
                        }
                        // The section holding the third grid is visible only when at least one
                        // extra service came back.
                        if (billList2.size() > 0) {
                            layout_service.setVisibility(View.VISIBLE);
                        } else {
                            layout_service.setVisibility(View.GONE);
                        }
                    }
                    // All three adapters are refreshed even when the parsed object is null,
                    // because billList2 was already cleared above.
                    billAdapter.notifyDataSetChanged();
                    billAdapter1.notifyDataSetChanged();
                    billAdapter2.notifyDataSetChanged();

                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    @Click({R.id.imageView_back, R.id.textView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:
                // The create button passes type -1 and no name, while row taps pass the row's own
                // name and type.
                ServiceAddActivity_.intent(this).serviceType(-1).start();
                break;
        }
    }

    /**
     * Builds the six fixed rows with default names: types 1 to 3 go to the first grid and 4 to 6
     * to the second. A later reply may rename them.
     */
    private void initData() {
        LawService.Service lawService1 = new LawService.Service();
        lawService1.setServiceType(1);
        lawService1.setName("聊天咨询");
        LawService.Service lawService2 = new LawService.Service();
        lawService2.setServiceType(2);
        lawService2.setName("视频咨询");
        LawService.Service lawService3 = new LawService.Service();
        lawService3.setServiceType(3);
        lawService3.setName("电话咨询");
        billList.add(lawService1);
        billList.add(lawService2);
        billList.add(lawService3);
        LawService.Service lawService4 = new LawService.Service();
        lawService4.setServiceType(4);
        lawService4.setName("企业法务");
        LawService.Service lawService5 = new LawService.Service();
        lawService5.setServiceType(5);
        lawService5.setName("家事法务");
        LawService.Service lawService6 = new LawService.Service();
        lawService6.setServiceType(6);
        lawService6.setName("诉讼仲裁");
        billList1.add(lawService4);
        billList1.add(lawService5);
        billList1.add(lawService6);

    }
}
