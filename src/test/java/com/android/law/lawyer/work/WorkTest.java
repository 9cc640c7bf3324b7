/*
 * Drives the work tab and the dispute-case screens under Robolectric, against the backend that
 * TestSupport.backend() prepares before each test. Screens are built with
 * Robolectric.buildActivity; a screen started by another is only recorded, so next() reads the
 * recorded intent, checks its target and builds that activity from it. Loads answer later, so
 * every check of arriving data goes through waitUntil. The main field ties the helpers together:
 * workTab and caseAdd set it, while next(main, …) and publish read it, so they must come after one
 * of those. The Videos provider answers media-store queries once the video test registers it.
 */
package com.android.law.lawyer.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.base.BaseWebActivity_;
import com.android.law.lawyer.model.response.CaseRes;
import com.android.law.lawyer.views.home.activity.CaseAddActivity_;
import com.android.law.lawyer.views.home.activity.CaseDetialActivity_;
import com.android.law.lawyer.views.home.activity.CaseListActivity_;
import com.android.law.lawyer.views.home.activity.FilingMsgDetialActivity_;
import com.android.law.lawyer.views.home.activity.FilingMsgListActivity_;
import com.android.law.lawyer.views.home.activity.OffMessageDetialActivity_;
import com.android.law.lawyer.views.home.activity.SearchCaseActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.adpater.SlidingTabStripAdapter;
import com.android.law.lawyer.views.other.fragments.Fragment_1;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the work tab (banner, news, notice, filings) and the dispute cases (list, detail, search, publish). */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /** The media store's answer for a picked video: one row whose _data is {@link #path}. */
    public static class Videos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // Every query gets the same single row whatever the uri or selection. The caller's
            // projection must have exactly one column, because addRow with one value for any other
            // column count throws.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * Writes change nothing: insert gives null, while delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    /** The screen a test started from (main screen or case list). */
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // Called for its setup only; the returned backend is not kept, because these tests use
        // only the seed data.
        TestSupport.backend();
    }

    private static void waitUntil(Callable<Boolean> c) throws Exception {
        TestSupport.waitUntil(c);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        // Compares against the latest toast only, so a later toast hides an earlier one.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed lawyer 1001 in through the login screen. */
    private static void login() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are filled in.
        Activity a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.editText_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.editText_pwd)).setText("123456");
        a.findViewById(R.id.textView_sure).performClick();
        // The login screen finishing is the sign that the login request succeeded.
        waitUntil(a::isFinishing);
    }

    /** The app's main screen switched to the work tab; its view once the news list has arrived. */
    private View workTab() throws Exception {
        // Kept in main so a test can later ask which screens it started.
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.layout_main_1).performClick();
        Fragment work = null;
        // The last Fragment_1 attached is taken as the work tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_1) {
                work = f;
            }
        }
        View v = work.getView();
        // The seed has two news items, so a count of 2 means the news list has arrived.
        waitUntil(() -> ((GridView) v.findViewById(R.id.gridView_message)).getCount() == 2);
        return v;
    }

    /** Opens what the screen started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Robolectric records the intent instead of launching it; reading it consumes it, so a
        // second call returns the next recorded start or null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Built from the recorded intent so the new screen sees the extras its caller put in.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static ListView rows(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
    }

    /** The case list of a tab, shown. */
    private static ListView caseRows(Activity list, int tab) throws Exception {
        ViewPager vp = list.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the case types have loaded.
        waitUntil(() -> vp.getAdapter() != null);
        vp.setCurrentItem(tab);
        // This relies on getItem returning the same fragment the pager shows, since the wait below
        // watches that fragment's view.
        Fragment f = ((SlidingTabStripAdapter) vp.getAdapter()).getItem(tab);
        waitUntil(() -> f.getView() != null);
        return rows(f.getView());
    }

    /** A finger pulling the view up past its end, on a screen tall enough to show its end. */
    private static void pullUp(View v) {
        // For a ListView the touch events go to its grandparent, the pull-to-refresh container;
        // any other view receives them itself.
        View p = v instanceof ListView ? (View) v.getParent().getParent() : v;
        // At 480 by 20000 px every row fits on screen, so the content counts as scrolled to its
        // end and an upward drag asks for more.
        p.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        p.layout(0, 0, 480, 20000);
        int[] act = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at y 600, drags up 300 px in two moves and lifts at 300, with x
        // held at 100.
        int[] y = {600, 500, 300, 300};
        for (int i = 0; i < act.length; i++) {
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, act[i], 100, y[i], 0));
        }
    }

    /** The screen opened BaseWebActivity with that title on the file's download page. */
    private static void opensWeb(Activity from, String title, String fileId) {
        Activity w = next(from, BaseWebActivity_.class);
        assertEquals(title, text(w, R.id.textView_title));
        // The page loaded is the download endpoint with the file id as its id parameter.
        assertEquals("http://203.0.113.10:8088/fo-web/download?id=" + fileId, shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bannerShowsDownloadedImagesAndAdvances() throws Exception {
        View v = workTab();
        ViewPager vp = v.findViewById(R.id.viewPager_gallery);
        waitUntil(() -> vp.getAdapter() != null);
        // The container must hold two children.
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.layout_home_wheel_container)).getChildCount());
        // banner1.png (160 px wide) from /fo-web/download, not the 64 px placeholder
        waitUntil(() -> {
            Drawable d = ((ImageView) vp.getChildAt(0)).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 160;
        });
        int shown = vp.getCurrentItem();
        // No touch is sent, so the pager advancing one page proves it moves by itself.
        waitUntil(() -> vp.getCurrentItem() == shown + 1);
    }

    @Test
    public void newsPagesAndOpensDetail() throws Exception {
        View v = workTab();
        GridView grid = v.findViewById(R.id.gridView_message);
        // A pull past the end asks for the next page; the server has none, so a toast appears and
        // the grid keeps its 2 items.
        pullUp(v.findViewById(R.id.pullToRefreshScrollView));
        toast("没有更多数据");
        assertEquals(2, grid.getCount());
        // Position 1 is the second news item; the clicked view may be null here.
        grid.performItemClick(null, 1, 0);
        Activity d = next(main, OffMessageDetialActivity_.class);
        waitUntil(() -> text(d, R.id.textView_titles).equals("平台服务费调整说明"));
        assertEquals("2026-11-20", text(d, R.id.textView_time));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_img).getVisibility());
        grid.performItemClick(null, 0, 0);
        Activity d0 = next(main, OffMessageDetialActivity_.class);
        waitUntil(() -> text(d0, R.id.textView_titles).equals("关于开展年度律师执业考核工作的通知"));
        assertEquals(View.GONE, d0.findViewById(R.id.layout_img).getVisibility());
    }

    @Test
    public void rollingNoticeShowsNewestSystemMessage() throws Exception {
        TextView t = workTab().findViewById(R.id.textView_gundong);
        // startsWith, because only the start of the notice text is checked.
        waitUntil(() -> t.getText().toString().startsWith("平台将于12月20日凌晨2点至4点进行系统维护"));
    }

    @Test
    public void filingsDotListAndDocuments() throws Exception {
        // Logged in, the filings entry opens the list; the logged-out test shows it opens login
        // instead.
        login();
        View v = workTab();
        waitUntil(() -> v.findViewById(R.id.layout_circle).getVisibility() == View.VISIBLE);
        v.findViewById(R.id.layout_lian).performClick();
        Activity list = next(main, FilingMsgListActivity_.class);
        ListView lv = rows(list.getWindow().getDecorView());
        // The count includes one non-data row at position 0, so 6 means five filings and position
        // 4 is the fourth filing, f4.
        waitUntil(() -> lv.getCount() == 6);
        View row = lv.getAdapter().getView(4, null, lv);
        assertEquals("北京市东城区人民法院", ((TextView) row.findViewById(R.id.textView_lawyer)).getText().toString());
        assertEquals("立案已通过", ((TextView) row.findViewById(R.id.textView_status)).getText().toString());
        lv.performItemClick(null, 4, 0);
        Activity d = next(list, FilingMsgDetialActivity_.class);
        assertEquals("孙丽劳动争议，已立案，待开庭", text(d, R.id.textView_casedes));
        d.findViewById(R.id.layout_shensu).performClick();
        opensWeb(d, "信息登记表", "fd1");
        d.findViewById(R.id.layout_zhengming).performClick();
        // The proof dialog lists file names; position 1 opens fd3.
        ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("工资流水.png", files.getItemAtPosition(1));
        files.performItemClick(null, 1, 0);
        opensWeb(d, "证明材料", "fd3");
        d.findViewById(R.id.layout_huizhidan).performClick();
        opensWeb(d, "缴费回执单", "fd4");
    }

    @Test
    public void filingDetailShowsEachStateAndMissingDocuments() throws Exception {
        login();
        Activity list = Robolectric.buildActivity(FilingMsgListActivity_.class).setup().get();
        ListView lv = rows(list.getWindow().getDecorView());
        waitUntil(() -> lv.getCount() == 6);
        // rows: f1 state 1, f2 0, f3 2, f4 3, f5 4
        String[] texts = {"正在审核中", "待提交", "立案已驳回", "立案已通过", "立案已通过"};
        int[] colors = {R.color._FF404A, R.color._FF404A, R.color._FF8621, R.color._19C699, R.color._19C699};
        int[] icons = {R.mipmap.shenhe_da, 0, R.mipmap.bohui_da, R.mipmap.tongguo_da, R.mipmap.tongguo_da};
        for (int i = 0; i < 5; i++) {
            // i + 1 skips the non-data row at position 0.
            lv.performItemClick(null, i + 1, 0);
            Activity d = next(list, FilingMsgDetialActivity_.class);
            TextView status = d.findViewById(R.id.textView_status);
            assertEquals(texts[i], status.getText().toString());
            // The expected colour is resolved from the resource so it matches the text colour the
            // screen set.
            assertEquals(d.getResources().getColor(colors[i]), status.getCurrentTextColor());
            Drawable icon = ((ImageView) d.findViewById(R.id.imageView_statusimg)).getDrawable();
            // getCreatedFromResId gives the resource id the drawable was loaded from.
            assertEquals(icons[i], icon == null ? 0 : shadowOf(icon).getCreatedFromResId());
            // The receipt block is shown only for the last two rows, f4 and f5.
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, d.findViewById(R.id.layout_huizhi).getVisibility());
        }
        // Position 2 is f2, the filing the three document buttons are checked on below.
        lv.performItemClick(null, 2, 0);
        Activity d = next(list, FilingMsgDetialActivity_.class);
        for (int id : new int[]{R.id.layout_shensu, R.id.layout_zhengming, R.id.layout_huizhidan}) {
            // Reset so the assertion reads the toast from this click and not one left by the
            // previous loop pass.
            ShadowToast.reset();
            d.findViewById(id).performClick();
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        }
        // None of the three clicks started a screen.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void caseTabsPageAndOpenDetail() throws Exception {
        workTab().findViewById(R.id.layout_jiufen).performClick();
        Activity cases = next(main, CaseListActivity_.class);
        ListView all = caseRows(cases, 0);
        ViewPager vp = cases.findViewById(R.id.viewPager);
        // Six tabs: "全部" first, followed by the case types.
        assertEquals(6, vp.getAdapter().getCount());
        assertEquals("全部", vp.getAdapter().getPageTitle(0));
        assertEquals("劳动争议", vp.getAdapter().getPageTitle(1));
        // One extra row is counted as above, so 11 is a first page of 10 cases and 12 adds the
        // single case left after it.
        waitUntil(() -> all.getCount() == 11);
        pullUp(all);
        waitUntil(() -> all.getCount() == 12);
        pullUp(all);
        toast("没有更多数据");
        assertEquals(12, all.getCount());
        all.performItemClick(null, 1, 0);
        Activity d = next(cases, CaseDetialActivity_.class);
        waitUntil(() -> text(d, R.id.textView_titles).equals("员工被违法解除劳动合同获双倍赔偿"));
        assertEquals("127次", text(d, R.id.textView_looks));
        assertEquals("张明律师", text(d, R.id.textView_username));
        assertEquals(View.VISIBLE, d.findViewById(R.id.imageView_img).getVisibility());
        // a type without cases shows the empty view
        ListView none = caseRows(cases, 5);
        waitUntil(() -> none.getEmptyView() != null);
        assertEquals(View.VISIBLE, none.getEmptyView().getVisibility());
    }

    @Test
    public void searchListsMatchesThatOpenDetail() throws Exception {
        Activity cases = Robolectric.buildActivity(CaseListActivity_.class).setup().get();
        cases.findViewById(R.id.imageView_more).performClick();
        Activity s = next(cases, SearchCaseActivity_.class);
        EditText box = s.findViewById(R.id.editText_searchcf);
        assertEquals("搜纠纷案例", box.getHint().toString());
        ListView lv = rows(s.getWindow().getDecorView());
        waitUntil(() -> lv.getCount() == 11);
        // The search runs on the IME search action, not on typing.
        box.setText("抚养");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 2 is the extra row plus one match; 1 further down is the extra row alone.
        waitUntil(() -> lv.getCount() == 2);
        lv.performItemClick(null, 1, 0);
        Activity d = next(s, CaseDetialActivity_.class);
        waitUntil(() -> text(d, R.id.textView_titles).equals("抚养权变更纠纷"));
        box.setText("商标侵权");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> lv.getCount() == 1 && lv.getEmptyView() != null);
    }

    /** Picks the type at that place in CaseAdd's type dialog, once the types have arrived. */
    private static void pickType(Activity add, int i) throws Exception {
        // The type list may still be empty; each failed try dismisses its dialog, so the next
        // click opens a fresh one for getLatestDialog to read. i is a position in the dialog's own
        // list, which has no extra row.
        waitUntil(() -> {
            add.findViewById(R.id.textView_type).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ListView l = d.findViewById(R.id.listView_listdialog);
            if (l.getCount() == 0) {
                d.dismiss();
                return false;
            }
            l.performItemClick(null, i, 0);
            return true;
        });
    }

    /** Logged in: the case list's "all" tab and the publish screen opened from it, title and content filled in. */
    private Activity caseAdd(int type, String title) throws Exception {
        login();
        main = Robolectric.buildActivity(CaseListActivity_.class).setup().get();
        // The list must have loaded before publishing, so that publish can later see the new case
        // take position 1.
        waitUntil(() -> caseRows(main, 0).getCount() == 11);
        main.findViewById(R.id.imageView_edit).performClick();
        Activity add = next(main, CaseAddActivity_.class);
        pickType(add, type);
        ((EditText) add.findViewById(R.id.editText_title)).setText(title);
        ((EditText) add.findViewById(R.id.editText_content)).setText("用人单位未足额缴纳社保，劳动者被迫解除合同后获经济补偿。");
        return add;
    }

    /** Publishes and waits for the list to show the new case first; returns it. */
    private CaseRes publish(Activity add, String title) throws Exception {
        // textView_more is the publish button; the add screen finishes only when publishing
        // succeeds.
        add.findViewById(R.id.textView_more).performClick();
        waitUntil(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        ListView all = caseRows(main, 0);
        // Position 1 is the first case after the extra row; the wait lasts until the refreshed
        // list puts the new case there.
        waitUntil(() -> title.equals(((CaseRes) all.getItemAtPosition(1)).getTitle()));
        return (CaseRes) all.getItemAtPosition(1);
    }

    @Test
    public void publishImageCase() throws Exception {
        // Put in the public pictures folder, where the photo picker looks for images.
        File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "evidence.png");
        pic.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/files/banner1.png"), pic.toPath());
        Activity add = caseAdd(0, "社保欠缴被迫离职获补偿");
        assertEquals("劳动争议", text(add, R.id.textView_type));
        // The add-image button opens a choice, and layout_3 picks photos; photos use request code
        // 101, video 100.
        add.findViewById(R.id.textVieW_addimg).performClick();
        add.findViewById(R.id.layout_3).performClick();
        ShadowActivity.IntentForResult r = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(101, r.requestCode);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, r.intent).setup().get();
        ((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        // Returns the picker's result to the add screen, as the system would on finishing it.
        shadowOf(add).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil(() -> add.findViewById(R.id.layout_image3).getVisibility() == View.VISIBLE);
        CaseRes k = publish(add, "社保欠缴被迫离职获补偿");
        assertEquals("image/png", k.getMedias().get(0).getFileType());
    }

    @Test
    public void publishVideoCaseGetsCoverAndVideoPage() throws Exception {
        Activity add = caseAdd(1, "视频：庭审中的证据质证");
        add.findViewById(R.id.layout_2).performClick();
        ShadowActivity.IntentForResult r = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(100, r.requestCode);
        // a picked document that the media store does not answer for
        shadowOf(add).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A7")));
        assertEquals("视频不存在，请重新选择", ShadowToast.getTextOfLatestToast());
        File video = new File(add.getCacheDir(), "hearing.mp4");
        // Writes a 2048-byte file so the path the provider returns exists on disk.
        Files.write(video.toPath(), new byte[2048]);
        Videos.path = video.getPath();
        Robolectric.setupContentProvider(Videos.class, "media");
        shadowOf(add).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        waitUntil(() -> add.findViewById(R.id.layout_image2).getVisibility() == View.VISIBLE);
        CaseRes k = publish(add, "视频：庭审中的证据质证");
        // The cover id comes from the backend's answer to the video upload.
        assertEquals("vc1", k.getMedias().get(0).getCover());
        ListView all = caseRows(main, 0);
        View videoRow = all.getAdapter().getView(1, null, all);
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.imageView_bofang).getVisibility());
        // a case without media on that row, reused, shows no play icon
        ((CaseRes) all.getItemAtPosition(2)).setMedias(null);
        assertEquals(View.GONE, all.getAdapter().getView(2, videoRow, all).findViewById(R.id.imageView_bofang).getVisibility());
        all.performItemClick(null, 1, 0);
        Activity d = next(main, CaseDetialActivity_.class);
        waitUntil(() -> text(d, R.id.textView_titles).equals("视频：庭审中的证据质证"));
        // The detail screen plays the video through a web page addressed by the media's file id.
        assertEquals("http://203.0.113.10:8088/video?id=" + k.getMedias().get(0).getFileId(),
                shadowOf((WebView) d.findViewById(R.id.webView_web)).getLastLoadedUrl());
    }

    @Test
    public void publishChecksInOrder() throws Exception {
        login();
        // Built directly, so no media is ever chosen and the last check is reached.
        Activity add = Robolectric.buildActivity(CaseAddActivity_.class).setup().get();
        View send = add.findViewById(R.id.textView_more);
        send.performClick();
        assertEquals("请选择案例类型", ShadowToast.getTextOfLatestToast());
        pickType(add, 1);
        assertEquals("婚姻家庭", text(add, R.id.textView_type));
        send.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editText_title)).setText("协议离婚后财产反悔");
        send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editText_content)).setText("离婚协议中的财产分割条款对双方有约束力。");
        send.performClick();
        assertEquals("请上传视频或图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutFilingsAndPublishOpenLogin() throws Exception {
        View v = workTab();
        v.findViewById(R.id.layout_lian).performClick();
        // Logged out, the filings entry starts login instead of the list, and the dot stays
        // hidden.
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, v.findViewById(R.id.layout_circle).getVisibility());
        Activity cases = Robolectric.buildActivity(CaseListActivity_.class).setup().get();
        cases.findViewById(R.id.imageView_edit).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(cases).getNextStartedActivity().getComponent().getClassName());
    }
}
