package com.android.law.lawyer.views.chat.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseFragment;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventChatMsg;
import com.android.law.lawyer.model.eventbus.EventMsgNum;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.model.response.CallExtRes;
import com.android.law.lawyer.model.response.ChatMsgRes;
import com.android.law.lawyer.model.response.PageRes;
import com.android.law.lawyer.utils.ChatUtils;
import com.android.law.lawyer.utils.JsonUtil;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.chat.adpater.ChatMsgAdapter;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshBase;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 消息列表页面
 */
@EFragment(R.layout.fragment_baserefresh1)
public class ChatMsgFragment extends BaseFragment {

    @ViewById
    PullToRefreshListView pullTo_RefreshView;

    /**
     * Comma-separated integer types, e.g. "1,2" is sent as [1, 2]; empty sends an empty list. "-1"
     * also drives the unread badge event.
     */
    @FragmentArg
    String msgType;

    private ListView lv_designer_list;

    private ChatMsgAdapter repairingAdapter;
    private ArrayList<ChatMsgRes> repairList = new ArrayList<ChatMsgRes>();

    private int pageNum = 1;
    private View emptyView = null;

    /**
     * Only LOGIN_TYPE 1 loads the list on start; otherwise it stays empty until a refresh or
     * event.
     */
    private int typeLogin = 0;

    private Boolean msgReadFlag = false;



    @AfterViews
    void init() {
        initView();
    }


    public void initView() {

        // Guard keeps a repeated initView from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        typeLogin = (Integer) SPUtils.getParam(getActivity(), "LOGIN_TYPE", 0);

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        lv_designer_list = pullTo_RefreshView.getRefreshableView();
        pullTo_RefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        repairingAdapter = new ChatMsgAdapter(getActivity(), repairList);
        lv_designer_list.setAdapter(repairingAdapter);
        lv_designer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of repairList, so row 1 maps to index 0.
                ChatMsgRes msg = repairList.get(position - 1);
                if (msg != null) {

                    // Finished orders of type 2 or 3 only show a toast; no chat is opened.
                    if ((msg.getMsgType() == 2 || msg.getMsgType() == 3) && msg.getOrderState() == 3) {
                        ToastUtils.ToastMakeText(getActivity(),"交易已完成");
                    } else {
                        // Values go into ChatUtils statics, so each tap overwrites those of the
                        // previous conversation.
                        ChatUtils.serviceType = msg.getMsgType();
                        ChatUtils.serviceName = msg.getMsgName();
                        ChatUtils.LawyerId = msg.getUserId();
                        ChatUtils.LawyerName = msg.getUserName();
                        ChatUtils.portrait = msg.getUserPortrait();
                        ChatUtils.orderNo = msg.getOrderNo();
                        ChatUtils.orderState = msg.getOrderState();
                        ChatUtils.token = getToken();
                        ChatUtils.msgId = msg.getId();
                        if (msg.getOrderRemaining() != null) {
                            ChatUtils.remainingTime = msg.getOrderRemaining().getRemainingTime();
                        } else {
                            // No remaining-time data is passed on as 0.
                            ChatUtils.remainingTime = 0L;
                        }
                        CallExtRes callExtRes = new CallExtRes();
                        callExtRes.setServiceName(ChatUtils.serviceName);
                        callExtRes.setServiceType(ChatUtils.serviceType);
                        callExtRes.setOrderNo(ChatUtils.orderNo);
                        callExtRes.setToken(ChatUtils.token);
                        callExtRes.setRemainingTime(ChatUtils.remainingTime);
                        callExtRes.setMsgId(ChatUtils.msgId);
                        // The lawyer fields in callExt come from the lawyer getters, while
                        // ChatUtils.LawyerId and LawyerName come from the user getters.
                        callExtRes.setLawyerId(msg.getLawyerId());
                        callExtRes.setLawyerName(msg.getLawyerName());
                        callExtRes.setPortrait(msg.getLawyerPortrait());
                        ChatUtils.callExt = JsonUtil.toString(callExtRes);
                        ChatUtils.getInstance(getActivity()).startChat();
                    }
                }
            }
        });


        pullTo_RefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pageNum field, not the getList argument, decides in onOkResponse whether
                // results replace or append.
                pageNum = 1;
                getList(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page before requesting it.
                getList(++pageNum);
            }
        });
        repairList.clear();
        repairingAdapter.notifyDataSetChanged();
        pullTo_RefreshView.setEmptyView(emptyView);

        if (typeLogin == 1) {
            pageNum = 1;
            getList(pageNum);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /***
     * 刷新列表
     *
     * @param isRefersh
     */
    public void onEventMainThread(EventChatMsg isRefersh) {
        // Posted by ChatActivity.onDestroy; only a true flag reloads page 1.
        if (isRefersh != null ) {
            if(isRefersh.isRefersh()) {
                pageNum = 1;
                getList(pageNum);
            }
        }
    }

    public void getList(int pageNum) {
        List<Integer> typeList = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(msgType) ) {
            if (msgType.contains(",")) {
                String[] strings = msgType.split(",");
                for (int i = 0; i < strings.length; i++) {
                    // A non-numeric entry throws NumberFormatException.
                    int type = Integer.parseInt(strings[i]);
                    typeList.add(type);
                }
            } else {
                typeList.add(Integer.parseInt(msgType));
            }

        }
        PageReq request = new PageReq();
        // Ten items per page.
        request.setPageSize(10);
        request.setPageNo(pageNum);
        request.setMsgType(typeList);
        OkHttpUtils.getInstance().post("/c_messages/get_message_list_t", request,
                BaseResponse.class, this, getToken());
    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        String url = responseObject.getUrl();
        switch (url) {
            case "/c_messages/get_message_list_t":
                // Stop before touching views that are no longer there.
                if (pullTo_RefreshView == null) {
                    return;
                }
                pullTo_RefreshView.onRefreshComplete();
                if (responseObject.isSuccess()) {
                    PageRes pageRes = JsonUtil.getObj(responseObject.getData(), PageRes.class);
                    if (pageRes != null) {
                        List<ChatMsgRes> messList = JsonUtil.getListObj(pageRes.getData(), ChatMsgRes.class);

                        if (messList.size() > 0) {
                            // Page 1 replaces the list; later pages append.
                            if (pageNum == 1) {
                                repairList.clear();
                            }
                            repairList.addAll(messList);
                            repairingAdapter.notifyDataSetChanged();

                            //通知消息未读
                            if("-1".equals(msgType)){
                                msgReadFlag = false;
                                for(ChatMsgRes item:repairList){
                                    if(item.getOrderState() == 1||item.getOrderState() == 2){
                                        ChatMsgRes.ChatMsg chatMsg = JsonUtil.getObj(item.getMsg(), ChatMsgRes.ChatMsg.class);
                                        if(chatMsg != null && chatMsg.getIsRead()==0){
                                            msgReadFlag = true;
                                            break;
                                        }

                                    }
                                }

                                EventBus.getDefault().post(new EventMsgNum(msgReadFlag));
                            }
                            

                        } else {
                            // An empty later page shows a toast, keeps the list and steps the page
                            // back; an empty first page clears it and shows the empty view.
                            if (pageNum > 1) {
                                ToastUtils.ToastMakeText(getActivity(), "没有更多数据");
                                pageNum--;
                            } else {
                                repairList.clear();
                                repairingAdapter.notifyDataSetChanged();
                                pullTo_RefreshView.setEmptyView(emptyView);
                            }
                        }
                    }
                } else if (pageNum > 1) {
                    pageNum--;
                }
                break;
        }

    }


}
