/*
 * Shows and edits the current user's basic profile: portrait, name, gender, address and birthday.
 * On start it requests the profile and the area tree, and every server reply comes back through
 * onOkResponse, which switches on the request path. Edits from the gender dialog, the birthday
 * picker, the three-level area picker or a new portrait are written into the shared upUserInfo
 * record, and the whole record is posted. A successful save broadcasts an EventUpateUser and
 * fetches the profile again, so the screen ends up showing the server's values. The area picker
 * fills its city and district wheels only as the user scrolls.
 */
package com.android.law.lawyer.views.ower.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseDialog;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventUpateUser;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.request.UserInfoReq;
import com.android.law.lawyer.model.response.AreaRes;
import com.android.law.lawyer.model.response.FileRes;
import com.android.law.lawyer.model.response.UserInfo;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.PickerUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.widget.RoundImageView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人基本信息
 */

@EActivity(R.layout.activity_basicuserinfo)
public class BasicUserInfoActivity extends BaseActivity {
    @ViewById
    TextView textView_title, textView_name, textView_gender, textView_address, textView_age;
    @ViewById
    RoundImageView imageView_headimg;
    /**
     * This is the full record sent by every save, not only the field that changed. It is seeded
     * from the getuserbasic reply. A save sent before that reply arrives would post whatever
     * fields are still unset.
     */
    private UserInfoReq.UpUserInfo upUserInfo = new UserInfoReq.UpUserInfo();
    /**
     * Used as the picker's starting date. Only the profile reply sets it; picking a new date does
     * not.
     */
    private String birthday;//生日
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * Each dialog is built on first use and then cached. Later openings show the same inflated
     * view again.
     */
    private BaseDialog delDialog, delDialog1, delDialog2, delDialog3;
    private ImageView imageView_1, imageView_2;
    private EditText editText_name, editText_address, editText_age;
    protected String mCurrentProviceName;// 当前省
    protected String mCurrentCityName;// 当前市

    /**
     * The generated subclass binds the views before calling this method, so replies to the
     * requests started here can write to them.
     */
    @AfterViews
    void init() {
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The options picker is created before any request goes out, so the address click handler
     * always has an instance to fill. The profile and area requests run at the same time, and
     * their replies may arrive in either order.
     */
    public void initView() {
        textView_title.setText("个人资料");
        pvOptions = new OptionsPickerView<String>(this);
        getInfo();
        getAreaInfo();
    }

    /**
     * One handler serves all the clickable rows; it branches on the clicked view id. The name row
     * is wired up but does nothing.
     */
    @Click({R.id.imageView_back, R.id.rlayout_headimg, R.id.rlayout_name, R.id.rlayout_gender, R.id.rlayout_address, R.id.rlayout_age})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.rlayout_headimg:
                // Opens the photo picker for a single image, without preview, cropped to a square.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(1, 1)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark)
                        .start(this);
                break;
            case R.id.rlayout_name:
                break;
            case R.id.rlayout_gender:
                showDelDialog();
                break;
            case R.id.rlayout_address:
                // Hides the soft keyboard so it does not cover the wheel picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // mProvinceDatas is assigned only in initData, so the picker does not open until
                // the area tree reply has been handled.
                if (mProvinceDatas == null) break;
                // Rebuilds the wheel data from province 0 before the picker is shown.
                getPro();
                pvOptions.show();
                break;
            case R.id.rlayout_age:
                getBirthDayPick();
                break;
        }
    }

    /**
     * The reply fills both the visible fields and upUserInfo. It is also requested again after
     * every successful save.
     */
    public void getInfo() {
        showLoading();
        PhoneReq request = new PhoneReq();
        // The path string passed here is repeated as a case label in onOkResponse, and that label
        // is where the reply is handled.
        OkHttpUtils.getInstance().post("/security/user/getuserbasic", request, BaseResponse.class, this, getToken());
    }

    /**
     * No loading indicator is shown for this request, but its reply still calls dismissLoading.
     * The reply also starts getInfo, which refreshes every field.
     */
    private void uploadbasic() {
        UserInfoReq request = new UserInfoReq();
        request.setUpUserInfo(upUserInfo);
        OkHttpUtils.getInstance().post("/security/user/uploadbasic", request, BaseResponse.class, this, getToken());
    }

    /**
     * The reply is a nested province, city and district list. initData turns it into the name
     * arrays and maps the picker uses.
     */
    private void getAreaInfo() {
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/security/area/areaTreeChina", request, BaseResponse.class, this, getToken());
    }

    /**
     * Sends the image as a multipart form with a single part named "file". The part carries the
     * file's own name and the generic octet-stream type.
     */
    public void UploadHeadImg(String fileaddress) {
        showLoading();
        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        File file = new File(fileaddress);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        RequestBody requestBody = builder.build();
        // The full upload URL is used here instead of a path. The matching case in onOkResponse
        // must repeat exactly the same string.
        OkHttpUtils.getInstance().uploadimg("http://203.0.113.1:8088/fo-web/upload", requestBody, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are routed by their URL string, so each label has to match the string its
        // request used.
        switch (responseObject.getUrl()) {
            case "http://203.0.113.1:8088/fo-web/upload":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    // The upload reply is a list of stored files. Only the first entry's id is
                    // used: it becomes the portrait, and the whole profile is then saved.
                    List<FileRes> fileRes = JsonUtil.getListObj(responseObject.getData(), FileRes.class);
                    if (fileRes != null && fileRes.size() > 0) {
                        upUserInfo.setPortrait(fileRes.get(0).getId());
                        uploadbasic();
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/security/user/getuserbasic":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    UserInfo userInfo = JsonUtil.getObj(responseObject.getData(), UserInfo.class);
                    if (userInfo != null) {
                        // The portrait is loaded from the download endpoint by its id, using the
                        // shared 565 display options.
                        ImageLoader.getInstance().displayImage("http://203.0.113.1:8088/fo-web/download?id=" + userInfo.getPortrait(), imageView_headimg, ImageLoaderUtils.getDisplayImageOption565Df());
                        textView_name.setText(userInfo.getName());
                        // A sex value of 1 is shown as male and 2 as female. Any other value
                        // leaves the gender text as it was.
                        if (userInfo.getSex() == 1) {
                            textView_gender.setText("男");
                        } else if (userInfo.getSex() == 2) {
                            textView_gender.setText("女");
                        }
                        textView_address.setText(userInfo.getAddress());
                        textView_age.setText(userInfo.getAge());
                        textView_name.setTextColor(getResources().getColor(R.color._333333));
                        textView_gender.setTextColor(getResources().getColor(R.color._333333));
                        textView_address.setTextColor(getResources().getColor(R.color._333333));
                        textView_age.setTextColor(getResources().getColor(R.color._333333));
                        // These fields are copied into upUserInfo so that a later save of one
                        // field sends the others back unchanged. Sex is stored as a string, so 1
                        // becomes "1".
                        upUserInfo.setName(userInfo.getName());
                        upUserInfo.setAddress(userInfo.getAddress());
                        upUserInfo.setPortrait(userInfo.getPortrait());
                        upUserInfo.setBirthday(userInfo.getBirthday());
                        upUserInfo.setSex("" + userInfo.getSex());
                        upUserInfo.setProvincecode(userInfo.getProvincecode());
                        upUserInfo.setCitycode(userInfo.getCitycode());
                        upUserInfo.setCountycode(userInfo.getCountycode());
                        birthday = userInfo.getBirthday();
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/security/user/uploadbasic":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "修改成功");
                    // Other screens that show the user can listen for this event and refresh.
                    EventBus.getDefault().post(new EventUpateUser(true));
                    getInfo();
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/security/area/areaTreeChina":
                // This reply handler never calls dismissLoading, because the area request never
                // shows the loading indicator.
                if (responseObject.isSuccess()) {
                    List<AreaRes> areaRes = JsonUtil.getListObj(responseObject.getData(), AreaRes.class);
                    if (areaRes != null) {
                        // The raw tree is kept next to the name arrays. The picker's select
                        // listener reads the province, city and county codes from it by index, so
                        // both must stay in the same order.
                        areaAllList.addAll(areaRes);
                        initData(areaRes);
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        if (resultCode == RESULT_OK && requestCode == 101) {//拍照上传
            String URL = data.getStringExtra("CAMEAR_PATH");
            ImageLoader.getInstance().displayImage("file://" + URL, imageView_headimg, ImageLoaderUtils.getDisplayImageOption565Df());
            UploadHeadImg(URL);
        }
    }

    //选择图片
    public void PictureUtile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle(null);
        final String[] cities = new String[]{"拍摄", "从相册选择"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    //性别选择
    public void genderUtile() {
        // A plain list dialog with two items. Tapping item 0 sets sex to "1" and tapping item 1
        // sets "2"; each tap then saves at once.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle(null);
        final String[] cities = new String[]{"男", "女"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    textView_gender.setText("男");
                    upUserInfo.setSex("1");
                } else if (which == 1) {
                    textView_gender.setText("女");
                    upUserInfo.setSex("2");
                }
                textView_gender.setTextColor(getResources().getColor(R.color._333333));
                uploadbasic();
            }
        });
        builder.show();
    }

    /**
     * Selecting either row closes the dialog, moves the check icon, updates the label and
     * upUserInfo, and saves straight away.
     */
    private void showDelDialog() {
        if (delDialog == null) {
            delDialog = new BaseDialog(this, R.layout.dialog_select_sex, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    imageView_1 = (ImageView) view.findViewById(R.id.imageView_1);
                    imageView_2 = (ImageView) view.findViewById(R.id.imageView_2);
                    // When the sex is anything other than "1", including unset, the second row
                    // starts checked.
                    if ("1".equals(upUserInfo.getSex())) {
                        imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                        imageView_2.setImageResource(R.mipmap.danxuan);
                    } else {
                        imageView_2.setImageResource(R.mipmap.danxuan_xuanzhong);
                        imageView_1.setImageResource(R.mipmap.danxuan);
                    }
                    view.findViewById(R.id.ralyout_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog.dismiss();
                            // The dialog is cached, so the icons are switched here. That way the
                            // reused view shows the latest choice the next time it opens.
                            imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                            imageView_2.setImageResource(R.mipmap.danxuan);
                            textView_gender.setText("男");
                            upUserInfo.setSex("1");
                            textView_gender.setTextColor(getResources().getColor(R.color._333333));
                            uploadbasic();
                        }
                    });
                    view.findViewById(R.id.ralyout_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog.dismiss();
                            imageView_2.setImageResource(R.mipmap.danxuan_xuanzhong);
                            imageView_1.setImageResource(R.mipmap.danxuan);
                            textView_gender.setText("女");
                            upUserInfo.setSex("2");
                            textView_gender.setTextColor(getResources().getColor(R.color._333333));
                            uploadbasic();
                        }
                    });
                }
            });
        }
        delDialog.show(false);
    }

    private void showDelDialog1() {
        if (delDialog1 == null) {
            // The input starts with the current name. On confirm the text is trimmed and saved,
            // and an empty result is saved as well.
            delDialog1 = new BaseDialog(this, R.layout.dialog_change_name, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    editText_name = (EditText) view.findViewById(R.id.editText_name);
                    editText_name.setText(upUserInfo.getName());
                    view.findViewById(R.id.textView_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog1.dismiss();
                        }
                    });
                    view.findViewById(R.id.textView_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String username = editText_name.getText().toString().trim();
                            upUserInfo.setName(username);
                            textView_name.setText(username);
                            textView_name.setTextColor(getResources().getColor(R.color._333333));
                            uploadbasic();
                            delDialog1.dismiss();
                        }
                    });
                }
            });
        }
        delDialog1.show(false);
    }

    private void showDelDialog2() {
        if (delDialog2 == null) {
            // Only the free-text address is changed. The province, city and county codes in
            // upUserInfo keep their earlier values.
            delDialog2 = new BaseDialog(this, R.layout.dialog_change_address, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    editText_address = (EditText) view.findViewById(R.id.editText_addess);
                    editText_address.setText(upUserInfo.getAddress());
                    view.findViewById(R.id.textView_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog2.dismiss();
                        }
                    });
                    view.findViewById(R.id.textView_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String address = editText_address.getText().toString().trim();
                            upUserInfo.setAddress(address);
                            textView_address.setText(address);
                            uploadbasic();
                            delDialog2.dismiss();
                        }
                    });
                }
            });
        }
        delDialog2.show(false);
    }

    private void getBirthDayPick() {
        // The picker starts at the stored birthday. TimeUtil.getTime formats the chosen date for
        // upload; the age label updates only when the re-fetched profile arrives after a
        // successful save.
        TimePickerView timePick = PickerUtil.getBirthDayPick(this, birthday);
        timePick.setTitle("选择生日");
        timePick.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String birth = TimeUtil.getTime(date);
                upUserInfo.setBirthday(birth);
                uploadbasic();
            }
        });
        timePick.show();
    }

    private void showDelDialog3() {
        if (delDialog3 == null) {
            // The age input uses the view id editText_name inside the dialog_change_age layout.
            delDialog3 = new BaseDialog(this, R.layout.dialog_change_age, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    editText_age = (EditText) view.findViewById(R.id.editText_name);
                    view.findViewById(R.id.textView_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog3.dismiss();
                        }
                    });
                    view.findViewById(R.id.textView_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String age = editText_age.getText().toString().trim();
                            // Only the label is changed here. The save that follows posts
                            // upUserInfo as it already is.
                            textView_age.setText(age);
                            uploadbasic();
                            delDialog3.dismiss();
                        }
                    });
                }
            });
        }
        delDialog3.show(false);
    }

    protected String[] mProvinceDatas;// 所有省
    /**
     * This is the tree as received. Its index order matches allProStringList, because both come
     * from the same list in the same order.
     */
    private List<AreaRes> areaAllList = new ArrayList<>();//所有的数据
    /**
     * A three-wheel picker for province, city and district. Its data and listeners are set again
     * by updatePicker every time a wheel changes.
     */
    private OptionsPickerView<String> pvOptions;//城市
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * key - 区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";
    /**
     * 当前区的邮政编码
     */
    protected String mCurrentZipCode = "";


    /**
     * The first pass records the names of the first province, its first city and that city's first
     * district, plus that district's adcd as mCurrentZipCode. The second pass builds the lookup
     * maps. For example, province A with cities [B, C], where B has district D, gives
     * mCitisDatasMap A→[B, C], mDistrictDatasMap B→[D] and mZipcodeDatasMap D→D's adcd.
     */
    private void initData(List<AreaRes> arealist) {
        if (arealist != null && !arealist.isEmpty()) {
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
        mProvinceDatas = new String[arealist.size()];
        for (int i = 0; i < arealist.size(); i++) {// 遍历所有省的数据
            allProStringList.add(arealist.get(i).getAdnm());
            mProvinceDatas[i] = arealist.get(i).getAdnm();
            List<AreaRes> cityList = arealist.get(i).getSubs();
            // A province with a null city list gets no entry in mCitisDatasMap. Its name is still
            // added to the province arrays.
            if (cityList == null) continue;
            String[] cityNames = new String[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                cityNames[j] = cityList.get(j).getAdnm();
                List<AreaRes> districtList = cityList.get(j).getSubs();
                // A city with a null district list gets no entry in mDistrictDatasMap. getArea
                // then shows a single empty name for it.
                if (districtList == null) continue;
                String[] distrinctNameArray = new String[districtList.size()];
                AreaRes[] distrinctArray = new AreaRes[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    AreaRes districtModel = new AreaRes();
                    districtModel.setAdcd(districtList.get(k).getAdcd());
                    districtModel.setAdnm(districtList.get(k).getAdnm());
                    // The maps are keyed by name. A later district or city with the same name as
                    // an earlier one replaces that entry.
                    mZipcodeDatasMap.put(districtList.get(k).getAdnm(), districtList.get(k).getAdcd());
                    distrinctArray[k] = districtModel;
                    distrinctNameArray[k] = districtModel.getAdnm();
                }
                mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
            }
            mCitisDatasMap.put(arealist.get(i).getAdnm(), cityNames);
        }
    }

    private ArrayList<Map<String, String>> allProList = new ArrayList<>();
    /**
     * Names shown on the first wheel, in the same order as areaAllList.
     */
    private ArrayList<String> allProStringList = new ArrayList<>();
    private ArrayList<ArrayList<Map<String, String>>> allCityList = new ArrayList<>();
    /**
     * Holds one list of city names per province, at the province's index. A slot is filled only
     * when getCity loads that province.
     */
    private ArrayList<ArrayList<String>> allCityStringList = new ArrayList<>();
    final ArrayList<ArrayList<Map<String, String>>> allItemCityList = new ArrayList<>();
    /**
     * Holds district names indexed by city position. It is one shared list, and getArea stores it
     * as the district entry of the province being loaded.
     */
    final ArrayList<ArrayList<String>> allItemCityStringList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Map<String, String>>>> allAreaList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> allAreaStringList = new ArrayList<>();

    /**
     * Adds one empty slot per province to the outer lists so that the set calls in getCity and
     * getArea have an index to write to. It then loads province 0.
     */
    private void getPro() {
        ArrayList<Map<String, String>> options1Items = new ArrayList<>();
        ArrayList<String> proList = new ArrayList<>();
        for (int i = 0; i < allProStringList.size(); i++) {
            allCityList.add(new ArrayList<>());
            allCityStringList.add(new ArrayList<>());
            allAreaStringList.add(new ArrayList<>());
            allAreaList.add(new ArrayList<>());
        }
        getCity(0, null);
    }

    /**
     * Runs when the province wheel changes. It fills city names for province i, then loads that
     * province's first city, and finally passes i to the wheel's callback.
     */
    private void getCity(int i, WheelOptions.Callback callback) {
        ArrayList<Map<String, String>> options2Items = new ArrayList<>();
        ArrayList<String> itemCityStringList = new ArrayList<>();
        // getArea looks up cities through this field, so it must be set before getArea is called.
        mCurrentProviceName = mProvinceDatas[i];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no city entry shows a single empty name, so the second wheel always has
        // one row.
        if (cities == null) {
            cities = new String[]{""};
        }
        for (int j = 0; j < cities.length; j++) {
            itemCityStringList.add(cities[j]);
        }
        allCityStringList.set(i, itemCityStringList);
        // Pads the district lists with one more slot per entry in allCityStringList, so getArea's
        // set(j, …) has room.
        for (int j = 0; j < allCityStringList.size(); j++) {
            allAreaList.add(new ArrayList<>());
            allAreaStringList.add(new ArrayList<>());
            allItemCityList.add(new ArrayList<>());
            allItemCityStringList.add(new ArrayList<>());
        }
        getArea(i, 0, null);
        if (callback != null) {
            callback.callback(i);
        }
    }

    /**
     * Runs when the city wheel changes, and also from getCity with j = 0. It fills district names
     * for city j of the current province, passes j to the callback, and pushes the data back to
     * the picker.
     */
    private void getArea(int i, int j, WheelOptions.Callback callback) {
        ArrayList<Map<String, String>> options3Items = new ArrayList<>();
        ArrayList<String> itemAreaStringList = new ArrayList<>();
        // Reads the city name by position in the current province's array, so j must be within
        // that province's city count.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[j];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        for (int z = 0; z < areas.length; z++) {
            itemAreaStringList.add(areas[z]);
        }
        allItemCityStringList.set(j, itemAreaStringList);
        allAreaStringList.set(i, allItemCityStringList);
        if (callback != null) {
            callback.callback(j);
        }
        updatePicker(i, j);
    }

    /**
     * Resets all three wheels to the current lists and selects (i, j, 0), so the district wheel
     * returns to its first row after every change.
     */
    private void updatePicker(int i, int j) {
        pvOptions.setPicker(allProStringList, allCityStringList, allAreaStringList, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(i, j, 0);
        pvOptions.setTitle("地区");
        // Wheel one calls back into getCity and wheel two into getArea. This is how the lower
        // wheels are filled lazily.
        pvOptions.setOnItemOneListen(new WheelOptions.OnItemOneSelectListen() {
            @Override
            public void onItemOneListen(int i, WheelOptions.Callback callback) {
                getCity(i, callback);
            }
        });
        pvOptions.setOnItemTwoListen(new WheelOptions.OnItemTwoSelectListen() {
            @Override
            public void onItemTwoListen(int i, int j, WheelOptions.Callback callback) {
                getArea(i, j, callback);
            }
        });
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The codes come from the raw tree by the same indices. For example, a choice of
                // (0, 1, 2) takes the adcd of province 0, of its city 1, and of that city's
                // district 2.
                String provinceCode = areaAllList.get(options1).getAdcd();//省code
                String cityCode = areaAllList.get(options1).getSubs().get(option2).getAdcd();//市code
                String countyCode = areaAllList.get(options1).getSubs().get(option2).getSubs().get(options3).getAdcd();//区code
                // The address is the province, city and district names joined together without
                // separators. It replaces any free-text address, and the whole profile is then
                // saved.
                String address = allProStringList.get(options1) + allCityStringList.get(options1).get(option2) + allAreaStringList.get(options1).get(option2).get(options3);
                upUserInfo.setAddress(address);
                upUserInfo.setProvincecode(provinceCode);
                upUserInfo.setCitycode(cityCode);
                upUserInfo.setCountycode(countyCode);
                textView_address.setText(address);
                textView_address.setTextColor(getResources().getColor(R.color._333333));
                uploadbasic();
            }
        });
    }
}
