/*
 * Checks that, with nobody logged in, each action that needs an account opens LoginActivity
 * instead. The actions are the Me tab, the more links on the first two tabs, a row on the second
 * tab, the case list's edit button and the more link on a question's detail screen. setUp resets
 * the Backend and logs the chat client out; tearDown closes every screen.
 */
package com.android.law.lawyer.account;

import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.QuestionRes;
import com.android.law.lawyer.views.home.activity.CaseListActivity_;
import com.android.law.lawyer.views.home.activity.QuestionDetialActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.activity.MainActivity_;
import com.android.law.lawyer.views.other.fragments.Fragment_0;
import com.android.law.lawyer.views.other.fragments.Fragment_1;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.android.law.lawyer.account.AccountSteps.*;

@RunWith(RobolectricTestRunner.class)
public class GatedTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Logs the chat client out so no session carries over from an earlier test.
        EMClient.getInstance().logout(true);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    private static void opensLogin(View button) throws Exception {
        button.performClick();
        // nextIs fails if the click started a different screen, or none, within 10 s.
        nextIs(LoginActivity_.class);
    }

    @Test
    public void gatedActionsOpenLoginWhileLoggedOut() throws Exception {
        MainActivity_ main = start(MainActivity_.class, null);
        opensLogin(main.findViewById(R.id.layout_main_3));
        opensLogin(fragmentView(main, Fragment_0.class).findViewById(R.id.textView_more));
        opensLogin(fragmentView(main, Fragment_1.class).findViewById(R.id.textView_more));
        opensLogin(fragmentView(main, Fragment_1.class).findViewById(R.id.layout_lian));
        opensLogin(start(CaseListActivity_.class, null).findViewById(R.id.imageView_edit));
        // The detail screen takes a question from its intent; an id and a title are enough here.
        QuestionRes q = new QuestionRes();
        q.setId("q1");
        q.setTitle("公司拖欠工资怎么办？");
        opensLogin(start(QuestionDetialActivity_.class, QuestionDetialActivity_.intent(RuntimeEnvironment.getApplication())
                .questionRes(q).get()).findViewById(R.id.textView_more));
    }
}
