/*
 * Launch screen that asks for a startup banner image and requests location, storage, camera and
 * audio permissions at the same time. If every permission is granted, it schedules the move to
 * MainActivity two seconds later and starts location updates, whose first fix with a city is saved
 * to shared preferences. If any permission is refused, it shows a toast and closes. The banner
 * response loads the first returned image id into imageView_splash if that happens before the
 * screen leaves.
 */
package com.android.law.lawyer.views.other.activity;

import android.Manifest;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.base.PermissionRequestActivity;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.LocalUtils;
import com.android.law.lawyer.utils.SPUtils;
import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends PermissionRequestActivity implements LocalUtils.OnLocationSucess {

    private int typeLogin = 0;

    @ViewById
    ImageView imageView_splash;
    @AfterViews
    void init(){
        // 获取启动广告
        getBannaer();
        // All of these go into one request; the callback below gets either full success or a
        // single refusal.
        String[] req = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission("定位相关权限", new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                // The two-second timer only starts after permission is granted, so the time spent
                // on the permission dialog adds to the splash time.
                initPrefs();
                //初始化获取区域信息
                LocalUtils.getInstance(getApplicationContext()).start(SplashActivity.this);
            }

            @Override
            public void lossPermission() {
                Toast.makeText(SplashActivity.this,"权限申请被拒绝",Toast.LENGTH_SHORT).show();
                finish();
            }
        },req);

    }
    private void initPrefs() {
        Handler handler = new Handler();
        // The Handler is bound to the main thread that runs init, so SplashHandler runs there
        // after 2000 ms.
        handler.postDelayed(new SplashHandler(), 2000);
    }
    class SplashHandler implements Runnable {

        @Override
        public void run() {
            MainActivity_.intent(SplashActivity.this).start();
            // Removes the splash from the back stack once MainActivity is started.
            finish();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Session tracking for the analytics SDK, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates if the screen closes before a fix with a city arrives.
        LocalUtils.getInstance(this).stop();
    }

    @Override
    public void onLocationSuccess(BDLocation mLocation) {
        // Fixes without a city are skipped and updates keep running; the first fix with a city
        // stops them, and so does onDestroy.
        if (mLocation == null || mLocation.getCity() == null)
            return;
        LocalUtils.getInstance(this).stop();
        // String concatenation turns a null field into the text "null" rather than leaving the key
        // unset.
        SPUtils.setParam(this, "Province", "" + mLocation.getProvince() + "");
        SPUtils.setParam(this, "CITY1", "" + mLocation.getCity() + "");
        // The city is written under both CITY1 and CITY.
        SPUtils.setParam(this, "CITY", "" + mLocation.getCity() + "");
        SPUtils.setParam(this, "District", "" + mLocation.getDistrict() + "");
        SPUtils.setParam(this, "Address", "" + mLocation.getAddrStr() + "");
        // Coordinates are stored as strings, so readers must parse them back to numbers.
        SPUtils.setParam(this, "Latitude", "" + mLocation.getLatitude() + "");
        SPUtils.setParam(this, "Longitude", "" + mLocation.getLongitude() + "");
    }
    /**
     * 获取启动广告
     */

    public void getBannaer(){
        PhoneReq req = new PhoneReq();
        // Fixed filter values for the banner query; the path below identifies the call in
        // onOkResponse.
        req.setPutState("3");
        req.setPlatform("2");
        OkHttpUtils.getInstance().post("/c_advertisement/get_training_img",req, BaseResponse.class,this,getToken());
    }

    @Override
    public void onOkResponse(BaseResponse response) {
        switch (response.getUrl()){
            case "/c_advertisement/get_training_img":
                if(response.isSuccess()){
                    List<String> resList = JsonUtil.getListObj(response.getData(),String.class);
                    // Only the first id in the list is shown; others are ignored.
                    if(resList.size() > 0){
                        // The image URL is a fixed download address with the returned id appended.
                        ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" +resList.get(0),imageView_splash, ImageLoaderUtils.getDisplayImageOptionImg());
                    }
                }
        }
    }

}
