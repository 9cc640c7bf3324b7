/*
 * Runs a form that creates or edits a law service and saves it as a list of price entries.
 * `initView` parses the `serviceRes` JSON extra into `result`, prefills the fields and shows one
 * of three price layouts chosen by `serviceType`: 1–3 for 15/30/60-minute tiers, 4–5 for
 * year/quarter/month, and any other value for per-use. Submit calls `isOK`, which copies the
 * trimmed inputs into fields. `saveService` then builds one or three entries, reusing ids from
 * `result` by position, and posts them to /la_service/save_all. A successful reply posts
 * `EventServiceLaw(true)` and closes the screen.
 */
package com.android.law.lawyer.views.ower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventServiceLaw;
import com.android.law.lawyer.model.request.ServiceReq;
import com.android.law.lawyer.model.response.LawServiceRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_serviceadd)
public class ServiceAddActivity extends BaseActivity {

    @ViewById
    TextView textView_title, textView_more;
    @ViewById
    LinearLayout layout_content, layout_content1, layout_content2;
    /**
     * JSON array of existing entries; null or empty means nothing is prefilled and every saved
     * entry has no id.
     */
    @Extra
    String serviceRes;
    /**
     * A null value is replaced with -1 in `initView` before any comparison, since unboxing a null
     * Integer against an int would throw. -1 falls into the per-use branches.
     */
    @Extra
    Integer serviceType;// -1 表示新建服务
    @ViewById
    EditText editText_price1, editText_price2, editText_price3;
    @ViewById
    EditText editText_yearprice, editText_jiprice, editText_yueprice, editText_numprice;
    @ViewById
    EditText editText_servicedes;// 服务范围
    @ViewById
    EditText editText_servicename;// 项目名称
    /**
     * Cleared at the start of each save, so a resubmit after a failed save does not duplicate
     * entries.
     */
    private List<LawServiceRes> laServiceModels = new ArrayList<>();
    /**
     * Position carries meaning: index 0, 1 and 2 map to 15/30/60 minutes or year/quarter/month,
     * both for prefilling and for id reuse.
     */
    private List<LawServiceRes> result = new ArrayList<>();
    /**
     * Written by `isOK` and read by `saveService`, so a save is only valid right after a
     * successful `isOK`.
     */
    private String price1, price2, price3, price4, price5, price6, price7;
    private String des;
    @Extra
    String serviceName;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        if (serviceType == null) serviceType = -1;
        if (serviceRes != null && !"".equals(serviceRes)) {
            result = JsonUtil.getListObj(serviceRes, LawServiceRes.class);
        }
        // The name comes from the extra and the description from the first entry; later entries
        // only supply prices.
        if (result.size() > 0) {
            editText_servicename.setText(serviceName);
            editText_servicedes.setText(result.get(0).getMark());
            if (serviceType == 1 || serviceType == 2 || serviceType == 3) {
                editText_price1.setText(result.get(0).getCharge());
                if (result.size() > 1) {
                    editText_price2.setText(result.get(1).getCharge());
                }
                if (result.size() > 2) {
                    editText_price3.setText(result.get(2).getCharge());
                }
            } else if (serviceType == 4 || serviceType == 5) {
                editText_yearprice.setText(result.get(0).getCharge());
                if (result.size() > 1) {
                    editText_jiprice.setText(result.get(1).getCharge());
                }
                if (result.size() > 2) {
                    editText_yueprice.setText(result.get(2).getCharge());
                }
            } else {
                editText_numprice.setText(result.get(0).getCharge());
            }
        }
        if (serviceType == null || "".equals(serviceType) || serviceType == -1) {
            textView_title.setText("创建服务");
        } else {
            textView_title.setText("编辑服务");
        }

        if (serviceType == 1 || serviceType == 2 || serviceType == 3) {
            layout_content.setVisibility(View.VISIBLE);
            layout_content1.setVisibility(View.GONE);
            layout_content2.setVisibility(View.GONE);
        } else if (serviceType == 4 || serviceType == 5) {
            layout_content.setVisibility(View.GONE);
            layout_content1.setVisibility(View.VISIBLE);
            layout_content2.setVisibility(View.GONE);
        } else {
            layout_content.setVisibility(View.GONE);
            layout_content1.setVisibility(View.GONE);
            layout_content2.setVisibility(View.VISIBLE);
        }

        // For types 1–6 the name is fixed to the extra and cannot be edited; any other type,
        // including -1, leaves it editable.
        if (serviceType == 1 || serviceType == 2 || serviceType == 3 || serviceType == 4 || serviceType == 5 || serviceType == 6) {
            editText_servicename.setText(serviceName);
            editText_servicename.setFocusable(false);
            editText_servicename.setEnabled(false);
        }
        textView_more.setText("提交");
    }

    @Click({R.id.imageView_back, R.id.textView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_more:// 保存
                if (isOK()) {
                    saveService();
                }
                break;
        }
    }

    private boolean isOK() {
        // 类型1-3：15/30/60分钟定价
        serviceName = editText_servicename.getText().toString().trim();// 服务名称
        des = editText_servicedes.getText().toString().trim();// 服务范围
        price1 = editText_price1.getText().toString().trim();
        price2 = editText_price2.getText().toString().trim();
        price3 = editText_price3.getText().toString().trim();
        // 类型4、5：按年/季/月定价
        price4 = editText_yearprice.getText().toString().trim();
        price5 = editText_jiprice.getText().toString().trim();
        price6 = editText_yueprice.getText().toString().trim();
        // 其他类型：按次定价
        price7 = editText_numprice.getText().toString().trim();

        if ("".equals(serviceName) || serviceName == null) {
            ToastUtils.ToastMakeText(this, "请输入项目标题");
            return false;
        }
        if ("".equals(des) || des == null) {
            ToastUtils.ToastMakeText(this, "请输入服务范围描述");
            return false;
        }
        if (serviceType == 1 || serviceType == 2 || serviceType == 3) {
            if (price1 == null || "".equals(price1)) {
                ToastUtils.ToastMakeText(this, "请输入15分钟定价");
                return false;
            }

            if (price2 == null || "".equals(price2)) {
                ToastUtils.ToastMakeText(this, "请输入30分钟定价");
                return false;
            }

            if (price3 == null || "".equals(price3)) {
                ToastUtils.ToastMakeText(this, "请输入60分钟定价");
                return false;
            }
        } else if (serviceType == 4 || serviceType == 5) {
            if (price4 == null || "".equals(price4)) {
                ToastUtils.ToastMakeText(this, "请输入按年定价的价格");
                return false;
            }
        } else {
            if (price7 == null || "".equals(price7)) {
                ToastUtils.ToastMakeText(this, "请输入按次定价的价格");
                return false;
            }
        }
        return true;
    }

    private void saveService() {
        showLoading();
        laServiceModels.clear();
        ServiceReq req = new ServiceReq();
        LawServiceRes laServiceModel1 = new LawServiceRes();
        LawServiceRes laServiceModel2 = new LawServiceRes();
        LawServiceRes laServiceModel3 = new LawServiceRes();

        laServiceModel1.setServiceType(serviceType);
        laServiceModel1.setServiceName(serviceName);
        laServiceModel1.setMark(des);
        // Entries with no matching position in `result` get no id.
        if (result != null && result.size() > 0) {
            laServiceModel1.setId(result.get(0).getId());
        }

        laServiceModel2.setServiceType(serviceType);
        laServiceModel2.setServiceName(serviceName);
        laServiceModel2.setMark(des);
        if (result != null && result.size() > 1) {
            laServiceModel2.setId(result.get(1).getId());
        }

        laServiceModel3.setServiceType(serviceType);
        laServiceModel3.setServiceName(serviceName);
        laServiceModel3.setMark(des);
        if (result != null && result.size() > 2) {
            laServiceModel3.setId(result.get(2).getId());
        }

        // Three per-minute entries with times "15", "30" and "60" and unit "mm", priced from the
        // three tier fields.
        if (serviceType == 1 || serviceType == 2 || serviceType == 3) {
            laServiceModel1.setServiceTime("15");
            laServiceModel2.setServiceTime("30");
            laServiceModel3.setServiceTime("60");
            laServiceModel1.setServiceTimeUnit("mm");// 时间单位
            laServiceModel2.setServiceTimeUnit("mm");// 时间单位
            laServiceModel3.setServiceTimeUnit("mm");// 时间单位
            laServiceModel1.setCharge(price1);
            laServiceModel2.setCharge(price2);
            laServiceModel3.setCharge(price3);
            laServiceModels.add(laServiceModel1);
            laServiceModels.add(laServiceModel2);
            laServiceModels.add(laServiceModel3);
        } else if (serviceType == 4 || serviceType == 5) {
            // A quarter is sent as "3" with unit "MM", and a month as "1" with unit "MM".
            laServiceModel1.setServiceTime("1");
            laServiceModel1.setServiceTimeUnit("yy");// 时间单位
            laServiceModel1.setCharge(price4);
            laServiceModel2.setServiceTime("3");
            laServiceModel2.setServiceTimeUnit("MM");// 时间单位：季
            laServiceModel2.setCharge(price5);
            laServiceModel3.setServiceTime("1");
            laServiceModel3.setServiceTimeUnit("MM");// 时间单位：月
            laServiceModel3.setCharge(price6);
            laServiceModels.add(laServiceModel1);
            laServiceModels.add(laServiceModel2);
            laServiceModels.add(laServiceModel3);
        } else {
            // Per-use sends a single entry with time "1", unit "yy" and `per` 1, and the other two
            // entries are dropped. Example: type -1 with price "200" sends one entry charging
            // "200", with the first stored id if one exists.
            laServiceModel1.setServiceTime("1");
            laServiceModel1.setServiceTimeUnit("yy");// 时间单位
            laServiceModel1.setCharge(price7);
            laServiceModel1.setPer(1);
            laServiceModels.add(laServiceModel1);
        }
        req.setLaServiceModels(laServiceModels);
        OkHttpUtils.getInstance().post("/la_service/save_all", req, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/la_service/save_all":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "保存成功");
                    // Notifies `EventBus` subscribers that the service list changed before the
                    // screen closes.
                    EventBus.getDefault().post(new EventServiceLaw(true));
                    finish();
                } else {
                    // On failure the loading indicator is already dismissed and the form stays
                    // filled, so the user can correct it and submit again.
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }
}
