/*
 * Runs the screen where a user picks a start and end time to promote a marketing service, sees the
 * total price and pays with WeChat or Alipay. On open it posts `id` to the last-delivery-time
 * endpoint, and each time pick recomputes `payAmount` from the per-day amount in `extensionRes`.
 * Pressing pay first creates an order; that response stores `orderid` and chains straight into
 * `getPayInfo`, which fetches payment parameters for the chosen `payaway` and hands them to the
 * matching SDK. Every server reply arrives in `onOkResponse`, which branches on the request URL.
 */
package com.android.law.lawyer.views.ower.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.request.PayOrderReq;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AipayRes;
import com.android.law.lawyer.model.response.ExtensionPayRes;
import com.android.law.lawyer.model.response.ExtensionRes;
import com.android.law.lawyer.model.response.PayRes;
import com.android.law.lawyer.model.response.WechatRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.PickerUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.pay.Alipay;
import com.android.law.lawyer.views.pay.SdkApiResult;
import com.android.law.lawyer.views.pay.WechatPay1;
import com.bigkoo.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payextension)
public class PayExtensionActivity extends BaseActivity {

    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_begintime, textView_endtime, textView_price;
    /**
     * Sent as `putState` in the last-delivery-time request and as `marketingServiceId` when the
     * order is created.
     */
    @Extra
    String id;
    /**
     * Its `getAmount()` is the per-day price multiplied in `calculata`, so this extra must be
     * non-null before any time is picked.
     */
    @Extra
    ExtensionRes extensionRes;
    @ViewById
    ImageView imageView_1, imageView_2;
    @ViewById
    TextView textView_betweentime;
    /**
     * Stays empty until the order-creation response sets it; after that, pay presses go straight
     * to `getPayInfo` and reuse this order number.
     */
    private String orderid;
    private String startTime;
    private String endTime;
    /**
     * Default 2 matches `ralyout_1`, which is the option that sets 2; `ralyout_2` sets 1.
     */
    private int payaway = 2;// 1.支付宝，2，微信

    /**
     * Last valid total from `calculata`; it stays 0.0 until both times form a positive range.
     */
    private double payAmount = 0.0;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("立即推广");
        textView_betweentime.setText("");
        getLastTime();
    }

    public void getLastTime() {
        // Dismissed in the matching branch of `onOkResponse`, which only shows the error message
        // and does not read the response data.
        showLoading();
        PhoneReq req = new PhoneReq();
        req.setPutState(id);
        OkHttpUtils.getInstance().post("/c_advertisement/get_last_delivery_time", req, BaseResponse.class, this, getToken());
    }

    public void getOrder() {
        showLoading();
        PayOrderReq req = new PayOrderReq();
        PayOrderReq.Pay pay = new PayOrderReq.Pay();
        pay.setMarketingServiceId(id);
        pay.setStartTime(startTime);
        pay.setEndTime(endTime);
        // Uses Java's double-to-string form, so 3 days at 50.0 is sent as "150.0".
        pay.setPayAmount(payAmount + "");
        req.setPaymentRecommend(pay);

        // The reply is handled in `onOkResponse`; on success the loading indicator stays up
        // because `getPayInfo` follows immediately.
        OkHttpUtils.getInstance().post("/c_recommend/pay_recommend", req, BaseResponse.class, this, getToken());
    }


    public void getPayInfo() {
        showLoading();
        PhoneReq phoneReq = new PhoneReq();
        phoneReq.setRecNo(orderid);
        // Sent as "1" for Alipay or "2" for WeChat, read at the moment of the request.
        phoneReq.setPayType(payaway + "");
        OkHttpUtils.getInstance().post("/c_recommend/pay_recommend_pay", phoneReq, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // The case labels must match the paths passed to `post` character for character, or the
        // reply is silently ignored.
        switch (responseObject.getUrl()) {
            case "/c_advertisement/get_last_delivery_time":
                dismissLoading();
                if (!responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;

            // No `dismissLoading` here, so the spinner carries over into the payment-info request
            // on success.
            case "/c_recommend/pay_recommend":
                if (responseObject.isSuccess()) {
                    ExtensionPayRes extensionPayRes = JsonUtil.getObj(responseObject.getData(), ExtensionPayRes.class);
                    if (extensionPayRes != null) {
                        orderid = extensionPayRes.getRecNo();
                        getPayInfo();
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;

            case "/c_recommend/pay_recommend_pay":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    PayRes res = JsonUtil.getObj(responseObject.getData(), PayRes.class);
                    if (res != null) {
                        if (payaway == 1) {
                            // `rsBody` is itself a JSON string, so it is parsed a second time into
                            // the SDK-specific shape.
                            AipayRes aipayRes = JsonUtil.getObj(res.getRsBody(), AipayRes.class);
                            aipay(aipayRes.getPaystr());
                        } else if (payaway == 2) {
                            WechatRes wechatRes = JsonUtil.getObj(res.getRsBody(), WechatRes.class);
                            if (wechatRes != null) {
                                ToastUtils.ToastMakeText(this, " 下单成功，正在跳转微信支付");
                                // Records WeChat as the last pay method; the Alipay path records
                                // "1" only after the SDK reports success.
                                SPUtils.setParam(this, "Pay_away", "2");
                                WechatPay1.getInstance(this, wechatRes).pay();
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    /**
     * On success, shows a toast, stores "1" under "Pay_away", posts `EventLogin(true)` to
     * `EventBus` subscribers and closes the screen. On failure it only shows the SDK message and
     * stays open, so the next pay press reuses `orderid`.
     */
    public void aipay(String payStr) {
        Alipay.pay(this, payStr, new SdkApiResult() {
            @Override
            public void onSuccess() {
                ToastUtils.ToastMakeText(PayExtensionActivity.this, "支付成功！");
                SPUtils.setParam(PayExtensionActivity.this, "Pay_away", "1");
                EventBus.getDefault().post(new EventLogin(true));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.ToastMakeText(PayExtensionActivity.this, msg);
            }
        });
    }

    @Click({R.id.layout_pay, R.id.imageView_back, R.id.rlayout_begin, R.id.rlayout_end, R.id.ralyout_1, R.id.ralyout_2})
    void click(View view) {
        switch (view.getId()) {
            // The two rows act as a radio pair: each sets `payaway` and swaps which icon shows the
            // selected image.
            case R.id.ralyout_1:
                payaway = 2;
                imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                imageView_2.setImageResource(R.mipmap.danxuan);
                break;
            case R.id.ralyout_2:
                payaway = 1;
                imageView_1.setImageResource(R.mipmap.danxuan);
                imageView_2.setImageResource(R.mipmap.danxuan_xuanzhong);
                break;
            case R.id.layout_pay:
                // Validation runs before any network call, so an incomplete or reversed range
                // never creates an order.
                if (isOk()) {
                    if (TextUtils.isEmpty(orderid)) {
                        getOrder();
                    } else {
                        getPayInfo();
                    }
                }
                break;
            case R.id.rlayout_begin:
                getBeginTime();
                break;

            case R.id.rlayout_end:
                getendTime();
                break;

            case R.id.imageView_back:
                finish();
                break;
        }
    }

    /**
     * Requires both times and a positive gap from `TimeUtil.getBetweenTime`. It repeats the check
     * in `calculata`, because a rejected range leaves the older `payAmount` in place.
     */
    private boolean isOk() {
        if (startTime == null || TextUtils.isEmpty(startTime)) {
            ToastUtils.ToastMakeText(this, "请选择开始时间");
            return false;
        }
        if (endTime == null || TextUtils.isEmpty(endTime)) {
            ToastUtils.ToastMakeText(this, "请选择结束时间");
            return false;
        }
        Long day = TimeUtil.getBetweenTime(TimeUtil.getTime3(startTime), TimeUtil.getTime3(endTime));
        if (day <= 0) {
            ToastUtils.ToastMakeText(this, "请选择正确的投放时间");
            return false;
        }
        return true;
    }

    private void getBeginTime() {
        TimePickerView pickerView = PickerUtil.getRecommendTime(this);
        pickerView.setTitle("选择开始时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The start time is formatted with `getTimeLong` and the end with
                // `getEndTimeLong`; both strings are later parsed back by `getTime3`.
                startTime = TimeUtil.getTimeLong(date);
                textView_begintime.setText(startTime);
                // Each pick recalculates, so the price appears as soon as the second time is
                // chosen, in either order.
                calculata();
            }
        });
        pickerView.show();
    }

    private void getendTime() {
        TimePickerView pickerView = PickerUtil.getRecommendTime(this);
        pickerView.setTitle("选择结束时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                endTime = TimeUtil.getEndTimeLong(date);
                textView_endtime.setText(endTime);
                calculata();
            }
        });
        pickerView.show();
    }

    /**
     * Returns silently until both times exist. A non-positive gap shows a toast and leaves the
     * price untouched. Example: amount 20.0 and a gap of 5 give 100.0, shown as "100.0".
     */
    private void calculata() {
        // 总价=天数*天单价
        if (startTime == null || TextUtils.isEmpty(startTime)) return;
        if (endTime == null || TextUtils.isEmpty(endTime)) return;
        Long day = TimeUtil.getBetweenTime(TimeUtil.getTime3(startTime), TimeUtil.getTime3(endTime));
        if (day <= 0) {
            ToastUtils.ToastMakeText(this, "请选择正确的投放时间");
            return;
        }
        payAmount = extensionRes.getAmount() * day;
        textView_price.setText(payAmount + "");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
