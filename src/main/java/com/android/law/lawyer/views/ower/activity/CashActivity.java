/*
 * Lets the user withdraw part or all of the wallet balance, which is passed in as an extra, to a
 * bank card. On start it asks the server for the bound cards and shows the first one, or a no-card
 * layout if there are none. The user can pick another card through BankManagerActivity_, and the
 * picked card replaces cardNo. The submit button runs isOK, which checks that a card is set and
 * that the amount is a number above 0 and not above balance, before posting the card and amount. A
 * successful withdrawal posts an EventBalance on the default EventBus and closes the screen.
 */
package com.android.law.lawyer.views.ower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventBalance;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.BankRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cash)
public class CashActivity extends BaseActivity {
    /**
     * Request code used when starting the card picker, and checked again in onActivityResult.
     */
    public static int ADDRESS = 100;
    /**
     * Card the withdrawal goes to. It stays null until the bound-card reply or the picker sets it,
     * and isOK refuses to submit while it is empty.
     */
    private String cardNo;
    /**
     * Amount text as typed and trimmed. isOK captures it, and it is sent unchanged as the cash
     * amount.
     */
    private String cash_num;

    @Extra
    double balance;

    /**
     * 标题
     */
    @ViewById
    TextView textView_title;
    @ViewById
    LinearLayout layout_bankdata;
    @ViewById
    LinearLayout layout_banknodata;
    @ViewById
    TextView textView_bankname;
    @ViewById
    TextView textView_bankcode;
    @ViewById
    TextView textView_balance;
    @ViewById
    EditText editText_cash;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("提现");
        // Balance is shown as the double's plain text, so 100 shows as "100.0" and 120.5 as
        // "120.5".
        textView_balance.setText(balance+"");
        getBank();
    }

    public boolean isOK() {
        cash_num = editText_cash.getText().toString().trim();
        if (cardNo == null || "".equals(cardNo)) {
            ToastUtils.ToastMakeText(this, "请选择提现银行卡");
            return false;
        }
        if (cash_num == null || "".equals(cash_num)) {
            ToastUtils.ToastMakeText(this, "请输入提现金额");
            return false;
        }
        // A lone "." (the decimal keyboard allows it) is no amount.
        try {
            Double.parseDouble(cash_num);
        } catch (NumberFormatException e) {
            ToastUtils.ToastMakeText(this, "请输入提现金额");
            return false;
        }

        // Zero and negative amounts are refused; for example "0.00" parses to 0 and fails here.
        if (Double.parseDouble(cash_num)<=0){
            ToastUtils.ToastMakeText(this, "请输入提现金额必须大于0");
            return false;
        }

        // Example: with a balance of 100, "100" passes but "100.01" is refused.
        if (Double.parseDouble(cash_num)>balance){
            ToastUtils.ToastMakeText(this, "申请金额大于当前余额");
            return false;
        }
        return true;
    }

    @Click({R.id.imageView_back, R.id.ralyout_bank, R.id.ralyout_bank,R.id.textView_allcash, R.id.textView_cash_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_allcash://全部提现
                // Fills the box with the whole balance in the same text form, so isOK sees an
                // amount equal to balance and lets it pass.
                editText_cash.setText(balance+"");
                break;
            case R.id.ralyout_bank://银行卡
                Intent intent = new Intent(CashActivity.this, BankManagerActivity_.class);
                // Opens the card list with flag 1 and waits for a result under ADDRESS.
                // onActivityResult then reads the chosen card from CART_ADDRESS.
                intent.putExtra("CART_ADDRESS_FLAG", 1);
                startActivityForResult(intent, ADDRESS);
                break;
            case R.id.textView_cash_btn://申请提现
                if (isOK()) {
                    Apply_Cash();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the card picker changes the card; a cancelled pick keeps the
        // previous card.
        if (resultCode == RESULT_OK && requestCode == ADDRESS) {
            BankRes bankRes = (BankRes) data.getSerializableExtra("CART_ADDRESS");
            if (bankRes != null) {
                cardNo = bankRes.getCardNo();
                textView_bankname.setText(bankRes.getBankName());
                textView_bankcode.setText(bankRes.getCardNo());
                layout_bankdata.setVisibility(View.VISIBLE);
                layout_banknodata.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 申请提现接口
     */
    private void Apply_Cash() {
        PhoneReq phoneReq = new PhoneReq();
        phoneReq.setCardNo(cardNo);
        phoneReq.setCashAmount(cash_num);
        OkHttpUtils.getInstance().post("/la_wallet/apply_cash_money", phoneReq, BaseResponse.class, this, getToken());
    }


    /**
     * 查询绑定的银行卡接口
     */
    private void getBank() {
        showLoading();
        PhoneReq phoneReq = new PhoneReq();
        OkHttpUtils.getInstance().post("/la_wallet/get_binding_card", phoneReq, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/la_wallet/apply_cash_money":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "申请提现成功，请等待审核");
                    // Posts EventBalance(true) on the default EventBus before closing, for any
                    // subscriber to that event type.
                    EventBus.getDefault().post(new EventBalance(true));
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/la_wallet/get_binding_card":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    List<BankRes> banks = JsonUtil.getListObj(responseObject.getData(), BankRes.class);
                    if (banks != null && banks.size() > 0) {
                        layout_bankdata.setVisibility(View.VISIBLE);
                        layout_banknodata.setVisibility(View.GONE);
                        // Only the first bound card is used as the default target.
                        cardNo = banks.get(0).getCardNo();
                        textView_bankname.setText(banks.get(0).getBankName());
                        textView_bankcode.setText(banks.get(0).getCardNo());
                    } else {
                        // With no bound card, the no-card layout shows and cardNo stays unset, so
                        // isOK blocks submission until a card is picked.
                        layout_bankdata.setVisibility(View.GONE);
                        layout_banknodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }
}
