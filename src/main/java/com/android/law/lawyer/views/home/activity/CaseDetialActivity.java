/*
 * Shows one dispute case fetched by the id passed in as the messageId extra. After the views are
 * bound, init sets the title and calls getInfo, which shows a loading indicator and posts the id
 * to the case endpoint; the reply comes back through onOkResponse, matched by its URL. A
 * successful reply fills the title, time, content, view count, author and avatar, and shows only
 * the first attached media item, either as an image or as a video page in the WebView. A failed
 * reply shows the server's message as a toast.
 */
package com.android.law.lawyer.views.home.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.CaseRes;
import com.android.law.lawyer.model.response.FileRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_casedetail)
public class CaseDetialActivity extends BaseActivity {

    /**
     * Case id supplied by the launching intent; it is sent unchanged as the request id, so a
     * missing extra sends a null id.
     */
    @Extra
    String messageId;
    @ViewById
    TextView textView_title, textView_titles, textView_contents, textView_time, textView_looks, textView_username;
    @ViewById
    RoundImageView imageView_headimg;
    @ViewById
    ImageView imageView_img;
    @ViewById
    VideoView videoView_video;
    @ViewById
    WebView webView_web;

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("案例详情");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the WebView draws in software instead of on a hardware layer.
            webView_web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        getInfo();
    }

    public void getInfo() {
        showLoading();
        PhoneReq phoneReq = new PhoneReq();
        phoneReq.setId(messageId);
        // Asynchronous: the result arrives later in onOkResponse under this same path, which is
        // why that method switches on response.getUrl().
        OkHttpUtils.getInstance().post("/c_disputecases/get", phoneReq, BaseResponse.class, this, getToken());
    }


    @Override
    public void onOkResponse(BaseResponse response) {
        switch (response.getUrl()) {
            case "/c_disputecases/get":
                // Dismissed before the success check so the indicator goes away on both success
                // and failure.
                dismissLoading();
                if (response.isSuccess()) {
                    CaseRes listObj = JsonUtil.getObj(response.getData(), CaseRes.class);
                    if (listObj != null) {
                        textView_titles.setText(listObj.getTitle());
                        textView_time.setText(listObj.getCreateTime());
                        textView_contents.setText(listObj.getContent());
                        // The count is shown with the "次" suffix, so 12 views becomes "12次".
                        textView_looks.setText(listObj.getViews() + "次");
                        ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + listObj.getPortrait(), imageView_headimg, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                        textView_username.setText(listObj.getOwnerLawyer());
                        if (listObj.getMedias() != null && listObj.getMedias().size() > 0) {
                            // Only the first media item is used; any further items are ignored.
                            FileRes fileRes = listObj.getMedias().get(0);
                            // A file type containing "image" shows the image view; any other type
                            // is treated as video, and both the image and the VideoView are hidden
                            // in favour of the WebView.
                            if (fileRes.getFileType().contains("image")) {
                                ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + fileRes.getFileId(), imageView_img, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                                imageView_img.setVisibility(View.VISIBLE);
                                videoView_video.setVisibility(View.GONE);
                            } else {
                                imageView_img.setVisibility(View.GONE);
                                videoView_video.setVisibility(View.GONE);
                                // videos are played through a web page
                                String url = "http://203.0.113.10:8088/video?id=" + fileRes.getFileId();
                                webView_web.setWebChromeClient(new WebChromeClient());
                                webView_web.getSettings().setJavaScriptEnabled(true);
                                webView_web.getSettings().setSupportZoom(false);
                                webView_web.getSettings().setBuiltInZoomControls(true);
                                webView_web.getSettings().setLoadWithOverviewMode(true);
                                webView_web.getSettings().setUseWideViewPort(true);
                                webView_web.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Returning true means the WebView does not handle the
                                        // link itself; mailto:, geo: and tel: links are dropped,
                                        // and any other link is loaded again in this same WebView.
                                        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                                        } else {
                                            webView_web.loadUrl(url);
                                        }
                                        return true;
                                    }

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                        super.onPageStarted(view, url, favicon);

                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                    }
                                });
                                webView_web.loadUrl(url);
                            }

                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(this, response.getMsg());
                }
                break;
        }
    }

    @Click({R.id.imageView_back})
    void click(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

}
