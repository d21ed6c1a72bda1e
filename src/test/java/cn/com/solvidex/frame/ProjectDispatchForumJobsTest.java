package cn.com.solvidex.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.home.ProjectMenuActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderAssignActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderDetailsActivity;
import cn.com.solvidex.frame.module.project.ProjectplatDeptListActivity;
import cn.com.solvidex.frame.module.project.ProjectplatWorkOrderCreateActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderListActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderQueryActivity;
import cn.com.solvidex.frame.module.project.ProjectplatWorkOrderModifyActivity;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import cn.com.solvidex.frame.module.sf.SfDetailsActivity;
import cn.com.solvidex.frame.module.sf.SfListActivity;
import cn.com.solvidex.frame.module.sf.SfQueryActivity;

/** Jobs J91-J110: indoor sites, project work orders, dispatch, bandwidth change, optical check, forum, photos, infrastructure. */
public class ProjectDispatchForumJobsTest extends AppTest {

    /** J91: query indoor sites by room, open one, rename it; the list then shows the new name from the server. */
    @Test
    public void j91_indoorSiteQueryAndRename() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        SfQueryActivity query = openTile(home, "室分查改", SfQueryActivity.class);
        query.machineRoomInput.setText("文三路");
        click(query, R.id.query_btn);
        SfListActivity list = next(query, SfListActivity.class);
        try { shows(list, "室分站点1"); } catch (AssertionError e) { dump(root(list), ""); System.out.println("items " + list.adapter.getItemCount()); throw e; }
        clickText(root(list), "室分站点1");
        SfDetailsActivity details = next(list, SfDetailsActivity.class);
        shows(details, "SF-001");
        rowButton(root(details), "设备名称").performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text)).setText("文三路室分新站");
        edit.findViewById(R.id.dialog_btn_confirm).performClick();
        await(() -> has(root(details), "文三路室分新站") && has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "名称修改成功。"));

        click(query, R.id.query_btn);
        SfListActivity again = next(query, SfListActivity.class);
        shows(again, "文三路室分新站");
    }

    /** J92: from the project sub-menu, query a work order, read its details, then change its channel type in 工单修改. */
    @Test
    public void j92_workOrderQueryDetailsAndModify() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        shows(menu, "施工单位管理");
        clickText(root(menu), "工单查询");
        ProjectWorkOrderQueryActivity query = next(menu, ProjectWorkOrderQueryActivity.class);
        query.workOrderNameInput.setText("古荡");
        query.searchButton.performClick();
        ProjectWorkOrderListActivity list = next(query, ProjectWorkOrderListActivity.class);
        shows(list, "古荡小区光纤入户工程");
        clickText(root(list), "古荡小区光纤入户工程");
        ProjectWorkOrderDetailsActivity details = next(list, ProjectWorkOrderDetailsActivity.class);
        shows(details, "古荡小区FTTH改造", "光小区通道");

        clickText(root(menu), "工单修改");
        ProjectWorkOrderQueryActivity modifyQuery = next(menu, ProjectWorkOrderQueryActivity.class);
        modifyQuery.workOrderCodeInput.setText("1002");
        modifyQuery.searchButton.performClick();
        ProjectWorkOrderListActivity modifyList = next(modifyQuery, ProjectWorkOrderListActivity.class);
        shows(modifyList, "古荡小区光纤入户工程");
        clickText(root(modifyList), "古荡小区光纤入户工程");
        ProjectplatWorkOrderModifyActivity modify = next(modifyList, ProjectplatWorkOrderModifyActivity.class);
        shows(modify, "光小区通道");
        rowButton(root(modify), "通道类型").performClick();
        pick((BootstrapDropDown) find(root(modify), "光小区通道"), "绿色通道");
        modify.saveButton.performClick();
        shows(() -> latestDialog(), "属性修改成功！");

        query.searchButton.performClick();
        ProjectWorkOrderListActivity again = next(query, ProjectWorkOrderListActivity.class);
        shows(again, "古荡小区光纤入户工程");
        clickText(root(again), "古荡小区光纤入户工程");
        ProjectWorkOrderDetailsActivity changed = next(again, ProjectWorkOrderDetailsActivity.class);
        shows(changed, "绿色通道");
    }

    /** J93: create a work order (unit picked from the unit list) and see its details; assign an order waiting for entry. */
    @Test
    public void j93_createWorkOrderAndAssign() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        shows(menu, "工单创建");
        clickText(root(menu), "工单创建");
        ProjectplatWorkOrderCreateActivity create = next(menu, ProjectplatWorkOrderCreateActivity.class);
        shows(create, "请选择查询区域");
        create.nameInput.setText("文一路光缆迁改工程");
        pick(create.paperTypeDropDown, "施工图");
        pick(create.passTypeDropDown, "普通通道");
        await(() -> create.areas.length == 4);
        pick(create.areaDropDown, "西湖区");
        create.deptSelectButton.performClick();
        ProjectplatDeptListActivity depts = next(create, ProjectplatDeptListActivity.class);
        shows(depts, "二队");
        clickText(root(depts), "二队");
        shadowOf(create).receiveResult(depts.getIntent(), shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());
        create.finishDateInput.requestFocus();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 11, 31);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        create.entrustInput.setText("文一路光缆迁改");
        create.submitButton.performClick();
        shows(() -> latestDialog(), "工单创建成功");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        ProjectWorkOrderDetailsActivity created = next(create, ProjectWorkOrderDetailsActivity.class);
        shows(created, "文一路光缆迁改工程", "二队", "2024-12-31", "工单生成", "工单删除");

        clickText(root(menu), "工单指派");
        ProjectWorkOrderQueryActivity query = next(menu, ProjectWorkOrderQueryActivity.class);
        shows(query, "资料待录入");
        query.searchButton.performClick();
        ProjectWorkOrderListActivity list = next(query, ProjectWorkOrderListActivity.class);
        shows(list, "古荡小区光纤入户工程");
        clickText(root(list), "古荡小区光纤入户工程");
        ProjectWorkOrderDetailsActivity details = next(list, ProjectWorkOrderDetailsActivity.class);
        shows(details, "古荡小区FTTH改造");
        clickText(root(details), "选择工单指派人");
        ProjectWorkOrderAssignActivity assign = next(details, ProjectWorkOrderAssignActivity.class);
        shows(assign, "施工人员2");
        clickText(root(assign), "施工人员2");
        shows(() -> latestDialog(), "您确定把工单指派给：施工人员2");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        shows(() -> latestDialog(), "您的工单1002，成功指派给施工人员2");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        next(assign, ProjectWorkOrderQueryActivity.class);

        query.searchButton.performClick();
        ProjectWorkOrderListActivity waiting = next(query, ProjectWorkOrderListActivity.class);
        shows(waiting, "工单列表");
        assertFalse(has(root(waiting), "古荡小区光纤入户工程"));
    }

    // ---------------------------------------------------------------- view helpers

    /** Waits until the screen shows all the texts. */
    static void shows(Activity a, String... texts) {
        shows(() -> root(a), texts);
    }

    static void shows(java.util.function.Supplier<View> root, String... texts) {
        try {
            await(() -> {
                for (String t : texts) {
                    if (!has(root.get(), t)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            dump(root.get(), "");
            throw e;
        }
    }

    static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? new View(RuntimeEnvironment.getApplication()) : d.getWindow().getDecorView();
    }

    /** Opens the dropdown and taps the entry. */
    static void pick(BootstrapDropDown dropDown, String entry) {
        assertNotNull("no dropdown", dropDown);
        dropDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no dropdown list", popup);
        clickText(popup.getContentView(), entry);
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown text view holding the text, and for a list's row (read through its adapter) the list and position. */
    static Object[] locate(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object[] hit = locate(list.getAdapter().getView(i, null, list), text);
                if (hit != null) {
                    return new Object[]{hit[0], list, i};
                }
            }
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().contains(text)) {
            return new Object[]{v, null, null};
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Object[] hit = locate(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static TextView find(View root, String text) {
        Object[] hit = locate(root, text);
        return hit == null ? null : (TextView) hit[0];
    }

    static boolean has(View root, String text) {
        return locate(root, text) != null;
    }

    /** Taps the row (or button) that shows the text: its list row, or the nearest clickable view around it. */
    static void clickText(View root, String text) {
        Object[] hit = locate(root, text);
        if (hit == null) {
            dump(root, "");
        }
        assertNotNull("no text " + text, hit);
        if (hit[1] != null) {
            AdapterView<?> list = (AdapterView<?>) hit[1];
            int pos = (Integer) hit[2];
            list.performItemClick((View) hit[0], pos, list.getItemIdAtPosition(pos));
        } else {
            View v = (View) hit[0];
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v == null) {
                dump(root, "");
                fail("nothing to tap at " + text);
            }
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button in the row that shows the title. */
    static View rowButton(View root, String title) {
        View v = find(root, title);
        assertNotNull("no row " + title, v);
        while (v.getParent() instanceof ViewGroup) {
            v = (View) v.getParent();
            View b = firstButton(v);
            if (b != null) {
                return b;
            }
        }
        fail("no button by " + title);
        return null;
    }

    static View firstButton(View v) {
        if (v instanceof android.widget.Button) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = firstButton(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
