/*
 * Collects a lawyer's identity and practice details, five document photos and a region, then
 * submits them as one certification request. On start it fills the practice-area list, then
 * requests any saved record and the region tree; every server reply comes back through
 * onOkResponse, which branches on the request path. Photo picks pass through onActivityResult into
 * an upload, and imageType remembers which of the five slots the returned file id belongs to. The
 * region tree is flattened by initData into name-keyed maps, which getPro, getCity, getArea and
 * updatePicker turn into three linked picker wheels. Submitting checks every field in isOK before
 * save sends the record built from lawyerinfo, the image ids and the region codes.
 */
package com.android.law.lawyer.views.ower.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.dialogs.labelListDialog;
import com.android.law.lawyer.dialogs.labelListDialogListener;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLawRenzheng;
import com.android.law.lawyer.model.request.LawApplyReq;
import com.android.law.lawyer.model.request.LawattestionReq;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AreaRes;
import com.android.law.lawyer.model.response.FileRes;
import com.android.law.lawyer.model.response.LawyerAttestionRes;
import com.android.law.lawyer.model.response.TypeRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.PickerUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lawyerattention)
public class LawyerAttestionActivity extends BaseActivity {


    /**
     * Title bar texts, plus the three values chosen through pickers rather than typed: region,
     * employment date and practice areas.
     */
    @ViewById
    TextView textView_title, textView_more, textView_area, textView_employmentYear, textView_practiceAreas;
    /**
     * Placeholder areas for the five photo slots; a placeholder is hidden once its slot holds an
     * image.
     */
    @ViewById
    LinearLayout layout_1, layout_2, layout_3, layout_4, layout_5;
    @ViewById
    EditText editText_name, editText_idcard, editText_jigou, editText_address, editText_zhiyez;
    /**
     * Previews for the five photo slots; each is wrapped in the matching layout_imageN, which is
     * shown only when the slot has a file id.
     */
    @ViewById
    ImageView imageView_1, imageView_2, imageView_3, imageView_4, imageView_5;
    @ViewById LinearLayout layout_image1, layout_image2, layout_image3, layout_image4, layout_image5;

    /**
     * image1 to image5 hold server file ids, taken from the upload reply or the saved record, and
     * never local paths; the three codes are the region codes sent by save.
     */
    private String image1, image2, image3, image4, image5,provinceCode,cityCode,countyCode;
    /**
     * Raw region tree from the server, kept in the same order as allProStringList so that picker
     * indexes can be used to read the codes back out.
     */
    private List<AreaRes> areaAllList = new ArrayList<>();
    /**
     * Working copy of the record; it is never null, because the load reply swaps a null parse for
     * an empty object.
     */
    private LawyerAttestionRes lawyerinfo = new LawyerAttestionRes();
    private List<TypeRes> typeList = new ArrayList<>();

    private labelListDialog listDialog;
    /**
     * Slot 1 to 5 picked most recently, read when the upload reply arrives; 0 means no slot has
     * been chosen yet.
     */
    private int imageType = 0;
    private OptionsPickerView<String> pvOptions;
    /**
     * Province names in server order; null until the region reply has been handled, which keeps
     * the region picker from opening early.
     */
    protected String[] mProvinceDatas;
    /**
     * Province name to its city names, city name to its district names, and district name to its
     * code; keys are display names, so a repeated name replaces the earlier entry.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    /**
     * Per-province lists that feed the picker wheels; an inner list for a province is filled only
     * when that province is shown.
     */
    private ArrayList<Map<String, String>> allProList = new ArrayList<>();
    private ArrayList<String> allProStringList = new ArrayList<>();
    private ArrayList<ArrayList<Map<String, String>>> allCityList = new ArrayList<>();
    private ArrayList<ArrayList<String>> allCityStringList = new ArrayList<>();
    /**
     * Shared scratch lists that getArea fills, indexed by city position.
     */
    final ArrayList<ArrayList<Map<String, String>>> allItemCityList = new ArrayList<>();
    final ArrayList<ArrayList<String>> allItemCityStringList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Map<String, String>>>> allAreaList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> allAreaStringList = new ArrayList<>();

    /**
     * Runs once after view binding; all setup is delegated to initView.
     */
    @AfterViews
    void init() {
        initView();
    }

    /**
     * initType has to come before getInfo, because the load reply turns stored practice-area ids
     * into names using typeList.
     */
    public void initView() {
        textView_title.setText("律师认证");
        textView_more.setText("提交认证");

        // The picker is created here but receives its data only in updatePicker, once the user
        // first opens region selection.
        pvOptions = new com.bigkoo.pickerview.OptionsPickerView<>(this);

        initType();
        getInfo();
        getAreaInfo();

    }

    /**
     * Copies the four typed fields into lawyerinfo and then checks every required value in
     * on-screen order, stopping at the first gap with a toast. Date, region and practice areas are
     * not read from views here: they are already in lawyerinfo, put there by the pickers or by the
     * load reply.
     */
    private boolean isOK() {
        // Text is trimmed, so an input made only of spaces counts as empty.
        lawyerinfo.setName(editText_name.getText().toString().trim());
        lawyerinfo.setIdNo(editText_idcard.getText().toString().trim());
        lawyerinfo.setOrganization(editText_jigou.getText().toString().trim());
        lawyerinfo.setCertificateOfEmployment(editText_zhiyez.getText().toString().trim());

        if (lawyerinfo.getName() == null || "".equals(lawyerinfo.getName())) {
            ToastUtils.ToastMakeText(this, "请输入真实姓名");
            return false;
        }
        if (lawyerinfo.getIdNo() == null || "".equals(lawyerinfo.getIdNo())) {
            ToastUtils.ToastMakeText(this, "请输入身份证号码");
            return false;
        }
        if (image1 == null || "".equals(image1)) {
            ToastUtils.ToastMakeText(this, "请上传身份证正面照");
            return false;
        }
        if (image2 == null || "".equals(image2)) {
            ToastUtils.ToastMakeText(this, "请上传身份证背面照");
            return false;
        }
        if (image3 == null || "".equals(image3)) {
            ToastUtils.ToastMakeText(this, "请上传手持证件照");
            return false;
        }
        // These values are set only by the date picker or by the loaded record.
        if (lawyerinfo.getEmploymentYear() == null || "".equals(lawyerinfo.getEmploymentYear())) {
            ToastUtils.ToastMakeText(this, "请输入从业日期");
            return false;
        }
        if (lawyerinfo.getOrganization() == null || "".equals(lawyerinfo.getOrganization())) {
            ToastUtils.ToastMakeText(this, "请输入执业机构");
            return false;
        }
        if (lawyerinfo.getArea() == null || "".equals(lawyerinfo.getArea())) {
            ToastUtils.ToastMakeText(this, "请选择所在地区");
            return false;
        }
        if (lawyerinfo.getCertificateOfEmployment() == null || "".equals(lawyerinfo.getCertificateOfEmployment())) {
            ToastUtils.ToastMakeText(this, "请输入执业证号");
            return false;
        }
        // An empty id list fails this check just like a missing one.
        if (lawyerinfo.getPracticeAreas() == null || lawyerinfo.getPracticeAreas().isEmpty()) {
            ToastUtils.ToastMakeText(this, "请选择执业领域");
            return false;
        }
        if (image4 == null || "".equals(image4)) {
            ToastUtils.ToastMakeText(this, "请上传律师执业资格证");
            return false;
        }
        if (image5 == null || "".equals(image5)) {
            ToastUtils.ToastMakeText(this, "请上传律所营业执照");
            return false;
        }
        return true;
    }

    /**
     * Fetches the signed-in lawyer's saved certification; the reply is handled in the
     * find_by_lawyerid branch of onOkResponse.
     */
    private void getInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/la_certification/find_by_lawyerid", request, BaseResponse.class, this, getToken());
    }

    /**
     * Fetches the nested province, city and district tree; the reply goes to initData.
     */
    private void getAreaInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/security/area/areaTreeChina", request, BaseResponse.class, this, getToken());
    }

    /**
     * Builds the save request from lawyerinfo, the three region codes and the five image ids. It
     * is called only after isOK, so none of the image ids is null or empty here.
     */
    public void save() {
        if (lawyerinfo == null) {
            return;
        }
        showLoading();
        LawApplyReq request = new LawApplyReq();
        LawattestionReq law = new LawattestionReq();
        // The id is either the loaded one or the -1 that the load reply substitutes when none came
        // back.
        law.setId(lawyerinfo.getId());
        law.setName(lawyerinfo.getName());
        law.setIdNo(lawyerinfo.getIdNo());
        law.setOrganization(lawyerinfo.getOrganization());
        law.setArea(lawyerinfo.getArea());
        // The codes come from the loaded record or from the last region selection, and are not
        // taken from the area text.
        law.setProvinceCode(provinceCode);
        law.setCityCode(cityCode);
        law.setCountyCode(countyCode);
        law.setEmploymentYear(lawyerinfo.getEmploymentYear());
        law.setPracticeAreas(lawyerinfo.getPracticeAreas());
        law.setCertificateOfEmployment(lawyerinfo.getCertificateOfEmployment());
        // The order is fixed: the first two ID photos, then the handheld photo, matching the order
        // the load reply reads them back.
        law.setIdPhotos(Arrays.asList(image1, image2, image3));
        law.setQualificationCertificate(Arrays.asList(image4));
        law.setBusinessLicense(Arrays.asList(image5));
        request.setLaCertification(law);
        OkHttpUtils.getInstance().post("/la_certification/save", request, BaseResponse.class, this, getToken());
    }

    /**
     * Uploads one local file as a multipart form with a single part named "file". The reply is
     * matched in onOkResponse by the full upload address and assigned to the slot stored in
     * imageType.
     */
    public void UploadHeadImg(String fileaddress) {
        showLoading();

        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        File file = new File(fileaddress);
        // The type is sent as generic binary, whatever the image format is.
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        RequestBody requestBody = builder.build();
        // This call uses a full address, not a path, so the case label in onOkResponse must stay
        // equal to this string.
        OkHttpUtils.getInstance().uploadimg("http://203.0.113.10:8088/fo-web/upload", requestBody, BaseResponse.class, this, getToken());
    }

    /**
     * Single callback for every request on this screen; the path or address the request was sent
     * to picks the branch.
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/la_certification/find_by_lawyerid":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    // A null parse is replaced with an empty record so that later code can call
                    // setters on lawyerinfo without checking.
                    lawyerinfo = JsonUtil.getObj(responseObject.getData(), LawyerAttestionRes.class);
                    if (lawyerinfo == null) {
                        lawyerinfo = new LawyerAttestionRes();
                    }
                    // A missing or empty id becomes -1, so save always sends an id.
                    if(lawyerinfo.getId() == null || "".equals(lawyerinfo.getId())){
                        lawyerinfo.setId("-1");
                    }
                    if (lawyerinfo != null) {
                        editText_name.setText(lawyerinfo.getName());
                        editText_idcard.setText(lawyerinfo.getIdNo());
                        editText_jigou.setText(lawyerinfo.getOrganization());
                        textView_area.setText(lawyerinfo.getArea());
                        textView_employmentYear.setText(lawyerinfo.getEmploymentYear());
                        editText_zhiyez.setText(lawyerinfo.getCertificateOfEmployment());
                        textView_practiceAreas.setText(getPracticeAreasString(lawyerinfo.getPracticeAreas()));

                        // The codes are taken over directly, so a later save keeps the stored
                        // region unless a new one is picked.
                        provinceCode = lawyerinfo.getProvinceCode();
                        cityCode = lawyerinfo.getCityCode();
                        countyCode = lawyerinfo.getCountyCode();

                        // The ID photos are restored only when exactly three ids came back; any
                        // other count leaves image1 to image3 as they were.
                        if (lawyerinfo.getIdPhotos() != null && lawyerinfo.getIdPhotos().size() == 3) {
                            image1 = lawyerinfo.getIdPhotos().get(0);
                            image2 = lawyerinfo.getIdPhotos().get(1);
                            image3 = lawyerinfo.getIdPhotos().get(2);
                        }
                        // For the single-image documents only the first id is used.
                        if (lawyerinfo.getQualificationCertificate() != null && lawyerinfo.getQualificationCertificate().size() > 0) {
                            image4 = lawyerinfo.getQualificationCertificate().get(0);
                        }
                        if (lawyerinfo.getBusinessLicense() != null && lawyerinfo.getBusinessLicense().size() > 0) {
                            image5 = lawyerinfo.getBusinessLicense().get(0);

                        }
                        // For each slot that now holds an id, the placeholder is swapped for the
                        // preview, which is loaded from the download endpoint by that id.
                        if (image1 != null && !"".equals(image1)) {
                            layout_1.setVisibility(View.GONE);
                            layout_image1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image1, imageView_1, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                        if (image2 != null && !"".equals(image2)) {
                            layout_2.setVisibility(View.GONE);
                            layout_image2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image2, imageView_2, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                        if (image3 != null && !"".equals(image3)) {
                            layout_3.setVisibility(View.GONE);
                            layout_image3.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image3, imageView_3, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                        if (image4 != null && !"".equals(image4)) {
                            layout_4.setVisibility(View.GONE);
                            layout_image4.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image4, imageView_4, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                        if (image5 != null && !"".equals(image5)) {
                            layout_5.setVisibility(View.GONE);
                            layout_image5.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+ image5, imageView_5, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            // On success, subscribers are told certification was submitted and the screen closes;
            // on failure the server message is shown and the form stays.
            case "/la_certification/save":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    EventBus.getDefault().post(new EventLawRenzheng(true));
                    ToastUtils.ToastMakeText(this, "提交成功");
                    finish();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            // The tree is copied into areaAllList, for code lookup, and flattened by initData, for
            // display names.
            case "/security/area/areaTreeChina":
                if (responseObject.isSuccess()) {
                    List<AreaRes> areaRes = JsonUtil.getListObj(responseObject.getData(), AreaRes.class);
                    if (areaRes != null) {
                        areaAllList.addAll(areaRes);
                        initData(areaRes);
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            // Only the first file record's id is used. It is written to the slot chosen by
            // imageType, and that slot's preview replaces its placeholder.
            case "http://203.0.113.10:8088/fo-web/upload":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    List<FileRes> fileRes = JsonUtil.getListObj(responseObject.getData(), FileRes.class);
                    if (fileRes != null && fileRes.size() > 0) {
                        ToastUtils.ToastMakeText(this, "上传成功");
                        // imageType was set by the click that opened the photo picker; with 0 the
                        // upload succeeds but no slot changes.
                        if (imageType == 1) {
                            layout_1.setVisibility(View.GONE);
                            layout_image1.setVisibility(View.VISIBLE);
                            image1 = fileRes.get(0).getId();
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image1, imageView_1, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        } else if (imageType == 2) {
                            layout_2.setVisibility(View.GONE);
                            layout_image2.setVisibility(View.VISIBLE);
                            image2 = fileRes.get(0).getId();
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image2, imageView_2, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        } else if (imageType == 3) {
                            layout_3.setVisibility(View.GONE);
                            layout_image3.setVisibility(View.VISIBLE);
                            image3 = fileRes.get(0).getId();
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image3, imageView_3, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        } else if (imageType == 4) {
                            layout_4.setVisibility(View.GONE);
                            layout_image4.setVisibility(View.VISIBLE);
                            image4 = fileRes.get(0).getId();
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image4, imageView_4, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        } else if (imageType == 5) {
                            layout_5.setVisibility(View.GONE);
                            layout_image5.setVisibility(View.VISIBLE);
                            image5 = fileRes.get(0).getId();
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+image5, imageView_5, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    /**
     * One handler for every clickable view; the generated subclass routes each listed id here.
     */
    @Click({R.id.imageView_back, R.id.layout_employmentYear, R.id.layout_practiceAreas, R.id.textView_more
            ,R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5
            ,R.id.layout_image1, R.id.layout_image2, R.id.layout_image3, R.id.layout_image4, R.id.layout_image5
            ,R.id.ralyout_selectarea})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                // Going back always opens the main screen before closing this one, the same as the
                // hardware back key in onKeyDown.
                MainActivity_.intent(this).start();
                finish();
                break;
            case R.id.textView_more:
                // Nothing is sent unless every check passes.
                if (isOK()) {
                    save();
                }
                break;
            case R.id.layout_employmentYear:
                getBirthDayPick();
                break;
            case R.id.layout_practiceAreas:
                selectType();
                break;
            // The placeholder and the preview of a slot do the same thing, so an uploaded image
            // can be replaced by tapping it.
            case R.id.layout_1:
            case R.id.layout_image1:
                imageType = 1;
                // One photo, cropped to a 3:2 ratio; the result comes back through
                // onActivityResult.
                PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false)
                        .setCrop(true).setCropXY(3,2)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark).start(this);
                break;
            case R.id.layout_2:
            case R.id.layout_image2:
                imageType = 2;
                PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false)
                        .setCrop(true).setCropXY(3,2)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark).start(this);
                break;
            case R.id.layout_3:
            case R.id.layout_image3:
                imageType = 3;
                PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false)
                        .setCrop(true).setCropXY(3,2)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark).start(this);
                break;
            case R.id.layout_4:
            case R.id.layout_image4:
                imageType = 4;
                PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false)
                        .setCrop(true).setCropXY(3,2)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark).start(this);
                break;
            case R.id.layout_5:
            case R.id.layout_image5:
                imageType = 5;
                PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false)
                        .setCrop(true).setCropXY(3,2)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark).start(this);
                break;
            // The keyboard is hidden first so it does not cover the wheels.
            case R.id.ralyout_selectarea:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Does nothing until the region reply has filled mProvinceDatas.
                if (mProvinceDatas == null) break;
                // Rebuilds the wheel data starting at the first province and city before showing
                // the picker.
                getPro();
                pvOptions.show();
                break;
        }
    }

    /**
     * Takes the picked photo path from either photo-picker request code, or a camera path from
     * request code 101, and passes it to the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                // Only the first path is uploaded, which matches the single-photo limit set when
                // the picker was opened.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                UploadHeadImg(photos.get(0));
            }
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            String url = data.getStringExtra("CAMEAR_PATH");
            UploadHeadImg(url);
        }
    }

    /**
     * Opens the multi-select list of practice areas. On confirm it stores the chosen ids in
     * lawyerinfo and shows the names joined by commas; for example, picking ids 1 and 3 stores
     * ["1","3"] and shows the first and third names separated by a comma.
     */
    private void selectType() {
        listDialog = new labelListDialog(this, "选择执业领域", new labelListDialogListener() {
            @Override
            public void onListItemClick(List<TypeRes> selectlist) {
                String aa = "";
                List<String> list = new ArrayList<>();
                // The first name starts the string and later ones are added after a comma, so
                // there is no leading separator.
                for (int i = 0; i < selectlist.size(); i++) {
                    if(i ==0){
                        aa = selectlist.get(i).getName();
                    }else{
                        aa += "," + selectlist.get(i).getName();
                    }
                    list.add(selectlist.get(i).getId());
                }
                Log.i(">>>", "aa=" + aa);
                // The previous selection is replaced as a whole, not merged.
                lawyerinfo.setPracticeAreas(list);
                textView_practiceAreas.setText(aa);
                textView_practiceAreas.setTextColor(getResources().getColor(R.color._333333));
            }
        });
        listDialog.show();
        listDialog.initListViewData(typeList);
    }

    /**
     * Fills typeList with fifteen practice areas, with ids "1" to "15" in order, so id n always
     * sits at index n-1; getPracticeAreasString depends on that.
     */
    private void initType() {
        TypeRes typeRes1 = new TypeRes();
        typeRes1.setId("1");
        typeRes1.setName("合同纠纷");
        typeList.add(typeRes1);
        TypeRes typeRes2 = new TypeRes();
        typeRes2.setId("2");
        typeRes2.setName("婚姻家庭");
        typeList.add(typeRes2);
        TypeRes typeRes3 = new TypeRes();
        typeRes3.setId("3");
        typeRes3.setName("劳动纠纷");
        typeList.add(typeRes3);
        TypeRes typeRes4 = new TypeRes();
        typeRes4.setId("4");
        typeRes4.setName("交通事故");
        typeList.add(typeRes4);
        TypeRes typeRes5 = new TypeRes();
        typeRes5.setId("5");
        typeRes5.setName("公司法律事务");
        typeList.add(typeRes5);
        TypeRes typeRes6 = new TypeRes();
        typeRes6.setId("6");
        typeRes6.setName("人身伤害");
        typeList.add(typeRes6);
        TypeRes typeRes7 = new TypeRes();
        typeRes7.setId("7");
        typeRes7.setName("人力资源");
        typeList.add(typeRes7);
        TypeRes typeRes8 = new TypeRes();
        typeRes8.setId("8");
        typeRes8.setName("税务");
        typeList.add(typeRes8);
        TypeRes typeRes9 = new TypeRes();
        typeRes9.setId("9");
        typeRes9.setName("知识产权");
        typeList.add(typeRes9);
        TypeRes typeRes10 = new TypeRes();
        typeRes10.setId("10");
        typeRes10.setName("刑事辩护");
        typeList.add(typeRes10);
        TypeRes typeRes11 = new TypeRes();
        typeRes11.setId("11");
        typeRes11.setName("清算破产");
        typeList.add(typeRes11);
        TypeRes typeRes12 = new TypeRes();
        typeRes12.setId("12");
        typeRes12.setName("资产处置");
        typeList.add(typeRes12);
        TypeRes typeRes13 = new TypeRes();
        typeRes13.setId("13");
        typeRes13.setName("建筑房地产");
        typeList.add(typeRes13);
        TypeRes typeRes14 = new TypeRes();
        typeRes14.setId("14");
        typeRes14.setName("金融保险证券");
        typeList.add(typeRes14);
        TypeRes typeRes15 = new TypeRes();
        typeRes15.setId("15");
        typeRes15.setName("国际贸易");
        typeList.add(typeRes15);
    }

    /**
     * Turns stored practice-area ids into comma-joined names by using each id, minus one, as an
     * index into typeList. For example ["2","5"] reads indexes 1 and 4. A null list gives an empty
     * string.
     */
    private String getPracticeAreasString(List<String> list) {
        String practiceStr = "";
        if (list == null) {
            return practiceStr;
        }
        for (int i = 0; i < list.size(); i++) {
            if(i == 0){
                // Each id must parse as an integer between 1 and the size of typeList.
                practiceStr = typeList.get(Integer.parseInt(list.get(i)) - 1).getName();
            }else{
                practiceStr += "," + typeList.get(Integer.parseInt(list.get(i)) - 1).getName();
            }
        }
        return practiceStr;
    }

    /**
     * Opens a date picker and, on confirm, writes the formatted date both to the label and to
     * lawyerinfo, which is where isOK and save read it.
     */
    private void getBirthDayPick() {
        TimePickerView timePick = PickerUtil.getBirthDayPick(this, "");
        timePick.setTitle("选择从业日期");
        timePick.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The date is stored as the string TimeUtil returns; that string is also what the
                // server receives.
                String birth = TimeUtil.getTime(date);
                textView_employmentYear.setText(birth);
                lawyerinfo.setEmploymentYear(birth);
            }
        });
        timePick.show();
    }

    /**
     * Back does the same as the on-screen back button, opening the main screen and then finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding the key does not launch the main screen
        // over and over.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MainActivity_.intent(this).start();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Flattens the region tree into name-indexed lookups used by the picker. The first province,
     * city and district become the current defaults. Provinces are stored in server order, each
     * province name maps to its city names, and each city name maps to its district names.
     */
    private void initData(List<AreaRes> arealist) {
        if (arealist != null && !arealist.isEmpty()) {
            // Each level is guarded because a province or city may have no sub-list.
            mCurrentProviceName = arealist.get(0).getAdnm();
            List<AreaRes> cityList = arealist.get(0).getSubs();
            if (cityList != null && !cityList.isEmpty()) {
                mCurrentCityName = cityList.get(0).getAdnm();
                List<AreaRes> districtList = cityList.get(0).getSubs();
                if (districtList != null && !districtList.isEmpty()) {
                    mCurrentDistrictName = districtList.get(0).getAdnm();
                    mCurrentZipCode = districtList.get(0).getAdcd();
                }
            }
        }
        // mProvinceDatas and allProStringList get one entry per province, at the same index as in
        // areaAllList.
        mProvinceDatas = new String[arealist.size()];
        for (int i = 0; i < arealist.size(); i++) {
            allProStringList.add(arealist.get(i).getAdnm());
            mProvinceDatas[i] = arealist.get(i).getAdnm();
            List<AreaRes> cityList = arealist.get(i).getSubs();
            // A province without cities gets no entry in mCitisDatasMap; getCity then shows a
            // single blank city for it.
            if (cityList == null) continue;
            String[] cityNames = new String[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                cityNames[j] = cityList.get(j).getAdnm();
                List<AreaRes> districtList = cityList.get(j).getSubs();
                // A city without districts gets no district entry, and getArea shows a single
                // blank district for it.
                if (districtList == null) continue;
                String[] distrinctNameArray = new String[districtList.size()];
                AreaRes[] distrinctArray = new AreaRes[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    AreaRes districtModel = new AreaRes();
                    districtModel.setAdcd(districtList.get(k).getAdcd());
                    districtModel.setAdnm(districtList.get(k).getAdnm());
                    // Records each district's code under its name.
                    mZipcodeDatasMap.put(districtList.get(k).getAdnm(), districtList.get(k).getAdcd());
                    distrinctArray[k] = districtModel;
                    distrinctNameArray[k] = districtModel.getAdnm();
                }
                // Keyed by city name alone, so two provinces with a city of the same name share
                // the last district list written.
                mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
            }
            mCitisDatasMap.put(arealist.get(i).getAdnm(), cityNames);
        }

    }

    // Prepares the picker lists and loads cities of the first province
    private void getPro() {
        final ArrayList<Map<String, String>> allItemProList = new ArrayList<>();
        final ArrayList<String> allItemProStringList = new ArrayList<>();
        // Adds an empty slot per province to each per-province list, so that the set calls in
        // getCity and getArea have an index to replace.
        for (int i = 0; i < allProStringList.size(); i++) {
            allCityList.add(new ArrayList<Map<String, String>>());
            allCityStringList.add(new ArrayList<String>());
            allAreaStringList.add(new ArrayList<ArrayList<String>>());
            allAreaList.add(new ArrayList<ArrayList<Map<String, String>>>());
        }
        // The first province is loaded with no callback, because the wheels are not shown yet.
        getCity(0, null);
    }

    /**
     * Fills the city wheel data for province options1 and then loads its first city's districts.
     * It runs on first open and again whenever the province wheel changes; callback tells the
     * wheel the new position.
     */
    private void getCity(int options1, WheelOptions.Callback callback) {
        final ArrayList<Map<String, String>> itemCityList = new ArrayList<>();
        final ArrayList<String> itemCityStringList = new ArrayList<>();

        // mCurrentProviceName is what getArea reads next, so it must be set before getArea runs.
        mCurrentProviceName = mProvinceDatas[options1];
        String[] cityArray = mCitisDatasMap.get(mCurrentProviceName);
        // A province without cities shows a single blank entry, so the second wheel is never
        // empty.
        if (cityArray == null) {
            cityArray = new String[]{""};
        }
        for (int c = 0; c < cityArray.length; c++) {
            itemCityStringList.add(cityArray[c]);
        }
        // Only the slot for this province is replaced; other provinces keep whatever they last
        // held.
        allCityStringList.set(options1, itemCityStringList);

        // Adds one empty slot per entry in allCityStringList to the shared lists, so that
        // allItemCityStringList.set in getArea has room for any city index.
        for (int j = 0; j < allCityStringList.size(); j++) {
            allAreaList.add(new ArrayList<ArrayList<Map<String, String>>>());
            allAreaStringList.add(new ArrayList<ArrayList<String>>());
            allItemCityList.add(new ArrayList<Map<String, String>>());
            allItemCityStringList.add(new ArrayList<String>());
        }
        // Every province change resets the district wheel to that province's first city.
        getArea(options1, 0, null);
        if (callback != null) {
            callback.callback(options1);
        }
    }

    /**
     * Fills district data for city option2 of the province last loaded by getCity, then refreshes
     * the picker at that position. For example, moving the city wheel to index 2 reads the third
     * city name, looks up its districts and stores them at index 2.
     */
    private void getArea(int options1, int option2, WheelOptions.Callback callback) {
        final ArrayList<Map<String, String>> allItemAreaList = new ArrayList<>();
        final ArrayList<String> allItemAreaStringList = new ArrayList<>();

        // This works only if getCity has already run for the same province, since the city is
        // found by mCurrentProviceName.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[option2];
        String[] areaArray = mDistrictDatasMap.get(mCurrentCityName);
        // A city without districts shows a single blank entry.
        if (areaArray == null) {
            areaArray = new String[]{""};
        }
        for (int c = 0; c < areaArray.length; c++) {
            allItemAreaStringList.add(areaArray[c]);
        }
        // Districts go into the shared city-indexed list, and that same list object is stored as
        // the district table of province options1.
        allItemCityStringList.set(option2, allItemAreaStringList);
        allAreaStringList.set(options1, allItemCityStringList);
        if (callback != null) {
            callback.callback(option2);
        }
        // The picker is reset after each change, so the wheels redraw from the updated lists.
        updatePicker(options1, option2);
    }

    /**
     * Gives the picker all three wheel lists, places it at the given province and city with the
     * first district, and binds the listeners. Wheel changes come back into getCity and getArea,
     * and the final choice is written to lawyerinfo and to the region codes.
     */
    private void updatePicker(int options1, int option2) {
        pvOptions.setPicker(allProStringList, allCityStringList, allAreaStringList, true);
        pvOptions.setCyclic(false, false, false);
        // The third wheel always starts at 0, matching the fresh district list.
        pvOptions.setSelectOptions(options1, option2, 0);
        pvOptions.setTitle("地区");
        // A change on the first wheel reloads that province's cities and, through getCity, its
        // first city's districts.
        pvOptions.setOnItemOneListen(new com.bigkoo.pickerview.view.WheelOptions.OnItemOneSelectListen() {
            @Override
            public void onItemOneListen(int index, WheelOptions.Callback callback) {
                getCity(index, callback);
            }
        });
        pvOptions.setOnItemTwoListen(new com.bigkoo.pickerview.view.WheelOptions.OnItemTwoSelectListen() {
            @Override
            public void onItemTwoListen(int index, int index2, WheelOptions.Callback callback) {
                getArea(index, index2, callback);
            }
        });

        // Codes are read from areaAllList and names from the wheel lists, using the same three
        // indexes; this works because both follow the server order.
        pvOptions.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                provinceCode = areaAllList.get(options1).getAdcd();
                cityCode = areaAllList.get(options1).getSubs().get(option2).getAdcd();
                countyCode = areaAllList.get(options1).getSubs().get(option2).getSubs().get(options3).getAdcd();
                // The area text is the province, city and district names joined with no separator,
                // and it is what isOK checks and save sends.
                lawyerinfo.setArea(allProStringList.get(options1) + allCityStringList.get(options1).get(option2)
                        + allAreaStringList.get(options1).get(option2).get(options3));
                textView_area.setText(lawyerinfo.getArea());
            }
        });

    }

}
