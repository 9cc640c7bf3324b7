/*
 * Hosts two order tabs, in progress and completed, as fragments in a ViewPager, and shows a count
 * for each in its tab label. initView builds the fragments and adapter, highlights tab 0, then
 * requests the counts, which onOkResponse writes into the two labels. Tabs change either by
 * swiping, via onPageSelected, or by tapping a tab layout; both paths go through initTab. The
 * activity registers with EventBus once the views are bound and unregisters in onDestroy.
 */
package com.android.law.lawyer.views.ower.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventOrderNum;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.OrderCountRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.other.adpater.ViewPagerFragmentAdapter;
import com.android.law.lawyer.views.ower.fragments.OrderFragment_;
import com.android.law.lawyer.views.ower.fragments.OrderHistoryFragment_;
import com.android.law.lawyer.views.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
* 描述：我的订单
*/

@EActivity(R.layout.activity_orderlist)
public class OrderListActivity extends BaseActivity {

    @ViewById
    TextView textView_title,textView_more;

    @ViewById
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @ViewById
    ViewPager viewPager;

    private List<Fragment> fragments;
    private ViewPagerFragmentAdapter adapter;

    @ViewById
    TextView textView_1,textView_2;
    /**
     * Index order must match the fragment order: 0 is textView_1 for OrderFragment_, and 1 is
     * textView_2 for OrderHistoryFragment_.
     */
    private TextView[] textViews;


    @AfterViews
    void init() {
        // Registration happens after views are bound, so events delivered to onEventMainThread can
        // rely on the views. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView() {

        textView_title.setText("我的订单");
        textView_more.setText("");

        textViews = new TextView[] {textView_1,textView_2};

        // Converts 2dp to pixels for the current screen; at density 3.0 this gives 6 pixels
        // between pages.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        // A limit of 2 covers more than the two pages, so neither fragment is destroyed when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);

        fragments = new ArrayList<Fragment>();
        fragments.add(OrderFragment_.builder().Status("1").build());
        fragments.add(OrderHistoryFragment_.builder().Status("2").build());

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Swiping recolours the tab labels through initTab. Its setCurrentItem call then targets
        // the page already showing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                initTab(position, false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        // Highlights the first label before any swipe or tap, since the pager starts on page 0.
        initTab(0, false);

        //获取各个订单数量
        getorderCount();

    }

    /**
     * 获取各个订单数量
     */
    public void getorderCount() {

        PhoneReq req = new PhoneReq();
        req.setType(getRType());
        OkHttpUtils.getInstance().post("/c_orders/get_order_count", req, BaseResponse.class, this, getToken());

    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {

            case "/c_orders/get_order_count":

                // On failure the server message is toasted and the labels keep their layout text.
                if (responseObject.isSuccess()){

                    OrderCountRes res = JsonUtil.getObj(responseObject.getData(), OrderCountRes.class);

                    if (res != null) {

                        // With an in-progress count of 4, the label reads 进行中(4).
                        textView_1.setText("进行中"+"("+res.getUnderwayCount()+")");
                        textView_2.setText("已完成"+"("+res.getFinishCount()+")");

                    }


                }else {
                    /* 失败 */
                    ToastUtils.ToastMakeText(this,responseObject.getMsg());
                }

                break;
        }
    }

    /**
     * Resets both labels to the default colour, then highlights one and moves the pager. position
     * must be 0 or 1, since any other value is outside textViews.
     */
    public void initTab(int position, boolean isSmoothScroll) {

        // The bound 2 must stay equal to the length of textViews and the number of fragments.
        for (int i = 0; i < 2; i++) {
            textViews[i].setTextColor(getResources().getColor(R.color._333333));
        }
        textViews[position].setTextColor(getResources().getColor(R.color.mainhelp_color));

        viewPager.setCurrentItem(position, isSmoothScroll);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // This method will be called when an EventOrderNum is posted
    public void onEventMainThread(EventOrderNum event){

        // Events with no number are ignored.
        if (event != null && event.getNum() != null) {

            if ("0".equals(event.getNum())) {

            }

        }

    }

    @Click({R.id.imageView_back,2131296851,R.id.layout_1,R.id.layout_2})
    void click(View view) {

        switch (view.getId()) {

            case R.id.imageView_back:
                finish();
                break;

            // Tapping a tab layout switches pages without animation, after recolouring through
            // initTab.
            case R.id.layout_1:
                initTab(0, false);
                break;

            case R.id.layout_2:
                initTab(1, false);
                break;

        }

    }

}
