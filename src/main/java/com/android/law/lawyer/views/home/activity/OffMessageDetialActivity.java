/*
 * Shows one official message fetched by id. Once the views are bound, initView sets the header and
 * getInfo posts messageId to "/c_officialnews/get". The reply comes back through onOkResponse,
 * which dismisses the loading indicator and fills the title, time, body and an optional image.
 */
package com.android.law.lawyer.views.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.OffMessageListRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_offmessagedetail)
public class OffMessageDetialActivity extends BaseActivity {

    /**
     * Id passed in by the launching intent and sent unchanged as the request id.
     */
    @Extra
    String messageId;

    @ViewById
    ImageView imageView_img;

    @ViewById
    LinearLayout layout_img;

    @ViewById
    TextView textView_title,textView_titles,textView_time,textView_contents;

    @AfterViews
    void init(){
        initView();
    }

    public void initView(){
        textView_title.setText("消息详情");
        getInfo();

    }

    /**
     * 查看消息详情
     */
    public void getInfo(){
        showLoading();
        PhoneReq request = new PhoneReq();
        request.setId(messageId);
        // The reply is delivered to this activity's onOkResponse and matched there by this same
        // path string.
        OkHttpUtils.getInstance().post("/c_officialnews/get", request, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Dispatches on the request path; any other path is ignored without dismissing the loader.
        switch (responseObject.getUrl()) {
            case "/c_officialnews/get":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    OffMessageListRes lawinfo = JsonUtil.getObj(responseObject.getData(), OffMessageListRes.class);
                    // A null parse result leaves the layout's placeholder text in place.
                    if (lawinfo != null){
                        textView_titles.setText(lawinfo.getTitle());
                        textView_time.setText(TimeUtil.getTimeStringToshort(lawinfo.getPublishTime()));
                        // Two tab characters are prepended to indent the first line of the body.
                        textView_contents.setText("\t\t"+lawinfo.getContent());
                        // Only the first attached file is displayed; a null or empty file list
                        // hides the whole image block.
                        if(lawinfo.getFiles()!=null&&lawinfo.getFiles().size()>0){
                            layout_img.setVisibility(View.VISIBLE);
                            // The image is fetched from the server's download endpoint, keyed by
                            // the file's id.
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + lawinfo.getFiles().get(0).getFileId(), imageView_img, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        }
                        else{
                            layout_img.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
        }
    }

    @Click({R.id.imageView_back})
    void click(View view){
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
        }
    }

}
