/*
 * Lists dispute cases as tabs, one per case category. On start it requests the category list; the
 * reply builds one CaseFragment per category, filtered by its case type, and binds them to the
 * ViewPager and tab strip. The first category returned is renamed to an all-cases tab with type
 * "-1". The top bar opens search, or the add screen for users whose stored login type is 1, or
 * login for anyone else.
 */
package com.android.law.lawyer.views.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.CaseTypeRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.fragments.CaseFragment;
import com.android.law.lawyer.views.home.fragments.CaseFragment_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.adpater.SlidingTabStripAdapter;
import com.android.law.lawyer.views.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_caselist)
public class CaseListActivity extends BaseActivity {

    @ViewById
    TextView textView_title;
    @ViewById
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @ViewById
    ViewPager viewPager;

    /**
     * Kept index-aligned with titles: titles.get(i) is the tab label for fragmentsList.get(i).
     */
    private List<Fragment> fragmentsList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @AfterViews
    void init() {
        initView();
    }


    public void initView() {
        textView_title.setText("纠纷案例");
        getType();
    }

    @Click({R.id.imageView_back, R.id.imageView_more, R.id.imageView_edit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageView_more:
                // 搜索
                SearchCaseActivity_.intent(this).name("纠纷案例").start();
                break;
            case R.id.imageView_edit:
                // 添加案例
                int type = (int) SPUtils.getParam(this, "LOGIN_TYPE", 0);
                if (type == 1) {
                    CaseAddActivity_.intent(this).start();
                } else {
                    LoginActivity_.intent(this).start();
                }
                break;
        }
    }

    public void getType() {
        PhoneReq phoneReq = new PhoneReq();
        OkHttpUtils.getInstance().post("/dictionaries/get_dispute_cases", phoneReq, BaseResponse.class, this, getToken());
    }


    @Override
    public void onOkResponse(BaseResponse response) {
        switch (response.getUrl()) {
            case "/dictionaries/get_dispute_cases":
                if (response.isSuccess()) {
                    List<CaseTypeRes> orderList = JsonUtil.getListObj(response.getData(), CaseTypeRes.class);
                    // An empty list leaves the pager without an adapter, so no tabs are shown.
                    if (orderList.size() > 0) {
                        // The first category is overwritten in place rather than an extra tab
                        // being added: for categories A, B, C the tabs become 全部 (type "-1"), B,
                        // C, so A gets no tab of its own.
                        CaseTypeRes typeRes = orderList.get(0);
                        typeRes.setCaseName("全部");
                        typeRes.setCaseType("-1");
                        for (int i = 0; i < orderList.size(); i++) {
                            titles.add(orderList.get(i).getCaseName());
                            CaseFragment caseFragment = CaseFragment_.builder()
                                    .status(orderList.get(i).getCaseType())
                                    .build();
                            fragmentsList.add(caseFragment);
                        }
                        // The adapter is set only after both lists are complete, and the strip is
                        // attached afterwards so it reads the titles from it.
                        viewPager.setAdapter(new SlidingTabStripAdapter(getSupportFragmentManager(), fragmentsList, titles));
                        pagerSlidingTabStrip.setViewPager(viewPager);
                    }
                } else {
                    ToastUtils.ToastMakeText(this, response.getMsg());
                }
                break;

        }
    }

}
