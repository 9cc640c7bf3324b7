/*
 * Walks the question-and-answer screens and the law library under Robolectric against the stub
 * Backend, each test starting from TestSupport.backend() and ending with closeAll. Tests reach a
 * screen through the main screen's work tab, by starting it directly, or from the intent a
 * previous tap asked for via startNext or nextIs. The private helpers read text from an activity
 * or a row view, unwrap the ListView inside a PullToRefreshListView, fire a search through the
 * keyboard's search action, and fake a drag to page lists. Backend records are changed in place
 * before a screen loads, to shape what it shows or to make one request fail.
 */
package com.android.law.lawyer.qa;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.account.AccountSteps;
import com.android.law.lawyer.base.BaseWebActivity_;
import com.android.law.lawyer.model.response.AnswerRes;
import com.android.law.lawyer.model.response.QuestionRes;
import com.android.law.lawyer.views.home.activity.AnswerActivity_;
import com.android.law.lawyer.views.home.activity.AnswerDetailActivity_;
import com.android.law.lawyer.views.home.activity.ChinaLawActivity_;
import com.android.law.lawyer.views.home.activity.MyAnswerListActivity_;
import com.android.law.lawyer.views.home.activity.QuestionDetialActivity_;
import com.android.law.lawyer.views.home.activity.QuestionListActivity_;
import com.android.law.lawyer.views.home.activity.SearchChinaLawActivity_;
import com.android.law.lawyer.views.home.activity.SearchQuestionActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.TestSupport.waitUntil;
import static com.android.law.lawyer.account.AccountSteps.click;
import static com.android.law.lawyer.account.AccountSteps.nextIs;
import static com.android.law.lawyer.account.AccountSteps.start;
import static com.android.law.lawyer.account.AccountSteps.startNext;
import static com.android.law.lawyer.account.AccountSteps.type;
import static com.android.law.lawyer.account.AccountSteps.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: questions and answers (list, detail, answer, like, my answers, search) and the law library. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {

    /**
     * Title of question q1, the first question row in the list.
     */
    private static final String Q1 = "公司拖欠三个月工资不发，我该怎么维权？";

    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
    }

    @After
    public void tearDown() {
        AccountSteps.closeAll();
    }

    // Job 1: work tab → 善言问答 lists the questions; a row opens the question's detail with it.
    @Test
    public void questionListFromWorkTabOpensQuestion() throws Exception {
        workTab(R.id.layout_wenda);
        Activity list = startNext(QuestionListActivity_.class);
        ListView lv = list(list);
        // 11 is a first page of ten questions plus the one extra position the list holds ahead of
        // its rows; myAnswersNeedLogin shows that position alone on an empty list.
        waitUntil(() -> lv.getCount() == 11);
        // getView with a null convertView builds the row fresh from the adapter's current item.
        assertEquals("共有2条回答，点击查看", text(lv.getAdapter().getView(1, null, lv), R.id.textView_answersCount));
        lv.performItemClick(null, 1, 0);
        // nextIs returns the intent the tap asked for without starting it; its extras carry both
        // the id and the whole QuestionRes.
        Intent i = nextIs(QuestionDetialActivity_.class);
        assertEquals("q1", i.getStringExtra("questionId"));
        assertEquals(Q1, ((QuestionRes) i.getSerializableExtra("questionRes")).getTitle());
    }

    // Paging: ten a page, pull up appends the next, an empty page says so and keeps the list, pull down restarts.
    @Test
    public void questionListPages() throws Exception {
        // A null intent starts the list directly, without the work tab.
        Activity list = start(QuestionListActivity_.class, null);
        ListView lv = list(list);
        waitUntil(() -> lv.getCount() == 11);
        // Pull up loads page two, which holds two questions: 11 + 2 = 13.
        pull(list, true);
        waitUntil(() -> lv.getCount() == 13);
        pull(list, true);
        // A third page comes back empty: the toast appears and the count stays 13, so an empty
        // page does not clear the list.
        waitToast("没有更多数据");
        assertEquals(13, lv.getCount());
        // Pull down reloads page one and replaces the list, back to 11.
        pull(list, false);
        waitUntil(() -> lv.getCount() == 11);
    }

    // Job 2: the detail shows the header from the row and the question's answers; an answer opens its detail.
    @Test
    public void questionDetailShowsAnswersAndOneAnswer() throws Exception {
        ListView lv = list(start(QuestionListActivity_.class, null));
        waitUntil(() -> lv.getCount() == 11);
        lv.performItemClick(null, 1, 0);
        Activity detail = startNext(QuestionDetialActivity_.class);
        // The header comes from the QuestionRes passed in the intent, so the asker's name is there
        // at once while the answers load later.
        assertEquals("王芳", text(detail, R.id.textView_username));
        AdapterView<?> grid = detail.findViewById(R.id.gridView_answer);
        waitUntil(() -> grid.getCount() == 2);
        assertEquals("李静律师", ((AnswerRes) grid.getAdapter().getItem(0)).getLawyerName());
        grid.performItemClick(null, 0, 0);
        Activity answer = startNext(AnswerDetailActivity_.class);
        assertEquals(Q1, text(answer, R.id.textView_question));
        waitUntil(() -> text(answer, R.id.textView_content).startsWith("拖欠工资可以解除劳动合同"));
    }

    // The detail's answers come ten a page: a pull up adds the rest once, the next one finds no more.
    @Test
    public void questionDetailPagesAnswersByTen() throws Exception {
        // Ten copies of answer a1 join q1's two answers, making twelve: one full page of ten and
        // two more.
        for (int n = 0; n < 10; n++) {
            // Each copy differs from a1 only in its id, so it counts as another answer to the same
            // question.
            JSONObject a = (JSONObject) b.find("answers", "id", "a1").clone();
            a.put("id", "x" + n);
            b.list("answers").add(a);
        }
        ListView lv = list(start(QuestionListActivity_.class, null));
        waitUntil(() -> lv.getCount() == 11);
        lv.performItemClick(null, 1, 0);
        Activity detail = startNext(QuestionDetialActivity_.class);
        AdapterView<?> grid = detail.findViewById(R.id.gridView_answer);
        // The detail shows only the first ten of the twelve.
        waitUntil(() -> grid.getCount() == 10);
        pull(detail, true);
        waitUntil(() -> grid.getCount() == 12);
        // Reset so the poll below sees only a toast from the next pull, not the earlier ones.
        ShadowToast.reset();
        pull(detail, true);
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getCount());
    }

    // Job 3: 我要回答 on the detail → the answer is stored, "提交成功", and the detail and the list reload with it.
    @Test
    public void answerAQuestion() throws Exception {
        // Logged in first, since answering is behind a login.
        logIn();
        ListView lv = list(start(QuestionListActivity_.class, null));
        waitUntil(() -> lv.getCount() == 11);
        // Position 2 is the second question, which starts with one answer.
        lv.performItemClick(null, 2, 0);
        Activity detail = startNext(QuestionDetialActivity_.class);
        AdapterView<?> grid = detail.findViewById(R.id.gridView_answer);
        waitUntil(() -> grid.getCount() == 1);
        click(detail, R.id.textView_more);
        Activity answer = startNext(AnswerActivity_.class);
        assertEquals("租房押金房东拒不退还怎么办？", text(answer, R.id.textView_question));
        type(answer, R.id.editText_content, "可要求房东按合同退还押金，拒不退还的可向法院起诉。");
        click(answer, R.id.textView_more);
        // The answer screen finishes only once the backend has taken the answer, so the toast is
        // checked after it.
        waitUntil(answer::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The detail reloads on return and lists the new answer first, ahead of the older one.
        waitUntil(() -> grid.getCount() == 2);
        assertEquals("张明律师", ((AnswerRes) grid.getAdapter().getItem(0)).getLawyerName());
        // The question list reloads too; the row's answer count is the string 2.
        waitUntil(() -> "2".equals(((QuestionRes) lv.getAdapter().getItem(2)).getAnswersCount()));
    }

    // Answering needs a login (row button); an empty answer is refused on the screen.
    @Test
    public void answerNeedsLoginAndText() throws Exception {
        ListView lv = list(start(QuestionListActivity_.class, null));
        waitUntil(() -> lv.getCount() == 11);
        // Without a login the row's textView_sure asks for LoginActivity_; after logging in, the
        // same button on a freshly built row opens the answer screen.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView_sure).performClick();
        nextIs(LoginActivity_.class);
        logIn();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView_sure).performClick();
        Activity answer = startNext(AnswerActivity_.class);
        // An empty answer is refused on the screen itself, so the activity stays open.
        click(answer, R.id.textView_more);
        assertEquals("请输入回答", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
    }

    // Job 4 and 5: my answers list the lawyer's answers; a like counts; a row opens its question by id.
    @Test
    public void myAnswersLikeAndOpenQuestion() throws Exception {
        logIn();
        click(start(QuestionListActivity_.class, null), R.id.textView_myanswer);
        Activity mine = startNext(MyAnswerListActivity_.class);
        ListView lv = list(mine);
        // Two answers plus the extra position.
        waitUntil(() -> lv.getCount() == 3);
        // Position 1 is the first of the lawyer's answers, stored as a1; its like raises the
        // stored likeCount to 6.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.layout_zan).performClick();
        waitToast("点赞成功");
        assertEquals(6, b.find("answers", "id", "a1").getIntValue("likeCount"));
        lv.performItemClick(null, 1, 0);
        Intent i = nextIs(QuestionDetialActivity_.class);
        // Opened from my answers, the intent carries only the question id, so the detail must
        // fetch the question itself, which the poll on the title checks.
        assertNull(i.getSerializableExtra("questionRes"));
        Activity detail = start(QuestionDetialActivity_.class, i);
        waitUntil(() -> Q1.equals(text(detail, R.id.textView_titles)));
        AdapterView<?> grid = detail.findViewById(R.id.gridView_answer);
        waitUntil(() -> grid.getCount() == 2);
        // The second answer's like updates its item to 7, and a fresh row shows it with the 次
        // suffix.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.layout_zan).performClick();
        waitUntil(() -> "7".equals(((AnswerRes) grid.getAdapter().getItem(1)).getLikeCount()));
        assertEquals("7次", text(grid.getAdapter().getView(1, null, grid), R.id.textView_zan));
    }

    // A question opened by id that has not loaded: its answers and 我要回答 open nothing.
    @Test
    public void questionByIdNotLoadedOpensNothing() throws Exception {
        logIn();
        // Every call to this path fails, so the detail opened by id never gets its question,
        // though its answers still load.
        b.failing.add("/c_question_answer/find_questions_by_id");
        Activity detail = start(QuestionDetialActivity_.class,
                QuestionDetialActivity_.intent(RuntimeEnvironment.getApplication()).questionId("q1").get());
        AdapterView<?> grid = detail.findViewById(R.id.gridView_answer);
        waitUntil(() -> grid.getCount() == 2);
        // With no question loaded, neither an answer tap nor 我要回答 asks for an activity, so
        // nextIntent stays null.
        grid.performItemClick(null, 0, 0);
        click(detail, R.id.textView_more);
        assertNull(AccountSteps.nextIntent());
    }

    // My answers without a login: the backend's refusal is shown and the list stays empty.
    @Test
    public void myAnswersNeedLogin() throws Exception {
        Activity mine = start(MyAnswerListActivity_.class, null);
        waitToast("请先登录");
        // The list holds only the extra position and no rows.
        assertEquals(1, list(mine).getCount());
    }

    // Job 6: search questions by keyword; a hit opens the question; no hit shows the empty view.
    @Test
    public void searchQuestions() throws Exception {
        click(start(QuestionListActivity_.class, null), R.id.imageView_more);
        Activity search = startNext(SearchQuestionActivity_.class);
        ListView lv = list(search);
        // Before any keyword the search screen shows the full first page.
        waitUntil(() -> lv.getCount() == 11);
        search(search, "仲裁");
        // 仲裁 matches one question: one row plus the extra position.
        waitUntil(() -> lv.getCount() == 2);
        lv.performItemClick(null, 1, 0);
        Intent i = nextIs(QuestionDetialActivity_.class);
        assertEquals("加班不给加班费，可以申请劳动仲裁吗？", ((QuestionRes) i.getSerializableExtra("questionRes")).getTitle());
        search(search, "专利");
        // 专利 matches nothing, leaving only the extra position and the empty view shown.
        waitUntil(() -> lv.getCount() == 1);
        assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
    }

    // Job 7: work tab → 中国法律 lists the books; a book opens its page; the law search finds by keyword.
    @Test
    public void lawLibraryAndSearch() throws Exception {
        workTab(R.id.layout_chinalaw);
        Activity law = startNext(ChinaLawActivity_.class);
        ListView lv = list(law);
        // Three books plus the extra position.
        waitUntil(() -> lv.getCount() == 4);
        lv.performItemClick(null, 1, 0);
        Activity web = startNext(BaseWebActivity_.class);
        assertEquals("中华人民共和国民法典", text(web, R.id.textView_title));
        // The web view loads the download URL for the row's book, ending in its id lh1.
        assertEquals("http://203.0.113.10:8088/fo-web/download?id=lh1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(law, R.id.imageView_more);
        Activity search = startNext(SearchChinaLawActivity_.class);
        ListView found = list(search);
        waitUntil(() -> found.getCount() == 4);
        search(search, "劳动");
        waitUntil(() -> found.getCount() == 2);
        found.performItemClick(null, 1, 0);
        // nextIs reads the title and url extras that BaseWebActivity_ would receive.
        Intent i = nextIs(BaseWebActivity_.class);
        assertEquals("中华人民共和国劳动合同法", i.getStringExtra("title"));
        assertEquals("http://203.0.113.10:8088/fo-web/download?id=lh2", i.getStringExtra("url"));
    }

    /** The app's start: the main screen, then the work tab's entry with that id. */
    private static void workTab(int id) {
        // layout_main_1 switches to the work tab, whose entries carry the ids the tests pass in.
        Activity main = start(MainActivity_.class, null);
        click(main, R.id.layout_main_1);
        click(main, id);
    }

    private static void logIn() throws Exception {
        // Logs in with the account constants from AccountSteps.
        AccountSteps.login(AccountSteps.PHONE, AccountSteps.PASSWORD);
    }

    private static String text(Object root, int id) {
        // Accepts an Activity or a View, so the same helper reads screen fields and rows built by
        // getView.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static ListView list(Activity a) {
        // Counts and clicks go to the ListView the pull-to-refresh view wraps.
        return ((PullToRefreshListView) a.findViewById(R.id.pullTo_RefreshView)).getRefreshableView();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Activity a, String keyword) {
        EditText e = a.findViewById(R.id.editText_searchcf);
        e.setText(keyword);
        // onEditorAction runs the field's action listener as the keyboard's search key would.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger pull on the list, on a screen tall enough to show all of it: up (next page) or down (first page). */
    private static void pull(Activity a, boolean up) {
        View v = a.findViewById(R.id.pullTo_RefreshView);
        // Falls back to pullToRefreshScrollView on screens that lack the list's pull view.
        if (v == null) {
            v = a.findViewById(R.id.pullToRefreshScrollView);
        }
        // Measuring and laying out at 480 by 20000 makes the view tall enough to show every row,
        // so it sits at both its top and its end and a pull either way can start.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
        // Up drags from y 600 to 100, a 500-pixel pull; down runs the same span the other way.
        int[] y = up ? new int[]{600, 100} : new int[]{100, 600};
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y[0], 0));
        // A move to the midpoint before the last move gives the view a drag in progress and then
        // its end.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, (y[0] + y[1]) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, y[1], 0));
    }
}
