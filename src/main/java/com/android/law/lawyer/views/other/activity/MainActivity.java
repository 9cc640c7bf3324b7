/*
 * Runs the app's main screen: four fragments in a ViewPager under a bottom bar of icons and
 * labels. initTab keeps the bar and the page in step, whether the change comes from a tab click, a
 * swipe or a login change seen in onResume. On start it reads the stored login flag; when logged
 * in it signs into the chat SDK and uploads the saved location, and in every case it asks the
 * server for the newest app version. Replies come back through onOkResponse, keyed by request
 * path, and a newer version schedules an update popup through a Handler. EventBus events drive
 * chat login, logout and the unread badge, and the static install reference lets the static popup
 * method check that this activity is still alive.
 */
package com.android.law.lawyer.views.other.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventChatMsg;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.eventbus.EventLoginOut;
import com.android.law.lawyer.model.eventbus.EventMsgNum;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AppVersion;
import com.android.law.lawyer.model.response.LoginRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.utils.UpdateManager;
import com.android.law.lawyer.views.chat.activity.ChatActivity;
import com.android.law.lawyer.views.other.adpater.ViewPagerFragmentAdapter;
import com.android.law.lawyer.views.other.fragments.Fragment_0_;
import com.android.law.lawyer.views.other.fragments.Fragment_1_;
import com.android.law.lawyer.views.other.fragments.Fragment_2_;
import com.android.law.lawyer.views.other.fragments.Fragment_3_;
import com.android.law.lawyer.views.widget.NoScorllViewPager;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * 新建4个tabFragment
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerFragmentAdapter viewPagerAdapter;

    /**
     * Index i of imageViews and textViews is tab i and page i; initTab assumes exactly four
     * entries in each.
     */
    private ImageView imageViews[];
    private TextView textViews[];

    /**
     * iconUp holds the unselected icons and iconDown the selected ones, both in the same index
     * order as imageViews.
     */
    private int iconUp[];
    private int iconDown[];

    @ViewById
    NoScorllViewPager viewPager_main;
    @ViewById
    LinearLayout layout_circle;
    @ViewById
    ImageView imageView_main_0, imageView_main_1, imageView_main_2, imageView_main_3;
    @ViewById
    TextView textView_main_0, textView_main_1, textView_main_2, textView_main_3;

    private boolean isLoop = true;
    //是否登录
    private int typeLogin = 0;
    /**
     * These keep the last parsed coordinates; when nothing is stored they stay 0.0, so updateLoc
     * then sends "0.0".
     */
    private double lat = 0.0;
    private double lon = 0.0;

    @AfterViews
    void init() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // install is set before getnewestversion, so the delayed popup can find a live instance
        // when it fires.
        install = this;
        // LOGIN_TYPE 0 means logged out. Only 1 triggers chat login and the location upload below,
        // but any nonzero value counts as logged in for tab 3 and in onResume.
        typeLogin = (int) SPUtils.getParam(MainActivity.this, "LOGIN_TYPE", 0);
        //图标ID
        iconUp = new int[]{R.mipmap.wodexiaoxi, R.mipmap.gongzuoguanli, R.mipmap.gongzuoguanli, R.mipmap.gerenzhongxin};
        iconDown = new int[]{R.mipmap.wodexiaoxi_xuanzhong, R.mipmap.gongzuoguanli_xuanzhong, R.mipmap.gongzuoguanli_xuanzhong, R.mipmap.gerenzhongxin_xuanzhong};
        imageViews = new ImageView[]{imageView_main_0, imageView_main_1, imageView_main_2, imageView_main_3};
        textViews = new TextView[]{textView_main_0, textView_main_1, textView_main_2, textView_main_3};
        // The order of these adds fixes the page index: page i is Fragment_i_, matching tab i.
        fragments.add(Fragment_0_.builder().build());
        fragments.add(Fragment_1_.builder().build());
        fragments.add(Fragment_2_.builder().build());
        fragments.add(Fragment_3_.builder().build());
        viewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        // With four pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // rebuild them.
        viewPager_main.setOffscreenPageLimit(3);
        viewPager_main.setAdapter(viewPagerAdapter);
        // initTab(0) both highlights the first tab and selects page 0.
        initTab(0, false);
        viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through initTab so the bottom bar follows the visible page.
                initTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Chat login and the location upload happen only for flag value 1.
        if (typeLogin == 1) {
            LoginHX();
            updateLoc();
        }
        // The version check runs whether or not the user is logged in.
        getnewestversion();
    }

    /**
     * 更新位置信息
     */
    public void updateLoc() {
        PhoneReq request = new PhoneReq();
        // Both values come back as text. A stored "31.23" becomes lat 31.23, while text that is
        // not a number makes parseDouble throw.
        String latitude = SPUtils.getParam(MainActivity.this, "Latitude", "").toString();
        String longitude = SPUtils.getParam(MainActivity.this, "Longitude", "").toString();
        if (latitude != null && !TextUtils.isEmpty(latitude)) {
            lat = Double.parseDouble(latitude);
        }
        if (longitude != null && !TextUtils.isEmpty(longitude)) {
            lon = Double.parseDouble(longitude);
        }
        // Appending "" turns the double into text, e.g. 31.23 becomes "31.23" and 0.0 becomes
        // "0.0".
        request.setLatitude(lat + "");
        request.setLongitude(lon + "");
        // The reply arrives in onOkResponse under this same path string, which is the switch key
        // there.
        OkHttpUtils.getInstance().post("/security/user/uplocation", request, BaseResponse.class, this, getToken());
    }

    /**
     * 获取最新版本
     */
    private int currVerCode;

    public void getnewestversion() {
        // If the package lookup fails, currVerCode stays 0, so any server version above 0 prompts
        // an update.
        try {
            currVerCode = getPackageManager().
                    getPackageInfo(getPackageName(), 0).
                    versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PhoneReq request = new PhoneReq();
        request.setType(getRType());
        OkHttpUtils.getInstance().post("/app/getnewestversion", request, BaseResponse.class, this, getToken());
    }

    /**
     * 访问网络,请求成功
     *
     * @param responseObject 返回的数据
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // getUrl carries the path that was passed to post, so these case strings must match the
        // request paths exactly.
        switch (responseObject.getUrl()) {
            case "/app/getnewestversion":
                if (responseObject.isSuccess()) {
                    AppVersion versionInfo = JsonUtil.getObj(responseObject.getData(), AppVersion.class);
                    // Integer comparison: server 12 against installed 11 shows the popup, while an
                    // equal or lower number or unparsable data shows nothing.
                    if (versionInfo != null && versionInfo.getVersion_no() > currVerCode) {
                        // The link is stored in a field because the Handler reads it later rather
                        // than receiving it in the message.
                        down_url = "http://203.0.113.10:8088/fo-web/download?id=" + versionInfo.getDown_url();
                        // Message 0 goes to popupHandler after 1000 ms, which calls showPopWindow
                        // with down_url.
                        popupHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
                break;
            case "/security/user/uplocation":
                // The result is read but not acted on; nothing follows a location upload.
                responseObject.isSuccess();
                break;
        }
    }

    /**
     * 登录环信
     */
    private void LoginHX() {
        // A session kept by the SDK is reused and only needs the listener attached; otherwise a
        // full login runs.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            Log.i(">>>环信sdk", "sdk没有成功登录");
            LoginIM();
        } else {
            Log.i(">>>环信sdk", "sdk已经成功登录");
            //添加监听
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }
    }

    /**
     * 登录IM--------------
     */
    private void LoginIM() {
        //用户
        String userId = getUserId_2();
        Log.i(">>>", "userId=" + userId);
        // With no user id there is no login and no listener, so no chat messages reach this
        // activity.
        if (userId == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // onSuccess hops to the UI thread before attaching the listener.
        EMClient.getInstance().login(userId, "<IM_PASSWORD>", new EMCallBack() {
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Failures are only logged and not retried; chat stays offline until an EventLogin
                // calls LoginHX again.
                Log.i(">>>", "code=" + code);
                Log.i(">>>", "message=" + message);
                Log.i(">>>", "登录聊天服务器失败！");
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i(">>>", "登录聊天服务器成功！");
                        //添加消息监听
                        EMClient.getInstance().chatManager().addMessageListener(messageListener);
                    }
                });
            }


        });
    }

    /**
     * 选项卡点击
     */
    @Click({R.id.layout_main_0, R.id.layout_main_1, R.id.layout_main_2, R.id.layout_main_3})
    public void click(View v) {
        // Tabs 0 to 2 always open. Tab 3 needs a login: with flag 0 it opens the login screen and
        // leaves the current tab as it is.
        switch (v.getId()) {
            case R.id.layout_main_0:
                initTab(0, false);
                break;
            case R.id.layout_main_1:
                initTab(1, false);
                break;
            case R.id.layout_main_2:
                initTab(2, false);
                break;
            case R.id.layout_main_3:
                if (typeLogin == 0) {
                    LoginActivity_.intent(this).start();
                } else {
                    initTab(3, false);
                }
                break;
        }
    }

    /**
     * Resets all four tabs to grey, then highlights position. position must be 0 to 3 or the
     * arrays throw, and smooth is passed on to animate the page change.
     */
    public void initTab(final int position, boolean smooth) {
        for (int i = 0; i < 4; i++) {
            imageViews[i].setImageResource(iconUp[i]);
            textViews[i].setTextColor(getResources().getColor(R.color._999999));
        }
        imageViews[position].setImageResource(iconDown[position]);
        textViews[position].setTextColor(getResources().getColor(R.color.main_color));
        viewPager_main.setCurrentItem(position, smooth);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These calls undo the register in init and the listener added by LoginHX or LoginIM.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // The reference is cleared only if it still points at this instance, so a newer
        // MainActivity's reference is not wiped.
        if (install == this) install = null;
    }

    //----------------消息广播----------------------
    //接收
    public void onEventMainThread(EventLogin isRefersh) {
        // Only an event whose flag is true starts the chat login again.
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                LoginHX();
            }
        }
    }

    //接收
    public void onEventMainThread(EventLoginOut isRefersh) {
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                // Clearing the stored login object and flag means the next onResume reads 0 and
                // moves back to tab 0.
                SPUtils.removeObject(this, LoginRes.class);
                SPUtils.remove(this, "LOGIN_TYPE");
                EMClient.getInstance().logout(true);
                //退出
                LoginActivity_.intent(this).start();
            }
        }
    }

    //接收
    public void onEventMainThread(EventMsgNum isRefersh) {
        // A null event or a false flag hides the unread badge.
        if (isRefersh != null && isRefersh.isRefersh()) {
            layout_circle.setVisibility(View.VISIBLE);
        } else {
            layout_circle.setVisibility(View.GONE);
        }
    }

    /**
     * 友盟界面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Compares the flag from before the activity was left with the current one. Logged in then
        // out returns to tab 0; logged out then in scrolls smoothly to tab 3. The new value is
        // then kept.
        int type_new = (int) SPUtils.getParam(MainActivity.this, "LOGIN_TYPE", 0);
        if (typeLogin != 0 && type_new == 0) {
            initTab(0, false);
        }
        if (typeLogin == 0 && type_new != 0) {
            initTab(3, true);
        }
        typeLogin = type_new;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private boolean isExit = false;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores key repeats from holding the button down.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isExit) {
                finish();
            } else {
                // The first press arms isExit for 2000 ms; a second press inside that window
                // finishes the activity.
                isExit = true;
                ToastUtils.ToastMakeText(this, "再按一次,退出应用");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
            // Returning true consumes the back key, so the default handling does not close the
            // screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //更新
    private String down_url;
    /**
     * Only message 0 does anything; it shows the update popup for the link stored in down_url.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //弹出更新框
                    showPopWindow(MainActivity.this, down_url);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Static handle to the running instance, set in init and cleared in onDestroy; showPopWindow
     * uses it to avoid showing over a dead window.
     */
    public static MainActivity install = null;

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            if (ChatActivity.activityInstance == null) {
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().notify(message);
                }
            }
            // The unread total covers all conversations. EventChatMsg(true) is posted only when it
            // is above 0, so a count of 0 posts nothing.
            int num = getUnreadMsgCountTotal();
            Log.i(">>>", "收到消息了 数量=" + num);
            if (num > 0) {
                EventBus.getDefault().post(new EventChatMsg(true));
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }

    };

    public static void showPopWindow(final Context context, final String urlJSON) {
        if (context == null) {
            return;
        }
        // The popup needs a live activity window, so it is skipped if the instance is gone,
        // destroyed or finishing.
        if (install == null || install.isDestroyed() || install.isFinishing()) {
            return;
        }
        PopupWindow popupWindow = null;
        View viewPopScreen = null;
        if (popupWindow == null) {
            viewPopScreen = LayoutInflater.from(context).inflate(com.android.law.lawyer.R.layout.popwindow_version, null);
            // Both dimensions are MATCH_PARENT and focusable is true, so the popup covers the
            // screen and takes input.
            popupWindow = new PopupWindow(viewPopScreen,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            popupWindow.update();
            TextView tvContent = (TextView) viewPopScreen.findViewById(R.id.tvContent);
            tvContent.setText("已发布新版本，是否更新?");
            Button btnConfirm = (Button) viewPopScreen.findViewById(R.id.btnConfirm);
            Button btnCancle = (Button) viewPopScreen.findViewById(R.id.btnCancle);
            // A final copy lets both anonymous button listeners capture and dismiss the same
            // popup.
            final PopupWindow popup = popupWindow;
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm hands the download link to UpdateManager, starts its update check,
                    // then closes the popup.
                    UpdateManager mUpdateManager = new UpdateManager(context, urlJSON);
                    mUpdateManager.checkUpdateInfo();
                    popup.dismiss();
                }
            });
        }
        // The popup is shown centred, anchored on its own inflated view.
        popupWindow.showAtLocation(viewPopScreen, Gravity.CENTER, 0, 0);
    }

    /**
     * Read from the chat SDK; the message listener uses it to decide whether to post EventChatMsg.
     */
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }
}
