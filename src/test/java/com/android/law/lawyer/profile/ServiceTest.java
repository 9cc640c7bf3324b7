/*
 * Drives the lawyer's service screens under Robolectric against the stub Backend. setUp opens the
 * Me tab and taps the service row, then waits until the first grid's first service has its price
 * list, so every test starts from a loaded MyServiceActivity_. Each test opens ServiceAddActivity_
 * from a grid tap or the more button, fills fields and saves. It then checks the toasts, the
 * backend record and the reloaded grids, reading grid items through service(). tearDown settles
 * pending work before it closes every activity.
 */
package com.android.law.lawyer.profile;

import android.view.View;
import android.widget.GridView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.TestSupport;
import com.android.law.lawyer.model.response.LawService;
import com.android.law.lawyer.views.ower.activity.MyServiceActivity_;
import com.android.law.lawyer.views.ower.activity.ServiceAddActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lawstub.Backend;

import static com.android.law.lawyer.account.AccountSteps.*;
import static com.android.law.lawyer.profile.ProfileSteps.*;
import static org.junit.Assert.*;

/** 我的服务: the lawyer's services by type; editing one or creating one saves it and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Stub backend from TestSupport; tests read its stored records, such as a service by id, to
     * see what a save wrote.
     */
    private Backend b;
    /**
     * The list screen opened in setUp; its grids gridView_list, gridView_list1 and gridView_list2
     * are read through service().
     */
    private MyServiceActivity_ list;

    @Before
    public void setUp() throws Exception {
        b = TestSupport.backend();
        // me(openMe()) gives the Me tab's root, whose rlayout_service row asks for the list;
        // startNext then starts the activity that click asked for.
        me(openMe()).findViewById(R.id.rlayout_service).performClick();
        list = startNext(MyServiceActivity_.class);
        // The tests read this item's getList() at once, so waiting for it keeps them from seeing
        // the grid before its data arrives.
        TestSupport.waitUntil(() -> service(R.id.gridView_list, 0).getList() != null);
    }

    @After
    public void tearDown() throws Exception {
        // settle() runs first so work still pending from the test finishes before closeAll tears
        // the activities down.
        settle();
        closeAll();
    }

    /**
     * i is an adapter position, so 0 is the first service shown in that grid.
     */
    private LawService.Service service(int grid, int i) {
        return (LawService.Service) ((GridView) list.findViewById(grid)).getAdapter().getItem(i);
    }

    @Test
    public void editedPricesAreSavedAndTheListReloads() throws Exception {
        // In the starting data the first service carries a price entry with this mark, the second
        // has no price list, and the layout_service section is visible.
        assertEquals("劳动、婚姻、合同纠纷在线答疑", service(R.id.gridView_list, 0).getList().get(0).getMark());
        assertNull(service(R.id.gridView_list, 1).getList());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_service).getVisibility());
        assertEquals("合同审查", service(R.id.gridView_list2, 0).getName());
        GridView grid = (GridView) list.findViewById(R.id.gridView_list);
        // A null view still reaches the grid's item listener, which opens the editor for position
        // 0.
        grid.performItemClick(null, 0, 0);
        ServiceAddActivity_ a = startNext(ServiceAddActivity_.class);
        assertEquals("编辑服务", text(a, R.id.textView_title));
        assertEquals("90", text(a, R.id.editText_price2));
        // Clearing the 30-minute price must block the save with a toast and leave the editor open.
        type(a, R.id.editText_price2, "");
        click(a, R.id.textView_more);
        assertEquals("请输入30分钟定价", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_price2, "100");
        type(a, R.id.editText_servicedes, "劳动争议、婚姻家事在线答疑");
        click(a, R.id.textView_more);
        // waitToast blocks until the save's reply shows this toast; only then are finishing and
        // the backend write checked.
        waitToast("保存成功");
        assertTrue(a.isFinishing());
        // The first grid's first service is record s2 in the backend; its charge now holds the new
        // price as a string.
        assertEquals("100", b.find("services", "id", "s2").getString("charge"));
        // The list reloads after the editor closes; polling the mark shows the grid now holds
        // fresh data.
        TestSupport.waitUntil(() -> "劳动争议、婚姻家事在线答疑".equals(service(R.id.gridView_list, 0).getList().get(0).getMark()));
    }

    @Test
    public void yearlyServiceKeepsItsQuarterlyAndMonthlyPrices() throws Exception {
        GridView grid = (GridView) list.findViewById(R.id.gridView_list1);
        grid.performItemClick(null, 0, 0);
        ServiceAddActivity_ a = startNext(ServiceAddActivity_.class);
        assertEquals("12000", text(a, R.id.editText_yearprice));
        type(a, R.id.editText_jiprice, "3500");
        type(a, R.id.editText_yueprice, "1300");
        click(a, R.id.textView_more);
        waitToast("保存成功");
        // Three entries in the reloaded yearly service mean the yearly price and both added prices
        // were stored; reopening the editor then shows they are read back.
        TestSupport.waitUntil(() -> service(R.id.gridView_list1, 0).getList().size() == 3);
        grid.performItemClick(null, 0, 0);
        a = startNext(ServiceAddActivity_.class);
        assertEquals("12000", text(a, R.id.editText_yearprice));
        assertEquals("3500", text(a, R.id.editText_jiprice));
        assertEquals("1300", text(a, R.id.editText_yueprice));
    }

    @Test
    public void newServiceNeedsNameDescriptionAndPrice() throws Exception {
        // The list's own textView_more opens the editor empty, titled 创建服务, with the
        // layout_content2 section shown.
        click(list, R.id.textView_more);
        ServiceAddActivity_ a = startNext(ServiceAddActivity_.class);
        assertEquals("创建服务", text(a, R.id.textView_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_content2).getVisibility());
        // Each click with one more field filled reaches the next check in order: title, then
        // description, then per-use price.
        click(a, R.id.textView_more);
        assertEquals("请输入项目标题", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_servicename, "代写起诉状");
        click(a, R.id.textView_more);
        assertEquals("请输入服务范围描述", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_servicedes, "根据案情起草民事起诉状一份");
        click(a, R.id.textView_more);
        assertEquals("请输入按次定价的价格", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText_numprice, "300");
        click(a, R.id.textView_more);
        waitToast("保存成功");
        // The new service joins the third grid after its single item, so the count goes from 1 to
        // 2 and it sits at position 1.
        TestSupport.waitUntil(() -> ((GridView) list.findViewById(R.id.gridView_list2)).getAdapter().getCount() == 2);
        assertEquals("代写起诉状", service(R.id.gridView_list2, 1).getName());
        assertEquals(8, service(R.id.gridView_list2, 1).getServiceType());
        assertEquals("300", service(R.id.gridView_list2, 1).getList().get(0).getCharge());
    }
}
