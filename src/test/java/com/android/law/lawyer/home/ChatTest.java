/*
 * Drives the lawyer app's conversation screens under Robolectric against a stub backend. Each test
 * logs in, opens the home tab's message list through the MessagesTest helpers, taps a client row
 * and checks the screen started by the next intent. The tests cover text chat, received messages,
 * agreements sent from a chat, voice and video calls, and the chat test screen. The chat SDK
 * singleton is logged out before every test and all screens are closed after it, so neither a
 * session nor an open activity carries into the next test.
 */
package com.android.law.lawyer.home;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.chat.activity.ChatActivity;
import com.android.law.lawyer.views.chat.activity.VideoCallUserActivity;
import com.android.law.lawyer.views.chat.activity.VoiceCallUserActivity;
import com.android.law.lawyer.views.home.activity.ChatTestActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.ower.activity.AgreementReceiveActivity_;
import com.android.law.lawyer.views.ower.activity.AgreementSendActivity_;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.home.MessagesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations opened from the home tab: text chat, agreements sent in it, calls; the chat test screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Stub backend whose collections (messages, agreements, users) the tests edit to set up server
     * state and read to check what the app sent.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        // Starts every test with the chat SDK offline, so only a screen that logs in itself brings
        // it online.
        EMClient.getInstance().logout(true);
        // Kept to reach the application's NotificationManager and PackageManager.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so screens opened by one test do not outlive it.
        closeAll();
    }

    /** The client (from) writes in the chat. */
    private static void receive(String text, String from) {
        // Builds an incoming text message as if the client account had sent it and hands it to the
        // SDK's chat manager, which passes it to whatever listeners the open screens have
        // registered.
        EMClient.getInstance().chatManager().receiveMessage(EMMessage.createTxtReceiveMessage(text, from));
    }

    private static ListView conversation(ChatActivity chat) {
        // The chat screen's message list. Its count is the number of messages with no header row,
        // unlike the home lists that rows() corrects for.
        return (ListView) chat.findViewById(R.id.message_list);
    }

    @Test
    public void rowOpensTheChatWhichIsMarkedReadAndSendsText() throws Exception {
        MainActivity_ main = home();
        final ListView all = list(main, 0);
        // Ten rows is the first page of the "all" tab. Waiting for them makes sure the list has
        // loaded before a row is tapped.
        TestSupport.waitUntil(() -> rows(all) == 10);
        tap(all, "王芳");
        // Built through a controller rather than start() so the test keeps the controller and can
        // later drive the chat through pause, stop and destroy.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, nextIs(ChatActivity.class)).setup();
        ChatActivity chat = c.get();
        assertEquals("王芳", text(chat, R.id.textView_title));
        assertEquals("图文咨询", text(chat, R.id.textView_chatname));
        // The remaining time shown for this seeded order is one day and zero hours, minutes and
        // seconds.
        assertEquals("剩余1天00:00:00", text(chat, R.id.textView_more));
        // Opening the chat marks the conversation read on the backend. The test polls because the
        // request completes off the test thread.
        TestSupport.waitUntil(() -> b.find("messages", "id", "m1").getIntValue("totalNotRead") == 0);
        type(chat, R.id.et_sendmessage, "您好，请把劳动合同和工资条拍照发给我。");
        click(chat, R.id.btn_send);
        final ListView conv = conversation(chat);
        // The sent message is added to the list locally, so the count reaches one before any reply
        // comes in.
        TestSupport.waitUntil(() -> conv.getCount() == 1);
        assertEquals("您好，请把劳动合同和工资条拍照发给我。", label(conv.getAdapter().getView(0, null, conv), R.id.tv_chatcontent));
        receive("好的，我马上发过来。", "2001");
        TestSupport.waitUntil(() -> conv.getCount() == 2);
        // A message received while its chat is open is read at once, so the SDK's unread total
        // stays at zero.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
        // the lists reload (on the received message, on closing the chat): the conversation is read now
        c.pause().stop().destroy();
        // Polled because the reload is asynchronous. The tab button's dot hides only once no
        // conversation is unread.
        TestSupport.waitUntil(() -> dot(main).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.layout_circle).getVisibility());
        // a finished order's chat has no button
        tap(all, "孙悦");
        ChatActivity done = startNext(ChatActivity.class);
        assertEquals(View.GONE, done.findViewById(R.id.textView_more).getVisibility());
    }

    @Test
    public void receivedMessageCountsAsUnreadAndReloadsTheLists() throws Exception {
        MainActivity_ main = home();
        final ListView all = list(main, 0);
        TestSupport.waitUntil(() -> rows(all) == 10);
        // The backend record is changed before the message arrives, so the reload the message
        // triggers returns the new last message and an unread count of one.
        JSONObject m3 = b.find("messages", "id", "m3");
        m3.put("msg", "{\"msg\":\"律师，我晚上八点以后有空。\",\"isRead\":0}");
        m3.put("totalNotRead", 1);
        receive("律师，我晚上八点以后有空。", "2003");
        // With no chat open, the received message stays unread.
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMessageCount());
        // Exactly one notification is posted for the message.
        assertEquals(1, shadowOf(app.getSystemService(android.app.NotificationManager.class)).size());
        // The row is found by its content text rather than by position, because the test does not
        // fix where the updated row lands. The check passes only when that row's unread badge
        // reads 1.
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < rows(all); i++) {
                if (label(row(all, i), R.id.textView_content).equals("律师，我晚上八点以后有空。")) {
                    return "1".equals(label(row(all, i), R.id.textView_xiulinum));
                }
            }
            return false;
        });
    }

    @Test
    public void agreementSentFromTheChatOpensFromItsMessage() throws Exception {
        String content = "建议先整理借条和转账记录，向被告住所地法院提起民间借贷诉讼。";
        final ListView all = list(home(), 0);
        TestSupport.waitUntil(() -> rows(all) == 10);
        tap(all, "黄磊");
        ChatActivity chat = startNext(ChatActivity.class);
        // For this client's order, the chat's right-hand action is the "send proposal" button.
        assertEquals("发送建议书", text(chat, R.id.textView_more));
        click(chat, R.id.textView_more);
        // The intent carries the message record id, and the agreement is later stored under that
        // id.
        Intent i = nextIs(AgreementSendActivity_.class);
        assertEquals("m5", i.getStringExtra("msgId"));
        final AgreementSendActivity_ send = start(AgreementSendActivity_.class, i);
        // Sending with an empty remark is refused with a toast, and the screen stays open.
        click(send, R.id.textView_more);
        assertEquals("请输入建议性内容", ShadowToast.getTextOfLatestToast());
        type(send, R.id.editText_remark, content);
        click(send, R.id.textView_more);
        // A successful send finishes the screen. The test polls because the request is
        // asynchronous.
        TestSupport.waitUntil(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The backend stored the agreement under the message id, together with the typed text and
        // the client's user id.
        JSONObject a = b.find("agreements", "msgId", "m5");
        assertEquals(content, a.getString("content"));
        assertEquals("2005", a.getString("userId"));
        final ListView conv = conversation(chat);
        // The sent agreement appears in the chat as a single message whose card shows the document
        // title.
        TestSupport.waitUntil(() -> conv.getCount() == 1);
        View row = conv.getAdapter().getView(0, null, conv);
        assertEquals("诉讼仲裁建议书", label(row, R.id.tv_name));
        row.findViewById(R.id.content).performClick();
        // Tapping the card sends an intent with a custom action and the stored agreement's id. The
        // package manager must resolve that intent to the receive screen.
        Intent open = nextIntent();
        assertEquals(a.getString("id"), open.getStringExtra("agreementid"));
        assertEquals("com.android.law.lawyer/myaction.leo", open.getAction());
        assertEquals(AgreementReceiveActivity_.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        final AgreementReceiveActivity_ r = start(AgreementReceiveActivity_.class, open);
        // The receive screen loads the content from the backend, so the test waits until it is
        // shown.
        TestSupport.waitUntil(() -> content.equals(text(r, R.id.textView_content)));
        assertEquals("诉讼仲裁建议书", text(r, R.id.textView_title));
        assertEquals("申请人：", text(r, R.id.textView_username));
    }

    @Test
    public void callsOpenWithTheClientAndHangUpOnlyWhenConnected() throws Exception {
        final ListView all = list(home(), 0);
        TestSupport.waitUntil(() -> rows(all) == 10);
        // This client's row belongs to a phone consultation, so tapping it opens the voice call
        // screen instead of a chat.
        tap(all, "陈静");
        VoiceCallUserActivity voice = startNext(VoiceCallUserActivity.class);
        EMCallManager calls = EMClient.getInstance().callManager();
        assertEquals("语音通话", text(voice, R.id.textView_title));
        assertEquals("陈静", text(voice, R.id.textView_name));
        assertEquals("电话咨询", text(voice, R.id.textView_chatname));
        // The call manager holds the client's user id as the remote party, and the order number
        // inside its JSON ext string.
        assertEquals("2003", calls.getRemoteName());
        assertFalse(calls.isVideoCall());
        assertEquals("O20261204005", JSONObject.parseObject(calls.getExt()).getString("orderNo"));
        // Hanging up clears the remote party and finishes the call screen.
        click(voice, R.id.button_hangup);
        assertNull(calls.getRemoteName());
        assertTrue(voice.isFinishing());
        tap(all, "李强");
        VideoCallUserActivity video = startNext(VideoCallUserActivity.class);
        assertEquals("视频通话", text(video, R.id.textView_title));
        assertEquals("李强", text(video, R.id.textView_name));
        assertEquals("剩余00:30:00", text(video, R.id.textView_more));
        assertEquals("2002", calls.getRemoteName());
        assertTrue(calls.isVideoCall());
        assertEquals("O20261203002", JSONObject.parseObject(calls.getExt()).getString("orderNo"));
        // A completed order starts no screen; it only shows a toast.
        tap(all, "赵磊");
        assertEquals("交易已完成", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        // With the SDK logged out, a call is refused with a "not connected" toast before any
        // screen starts.
        EMClient.getInstance().logout(true);
        tap(all, "陈静");
        assertEquals("未连接到服务器", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
    }

    @Test
    public void chatTestScreenLogsInToTheChat() throws Exception {
        // Started directly, with no app login beforehand.
        ChatTestActivity_ t = start(ChatTestActivity_.class, null);
        assertEquals("聊天测试", text(t, R.id.textView_title));
        // The screen first shows its "SDK not logged in" toast, then logs the SDK in as a fixed
        // test user.
        assertTrue(ShadowToast.showedToast("sdk没有成功登录"));
        assertTrue(EMClient.getInstance().isConnected());
        assertEquals("chatuser1", EMClient.getInstance().getCurrentUser());
        // the SDK's callback thread hands the toast to the main thread and ends
        TestSupport.waitUntil(() -> ShadowToast.showedToast("登录成功") && Thread.getAllStackTraces().values().stream()
                .noneMatch(st -> Arrays.toString(st).contains("ChatTestActivity$1.onSuccess")));
        click(t, R.id.textView_single);
        // The single-chat button opens a chat with the other fixed test user id.
        assertEquals("chatuser", nextIs(ChatActivity.class).getStringExtra("userId"));
    }
}
