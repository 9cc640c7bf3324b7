/*
 * Shows the message screen: message-type tabs over a ViewPager and a text showing the lawyer's
 * online or offline state, or a login prompt when no login is stored. initView reads LOGIN_TYPE,
 * and when it is 1 it requests the type list and the busy state with this fragment as the
 * callback. onOkResponse dispatches on the request path: the type list rebuilds the tabs, and the
 * two busy-state replies update lawyerStatus and the text. EventBus events for login, logout and
 * status change repeat the requests or switch the two layouts. Tapping the state text opens a
 * dialog whose rows set lawyerStatus and send it to the server.
 */
package com.android.law.lawyer.views.other.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseDialog;
import com.android.law.lawyer.base.BaseFragment;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventLogin;
import com.android.law.lawyer.model.eventbus.EventLoginOut;
import com.android.law.lawyer.model.eventbus.EventUserStaus;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.CaseTypeRes;
import com.android.law.lawyer.model.response.LawyerStatusRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.chat.fragments.ChatMsgFragment_;
import com.android.law.lawyer.views.home.activity.ScanImgActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.adpater.SlidingTabStripAdapter;
import com.android.law.lawyer.views.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_fragment_0)
public class Fragment_0 extends BaseFragment {

    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_more;
    @ViewById
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @ViewById
    ViewPager viewPager;
    @ViewById
    LinearLayout layout_login;
    @ViewById
    LinearLayout layout_login_no;
    /**
     * Read from the LOGIN_TYPE preference in initView and onResume. click uses it to choose
     * between the login screen and the logged-in screens.
     */
    private int typeLogin = 0;//1 已登录  0 未登录

    /**
     * Set from the busy-state reply or from the dialog rows. setMoreText shows 0 and 1 as online
     * and offline text and leaves the text unchanged for any other value.
     */
    private int lawyerStatus = 0;//律师(个人)状态  0在线  1离线
    /**
     * Created on first use in showDelDialog and reused after that.
     */
    private BaseDialog delDialog;
    private ImageView imageView_1;
    private ImageView imageView_2;


    /**
     * Both lists are cleared and refilled together from the type-list reply, so each tab title
     * stays at the same index as its fragment.
     */
    private List<Fragment> fragmentsList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @AfterViews
    void init() {
        initView();
    }

    public void initView() {
        textView_title.setText("我的消息");
        // Paired with the unregister in onDestroyView. It runs every time the views are created,
        // because init is called from onViewChanged.
        EventBus.getDefault().register(this);

        // Defaults to 0, so a missing preference shows the logged-out layout.
        typeLogin = (int) SPUtils.getParam(getActivity(), "LOGIN_TYPE", 0);
        if (typeLogin == 1) {
            layout_login_no.setVisibility(View.GONE);
            layout_login.setVisibility(View.VISIBLE);
            getType();
            getUserStatus();
        } else {
            layout_login_no.setVisibility(View.VISIBLE);
            // INVISIBLE hides the logged-in layout but keeps its space in the layout.
            layout_login.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the logged-in layout and reloads the tabs and the state. typeLogin is not changed
     * here; onResume rereads it.
     */
    public void onEventMainThread(EventLogin isRefersh) {
        if (isRefersh != null && isRefersh.isRefersh()) {
            getType();
            getUserStatus();
            layout_login_no.setVisibility(View.GONE);
            layout_login.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EventUserStaus isRefersh) {
        if (isRefersh != null && isRefersh.isRefersh()) {
            getUserStatus();
        }
    }

    /**
     * Only swaps the layouts. The tabs and the status text keep their last values.
     */
    public void onEventMainThread(EventLoginOut isRefersh) {
        if (isRefersh != null && isRefersh.isRefersh()) {
            layout_login_no.setVisibility(View.VISIBLE);
            layout_login.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取当前用户忙态
     */
    public void getUserStatus() {
        PhoneReq request = new PhoneReq();
        // this is passed as the callback, and onOkResponse tells the reply apart by the request
        // path.
        request.setId(getUserId());
        OkHttpUtils.getInstance().post("/security/user/get_busy_state", request, BaseResponse.class, this, getToken());
    }

    /**
     * 更改当前用户忙态
     */
    public void updateUserStatus() {
        PhoneReq request = new PhoneReq();
        // Sends the current lawyerStatus as text, for example 1 becomes "1", so lawyerStatus must
        // be set before the call.
        request.setBusinessState(lawyerStatus + "");
        OkHttpUtils.getInstance().post("/security/user/update_busy_state", request, BaseResponse.class, this, getToken());
    }

    /**
     * 获取消息type列表
     */
    public void getType() {
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/c_messages/message_name_list", request, BaseResponse.class, this, getToken());
    }

    /**
     * 请求成功回调处理
     *
     * @param responseObject 回应对象, 接口回应信息, 请用过responseObject.getMsg()获取
     *                       url 即请求时的接口, 用以辨别是哪个接口的回应
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Replies are matched on the request path. Any path not listed here is ignored.
        switch (responseObject.getUrl()) {
            case "/c_messages/message_name_list":  //获取消息type列表
                if (responseObject.isSuccess()) {
                    List<CaseTypeRes> orderList = JsonUtil.getListObj(responseObject.getData(), CaseTypeRes.class);
                    titles.clear();
                    fragmentsList.clear();
                    // With no types, the lists are cleared but no new adapter is set.
                    if (orderList.size() > 0) {
                        // The first entry is relabelled as the all-messages tab with type -1,
                        // replacing its own name and type.
                        CaseTypeRes type = orderList.get(0);
                        type.setMsgName("全部");
                        type.setMsgType("-1");
                        String typeNotId = "";
                        String typeNotName = "个性化服务";
                        for (int i = 0; i < orderList.size(); i++) {
                            // The first seven types get their own tabs. Every later type is joined
                            // into one comma-separated list for a single extra tab. Example: 10
                            // types give tabs 0 to 6, and entries 7, 8 and 9 become "t7,t8,t9"
                            // under the personalised-service title, 8 tabs in all.
                            if (i < 7) {
                                titles.add(orderList.get(i).getMsgName());
                                fragmentsList.add(ChatMsgFragment_.builder().msgType(orderList.get(i).getMsgType()).build());
                            } else if (i == 7) {
                                typeNotId = orderList.get(i).getMsgType();

                            } else {
                                typeNotId = typeNotId + "," + orderList.get(i).getMsgType();
                            }
                        }
                        // With seven or fewer types, typeNotId stays empty and no extra tab is
                        // added.
                        if (!TextUtils.isEmpty(typeNotId)) {
                            titles.add(typeNotName);
                            fragmentsList.add(ChatMsgFragment_.builder().msgType(typeNotId).build());
                        }
                        // A new adapter is set on each reply, and the tab strip is rebound to it.
                        viewPager.setAdapter(new SlidingTabStripAdapter(getChildFragmentManager(), fragmentsList, titles));
                        pagerSlidingTabStrip.setViewPager(viewPager);
                    }

                } else {
                    ToastUtils.ToastMakeText(getActivity(), responseObject.getMsg());
                }
                break;
            case "/security/user/get_busy_state"://获取当前用户忙态
                if (responseObject.isSuccess()) {
                    LawyerStatusRes res = JsonUtil.getObj(responseObject.getData(), LawyerStatusRes.class);
                    // If getObj yields null, the state and the text stay as they were.
                    if (res != null) {
                        lawyerStatus = res.getBusinessState();
                        setMoreText();
                    }
                }
                break;
            case "/security/user/update_busy_state":
                if (responseObject.isSuccess()) {
                    // This fragment is registered for EventUserStaus too, so its own handler
                    // fetches the state again from the server.
                    EventBus.getDefault().post(new EventUserStaus(true));
                    // Shows the value chosen in the dialog without waiting for that new fetch.
                    setMoreText();
                }
                break;
        }
    }

    /**
     * 点击事件处理
     *
     * @param v v
     */
    @Click({R.id.textView_more, R.id.textView_login, R.id.imageView_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                // imageView_back opens the scan screen only when logged in. Otherwise every button
                // leads to login.
                if (typeLogin == 1) {
                    ScanImgActivity_.intent(this).start();
                } else {
                    LoginActivity_.intent(this).start();
                }
                break;
            case R.id.textView_more:
                if (typeLogin == 1) {
                    showDelDialog();
                } else {
                    LoginActivity_.intent(this).start();
                }
                break;
            case R.id.textView_login:
                LoginActivity_.intent(this).start();
                break;
        }
    }


    /**
     * Pager with seven fixed titles. getCount is the title count, not the fragment count, so the
     * fragment list must hold at least seven entries for getItem to succeed.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles = new String[]{"全部", "聊天咨询", "视频咨询", "语音咨询", "企业法务", "家事法务", "诉讼仲裁"};

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the login flag so the click branches follow a login or logout made elsewhere.
        // The layouts are not switched here.
        typeLogin = (int) SPUtils.getParam(getActivity(), "LOGIN_TYPE", 0);
    }

    /**
     * 修改状态
     */
    private void showDelDialog() {
        if (delDialog == null) {
            delDialog = new BaseDialog(getActivity(), R.layout.dialog_select_status, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    imageView_1 = ((ImageView) view.findViewById(R.id.imageView_1));
                    imageView_2 = ((ImageView) view.findViewById(R.id.imageView_2));
                    // Status 0 marks imageView_2 and status 1 marks imageView_1, matching the rows
                    // below: ralyout_1 sets 1 and ralyout_2 sets 0.
                    if (lawyerStatus == 0) {
                        imageView_2.setImageResource(R.mipmap.danxuan_xuanzhong);
                        imageView_1.setImageResource(R.mipmap.danxuan);
                    } else if (lawyerStatus == 1) {
                        imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                        imageView_2.setImageResource(R.mipmap.danxuan);
                    }
                    view.findViewById(R.id.ralyout_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses first, then records the choice and sends it. The text
                            // changes only when the update reply succeeds.
                            delDialog.dismiss();
                            imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                            imageView_2.setImageResource(R.mipmap.danxuan);
                            lawyerStatus = 1;
                            updateUserStatus();
                        }
                    });
                    view.findViewById(R.id.ralyout_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delDialog.dismiss();
                            imageView_2.setImageResource(R.mipmap.danxuan_xuanzhong);
                            imageView_1.setImageResource(R.mipmap.danxuan);
                            lawyerStatus = 0;
                            updateUserStatus();
                        }
                    });
                }
            });
        }
        delDialog.show(false);
    }

    /**
     * 设置textView_more的状态
     */
    private void setMoreText() {
        if (lawyerStatus == 0) {
            textView_more.setText("在线");
        } else if (lawyerStatus == 1) {
            textView_more.setText("离线");
        }
    }
}
