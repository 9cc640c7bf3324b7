/*
 * Shows one order's details using only the data handed over in the launching intent, with no
 * network request of its own. After the views are bound, initView fills the title, action label,
 * service details, lawyer details, order number and time, portrait, price, payment state and
 * remaining service time from orderRes. When orderRes is null, only the title is set. Tapping back
 * closes the screen.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.model.response.LawServiceRes;
import com.android.law.lawyer.model.response.OrderRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/*
* 描述：订单详情
*/

@EActivity(R.layout.activity_orderdetail)
public class OrderDetailActivity extends BaseActivity {

    /**
     * Shown as the order number in place of anything read from orderRes, so the caller must pass
     * both.
     */
    @Extra
    String orderno;
    /**
     * Only the value 3 changes anything here; OrderHistoryActivity always passes 3.
     */
    @Extra
    int orderStatus;
    @Extra
    OrderRes orderRes;

    @ViewById
    TextView textView_title;

    @ViewById
    TextView textView_sure,textView_duty,textView_mark,textView_servicename,textView_days;

    @ViewById
    ImageView imageView_headimg;
    @ViewById
    TextView textView_username,textView_service,textView_workyear,textView_orderno,textView_ordertime,textView_price,textView_paystatus;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {

        textView_title.setText("订单详情");

        if (orderRes != null) {

            // Orders opened from the history list carry status 3 and so get the buy-again label;
            // any other status gets the contact-now label.
            if (orderStatus == 3) {
                textView_sure.setText("再次购买");
            }else {
                textView_sure.setText("立即沟通");
            }

            if (orderRes.getServiceinfo() != null) {

                textView_mark.setText(orderRes.getServiceinfo().getMark());

                textView_servicename.setText("服务内容：" + orderRes.getServiceinfo().getServiceName());

            }

            // This completed-trade text can be replaced further down when a positive remaining
            // time or day count is present.
            if (orderStatus == 3) {
                textView_days.setText("交易完成");
            }

            if (orderRes.getCertification() != null) {

                textView_username.setText(orderRes.getCertification().getName());
                textView_service.setText("就职于"+orderRes.getCertification().getCompany());
                textView_workyear.setText("执业" + orderRes.getCertification().getEmploymentYearInt() + "年");

            }

            textView_orderno.setText(orderno);
            textView_ordertime.setText("下单时间：" + TimeUtil.getTimeStringToshort(orderRes.getCreateTime()));

            // The portrait id is appended as a query parameter to a fixed download address and
            // loaded asynchronously into the avatar view with the options from ImageLoaderUtils.
            ImageLoader.getInstance().displayImage("http://203.0.113.1:8088/fo-web/download?id="+orderRes.getPortrait(), imageView_headimg, ImageLoaderUtils.getDisplayImageOption565Df());

            textView_price.setText("￥" + orderRes.getActualPaymentAmount());

            // Only payfor equal to 1 counts as paid; 0 or any other value shows unpaid.
            if (orderRes.getPayfor() == 1) {
                textView_paystatus.setText("已支付");
            }else {
                textView_paystatus.setText("未付款");
            }


            LawServiceRes serviceRes = orderRes.getServiceinfo();

            if (serviceRes != null) {

                // Service types 1 to 3 show a remaining duration, while every other type shows
                // remaining whole days.
                if (serviceRes.getServiceType() == 1 || serviceRes.getServiceType() == 2 || serviceRes.getServiceType() == 3) {

                    if (orderRes.getOrderRemaining() != null && orderRes.getOrderRemaining().getRemainingTime() > 0) {
                        // The remaining time is multiplied by 1000 before formatting, so a value
                        // of 90 is passed to formatTimeString as 90000.
                        textView_days.setText("服务剩余时间：" + TimeUtil.formatTimeString(Long.valueOf(orderRes.getOrderRemaining().getRemainingTime()*1000)));
                    }
                }else {

                    // A missing, zero or negative day count leaves whatever text textView_days
                    // already holds.
                    if (orderRes.getServiceRemainingDays() != null && orderRes.getServiceRemainingDays() > 0) {
                        textView_days.setText("服务剩余天数：" + orderRes.getServiceRemainingDays() + "天");
                    }
                }

            }

        }

    }

    @Click({ R.id.imageView_back, R.id.textView_sure})
    void click(View view) {

        switch (view.getId()) {

            case R.id.imageView_back:
                finish();
                break;

        }

    }

}
