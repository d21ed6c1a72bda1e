/*
 * Runs the on-site checklist for one room inspection task. startRequest reads the room/task model
 * from the launching intent and requests the saved records; onDataLoaded turns them into list rows
 * with fixed ids; helper methods later find rows by id and title to change their answers. Rows
 * 2–16 and 19 are yes/no items, 17 and 18 are dialog items that can start unanswered, and 20 and
 * 21 hold temperature and humidity. Ending runs onClick → showScanPrompt → scanner →
 * onActivityResult → saveInspection → showQueryRedirect, and each step can stop on a warning;
 * every server request sends fields of roomExtra, so startRequest must run first.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.local.RoomPowerInspectionListObject;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Fills in the hooks of EditBaseListActivity and is itself the click listener for the back
 * container and the end button. Rows are addressed by the integer ids passed to the add*Item
 * calls, and postInit gives id 1 to the column header.
 */
public class RoomPowerInspectionListActivity extends EditBaseListActivity {


    /**
     * The first child of the inflated item_end_inspection_layout, placed in the header by
     * findViews; bindListeners routes its clicks to onClick, where the end-of-inspection checks
     * start.
     */
    public BootstrapButton endInspectionButton;


    /**
     * Null until startRequest assigns it from the launching intent. Its taskId, id and name are
     * sent with every request and copied into the extras of the image screens, so any of those
     * paths reached before startRequest throws a NullPointerException.
     */
    public DevRoomExtraModel roomExtra = null;
    /**
     * Assigned in onActivityResult from the "data_back" extra and then used as the title key for a
     * batch of markItemNo calls; the local variable of the same name inside the scan branch
     * shadows it.
     */
    public String scanResult=null;

    /**
     * No work is needed before the base class initialises.
     */
    @Override
    public void preInit() {

    }

    /**
     * Supplies the list adapter. setItemValue, markItemYes, markItemNo, clearItemRemark and
     * checkItemResult cast adapter to DevBaseListAdapter, so the adapter in use must be of that
     * type or those casts throw.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * Asks the server about the tapped item, sending its text as info plus the room task. Only a
     * total of 1 opens showDeleteConfirm, which receives i and later passes it to markItemNo as a
     * row id; any other total, and any failure sent to the string callback, leaves the screen
     * unchanged.
     */
    @Override
    public void onSubItemClick(final String info, final int i) {

        PageLoader loader = new PageLoader(this);

        // Every request in this class sends METHOD 14 and differs in ACTION and in its other
        // fields; this one sends only the item text and the task id.
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1509");
        loader.addFormParam("info", info);
        loader.addFormParam("taskId", roomExtra.taskId);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object resultData, int total) {
                        if (total == 1) {
                            showDeleteConfirm("此项已有提交异常信息，确认是否将已提交的异常信息删除？", i, info);
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {}
                });
    }

    /**
     * Writes value into the hint of the row with this id, but only when that row's editListener
     * title equals key; a missing id or a different title leaves the row untouched. Unlike the
     * mark methods it does not call notifyDataSetChanged. onDataLoaded uses it for rows 20 and 21
     * when temperature or humidity come from a record after the first.
     */
    public final void setItemValue(final int id, final String key,final String value) {
        // The first lookup only tests for presence; the row is looked up again for the update.
        if (((DevBaseListAdapter)adapter).findItemById(id) != null) {
            DevBaseListAdapterItemModel idealModel = ((DevBaseListAdapter)adapter).findItemById(id);
            if (idealModel.editListener.title.equals(key)) {
                idealModel.editListener.hint=value;
            }
        }
    }

    /**
     * Sets the dragListener message of row id to 是 and redraws the list, provided the row exists
     * and its title equals key. Because of the title check, a batch of calls with one key, as in
     * onNewIntent, changes only the row whose title is that key, and a null key matches no
     * non-null title.
     */
    public final void markItemYes(final int id, final String key) {
        if (((DevBaseListAdapter)adapter).findItemById(id) != null) {
            DevBaseListAdapterItemModel idealModel = ((DevBaseListAdapter)adapter).findItemById(id);
            if (idealModel.dragListener.title.equals(key)) {
                idealModel.dragListener.message = "是";
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same lookup and title check as markItemYes, but writes 否. Callers here are onDataLoaded for
     * records that name a row, the negative button of showDeleteConfirm, and the batch in
     * onActivityResult.
     */
    public final void markItemNo(final int id, final String key) {
        if (((DevBaseListAdapter)adapter).findItemById(id) != null) {
            DevBaseListAdapterItemModel idealModel = ((DevBaseListAdapter)adapter).findItemById(id);
            if (idealModel.dragListener.title.equals(key)) {
                idealModel.dragListener.message = "否";
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the message of row id when its title equals key, putting a dialog row back into the
     * unanswered state that checkItemResult reports as "fail".
     */
    public final void clearItemRemark(final int id, final String key) {
        if (((DevBaseListAdapter)adapter).findItemById(id) != null) {
            DevBaseListAdapterItemModel idealModel = ((DevBaseListAdapter)adapter).findItemById(id);
            if (idealModel.dragListener.title.equals(key)) {
                idealModel.dragListener.message = "";
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns "fail" when the row is missing, or when its title equals key and its message is
     * empty; it returns "success" in every other case, including a row whose title differs from
     * key. Example: if row 17 holds message "", checkItemResult(17, its title) gives "fail" and
     * onClick withholds the scan prompt.
     */
    public final String checkItemResult(final int id,final String key) {
        if (((DevBaseListAdapter)adapter).findItemById(id) != null) {
            DevBaseListAdapterItemModel idealModel = ((DevBaseListAdapter)adapter).findItemById(id);
            if (idealModel.dragListener.title.equals(key) && idealModel.dragListener.message.equals("")) {
                return "fail";
            }
            return "success";
        }
        return "fail";
    }
    /**
     * Sends info and the room task with ACTION 1510. Both callbacks are empty, so neither success
     * nor failure changes the screen; the positive button of showDeleteConfirm is its caller.
     */
    public final void submitInfo(String info) {

        PageLoader loader = new PageLoader(this);

        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1510");
        loader.addFormParam("info", info);
        loader.addFormParam("taskId", roomExtra.taskId);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object resultData, int total) {

                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * Opens RoomPowerInspectionImageActivity without a server call. It passes the room's name and
     * id, the room task id as powerTaskId, the default query type, and the item text under "INFO".
     */
    @Override
    public void onCancelItem(final String info) {

        Intent intent = new Intent();
        intent.setClass(RoomPowerInspectionListActivity.this, RoomPowerInspectionImageActivity.class);
        RoomInspectionImageExtraModel extra = new RoomInspectionImageExtraModel();
        extra.name = roomExtra.name;
        extra.id = roomExtra.id;
        extra.powerTaskId = roomExtra.taskId;
        extra.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        intent.putExtra(RoomInspectionImageExtraModel.TAG, extra);
        intent.putExtra("INFO", info);
        startActivity(intent);


    }


    /**
     * Sends the item text with the room, task and user fields as ACTION 1506; only a total of 1
     * opens RoomPowerInspectionHaveImageActivity. Unlike onCancelItem, the powerTaskId passed on
     * is this request's result data, so that data must be a String or the cast throws. Other
     * totals and failures do nothing.
     */
    @Override
    public void onConfirmItem(final String info) {
        // Each user field falls back to "" when its context getter returns null, so none of these
        // values is null when added.
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginname =getContexts().getLoginName() != null ? getContexts().getLoginName(): "";
        String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String ic_phone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";
        String shardingId =getContexts().getShardingId() != null ? getContexts().getShardingId(): "";

        PageLoader loader = new PageLoader(this);

        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1506");

        loader.addFormParam("info", info);
        loader.addFormParam("taskId", roomExtra.taskId);
        loader.addFormParam("userId", userId);
        loader.addFormParam("loginname", loginname);
        loader.addFormParam("loginname", loginname);
        loader.addFormParam("logincode", logincode);
        loader.addFormParam("ic_phone", ic_phone);
        loader.addFormParam("shardingId", shardingId);
        loader.addFormParam("roomId", roomExtra.id);

        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data, int total) {
                        if (total == 1) {
                            Intent intent = new Intent();
                            intent.setClass(RoomPowerInspectionListActivity.this, RoomPowerInspectionHaveImageActivity.class);
                            RoomInspectionImageExtraModel extra = new RoomInspectionImageExtraModel();
                            extra.name = roomExtra.name;
                            extra.id = roomExtra.id;
                            extra.powerTaskId = (String) data;
                            extra.queryType = RoomInspectionImageExtraModel.defaultQueryType;
                            intent.putExtra("INFO", info);
                            intent.putExtra(RoomInspectionImageExtraModel.TAG, extra);
                            startActivity(intent);
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * Builds the header. The base views come first, then the back and header containers, then the
     * end button. The header is made visible and the bottom area hidden. bindListeners relies on
     * backView and endInspectionButton being assigned here.
     */
    @Override
    public void findViews() {

        super.findViews();

        backView = (ViewGroup) findViewById(R.id.back_container);

        headerView = (ViewGroup) findViewById(R.id.header_container);
        ViewGroup btnBoxCont = (ViewGroup) View.inflate(this,
                R.layout.item_end_inspection_layout, null);

        // Relies on the button being the first child of the inflated container, and a
        // BootstrapButton for the cast; the container, not the button, is what goes into the
        // header.
        endInspectionButton = (BootstrapButton) btnBoxCont.getChildAt(0);
        endInspectionButton.setText("机房巡检结束");
        headerView.addView(btnBoxCont);
        headerView.setVisibility(View.VISIBLE);

        // With the bottom area hidden, the header button is the way to finish the inspection.
        setBottomVisibility(false);
    }

    /**
     * Prepares the list request by reading the room model from the launching intent and adding
     * ACTION 1508 with the task id. This is the one place roomExtra is assigned; if the intent
     * lacks the model, roomExtra stays null and the taskId read below throws.
     */
    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(false, true);
        roomExtra = (DevRoomExtraModel) this.getIntent().getSerializableExtra(
                DevRoomExtraModel.a);


        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1508");
        loader.addFormParam("taskId", roomExtra.taskId);
    }

    @Override
    public String getHeaderTitle() {
        return "机房现场巡检项";
    }


    /**
     * The activity handles both clicks itself, and onClick tells them apart by view identity. This
     * must run after findViews, since both views are assigned there.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(RoomPowerInspectionListActivity.this);
        endInspectionButton.setOnClickListener(RoomPowerInspectionListActivity.this);
    }




    /**
     * Loads the list, then adds the two-column header row with id 1, an id the checklist rows 2–21
     * do not reuse.
     */
    @Override
    public void postInit() {
        super.postInit();
        refreshList();
        addStyledItem(new String[]{"巡检内容", "巡检结果"},
                new int[]{ColorConstant.BLACK,ColorConstant.BLACK}, 1,
                DevBaseListAdapterStyleEnum.TOW_COL_2);
    }

    /**
     * Turns the records for the task into rows. result.toString() must be a JSON array of
     * RoomPowerInspectionListObject, or Gson throws. With no records every row gets its default;
     * otherwise the first record creates all rows and each later record only edits rows that
     * already exist. A record is matched to a row by comparing its content with the row's title
     * text.
     */
    @Override
    public void onDataLoaded(Object result) {
        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // RoomPowerInspectionListObject elements rather than maps.
        List<RoomPowerInspectionListObject> datas = new Gson()
                .fromJson(result.toString(),
                        new TypeToken<List<RoomPowerInspectionListObject>>() {
                        }.getType());

        // Empty result: the 16 yes/no rows (ids 2–16 and 19) start at 是, the red dialog rows 17
        // and 18 start with "", which checkItemResult treats as unanswered, and the temperature
        // and humidity rows start empty.
        if (datas.size() == 0) {
            addYesNoItem(new String[]{"机房/设备未漏水或无漏水痕迹"},
                    new int[]{ColorConstant.BLACK}, 2, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"},
                    new int[]{ColorConstant.BLACK}, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房/设备无异味"},
                    new int[]{ColorConstant.BLACK}, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房/设备无异响无告警声"},
                    new int[]{ColorConstant.BLACK}, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房门窗正常关闭"},
                    new int[]{ColorConstant.BLACK}, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房孔洞封堵严密"},
                    new int[]{ColorConstant.BLACK}, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"},
                    new int[]{ColorConstant.BLACK}, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房进出纪录齐全"},
                    new int[]{ColorConstant.BLACK}, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房维护设施齐全"},
                    new int[]{ColorConstant.BLACK}, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房标准化标识齐全/整齐"},
                    new int[]{ColorConstant.BLACK}, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机架整齐无倾斜"},
                    new int[]{ColorConstant.BLACK}, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机架盲板安装规范"},
                    new int[]{ColorConstant.BLACK}, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机架内走线规范"},
                    new int[]{ColorConstant.BLACK}, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"施工/维护作业无遗留问题"},
                    new int[]{ColorConstant.BLACK}, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"无其他需要记录的问题"},
                    new int[]{ColorConstant.BLACK}, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"ODF架布线规范"},
                    new int[]{ColorConstant.BLACK}, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addDialogItem(new String[]{"机房环境整洁无违章堆物情况"}, new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
            addDialogItem(new String[]{"机房走线架走线有序规整无飞线"}, new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
            // The two text rows. Their ids 20 and 21 are the ones getTextEditContent reads in
            // onClick, saveInspection and onSaveClicked.
            addTextEditItem(20, "机房温度", "", true, true, false, true, false, 0, null);
            addTextEditItem(21, "机房湿度", "", true, true, false, true, false, 0, null);
        } else {
            // Example: records [{content 机房温度, ws 25}, {content 机架整齐无倾斜, contentStatus 0}]. At i =
            // 0 every row is created with its default and row 20 gets 25; at i = 1, markItemNo(12,
            // …) sets row 12 to 否.
            for (int i = 0; i < datas.size(); i++) {
                String inspection_content = datas.get(i).content;
                // Only the first record creates rows. Each check below sets the one row it tests
                // from this record and gives every other row its default, so all of rows 2–21
                // exist after this branch.
                if (i == 0) {
                    // Row 2 takes 否 whenever the first record names it, without reading
                    // contentStatus.
                    if (inspection_content.equals("机房/设备未漏水或无漏水痕迹")) {
                        addYesNoItem(new String[]{"机房/设备未漏水或无漏水痕迹"},
                                new int[]{ColorConstant.BLACK}, 2, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                    } else {
                        addYesNoItem(new String[]{"机房/设备未漏水或无漏水痕迹"},
                                new int[]{ColorConstant.BLACK}, 2, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    // Rows 3–16 and 19 share this shape: 否 when the first record names the row
                    // with contentStatus "0", 是 when it names the row with any other status, and 是
                    // when it names a different row. contentStatus must be non-null for a named
                    // row, since equals is called on it.
                    if (inspection_content.equals("机房/设备未冒烟/燃烧")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"},
                                    new int[]{ColorConstant.BLACK}, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"},
                                    new int[]{ColorConstant.BLACK}, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"},
                                new int[]{ColorConstant.BLACK}, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房/设备无异味")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房/设备无异味"},
                                    new int[]{ColorConstant.BLACK}, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房/设备无异味"},
                                    new int[]{ColorConstant.BLACK}, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房/设备无异味"},
                                new int[]{ColorConstant.BLACK}, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房/设备无异响无告警声")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房/设备无异响无告警声"},
                                    new int[]{ColorConstant.BLACK}, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房/设备无异响无告警声"},
                                    new int[]{ColorConstant.BLACK}, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房/设备无异响无告警声"},
                                new int[]{ColorConstant.BLACK}, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房门窗正常关闭")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房门窗正常关闭"},
                                    new int[]{ColorConstant.BLACK}, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房门窗正常关闭"},
                                    new int[]{ColorConstant.BLACK}, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房门窗正常关闭"},
                                new int[]{ColorConstant.BLACK}, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房孔洞封堵严密")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房孔洞封堵严密"},
                                    new int[]{ColorConstant.BLACK}, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房孔洞封堵严密"},
                                    new int[]{ColorConstant.BLACK}, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房孔洞封堵严密"},
                                new int[]{ColorConstant.BLACK}, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房内消防器材/防毒面具等配置齐整")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"},
                                    new int[]{ColorConstant.BLACK}, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"},
                                    new int[]{ColorConstant.BLACK}, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"},
                                new int[]{ColorConstant.BLACK}, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房进出纪录齐全")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房进出纪录齐全"},
                                    new int[]{ColorConstant.BLACK}, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房进出纪录齐全"},
                                    new int[]{ColorConstant.BLACK}, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房进出纪录齐全"},
                                new int[]{ColorConstant.BLACK}, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房维护设施齐全")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房维护设施齐全"},
                                    new int[]{ColorConstant.BLACK}, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房维护设施齐全"},
                                    new int[]{ColorConstant.BLACK}, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房维护设施齐全"},
                                new int[]{ColorConstant.BLACK}, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机房标准化标识齐全/整齐")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房标准化标识齐全/整齐"},
                                    new int[]{ColorConstant.BLACK}, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房标准化标识齐全/整齐"},
                                    new int[]{ColorConstant.BLACK}, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房标准化标识齐全/整齐"},
                                new int[]{ColorConstant.BLACK}, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机架整齐无倾斜")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机架整齐无倾斜"},
                                    new int[]{ColorConstant.BLACK}, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机架整齐无倾斜"},
                                    new int[]{ColorConstant.BLACK}, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机架整齐无倾斜"},
                                new int[]{ColorConstant.BLACK}, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机架盲板安装规范")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机架盲板安装规范"},
                                    new int[]{ColorConstant.BLACK}, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机架盲板安装规范"},
                                    new int[]{ColorConstant.BLACK}, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机架盲板安装规范"},
                                new int[]{ColorConstant.BLACK}, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("机架内走线规范")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机架内走线规范"},
                                    new int[]{ColorConstant.BLACK}, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机架内走线规范"},
                                    new int[]{ColorConstant.BLACK}, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机架内走线规范"},
                                new int[]{ColorConstant.BLACK}, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("施工/维护作业无遗留问题")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"施工/维护作业无遗留问题"},
                                    new int[]{ColorConstant.BLACK}, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"施工/维护作业无遗留问题"},
                                    new int[]{ColorConstant.BLACK}, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"施工/维护作业无遗留问题"},
                                new int[]{ColorConstant.BLACK}, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("无其他需要记录的问题")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"无其他需要记录的问题"},
                                    new int[]{ColorConstant.BLACK}, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"无其他需要记录的问题"},
                                    new int[]{ColorConstant.BLACK}, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"无其他需要记录的问题"},
                                new int[]{ColorConstant.BLACK}, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (inspection_content.equals("ODF架布线规范")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"ODF架布线规范"},
                                    new int[]{ColorConstant.BLACK}, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"ODF架布线规范"},
                                    new int[]{ColorConstant.BLACK}, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"ODF架布线规范"},
                                new int[]{ColorConstant.BLACK}, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    // The dialog rows differ: a row the first record does not name starts with ""
                    // (unanswered) instead of 是, and they are red instead of black.
                    if (inspection_content.equals("机房环境整洁无违章堆物情况")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addDialogItem(new String[]{"机房环境整洁无违章堆物情况"},
                                    new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addDialogItem(new String[]{"机房环境整洁无违章堆物情况"},
                                    new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addDialogItem(new String[]{"机房环境整洁无违章堆物情况"},
                                new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
                    }
                    if (inspection_content.equals("机房走线架走线有序规整无飞线")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            addDialogItem(new String[]{"机房走线架走线有序规整无飞线"},
                                    new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addDialogItem(new String[]{"机房走线架走线有序规整无飞线"},
                                    new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addDialogItem(new String[]{"机房走线架走线有序规整无飞线"},
                                new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
                    }
                    // Temperature and humidity come from the record's ws field; the text row not
                    // named starts empty.
                    if (inspection_content.equals("机房温度")) {
                        addTextEditItem(20, "机房温度", datas.get(i).ws, true, true, false, true, false, 0, null);
                    } else {
                        addTextEditItem(20, "机房温度", "", true, true, false, true, false, 0, null);
                    }

                    if (inspection_content.equals("机房湿度")) {
                        addTextEditItem(21, "机房湿度", datas.get(i).ws, true, true, false, true, false, 0, null);
                    } else {
                        addTextEditItem(21, "机房湿度", "", true, true, false, true, false, 0, null);
                    }
                } else {
                    // Later records never add rows. They go through markItemNo, markItemYes and
                    // setItemValue, which find the row by id and act only if its title equals this
                    // content. Rows 2–16 and 19 become 否 whenever a later record names them,
                    // whatever its contentStatus.
                    if (inspection_content.equals("机房/设备未漏水或无漏水痕迹")) {
                        markItemNo(2, inspection_content);
                    }
                    if (inspection_content.equals("机房/设备未冒烟/燃烧")) {
                        markItemNo(3, inspection_content);
                    }
                    if (inspection_content.equals("机房/设备无异味")) {
                        markItemNo(4, inspection_content);
                    }
                    if (inspection_content.equals("机房/设备无异响无告警声")) {
                        markItemNo(5, inspection_content);
                    }
                    if (inspection_content.equals("机房门窗正常关闭")) {
                        markItemNo(6, inspection_content);
                    }
                    if (inspection_content.equals("机房孔洞封堵严密")) {
                        markItemNo(7, inspection_content);
                    }
                    if (inspection_content.equals("机房内消防器材/防毒面具等配置齐整")) {
                        markItemNo(8, inspection_content);
                    }
                    if (inspection_content.equals("机房进出纪录齐全")) {
                        markItemNo(9, inspection_content);
                    }
                    if (inspection_content.equals("机房维护设施齐全")) {
                        markItemNo(10, inspection_content);
                    }
                    if (inspection_content.equals("机房标准化标识齐全/整齐")) {
                        markItemNo(11, inspection_content);
                    }
                    if (inspection_content.equals("机架整齐无倾斜")) {
                        markItemNo(12, inspection_content);
                    }
                    if (inspection_content.equals("机架盲板安装规范")) {
                        markItemNo(13, inspection_content);
                    }
                    if (inspection_content.equals("机架内走线规范")) {
                        markItemNo(14, inspection_content);
                    }
                    if (inspection_content.equals("施工/维护作业无遗留问题")) {
                        markItemNo(15, inspection_content);
                    }
                    if (inspection_content.equals("无其他需要记录的问题")) {
                        markItemNo(16, inspection_content);
                    }
                    if (inspection_content.equals("ODF架布线规范")) {
                        markItemNo(19, inspection_content);
                    }
                    // Items 17 and 18 take 否 from a later record whose contentStatus is "0" and 是
                    // from one with any other status.
                    if (inspection_content.equals("机房环境整洁无违章堆物情况")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            markItemNo(17, inspection_content);
                        } else {
                            markItemYes(17, inspection_content);
                        }
                    }
                    if (inspection_content.equals("机房走线架走线有序规整无飞线")) {
                        if (datas.get(i).contentStatus.equals("0")) {
                            markItemNo(18, inspection_content);
                        } else {
                            markItemYes(18, inspection_content);
                        }
                    }
                    // Temperature and humidity from later records land in the row's hint through
                    // setItemValue, which does not refresh the list.
                    if (inspection_content.equals("机房温度")) {
                        setItemValue(20, inspection_content, datas.get(i).ws);
                    }
                    if (inspection_content.equals("机房湿度")) {
                        setItemValue(21, inspection_content, datas.get(i).ws);
                    }
                }

            }
        }
    }


    /**
     * The base handler runs first for every click, and back closes the screen. For the end button
     * the checks run in order: temperature and humidity must both be non-empty, then rows 17 and
     * 18 must both pass checkItemResult, and only then is the scan prompt shown. Each failed check
     * shows a warning and stops.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(endInspectionButton)) {

            // Example: temperature 26 with humidity "" fails the first check, so the
            // temperature/humidity warning shows and rows 17 and 18 are not checked.
            String roomTem = getTextEditContent("机房温度", 20);
            String roomHum = getTextEditContent("机房湿度", 21);

            // TextUtils.isEmpty treats null and "" alike, so a text row that yields null also
            // blocks the end.
            if (!TextUtils.isEmpty(roomTem) && !TextUtils.isEmpty(roomHum)) {
                String msg1 = "巡检项:机房环境整洁无违章堆物情况";
                String msg2="、机房走线架走线有序规整无飞线";
                String tmp1 =checkItemResult(17,"机房环境整洁无违章堆物情况");
                String tmp2 =checkItemResult(18,"机房走线架走线有序规整无飞线");

                // A "fail" from either row shows one warning that names both dialog rows.
                if (tmp1.equals("success") && tmp2.equals("success")) {
                    // The room name only appears in the prompt text; onActivityResult checks the
                    // scan against roomExtra.id.
                    showScanPrompt("先扫描机房二维码后，才能结束‘" + roomExtra.name + "’机房的巡检，请点击确认，打开扫描二维码界面！");

                } else {
                    showWarning(msg1 + msg2+"不能为空！！！");
                }
            } else {
                showWarning("温馨提示：机房温度或机房湿度没有填写，请填写后提交。");
            }

        }
    }




    /**
     * Saves the finished inspection as ACTION 1503 with the user fields, room and task,
     * temperature as wd and humidity as sd. A non-cancellable progress dialog stays up until one
     * of the two callbacks dismisses it. In this class it is called from onActivityResult after
     * the scanned room id matches.
     */
    public final void saveInspection() {

        //进度条

        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在保存巡检信息...", false);

        final String roomTem = getTextEditContent("机房温度", 20);
        final String roomHum = getTextEditContent("机房湿度", 21);

        String userId = getContexts().getUserId()!=null?getContexts().getUserId():"";
        String loginname = getContexts().getLoginName()!=null? getContexts().getLoginName():"";
        String logincode = getContexts().getLoginCode() != null ?getContexts().getLoginCode():"";
        String ic_phone = getContexts().getIcPhone()!=null?getContexts().getIcPhone():"";
        String shardingId = getContexts().getShardingId()!=null?getContexts().getShardingId():"";

        PageLoader loader = new PageLoader(this);

        // info is the same comma-joined list of the 16 yes/no row titles on every call. It is not
        // built from the rows' current answers, and rows 17, 18, 20 and 21 are not in it.
        String msg ="机房/设备未漏水或无漏水痕迹,机房/设备未冒烟/燃烧,机房/设备无异味,机房/设备无异响无告警声,"
                + "机房门窗正常关闭,机房孔洞封堵严密,机房内消防器材/防毒面具等配置齐整,机房进出纪录齐全,"
                + "机房维护设施齐全,机房标准化标识齐全/整齐,机架整齐无倾斜,机架盲板安装规范,"
                + "机架内走线规范,施工/维护作业无遗留问题,无其他需要记录的问题,ODF架布线规范";
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1503");
        loader.addFormParam("userId", userId);
        loader.addFormParam("loginname", loginname);
        loader.addFormParam("loginname", loginname);
        loader.addFormParam("logincode", logincode);
        loader.addFormParam("ic_phone", ic_phone);
        loader.addFormParam("shardingId", shardingId);
        loader.addFormParam("taskId", roomExtra.taskId);
        loader.addFormParam("roomId", roomExtra.id);
        loader.addFormParam("info", msg);
        loader.addFormParam("wd", roomTem);
        loader.addFormParam("sd", roomHum);

        PageRequestConfig requestConfig = new PageRequestConfig();

        // Only this request turns these two options off; the other requests use a default
        // PageRequestConfig.
        requestConfig.setRefreshing(false);
        requestConfig.setShowing(false);
        loader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int total) {
                // The dialog is dismissed before the total is checked, so it closes whatever the
                // result.
                dialog.dismiss();
                // A total of 1 leads to showQueryRedirect. A total of -1 shows the warning that
                // ending must come more than three minutes after the start. Any other total only
                // closes the progress dialog.
                if (total == 1) {


                    showQueryRedirect("巡检" + roomExtra.name + "机房已完成，巡检项保存成功！");
                } else if (total == -1) {

                    showWarning("根据上级领导要求，机房现场巡检从开始巡检至巡检结束必须超过3分钟，您当前巡检结果提交时间距离开始时间还不到3分钟，不允许结束巡检，请认真仔细巡检机房各个巡检内容项，确认无误后（花费巡检时间肯定超过3分钟）再提交！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {
                // A failure sent to the string callback also closes the dialog and shows the
                // connect_server_fail string as a toast.
                dialog.dismiss();
                showToast(getString(R.string.connect_server_fail));
            }
        });


    }

    /**
     * 表示结束了机房巡检
     * @param msg
     */
    public void showQueryRedirect(final String msg) {
        // Both cancel options are off and only the confirm listener acts. It starts
        // RoomPowerInspectionQueryActivity with FLAG_ACTIVITY_CLEAR_TOP and
        // FLAG_ACTIVITY_SINGLE_TOP and finishes this screen. If the query activity is already in
        // the task, the activities above it are cleared and that instance receives onNewIntent
        // instead of being recreated.
        DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
        opt.cancelOnTouchOutside = false;
        opt.cancelable=false;
        opt.message=msg;

        DialogFactoryUtil.showTwoButtonDialog(this, opt, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                // setFlags replaces any flags first and addFlags then adds SINGLE_TOP, so both
                // flags end up set.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(RoomPowerInspectionListActivity.this, RoomPowerInspectionQueryActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * 提示先扫描机房二维码
     *
     * @param msg
     */
    public void showScanPrompt(final String msg) {

        // Uses the same non-cancellable options. The positive button opens ScanCodeActivity with
        // request code 1, the code onActivityResult checks before validating the scan. The
        // negative button does nothing, so the inspection stays open.
        DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
        opt.cancelOnTouchOutside = false;
        opt.cancelable = false;
        opt.title = "温馨提示：";
        opt.message = msg;

        DialogFactoryUtil.showConfigDialog(this, opt, new DialogFactoryUtil.TwoButtonListener() {
            public void onPositiveClick() {
                Intent intent = new Intent();

                intent.setClass(RoomPowerInspectionListActivity.this, ScanCodeActivity.class);

                startActivityForResult(intent, 1);
            }

            public void onNegativeClick() {

            }
        });
    }


    /**
     * Only RESULT_OK results are handled. For request code 1 the scan is validated in two steps,
     * format and then room id, and each failure shows a warning and returns before anything is
     * saved. data must be non-null here, since its extras are read without a check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                // A missing "data" extra makes toString() throw here, before the format check.
                String scanResult = bundle.get("data").toString();
                // The scan text must contain both "ID:" and ";SPEC_ID:1010000000", or nothing is
                // saved. The ID check below reads the ID from the first ';' segment.
                if (TextUtils.isEmpty(scanResult) || !scanResult.contains("ID:") || !scanResult.contains(";SPEC_ID:1010000000")) {
                    showWarning("您所扫描的二维码标签不是机房二维码或该二维码标签数据格式不匹配！");
                    return;
                }

                // A null room id becomes "", so the comparison below cannot throw.
                String roomId = roomExtra.id == null ? "" : roomExtra.id;
                // 二维码内容形如 "ID:<机房ID>;SPEC_ID:..."，取第一段中的机房ID比对
                String[] idParts = scanResult.split(";")[0].split(":");
                // Example: "ID:123;SPEC_ID:…" splits to "ID:123" and then to ["ID", "123"], which
                // passes when roomExtra.id is 123. "ID:;SPEC_ID:…" gives only ["ID"], because
                // split drops trailing empty strings, so idParts.length < 2 shows the mismatch
                // warning.
                if (idParts.length < 2 || !idParts[1].equals(roomId)) {
                    showWarning("您扫描的二维码信息和巡检机房信息不匹配，请重新扫描或联系资源室确认机房二维码是否粘贴正确");
                    return;
                }



                String name = roomExtra.name;
                // Control returns here once saveInspection has sent its request; the save result
                // arrives through that method's own callbacks while this method goes on below.
                saveInspection();

            }

            // Runs for every RESULT_OK result that gets this far, including a code 1 scan that
            // passed both checks. The "data_back" extra becomes the key for markItemNo on rows
            // 2–7, 10–16, 18 and 19; rows 8, 9 and 17 are not in this batch. A missing extra gives
            // null, which matches no non-null title.
            scanResult = data.getStringExtra("data_back");
            markItemNo(2,scanResult);

            markItemNo(3,scanResult);

            markItemNo(4,scanResult);

            markItemNo(5,scanResult);

            markItemNo(6,scanResult);

            markItemNo(7,scanResult);

            markItemNo(10,scanResult);


            markItemNo(11,scanResult);

            markItemNo(12,scanResult);

            markItemNo(13,scanResult);

            markItemNo(14,scanResult);
            markItemNo(15,scanResult);

            markItemNo(16,scanResult);

            markItemNo(18,scanResult);

            markItemNo(19,scanResult);
        }
    }

    /**
     * Reads three String extras: "data" is the title key, while "context" and "sign" choose the
     * branch. Each cast throws if its extra holds some other type.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String contents = (String) intent.getSerializableExtra("data");
        String result = (String) intent.getSerializableExtra("context");
        String content = (String) intent.getSerializableExtra("sign");


        // A present but empty "context" sets rows 2–16 and 19 to 是 and clears rows 17 and 18, each
        // only where the row's title equals contents. Since each row added in onDataLoaded has a
        // different title, at most one row changes per intent.
        if (result != null && result.equals("")) {

            markItemYes(2,contents);

            markItemYes(3,contents);

            markItemYes(4,contents);

            markItemYes(5,contents);

            markItemYes(6,contents);

            markItemYes(7,contents);

            markItemYes(8,contents);

            markItemYes(9,contents);

            markItemYes(10,contents);

            markItemYes(11,contents);

            markItemYes(12,contents);

            markItemYes(13,contents);
            markItemYes(14,contents);


            markItemYes(15,contents);

            markItemYes(16,contents);



            // Rows 17 and 18 are cleared rather than set to 是, which returns them to the
            // unanswered state that blocks the end button.
            clearItemRemark(17,contents);

            clearItemRemark(18,contents);

            markItemYes(19,contents);

        } else if (content != null && !content.equals("") && !content.equals("是") && content.equals("否")) {

            // This branch runs when "sign" is exactly 否, because that last test implies the three
            // before it. It clears rows 17 and 18 where their title equals contents.
            clearItemRemark(17,contents);


            clearItemRemark(18,contents);

        }

    }



    /**
     * Returns false to the base class's paging check.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Row clicks reported here are ignored.
     */
    @Override
    public void onItemClick4(int position) {

    }

    /**
     * Turns off the button flag of the temperature and humidity rows and hides the edit container,
     * without sending anything.
     */
    @Override
    public void onCancelClicked() {

       setTextEditBtnFlag(false,20);
        setTextEditBtnFlag(false,21);

        setContainerVisibility(false);
    }

    /**
     * Saves temperature and humidity on their own as ACTION 1502. Only a total of 1 closes the
     * editor and shows the saved message; other totals and failures leave the editor open with no
     * message.
     */
    @Override
    public void onSaveClicked() {

        final String roomTem = getTextEditContent("机房温度",20);
        final String roomHum = getTextEditContent("机房湿度",21);
        String userId = getContexts().getUserId()!=null?getContexts().getUserId():"";
        String loginname = getContexts().getLoginName()!=null? getContexts().getLoginName():"";
        String logincode = getContexts().getLoginCode() != null ?getContexts().getLoginCode():"";
        String ic_phone = getContexts().getIcPhone()!=null?getContexts().getIcPhone():"";
        String shardingId = getContexts().getShardingId()!=null?getContexts().getShardingId():"";

        // The label is 机房湿度 only when the temperature value is null; an empty but non-null
        // temperature still sends 机房温度. Example: roomTem "" with roomHum "60" sends 机房温度.
        String gjhum=roomTem==null?"机房湿度":"机房温度";
        PageLoader loader = new PageLoader(this);

        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1502");
        loader.addFormParam("userId", userId);
        loader.addFormParam("loginname", loginname);
        loader.addFormParam("loginname", loginname);
        loader.addFormParam("logincode", logincode);
        loader.addFormParam("ic_phone", ic_phone);
        loader.addFormParam("shardingId", shardingId);
        loader.addFormParam("roomId", roomExtra.id);
        loader.addFormParam("taskId", roomExtra.taskId);
        loader.addFormParam("inspectionContent", gjhum);
        loader.addFormParam("wd", roomTem);
        loader.addFormParam("sd", roomHum);

        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data, int total) {
                        if (total == 1) {
                            setTextEditBtnFlag(false,20);
                            setTextEditBtnFlag(false,21);
                            setContainerVisibility(false);
                            showWarning("机房巡检属性已经保存。");
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * 确认是否删除已提交的异常信息
     *
     * @param msg
     * @param i
     * @param info
     */
    public void showDeleteConfirm(final String msg, final int i,
                                     final String info) {
        // The positive button sends the deletion through submitInfo. The negative button sets row
        // i to 否 when its title equals info, so i must be a row id like those used in
        // onDataLoaded.
        DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
        opt.cancelOnTouchOutside = false;
        opt.cancelable=false;
        opt.title = "温馨提示：";
        opt.message = msg;

        DialogFactoryUtil.showConfigDialog(this, opt, new DialogFactoryUtil.TwoButtonListener() {
            public void onPositiveClick() {
                submitInfo(info);
            }

            public void onNegativeClick() {
                markItemNo(i,info);
            }
        });
    }

    /**
     * 温馨提示
     *
     */
    public void showWarning(final String msg) {

        // Both cancel options are off and the confirm listener is empty, so the dialog only shows
        // the message.
        DialogFactoryUtil.DialogOptions opt = new DialogFactoryUtil.DialogOptions();
        opt.cancelOnTouchOutside = false;
        opt.cancelable=false;
        opt.message=msg;;
        opt.title = "温馨提示：";

        DialogFactoryUtil.showTwoButtonDialog(this, opt, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });


    }
}
