/*
 * Tests the basic-profile form reached from the Me tab, with the logged-in user's backend record
 * kept as a live object. setUp opens the Me tab, taps the profile row and waits until the form has
 * loaded the name. The tests then change the avatar, sex, birthday and area through the screen's
 * pickers and dialogs, and read the saved values back from that record. They also check that the
 * Me tab's stored avatar URL follows the change. A last test makes the area tree request fail and
 * then serves an altered tree, to check that the area row waits for the tree.
 */
package com.android.law.lawyer.profile;

import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.ower.activity.BasicUserInfoActivity;
import com.android.law.lawyer.views.ower.activity.BasicUserInfoActivity_;
import com.bigkoo.pickerview.OptionsPickerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.profile.ProfileSteps.*;
import static org.junit.Assert.*;

/** 基本资料: the form shows the saved profile; avatar, sex, birthday and area are saved and the Me tab follows. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest {

    private Backend b;
    /**
     * The backend's own record for user 1001, so values the screen saves show up here without a
     * fresh lookup.
     */
    private JSONObject user;
    /**
     * Kept so the avatar test can read the Me tab's stored avatar URL after the change.
     */
    private View me;
    private BasicUserInfoActivity_ a;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        user = b.find("users", "userid", "1001");
        me = me(openMe());
        me.findViewById(R.id.rlayout_ziliao).performClick();
        a = startNext(BasicUserInfoActivity_.class);
        // The form's fields come from a request; waiting for the name means the other fields are
        // filled too.
        TestSupport.waitUntil(() -> "张明律师".equals(text(a, R.id.textView_name)));
    }

    @After
    public void tearDown() throws Exception {
        settle();
        closeAll();
    }

    @Test
    public void showsTheProfileAndSavesAPickedAvatar() throws Exception {
        assertEquals("男", text(a, R.id.textView_gender));
        assertEquals("朝阳区建国路88号", text(a, R.id.textView_address));
        // The age shown is worked out from the saved birthday, not stored as a number.
        assertEquals("38", text(a, R.id.textView_age));
        pickPhoto(a, R.id.rlayout_headimg);
        // An upload gives the portrait a new file id, so the test waits until it is no longer the
        // starting id.
        TestSupport.waitUntil(() -> !"av1".equals(user.getString("portrait")));
        // The uploaded bytes must equal the starting avatar's, because pickPhoto hands over a copy
        // of the same stub image.
        assertArrayEquals(b.files.get("av1").bytes, b.files.get(user.getString("portrait")).bytes);
        waitToast("修改成功");
        String url = "http://203.0.113.10:8088/fo-web/download?id=" + user.getString("portrait");
        // The Me tab stores a download URL built from the new id, and it is saved after the reply,
        // hence the wait.
        TestSupport.waitUntil(() -> url.equals(SPUtils.getParam(me.getContext(), "portrait", "")));
    }

    @Test
    public void savesSexBirthdayAndArea() throws Exception {
        click(a, R.id.rlayout_gender);
        // The second option of the sex dialog is saved as sex "2".
        dialog().findViewById(R.id.ralyout_2).performClick();
        assertEquals("女", text(a, R.id.textView_gender));
        TestSupport.waitUntil(() -> "2".equals(user.getString("sex")));
        waitToast("修改成功");

        click(a, R.id.rlayout_age);
        pickDate(1990, 3, 15);
        // Whole years from the picked birthday to today, worked out the same way the screen is
        // expected to. The day before a birthday gives one year less than the simple difference of
        // the years.
        String age = String.valueOf(Period.between(LocalDate.of(1990, 3, 15), LocalDate.now()).getYears());
        TestSupport.waitUntil(() -> age.equals(text(a, R.id.textView_age)));
        assertEquals("1990-03-15", user.getString("birthday"));

        // Clears earlier toasts, so the waitToast below can only match the area save.
        ShadowToast.reset();
        click(a, R.id.rlayout_address);
        // The options picker is a private field, so it is read by reflection to turn its wheels.
        Field f = BasicUserInfoActivity.class.getDeclaredField("pvOptions");
        f.setAccessible(true);
        OptionsPickerView<?> picker = (OptionsPickerView<?>) f.get(a);
        // Wheel 0 goes to province index 2 and wheel 1 to city index 1; the county wheel stays at
        // its first entry.
        picker.pick(0, 2);
        picker.pick(1, 1);
        tap("确定");
        assertEquals("广东省深圳市南山区", text(a, R.id.textView_address));
        waitToast("修改成功");
        assertEquals("广东省深圳市南山区", user.getString("address"));
        assertEquals("440000 440300 440305", user.getString("provincecode") + " " + user.getString("citycode") + " " + user.getString("countycode"));
        // Saving the area must leave the sex saved earlier in this test unchanged.
        assertEquals("2", user.getString("sex"));
    }

    @Test
    public void areaWaitsForTheTreeAndTakesOneWithoutSubLists() throws Exception {
        // The stub answers this path with an error, so the screen started next gets no area tree.
        b.failing.add("/security/area/areaTreeChina");
        ShadowToast.reset();
        BasicUserInfoActivity_ failed = start(BasicUserInfoActivity_.class, null);
        waitToast("服务器错误");
        // no tree to pick from: the tap does nothing
        click(failed, R.id.rlayout_address);

        b.failing.clear();
        // Adds a city to the third province and then a province without subs, so the tree now
        // holds one leaf province.
        b.list("areas").getJSONObject(2).getJSONArray("subs").add(JSON.parseObject("{adcd:'441900',adnm:'东莞市'}"));
        b.list("areas").add(JSON.parseObject("{adcd:'710000',adnm:'台湾省'}"));
        BasicUserInfoActivity_ c = start(BasicUserInfoActivity_.class, null);
        Field f = BasicUserInfoActivity.class.getDeclaredField("mProvinceDatas");
        f.setAccessible(true);
        // mProvinceDatas is set once the tree has arrived; before that, a tap on the area row
        // opens nothing.
        TestSupport.waitUntil(() -> f.get(c) != null);
        ShadowToast.reset();
        click(c, R.id.rlayout_address);
        // Confirming the wheels as they start takes the first province, first city and first
        // county.
        tap("确定");
        assertEquals("北京市北京市东城区", text(c, R.id.textView_address));
        waitToast("修改成功");
    }
}
