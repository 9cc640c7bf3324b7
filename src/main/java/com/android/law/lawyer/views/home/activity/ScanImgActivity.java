/*
 * Scans a QR code to approve a login. The camera starts only after CAMERA permission is granted.
 * Decoded text is parsed as ScanRes; when its url lies under the backend base URL, the url and
 * uuid are stored in static fields and a confirmation dialog appears. Confirming posts the uuid
 * and this session's token to that url through postScan and closes on success, while declining
 * vibrates and closes. The camera is stopped in onStop and restarted in onRestart.
 */
package com.android.law.lawyer.views.home.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseDialog;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.base.PermissionRequestActivity;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.ScanReq;
import com.android.law.lawyer.model.response.ScanRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_scanimg)
public class ScanImgActivity extends PermissionRequestActivity implements QRCodeView.Delegate{

    /**
     * Its delegate is set to this activity, which receives the decode and camera-error callbacks.
     */
    @ViewById
    QRCodeView mQRCodeView;

    @ViewById
    TextView textView_title;

    /**
     * Set in init to the running instance.
     */
    public static Activity instant = null;


    /**
     * Written by the scan callback and read by getInfo. Being static, they hold the last accepted
     * scan, which getInfo sends.
     */
    public static String scalurl = "";
    public static String uuid = "";

    private BaseDialog delDialog;

    @AfterViews
    void init() {
        instant = this;
        initView();
    }
    public void initView(){
        textView_title.setText("扫码登录");
        mQRCodeView.setDelegate(this);
        // Scanning starts only inside hasPermission; a denial shows a toast and closes the screen.
        requestPermission("应用需要使用相机权限，您是否确定要使用", new CallBack() {
            @Override
            public void hasPermission() {
                mQRCodeView.startCamera();
                mQRCodeView.showScanRect();
                mQRCodeView.startSpot();
            }

            @Override
            public void lossPermission() {
                Toast.makeText(ScanImgActivity.this, "权限申请被拒绝", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onStop() {
        // Releases the camera before the superclass stop.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the scanner again after the stop in onStop. The first start comes from the
        // permission callback, because onRestart does not run on first launch.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    private void showDelDialog(){
        // Built once and reused for later scans; its click handlers read scalurl and uuid when
        // clicked, so they act on the latest scan.
        if (delDialog == null) {
            delDialog = new BaseDialog(ScanImgActivity.this, R.layout.dialog_author_pc, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    view.findViewById(R.id.textView_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog.dismiss();
                            // Confirm sends the approval request with the stored uuid and the
                            // token.
                            getInfo();
                        }
                    });

                    view.findViewById(R.id.textView_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Decline vibrates, restarts spotting and then closes the screen.
                            delDialog.dismiss();
                            vibrate();
                            mQRCodeView.startSpot();
                            finish();
                        }
                    });
                }
            });
        }
        delDialog.show(false);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(">>>","result:" + result);
        if(result!=null&&!TextUtils.isEmpty(result)){
            // Any result for which getObj returns null is ignored and no dialog appears.
            ScanRes scanRes = JsonUtil.getObj(result,ScanRes.class);
            // only a code naming the app's own backend gets the session token
            if(scanRes!=null&&String.valueOf(scanRes.getUrl()).startsWith(OkHttpUtils.BASE_URL + "/")){
                scalurl = scanRes.getUrl();
                uuid = scanRes.getUuid();
                showDelDialog();
            }
        }
    }
    private void potsaa(){

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.i(">>>","出错:");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    /**
     * 确认扫码授权
     */
    public void getInfo(){
        showLoading();
        ScanReq request = new ScanReq();
        request.setUuid(uuid);
        // The session token travels as asid in the body and is also passed as the call's token
        // argument below.
        request.setAsid(getToken());
        // Posts to the scanned absolute url rather than a path. The reply goes to this inline
        // listener, not to the activity's onOkResponse.
        OkHttpUtils.getInstance().postScan(scalurl, request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(BaseResponse responseObject) {
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(ScanImgActivity.this, "授权成功");
                    Log.i(">>>",responseObject.getData());
                    // The screen closes only on success; on failure the server message is shown
                    // and the screen stays open.
                    ScanImgActivity.this.finish();
                } else {
                    ToastUtils.ToastMakeText(ScanImgActivity.this, responseObject.getMsg());
                }
            }
        }, getToken());
    }

    @Click({R.id.imageView_back,R.id.imageView_scan,R.id.imageView_flash,R.id.imageView_zoom})
    void click(View view){
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageView_scan:
                break;
            case R.id.imageView_flash:
                break;
            case R.id.imageView_zoom:
                break;
        }
    }
}
