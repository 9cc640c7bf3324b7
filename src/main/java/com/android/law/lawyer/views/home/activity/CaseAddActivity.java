/*
 * Builds and publishes a new case with a type, a title, content and one uploaded video or image.
 * On start it fetches the case types for the picker dialog and shows the video tab. Picking a
 * video or a cropped image leads through onActivityResult to UploadHeadImg, whose reply fills the
 * shared fileRes with the server's file id and swaps the placeholder for a preview. Publishing
 * checks the inputs in isOK, which also stores the trimmed title and content that saveCase then
 * sends. Every reply arrives in onOkResponse and is routed by its request path, while imageType,
 * set when a picker opens, tells the upload reply which preview to fill.
 */
package com.android.law.lawyer.views.home.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.dialogs.ListDialog;
import com.android.law.lawyer.dialogs.ListDialogListener;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventCase;
import com.android.law.lawyer.model.request.CaseAddReq;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.CaseTypeRes;
import com.android.law.lawyer.model.response.FileRes;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_caseadd)
public class CaseAddActivity extends BaseActivity {
    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_more;
    @ViewById
    TextView textView_type;
    @ViewById
    TextView textVieW_addvideo;
    @ViewById
    TextView textVieW_addimg;
    @ViewById
    EditText editText_title;
    @ViewById
    EditText editText_content;

    @ViewById
    LinearLayout layout_addvideo;
    @ViewById
    LinearLayout layout_addimg;
    @ViewById
    LinearLayout layout_1;
    @ViewById
    LinearLayout layout_2;
    @ViewById
    LinearLayout layout_3;
    @ViewById
    LinearLayout layout_image1;
    @ViewById
    LinearLayout layout_image2;
    @ViewById
    LinearLayout layout_image3;
    @ViewById
    ImageView imageView_1;
    @ViewById
    ImageView imageView_2;
    @ViewById
    ImageView imageView_3;

    /**
     * Case types offered in the picker. The get_dispute_cases reply fills it with the first server
     * entry dropped, and selectType indexes it by dialog position.
     */
    private List<CaseTypeRes> typeList = new ArrayList<>();
    private ListDialog listDialog;
    private String title;
    /**
     * Chosen type code. It stays null until a dialog item is picked, and while null, isOK refuses
     * to publish.
     */
    private String caseType;
    private String content;
    /**
     * Single attachment sent with the case. Each successful upload overwrites its id, type and
     * name, so if both a video and an image are uploaded, only the last one is published.
     */
    private FileRes fileRes = new FileRes();
    private int imageType = 0;  //2:视频，3:图片
    /**
     * Local path of the picked video, kept so the upload reply can build a thumbnail from it.
     */
    private String videoPath = "";

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("发布案例");
        textView_more.setText("发布");
        initTab(1);
        getType();
    }

    /**
     * Checks type, title, content and attachment in that order and stops at the first missing one
     * with a toast. It also writes title and content, so it must run before saveCase.
     */
    private boolean isOK(){
        title = editText_title.getText().toString().trim();
        content = editText_content.getText().toString().trim();
        if(caseType == null || "".equals(caseType)){
            ToastUtils.ToastMakeText(this,"请选择案例类型");
            return false;
        }else if(title == null || "".equals(title)){
            ToastUtils.ToastMakeText(this,"请输入标题");
            return false;
        }else if(content == null || "".equals(content)){
            ToastUtils.ToastMakeText(this,"请输入内容");
            return false;
        }else if(fileRes == null || fileRes.getFileId() == null || TextUtils.isEmpty(fileRes.getFileId())){
            ToastUtils.ToastMakeText(this,"请上传视频或图片");
            return false;
        }
        return true;
    }

    public void saveCase(){
        showLoading();
        CaseAddReq req = new CaseAddReq();
        req.setTitle(title);
        req.setCaseType(caseType);
        req.setContent(content);
        // Arrays.asList wraps the one shared fileRes, so the request always carries exactly one
        // media entry.
        req.setMediaFileId(Arrays.asList(fileRes));
        OkHttpUtils.getInstance().post("/c_disputecases/save", req, BaseResponse.class, this, getToken());
    }

    /**
     * Sent without a loading indicator, and its reply dismisses none. Until the reply arrives,
     * typeList is empty and the dialog has no rows.
     */
    public void getType(){
        PhoneReq req = new PhoneReq();
        OkHttpUtils.getInstance().post("/dictionaries/get_dispute_cases", req, BaseResponse.class, this, getToken());
    }

    public void UploadHeadImg(String fileaddress) {
        showLoading();
        // Builds a multipart form with one part named file, sent as a generic byte stream under
        // the file's own name. Images and videos both go through this same method.
        MultipartBuilder mbuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        File f1 = new File(fileaddress);
        mbuilder.addFormDataPart(
                "file",
                f1.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), f1));
        RequestBody body = mbuilder.build();
        // The upload goes to an absolute address rather than a path. onOkResponse matches the
        // reply by this full string, so the two must stay identical.
        OkHttpUtils.getInstance().uploadimg("http://203.0.113.10:8088/fo-web/upload", body, BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Only the save and upload replies dismiss the loading indicator, since those are the two
        // requests that show it.
        switch (responseObject.getUrl()) {
            case "/c_disputecases/save":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText(this, "发布成功");
                    EventBus.getDefault().post(new EventCase(true));
                    finish();
                }else{
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "/dictionaries/get_dispute_cases":
                if (responseObject.isSuccess()) {
                    List<CaseTypeRes> list = JsonUtil.getListObj(responseObject.getData(), CaseTypeRes.class);
                    typeList.clear();
                    // The first entry of the returned list is removed before the rest are kept,
                    // and an empty list leaves typeList empty. For example, a reply of four types
                    // puts three in the dialog.
                    if(list.size() > 0){
                        list.remove(0);
                        typeList.addAll(list);
                    }
                }else{
                    ToastUtils.ToastMakeText(this, responseObject.getMsg());
                }
                break;
            case "http://203.0.113.10:8088/fo-web/upload":
                dismissLoading();
                if (responseObject.isSuccess()) {
                    List<FileRes> list = JsonUtil.getListObj(responseObject.getData(), FileRes.class);
                    if(list != null && list.size() > 0){
                        // Only the first returned file is used. For imageType 3 the image is
                        // loaded into imageView_3 from a download address built from the file id,
                        // and its preview layout is shown. For imageType 2 the video preview
                        // layout is shown and a local thumbnail is set.
                        if(imageType == 3){
                            ToastUtils.ToastMakeText(CaseAddActivity.this,"上传成功");
                            fileRes.setFileId(list.get(0).getId());
                            fileRes.setFileType(list.get(0).getContentType());
                            fileRes.setFileName(list.get(0).getName());
                            ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id="+list.get(0).getId(), imageView_3, ImageLoaderUtils.getDisplayImageOptionLoadImg());
                            initTab(5);
                        }else if(imageType == 2){
                            ToastUtils.ToastMakeText(CaseAddActivity.this,"上传成功");
                            fileRes.setFileId(list.get(0).getId());
                            fileRes.setFileType(list.get(0).getContentType());
                            fileRes.setFileName(list.get(0).getName());
                            initTab(4);
                            //获取视频缩略图
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,MediaStore.Video.Thumbnails.MINI_KIND);
                            if(bitmap != null){
                                imageView_2.setImageBitmap(bitmap);
                            }
                        }
                    }
                } else {
                    ToastUtils.ToastMakeText(CaseAddActivity.this, responseObject.getMsg());
                }
                break;
        }
    }

    private void selectType(){
        // A new dialog is built on each tap. The listener reads typeList by the clicked position,
        // so the list must not change while the dialog is open.
        listDialog = new ListDialog(this, "选择案例类型", new ListDialogListener() {
            @Override
            public void onListItemClick(int position, String content) {
                caseType = typeList.get(position).getCaseType();
                textView_type.setText(typeList.get(position).getCaseName());
                textView_type.setTextColor(getResources().getColor(R.color._333333));
            }
        });
        listDialog.show();
        // Data is set after show(). If the types have not arrived yet, the dialog shows no rows.
        listDialog.initListViewData(typeList);
    }

    @Click({R.id.imageView_back, R.id.textView_more, R.id.textView_type, R.id.textVieW_addvideo, R.id.textVieW_addimg, R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_image1, R.id.layout_image2, R.id.layout_image3})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.layout_2:
            case R.id.layout_image2:
                //选择视频
                imageType = 2;
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 100 sends the result to the video branch of onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.layout_3:
            case R.id.layout_image3:
                //选择图片
                imageType = 3;
                // Asks for one photo with no preview, cropped to a 3:2 ratio. The selection comes
                // back through onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(3, 2)
                        .setCropColors(R.color.colorPrimary, R.color.colorPrimaryDark)
                        .start(this);
                break;
            case R.id.textView_type:
                selectType();
                break;
            case R.id.textView_more:
                if (isOK()) {
                    saveCase();
                }
                break;
            // The two tab labels only switch which upload area is visible. They do not clear an
            // attachment that has already been uploaded.
            case R.id.textVieW_addvideo:
                initTab(1);
                break;
            case R.id.textVieW_addimg:
                initTab(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选中图片的上传
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            String select = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            UploadHeadImg(select);
        }
        //拍照的存贮路径的字符串
        if (resultCode == RESULT_OK && requestCode == 101) {
            String path = data.getStringExtra("CAMEAR_PATH");
            UploadHeadImg(path);
        }
        if (resultCode == RESULT_OK && requestCode == 100) {
            // A video pick that returns no Uri is ignored without a message.
            if(data.getData() == null){
                return;
            }else{
                Uri uri = data.getData();
                // The content Uri is turned into a file path through the media store's DATA
                // column. Without a path the upload cannot open the file, so the user is asked to
                // pick again.
                videoPath = getPath(uri);
                if(videoPath == null || TextUtils.isEmpty(videoPath)){
                    ToastUtils.ToastMakeText(CaseAddActivity.this, "视频不存在，请重新选择");
                    return;
                }
                UploadHeadImg(videoPath);
            }
        }
    }

    /**
     * Queries the Uri for the video DATA column and returns the first row's value. It returns null
     * when there is no cursor, the column is missing or there are no rows. managedQuery leaves the
     * cursor's lifecycle to this activity.
     */
    private String getPath(Uri uri){
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }

    //选中tab  1:视频，2:图片
    public void initTab(int type) {
        if(type == 1){
            textVieW_addvideo.setTextColor(getResources().getColor(R.color.mainhelp_color));
            textVieW_addvideo.setBackgroundResource(R.drawable.shape_btn_c3ddfd);
            textVieW_addimg.setTextColor(getResources().getColor(R.color._999797));
            textVieW_addimg.setBackgroundResource(R.drawable.shape_btn_e7e6e6);
            layout_addvideo.setVisibility(View.VISIBLE);
            layout_addimg.setVisibility(View.GONE);
        }else if(type == 2){
            textVieW_addimg.setTextColor(getResources().getColor(R.color.mainhelp_color));
            textVieW_addimg.setBackgroundResource(R.drawable.shape_btn_c3ddfd);
            textVieW_addvideo.setTextColor(getResources().getColor(R.color._999797));
            textVieW_addvideo.setBackgroundResource(R.drawable.shape_btn_e7e6e6);
            layout_addvideo.setVisibility(View.GONE);
            layout_addimg.setVisibility(View.VISIBLE);
        }else if(type == 4){
            layout_2.setVisibility(View.GONE);
            layout_image2.setVisibility(View.VISIBLE);
        }else if(type == 5){
            layout_3.setVisibility(View.GONE);
            layout_image3.setVisibility(View.VISIBLE);
        }
    }
}
