/*
 * Collects a bank name and card number and binds the card through the wallet endpoint. While the
 * user types, the inner MyWatcher regroups the card number into blocks of four separated by spaces
 * and keeps the cursor in place. isOK strips those spaces again before the value is sent. On
 * success, an EventBank(true) is posted on EventBus so the card list screen reloads, and this
 * screen closes.
 */
package com.android.law.lawyer.views.ower.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventBank;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bankadd)
public class BankAddActivity extends BaseActivity {

    /**
     * Holds the most recent instance, set in init; onDestroy resets it to null.
     */
    public static Activity install = null;

    private String bankName, bankcode;

    @ViewById
    TextView textView_title;
    @ViewById
    EditText editText_bankName, editText_bankcode;


    @AfterViews
    void init() {
        install = this;
        initView();
    }

    public void initView() {
        textView_title.setText("添加银行卡");
        MyWatcher watcher=new MyWatcher();
        editText_bankcode.addTextChangedListener(watcher);
    }


    @Click({R.id.imageView_back, R.id.layout_sure})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.layout_sure:
                // The bind request starts only after isOK has refreshed bankName and bankcode from
                // the fields, since AddBank sends those two values.
                if (isOK()) {
                    AddBank();
                }

                break;

        }
    }

    private boolean isOK() {
        bankName = editText_bankName.getText().toString().trim();
        bankcode = editText_bankcode.getText().toString().trim().replace(" ", "");

        // Only the card number is required; the bank name may be empty. The value is read from the
        // field without the spaces MyWatcher inserts, so "1234 5678" is sent as "12345678".
        if ("".equals(bankcode) || null == bankcode) {
            ToastUtils.ToastMakeText(BankAddActivity.this, "请输入银行卡号");
            return false;
        }

        return true;
    }

    private void AddBank() {
        // 绑定银行卡
        showLoading();
        PhoneReq phoneReq = new PhoneReq();
        phoneReq.setCardNo(bankcode);
        phoneReq.setBankName(bankName);
        OkHttpUtils.getInstance().post("/la_wallet/binding_card", phoneReq, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/la_wallet/binding_card":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "添加成功");
                    EventBus.getDefault().post(new EventBank(true));
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this instance, so destroying an
        // older screen does not wipe a newer one's entry.
        if (install == this) install = null;
    }
/**
 * Formats the card number field in place. beforeTextChanged records the old length and its space
 * count. onTextChanged copies the new text and decides whether to reformat. afterTextChanged
 * rebuilds the text with spaces and restores the cursor.
 */
class MyWatcher implements TextWatcher {
    int beforeTextLength = 0;
    int onTextLength = 0;
    boolean isChanged = false;

    int location = 0;// 记录光标的位置
    private char[] tempChar;
    private StringBuffer buffer = new StringBuffer();
    int konggeNumberB = 0;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextLength = s.length();
        buffer.append(s.toString());
        // No reformat happens when the length did not change, when there are three or fewer
        // characters, or when isChanged is already true. The last case is the nested call caused
        // by setText in afterTextChanged, which resets the flag so the nested afterTextChanged
        // does nothing.
        if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
            isChanged = false;
            return;
        }
        isChanged = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        beforeTextLength = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        // Counts the spaces before the edit; afterTextChanged compares this with the spaces it
        // inserts to move the cursor.
        konggeNumberB = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ')
                konggeNumberB++;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanged) {
            location = editText_bankcode.getSelectionEnd();
            int index = 0;
            // Every space is removed first, so grouping starts from digits only. index advances
            // only when nothing was deleted, because a deletion shifts the next character into the
            // same index.
            while (index < buffer.length()) {
                if (buffer.charAt(index) == ' ') {
                    buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }
            bankcode=buffer.toString();
            index = 0;
            int konggeNumberC = 0;
            // 格式化银行卡号，每四位插入空格
            while (index < buffer.length()) {
                // A space is inserted wherever index plus one is a multiple of five, which yields
                // groups of four: 12345678 becomes 1234 5678, and 12345 becomes 1234 5.
                if ((index + 1) % 5 == 0) {
                    buffer.insert(index, ' ');
                    konggeNumberC++;
                }
                index++;
            }

            // When the edit added spaces, the cursor moves right by their number. For example,
            // typing a fifth digit after 1234 adds one space, so the cursor goes from 5 to 6 and
            // stays after the new digit.
            if (konggeNumberC > konggeNumberB) {
                location += (konggeNumberC - konggeNumberB);
            }

            tempChar = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), tempChar, 0);
            String str = buffer.toString();
            // The cursor is clamped to the range from 0 to the text length, since setSelection
            // rejects a position outside the text.
            if (location > str.length()) {
                location = str.length();
            } else if (location < 0) {
                location = 0;
            }
            editText_bankcode.setText(str);
            Editable etable = editText_bankcode.getText();
            Selection.setSelection(etable, location);
            // The flag is reset only after setText and the cursor update, so the nested watcher
            // calls triggered by setText skip formatting.
            isChanged = false;
        }
    }

}

}
