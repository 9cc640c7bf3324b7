/*
 * Tests the lawyer certification form reached from the Me tab. setUp logs in, opens the form and
 * waits until the saved name is loaded. One test fills every field, picks areas and five photos,
 * submits, and then checks the record the backend stored and the Me tab's status. Another test
 * feeds the form step by step and checks each refusal, and checks the four-area limit. A third
 * makes the area tree request fail and taps the area row.
 */
package com.android.law.lawyer.profile;

import android.view.View;
import android.widget.ListView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.views.ower.activity.LawyerAttestionActivity;
import com.android.law.lawyer.views.ower.activity.LawyerAttestionActivity_;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.profile.ProfileSteps.*;
import static org.junit.Assert.*;

/** 律师认证: the saved form loads, the checks refuse an incomplete one, a complete one is sent for review. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private Backend b;
    private View me;
    private LawyerAttestionActivity_ a;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        me = me(openMe());
        me.findViewById(R.id.rlayout_law).performClick();
        a = startNext(LawyerAttestionActivity_.class);
        // The saved form is loaded by request; the name arriving shows that the fields are filled.
        TestSupport.waitUntil(() -> "张明".equals(text(a, R.id.editText_name)));
    }

    @After
    public void tearDown() throws Exception {
        settle();
        closeAll();
    }

    @Test
    public void completeFormIsSentAndTheMeTabFollows() throws Exception {
        // Before editing, the field shows only the year of the saved start date.
        assertEquals("2012", text(a, R.id.textView_employmentYear));
        type(a, R.id.editText_idcard, "110105198805120017");
        type(a, R.id.editText_jigou, "明德律师事务所");
        type(a, R.id.editText_zhiyez, "11101201210012345");
        click(a, R.id.layout_employmentYear);
        pickDate(2012, 7, 1);
        // Picking a full date replaces the year with the whole date.
        assertEquals("2012-07-01", text(a, R.id.textView_employmentYear));
        click(a, R.id.layout_practiceAreas);
        ListView areas = (ListView) dialog().findViewById(R.id.blend_dialog_nextview);
        // Positions 0 and 2 are picked, and the backend later receives them as ids "1" and "3".
        areas.performItemClick(null, 0, 0);
        areas.performItemClick(null, 2, 0);
        // The dialog's cancel button closes it but keeps the picked areas.
        dialog().findViewById(R.id.blend_dialog_cancle_btn).performClick();
        assertEquals("合同纠纷,劳动纠纷", text(a, R.id.textView_practiceAreas));
        // the area tree must have come before there is an area to pick
        Field tree = LawyerAttestionActivity.class.getDeclaredField("mProvinceDatas");
        tree.setAccessible(true);
        TestSupport.waitUntil(() -> tree.get(a) != null);
        click(a, R.id.ralyout_selectarea);
        tap("确定");
        assertEquals("北京市北京市东城区", text(a, R.id.textView_area));
        // Pairs of the view that is tapped and the preview that becomes visible once that photo
        // has uploaded.
        int[][] images = {{R.id.layout_1, R.id.layout_image1}, {R.id.layout_2, R.id.layout_image2}, {R.id.layout_3, R.id.layout_image3},
                {R.id.layout_4, R.id.layout_image4}, {R.id.layout_5, R.id.layout_image5}};
        for (int[] image : images) {
            pickPhoto(a, image[0]);
            // Waiting for each preview keeps the uploads in order, so the next pick starts only
            // after the previous one is done.
            TestSupport.waitUntil(() -> a.findViewById(image[1]).getVisibility() == View.VISIBLE);
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        click(a, R.id.textView_more);
        waitToast("提交成功");
        // A successful submit finishes the screen.
        assertTrue(a.isFinishing());
        JSONObject form = b.find("certifications", "lawyerId", "1001");
        // A freshly submitted form is stored with status 0, and for that status the Me tab shows
        // the not-certified text checked at the end.
        assertEquals(0, form.getIntValue("certification"));
        assertEquals(Arrays.asList("1", "3"), form.getJSONArray("practiceAreas"));
        // The county code that goes with the first entry on each wheel, as confirmed above.
        assertEquals("110101", form.getString("countyCode"));
        // Three of the five photos go into the id photo list; the licence holds a file id that the
        // stub must have stored.
        assertEquals(3, form.getJSONArray("idPhotos").size());
        assertNotNull(b.files.get(form.getJSONArray("businessLicense").getString(0)));
        TestSupport.waitUntil(() -> "未认证".equals(text(me, R.id.textView_rzstatus)));
    }

    @Test
    public void areaWaitsForTheTree() throws Exception {
        b.failing.add("/security/area/areaTreeChina");
        ShadowToast.reset();
        LawyerAttestionActivity_ failed = start(LawyerAttestionActivity_.class, null);
        waitToast("服务器错误");
        // no tree to pick from: the tap does nothing
        click(failed, R.id.ralyout_selectarea);
    }

    @Test
    public void checksRefuseAnIncompleteForm() throws Exception {
        // A single space counts as no name.
        type(a, R.id.editText_name, " ");
        click(a, R.id.textView_more);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_name, "张明");
        click(a, R.id.textView_more);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_idcard, "110105198805120017");
        click(a, R.id.textView_more);
        // With name and id number given, the next check is the front id photo.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());

        click(a, R.id.layout_practiceAreas);
        ListView areas = (ListView) dialog().findViewById(R.id.blend_dialog_nextview);
        for (int i = 0; i < 5; i++) {
            // Five taps on the first five areas; the fifth is refused with a toast and the first
            // four stay picked.
            areas.performItemClick(null, i, 0);
        }
        assertEquals("最多选择4项", ShadowToast.getTextOfLatestToast());
        dialog().findViewById(R.id.blend_dialog_cancle_btn).performClick();
        assertEquals("合同纠纷,婚姻家庭,劳动纠纷,交通事故", text(a, R.id.textView_practiceAreas));
        // The refused submits sent nothing, so the stored status is still 1.
        assertEquals(1, b.find("certifications", "lawyerId", "1001").getIntValue("certification"));
    }
}
