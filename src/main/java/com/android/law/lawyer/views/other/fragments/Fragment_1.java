/*
 * Drives the work-management home tab. When its views are ready it sends several POST requests,
 * and every reply arrives in onOkResponse, which tells them apart by URL. The replies fill a
 * banner ViewPager that a background loop advances, a grid of offline news paged by
 * pull-to-refresh through the shared pageNum, a rolling line of system messages, the
 * online/offline label and a dot for filing messages. Status and filing requests run only when the
 * stored LOGIN_TYPE is 1. Changing the status through the dialog posts an EventUserStaus that this
 * same fragment receives, and it answers by re-reading the status from the server.
 */
package com.android.law.lawyer.views.other.fragments;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseDialog;
import com.android.law.lawyer.base.BaseFragment;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventUserStaus;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.FilingMsgRes;
import com.android.law.lawyer.model.response.LawyerStatusRes;
import com.android.law.lawyer.model.response.OffMessageListRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.model.response.SystemNewMsgRes;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.home.activity.CaseListActivity_;
import com.android.law.lawyer.views.home.activity.ChinaLawActivity_;
import com.android.law.lawyer.views.home.activity.FilingMsgListActivity_;
import com.android.law.lawyer.views.home.activity.OffMessageDetialActivity_;
import com.android.law.lawyer.views.home.activity.QuestionListActivity_;
import com.android.law.lawyer.views.home.activity.ScanImgActivity_;
import com.android.law.lawyer.views.home.adpater.OffMessageAdapter;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.adpater.GalleryPagerAdapter;
import com.android.law.lawyer.views.widget.GridViewInListView;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshScrollView;
import com.xiaosu.DataSetAdapter;
import com.xiaosu.VerticalRollingTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_fragment_1)
public class Fragment_1 extends BaseFragment {
    @ViewById
    TextView textView_title;
    @ViewById
    TextView textView_more;
    @ViewById
    PullToRefreshScrollView pullToRefreshScrollView;
    @ViewById
    VerticalRollingTextView textView_gundong;
    @ViewById
    ViewPager viewPager_gallery;
    @ViewById
    LinearLayout layout_home_wheel_container;
    @ViewById
    GridViewInListView gridView_message;
    @ViewById
    LinearLayout layout_circle;
    private GalleryPagerAdapter viewPagerAdapter; //轮播图adapter
    private Handler handler; //轮播图单主线程handler
    /**
     * Banner image URLs, replaced in full when a banner reply arrives. The adapter reads them, and
     * so does the auto-advance runnable, which only moves when the list holds more than one entry.
     */
    private List<String> listViewPager = new ArrayList<>(); //轮播图集合
    /**
     * The banner thread reads this on each pass. onDestroy clears it, so the loop ends after its
     * current three-second sleep.
     */
    private boolean isLoop = true; //循环图标识
    private OffMessageAdapter offMessageAdapter;
    /**
     * Backing list shared with offMessageAdapter and grid clicks, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<OffMessageListRes> messageList = new ArrayList<>();
    /**
     * Texts shown by the rolling line. Each successful system-message reply appends one entry.
     */
    private ArrayList<String> wenziList = new ArrayList<>();
    /**
     * Copy of LOGIN_TYPE from SPUtils, where 1 means logged in. The click handler re-reads it
     * because login can happen after init.
     */
    private int typeLogin=0;
    /**
     * Page currently requested for offline news, starting at 1. It is raised on pull-up and
     * lowered again when that page fails or comes back empty.
     */
    private int pageNum=1;
    /**
     * 0 shows 在线 and 1 shows 离线 in setMoreText. It is set from the server reply or from the dialog
     * choice, and updateUserStatus sends it.
     */
    private int lawyerStatus=0; //在离线状态
    /**
     * Built on the first showDelDialog call and reused on later calls.
     */
    private BaseDialog delDialog;

    private ImageView imageView_1, imageView_2;


    /**
     * Runs once the layout's views are bound. initVeiw starts the requests; initViewPager creates
     * the handler that GalleryPage later posts to.
     */
    @AfterViews
    void init() {
        initVeiw();
        initViewPager();

    }

    public void initVeiw() {
        // Paired with unregister in onDestroyView; while registered, onEventMainThread receives
        // EventUserStaus posts.
        EventBus.getDefault().register(this);
        textView_title.setText("工作管理");
        // The default 0 counts as not logged in, so guests skip the status and filing requests
        // below.
        typeLogin=(int)SPUtils.getParam(getActivity(),"LOGIN_TYPE",0);  //登陆状态
        // Only pulling from the end is enabled, which leads to onPullUpToRefresh and the next
        // page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                 // Restarting at 1 makes the reply handler clear messageList before adding,
                 // instead of appending.
                 pageNum=1;
                 getSysMsg(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the request. onOkResponse lowers it again if the page fails or is
                // empty, e.g. 3 goes back to 2, so the next pull asks for page 3 again.
                pageNum++;
                getSysMsg(pageNum);
            }
        });
        offMessageAdapter = new OffMessageAdapter(getActivity(), messageList);
        gridView_message.setAdapter(offMessageAdapter);
        gridView_message.setFocusable(false);
        gridView_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes messageList directly. This matches the grid because the adapter
                // was built over the same list.
                OffMessageListRes msg=messageList.get(position);
                if (msg!=null){
                    OffMessageDetialActivity_.intent(getActivity()).messageId(msg.getId()).start();
                }

            }
        });

        // The replies to these requests are each routed by their URL in onOkResponse.
        getBannaer();
        getSysMsg(pageNum);
        getNewSysMsg();
        // Only a logged-in user asks for their own busy state and filing messages.
        if (typeLogin==1){
            getUserStatus();
            GetList();
        }
    }

    /**
     * One handler for all six ids. The filing list, the scan screen and the status dialog need
     * login and send guests to LoginActivity_; the dispute, court and Q&A screens open for anyone.
     */
    @Click({R.id.layout_lian, R.id.layout_jiufen,R.id.layout_chinalaw,R.id.layout_wenda,R.id.imageView_back,R.id.textView_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_lian:
                //立案
                typeLogin=(int)SPUtils.getParam(getActivity(),"LOGIN_TYPE",0);  //登陆状态
                if (typeLogin==1){
                    FilingMsgListActivity_.intent(getActivity()).start();
                }else {
                    LoginActivity_.intent(this).start();
                }

                break;
            case R.id.layout_jiufen:
                //案件纠纷
                CaseListActivity_.intent(getActivity()).start();
                break;
            case R.id.layout_chinalaw:
                //中国法院
                ChinaLawActivity_.intent(getActivity()).start();
                break;
            case R.id.layout_wenda:
                //问答
                QuestionListActivity_.intent(getActivity()).start();
                break;

            case R.id.imageView_back:
                typeLogin=(int)SPUtils.getParam(getActivity(),"LOGIN_TYPE",0);  //登陆状态
                if (typeLogin==1){
                    ScanImgActivity_.intent(this).start();
                }else {
                    LoginActivity_.intent(this).start();
                }



                break;

            case R.id.textView_more:
                //弹出框选择状态
                typeLogin=(int)SPUtils.getParam(getActivity(),"LOGIN_TYPE",0);  //登陆状态
                if (typeLogin==1){
                    showDelDialog();
                }else {
                    LoginActivity_.intent(this).start();
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop checks this only between sleeps, so one more advance can be posted after this.
        // The runnable's null check covers it.
        isLoop = false; //停止轮播线程
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 状态变更后重新获取在离线状态
     */
    public void onEventMainThread(EventUserStaus isRefersh) {
        // Only events carrying true trigger a refetch. This fragment's own successful status
        // update posts such an event, so it refreshes itself too.
        if (isRefersh != null) {
            if (isRefersh.isRefersh()) {
                getUserStatus();
            }
        }
    }
    /**
     * 获取轮转消息
     */
    public void getNewSysMsg() {
        // The reply carries one message, whose content is appended to wenziList.
        PhoneReq request = new PhoneReq();
        OkHttpUtils.getInstance().post("/c_messages/get_system_msg", request, BaseResponse.class, this,
                getToken());
    }
    /**
     * 获取线下消息
     */
    public void getSysMsg(int pageNum) {
        PageReq request = new PageReq();
        request.setPageNo(pageNum);
        // 15 items per page. A short page does not stop paging; only an empty list does.
        request.setPageSize(15);
        request.setpType(getRType());

        OkHttpUtils.getInstance().post("/c_officialnews/find_by_page", request, BaseResponse.class, this,
                getToken());
    }
    /**
     * 获取banners
     */
    public void getBannaer() {
        PhoneReq request = new PhoneReq();
        request.setPutState("1");
        request.setImgSize("1");

        OkHttpUtils.getInstance().post("/c_advertisement/get_training_img", request, BaseResponse.class, this,
                getToken());
    }

    /**
     * 获取最新立案消息
     *
     * */
    private void GetList(){
        PageReq request=new PageReq();
        request.setPageNo(1);
        // Only whether this first page of 11 is non-empty matters: a non-empty reply shows the
        // layout_circle dot.
        request.setPageSize(11);
        OkHttpUtils.getInstance().post("/c_filinginformation/find_by_lawyerid", request, BaseResponse.class, this,
                getToken());
    }

    /**
     * 获取在内离线状态
     */
    public void getUserStatus() {
        PhoneReq request = new PhoneReq();
        // Asks for the current user's state by id. The reply sets lawyerStatus and the label.
        request.setId(getUserId());
        OkHttpUtils.getInstance().post("/security/user/get_busy_state", request, BaseResponse.class, this,
                getToken());
    }

    /**
     * 变更在内离线状态
     */
    public void updateUserStatus() {
        PhoneReq request = new PhoneReq();
        // Sends the value chosen in the dialog as a string, e.g. 1 becomes "1".
        request.setBusinessState(lawyerStatus+"");
        OkHttpUtils.getInstance().post("/security/user/update_busy_state", request, BaseResponse.class, this,
                getToken());
    }


    /**
     * Every request above passes this fragment as the callback, so all replies land here. A reply
     * whose URL matches no case string is ignored, so the cases must equal the posted paths
     * exactly.
     */
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        switch (responseObject.getUrl()) {
            case "/c_officialnews/find_by_page":
                //线下消息
                pullToRefreshScrollView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    // A null page object leaves pageNum unchanged, unlike a failed reply.
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<OffMessageListRes> resList = JsonUtil.getListObj(pageRes.getData(), OffMessageListRes.class);
                        if (resList.size()>0){
                            // Page 1 replaces the list and later pages append, e.g. page 2 adds
                            // items 16 to 30 after the first 15.
                            if(pageNum==1){
                                messageList.clear();
                            }
                            messageList.addAll(resList);
                            offMessageAdapter.notifyDataSetChanged();
                        }else {
                            // An empty later page only shows a toast, keeps the list and steps the
                            // page back; an empty first page clears it.
                            if (pageNum>1){
                                ToastUtils.ToastMakeText(getActivity(),"没有更多数据");
                                pageNum--;
                            }else {
                                messageList.clear();
                                offMessageAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                } else if (pageNum > 1) {
                    pageNum--;
                }
                break;
            case "/c_advertisement/get_training_img":
                //banners
                if (responseObject.isSuccess()) {
                    List<String> resList = JsonUtil.getListObj(responseObject.getData(), String.class);
                    // An empty banner list keeps the previous images rather than clearing them.
                    if (resList.size() > 0) {
                        listViewPager.clear();
                        listViewPager.addAll(resList);
                        if (listViewPager.size() > 0) {
                            // Each non-empty reply builds a new adapter and starts a loop thread
                            // in GalleryPage.
                            GalleryPage();
                        }
                    }
                }
                break;

            case "/c_messages/get_system_msg":
                //线上消息
                if (responseObject.isSuccess()) {
                    SystemNewMsgRes msgRes = JsonUtil.getObj(responseObject.getData(), SystemNewMsgRes.class);
                    if (msgRes!=null){
                        // Appends rather than replaces, so repeated replies add to what the
                        // rolling line cycles through.
                        wenziList.add(msgRes.getMsgContent());
                        setwenzilist();
                    }
                }
                break;
            case "/security/user/get_busy_state":
                //用户状态
                if (responseObject.isSuccess()){
                    LawyerStatusRes statusRes=JsonUtil.getObj(responseObject.getData(), LawyerStatusRes.class);
                    if (statusRes!=null){
                        // Kept so the dialog marks the matching option and updateUserStatus starts
                        // from the server's value.
                        lawyerStatus=statusRes.getBusinessState();
                        setMoreText();
                    }
                }
                break;
            case "/security/user/update_busy_state":
                //修改状态
                if (responseObject.isSuccess()){
                    // Posting this makes onEventMainThread refetch the state, while setMoreText
                    // shows the chosen value at once.
                    EventBus.getDefault().post(new EventUserStaus(true));
                    setMoreText();
                }

                break;
            case "/c_filinginformation/find_by_lawyerid":
                //有立案消息时显示提示点
                dismissLoading();
                if (responseObject.isSuccess()){
                    PageRes pageRes= JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes!=null){
                        List<FilingMsgRes> resList=JsonUtil.getListObj(pageRes.getData(), FilingMsgRes.class);
                        if (resList.size()>0){
                            // The dot is only ever shown here. An empty reply leaves it as it was.
                            layout_circle.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;


        }
    }

    /**
     * 初始化轮播图
     */
    private void initViewPager() {
        // Created on the thread running init, which is the UI thread, so the runnables the banner
        // loop posts here touch views on that thread.
        handler = new Handler();
        listViewPager = new ArrayList<>();
        viewPager_gallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dots in step with the page. viewPagerAdapter is set before
                // setAdapter in GalleryPage, so it exists by the time a page is selected.
                viewPagerAdapter.initPointColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 广告图片轮播
     */
    private void GalleryPage() {
        //Gallery页面
        viewPagerAdapter = new GalleryPagerAdapter(getActivity(), layout_home_wheel_container, listViewPager);
        viewPager_gallery.setAdapter(viewPagerAdapter);
        //实现循环中带转动动画（在Thread中非主线程，但是可通过handler中让动画在主线程中运行）
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every 3000 ms the loop posts one step forward. It stops only when onDestroy sets
                // isLoop to false.
                while (isLoop) {
                    SystemClock.sleep(3000);
                    handler.sendEmptyMessage(0x00);
                    handler.post(new Runnable() { //立即执行run中代码
                        @Override
                        public void run() {
                            // Moves one page per tick, e.g. from 2 to 3. Ticks are skipped for a
                            // single image, and for a view already cleared by
                            // Fragment_1_.onDestroyView.
                            if (listViewPager.size() > 1 && viewPager_gallery != null) {
                                viewPager_gallery.setCurrentItem(viewPager_gallery.getCurrentItem() + 1);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 设置轮转list
     */
    private void setwenzilist() {
        // Sets a new adapter over the whole wenziList each time, so the rolling text covers every
        // message gathered so far.
        textView_gundong.setDataSetAdapter(new DataSetAdapter<String>(wenziList) {
            @Override
            protected String text(String s) {
                return s;
            }
        });
        textView_gundong.run();

        textView_gundong.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener() {
            @Override
            public void onItemClick(VerticalRollingTextView textView, int position) {

            }
        });

    }

    /**
     * 上下班dialog
     */
    private void showDelDialog() {
        // Each option's click dismisses the dialog, sets lawyerStatus, swaps the two radio icons
        // and sends the update.
        if (delDialog == null) {
            delDialog = new BaseDialog(getActivity(), R.layout.dialog_select_status, new BaseDialog.OnReturnView() {
                @Override
                public void returnView(View view) {
                    imageView_1 = (ImageView) view.findViewById(R.id.imageView_1);
                    imageView_2 = (ImageView) view.findViewById(R.id.imageView_2);

                    // Marks the option that matches the current state: 0 selects imageView_2 and 1
                    // selects imageView_1.
                    if (lawyerStatus==0){ //在线
                        imageView_2.setImageResource(R.mipmap.danxuan_xuanzhong);
                        imageView_1.setImageResource(R.mipmap.danxuan);

                    }else if (lawyerStatus==1){ //离线
                        imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                        imageView_2.setImageResource(R.mipmap.danxuan);
                    }


                    // ralyout_1 sets 1 (离线) and ralyout_2 sets 0 (在线), matching setMoreText.
                    view.findViewById(R.id.ralyout_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog.dismiss();
                            imageView_1.setImageResource(R.mipmap.danxuan_xuanzhong);
                            imageView_2.setImageResource(R.mipmap.danxuan);
                            lawyerStatus = 1;
                            updateUserStatus();

                        }
                    });
                    view.findViewById(R.id.ralyout_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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

    //设置在离线状态文案
    private void setMoreText(){
        // Any value other than 0 or 1 leaves the label unchanged.
        if (lawyerStatus==0){
            textView_more.setText("在线");
        }else if (lawyerStatus==1){
            textView_more.setText("离线");
        }
    }

}
