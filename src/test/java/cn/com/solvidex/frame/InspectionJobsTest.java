/*
 * Robolectric end-to-end tests drive the inspection screens the way a user would. Each test logs
 * in, opens a home tile or sub-menu, types into fields, taps rows and answers dialogs. It fakes
 * the scanner, camera, photo album and location fix, then checks what the screens show or reads
 * records back from the stub server. The static helpers near the end do the driving: they search
 * the view tree by type or exact text, pick drop-down entries from their popup, answer
 * startActivityForResult requests, and idle the main looper after each action so that queued
 * callbacks and dialogs exist before the next step. Saved data is checked through the app's own
 * request classes (query via PageLoader, ask via GsonRequest) or through StubServer record tables.
 */
package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionImageActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionQueryActivity;
import cn.com.solvidex.frame.service.FileUploadService;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import stubserver.StubServer;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.home.HomeRoomMenuActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomDetailInspectionActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionItemActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionItemListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspResActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionResInspOdfActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionResInspRackActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionResListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionMyTaskListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionMyTaskListActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionQueryActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionRackAbnormalActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionRackDetailActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerListFragment;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLibActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_AddActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_InputCheckActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_MyCheckListActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_handleCheckActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_MyTaskHandleActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_MyTaskListActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_NoPassCheckListActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlHiddenLib_QueryHandlerActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlInspActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlGxDetailsActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlInspPortDetailsActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlInspPortExceptionActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlInspPortListActivity;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlInspItemAdapter;
import cn.com.solvidex.frame.module.quality_control.QualityControlListActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlMyTaskActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlQueryActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlQuery_SubstationActivity;
import cn.com.solvidex.frame.module.quality_control.QualityControlRoomDetailsActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.dradatro.common.photo_upload.PhotoUploadActivity;
import java.lang.reflect.Field;
import unnamed.CoordinateConverter;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_DetailsActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_ListActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_MyTaskActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_QueryActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_RoomDetailsActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_RoomListActivity;
import android.support.v7.widget.RecyclerView;
import com.android.volley.VolleyError;
import org.json.JSONObject;
import unnamed.CommonUtils;
import unnamed.GsonRequest;
import unnamed.VolleyResponseListener;
import cn.com.solvidex.frame.module.base.DwBaseListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionEndImageActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionHistoryListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionHistoryQueryActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionImageActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionItemImageActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionItemListAvtivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionQueryActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwJRWJFInspectionContextListActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/** Jobs J82-J90: room, power-room, outsourced-maintenance, device and quality-control inspection, hidden dangers. */
public class InspectionJobsTest extends AppTest {

    /** J82: resource-room inspection from the room-inspection sub-menu down to an abnormal rack result. */
    @Test
    public void j82_resourceRoomInspectionRecordsRackAbnormality() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HomeRoomMenuActivity menu = openTile(home, "机房巡检", HomeRoomMenuActivity.class);
        RoomInspectionQueryActivity query = openSubMenu(menu, "资源机房巡检", RoomInspectionQueryActivity.class);
        // The name filter is typed before the search click so that the room list opens already
        // narrowed. The wait below only ends if the stub data has at least one room whose name
        // matches.
        query.nameInput.setText("西溪");
        query.queryButton.performClick();
        RoomListActivity rooms = next(query, RoomListActivity.class);
        // The adapter fills from a server response after the screen opens, so rows are read only
        // once the count is above zero.
        await(() -> rooms.adapter.getCount() > 0);
        tapRow(rooms, 0);

        RoomDetailInspectionActivity room = next(rooms, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        // Starting the inspection does not open the items directly. The screen first shows a
        // prompt asking for the room label, and confirming it starts the scanner that scanned()
        // answers.
        room.startButton.performClick();
        // the room asks for its label to be scanned first
        await(() -> dialogText().contains("先扫描机房二维码"));
        clickDialog(R.id.dialog_btn_confirm);
        // scanned() answers the scanner request that the confirm button started, passing this
        // payload. The item screen opening next is the sign that the screen accepted the label.
        scanned(room, "ID:203;SPEC_ID:1010000000");

        RoomInspectionItemActivity items = next(room, RoomInspectionItemActivity.class);
        // The four rows are the inspection kinds. Row 0 is the rack kind, and its title carries
        // inspected/total counts, which read 0 of 1 before any result is saved.
        await(() -> items.adapter.getCount() == 4);
        assertEquals("机架巡检（0/1）", rowTexts(items, 0)[0]);
        tapRow(items, 0);

        RoomInspectionItemListActivity racks = next(items, RoomInspectionItemListActivity.class);
        // Row index 1 is read next, so at least two rows must have loaded; waiting for more than
        // zero would not be enough.
        await(() -> racks.adapter.getCount() > 1);
        assertEquals("西溪A01机架", rowTexts(racks, 1)[1]);
        tapRow(racks, 1);

        RoomInspectionRackDetailActivity rack = next(racks, RoomInspectionRackDetailActivity.class);
        await(() -> rack.rackProperty != null);
        rack.abnormalButton.performClick();
        RoomInspectionRackAbnormalActivity abnormal = next(rack, RoomInspectionRackAbnormalActivity.class);
        await(() -> abnormal.rackProperty != null);
        // pick() opens the drop-down popup and taps the entry with exactly this text, so the label
        // must match the server's option list character for character.
        pick(abnormal.resultDropDown, "现场无此机架");
        abnormal.detailEdit.setText("机架已拆除");
        abnormal.commitButton.performClick();
        await(() -> dialogText().contains("提交成功"));

        List<String> flags = new ArrayList<>();
        // query() sends these alternating key/value pairs as form parameters through the app's
        // PageLoader. The response's toString form then carries the saved result text and its flag
        // for the assertion.
        query(abnormal, r -> flags.add(r.toString()), "METHOD", "14", "ACTION", "802", "ID", "203", "CODE", "RACK");
        await(() -> !flags.isEmpty());
        assertTrue(flags.get(0), flags.get(0).contains("现场无此机架") && flags.get(0).contains("resultflag=0"));
        query(abnormal, r -> flags.add(r.toString()), "METHOD", "14", "ACTION", "801", "ID", "201"); // room 201 counts its own racks, ODFs and devices
        // The second response is split on braces, commas and spaces so that each key=value pair
        // becomes its own token, and containsAll matches the three totals in any order. For
        // example, "{rackTotalCount=2, odfDdfTotalCount=2}" splits into an empty first token, then
        // "rackTotalCount=2" and "odfDdfTotalCount=2".
        await(() -> flags.size() > 1 && List.of(flags.get(1).split("[{}, ]+")).containsAll(List.of("rackTotalCount=2", "odfDdfTotalCount=2", "deviceTotalCount=3")));
        room.startButton.performClick(); // the room's items count the rack as inspected
        await(() -> dialogText().contains("先扫描机房二维码"));
        clickDialog(R.id.dialog_btn_confirm);
        scanned(room, "ID:203;SPEC_ID:1010000000");
        // Re-entering through the same scan builds a fresh item screen, whose counts are read
        // again from the server.
        RoomInspectionItemActivity reopened = next(room, RoomInspectionItemActivity.class);
        await(() -> reopened.adapter.getCount() == 4);
        // The rack kind now reads 1 of 1. This shows that the abnormal result submitted above
        // counts as inspected, not only normal ones.
        assertEquals("机架巡检（1/1）", rowTexts(reopened, 0)[0]);
    }

    /** J83: power-room inspection: start a task for the room, record an anomaly with its photo, fill the readings, end by scan. */
    @Test
    public void j83_powerRoomInspectionRecordsAnomalyAndEnds() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HomeRoomMenuActivity menu = openTile(home, "机房巡检", HomeRoomMenuActivity.class);
        RoomPowerInspectionQueryActivity query = openSubMenu(menu, "动力机房巡检", RoomPowerInspectionQueryActivity.class);
        // The button's label carries the count of my pending power tasks, filled in after the
        // screen loads, so the test waits for the exact text.
        await(() -> query.myTaskButton.getText().toString().equals("我的巡检任务(1)"));
        query.roomNameInput.setText("西溪");
        query.searchButton.performClick();
        RoomListActivity rooms = next(query, RoomListActivity.class);
        await(() -> rooms.adapter.getCount() > 0);
        tapRow(rooms, 0);

        RoomDetailInspectionActivity room = next(rooms, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        // The room must already carry a task id before inspecting, because the saved records are
        // read back below by that same id.
        assertNotNull(room.taskId);
        room.inspectButton.performClick();
        await(() -> dialogText().contains("先扫描机房二维码"));
        clickDialog(R.id.dialog_btn_confirm);
        scanned(room, "ID:203;SPEC_ID:1010000000");

        RoomPowerInspectionListActivity items = next(room, RoomPowerInspectionListActivity.class);
        // row() finds items by the id kept as their layout weight, not by position. This count
        // only shows that the list has loaded enough items to hold ids 17 to 21.
        await(() -> items.adapter.getCount() > 19);
        // 机房环境整洁无违章堆物情况: 否, with what was found and a photo of it
        pickInRow(items, 17, "否");
        // Answering this item negatively opens the image screen for the anomaly, which next()
        // follows.
        RoomPowerInspectionImageActivity anomaly = next(items, RoomPowerInspectionImageActivity.class);
        anomaly.contextEdit.setText("走线架下堆放废弃纸箱");
        anomaly.uploadButton.performClick();
        // The anomaly record must exist on the server, with an id, before a photo can be attached
        // to it. The confirm dialog that follows leads into the image-source choice.
        await(() -> anomaly.recordId != null);
        clickDialog(R.id.dialog_btn_confirm);
        // uploadPhoto() picks a photo from the album, runs the upload screen and the upload
        // service, and waits for the success broadcast. The screen finishes once the upload ends.
        uploadPhoto(anomaly);
        await(anomaly::isFinishing);

        // 机房走线架走线有序规整无飞线: 是
        pickInRow(items, 18, "是");
        // Readings are typed into the edit fields of items 20 and 21, looked up by item id.
        setReading(items, 20, "26");
        setReading(items, 21, "45");
        items.endInspectionButton.performClick();
        // Ending also needs the room label scanned. The refusal dialog's confirm starts the
        // scanner, and scanned() then answers it.
        await(() -> dialogText().contains("才能结束"));
        clickDialog(R.id.dialog_btn_confirm);
        scanned(items, "ID:203;SPEC_ID:1010000000");
        await(() -> dialogText().contains("巡检项保存成功"));

        List<Object> saved = new ArrayList<>();
        // The saved items are read back by the task id checked above. The assertion requires the
        // anomaly's item name in the stored result.
        query(items, saved::add, "METHOD", "14", "ACTION", "1508", "taskId", room.taskId);
        await(() -> !saved.isEmpty());
        assertTrue(saved.get(0).toString(), saved.get(0).toString().contains("机房环境整洁无违章堆物情况"));
    }

    /** J83: a task whose saved records are of other items leaves items 17 and 18 unanswered, so it cannot end. */
    @Test
    public void j83_powerItemsWithoutTheirOwnRecordStayUnanswered() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HomeRoomMenuActivity menu = openTile(home, "机房巡检", HomeRoomMenuActivity.class);
        RoomPowerInspectionQueryActivity query = openSubMenu(menu, "动力机房巡检", RoomPowerInspectionQueryActivity.class);
        await(() -> query.myTaskCount == 1);
        query.myTaskButton.performClick();
        RoomPowerInspectionMyTaskListActivity tasks = next(query, RoomPowerInspectionMyTaskListActivity.class);
        await(() -> tasks.adapter.getCount() == 2);
        tapRow(tasks, 0); // task 1 holds records of the battery and the temperature only
        RoomDetailInspectionActivity room = next(tasks, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        room.inspectButton.performClick();
        await(() -> dialogText().contains("先扫描机房二维码"));
        clickDialog(R.id.dialog_btn_confirm);
        // This scan uses room 201's label, matching the task picked from my task list rather than
        // the room used in the other tests.
        scanned(room, "ID:201;SPEC_ID:1010000000");

        RoomPowerInspectionListActivity items = next(room, RoomPowerInspectionListActivity.class);
        await(() -> items.adapter.getCount() > 19);
        // Only reading 21 is filled. Items 17 and 18 stay without an answer, so the end request is
        // refused with the empty-field message.
        setReading(items, 21, "45");
        items.endInspectionButton.performClick();
        await(() -> dialogText().contains("不能为空"));
    }

    /** J84: my room-inspection tasks: the task list opens the room on the task route; my power-inspection tasks open the room to inspect. */
    @Test
    public void j84_myInspectionTasks() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        HomeRoomMenuActivity menu = openTile(home, "机房巡检", HomeRoomMenuActivity.class);
        RoomInspectionQueryActivity query = openSubMenu(menu, "资源机房巡检", RoomInspectionQueryActivity.class);
        // Both the count in the button label and the header below come from the server after
        // loading.
        await(() -> query.myTaskButton.getText().toString().equals("我的巡检任务(2)"));
        query.myTaskButton.performClick();
        RoomInspectionMyTaskListActivity tasks = next(query, RoomInspectionMyTaskListActivity.class);
        await(() -> tasks.adapter.getCount() == 3);
        // The header shows unfinished over total, here 2 of 3, while the list holds all three
        // tasks.
        assertEquals("我的巡检任务(未完成数/总数:2/3)", tasks.getHeaderTitle());
        assertEquals("XJRW-004[西溪接入机房资源巡检]", rowTexts(tasks, 2)[0]);
        tapRow(tasks, 2);

        RoomDetailInspectionActivity room = next(tasks, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        assertEquals("西溪接入机房", room.roomProperty.getName());
        room.startButton.performClick();
        await(() -> dialogText().contains("先扫描机房二维码"));
        clickDialog(R.id.dialog_btn_confirm);
        scanned(room, "ID:203;SPEC_ID:1010000000");
        RoomInspectionItemActivity items = next(room, RoomInspectionItemActivity.class);
        await(() -> items.adapter.getCount() == 4);
        // Column 0 of row 1 is the ODF/DDF kind, with 0 of 1 inspected on this task.
        assertEquals("ODF/DDF巡检（0/1）", rowTexts(items, 1)[0]);
        // on the task route a kind not assigned to me does not open
        tapRow(items, 2);
        assertTrue(dialogText().contains("您当前没有被分配设备侧设备巡检任务"));
        clickDialog(R.id.dialog_btn_confirm);
        // The rack kind is assigned to this user, so tapping it opens the rack list instead of a
        // refusal.
        tapRow(items, 0);
        next(items, RoomInspectionItemListActivity.class);

        // A second account logs in through the legacy path, with a city argument, to see a power
        // task list with two rooms on it.
        home = StartAndAccountJobsTest.loginLegacy("lisi", "Ls@123456", "杭州市");
        menu = openTile(home, "机房巡检", HomeRoomMenuActivity.class);
        RoomPowerInspectionQueryActivity power = openSubMenu(menu, "动力机房巡检", RoomPowerInspectionQueryActivity.class);
        await(() -> power.myTaskCount == 1);
        power.roomCodeInput.setText("JF-003"); // a search opens a task on the room found
        power.searchButton.performClick();
        RoomListActivity rooms = next(power, RoomListActivity.class);
        await(() -> rooms.adapter.getCount() > 0);
        tapRow(rooms, 0);
        next(rooms, RoomDetailInspectionActivity.class);
        // The power query screen is still the one built earlier. Its my-task button opens that
        // account's task list.
        power.myTaskButton.performClick();
        RoomPowerInspectionMyTaskListActivity powerTasks = next(power, RoomPowerInspectionMyTaskListActivity.class);
        await(() -> powerTasks.adapter.getCount() == 2);
        assertEquals("古荡模块局机房[文三路局站]", rowTexts(powerTasks, 0)[0]); // the room's own site
        assertEquals("西溪接入机房[古荡局站]", rowTexts(powerTasks, 1)[0]);
        // The count field of row 1 is read from the task list's data rather than from the rendered
        // texts.
        assertEquals("1", powerTasks.taskList.get(1).count); // its devices
        assertEquals("待巡检", rowTexts(powerTasks, 0)[2]);
        tapRow(powerTasks, 0);
        RoomDetailInspectionActivity powerRoom = next(powerTasks, RoomDetailInspectionActivity.class);
        await(() -> powerRoom.roomProperty != null);
        // Opening a task from my list hands its task id to the room screen. Here the first row
        // carries id "3".
        assertEquals("3", powerRoom.taskId);
        assertEquals("古荡模块局机房", powerRoom.roomProperty.getName());
    }

    /** J86: outsourced-maintenance inspection of an access room: an abnormal item with its photo, a reading, end; its history shows the photo. */
    @Test
    public void j86_dwInspectionOfAccessRoom() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DwInspectionQueryActivity query = openTile(home, "综合代维巡检", DwInspectionQueryActivity.class);
        // The pending count loads asynchronously. Five is the number of open maintenance tasks
        // this account has in the stub data.
        await(() -> query.pendingCount == 5);
        pick(query.resourceTypeDropDown, "接入网机房");
        query.nameInput.setText("西溪");
        query.queryButton.performClick();
        DwInspectionListActivity tasks = next(query, DwInspectionListActivity.class);
        await(() -> tasks.adapter.getCount() > 0);
        // Column 0 joins the room name and code with a vertical bar.
        assertEquals("西溪接入机房|JF-003", rowTexts(tasks, 0)[0]);
        tapRow(tasks, 0);

        RoomDetailInspectionActivity room = next(tasks, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        assertEquals("代维巡检", room.inspectButton.getText().toString());
        room.inspectButton.performClick();
        DwJRWJFInspectionContextListActivity items = next(room, DwJRWJFInspectionContextListActivity.class);
        // This screen keeps its items in a second adapter. row() switches to adapter2 and
        // listView2 for DwBaseListActivity screens for the same reason.
        await(() -> items.adapter2.getCount() == 2);

        pickInRow(items, 1, "异常");
        DwInspectionImageActivity anomaly = next(items, DwInspectionImageActivity.class);
        anomaly.descriptionEdit.setText("机房后门门锁损坏");
        anomaly.saveButton.performClick();
        // Saving the description must first create the inspection record and its id. The photo is
        // then uploaded against it after the dialog is confirmed.
        await(() -> anomaly.inspectionId != null);
        clickDialog(R.id.dialog_btn_confirm);
        uploadPhoto(anomaly);
        await(anomaly::isFinishing);

        setReading(items, 2, "26");
        items.endInspectButton.performClick(); // refused: the inspection began less than 5 minutes ago
        await(() -> dialogText().contains("小于5分钟"));
        clickDialog(R.id.dialog_btn_confirm);
        // later(5) runs between the refused attempt and the accepted one. The second end request,
        // made after it, passes the time check.
        StubServer.later(5);
        items.endInspectButton.performClick();
        await(() -> dialogText().contains("巡检已完成"));
        clickDialog(R.id.dialog_btn_confirm);
        // Success sends the screen back to the task list. assertStarted() checks the next recorded
        // start is of that type.
        assertStarted(items, DwInspectionListActivity.class);

        // The history is reached from the query screen built earlier. dwHistory() waits until its
        // list has at least one row.
        DwInspectionHistoryListActivity list = dwHistory(query, "接入网机房");
        assertEquals("西溪接入机房/JF-003", rowTexts(list, 0)[0]);
        tapRow(list, 0);
        DwInspectionItemListAvtivity results = next(list, DwInspectionItemListAvtivity.class);
        // The three results are read back in the order shown. Row 1 holds the anomaly and row 2
        // the typed reading.
        await(() -> results.adapter.getCount() == 3);
        assertEquals("异常", rowTexts(results, 1)[1]);
        assertEquals("26", rowTexts(results, 2)[1]);
        tapRow(results, 1); // the anomaly with its photo
        DwInspectionItemImageActivity anomalySeen = next(results, DwInspectionItemImageActivity.class);
        assertEquals("机房后门门锁损坏", anomalySeen.descriptionEdit.getText().toString());
        // The photo list of the image view loads after the screen opens, so the test waits for
        // exactly one photo in it.
        await(() -> anomalySeen.imageLayout.items != null && anomalySeen.imageLayout.items.size() == 1);
    }

    /** J87: DW inspection history: a finished inspection, its items, the abnormal item's description and photo. */
    @Test
    public void j87_dwInspectionHistory() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DwInspectionQueryActivity query = openTile(home, "综合代维巡检", DwInspectionQueryActivity.class);
        DwInspectionHistoryListActivity list = dwHistory(query, "基站");
        assertEquals("文三路综合机房/JF-001", rowTexts(list, 0)[0]);
        // Column 3 holds the finish time as the server sent it.
        assertEquals("2024-04-20 10:15:00", rowTexts(list, 0)[3]);
        tapRow(list, 0);

        DwInspectionItemListAvtivity items = next(list, DwInspectionItemListAvtivity.class);
        await(() -> items.adapter.getCount() == 3);
        assertEquals("异常", rowTexts(items, 1)[1]);
        tapRow(items, 1);
        DwInspectionItemImageActivity abnormal = next(items, DwInspectionItemImageActivity.class);
        assertEquals("门锁锈蚀无法锁闭", abnormal.descriptionEdit.getText().toString());
        await(() -> abnormal.imageLayout.items != null && abnormal.imageLayout.items.size() == 1);

        // The items screen still answers clicks while the image screen is open above it. Its photo
        // button opens the end-photo screen.
        items.photoButton.performClick();
        next(items, DwInspectionEndImageActivity.class);
    }

    /** J88: device inspection: pick the room and the post's task, scan a device in the room, photograph it, submit an exception chosen in its drop-down. */
    @Test
    public void j88_deviceInspectionByScan() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DevInsp_QueryActivity query = openTile(home, "设备巡检", DevInsp_QueryActivity.class);
        // The task count is loaded after the query screen opens. One task must exist for the post
        // chosen below.
        await(() -> query.myTaskCount == 1);
        query.roomNameInput.setText("文三路");
        query.mQueryBtn.performClick();
        DevInsp_RoomListActivity rooms = next(query, DevInsp_RoomListActivity.class);
        await(() -> rooms.adapter.getItemCount() > 0);
        // tapItem() clicks the first view with a click listener inside the row, which may be a
        // child of the row rather than the row itself.
        tapItem(rooms.mRecyclerView, 0);
        // the room's posts with their tasks: pick one
        await(() -> dialogList() != null);
        ListView posts = dialogList();
        // The post row is rendered from the adapter and clicked. The submit text in the dialog
        // then confirms the chosen post.
        posts.getAdapter().getView(0, null, posts).performClick();
        posts.getAdapter().getView(0, null, posts);
        clickDialog(R.id.submit_tv);

        DevInsp_RoomDetailsActivity room = next(rooms, DevInsp_RoomDetailsActivity.class);
        await(() -> room.detailData != null);
        // The details load asynchronously, so the name is checked only once detailData is set.
        assertEquals("文三路综合机房", room.detailData.name);
        clickText(room, "机房内设备巡检");
        DevInsp_ListActivity devices = next(room, DevInsp_ListActivity.class);
        await(() -> devices.adapter.getItemCount() == 5); // its devices and its special devices
        await(() -> devices.titleView.getText().toString().endsWith("(2/5)")); // devices inspected, not inspections

        devices.leftButton.performClick();
        scanned(devices, "ID:33;SPEC_ID:1024600002"); // a device of another room: refused, naming its room
        await(() -> dialogText().contains("扫描的设备属于机房“西溪接入机房”"));
        // Each scan needs its own tap on the left button, because each tap starts a new scanner
        // request for scanned() to answer.
        devices.leftButton.performClick();
        scanned(devices, "ID:7901;SPEC_ID:1024600002");
        DevInsp_DetailsActivity device = next(devices, DevInsp_DetailsActivity.class);
        await(() -> device.detailData != null);
        // The first details object is kept so that a reload can be detected by identity: a new
        // object means the screen fetched the device again.
        Object shown = device.detailData;
        device.leftButton.performClick(); // no photo of it yet: the one taken is uploaded and the device shown again
        photoTaken(device);
        await(() -> device.detailData != shown);
        // Scrolling to the last item and idling makes the recycler bind it. The drop-down inside
        // it is then in the view tree for find() to reach.
        device.mRecyclerView.scrollToPosition(device.adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // find() returns the first drop-down in a depth-first walk of the recycler, which is the
        // only one bound after the scroll.
        pick(find(device.mRecyclerView, BootstrapDropDown.class), "原照片与实物不一致");
        clickText(device, "有异常");
        await(() -> dialogText().contains("设备巡检提交成功"));

        List<Object> stored = new ArrayList<>();
        // The device's stored inspection is read straight from the API path. Its toString form
        // must show the exception result and the chosen reason.
        ask("10020/4", "{\"devId\":\"7901\"}", stored::add);
        await(() -> !stored.isEmpty());
        assertTrue(stored.get(0).toString(), stored.get(0).toString().contains("resultId=exception"));
        assertTrue(stored.get(0).toString(), stored.get(0).toString().contains("原照片与实物不一致"));

        // the post's task is done: my task list shows it so, and opens the room again
        DevInsp_MyTaskActivity tasks = next(device, DevInsp_MyTaskActivity.class);
        await(() -> tasks.dataList.size() == 2);
        // State "1" marks the post's task as done in the first row of my task list.
        assertEquals("1", tasks.dataList.get(0).state);
        tapItem(tasks.mRecyclerView, 0);
        next(tasks, DevInsp_RoomDetailsActivity.class);
    }

    /** J89: quality control: find the room's second-level task, arrive (position checked, photo), inspect its items, end; my tasks list the one near it. */
    @Test
    public void j89_qualityControlRoomInspection() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        QualityControlQueryActivity query = openTile(home, "质量管控", QualityControlQueryActivity.class);
        pick(query.taskLevelDropDown, "二级质检");
        pick(query.resTypeDropDown, "机房");
        query.resNameEdit.setText("文三路");
        query.substationBtn.performClick(); // the branch, picked in the area tree where its name search finds it
        QualityControlQuery_SubstationActivity picker = next(query, QualityControlQuery_SubstationActivity.class);
        picker.nameInput.setText("文三支局");
        // The area tree loads asynchronously, and the name search only works once allAreas is set.
        await(() -> picker.allAreas != null);
        picker.nameSearchButton.performClick();
        // Robolectric only records started activities. The intent the picker sends back is
        // therefore handed by hand to the open query screen's onNewIntent, which takes the picked
        // branch from it.
        query.onNewIntent(next(picker, QualityControlQueryActivity.class).getIntent());
        query.queryBtn.performClick();
        QualityControlListActivity tasks = next(query, QualityControlListActivity.class);
        // Exactly one task must match the level, type, name and branch chosen.
        await(() -> tasks.dataList.size() == 1);
        assertEquals("文三路综合机房二级质检", tasks.dataList.get(0).task_name);
        tapItem(tasks.mRecyclerView, 0);

        QualityControlRoomDetailsActivity room = next(tasks, QualityControlRoomDetailsActivity.class);
        // The button text, with its two spaces, only appears once the room details have loaded.
        await(() -> find(room.mContainerBottom, "到场拍照  开始巡检") != null);
        // far from the room: not allowed
        locateAt(30.2900, 120.2000);
        clickText(room, "到场拍照  开始巡检");
        await(() -> dialogText().contains("不允许巡检"));
        clickDialog(R.id.dialog_btn_confirm);
        // at the room: the arrival photo, then the items
        locateAt(30.2751, 120.1561);
        clickText(room, "到场拍照  开始巡检");
        // The arrival photo answers the camera request that the click started. The item screen
        // then opens.
        photoTaken(room);
        QualityControlInspActivity items = next(room, QualityControlInspActivity.class);
        await(() -> items.adapter.getItemCount() == 2);
        // an item that does not apply here, for the reason picked: the server keeps that reason
        itemView(items.mRecyclerView, 0);
        ((QualityControlInspItemAdapter.ItemHolder) items.mRecyclerView.findViewHolderForAdapterPosition(0)).notNeedCheckBox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ListView reasons = dialogList();
        assertEquals("非电信产权", reasons.getAdapter().getItem(0));
        // Choosing reason 0 is checked on the stub server: some qc_records row must carry it as
        // its detailed description.
        reasons.performItemClick(null, 0, 0);
        await(() -> StubServer.records("qc_records").stream().anyMatch(r -> "非电信产权".equals(r.get("detailedDescription"))));

        clickText(items, "提交数据  结束巡检");
        // The first end attempt is refused because less than three minutes have passed since
        // startTime.
        await(() -> dialogText().contains("整体巡检时间未超过3分钟"));
        clickDialog(R.id.dialog_btn_confirm);
        // three minutes on the job later
        Field started = QualityControlInspActivity.class.getField("startTime");
        started.setAccessible(true);
        started.setLong(items, items.startTime - 3 * 60 * 1000);
        clickText(items, "提交数据  结束巡检");
        await(() -> dialogText().contains("提交成功"));
        clickDialog(R.id.dialog_btn_confirm);
        assertStarted(items, QualityControlListActivity.class);

        List<Object> state = new ArrayList<>();
        // Task 5's state is read back after the end; "2" is the value it must hold then.
        ask("10009/14", "{\"taskId\":\"5\"}", state::add);
        await(() -> !state.isEmpty());
        assertEquals("2", state.get(0));

        query.myTaskBtn.performClick();
        QualityControlMyTaskActivity mine = next(query, QualityControlMyTaskActivity.class);
        // The first fragment of my tasks lists the one task near the location fixed earlier.
        await(() -> mine.fragments.get(0).adapter.getItemCount() == 1);
    }

    /** J89: my second-level tasks, one a page: pulling down reloads the first page, pulling up adds the next; each pull ends. */
    @Test
    public void j89_myTasksPullDownAndUp() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        // The position is fixed before the screen opens, so the tasks near it can be listed.
        locateAt(30.2751, 120.1561);
        QualityControlQueryActivity query = openTile(home, "质量管控", QualityControlQueryActivity.class);
        query.myTaskBtn.performClick();
        QualityControlMyTaskActivity mine = next(query, QualityControlMyTaskActivity.class);
        // Fragment 1 holds the second-level tasks. Its request object exists only after it loads,
        // so the test waits before changing the page size.
        BaseRecyclerListFragment<?, ?> second = (BaseRecyclerListFragment<?, ?>) mine.fragments.get(1);
        await(() -> second.request != null);
        // With one task per page, a reload shows exactly 1 item and loading the next page makes it
        // 2. This lets the test tell the two pulls apart by count.
        second.request.pageSize = 1;
        // The refresh layout is driven as a plain View so that touch events can be dispatched to
        // it.
        View refresh = (View) second.mRefreshLayout;
        pull(refresh, 600);
        // The layout's private state must go back to "None", showing that the pull ended rather
        // than staying in a loading state.
        await(() -> second.adapter.getItemCount() == 1 && "None".equals(pullState(refresh)));
        // Scrolling far past the end puts the list at its bottom, where an upward pull loads more
        // instead of refreshing.
        second.mRecyclerView.scrollBy(0, 100000);
        // A negative drag pulls up and asks for the next page.
        pull(refresh, -250);
        await(() -> second.adapter.getItemCount() == 2 && "None".equals(pullState(refresh)));
    }

    /** Drags the refresh layout by dy and lets go. */
    static void pull(View layout, float dy) {
        // All four events share the same down time and are 10 ms apart. The gesture starts at
        // (100, 300) and moves in two steps to 300 + dy. For dy = 600 the y values are 300, 600,
        // 900 and 900; for dy = -250 they are 300, 175, 50 and 50.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        // Idling runs whatever the release queued on the main looper, such as the refresh or
        // load-more request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the layout's private state field by reflection and returns it as text.
     * getDeclaredField only looks at the runtime class itself, not its superclasses. Any
     * reflection failure is rethrown unchecked, which fails the test.
     */
    static String pullState(View layout) {
        try {
            Field state = layout.getClass().getDeclaredField("state");
            state.setAccessible(true);
            return String.valueOf(state.get(layout));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** J90: hidden dangers: report one with its photo, review it and name myself to handle it, handle it with a photo. */
    @Test
    public void j90_hiddenDangerReportedReviewedHandled() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        locateAt(30.2751, 120.1561);
        QualityControlHiddenLibActivity menu = openTile(home, "隐患库", QualityControlHiddenLibActivity.class);
        // pendingCount is set once the menu's counts have loaded. Only then do the button labels
        // carry their numbers.
        await(() -> menu.pendingCount != null);
        assertEquals("我的隐患任务（1）", menu.myHiddenTask.getText().toString());
        assertEquals("未通过审核隐患（2）", menu.noPassCheckBtn.getText().toString()); // the seeded ones rejected after handling and at input

        menu.inputHiddenBtn.performClick();
        QualityControlHiddenLib_AddActivity add = next(menu, QualityControlHiddenLib_AddActivity.class);
        await(() -> add.businessUnits != null);
        // Row 0 of the add form holds the description field, and rows 3 and 4 hold the drop-downs
        // for the sub-type and the business unit.
        find(itemView(add.mRecyclerView, 0), EditText.class).setText("文三路口杆路倾斜，拉线松脱");
        pick(find(itemView(add.mRecyclerView, 3), BootstrapDropDown.class), "倾斜");
        pick(find(itemView(add.mRecyclerView, 4), BootstrapDropDown.class), "文三营业部");
        // The left button starts the camera, which photoTaken() answers with a generated JPEG.
        add.leftButton.performClick();
        photoTaken(add);
        clickText(add, "录入");
        await(() -> dialogText().contains("提交成功，隐患已录入，待审核"));
        // The cancel button closes the success dialog.
        clickDialog(R.id.dialog_btn_cancel);

        // my review after input: name the handler
        menu.myCheckBtn.performClick();
        QualityControlHiddenLib_MyCheckListActivity reviews = next(menu, QualityControlHiddenLib_MyCheckListActivity.class);
        // The review list has two entries, the new report at index 1.
        await(() -> reviews.dataList.size() == 2);
        assertEquals("文三路口杆路倾斜，拉线松脱", reviews.dataList.get(1).name);
        tapItem(reviews.mRecyclerView, 1);
        QualityControlHiddenLib_InputCheckActivity review = next(reviews, QualityControlHiddenLib_InputCheckActivity.class);
        await(() -> review.checkResp != null);
        assertEquals("倾斜", review.checkResp.getWorkSonType());
        // The button in row 4 of the review form starts the handler search for a result.
        find(itemView(review.checkRecyclerView, 4), Button.class).performClick();
        ShadowActivity.IntentForResult pickHandler = nextForResult(review, QualityControlHiddenLib_QueryHandlerActivity.class);
        // Robolectric only records the start, so the handler screen is built by hand from the
        // captured intent. Its result is fed back to the review screen below.
        QualityControlHiddenLib_QueryHandlerActivity handlers = Robolectric.buildActivity(QualityControlHiddenLib_QueryHandlerActivity.class, pickHandler.intent).setup().get();
        handlers.nameEdit.setText("张三");
        handlers.queryBtn.performClick();
        await(() -> handlers.handlerList.size() == 1);
        tapItem(handlers.recyclerView, 0);
        // The handler screen's result code and intent, set when its row was tapped, are delivered
        // to the review screen as the answer to its request.
        shadowOf(review).receiveResult(pickHandler.intent, shadowOf(handlers).getResultCode(), shadowOf(handlers).getResultIntent());
        review.submitBtn.performClick();
        await(() -> dialogText().contains("审核提交成功"));

        // my task: handle it
        menu.myHiddenTask.performClick();
        QualityControlHiddenLib_MyTaskListActivity tasks = next(menu, QualityControlHiddenLib_MyTaskListActivity.class);
        await(() -> tasks.dataList.size() == 2);
        assertEquals("文三路口杆路倾斜，拉线松脱", tasks.dataList.get(1).name);
        tapItem(tasks.mRecyclerView, 0); // the seeded one, reported by 李四: its reviewer 张三's own phone
        QualityControlHiddenLib_MyTaskHandleActivity seeded = next(tasks, QualityControlHiddenLib_MyTaskHandleActivity.class);
        await(() -> seeded.detail != null && "13800000001".equals(seeded.detail.getMobilePhone()));
        // The second row is the report handled in this test. Its verifier must be the reviewer
        // named above.
        tapItem(tasks.mRecyclerView, 1);
        QualityControlHiddenLib_MyTaskHandleActivity handle = next(tasks, QualityControlHiddenLib_MyTaskHandleActivity.class);
        await(() -> handle.detail != null);
        assertEquals("张三", handle.detail.getVerifier());
        handle.cameraBtn.performClick();
        photoTaken(handle);
        // The camera photo is required before submit. It is uploaded as the handling photo that
        // the review below shows.
        handle.submitBtn.performClick();
        await(() -> dialogText().contains("隐患处理提交成功"));

        // it now waits for the review after handling, which shows the photo it was handled with
        menu.myCheckBtn.performClick();
        QualityControlHiddenLib_MyCheckListActivity handled = next(menu, QualityControlHiddenLib_MyCheckListActivity.class);
        await(() -> handled.dataList.size() == 2);
        // The new entry's link reads as the review after handling, rather than the one after
        // input.
        assertEquals("处理后审核", handled.dataList.get(1).getLink());
        tapItem(handled.mRecyclerView, 1);
        QualityControlHiddenLib_handleCheckActivity check = next(handled, QualityControlHiddenLib_handleCheckActivity.class);
        await(() -> check.handleCheckResp != null);
        // The handling photo loads with the check details, so exactly one must be listed.
        assertEquals(1, check.handlePhotoList.size());
        // rejected with an opinion, it waits among the hazards that did not pass
        pick(find(itemView(check.checkRecyclerView, 2), BootstrapDropDown.class), "不通过");
        find(itemView(check.checkRecyclerView, 3), EditText.class).setText("拉线仍松脱，请重新处理");
        // Rejecting with an opinion moves the report into the not-passed list, so that list grows
        // from two to three.
        check.submitBtn.performClick();
        await(() -> dialogText().contains("审核提交成功"));
        menu.noPassCheckBtn.performClick();
        QualityControlHiddenLib_NoPassCheckListActivity noPass = next(menu, QualityControlHiddenLib_NoPassCheckListActivity.class);
        await(() -> noPass.dataList.size() == 3);
        // The seeded rejected reports come first, and the new one is appended at index 2.
        assertEquals("标签脱落", noPass.dataList.get(1).name);
        assertEquals("文三路口杆路倾斜，拉线松脱", noPass.dataList.get(2).name);
    }

    /** J85: task-based resource inspection of a Wenzhou maintenance task's room: the rack list, an abnormal rack with its photo. */
    @Test
    public void j85_taskResourceInspectionOfRack() throws Exception {
        HomeActivity home = login("wangwu", "Ww@123456");
        DwInspectionQueryActivity query = openTile(home, "综合代维巡检", DwInspectionQueryActivity.class);
        pick(query.resourceTypeDropDown, "接入网机房");
        query.nameInput.setText("西溪");
        query.queryButton.performClick();
        DwInspectionListActivity tasks = next(query, DwInspectionListActivity.class);
        await(() -> tasks.adapter.getCount() > 0);
        // Column 4 shows the resource-inspection state of the task, not yet inspected here.
        assertEquals("资源巡检：未巡检", rowTexts(tasks, 0)[4]);
        tapRow(tasks, 0);

        RoomDetailInspectionActivity room = next(tasks, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        // The resource-inspection button must be visible for this account's task; the click below
        // would do nothing on a hidden button.
        assertEquals(View.VISIBLE, room.resourceInspectButton.getVisibility());
        room.resourceInspectButton.performClick();
        RoomInspResActivity kinds = next(room, RoomInspResActivity.class);
        // The rack button's label carries inspected/total counts, filled after the counts load.
        await(() -> kinds.rackButton.getText().toString().equals("机架巡检(0/1)"));
        kinds.rackButton.performClick();

        RoomInspectionResListActivity resources = next(kinds, RoomInspectionResListActivity.class);
        await(() -> resources.adapter.getCount() == 3);
        assertEquals("西溪A01机架", rowTexts(resources, 0)[0]);
        tapRow(resources, 0);
        RoomInspectionResInspRackActivity rack = next(resources, RoomInspectionResInspRackActivity.class);
        await(() -> rack.rackProperty != null);
        // Item id 103 is the result drop-down of the rack form, looked up by id through row().
        pickInRow(rack, 103, "设备规格错误");
        // no photo of the rack yet: not allowed
        rack.exceptionButton.performClick();
        await(() -> dialogText().contains("资源未关联照片"));
        clickDialog(R.id.dialog_btn_confirm);
        // The photo record count is taken before the camera runs. The wait below then needs at
        // least one new record, so an existing photo cannot satisfy it.
        int photos = StubServer.records("photos").size();
        rack.photoButton.performClick();
        photoTaken(rack);
        await(() -> StubServer.records("photos").size() > photos);
        rack.exceptionButton.performClick();
        // With a photo linked, the exception is accepted and the screen goes back to the task
        // list.
        assertStarted(rack, DwInspectionListActivity.class);

        List<Object> counts = new ArrayList<>();
        // The room's counts for this task must now include one inspected rack.
        ask("10005/17", "{\"roomId\":\"203\",\"taskId\":\"8\"}", counts::add);
        await(() -> !counts.isEmpty());
        assertTrue(counts.get(0).toString(), counts.get(0).toString().contains("rackInspCount=1"));
        List<Object> listed = new ArrayList<>();
        ask("10005/10", "{\"roomId\":\"203\",\"taskId\":\"8\"}", listed::add);
        await(() -> !listed.isEmpty());
        // The listed rack's full field string is matched, including result=0 for the exception
        // just saved.
        assertTrue(listed.get(0).toString(), listed.get(0).toString().contains("name=西溪A01机架, row_col=1/1, spec_id=1030100002, spec_name=综合机架, is_qrcode=0, result=0"));
    }

    /** J85: a resource with a QR code opens only its details on a tap; a long press inspects it with an exception only (ODF/DDF). */
    @Test
    public void j85_longPressInspectsOdfAsAbsent() throws Exception {
        HomeActivity home = login("wangwu", "Ww@123456");
        DwInspectionQueryActivity query = openTile(home, "综合代维巡检", DwInspectionQueryActivity.class);
        pick(query.resourceTypeDropDown, "接入网机房");
        query.nameInput.setText("西溪");
        query.queryButton.performClick();
        DwInspectionListActivity tasks = next(query, DwInspectionListActivity.class);
        await(() -> tasks.adapter.getCount() > 0);
        tapRow(tasks, 0);
        RoomDetailInspectionActivity room = next(tasks, RoomDetailInspectionActivity.class);
        await(() -> room.roomProperty != null);
        room.resourceInspectButton.performClick();
        RoomInspResActivity kinds = next(room, RoomInspResActivity.class);
        await(() -> kinds.odfButton.getText().toString().equals("ODF/DDF(0/1)"));
        kinds.odfButton.performClick();

        RoomInspectionResListActivity resources = next(kinds, RoomInspectionResListActivity.class);
        await(() -> resources.adapter.getCount() == 3);
        assertEquals("西溪ODF01", rowTexts(resources, 1)[0]);
        tapRow(resources, 1);
        // A plain tap on a resource with a QR code only opens its display screen, not an
        // inspection.
        assertStarted(resources, OdfDisplayActivity.class);
        // The long-press listener is called directly for position 1, the same ODF that was tapped.
        // Its confirm dialog then opens the inspection form.
        resources.listView.getOnItemLongClickListener().onItemLongClick(resources.listView, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        clickDialog(R.id.dialog_btn_confirm);
        RoomInspectionResInspOdfActivity odf = next(resources, RoomInspectionResInspOdfActivity.class);
        await(() -> odf.o != null);
        // The normal button is disabled on this route, so only an exception result can be
        // submitted.
        assertFalse(odf.normalButton.isEnabled());
        pickInRow(odf, 103, "综资有现场无");
        int photos = StubServer.records("photos").size();
        odf.cameraButton.performClick();
        photoTaken(odf);
        await(() -> StubServer.records("photos").size() > photos);
        odf.abnormalButton.performClick();
        assertStarted(odf, DwInspectionListActivity.class);

        List<Object> counts = new ArrayList<>();
        ask("10005/17", "{\"roomId\":\"203\",\"taskId\":\"8\"}", counts::add);
        await(() -> !counts.isEmpty());
        assertTrue(counts.get(0).toString(), counts.get(0).toString().contains("odfInspCount=1"));
    }

    // --- helpers

    /** Taps the sub-menu entry of that name and returns the screen it opens. */
    static <T extends Activity> T openSubMenu(HomeRoomMenuActivity menu, String name, Class<T> type) {
        // Entries are compared by their MenuModel name, and the first match wins. fail() throws,
        // so the null return after the loop is never reached.
        for (int i = 0; i < menu.menuAdapter.getCount(); i++) {
            if (name.equals(((MenuModel) menu.menuAdapter.getItem(i)).name)) {
                menu.menuGrid.performItemClick(null, i, i);
                return next(menu, type);
            }
        }
        fail("no menu " + name);
        return null;
    }

    /**
     * Clicks the row through the ListView with a null view, using the position as the id, then
     * idles so the screen's item handler and any start it makes have run.
     */
    static void tapRow(DevBaseListActivity screen, int position) {
        screen.listView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the row's display texts. If a row has no texts but carries a delete listener, that
     * listener's labels are returned instead. For example, a row with empty texts and labels {"a",
     * "b"} yields {"a", "b"}.
     */
    static String[] rowTexts(DevBaseListActivity screen, int position) {
        DevBaseListAdapterItemModel row = (DevBaseListAdapterItemModel) screen.adapter.getItem(position);
        return row.getTexts().length == 0 && row.deleteListener != null ? row.deleteListener.labels : row.getTexts();
    }

    /** The DW inspection history of one resource type, once its list has loaded. */
    static DwInspectionHistoryListActivity dwHistory(DwInspectionQueryActivity query, String type) {
        // The history query is opened from the maintenance query screen and filtered by resource
        // type. An empty result never satisfies the wait.
        query.historyButton.performClick();
        DwInspectionHistoryQueryActivity history = next(query, DwInspectionHistoryQueryActivity.class);
        pick(history.resourceDropDown, type);
        history.queryButton.performClick();
        DwInspectionHistoryListActivity list = next(history, DwInspectionHistoryListActivity.class);
        await(() -> list.adapter.getCount() > 0);
        return list;
    }

    /**
     * Returns the message of the latest dialog only while it is showing. It returns "" when there
     * is no dialog, the dialog is hidden, or it has no message view. Since "".contains(x) is false
     * for any non-empty x, await checks on this text keep waiting until the right dialog appears.
     */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(R.id.dialog_message_text);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Clicks a button in the most recently created dialog, found by view id. The test fails if
     * there is no dialog or no such button, and the click's effects run before returning.
     */
    static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = dialog.findViewById(id);
        assertNotNull("no dialog button", button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scanner the screen started hands back the label it read. */
    static void scanned(Activity from, String label) {
        // The scanner request is taken from the screen's for-result starts, skipping starts of
        // other types. The label goes back under the "data" extra with RESULT_OK.
        ShadowActivity.IntentForResult request = nextForResult(from, ScanCodeActivity.class);
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rendered row of the list item with that id (the layout weight the screen gave it). */
    static View row(DevBaseListActivity screen, int id) {
        // Screens derived from DwBaseListActivity show their items in the second adapter and list,
        // so both are switched together.
        ListAdapter adapter = screen instanceof DwBaseListActivity ? ((DwBaseListActivity) screen).adapter2 : screen.adapter;
        ListView list = screen instanceof DwBaseListActivity ? ((DwBaseListActivity) screen).listView2 : screen.listView;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The item id is kept in the item's layout weight. The first item with that weight is
            // rendered as a new view with no convertView, and that view is returned. The test
            // fails if no item has the id.
            if (((DevBaseListAdapterItemModel) adapter.getItem(i)).getLayoutWeight() == id) {
                return adapter.getView(i, null, list);
            }
        }
        fail("no row " + id);
        return null;
    }

    /** Picks the answer in the drop-down of the list item with that id. */
    static void pickInRow(DevBaseListActivity screen, int id, String answer) {
        pick(find(row(screen, id), BootstrapDropDown.class), answer);
    }

    /** Types the value into the edit field of the list item with that id. */
    static void setReading(DevBaseListActivity screen, int id, String value) {
        find(row(screen, id), EditText.class).setText(value);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, including the
     * root itself, or null if none is found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's position fix, handed to the app's own AMap listener as the location SDK would (GCJ-02). */
    static void locateAt(double wgsLatitude, double wgsLongitude) {
        // The fix is given in WGS-84 and converted to GCJ-02 before it reaches the listener. Note
        // that the converter takes longitude first.
        LatLng gcj = CoordinateConverter.toGcj02(wgsLongitude, wgsLatitude);
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        location.setProvince("浙江省");
        location.setCity("杭州市");
        location.setDistrict("西湖区");
        // Province, city and district are fixed values. The location goes straight to the app
        // manager's listener, so screens that read it see this fix at once.
        MyApplication.getInstance().getAppManager().locationListener.onLocationChanged(location);
    }

    /** A photo the camera took. */
    static File photoFile() throws Exception {
        // Writes a 40 by 30 ARGB bitmap as a JPEG at quality 80 into a new temp file, giving each
        // call its own real image file.
        File file = File.createTempFile("insp", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** Picks a photo from the album in the screen's image-source dialog and uploads it, as the app's upload service does. */
    static void uploadPhoto(Activity screen) throws Exception {
        // The album entry is chosen from the screen's image-source list dialog. The screen's
        // photo-selector request is then answered with one PhotoModel.
        chooseOption("从相册选取");
        ShadowActivity.IntentForResult pick = nextForResult(screen, PhotoSelectorActivity.class);
        File file = photoFile();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(file.getName(), file.getAbsolutePath(), true));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("IMAGES_MODLE", photos));
        shadowOf(Looper.getMainLooper()).idle();

        // The upload screen is built by hand from the captured intent, because Robolectric only
        // records the start. Its submit click starts the upload service.
        ShadowActivity.IntentForResult upload = nextForResult(screen, ImageUploadActivity.class);
        ImageUploadActivity uploader = Robolectric.buildActivity(ImageUploadActivity.class, upload.intent).setup().get();
        uploader.submitButton.performClick();
        Intent service;
        // Started services are drained in order until the upload service's intent is found. The
        // test fails when the queue runs out first.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no upload service", service);
        } while (!FileUploadService.class.getName().equals(service.getComponent().getClassName()));
        // The screen receives RESULT_OK with no data for its upload request before the service
        // runs.
        shadowOf(screen).receiveResult(upload.intent, Activity.RESULT_OK, null);
        // The service is created and given its start command with flags 0 and start id 1, using
        // the intent captured above.
        Robolectric.buildService(FileUploadService.class, service).create().startCommand(0, 1);
        final boolean[] done = new boolean[1];
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is or-ed so that once a SUCCESS broadcast is seen, it stays true even
                // if later broadcasts carry another state.
                done[0] |= "SUCCESS".equals(intent.getStringExtra("UPLOAD_STATE"));
            }
        }, new IntentFilter("ACTION_IMAGE_UPLOAD"));
        await(() -> done[0]);
        // Three seconds of main-looper time are run so that delayed work after the upload, such as
        // the screen finishing, takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> type) {
        // screens started earlier (and already followed) are passed over
        final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Each pass of the wait takes the next for-result start off the queue. Starts of other
        // types are dropped until one matches the class.
        await(() -> (request[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && type.getName().equals(request[0].intent.getComponent().getClassName()));
        // One entry is also taken from the plain started-activity queue, which records the same
        // start. This keeps later next() and assertStarted() calls from seeing it again.
        shadowOf(from).getNextStartedActivity();
        return request[0];
    }

    /** Picks the entry with that label in the list dialog the screen shows. */
    static void chooseOption(String label) {
        // Idling first lets a dialog that the previous action queued be created before the latest
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Options are compared by String.valueOf of each adapter item. The first exact match is
        // clicked, and the test fails if none matches.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        assertNotNull("no option list", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no option " + label);
    }

    /** Opens the drop-down and taps the entry with that text. */
    static void pick(BootstrapDropDown dropDown, String text) {
        dropDown.performClick();
        // The popup is the latest one the shadow application recorded, the one that the click on
        // the drop-down opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no drop-down", popup);
        View entry = find(popup.getContentView(), text);
        assertNotNull("no entry " + text, entry);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals the given string
     * exactly, including the root. It returns null if none is found.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Reads records back from a JSON endpoint through the app's own request class. */
    static void ask(String path, String body, Result result) {
        try {
            // The path is turned into the full API address by the app's helper, and the body
            // string is parsed as the JSON request body. A malformed body throws here and is
            // rethrown unchecked.
            new GsonRequest<Object>(Object.class, CommonUtils.getApiUrl(path), new JSONObject(body), new VolleyResponseListener<Object>() {
                @Override
                public void onResponse(Object response) {
                    result.on(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport or server error fails the test with the error's text.
                    fail(String.valueOf(error));
                }
            }).execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The camera the screen started hands back the photo it took. */
    static void photoTaken(Activity screen) throws Exception {
        // The camera request is answered with one new temp JPEG path in the "photosPath" list
        // extra and RESULT_OK.
        ShadowActivity.IntentForResult camera = nextForResult(screen, PhotoUploadActivity.class);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photoFile().getAbsolutePath());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photosPath", photos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at that position of a recycler list. */
    static View itemView(RecyclerView list, int position) {
        // Scrolling and idling make the recycler bind the holder at that position. A null holder
        // means it is still not laid out, and the test fails.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item not shown: " + position, holder);
        return holder.itemView;
    }

    /** The screen asked to go back to the one of that type (an instance already open below it). */
    static void assertStarted(Activity from, Class<?> type) {
        final Intent[] started = new Intent[1];
        // Waits for the next recorded start of any kind, then asserts its class. An unrelated
        // start queued earlier fails the check instead of being skipped.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
    }

    /** Taps the item at that position of a recycler list. */
    static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item not shown: " + position, holder);
        // The click goes to the first view in the row, depth-first and including the row itself,
        // that has a click listener. This reaches a listener set on a child view.
        View target = clickable(holder.itemView);
        assertNotNull("item not clickable: " + position, target);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first view in pre-order that has at least one click listener, or null if the
     * tree has none.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing that text. */
    static void clickText(Activity screen, String text) {
        // Searches the screen's whole window, including views added at runtime, for the exact
        // text. The test fails if nothing shows it.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the dialog on screen, if it has one. */
    static ListView dialogList() {
        // Returns null when no dialog is showing, and also when the latest dialog has no ListView
        // in its window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), ListView.class);
    }

    /**
     * Callback that receives the parsed response from query() and ask(), so tests can collect it
     * into a list and wait on it.
     */
    interface Result {
        void on(Object result);
    }

    /** Reads records back from the server through the app's own request path. */
    static void query(Activity context, Result result, String... params) {
        PageLoader loader = new PageLoader(context);
        // Parameters go in as alternating key and value. For example, "METHOD", "14", "ACTION",
        // "802" adds two form fields. An odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            loader.addFormParam(params[i], params[i + 1]);
        }
        // The default page config is used. Success passes the response to the callback, and a
        // failure response fails the test with its text.
        loader.loadWithConfig(new PageRequestConfig(), (r, status) -> result.on(r), response -> fail(response));
    }

    /** J89: a box's port found inconsistent with the system opens the exception form, whose core pair and details go with the result. */
    @Test
    public void j89_inconsistentPortRecordsCorePairAndDetails() throws Exception {
        HomeActivity home = login("zhangsan", "Zs@123456");
        // The fix is placed near the box, so that its details screen offers the start of
        // inspection.
        locateAt(30.2761, 120.1571);
        QualityControlQueryActivity query = openTile(home, "质量管控", QualityControlQueryActivity.class);
        pick(query.taskLevelDropDown, "二级质检");
        pick(query.resTypeDropDown, "光交接箱");
        query.resNameEdit.setText("古荡光交接箱01");
        query.queryBtn.performClick();
        QualityControlListActivity tasks = next(query, QualityControlListActivity.class);
        await(() -> tasks.dataList.size() == 1);
        tapItem(tasks.mRecyclerView, 0);
        QualityControlGxDetailsActivity box = next(tasks, QualityControlGxDetailsActivity.class);
        await(() -> find(box.getWindow().getDecorView(), "开始巡检") != null);
        clickText(box, "开始巡检");
        QualityControlInspActivity items = next(box, QualityControlInspActivity.class);
        await(() -> items.adapter.getItemCount() == 2);
        itemView(items.mRecyclerView, 0);
        ((QualityControlInspItemAdapter.ItemHolder) items.mRecyclerView.findViewHolderForAdapterPosition(0)).container.performClick(); // 端子三相符
        QualityControlInspPortListActivity ports = next(items, QualityControlInspPortListActivity.class);
        // The port grid holds nine ports. Position 0 opens the first port's details.
        await(() -> ports.adapter.getCount() == 9);
        ports.gridView.performItemClick(null, 0, 0);
        QualityControlInspPortDetailsActivity port = next(ports, QualityControlInspPortDetailsActivity.class);
        await(() -> port.portResponse != null);

        port.detailButton.performClick();
        QualityControlInspPortExceptionActivity form = next(port, QualityControlInspPortExceptionActivity.class);
        // The form's inspection model arrives from the server. Only then do the drop-down and
        // inputs belong to a loaded form.
        await(() -> form.inspectionModel != null);
        pick(form.resultDropDown, "现场有纤有编码");
        // The code is typed in lower case, while the saved record must hold "GL-003", so the value
        // reaches the server in upper case.
        form.gluCodeInput.setText("gl-003");
        form.detailsInput.setText("标签与系统不符");
        find(form.bottomContainer, "提交").performClick();
        await(() -> dialogText().contains("端子巡检结果提交成功"));
        List<Map<String, Object>> results = StubServer.records("qc_port_results");
        // The last qc_port_results record is the one just submitted. Its five fields are joined
        // with "|" so that one assertion compares them all, for example "2|3|...|GL-003|...".
        Map<String, Object> saved = results.get(results.size() - 1);
        assertEquals("2|3|现场有纤有编码|GL-003|标签与系统不符",
                saved.get("taskId") + "|" + saved.get("portId") + "|" + saved.get("result") + "|" + saved.get("siteGlCode") + "|" + saved.get("details"));
    }

    /** J86: a task archived meanwhile from another phone: archiving it here is refused, not shown as done. */
    @Test
    public void j86_refusedArchiveIsNotShownAsDone() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        DwInspectionQueryActivity query = openTile(home, "综合代维巡检", DwInspectionQueryActivity.class);
        await(() -> query.pendingCount == 5);
        query.myTaskButton.performClick();
        DwInspectionListActivity tasks = next(query, DwInspectionListActivity.class);
        await(() -> tasks.adapter.getCount() > 0);
        List<Object> archived = new ArrayList<>();
        // The first task is archived on the server before the long press, through the same request
        // path with its ID. The archive done from this screen then hits an already archived task.
        query(tasks, archived::add, "METHOD", "69", "ACTION", "1803", "id", tasks.responseObjects.get(0).ID);
        await(() -> !archived.isEmpty());
        // The long-press listener is called directly on row 0, and its confirm dialog sends the
        // archive request.
        tasks.listView.getOnItemLongClickListener().onItemLongClick(tasks.listView, null, 0, 0);
        clickDialog(R.id.dialog_btn_confirm);
        // The refusal appears only as this toast. The check that follows makes sure no success
        // dialog is showing as well.
        await(() -> "操作失败，请稍后重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogText().contains("归档处理成功"));
    }
}
