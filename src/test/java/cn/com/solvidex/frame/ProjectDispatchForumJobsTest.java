/*
 * Runs end-to-end Robolectric scenarios for the project work-order, indoor-site, dispatch,
 * bandwidth-change, optical-check, forum, photo, session and crash-reporting features against a
 * stub server. Each test logs in, opens a home tile and walks from screen to screen with
 * next(...). It fills inputs, taps views found by their shown text, and then checks both the
 * screens and the records the stub server kept. Activity results and restarted-activity intents
 * are handed back explicitly with receiveResult or onNewIntent. Started services only run when
 * runStartedService or a test builds them. Photo flows depend on galleryPhoto registering a fake
 * media-store provider over the static GALLERY list, which emptyGallery clears before each test.
 */
package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.ixvodor.extapi.crash.CrashHandler;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.impl.module.forum.ExchangeForumActivity;
import cn.com.solvidex.frame.impl.module.forum.PostTopicService;
import cn.com.solvidex.frame.impl.module.forum.PostsTopicActivity;
import cn.com.solvidex.frame.impl.module.forum.SortDetailesActivity;
import cn.com.solvidex.frame.impl.module.forum.TopicDetailesActivity;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.home.ProjectMenuActivity;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResConfirmActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthRelayCircuitDetailActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthServiceInfoActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthServiceQueryActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthYwYzxDetailActivity;
import cn.com.solvidex.frame.module.dev_insp.DevInsp_QueryActivity;
import cn.com.solvidex.frame.module.ftth.GetNetManageOLTInfoActivity;
import cn.com.solvidex.frame.module.ftth.GetServiceSubOpticalPahtInfoActivity;
import cn.com.solvidex.frame.module.ftth.GetSingleWgInfoActivity;
import cn.com.solvidex.frame.module.ftth.OptNetCheckActivity;
import cn.com.solvidex.frame.module.ftth.QueryBdNetManageInfoActivity;
import cn.com.solvidex.frame.module.ftth.SingleQueryBdInfoActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderAssignActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderDetailsActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderListActivity;
import cn.com.solvidex.frame.module.project.ProjectWorkOrderQueryActivity;
import cn.com.solvidex.frame.module.project.ProjectplatCommitLookImageActivity;
import cn.com.solvidex.frame.module.project.ProjectplatDeptListActivity;
import cn.com.solvidex.frame.module.project.ProjectplatDeptQueryActivity;
import cn.com.solvidex.frame.module.project.ProjectplatDeptRelaUserQueryActivity;
import cn.com.solvidex.frame.module.project.ProjectplatDeptToUserListActivity;
import cn.com.solvidex.frame.module.project.ProjectplatDictionPeopleListActivity;
import cn.com.solvidex.frame.module.project.ProjectplatUpdateImageActivity;
import cn.com.solvidex.frame.module.project.ProjectplatWorkOrderCreateActivity;
import cn.com.solvidex.frame.module.project.ProjectplatWorkOrderModifyActivity;
import cn.com.solvidex.frame.module.sf.SfDetailsActivity;
import cn.com.solvidex.frame.module.sf.SfListActivity;
import cn.com.solvidex.frame.module.sf.SfQueryActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskConfigGluActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskEntityQueryListActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskFangAnDesignActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskOrderDetailActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchJrxTaskDetailActivity;
import cn.com.solvidex.frame.service.FileUploadService;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.activities.CutImageActivity;
import com.dradatro.common.activities.MyAlbumActivity;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.tencent.bugly.crashreport.CrashReport;
import stubserver.StubServer;

/** Jobs J91-J110: indoor sites, project work orders, dispatch, bandwidth change, optical check, forum, photos, infrastructure. */
public class ProjectDispatchForumJobsTest extends AppTest {

    /** J91: query indoor sites by room, open one, rename it; the list then shows the new name from the server. */
    @Test
    public void j91_indoorSiteQueryAndRename() {
        // Every scenario starts from a fresh login, and the returned home screen is where the
        // feature tiles are opened.
        HomeActivity home = login("zhangsan", "Zs@123456");
        SfQueryActivity query = openTile(home, "室分查改", SfQueryActivity.class);
        query.machineRoomInput.setText("文三路");
        click(query, R.id.query_btn);
        SfListActivity list = next(query, SfListActivity.class);
        // shows polls until the text appears, so the list has time to fill from the server's
        // asynchronous answer before the row is tapped.
        shows(list, "文三路综合楼室分");
        clickText(root(list), "文三路综合楼室分");
        SfDetailsActivity details = next(list, SfDetailsActivity.class);
        shows(details, "SF-001");
        // rowButton climbs from the "设备名称" label to the nearest ancestor that holds a Button,
        // which is that row's edit button, and taps it.
        rowButton(root(details), "设备名称").performClick();
        // The edit dialog is the most recently shown one, and its text field and confirm button
        // are looked up by id inside it.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text)).setText("文三路室分新站");
        edit.findViewById(R.id.dialog_btn_confirm).performClick();
        // The details screen must show the new name itself, not just the success dialog, so the
        // row is checked first.
        shows(details, "文三路室分新站");
        shows(() -> latestDialog(), "名称修改成功。");
        // edit() goes through the adapter and onPositionChanged rather than a visible view, so
        // this row is reached even if it lies below the fold.
        edit(details, details.antennaNumItem);
        Dialog antennas = ShadowDialog.getLatestDialog();
        ((EditText) antennas.findViewById(R.id.edit_text)).setText("8");
        antennas.findViewById(R.id.dialog_btn_confirm).performClick();
        shows(() -> latestDialog(), "天线数量修改成功");
        edit(details, details.itemBenefitNetwork);
        shows(() -> latestDialog(), "请选择受益网络");
        // The picker's decor view is kept so that the option row and its confirm text are searched
        // inside the dialog and not on the screen behind it.
        View networks = latestDialog();
        // The row button beside "5G网络" toggles that network in the picker.
        rowButton(networks, "5G网络").performClick();
        clickText(networks, "确定");
        shows(() -> latestDialog(), "受益网络修改成功");
        // changed again on the same screen: the list opens with what was just saved
        ShadowDialog.getLatestDialog().dismiss();
        edit(details, details.itemBenefitNetwork);
        shows(() -> latestDialog(), "请选择受益网络");
        // Every entry of the reopened picker's dictionary must come back flagged, and each failure
        // message names the entry's value.
        for (unnamed.ValueFlag network : details.benefitNetworkDicts) {
            assertEquals(network.value, true, network.enabled);
        }
        // Cancelling closes the picker without sending anything.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");

        // Running the original query again reloads the list from the server, which proves the
        // rename was stored and not only drawn on the screen.
        click(query, R.id.query_btn);
        SfListActivity again = next(query, SfListActivity.class);
        shows(again, "文三路室分新站");
        clickText(root(again), "文三路室分新站");
        SfDetailsActivity reopened = next(again, SfDetailsActivity.class);
        // Details load asynchronously, so the test waits until the adapter exists and holds the
        // antenna row before it reads that row.
        await(() -> reopened.adapter != null && reopened.adapter.findItemByTag(reopened.antennaNumItem) != null);
        // The antenna count saved above must come back from the server as the row's content.
        assertEquals("8", ((unnamed.SfDetailsItem) reopened.adapter.findItemByTag(reopened.antennaNumItem)).content);
        // The benefit-network row shows the saved networks as one comma-joined string.
        assertEquals("4G网络,5G网络", ((unnamed.SfDetailsItem) reopened.adapter.findItemByTag(reopened.itemBenefitNetwork)).content);
        edit(reopened, reopened.itemBenefitNetwork);
        shows(() -> latestDialog(), "请选择受益网络");
        Dialog shown = ShadowDialog.getLatestDialog();
        clickText(shown.getWindow().getDecorView(), "取消");
        // Cancel must really dismiss the reopened picker, not just leave it shown behind.
        assertFalse(shown.isShowing());
    }

    /** Taps a row's edit button of the indoor site's details (the rows below the screen's fold too). */
    static void edit(SfDetailsActivity details, int tag) {
        // Scans every adapter item, not only the views on screen, for the given tag and calls
        // onPositionChanged with each matching index. If no item carries the tag, nothing happens.
        for (int i = 0; i < details.adapter.getItemCount(); i++) {
            if (((unnamed.SfDetailsItem) details.adapter.getItem(i)).tag == tag) {
                details.onPositionChanged(i);
            }
        }
    }

    /** J92: from the project sub-menu, query a work order, read its details, then change its channel type in 工单修改. */
    @Test
    public void j92_workOrderQueryDetailsAndModify() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        // The project tile opens a sub-menu. The query, modify, create, assign, entry, review and
        // delete screens are all reached from it through clickText.
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        // Waiting for this entry makes sure the menu has finished building before its items are
        // tapped.
        shows(menu, "施工单位管理");
        clickText(root(menu), "工单查询");
        ProjectWorkOrderQueryActivity query = next(menu, ProjectWorkOrderQueryActivity.class);
        // The order is found by part of its name here and by its code further down.
        query.workOrderNameInput.setText("古荡");
        query.searchButton.performClick();
        ProjectWorkOrderListActivity list = next(query, ProjectWorkOrderListActivity.class);
        shows(list, "古荡小区光纤入户工程");
        clickText(root(list), "古荡小区光纤入户工程");
        ProjectWorkOrderDetailsActivity details = next(list, ProjectWorkOrderDetailsActivity.class);
        shows(details, "古荡小区FTTH改造", "光小区通道");

        // The same menu screen is the starting point again, and next(menu, ...) takes the newest
        // screen it started.
        clickText(root(menu), "工单修改");
        ProjectWorkOrderQueryActivity modifyQuery = next(menu, ProjectWorkOrderQueryActivity.class);
        modifyQuery.workOrderCodeInput.setText("1002");
        modifyQuery.searchButton.performClick();
        ProjectWorkOrderListActivity modifyList = next(modifyQuery, ProjectWorkOrderListActivity.class);
        shows(modifyList, "古荡小区光纤入户工程");
        clickText(root(modifyList), "古荡小区光纤入户工程");
        ProjectplatWorkOrderModifyActivity modify = next(modifyList, ProjectplatWorkOrderModifyActivity.class);
        shows(modify, "光小区通道");
        // The "通道类型" row button turns the field into a dropdown whose label shows the current
        // type. find locates that dropdown by the label so that pick can choose the new entry.
        rowButton(root(modify), "通道类型").performClick();
        pick((BootstrapDropDown) find(root(modify), "光小区通道"), "绿色通道");
        modify.saveButton.performClick();
        // Saving answers with a success dialog once the server has accepted the new channel type.
        shows(() -> latestDialog(), "属性修改成功！");

        // The earlier query screen is searched again, so the details are re-read from the server
        // and must show the changed type.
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
        // The area prompt shows that the create form has been built.
        shows(create, "请选择查询区域");
        create.nameInput.setText("文一路光缆迁改工程");
        pick(create.paperTypeDropDown, "施工图");
        pick(create.passTypeDropDown, "普通通道");
        // Areas arrive asynchronously, so the test waits for all four before picking one.
        await(() -> create.areas.length == 4);
        pick(create.areaDropDown, "西湖区");
        // The unit is chosen on a separate list screen. Tapping a row there sets that screen's
        // result, which is passed back by hand below.
        create.deptSelectButton.performClick();
        ProjectplatDeptListActivity depts = next(create, ProjectplatDeptListActivity.class);
        shows(depts, "二队");
        clickText(root(depts), "二队");
        // receiveResult hands the list screen's result code and intent to the create screen's
        // onActivityResult, which fills in the chosen unit.
        shadowOf(create).receiveResult(depts.getIntent(), shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());
        // Focusing the finish-date field is what opens the date picker on this form.
        create.finishDateInput.requestFocus();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 11 is the twelfth month, and the
        // details screen later shows it in that form.
        date.updateDate(2024, 11, 31);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the date listener runs and fills the field before the
        // form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        create.entrustInput.setText("文一路光缆迁改");
        create.submitButton.performClick();
        shows(() -> latestDialog(), "工单创建成功");
        // Confirming the success dialog leads on to the new order's details screen.
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        ProjectWorkOrderDetailsActivity created = next(create, ProjectWorkOrderDetailsActivity.class);
        // The details show the name, the chosen unit, the picked date and the next step buttons.
        shows(created, "文一路光缆迁改工程", "二队", "2024-12-31", "工单生成", "工单删除");

        clickText(root(menu), "工单指派");
        ProjectWorkOrderQueryActivity query = next(menu, ProjectWorkOrderQueryActivity.class);
        // The assign query screen comes preset to the waiting-for-entry step, and its label is
        // checked before searching.
        shows(query, "资料待录入");
        query.searchButton.performClick();
        ProjectWorkOrderListActivity list = next(query, ProjectWorkOrderListActivity.class);
        shows(list, "古荡小区光纤入户工程");
        clickText(root(list), "古荡小区光纤入户工程");
        ProjectWorkOrderDetailsActivity details = next(list, ProjectWorkOrderDetailsActivity.class);
        shows(details, "古荡小区FTTH改造");
        clickText(root(details), "选择工单指派人");
        ProjectWorkOrderAssignActivity assign = next(details, ProjectWorkOrderAssignActivity.class);
        shows(assign, "周海涛");
        clickText(root(assign), "周海涛");
        // A confirmation naming the assignee appears before the assignment is sent.
        shows(() -> latestDialog(), "您确定把工单指派给：周海涛");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // The server's answer names the order code and the assignee.
        shows(() -> latestDialog(), "您的工单1002，成功指派给周海涛");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // After the last confirm, the assign screen goes back to a work-order query screen.
        next(assign, ProjectWorkOrderQueryActivity.class);

        // The assigned order must have left the waiting list. The list header is awaited first so
        // that has() does not pass on a list that has not loaded yet.
        query.searchButton.performClick();
        ProjectWorkOrderListActivity waiting = next(query, ProjectWorkOrderListActivity.class);
        shows(waiting, "工单列表");
        assertFalse(has(root(waiting), "古荡小区光纤入户工程"));
    }

    /**
     * J94: construction entry uploads a drawing photo from the album and moves the order on to review; the reviewer
     * sees the photo and approves it.
     */
    @Test
    public void j94_constructionPhotosThenReview() throws Exception {
        // One JPEG is put in the fake gallery before login, so the album screen has something to
        // list.
        galleryPhoto("drawing_1003.jpg");
        HomeActivity home = login("zhangsan", "Zs@123456");
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        shows(menu, "施工录入");
        clickText(root(menu), "施工录入");
        ProjectWorkOrderQueryActivity query = next(menu, ProjectWorkOrderQueryActivity.class);
        shows(query, "施工资料上传");
        query.searchButton.performClick();
        ProjectWorkOrderListActivity list = next(query, ProjectWorkOrderListActivity.class);
        shows(list, "学院路管道光缆工程");
        clickText(root(list), "学院路管道光缆工程");
        ProjectWorkOrderDetailsActivity details = next(list, ProjectWorkOrderDetailsActivity.class);
        shows(details, "学院路管道光缆敷设", "施工图纸上传");
        clickText(root(details), "施工图纸上传");
        ProjectplatUpdateImageActivity upload = next(details, ProjectplatUpdateImageActivity.class);
        // The upload screen asks for an image source as soon as it opens.
        shows(() -> latestDialog(), "从相册选取");
        clickText(latestDialog(), "从相册选取");
        PhotoSelectorActivity album = next(upload, PhotoSelectorActivity.class);
        await(() -> album.photoAdapter.getCount() > 0);
        // The grid cell is built from the adapter and passed to performItemClick, which fires the
        // grid's item listener for position 0 and selects that photo.
        album.gridView.performItemClick(album.gridView.getAdapter().getView(0, null, album.gridView), 0, 0);
        click(album, R.id.photoselector_confirmbutton);
        // The album's selection goes back to the upload screen, which then starts
        // ImageUploadActivity with it.
        shadowOf(upload).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ImageUploadActivity send = next(upload, ImageUploadActivity.class);
        // backing out of the album leaves the add tile in place
        send.imageGrid.performItemClick(send.imageGrid.getAdapter().getView(0, null, send.imageGrid), 0, 0);
        clickText(latestDialog(), send.menuItems.get(1));
        PhotoSelectorActivity again = next(send, PhotoSelectorActivity.class);
        // The album is finished without confirming, so it returns no selection.
        again.finish();
        shadowOf(send).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // Only two tiles remain: the add tile at position 0, whose path is "add", and the one
        // photo chosen before. Backing out added nothing.
        assertEquals(2, send.imageAdapter.getCount());
        assertEquals("add", send.photoModels.get(0).getOriginalPath());
        send.submitButton.performClick();
        // Submitting starts FileUploadService. It must be driven here before the result is passed
        // back, or the upload screen has no outcome to report.
        runStartedService(FileUploadService.class);
        shadowOf(upload).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        shows(() -> latestDialog(), "照片上传成功。");

        // The transfer button needs a confirm, then moves the order on to review.
        upload.transferButton.performClick();
        clickText(latestDialog(), "确定");
        shows(() -> latestDialog(), "工单已经成功流转到资料审核！");

        clickText(root(menu), "资料审核");
        ProjectWorkOrderQueryActivity review = next(menu, ProjectWorkOrderQueryActivity.class);
        // The step dropdown is filled asynchronously, so the search waits until it reads the
        // review step.
        await(() -> "资料审核".equals(String.valueOf(review.dispatchStepDropDown.getText())));
        review.searchButton.performClick();
        ProjectWorkOrderListActivity reviewList = next(review, ProjectWorkOrderListActivity.class);
        shows(reviewList, "学院路管道光缆工程");
        clickText(root(reviewList), "学院路管道光缆工程");
        ProjectWorkOrderDetailsActivity reviewDetails = next(reviewList, ProjectWorkOrderDetailsActivity.class);
        shows(reviewDetails, "学院路管道光缆敷设", "工单审核");
        // The second page of the details pager holds the order's process history.
        reviewDetails.viewPager.setCurrentItem(1);
        // Two process entries are expected, with the second named after the review step the order
        // was just moved to.
        await(() -> reviewDetails.processLayout.processes != null && reviewDetails.processLayout.processes.size() == 2);
        assertEquals("资料审核", String.valueOf(reviewDetails.processLayout.processes.get(1).linkName));
        clickText(root(reviewDetails), "工单审核");
        ProjectplatCommitLookImageActivity look = next(reviewDetails, ProjectplatCommitLookImageActivity.class);
        // The reviewer's screen must list exactly the one photo uploaded above.
        await(() -> look.imageLayout.adapter != null && look.imageLayout.adapter.getCount() == 1);
        // Approving sends the order back to the waiting-for-entry step, as the final dialog
        // states.
        look.commitButton.performClick();
        shows(() -> latestDialog(), "工单流转到资料待录入环节成功!");
    }

    /** J92/J94 rules: a deleted order is gone from the query; an order sent back in review waits under 资料审核退单 for construction entry. */
    @Test
    public void workOrderDeleteAndSendBack() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        // The delete entry appearing shows the menu is ready.
        shows(menu, "工单删除");
        clickText(root(menu), "工单删除");
        ProjectWorkOrderQueryActivity deleteQuery = next(menu, ProjectWorkOrderQueryActivity.class);
        deleteQuery.workOrderNameInput.setText("撤销");
        deleteQuery.searchButton.performClick();
        ProjectWorkOrderListActivity deleteList = next(deleteQuery, ProjectWorkOrderListActivity.class);
        shows(deleteList, "拱墅区试点撤销工程");
        clickText(root(deleteList), "拱墅区试点撤销工程");
        ProjectWorkOrderDetailsActivity doomed = next(deleteList, ProjectWorkOrderDetailsActivity.class);
        shows(doomed, "试点工程撤销");
        // clickButton only hits a TextView whose whole text matches and which has its own click
        // listener, so a plain label with the same words is passed over.
        clickButton(root(doomed), "工单删除");
        shows(() -> latestDialog(), "工单删除成功");
        // The same delete query is run again, and the list header is awaited before checking that
        // the deleted order is absent.
        deleteQuery.searchButton.performClick();
        ProjectWorkOrderListActivity afterDelete = next(deleteQuery, ProjectWorkOrderListActivity.class);
        shows(afterDelete, "工单列表");
        assertFalse(has(root(afterDelete), "拱墅区试点撤销工程"));

        clickText(root(menu), "资料审核");
        ProjectWorkOrderQueryActivity review = next(menu, ProjectWorkOrderQueryActivity.class);
        review.workOrderCodeInput.setText("1004");
        // The review step is preset asynchronously, so the search waits for the dropdown to show
        // it.
        await(() -> "资料审核".equals(String.valueOf(review.dispatchStepDropDown.getText())));
        review.searchButton.performClick();
        ProjectWorkOrderListActivity reviewList = next(review, ProjectWorkOrderListActivity.class);
        shows(reviewList, "天目山路基站配套工程");
        clickText(root(reviewList), "天目山路基站配套工程");
        ProjectWorkOrderDetailsActivity reviewDetails = next(reviewList, ProjectWorkOrderDetailsActivity.class);
        shows(reviewDetails, "天目山路基站光缆配套", "工单审核");
        clickText(root(reviewDetails), "工单审核");
        ProjectplatCommitLookImageActivity look = next(reviewDetails, ProjectplatCommitLookImageActivity.class);
        // The return button sends the order back out of review instead of approving it.
        look.returnButton.performClick();
        shows(() -> latestDialog(), "工单回退成功!");

        clickText(root(menu), "施工录入");
        ProjectWorkOrderQueryActivity entry = next(menu, ProjectWorkOrderQueryActivity.class);
        // The entry screen's step list loads asynchronously. Once it has two entries, the
        // sent-back step can be picked to find the returned order.
        await(() -> entry.dispatchSteps.length == 2);
        pick(entry.dispatchStepDropDown, "资料审核退单");
        entry.searchButton.performClick();
        ProjectWorkOrderListActivity returned = next(entry, ProjectWorkOrderListActivity.class);
        shows(returned, "天目山路基站配套工程");
    }

    /** J95: add a construction unit, find it, and associate a user with it from the user dictionary. */
    @Test
    public void j95_constructionUnitAndItsUsers() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        shows(menu, "施工单位管理");
        clickText(root(menu), "施工单位管理");
        ProjectplatDeptQueryActivity units = next(menu, ProjectplatDeptQueryActivity.class);
        // The add button opens another instance of the same query activity class, used here as the
        // entry form.
        units.addButton.performClick();
        ProjectplatDeptQueryActivity add = next(units, ProjectplatDeptQueryActivity.class);
        // Regions load asynchronously, and all four must be there before the region is picked.
        await(() -> add.regionNames.length == 4);
        add.nameInput.setText("西湖通信建设公司");
        // A one-letter code is refused by the form's check, and that dialog has to be confirmed
        // before the test retries.
        add.codeInput.setText("x");
        add.teamInput.setText("三队");
        pick(add.regionDropDown, "西湖区");
        add.saveButton.performClick();
        shows(() -> latestDialog(), "施工单位编码都是为英文的并且是两个字母组成，请您重新输入！");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // A two-letter code passes the check, and the save reaches the server.
        add.codeInput.setText("xt");
        add.saveButton.performClick();
        shows(() -> latestDialog(), "施工单位保存成功！");

        // The new unit is found by part of its name.
        units.nameInput.setText("西湖通信");
        units.queryButton.performClick();
        ProjectplatDeptListActivity found = next(units, ProjectplatDeptListActivity.class);
        shows(found, "三队", "西湖区");
        clickText(root(found), "三队");
        ProjectplatDeptQueryActivity unit = next(found, ProjectplatDeptQueryActivity.class);
        // The code is compared upper-cased, so the check holds whether the screen shows the two
        // letters in upper or lower case.
        assertEquals("XT", unit.codeInput.getText().toString().toUpperCase());
        unit.userRelationButton.performClick();
        ProjectplatDeptToUserListActivity users = next(unit, ProjectplatDeptToUserListActivity.class);
        shows(users, "施工单位关联用户列表");
        users.addButton.performClick();
        ProjectplatDeptRelaUserQueryActivity relate = next(users, ProjectplatDeptRelaUserQueryActivity.class);
        relate.searchInput.setText("吴志");
        relate.searchButton.performClick();
        ProjectplatDictionPeopleListActivity people = next(relate, ProjectplatDictionPeopleListActivity.class);
        shows(people, "吴志刚");
        clickText(root(people), "吴志刚");
        // The person picked from the dictionary list goes back to the relate screen, which fills
        // the search box with that person's account code rather than the name.
        shadowOf(relate).receiveResult(people.getIntent(), shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("sgry3", relate.searchInput.getText().toString());
        // Associating confirms, then opens the unit's user list, which must show the account and
        // the team.
        relate.associateButton.performClick();
        shows(() -> latestDialog(), "已关联用户！");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        ProjectplatDeptToUserListActivity related = next(relate, ProjectplatDeptToUserListActivity.class);
        shows(related, "sgry3", "三队");
    }

    /** J96: an access-type task from the dispatch list: its order detail, then resource configuration for it. */
    @Test
    public void j96_accessTaskDetailToResourceConfig() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        YwDispatchActivity dispatch = openTile(home, "业务调度", YwDispatchActivity.class);
        // Access-type tasks are listed on the dispatch screen's first page.
        shows(dispatch, "PRD-3301001", "PRD-3301002");
        clickText(root(dispatch), "PRD-3301001");
        YwDispatchJrxTaskDetailActivity detail = next(dispatch, YwDispatchJrxTaskDetailActivity.class);
        // The task detail shows the order number, the configuration type, the contact and the
        // address from the server.
        shows(detail, "DD-2024-0001", "光端子配置", "王先生", "杭州市西湖区文三路101号3单元502室");
        clickButton(root(detail), "资源配置");
        ResConfirmActivity config = next(detail, ResConfirmActivity.class);
        // The resource screen is prefilled from the task with its exchange and its address.
        assertEquals("文三路局", config.jxbmInput.getText().toString());
        assertEquals("杭州市西湖区文三路101号3单元502室", config.addressInput.getText().toString());
    }

    /** J96: a task picked before a query by exchange is not kept: the one picked from the new list goes to resource configuration alone. */
    @Test
    public void accessTaskPickEndsWithQuery() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        YwDispatchActivity dispatch = openTile(home, "业务调度", YwDispatchActivity.class);
        shows(dispatch, "PRD-3301001");
        // The first task is ticked before the query, so the test can show that this selection does
        // not survive the reload.
        pickTask(dispatch, "PRD-3301001");
        dispatch.actionButton.performClick();
        // The exchange is typed into the query dialog's getPasswordEdit field, and jxButton runs
        // the query.
        dispatch.queryDialog.getPasswordEdit().setText("古荡局(GD)");
        dispatch.queryDialog.jxButton.performClick();
        // The old task disappearing shows the list was reloaded for the new exchange.
        await(() -> !has(root(dispatch), "PRD-3301001"));
        pickTask(dispatch, "PRD-3301003");
        clickButton(root(dispatch), "布放");
        // Resource configuration must carry only the task picked from the new list, and so the
        // queried exchange.
        ResConfirmActivity config = next(dispatch, ResConfirmActivity.class);
        assertEquals("古荡局", config.jxbmInput.getText().toString());
    }

    /** Ticks the access-type task row that shows the text. */
    static void pickTask(Activity screen, String text) {
        // The text has to be inside an adapter row. locate then returns the text view, the list,
        // the position and the row built for it, and index 3 is that row.
        Object[] hit = locate(root(screen), text);
        assertNotNull("no task " + text, hit);
        ((View) hit[3]).findViewById(R.id.jrx_task_list_container).performClick();
        // The main looper is idled so that work posted by the tick runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J97: a bandwidth-type task: order detail, solution design with a device found by code, then the optical route. */
    @Test
    public void j97_bandwidthTaskDesignAndRoute() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        YwDispatchActivity dispatch = openTile(home, "业务调度", YwDispatchActivity.class);
        // Bandwidth-type tasks sit on the second pager page.
        dispatch.viewPager.setCurrentItem(1);
        shows(dispatch, "DKX-3301001", "DKX-3301002");
        clickText(root(dispatch), "DKX-3301001");
        YwDispatchDkxTaskOrderDetailActivity order = next(dispatch, YwDispatchDkxTaskOrderDetailActivity.class);
        shows(order, "浙江某科技有限公司", "100M");
        order.designButton.performClick();
        YwDispatchDkxTaskFangAnDesignActivity design = next(order, YwDispatchDkxTaskFangAnDesignActivity.class);
        design.entityQueryButton.performClick();
        YwDispatchDkxTaskEntityQueryListActivity devices = next(design, YwDispatchDkxTaskEntityQueryListActivity.class);
        // The device search takes a lower-case partial code and matches the upper-case device
        // code.
        devices.searchInput.setText("gj-ws");
        devices.searchButton.performClick();
        shows(devices, "文三路光交箱01(GJ-WS-001)");
        clickText(root(devices), "文三路光交箱01(GJ-WS-001)");
        // The device list restarts the design screen with the chosen device. That intent is passed
        // to onNewIntent, as the system would do for the existing design screen.
        design.onNewIntent(shadowOf(devices).getNextStartedActivity());
        assertEquals("GJ-WS-001", design.deviceCodeInput.getText().toString());

        // The second bandwidth task is opened from the same dispatch screen.
        clickText(root(dispatch), "DKX-3301002");
        YwDispatchDkxTaskOrderDetailActivity route = next(dispatch, YwDispatchDkxTaskOrderDetailActivity.class);
        shows(route, "杭州某银行西湖支行");
        // This task only allows route configuration, so its design button is disabled.
        assertFalse(route.designButton.isEnabled());
        route.gluButton.performClick();
        YwDispatchDkxTaskConfigGluActivity glu = next(route, YwDispatchDkxTaskConfigGluActivity.class);
        // The start-point button opens the entity query. Its intent carries a serializable extra
        // whose change type tells the query which route end it is choosing.
        glu.qspqBtn.performClick();
        EntityQueryActivity start = next(glu, EntityQueryActivity.class);
        assertEquals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_QSPQ,
                ((IGResChangeQueryExtra) start.getIntent().getSerializableExtra(IGResChangeQueryExtra.TAG)).changeResType);
    }

    /** J98: find an IPRAN main product by its number, give its A end a new VLAN and its Z end a free port, and submit the change with a reason; found again, it has both, the new port taken, the old one free. */
    @Test
    public void j98_bandwidthServiceVlanChange() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        BandwidthServiceQueryActivity query = openTile(home, "带宽型业务更改", BandwidthServiceQueryActivity.class);
        query.numberInput.setText("zx-ipran-0001");
        query.numberSearchButton.performClick();
        BandwidthServiceInfoActivity info = next(query, BandwidthServiceInfoActivity.class);
        shows(info, "浙江某科技有限公司", "文三路汇聚交换机02", "GE0/0/1", "F5710004702(新)");
        // Long-pressing the A-end VLAN row opens an action menu, and its "更改" entry opens a text
        // dialog for the new value.
        longClickText(root(info), "A端VLAN号");
        clickText(latestDialog(), "更改");
        ((EditText) latestDialog().findViewById(R.id.et_edittext)).setText("350");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        // Once a value has changed, the new VLAN shows and the reason prompt appears.
        shows(info, "350", "请选择更改原因");
        // Tapping the Z end's current port label opens the list of ports it can move to.
        clickText(root(info), "1-1-9"); // the Z end's port
        ChangeResPortListActivity ports = next(info, ChangeResPortListActivity.class);
        shows(ports, "1-1-11");
        ResChangeAndLogJobsTest.tapPort(ports, "1-1-11");
        // A one-element array lets the lambda keep the intent that the port list starts once a
        // port is tapped.
        Intent[] back = new Intent[1];
        await(() -> (back[0] = shadowOf(ports).getNextStartedActivity()) != null);
        // That intent is passed to the info screen's onNewIntent, as the system would for the
        // existing screen, so the chosen port replaces the old one.
        info.onNewIntent(back[0]);
        pick(info.reasonDropDown, "资源优化");
        info.submitButton.performClick();
        shows(() -> latestDialog(), "更改成功！");
        // The newest change log must mention both the new VLAN and the chosen reason.
        Map<String, Object> log = StubServer.records("change_logs").get(StubServer.records("change_logs").size() - 1);
        assertTrue(String.valueOf(log), String.valueOf(log).contains("350") && String.valueOf(log).contains("资源优化"));
        // Searching the same number again reloads the service from the server.
        query.numberSearchButton.performClick(); // the service found again has the new VLAN and port
        shows(next(query, BandwidthServiceInfoActivity.class), "350", "西溪汇聚交换机01-1-1-11");
        // After the change, the new port and the old port must carry these two different
        // USING_STATE_ID codes in the stub server's port table.
        assertEquals("100723", ResChangeAndLogJobsTest.record("ports", "3010011").get("USING_STATE_ID"));
        assertEquals("100721", ResChangeAndLogJobsTest.record("ports", "301009").get("USING_STATE_ID"));
    }

    /** J98 rules: the product type chosen decides where a number is looked up, and a number of another type is refused. */
    @Test
    public void bandwidthQueryFollowsProductType() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        BandwidthServiceQueryActivity query = openTile(home, "带宽型业务更改", BandwidthServiceQueryActivity.class);
        // With the default product type, a cloud-line number is not found and a not-found dialog
        // is shown.
        query.numberInput.setText("zx-cloud-0002");
        query.numberSearchButton.performClick();
        shows(() -> latestDialog(), "未查询到该业务号码的带宽型业务");

        // Switching the type to cloud line sends the same number to that lookup, which finds it.
        pick(query.typeDropDown, "云专线");
        query.numberSearchButton.performClick();
        BandwidthYwYzxDetailActivity cloud = next(query, BandwidthYwYzxDetailActivity.class);
        shows(cloud, "杭州某银行西湖支行", "VPN-0002");
        // The cloud-line detail must not show this device code.
        assertFalse(has(root(cloud), "GL-WS-0002")); // no route reaches its device

        pick(query.typeDropDown, "中继电路");
        // A circuit number that is only part of the full one still opens the detail screen, which
        // then reports no data.
        query.circuitInput.setText("WS-GD-0001"); // a part of a circuit number finds nothing
        query.circuitSearchButton.performClick();
        next(query, BandwidthRelayCircuitDetailActivity.class);
        shows(() -> latestDialog(), "未查询到相关数据");
        // The full circuit number finds the relay circuit and its ODF.
        query.circuitInput.setText("ZJ-WS-GD-0001");
        query.circuitSearchButton.performClick();
        BandwidthRelayCircuitDetailActivity relay = next(query, BandwidthRelayCircuitDetailActivity.class);
        shows(relay, "文三-古荡局间中继01", "古荡ODF-03");
    }

    /** J99: check a main optical path against the NMS: the PON's services and their labels, one service's pre-label route. */
    @Test
    public void j99_opticalNetworkCheckOfMainPath() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        OptNetCheckActivity check = openTile(home, "光网核查", OptNetCheckActivity.class);
        // The main-path scan button starts the scanner, and scan() answers it with this label.
        check.mainScanButton.performClick();
        scan(check, "YZ5710001000004"); // the label of E3301WS0001-02 names its route
        // The screen fills the path field from the scanned label asynchronously, so the test waits
        // for it.
        await(() -> "E3301WS0001-02".equals(check.mainPathInput.getText().toString()));
        check.mainPathButton.performClick();
        // A notice dialog names the path about to be fetched and has to be confirmed before the
        // fetch starts.
        shows(() -> latestDialog(), "温馨提示：正在努力获取主光路E3301WS0001");
        latestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        GetNetManageOLTInfoActivity olt = next(check, GetNetManageOLTInfoActivity.class);
        shows(olt, "5700000001", "E3301WS0001-02", "down");
        // The rate field must read exactly this percentage for the stub server's PON data.
        assertEquals("66.7%", olt.zxRateEdit.getText().toString());
        // Tapping one SN in the OLT list opens that service's NMS detail.
        clickText(root(olt), "5700000002");
        QueryBdNetManageInfoActivity service = next(olt, QueryBdNetManageInfoActivity.class);
        shows(service, "WG-001", "杭州市西湖区文三路101号2单元301室", "GJ-WS-001");
        // The optical-path button of the OLT screen lists the sub-paths under the main path.
        olt.opticalPathButton.performClick();
        GetServiceSubOpticalPahtInfoActivity paths = next(olt, GetServiceSubOpticalPahtInfoActivity.class);
        shows(paths, "E3301WS0001-03");

        // An unknown path, typed in lower case, must give the NMS not-found dialog.
        check.mainPathInput.setText("e3301ws9999");
        check.mainPathButton.performClick();
        shows(() -> latestDialog(), "网管系统中未查询到该主光路");
    }

    /** J100: check one SN against the NMS and compare it again. */
    @Test
    public void j100_singleSnCheckAndCompare() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        OptNetCheckActivity check = openTile(home, "光网核查", OptNetCheckActivity.class);
        check.snInput.setText("5700000003");
        check.snButton.performClick();
        GetSingleWgInfoActivity single = next(check, GetSingleWgInfoActivity.class);
        // The single-SN screen shows the LOID, IP, state and optical power for the SN.
        shows(single, "LOID0003", "10.10.1.3", "down", "-18.3");
        single.requestButton.performClick();
        // The request answers asynchronously, so the test waits for a dialog that has a confirm
        // button.
        await(() -> latestDialog().findViewById(R.id.dialog_btn_confirm) != null);
        // The dialog must show the answer's mismatch text.
        assertTrue(has(latestDialog(), "端口信息不一致")); // its record says 不一致: the screen's failure branch, with the answer's words
        single.compareButton.performClick();
        // Comparing opens a detail screen for the same SN.
        SingleQueryBdInfoActivity compare = next(single, SingleQueryBdInfoActivity.class);
        shows(compare, "LOID0003", "10.10.1.3");
    }

    /** J101: browse the forum by category and the featured tab, read a topic with its replies, and collect it. */
    @Test
    public void j101_browseForumReadAndCollect() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        ExchangeForumActivity forum = openTile(home, "支撑论坛", ExchangeForumActivity.class);
        shows(forum, "光巡", "无线");
        clickText(root(forum), "光巡");
        SortDetailesActivity category = next(forum, SortDetailesActivity.class);
        shows(category, "光交箱标签打印问题", "端子巡检经验分享");
        // The category list must leave out topics from other categories.
        assertFalse(has(root(category), "机房巡检注意事项"));
        clickText(root(category), "光交箱标签打印问题");
        TopicDetailesActivity topic = next(category, TopicDetailesActivity.class);
        shows(topic, "打出来的光交箱标签却是空白", "打印机是舜普的", "重新选了纸张尺寸");

        // The category screen stays underneath, so a second topic can be opened from it.
        clickText(root(category), "端子巡检经验分享");
        TopicDetailesActivity other = next(category, TopicDetailesActivity.class);
        shows(other, "逐个扫端子标签");
        // showActionSheet opens the topic's action sheet, and the collect entry is found by id
        // inside it.
        other.showActionSheet();
        other.actionSheet.findView(R.id.action_sheet_collect).performClick();
        // Success is reported by a toast, not a dialog.
        await(() -> "收藏帖子成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The second stored topic must now list the current user among its collectors, while its
        // author field stays unchanged.
        assertTrue(String.valueOf(StubServer.records("topics").get(1).get("collectors")).contains("zhangsan"));
        assertEquals("lisi", StubServer.records("topics").get(1).get("USERNAME"));

        // The second forum page is the featured tab, which must show its topic but not the topic
        // collected above.
        forum.viewPager.setCurrentItem(1);
        shows(forum, "机房巡检注意事项");
        assertFalse(has(root(forum), "端子巡检经验分享"));
    }

    /** J102: post a topic with a photo from the album into a category, then reply to it; both come back from the server. */
    @Test
    public void j102_postTopicWithPhotoAndReply() throws Exception {
        galleryPhoto("cabinet_label.jpg");
        HomeActivity home = login("zhangsan", "Zs@123456");
        ExchangeForumActivity forum = openTile(home, "支撑论坛", ExchangeForumActivity.class);
        shows(forum, "无线");
        clickText(root(forum), "无线");
        SortDetailesActivity category = next(forum, SortDetailesActivity.class);
        shows(category, "机房巡检注意事项");
        // The post button sits on the category screen.
        clickText(root(category), "发帖");
        PostsTopicActivity post = next(category, PostsTopicActivity.class);
        type(post, R.id.postsoptic_title, "天线标签如何打印");
        type(post, R.id.postsoptic_content, "新装天线的标签打印模板在哪里下载？");
        // Tapping the image grid opens a source dialog, and its album entry leads to the photo
        // selector.
        click(post, R.id.gridview_img);
        clickText(latestDialog(), "相册");
        PhotoSelectorActivity album = next(post, PhotoSelectorActivity.class);
        await(() -> album.photoAdapter.getCount() > 0);
        album.gridView.performItemClick(album.gridView.getAdapter().getView(0, null, album.gridView), 0, 0);
        click(album, R.id.photoselector_confirmbutton);
        // The chosen photo goes back to the post screen, which holds it until submit.
        shadowOf(post).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        click(post, R.id.posts_topic_submit_button);
        // Submitting starts PostTopicService, which must run before the new topic can appear in
        // the category list.
        runStartedService(PostTopicService.class);
        shows(category, "天线标签如何打印");
        Map<String, Object> stored = StubServer.records("topics").get(StubServer.records("topics").size() - 1);
        // The stored topic must carry this category code and exactly one image.
        assertEquals("80401792", stored.get("category"));
        assertEquals(1, ((List<?>) stored.get("imgs")).size());

        clickText(root(category), "天线标签如何打印");
        TopicDetailesActivity topic = next(category, TopicDetailesActivity.class);
        shows(topic, "新装天线的标签打印模板在哪里下载？");
        topic.showActionSheet();
        // The reply entry opens the post screen again, where only content is typed.
        topic.actionSheet.findView(R.id.action_sheet_response).performClick();
        PostsTopicActivity reply = next(topic, PostsTopicActivity.class);
        type(reply, R.id.postsoptic_content, "在资料下载区，光巡分类里有。");
        click(reply, R.id.posts_topic_submit_button);
        runStartedService(PostTopicService.class);
        shows(topic, "在资料下载区，光巡分类里有。");
        // The category list is refreshed by hand so that it re-reads the reply count.
        category.refresh();
        shows(category, "1次回复");
    }

    /** J103: pick a photo from the album for the avatar, crop it in the circle, and the upload lands on the server. */
    @Test
    public void j103_albumPickCropAndUpload() throws Exception {
        galleryPhoto("portrait.jpg");
        HomeActivity home = login("zhangsan", "Zs@123456");
        // The old avatar value is kept so the wait below can tell when the upload has replaced it.
        String before = String.valueOf(StubServer.records("users").get(0).get("avatar"));
        home.avatarView.performClick();
        clickText(latestDialog(), "相册");
        MyAlbumActivity album = next(home, MyAlbumActivity.class);
        // With one gallery photo, the album adapter must report two entries.
        assertEquals(2, album.albumAdapter.getCount());
        // Position 1 is clicked with no view, which calls the grid's item listener and opens the
        // crop screen.
        album.gridView.performItemClick(null, 1, 1);
        CutImageActivity cut = next(album, CutImageActivity.class);
        assertNotNull(cut.photoView.getDrawable());
        click(cut, R.id.cut_save);
        // Saving the crop writes the image to imagePath, and that file must not be empty.
        assertTrue(new File(cut.imagePath).length() > 0);
        // Results are passed back step by step: the crop goes to the album, then the album goes to
        // the home screen, which starts the upload.
        shadowOf(album).receiveResult(cut.getIntent(), shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        shadowOf(home).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        await(() -> !before.equals(String.valueOf(StubServer.records("users").get(0).get("avatar"))));
        String stored = String.valueOf(StubServer.records("users").get(0).get("avatar"));
        // The stored avatar path is fetched from the stub server's file endpoint to check that it
        // is served as a non-empty JPEG.
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/OssMobile/10017/3?path=" + stored).openConnection();
        assertEquals(200, get.getResponseCode());
        assertEquals("image/jpeg", get.getContentType());
        assertTrue(get.getContentLengthLong() > 0);
    }

    /**
     * J107: two album photos queued for an order go up in the background upload service; the screen hears the
     * service's broadcast when all are done. With the session gone, the same upload reports failure.
     */
    @Test
    public void j107_backgroundUploadReportsByBroadcast() throws Exception {
        // Two photos are in the gallery, so each round can select both of them.
        galleryPhoto("pole_1.jpg");
        galleryPhoto("pole_2.jpg");
        HomeActivity home = login("zhangsan", "Zs@123456");
        ProjectMenuActivity menu = openTile(home, "工程资料入库", ProjectMenuActivity.class);
        shows(menu, "施工录入");
        clickText(root(menu), "施工录入");
        ProjectWorkOrderQueryActivity query = next(menu, ProjectWorkOrderQueryActivity.class);
        query.workOrderCodeInput.setText("1006");
        shows(query, "施工资料上传");
        query.searchButton.performClick();
        ProjectWorkOrderListActivity list = next(query, ProjectWorkOrderListActivity.class);
        shows(list, "古墩路杆路光缆工程");
        clickText(root(list), "古墩路杆路光缆工程");
        ProjectWorkOrderDetailsActivity details = next(list, ProjectWorkOrderDetailsActivity.class);
        shows(details, "古墩路杆路光缆架设");
        clickText(root(details), "施工图纸上传");
        ProjectplatUpdateImageActivity upload = next(details, ProjectplatUpdateImageActivity.class);
        // The loop runs twice: first with a valid session, expecting success, and then with
        // sessions expired after submit, expecting the failure text.
        for (String expected : new String[]{"照片上传成功。", "照片上传失败，\n请重新上传。"}) {
            upload.showImageSourceDialog();
            clickText(latestDialog(), "从相册选取");
            PhotoSelectorActivity album = next(upload, PhotoSelectorActivity.class);
            // Exactly the two gallery photos must be listed before they are selected.
            await(() -> album.photoAdapter.getCount() == 2);
            for (int i = 0; i < 2; i++) {
                // Both grid cells are tapped, so both photos are selected.
                album.gridView.performItemClick(album.gridView.getAdapter().getView(i, null, album.gridView), i, i);
            }
            click(album, R.id.photoselector_confirmbutton);
            shadowOf(upload).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
            ImageUploadActivity send = next(upload, ImageUploadActivity.class);
            // Three tiles are expected: the two photos and the add tile.
            assertEquals(3, send.imageAdapter.getCount());
            send.submitButton.performClick();
            if (expected.startsWith("照片上传失败")) {
                // Sessions are expired after submit but before the service runs, so only the
                // upload requests meet the dead session.
                StubServer.expireSessions();
            }
            runStartedService(FileUploadService.class);
            // The send screen's result goes back to the upload screen, which shows the outcome
            // reported by the service's broadcast.
            shadowOf(upload).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
            shows(() -> latestDialog(), expected);
        }
        // Only the first round's two photos may be stored for this order, because the failed round
        // must store none.
        int stored = 0;
        for (Map<String, Object> photo : StubServer.records("photos")) {
            stored += "1006".equals(photo.get("entity_id")) ? 1 : 0;
        }
        assertEquals(2, stored);
    }

    /**
     * J108: when the session has expired, the next request (a paged list, then a JSON-API screen) is answered 403
     * and the app goes back to the login page; a new login goes on.
     */
    @Test
    public void j108_expiredSessionReturnsToLogin() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        // Sessions are expired before a tile is opened, so the dispatch list's first request is
        // refused.
        StubServer.expireSessions();
        YwDispatchActivity dispatch = openTile(home, "业务调度", YwDispatchActivity.class);
        DefaultLoginPage page = next(dispatch, DefaultLoginPage.class);
        // The login page must start a new task and clear the old one, so back cannot return to
        // screens of the expired session.
        int flags = page.getIntent().getFlags();
        assertTrue((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The refused request must leave the dispatch list empty.
        assertFalse(has(root(dispatch), "PRD-3301001"));
        // This login overload starts from the given login page and returns the new home screen.
        HomeActivity again = login(page, "zhangsan", "Zs@123456");
        YwDispatchActivity reopened = openTile(again, "业务调度", YwDispatchActivity.class);
        shows(reopened, "PRD-3301001");

        // a JSON-API screen goes back to the login page as well, and a new login goes on
        StubServer.expireSessions();
        // The inspection screen's JSON-API request is refused the same way and also leads to the
        // login page.
        DevInsp_QueryActivity inspection = openTile(again, "设备巡检", DevInsp_QueryActivity.class);
        HomeActivity third = login(next(inspection, DefaultLoginPage.class), "zhangsan", "Zs@123456");
        // The refused inspection screen is finishing, so it will not stay under the new home
        // screen.
        assertTrue(inspection.isFinishing());
        DevInsp_QueryActivity inspectionAgain = openTile(third, "设备巡检", DevInsp_QueryActivity.class);
        // After the new login, the inspection screen loads its task count again.
        await(() -> inspectionAgain.myTaskCount == 1);
    }

    /** J109: using a logged function and scanning a label are both recorded on the server for the user. */
    @Test
    public void j109_menuUseAndScanAreLogged() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        // The log count is taken before the action, so the new entry's index is known.
        int logged = StubServer.records("menu_logs").size();
        OptNetCheckActivity check = openTile(home, "光网核查", OptNetCheckActivity.class);
        check.snInput.setText("5700000001");
        check.snButton.performClick();
        next(check, GetSingleWgInfoActivity.class);
        await(() -> StubServer.records("menu_logs").size() > logged);
        // The entry at the old count is the first one added after the action.
        Map<String, Object> menuLog = StubServer.records("menu_logs").get(logged);
        // The menu log records the user id and both menu levels of the function used.
        assertEquals("100001", String.valueOf(menuLog.get("user_id")));
        assertEquals("光网核查", menuLog.get("firstmenu"));
        assertEquals("单个SN号核查", menuLog.get("secondmenu"));

        click(home, R.id.scan_btn);
        // The scan button starts the scanner activity. It is captured here and not run.
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        String label = "ID:90001;NAME:文三路室外一体化机柜;SPEC_ID:1000000001";
        int scans = StubServer.records("scan_logs").size();
        // The scanner's answer is faked as RESULT_OK with the label as a CharSequence "data"
        // extra.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", (CharSequence) label));
        // At least two scan log entries are expected: one with the raw label, and one with the
        // device id taken from the label's ID field.
        await(() -> StubServer.records("scan_logs").size() >= scans + 2);
        String logs = String.valueOf(StubServer.records("scan_logs"));
        assertTrue(logs, logs.contains(label) && logs.contains("dev_id=90001"));
    }

    /**
     * J110: crash reporting is set up when the app starts (Bugly holds the app and takes uncaught exceptions); the
     * ixvodor SDK's crash handler writes the crash with the phone's details to its log and passes it on.
     */
    @Test
    public void j110_crashReporting() throws Exception {
        // start() launches the app without logging in, and crash reporting is checked right after.
        start();
        // The crash-report library must hold the application context and an app id after startup.
        assertEquals(RuntimeEnvironment.getApplication(), CrashReport.getContext());
        assertNotNull(CrashReport.getAppID());

        // External storage is reported as mounted before the crash handler is set up, and its log
        // is then read from CrashHandler.PATH.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Throwable[] passedOn = new Throwable[1];
        // A recording handler is installed first. The crash handler should keep it and pass
        // crashes on to it, which shows up in passedOn.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        IllegalStateException crash = new IllegalStateException("标签打印机连接中断");
        // Whatever default handler is installed now, the one init put in place, gets the crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, passedOn[0]);
        // The last file the listing returns is read as the crash log.
        File[] logs = new File(CrashHandler.PATH).listFiles();
        assertNotNull(logs);
        String log = new String(java.nio.file.Files.readAllBytes(logs[logs.length - 1].toPath()), "UTF-8");
        // The log must contain the crash message together with the OS and app version lines.
        assertTrue(log, log.contains("标签打印机连接中断") && log.contains("OS Version: ") && log.contains("App Version: "));
    }

    // ---------------------------------------------------------------- devices and host services

    static final List<File> GALLERY = new ArrayList<>();

    /**
     * GALLERY is static and read by every provider galleryPhoto registers, so it is cleared before
     * each test to keep earlier tests' photos out.
     */
    @Before
    public void emptyGallery() {
        GALLERY.clear();
    }

    /** A photo taken earlier, lying in the device's picture folder, which the media store lists. */
    static File galleryPhoto(String name) throws Exception {
        // Photos go in a DCIM folder under the app's external files directory, which is created if
        // it is missing.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        // A 640x480 bitmap of one colour, saved as a JPEG at quality 90, gives real image bytes
        // for decoding, cropping and upload.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo's media id is its one-based position in GALLERY.
        GALLERY.add(file);
        // A new provider is registered on each call. Each one reads the shared GALLERY, so after
        // two calls it lists both photos.
        ContentProvider mediaStore = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // If the caller asks for no projection, the id, path and bucket columns are
                // returned.
                String[] columns = projection != null ? projection
                        : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                MatrixCursor cursor = new MatrixCursor(columns);
                for (int i = 0; i < GALLERY.size(); i++) {
                    Object[] row = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        // Each column is filled by name: _ID gets i+1, DATA gets the absolute
                        // path, and any other column gets "DCIM". For example, with the projection
                        // {_ID, DATA}, the second photo's row is {2, path of the second file}.
                        row[c] = columns[c].equals(MediaStore.Images.Media._ID) ? (Object) (i + 1)
                                : columns[c].equals(MediaStore.Images.Media.DATA) ? GALLERY.get(i).getAbsolutePath() : "DCIM";
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
                // The URI's last segment is taken as the media id. For example, segment "2" opens
                // GALLERY.get(1) read-only, and a segment that is not a number throws
                // NumberFormatException.
                return ParcelFileDescriptor.open(GALLERY.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public String getType(Uri uri) {
                // Every URI is reported as a JPEG, which matches the files galleryPhoto writes.
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // The provider is read-only: inserts return null.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                // Deletes change nothing and report zero rows.
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                // Updates change nothing and report zero rows.
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        // The provider is attached under the MediaStore authority and registered with Robolectric,
        // so resolver calls for media URIs reach it.
        info.authority = MediaStore.AUTHORITY;
        mediaStore.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        return file;
    }

    /** Runs the service of that type that the app started, as the system would. */
    static <T extends Service> T runStartedService(Class<T> type) {
        // Started-service intents are popped in start order until one names the wanted class.
        // Intents of other services popped along the way are dropped, and an empty queue fails the
        // test.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no " + type.getSimpleName() + " started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        // The service is built with the found intent, then onCreate runs, then onStartCommand with
        // flags 0 and start id 1. The running instance is returned.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    // ---------------------------------------------------------------- view helpers

    /** Waits until the screen shows all the texts. */
    static void shows(Activity a, String... texts) {
        // The decor view is read again on every poll, through the supplier form.
        shows(() -> root(a), texts);
    }

    /**
     * The supplier is called on each poll, so a dialog that replaces another while waiting is
     * still seen. All texts must be found in the same pass.
     */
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
            // If await gives up with an AssertionError, the view tree is printed and the error is
            // thrown again.
            dump(root.get(), "");
            throw e;
        }
    }

    static View latestDialog() {
        // Before any dialog has been shown, a detached empty View is returned, so has() finds
        // nothing and shows keeps polling instead of failing on null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? new View(RuntimeEnvironment.getApplication()) : d.getWindow().getDecorView();
    }

    /** Opens the dropdown and taps the entry. */
    static void pick(BootstrapDropDown dropDown, String entry) {
        // The dropdown's list appears as a PopupWindow. The looper is idled so it is shown, then
        // the newest popup is taken from the application and the entry is tapped in its content.
        assertNotNull("no dropdown", dropDown);
        dropDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no dropdown list", popup);
        clickText(popup.getContentView(), entry);
    }

    static void dump(View v, String indent) {
        // Prints one line per view: class, id name if it has one, size, visibility and any text.
        // The indent grows by two spaces for each level.
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    static View root(Activity a) {
        // Searches start from the decor view, so views in the window's own frame are included too.
        return a.getWindow().getDecorView();
    }

    /** The shown text view holding the text, and for a list's row (read through its adapter) the list and position. */
    static Object[] locate(View v, String text) {
        // Searches in two passes, first for a whole-text match and then for a substring match. A
        // view reading exactly "三队" is therefore preferred over an earlier one whose text only
        // contains it.
        Object[] hit = locate(v, text, true, false);
        return hit != null ? hit : locate(v, text, false, false);
    }

    static Object[] locate(View v, String text, boolean whole, boolean tappable) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The rows of an adapter view are built fresh with getView(i, null, list) for every
        // position, so rows off screen are searched as well. The list's own child views are not
        // searched.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                Object[] hit = locate(row, text, whole, tappable);
                if (hit != null) {
                    // A row hit returns the text view, the list, the position and the built row,
                    // which the click helpers use to tap the row through the list.
                    return new Object[]{hit[0], list, i, row};
                }
            }
            return null;
        }
        // Matches on whole or partial text. With tappable set, the TextView must have its own
        // click listener.
        if (v instanceof TextView && (!tappable || v.hasOnClickListeners()) && ((TextView) v).getText() != null
                && (whole ? ((TextView) v).getText().toString().equals(text) : ((TextView) v).getText().toString().contains(text))) {
            // A hit outside a list has null list and position fields, so clickText falls back to
            // the nearest clickable ancestor.
            return new Object[]{v, null, null};
        }
        // Children are searched depth first in order, and the first hit wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Object[] hit = locate(((ViewGroup) v).getChildAt(i), text, whole, tappable);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static TextView find(View root, String text) {
        // Returns just the text view of the best hit, or null if nothing matches.
        Object[] hit = locate(root, text);
        return hit == null ? null : (TextView) hit[0];
    }

    static boolean has(View root, String text) {
        // True when either the exact or the partial search finds the text.
        return locate(root, text) != null;
    }

    /** Taps the row (or button) that shows the text: its list row, or the nearest clickable view around it. */
    /** Presses and holds the list row showing the text. */
    static void longClickText(View root, String text) {
        // The text must sit in a list row. The list's long-click listener is called directly with
        // the built row, its position and the adapter's item id.
        Object[] hit = locate(root, text);
        assertNotNull("no text " + text, hit);
        AdapterView<?> list = (AdapterView<?>) hit[1];
        int pos = (Integer) hit[2];
        list.getOnItemLongClickListener().onItemLongClick(list, (View) hit[3], pos, list.getItemIdAtPosition(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button showing the text. */
    static void clickButton(View root, String text) {
        // Only an exact text on a view that has its own listener counts, so a plain label with the
        // same words is not tapped.
        clickText(root, locate(root, text, true, true));
    }

    static void clickText(View root, String text) {
        // Uses the two-pass search, so an exact match wins over a partial one.
        clickText(root, locate(root, text));
    }

    static void clickText(View root, Object[] hit) {
        if (hit == null) {
            dump(root, "");
        }
        assertNotNull("nothing shown to tap", hit);
        View button = (View) hit[0];
        // For a row hit, the code climbs from the text view toward the row and stops at the first
        // view with its own listener, such as a button inside the row.
        while (hit[1] != null && button != hit[3] && !button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        // If no clickable view lies between the text and the row, the row itself is tapped through
        // performItemClick, which fires the list's item listener.
        if (hit[1] != null && button == hit[3]) {
            AdapterView<?> list = (AdapterView<?>) hit[1];
            int pos = (Integer) hit[2];
            list.performItemClick((View) hit[0], pos, list.getItemIdAtPosition(pos));
        } else {
            View v = (View) hit[0];
            // Otherwise the code climbs from the text view to its nearest ancestor with a click
            // listener. If there is none, it dumps the tree and fails.
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v == null) {
                dump(root, "");
                fail("nothing to tap at " + ((TextView) hit[0]).getText());
            }
            v.performClick();
        }
        // The main looper is idled so that work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button in the row that shows the title. */
    static View rowButton(View root, String title) {
        // The code climbs ancestors one level at a time and searches each whole subtree for a
        // Button. The nearest ancestor with any Button wins, so the row's own button comes before
        // buttons elsewhere.
        View v = find(root, title);
        assertNotNull("no row " + title, v);
        while (v.getParent() instanceof ViewGroup) {
            v = (View) v.getParent();
            View b = firstButton(v);
            if (b != null) {
                return b;
            }
        }
        // The search reached the top without finding a Button.
        fail("no button by " + title);
        return null;
    }

    static View firstButton(View v) {
        // Any Button subclass, such as a CheckBox, also counts as a button.
        if (v instanceof android.widget.Button) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched depth first in order, so the first Button in layout order is
            // returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = firstButton(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** J102: a topic without photos is posted; its service is not kept sticky, as the system would restart it with no intent and no post. */
    @Test
    public void j102_postServiceNotRestartedWithoutIntent() {
        ExchangeForumActivity forum = openTile(login("zhangsan", "Zs@123456"), "支撑论坛", ExchangeForumActivity.class);
        shows(forum, "无线");
        clickText(root(forum), "无线");
        SortDetailesActivity category = next(forum, SortDetailesActivity.class);
        shows(category, "机房巡检注意事项");
        clickText(root(category), "发帖");
        PostsTopicActivity post = next(category, PostsTopicActivity.class);
        // This post has a title and text but no photo.
        type(post, R.id.postsoptic_title, "交接箱门锁损坏");
        type(post, R.id.postsoptic_content, "光交箱门锁坏了找谁更换？");
        click(post, R.id.posts_topic_submit_button);
        // Other started services are skipped until the post service's intent is found.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!PostTopicService.class.getName().equals(started.getComponent().getClassName()));
        // The service is only created, so onStartCommand can be called directly and its return
        // value checked.
        PostTopicService service = Robolectric.buildService(PostTopicService.class, started).create().get();
        // START_NOT_STICKY means a killed service is not recreated with a null intent, which would
        // carry no post.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1));
        // The post still reaches the server and shows up in the category list.
        shows(category, "交接箱门锁损坏");
    }

    /** J102: a topic is posted while the last topic's photo is still being compressed; each reaches the server once with its own text. */
    @Test
    public void j102_secondPostWhilePhotoCompresses() throws Exception {
        galleryPhoto("odf_label.jpg");
        ExchangeForumActivity forum = openTile(login("zhangsan", "Zs@123456"), "支撑论坛", ExchangeForumActivity.class);
        shows(forum, "无线");
        clickText(root(forum), "无线");
        SortDetailesActivity category = next(forum, SortDetailesActivity.class);
        shows(category, "机房巡检注意事项");
        clickText(root(category), "发帖");
        PostsTopicActivity first = next(category, PostsTopicActivity.class);
        type(first, R.id.postsoptic_title, "ODF标签褪色");
        type(first, R.id.postsoptic_content, "机房ODF标签褪色看不清，能补打吗？");
        click(first, R.id.gridview_img);
        clickText(latestDialog(), "相册");
        PhotoSelectorActivity album = next(first, PhotoSelectorActivity.class);
        await(() -> album.photoAdapter.getCount() > 0);
        album.gridView.performItemClick(album.gridView.getAdapter().getView(0, null, album.gridView), 0, 0);
        click(album, R.id.photoselector_confirmbutton);
        shadowOf(first).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The first post, with its photo, is submitted, and before its service runs a second post
        // is made from the same category.
        click(first, R.id.posts_topic_submit_button);
        clickText(root(category), "发帖");
        PostsTopicActivity second = next(category, PostsTopicActivity.class);
        type(second, R.id.postsoptic_title, "尾纤标签规格");
        type(second, R.id.postsoptic_content, "尾纤标签用多宽的纸？");
        click(second, R.id.posts_topic_submit_button);
        List<Intent> posts = new ArrayList<>();
        // All started services are drained, keeping the post service's intents in start order: the
        // one with the photo first, then the one without.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (PostTopicService.class.getName().equals(i.getComponent().getClassName())) {
                posts.add(i);
            }
        }
        Intent withPhoto = posts.get(0);
        Intent withoutPhoto = posts.get(1);
        // One service instance gets both commands, with start ids 1 and 2, as the system would
        // send a second command to a service that is already running.
        PostTopicService service = Robolectric.buildService(PostTopicService.class, withPhoto).create().get();
        int before = StubServer.records("topics").size();
        service.onStartCommand(withPhoto, 0, 1);
        service.onStartCommand(withoutPhoto, 0, 2);
        // The test waits for two new topics. Each title must then appear exactly once among all
        // stored topics, so neither post is lost, doubled or given the other's text.
        await(() -> StubServer.records("topics").size() >= before + 2);
        List<Object> titles = new ArrayList<>();
        for (Map<String, Object> topic : StubServer.records("topics")) {
            titles.add(topic.get("TOPIC"));
        }
        assertEquals(titles.toString(), 1, java.util.Collections.frequency(titles, "ODF标签褪色"));
        assertEquals(titles.toString(), 1, java.util.Collections.frequency(titles, "尾纤标签规格"));
    }
}
