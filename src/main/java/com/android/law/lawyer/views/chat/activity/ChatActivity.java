package com.android.law.lawyer.views.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventChatMsg;
import com.android.law.lawyer.model.request.PageReq;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.chat.fragments.ChatTextFragment;
import com.android.law.lawyer.views.ower.activity.AgreementSendActivity_;
import com.android.law.lawyer.views.widget.TimeTextView;
import com.hyphenate.easeui.EaseUI;

import de.greenrobot.event.EventBus;

/**
 *  聊天页面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener{

	private ChatTextFragment chatFragment;

	private String toChatUsername;
	private String orderNo;
	private Integer orderState;
	private String toUserName;
	private String msgId;
	private String msgName;
	private Integer serviceType;
	private String serviceName;
	private Long remainingTime;

	public static ChatActivity activityInstance;

	private ImageView imageView_back;
	private TextView textView_chatname;
	private TextView textView_title;
	private TimeTextView textView_more;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat);
		// Static handle to the open chat screen; set here and cleared in onDestroy, so it is null
		// whenever no chat is showing.
		activityInstance = this;

		//get user id or group id
		toChatUsername = getIntent().getExtras().getString("userId");
		toUserName = getIntent().getExtras().getString("userName");
		orderNo = getIntent().getExtras().getString("orderNo");
		// getInt without a default yields 0 when the extra is absent, so orderState is never null
		// here.
		orderState= getIntent().getExtras().getInt("orderState");
		msgId = getIntent().getExtras().getString("msgId");
		msgName = getIntent().getExtras().getString("msgName");
		serviceType = getIntent().getExtras().getInt("serviceType", 0);
		serviceName = getIntent().getExtras().getString("serviceName");
		// Remaining time is in seconds and defaults to 0, which keeps the timer off.
		remainingTime = getIntent().getExtras().getLong("remainingTime");


		chatFragment = new ChatTextFragment();
		//pass parameters to chat fragment
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

		msgRead();

		initView();
    }


	private void initView(){

		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		textView_chatname = (TextView) findViewById(R.id.textView_chatname);
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_more = (TimeTextView) findViewById(R.id.textView_more);

		imageView_back.setOnClickListener(this);
		textView_more.setOnClickListener(this);

		textView_chatname.setText(msgName);

		textView_title.setText(toUserName);

		//计时
		if(remainingTime > 0 && serviceType!=null && serviceType == 1){
			textView_more.setTimes(TimeUtil.formatTime(remainingTime*1000));
			if(!textView_more.isRun()) {
				textView_more.run();
			}
		}else{
			textView_more.setText("");
		}

        // Runs after the timer branch, so for serviceType 6 this label replaces the empty text set
        // above.
        if(serviceType!=null && serviceType==6){
            textView_more.setText("发送建议书");
        }

        // A finished order (state 3) hides the button whatever the service type.
        if(orderState==3){
            textView_more.setVisibility(View.GONE);
        }
	}


	/**
	 * 消息已读
	 */
	private void msgRead(){
		// Page 1 with size 1 for this msgId. Only the request matters here; a successful response
		// triggers nothing.
		PageReq request = new PageReq();
		request.setMsgId(msgId);
		request.setPageNo(1);
		request.setPageSize(1);
		OkHttpUtils.getInstance().post("/c_messages/get_body_by_msgid",request, BaseResponse.class,
				new OkHttpUtils.OnOkHttpListener() {
					@Override
					public void onOkResponse(BaseResponse responseObject) {
						if (responseObject.isSuccess()) {

						}
					}
				},getToken());
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		activityInstance = null;
		// Asks message lists to reload from page 1 once the chat closes.
		EventBus.getDefault().post(new EventChatMsg(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
		// clear notifications when entering the foreground
		EaseUI.getInstance().getNotifier().reset();
    }


    @Override
	protected void onNewIntent(Intent intent) {
		// make sure only one chat activity is opened
		String username = intent.getStringExtra("userId");
		// toChatUsername comes from the intent that created this activity; a different user
		// replaces this screen with a fresh one.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so the fragment decides whether the screen closes.
		chatFragment.onBackPressed();
	}

	public String getToChatUsername(){
        return toChatUsername;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.imageView_back:
				finish();
				break;
			case R.id.textView_more:
                // Opens the agreement screen for this msgId whatever text the view currently
                // shows.
                AgreementSendActivity_.intent(ChatActivity.this).msgId(msgId).start();
				break;
		}
	}
}
