package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfHistoryGlDetails;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResAddObdActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResDeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResNumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortYWDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.HenglieActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.MbdkActivity;
import cn.com.solvidex.frame.ires.impl.module.disassemble.DisassembleOneClickChangeDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.disassemble.DisassembleOneClickChangeQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.disassemble.DisassembleOpticalPathDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.disassemble.DisassembleQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.SpeedInfoActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.ChangeResourceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.GlLogListActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LocalChangeResourceActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LogPreLabelDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LogPreLabelListActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LogPreLabelQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LogQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LoginLogDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.LoginLogQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.ObdLogActivity;
import cn.com.solvidex.frame.ires.impl.module.logquery.ObdLogDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.AbilityInfoActivity;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResConfirmActivity;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LineQueryActivity;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import stubserver.StubServer;
import unnamed.ResListItemObject;

/** Jobs J32-J41: changing a number's resources, second-level OBDs, panels, disassembly, resource confirmation, logs. */
public class ResChangeAndLogJobsTest extends AppTest {

    /** J32: a number's box port is changed to a free one, with a reason; its feeding terminal follows to the new port's far end, and the server keeps the change. */
    @Test
    public void j32_changeNumberBoxPortWithReason() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DisassembleOneClickChangeQueryActivity oneClick = openTile(home, "一键更改", DisassembleOneClickChangeQueryActivity.class);
        oneClick.inputEdit.setText("0571-002"); // first put onto the path WE2L-ODF3302/7 -> WE2L-3301/GF01/1, each the other's far end
        oneClick.snQueryButton.performClick();
        DisassembleOneClickChangeDetailsActivity path = next(oneClick, DisassembleOneClickChangeDetailsActivity.class);
        await(() -> path.numberDetails != null);
        path.scanButton.performClick();
        scan(path, "YZ3401");
        await(() -> path.confirmButton.getVisibility() == View.VISIBLE);
        path.confirmButton.performClick();
        await(() -> dialogShows("一键扫描更改成功"));

        ChangeResActivity query = openTile(home, "爱资源更改", ChangeResActivity.class);
        queryIn(query, R.id.change_res_number_container, "0571-002");
        ActivityController<ChangeResNumberDetailsActivity> detailsCtl = nextCtl(query, ChangeResNumberDetailsActivity.class);
        ChangeResNumberDetailsActivity details = detailsCtl.get();
        await(() -> details.response != null);
        tapRow(details, "WE2L-3301/GF01(文二路12号光分纤箱)|1");
        ChangeResDeviceDetailsActivity box = next(details, ChangeResDeviceDetailsActivity.class);
        tapRow(box, "空闲端子数");
        ChangeResPortListActivity ports = next(box, ChangeResPortListActivity.class);
        await(() -> ports.adapter.getCount() >= 1);
        tapPort(ports, "2");
        Intent[] back = new Intent[1];
        await(() -> (back[0] = shadowOf(ports).getNextStartedActivity()) != null); // after the far end is read
        detailsCtl.newIntent(back[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowOf(details, "WE2L-ODF3302|8") >= 0); // port 2's far end
        assertTrue(rowOf(details, "WE2L-3301/GF01(文二路12号光分纤箱)|2") >= 0);

        int changes = StubServer.records("change_logs").size();
        details.confirmButton.performClick(); // no reason yet: refused
        assertTrue(dialogShows("请选择更改原因"));
        assertEquals(changes, StubServer.records("change_logs").size());
        latestDialogView().findViewById(R.id.dialog_btn_confirm).performClick();

        pick(details.reasonDropDown, "配纤坏");
        tapDialog("确定"); // the old fibre is to be set broken
        details.confirmButton.performClick();
        await(() -> dialogShows("更改纤成功"));
        assertTrue(dialogShows("新光路编码为：'GL-3401-2'"));
        assertEquals("101651", record("ports", "323011").get("USING_STATE_ID"));
        assertEquals("100723", record("ports", "323028").get("USING_STATE_ID"));
        assertEquals("GL-3401-2", record("ports", "323012").get("grbm")); // the box's new terminal carries the new route

        queryIn(query, R.id.change_res_number_container, "0571-002"); // the number now runs through the new terminals
        ChangeResNumberDetailsActivity again = next(query, ChangeResNumberDetailsActivity.class);
        await(() -> again.response != null);
        assertTrue(rowOf(again, "WE2L-ODF3302(文二支局ODF)|8") >= 0 && rowOf(again, "WE2L-3301/GF01(文二路12号光分纤箱)|2") >= 0);
        tapRow(again, "子光路编码"); // it opens the new route, each device on its own new terminal
        LightRouteDetailsActivity route = next(again, LightRouteDetailsActivity.class);
        await(() -> route.adapter.getCount() > 3);
        String shown = MapAndLineQueryJobsTest.shown(route.listView);
        assertTrue(shown, shown.contains("光路编码|GL-3401-2|") && shown.contains("WE2L-ODF3302(8)|WE2L-3301/GF01(2)|"));
    }

    /** J33: a second-level OBD is entered under a fibre box, on a free port of a first-level OBD; both ports are taken, the box lists it and counts its port taken, the next one is numbered after it, and its ratio changed shows when reopened. */
    @Test
    public void j33_enterSecondLevelObd() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        LineQueryActivity query = openTile(home, "爱资源查询", LineQueryActivity.class);
        queryIn(query, R.id.local_query_row_4, "WE2L-3301/GF01");
        DeviceDetailsActivity box = next(query, DeviceDetailsActivity.class);
        longTapRow(box, "设备编码");
        chooseOption("增加OBD");
        ChangeResAddObdActivity form = next(box, ChangeResAddObdActivity.class);
        await(() -> "插片式PLC分光器".equals(form.modelDropDown.getText().toString()));
        assertEquals("WE2L-3301/GF01/OBD0001", form.codeView.getText().toString());
        form.submitButton.performClick();

        ChangeResPortListActivity boxPorts = next(form, ChangeResPortListActivity.class);
        await(() -> boxPorts.adapter.getCount() >= 1);
        tapPort(boxPorts, "1");
        ChangeResDeviceDetailsActivity feeder = next(boxPorts, ChangeResDeviceDetailsActivity.class);
        tapRow(feeder, "WE2L-ODF3302/OBD0001");
        ChangeResDeviceDetailsActivity firstLevel = next(feeder, ChangeResDeviceDetailsActivity.class);
        tapRow(firstLevel, "空闲端子数");
        ChangeResPortListActivity obdPorts = next(firstLevel, ChangeResPortListActivity.class);
        await(() -> obdPorts.adapter.getCount() >= 1);
        tapPort(obdPorts, "2");
        assertTrue(dialogShows("是否生成光路：GL-3300-2"));
        tapDialog("是");
        await(() -> dialogShows("新增二级OBD和二级主光路成功"));
        Map<String, Object> entry = last("obd_logs"); // the OBD entry log keeps the new OBD and its light route
        assertEquals("WE2L-3301/GF01/OBD0001", entry.get("obd_CODE"));
        assertEquals("GL-3300-2", entry.get("optical_CODE"));
        assertEquals("WE2L-3301/GF01", entry.get("zt_CODE"));
        assertEquals("插片式PLC分光器", entry.get("model"));
        assertEquals("100001", entry.get("user_ID")); // the entry is the user's own, and names the new OBD for its deletion
        assertEquals("WE2L-3301/GF01/OBD0001", record("devices", String.valueOf(entry.get("obd_ID"))).get("code"));
        assertEquals("100723", record("ports", "323011").get("USING_STATE_ID")); // the box port and the OBD port are taken
        assertEquals("100723", record("ports", "323032").get("USING_STATE_ID"));

        queryIn(query, R.id.local_query_row_4, "WE2L-3301/GF01"); // the box now lists it, and the next one follows it
        DeviceDetailsActivity again = next(query, DeviceDetailsActivity.class);
        tapRow(again, "WE2L-3301/GF01/OBD0001"); // its own page counts the free ports of its ratio
        DeviceDetailsActivity obd = next(again, DeviceDetailsActivity.class);
        await(() -> rowOf(obd, "空闲端子数") >= 0);
        assertEquals("8", String.valueOf(((ResListItemObject) obd.adapter.getItem(rowOf(obd, "空闲端子数"))).getContent2()));
        longTapRow(again, "WE2L-3301/GF01/OBD0001");
        assertEquals("1", String.valueOf(((ResListItemObject) again.adapter.getItem(rowOf(again, "占用端子数"))).getContent2())); // the box port it took
        chooseOption("增加OBD");
        ChangeResAddObdActivity following = next(again, ChangeResAddObdActivity.class);
        assertEquals("WE2L-3301/GF01/OBD0002", following.codeView.getText().toString());
        await(() -> "插片式PLC分光器".equals(following.modelDropDown.getText().toString()));
        following.submitButton.performClick(); // the feeder's OBD counts the port the first entry took
        ChangeResPortListActivity boxPorts2 = next(following, ChangeResPortListActivity.class);
        await(() -> boxPorts2.adapter.getCount() >= 1);
        tapPort(boxPorts2, "2");
        ChangeResDeviceDetailsActivity feeder2 = next(boxPorts2, ChangeResDeviceDetailsActivity.class);
        await(() -> rowOf(feeder2, "WE2L-ODF3302/OBD0001    1/3/") >= 0);

        longTapRow(again, "WE2L-3301/GF01/OBD0001"); // its ratio, 8 under a 1:4 OBD, may go up to 16; reopened, it shows 16
        chooseOption("修改OBD配比");
        ChangeResAddObdActivity ratio = next(again, ChangeResAddObdActivity.class);
        assertEquals("8", ratio.ratioDropDown.getText().toString());
        pick(ratio.ratioDropDown, "16");
        ratio.submitButton.performClick();
        await(() -> dialogShows("修改OBD配比成功"));
        Map<String, Object> resized = record("devices", String.valueOf(entry.get("obd_ID"))); // its counts and free ports follow the new ratio
        assertEquals("16/0/16", resized.get("devdzcount") + "/" + resized.get("devoccupycount") + "/" + resized.get("devopencount"));
        assertEquals(16, StubServer.records("ports").stream().filter(p -> resized.get("id").equals(p.get("device_id"))).count());
        queryIn(query, R.id.local_query_row_4, "WE2L-3301/GF01");
        DeviceDetailsActivity reopened = next(query, DeviceDetailsActivity.class);
        longTapRow(reopened, "WE2L-3301/GF01/OBD0001    16/0/"); // the box lists its free and taken ports as they now stand
        chooseOption("修改OBD配比");
        assertEquals("16", next(reopened, ChangeResAddObdActivity.class).ratioDropDown.getText().toString());
    }

    /** J34: from a related number's speed details the MDF row opens the device's panels, a panel its ports in use. */
    @Test
    public void j34_viewPanelUsage() {
        ChangeResNumberDetailsActivity details = changeDetailsOf(login("zhangsan", "Zs@123456"), "057188001234");
        tapRow(details, "85017788");
        SpeedInfoActivity speed = next(details, SpeedInfoActivity.class);
        tapRow(speed, "MDF横列");
        HenglieActivity panels = next(speed, HenglieActivity.class);
        await(() -> panels.adapter.getCount() >= 5);
        for (int i = 0; i < panels.adapter.getCount(); i++) {
            if ("MB-3401-02".equals(((DevBaseListAdapterItemModel) panels.adapter.getItem(i)).getTexts()[0])) {
                assertEquals("001-024", ((DevBaseListAdapterItemModel) panels.adapter.getItem(i)).getTexts()[1]);
            }
        }
        int first = 3;
        assertEquals("MB-3401-01", ((DevBaseListAdapterItemModel) panels.adapter.getItem(first)).getTexts()[0]);
        panels.onItemClick4(first);
        MbdkActivity ports = next(panels, MbdkActivity.class);
        await(() -> ports.adapter.getCount() == 3);
        assertEquals("MB-3401-01", ports.mbCodeText.getText().toString());
        assertEquals("100723", ((Map<?, ?>) ((unnamed.ResPortListItem) ports.adapter.getItem(0)).getData()).get("USING_STATE_ID"));
    }

    /** J35: during a change, an account opens its number, and an OBD port in use opens the service on it. */
    @Test
    public void j35_accountAndPortServiceDetails() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ChangeResActivity query = openTile(home, "爱资源更改", ChangeResActivity.class);
        queryIn(query, R.id.change_res_account_container, "zxm8800");
        ChangeResNumberDetailsActivity account = next(query, ChangeResNumberDetailsActivity.class);
        await(() -> account.response != null);
        assertEquals("057188001234", account.response.getSncode());

        tapRow(account, "OBD-3212(文一路88号OBD)|2");
        ChangeResDeviceDetailsActivity obd = next(account, ChangeResDeviceDetailsActivity.class);
        tapRow(obd, "占用端子数");
        ChangeResPortListActivity used = next(obd, ChangeResPortListActivity.class);
        await(() -> used.adapter.getCount() >= 1);
        tapPort(used, "2");
        ChangeResPortYWDetailActivity service = next(used, ChangeResPortYWDetailActivity.class);
        await(() -> service.response != null);
        assertEquals("057188001234", service.response.getSncode());
        assertTrue(rowOf(service, "ONU-3213|1") >= 0);
    }

    /** J36: the disassembly query shows an optical path and its link nodes. */
    @Test
    public void j36_disassemblyOpticalPathDetails() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DisassembleQueryActivity query = openTile(home, "拆机查询", DisassembleQueryActivity.class);
        query.inputEdit.setText("GL-3601");
        query.queryButton.performClick();
        DisassembleOpticalPathDetailsActivity path = next(query, DisassembleOpticalPathDetailsActivity.class);
        await(() -> path.linkNodeAdapter.getItemCount() == 2);
        assertEquals("GL-3601-01", path.subOpticalPathCodeText.getText().toString());
        assertEquals("文一网格", path.gridNameText.getText().toString());
    }

    /** J37: one-click change: a broadband number's route is moved onto the optical path of a scanned pre-made label. */
    @Test
    public void j37_oneClickChangeByPreLabel() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DisassembleOneClickChangeQueryActivity query = openTile(home, "一键更改", DisassembleOneClickChangeQueryActivity.class);
        query.inputEdit.setText("0571-002");
        query.snQueryButton.performClick();
        DisassembleOneClickChangeDetailsActivity details = next(query, DisassembleOneClickChangeDetailsActivity.class);
        await(() -> details.numberDetails != null);
        assertEquals("GL-004", details.grbmText.getText().toString()); // the route that ends on its terminal SB-001/2
        details.scanButton.performClick();
        scan(details, "YZ3601");
        await(() -> details.confirmButton.getVisibility() == View.VISIBLE);
        assertEquals(3, details.linkNodeAdapter.getItemCount());
        details.confirmButton.performClick();
        await(() -> dialogShows("一键扫描更改成功"));
        Map<String, Object> path = record("glus", "3601");
        assertEquals("ZTEGC0A10002", path.get("sncode"));
        assertEquals("100723", path.get("usingStateId"));
        query.snQueryButton.performClick(); // the number now runs over the path, whose ports are taken
        DisassembleOneClickChangeDetailsActivity again = next(query, DisassembleOneClickChangeDetailsActivity.class);
        await(() -> again.numberDetails != null);
        assertEquals("GL-3601", again.grbmText.getText().toString());
        assertEquals(3, again.routeAdapter.getItemCount());
        assertEquals("100723", record("ports", "32124").get("USING_STATE_ID"));
        assertEquals("GL-3601", record("ports", "32116").get("grbm")); // the ODF port it takes carries the path's code
    }

    /** J38: resources able to serve an address: its optical ports, then the serving device, whose code search lists its cover addresses. */
    @Test
    public void j38_resourceAbilityAtAddress() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ResConfirmActivity confirm = openTile(home, "资源确认", ResConfirmActivity.class);
        confirm.addressInput.setText("文三路103号");
        confirm.coverSearchButton.performClick();
        await(() -> confirm.addressItems.size() == 1 && "5".equals(confirm.addressItems.get(0).opticalPortCount)); // SB-002's free ports (1-1-2 carries GL-003)
        confirm.resultListView.performItemClick(null, 0, 0);
        AbilityInfoActivity ability = next(confirm, AbilityInfoActivity.class);
        await(() -> ability.ability != null);
        assertEquals("西溪网格", ability.ability.getGRIDNAME());
        ability.onItemClick4(1);
        DeviceDetailsActivity device = next(ability, DeviceDetailsActivity.class);
        await(() -> device.deviceInfo != null);
        assertEquals("SB-002", device.deviceInfo.getCode());

        confirm.fuzzyCodeInput.setText("sb-001"); // after the address search, the device's own cover addresses, each with its ability
        confirm.fuzzySearchButton.performClick();
        await(() -> confirm.entityItems.size() == 1);
        confirm.resultListView.performItemClick(null, 0, 0);
        await(() -> confirm.addressItems.size() == 2 && "2".equals(confirm.addressItems.get(1).getId()) && "0".equals(confirm.addressItems.get(1).opticalPortCount)); // SB-001 has no free port left
        confirm.resultListView.performItemClick(null, 1, 1);
        AbilityInfoActivity second = next(confirm, AbilityInfoActivity.class);
        await(() -> second.ability != null && "杭州市西湖区文三路102号".equals(second.ability.getFGFW()));
    }

    /** J38: an ability's front-display flag changed, then changed back: both saves reach the server. */
    @Test
    public void j38_frontDisplayChangedAndChangedBack() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ResConfirmActivity confirm = openTile(home, "资源确认", ResConfirmActivity.class);
        confirm.addressInput.setText("文三路103号");
        confirm.coverSearchButton.performClick();
        await(() -> confirm.addressItems.size() == 1);
        confirm.resultListView.performItemClick(null, 0, 0);
        AbilityInfoActivity ability = next(confirm, AbilityInfoActivity.class);
        await(() -> ability.ability != null);
        for (String choice : new String[]{"否", "是"}) {
            String before = String.valueOf(record("abilities", "3").get("update_time"));
            unnamed.DropdownItemModel flag = ((DevBaseListAdapterItemModel) ((unnamed.DevBaseListAdapter) ability.adapter)
                    .findItemById(ability.primaryAction)).dragListener;
            flag.showTitle = true; // its 更改 button
            flag.textGravity = java.util.Arrays.asList(flag.items).indexOf(choice);
            flag.message = choice;
            StubServer.later(1);
            ability.onSaveClicked();
            await(() -> !before.equals(String.valueOf(record("abilities", "3").get("update_time")))
                    && choice.equals(ability.ability.getIS_FRONT_DISPLAY()));
        }
    }

    /** J39: today's login log holds the login just made (no older ones), and a number's change-resource log over picked dates with its details. */
    @Test
    public void j39_loginAndChangeResourceLogs() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        LogQueryActivity logs = openTile(home, "日志查询", LogQueryActivity.class);
        logs.queryButtons[0].performClick();
        LoginLogQueryActivity logins = next(logs, LoginLogQueryActivity.class);
        await(() -> logins.adapter.getCount() >= 1);
        assertEquals(1, logins.adapter.getCount());
        assertEquals("zhangsan", ((unnamed.LogListItem) logins.adapter.getItem(0)).getUsername());
        logins.listView.performItemClick(null, 0, 0);
        LoginLogDetailsActivity visits = next(logins, LoginLogDetailsActivity.class);
        await(() -> visits.listAdapter.getCount() >= 1);

        pickDate(logs, logs.startDateViews[1], "2024-06-01");
        pickDate(logs, logs.endDateViews[1], "2024-06-30");
        logs.accountInputs[1].setText("057188001234");
        logs.queryButtons[1].performClick();
        LocalChangeResourceActivity changes = next(logs, LocalChangeResourceActivity.class);
        await(() -> changes.adapter.getCount() >= 1);
        unnamed.LogListItem change = (unnamed.LogListItem) changes.adapter.getItem(0);
        assertEquals("3901", change.getId());
        assertEquals("成功", change.getStatus());
        changes.listView.performItemClick(null, 0, 0);
        ChangeResourceDetailsActivity details = next(changes, ChangeResourceDetailsActivity.class);
        await(() -> details.adapter.getCount() == 8);
        assertEquals("端子故障", ((unnamed.BusinessNumberItem) details.adapter.getItem(1)).getValue());
        assertEquals("ODF-3211|5\nOBD-3212|2\nONU-3213|1", ((unnamed.BusinessNumberItem) details.adapter.getItem(3)).getValue());

        logs.glbmInput.setText("hzf0009");
        logs.typeDropDown.setText("光路调整");
        logs.searchButton.performClick();
        GlLogListActivity glLogs = next(logs, GlLogListActivity.class);
        await(() -> glLogs.logList.size() == 1);
        glLogs.onItemClick4(0);
        OdfHistoryGlDetails history = next(glLogs, OdfHistoryGlDetails.class);
        await(() -> history.routeInfo != null);
        assertEquals("文三路-古荡F光路09", history.routeInfo.getGrmc());
    }

    /** J40: my second-level OBD entry log; deleting the OBD takes it off the log, off its box and off its ports, which count as free again. */
    @Test
    public void j40_obdEntryLogDelete() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        LogQueryActivity logs = openTile(home, "日志查询", LogQueryActivity.class);
        pickDate(logs, logs.startDateViews[2], "2024-06-03");
        logs.queryButtons[2].performClick();
        ActivityController<ObdLogActivity> listCtl = nextCtl(logs, ObdLogActivity.class);
        ObdLogActivity list = listCtl.get();
        await(() -> obdLogRow(list, "WE2L-3302/GF02/OBD0001") >= 0);
        int row = obdLogRow(list, "WE2L-3302/GF02/OBD0001");
        list.listView.performItemClick(null, row, row);
        ObdLogDetailActivity detail = next(list, ObdLogDetailActivity.class);
        assertTrue(rowOf(detail, "主光路编码") >= 0);
        find(detail.getWindow().getDecorView(), "删除", true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogShows("是否删除：WE2L-3302/GF02/OBD0001以及对应的光路：GL-3300-3"));
        tapDialog("是");
        await(() -> dialogShows("删除二级OBD成功"));
        latestDialogView().findViewById(R.id.dialog_btn_confirm).performClick();
        listCtl.newIntent(shadowOf(detail).getNextStartedActivity());
        await(() -> list.records != null && list.adapter.getCount() == list.records.size());
        assertEquals(-1, obdLogRow(list, "WE2L-3302/GF02/OBD0001"));
        assertTrue(StubServer.records("devices").stream().noneMatch(d -> "4011".equals(d.get("id")))); // the OBD is gone with its ports,
        assertTrue(StubServer.records("ports").stream().noneMatch(p -> "4011".equals(p.get("device_id"))));
        assertEquals(List.of(), record("devices", "4012").get("globd")); // its box lists it no more, its port is free
        assertEquals("100721", record("ports", "323033").get("USING_STATE_ID"));
        assertEquals("3", record("devices", "32303").get("devopencount"));
        assertEquals("0", record("devices", "4012").get("devoccupycount"));
    }

    /** J41: the pre-made label log found by its optical path, and one record's details. */
    @Test
    public void j41_preMadeLabelLog() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        LogQueryActivity logs = openTile(home, "日志查询", LogQueryActivity.class);
        logs.preLabelIcon.performClick();
        LogPreLabelQueryActivity query = next(logs, LogPreLabelQueryActivity.class);
        query.opticalPathInput.setText("GL-004");
        query.searchButton.performClick();
        LogPreLabelListActivity list = next(query, LogPreLabelListActivity.class);
        await(() -> list.dataList != null && list.dataList.size() == 1);
        assertEquals("YZ5710001000002|文三路102号", list.dataList.get(0).getLabelInfo());
        ((cn.com.solvidex.frame.adapters.log.LogPreLabelListAdapter) list.adapter).onItemClick(0);
        LogPreLabelDetailsActivity details = next(list, LogPreLabelDetailsActivity.class);
        await(() -> "YZ5710001000002".equals(details.preLabelView.getText().toString()));
        assertEquals("0571-002", details.numberView.getText().toString());
        assertEquals("GL-004", details.opticalLineView.getText().toString()); // the route of its Z端 SB-001(2)
    }

    // --- helpers

    /** Taps a date field of the log screen and picks the day in its date picker. */
    static void pickDate(LogQueryActivity logs, TextView field, String day) throws Exception {
        field.performClick();
        logs.onDateSet(null, new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
    }

    static int obdLogRow(ObdLogActivity list, String obdCode) {
        if (list.records == null) {
            return -1;
        }
        for (int i = 0; i < list.records.size(); i++) {
            if (obdCode.equals(list.records.get(i).getObd_CODE())) {
                return i;
            }
        }
        return -1;
    }

    /** From home, the change tile's number query as far as the number's details. */
    static ChangeResNumberDetailsActivity changeDetailsOf(HomeActivity home, String number) {
        ChangeResActivity query = openTile(home, "爱资源更改", ChangeResActivity.class);
        queryIn(query, R.id.change_res_number_container, number);
        ChangeResNumberDetailsActivity details = next(query, ChangeResNumberDetailsActivity.class);
        await(() -> details.response != null);
        return details;
    }

    static void queryIn(Activity screen, int container, String text) {
        ViewGroup row = screen.findViewById(container);
        ((EditText) row.getChildAt(0)).setText(text);
        row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> ActivityController<T> nextCtl(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    static void longTapRow(IResCustomInfoActivity screen, String text) {
        await(() -> rowOf(screen, text) >= 0);
        int i = rowOf(screen, text);
        screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row of the screen's list whose first text starts with the given one. */
    static void tapRow(IResCustomInfoActivity screen, String text) {
        await(() -> rowOf(screen, text) >= 0);
        int i = rowOf(screen, text);
        screen.listView.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rowOf(IResCustomInfoActivity screen, String text) {
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            Object item = screen.adapter.getItem(i);
            if (item instanceof ResListItemObject && String.valueOf(((ResListItemObject) item).getContent1()).startsWith(text)) {
                return i;
            }
        }
        return -1;
    }

    static void tapPort(ChangeResPortListActivity screen, String dz) {
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            Object data = ((unnamed.ResPortListItem) screen.adapter.getItem(i)).getData();
            if (dz.equals(String.valueOf(((Map<?, ?>) data).get("DZ")))) {
                screen.onItemClick3(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no port " + dz);
    }

    /** Opens the drop-down and picks the entry with that text. */
    static void pick(com.beardedhen.androidbootstrap.BootstrapDropDown dropDown, String text) {
        dropDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no drop-down", popup);
        View item = find(popup.getContentView(), text, true);
        assertNotNull("no entry " + text, item);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The record a job stored last in a collection of the stand-in server. */
    static Map<String, Object> last(String collection) {
        List<Map<String, Object>> records = StubServer.records(collection);
        assertTrue(collection + " is empty", !records.isEmpty());
        return records.get(records.size() - 1);
    }

    /** A record of the stand-in server, by id. */
    static Map<String, Object> record(String collection, String id) {
        for (Map<String, Object> r : StubServer.records(collection)) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        throw new AssertionError("no " + collection + " " + id);
    }

    /** Taps the view with that text in the dialog shown last. */
    static void tapDialog(String text) {
        await(() -> find(latestDialogView(), text, true) != null);
        find(latestDialogView(), text, true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with that label in the option list the screen shows. */
    static void chooseOption(String label) {
        await(() -> list(latestDialogView()) != null);
        android.widget.AdapterView<?> list = list(latestDialogView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no option " + label);
    }

    static android.widget.AdapterView<?> list(View view) {
        if (view instanceof android.widget.AdapterView) {
            return (android.widget.AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean dialogShows(String text) {
        return find(latestDialogView(), text, false) != null;
    }

    static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The view showing that text (or, not exact, a text holding it). */
    static View find(View view, String text, boolean exact) {
        String shown = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J38: a search tapped with its inputs empty leaves the shown rows' taps as they were. */
    @Test
    public void j38_emptySearchKeepsShownRows() {
        ResConfirmActivity confirm = openTile(login("zhangsan", "Zs@123456"), "资源确认", ResConfirmActivity.class);
        confirm.fuzzyCodeInput.setText("sb-001");
        confirm.fuzzySearchButton.performClick();
        await(() -> confirm.entityItems.size() == 1);
        confirm.coverSearchButton.performClick(); // address and JXBM both empty
        confirm.resultListView.performItemClick(null, 0, 0); // still the device row: its cover addresses
        await(() -> confirm.addressItems.size() == 2);
        confirm.fuzzyCodeInput.setText("");
        confirm.fuzzySearchButton.performClick();
        confirm.resultListView.performItemClick(null, 1, 1); // still an address row
        AbilityInfoActivity ability = next(confirm, AbilityInfoActivity.class);
        await(() -> ability.ability != null && "杭州市西湖区文三路102号".equals(ability.ability.getFGFW()));
    }
}
