/*
 * Shows the details of one filing record that is passed in as an extra: its reason, a status
 * picture, status text and colour chosen from the case state, and links to its documents. initView
 * fills everything from the filingMsgRes extra. It also builds the evidence name array that the
 * picker dialog later reads, so it must have run before a click reaches genderUtile. Each document
 * row opens its file id in the web screen, or shows a no-data toast when the id or list is absent.
 * getInfo posts a request keyed by msgId, and onOkResponse handles its reply.
 */
package com.android.law.lawyer.views.home.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.base.BaseWebActivity_;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.CaseRes;
import com.android.law.lawyer.model.response.FileRes;
import com.android.law.lawyer.model.response.FilingMsgRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_filingmsgdetail)
public class FilingMsgDetialActivity extends BaseActivity {
    @ViewById
    TextView textView_title;
    @ViewById
    ImageView imageView_statusimg;
    @ViewById
    TextView textView_status;
    @ViewById
    TextView textView_casedes;
    @ViewById
    LinearLayout layout_huizhi;

    /**
     * Supplied through the starting intent (the list screen passes the tapped row); when it is
     * null, initView leaves every view at its layout default.
     */
    @Extra
    FilingMsgRes filingMsgRes;
    @Extra
    String msgId;

    /**
     * Display names for the evidence picker, kept index-aligned with evidenceList so a chosen
     * position maps to the matching file.
     */
    private String lists[];
    /**
     * Replaced in initView by the extra's own list when that list is present.
     */
    private List<FileRes> evidenceList = new ArrayList<>();

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("立案详情");

        if (filingMsgRes != null) {
            textView_casedes.setText(filingMsgRes.getReason());
            // State 0 sets only the text and colour and keeps the layout's status image; states 1
            // and 2 also swap the image.
            if (filingMsgRes.getCaseState()==0) {
                textView_status.setText("待提交");
                textView_status.setTextColor(getResources().getColor(R.color._FF404A));
            } else if (filingMsgRes.getCaseState()==1) {
                imageView_statusimg.setImageResource(R.mipmap.shenhe_da);
                textView_status.setText("正在审核中");
                textView_status.setTextColor(getResources().getColor(R.color._FF404A));
            } else if (filingMsgRes.getCaseState()==2) {
                imageView_statusimg.setImageResource(R.mipmap.bohui_da);
                textView_status.setText("立案已驳回");
                textView_status.setTextColor(getResources().getColor(R.color._FF8621));
            } else if (filingMsgRes.getCaseState()==3 || filingMsgRes.getCaseState()==4) {
                imageView_statusimg.setImageResource(R.mipmap.tongguo_da);
                textView_status.setText("立案已通过");
                textView_status.setTextColor(getResources().getColor(R.color._19C699));
                layout_huizhi.setVisibility(View.VISIBLE);
            }
            if (filingMsgRes.getEvidenceList()!=null){
                // Takes the extra's list directly, then fills lists in the same order; e.g. two
                // evidence files give a two-entry array whose index 1 names evidenceList.get(1).
                evidenceList = filingMsgRes.getEvidenceList();
                lists = new String[evidenceList.size()];
                for (int i = 0; i < evidenceList.size(); i++) {
                    lists[i] = evidenceList.get(i).getFileName();
                }
            }
        }
    }

    public void getInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        // The record is looked up by the msgId extra, not by anything in filingMsgRes.
        request.setId(msgId);
        OkHttpUtils.getInstance().post("/c_disputecases/get", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            // Matched by the same path posted in getInfo; the loading indicator shown there is
            // dismissed here on both success and failure.
            case "/c_disputecases/get":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    JsonUtil.getObj(responseObject.getData(), CaseRes.class);
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }

                break;
        }
    }

    @Click({R.id.imageView_back, R.id.layout_shensu, R.id.layout_zhengming, R.id.layout_huizhidan, R.id.layout_huizhi})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.layout_shensu:
                // Requires a non-empty registration form id; otherwise, including when
                // filingMsgRes is null, the user gets the no-data toast.
                if (filingMsgRes != null && filingMsgRes.getRegistrationForm()!=null && !TextUtils.isEmpty(filingMsgRes.getRegistrationForm())){
                    BaseWebActivity_.intent(FilingMsgDetialActivity.this).url("http://203.0.113.10:8088/fo-web/download?id="+filingMsgRes.getRegistrationForm()).title("信息登记表").start();
                }else {
                    ToastUtils.ToastMakeText(FilingMsgDetialActivity.this,"暂无数据");
                }
                break;
            case R.id.layout_zhengming:
                // At least one evidence entry is required before the picker opens, which also
                // means initView has built a non-null lists array of matching length.
                if (filingMsgRes != null && filingMsgRes.getEvidenceList()!=null && filingMsgRes.getEvidenceList().size()>=1){
                    genderUtile();
                }else {
                    ToastUtils.ToastMakeText(FilingMsgDetialActivity.this,"暂无数据");
                }
                break;
            case R.id.layout_huizhidan:
                // Same pattern as the registration form, using the payment receipt file id.
                if (filingMsgRes != null && filingMsgRes.getPaymentReceipt()!=null && !TextUtils.isEmpty(filingMsgRes.getPaymentReceipt())){
                    BaseWebActivity_.intent(FilingMsgDetialActivity.this).url("http://203.0.113.10:8088/fo-web/download?id="+filingMsgRes.getPaymentReceipt()).title("缴费回执单").start();
                }else {
                    ToastUtils.ToastMakeText(FilingMsgDetialActivity.this,"暂无数据");
                }
                break;
        }
    }
    /**
     * Builds a plain item dialog with no icon or title from the names in lists; the tapped index
     * is used directly on evidenceList, which relies on both having the same order and length.
     */
    public void genderUtile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle(null);
        builder.setItems(lists, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FileRes fileRes = evidenceList.get(which);
                if (fileRes != null){
                    // Opens the chosen evidence file by its file id in the web screen.
                    BaseWebActivity_.intent(FilingMsgDetialActivity.this).url("http://203.0.113.10:8088/fo-web/download?id="+fileRes.getFileId()).title("证明材料").start();
                }
            }
        });
        builder.show();
    }
}
