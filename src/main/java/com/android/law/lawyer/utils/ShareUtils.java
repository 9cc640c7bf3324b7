/*
 * Shares a title, text, link and the app logo through the Umeng social SDK, and offers a bottom
 * popup with three share actions plus cancel. initShareData registers platform keys. The
 * four-argument constructor or newInstance sets the content. The shareXxx methods then build a
 * ShareAction via getShare and report the outcome as toasts through this object's UMShareListener
 * callbacks. The popup is inflated once per instance and restores full window opacity when
 * dismissed.
 */
package com.android.law.lawyer.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.law.lawyer.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils implements UMShareListener, View.OnClickListener {

    private Activity activity;
    private String title;
    private String content;
    private UMImage image;
    private String url;
    private View popView;
    private PopupWindow popupWindow;

    /**
     * Static registration of WeChat and QQ Zone keys; it must run before any share through those
     * platforms.
     */
    public static void initShareData() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static ShareUtils newInstance(Activity activity, String title, String content, String url) {
        return new ShareUtils(activity, title, content, url);
    }

    /**
     * Sets only the activity, so title, content, url and image stay null. getShare and the popup
     * actions read those fields, so sharing needs the four-argument constructor.
     */
    public ShareUtils (Activity activity) {
        this.activity = activity;
    }

    public ShareUtils (Activity activity, String title, String content, String url) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        // The logo is decoded once here and reused by every share from this instance.
        image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo_icon));
    }

    public void shareWX() {
        getShare().setPlatform(SHARE_MEDIA.WEIXIN).share();
    }

    public void shareWXCircle() {
        // Passes content as the title after getShare already set title, so this post carries the
        // content text in the title slot.
        getShare().withTitle(content).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
    }

    public void shareQQ() {
        getShare().setPlatform(SHARE_MEDIA.QQ).share();
    }

    public void shareQZone() {
        getShare().setPlatform(SHARE_MEDIA.QZONE).share();
    }

    public void shareSina() {
        getShare().setPlatform(SHARE_MEDIA.SINA).share();
    }

    /**
     * Each call builds a fresh ShareAction with this object as its callback, so onResult, onError
     * or onCancel reports the outcome of every share.
     */
    public ShareAction getShare(){
        return new ShareAction(activity).setCallback(this).withTitle(title).withText(content)
                .withMedia(image).withTargetUrl(url);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.ToastMakeText(activity,"分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.ToastMakeText(activity,"分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.ToastMakeText(activity,"分享已被取消");
    }

    public void showPopWindow(View view) {
        if (popView == null) {
            popView = LayoutInflater.from(activity).inflate(R.layout.popupwin_share, null, false);
            popView.findViewById(R.id.layout_1).setOnClickListener(this);
            popView.findViewById(R.id.layout_2).setOnClickListener(this);
            popView.findViewById(R.id.layout_3).setOnClickListener(this);
            popView.findViewById(R.id.layout_cancel).setOnClickListener(this);
        }

        // Created together with popView on the first call and reused later, so the animation,
        // focus and dismiss listener are set only once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation2);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new poponDismissListener());
        }
        // Dim the background each time the popup is shown; restored on dismiss
        backgroundAlpha(0.5f);

        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Whichever item is tapped, the dismiss after the switch closes the popup, which fires
        // poponDismissListener and brings the alpha back to 1.
        switch (v.getId()) {
            case R.id.layout_1:
                WeChatShareUtil.getInstance(activity).shareUrl(url, title, null, content, 0);
                break;
            case R.id.layout_2:
                QQChatShareUtil.getInstance(activity).shareText(url, title);
                break;
            case R.id.layout_3:
                ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                ToastUtils.ToastMakeText(activity, "复制成功");
                popupWindow.dismiss();
                break;
            case R.id.layout_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        popupWindow.dismiss();
    }

    /**
     * Sets the alpha of the activity's own window, from 0 (transparent) to 1 (opaque).
     * showPopWindow passes 0.5 and the dismiss listener passes 1.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
