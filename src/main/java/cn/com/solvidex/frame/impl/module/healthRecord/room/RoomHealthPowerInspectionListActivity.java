/*
 * Drives the checklist screen for one machine-room inspection task. It builds rows of yes/no and
 * dialog items plus two text fields, and sends the inspector's answers to the server as PageLoader
 * form requests that carry METHOD, ACTION and the room's taskId. The room extra read in preInit
 * supplies the taskId, id and name that every request and image screen uses. Rows are addressed by
 * integer id through the shared DevBaseListAdapter, and a row changes only when the caller's text
 * equals its title. Ending an inspection runs in order: the finish button checks the fields, a
 * scan dialog opens the code scanner, onActivityResult matches the scanned room id, and
 * finishInspection submits the result.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.app.Activity;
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
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionHaveImageActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionImageActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomPowerInspectionQueryActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class RoomHealthPowerInspectionListActivity extends EditBaseListActivity {
    /**
     * Room under inspection, taken from the launching intent in preInit. If that extra is missing
     * it stays null; getHeaderTitle then falls back to a generic title, while the methods that
     * read room.taskId, room.id or room.name need it set.
     */
    public DevRoomExtraModel room = null;

    /**
     * Static pass-through used by the save callback to hide the edit button of text item 20. It
     * and callSetItemVisible both forward the same arguments to setTextEditBtnFlag, so either
     * works for item 20 or 21.
     */
    public static void callSetVisible(RoomHealthPowerInspectionListActivity roomHealthPowerInspectionListActivity, boolean visibility, int id) {
        roomHealthPowerInspectionListActivity.setTextEditBtnFlag(visibility, id);
    }

    public static void callSetItemVisible(RoomHealthPowerInspectionListActivity roomHealthPowerInspectionListActivity, boolean visibility, int id) {
        roomHealthPowerInspectionListActivity.setTextEditBtnFlag(visibility, id);
    }

    /**
     * Blanks the answer of the row with this id when its title equals data, then redraws the list.
     * A missing id or a different title leaves everything unchanged. onNewIntent uses it on rows
     * 17 and 18, so checkItemResult then reports fail and the finish button refuses to continue
     * until those rows are answered again.
     */
    public final void clearItemValue(int id, String data) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(id);
        if (item != null && item.dragListener.title.equals(data)) {
            item.dragListener.message = "";
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Answers "fail" only when the row's title equals data and its answer is empty; any other
     * combination, including a different title, gives "success". Example: row 17 holding the
     * tidiness item with message "" gives fail, and the same row with message 是 gives success. The
     * row with this id must exist, since its fields are read directly.
     */
    public final String checkItemResult(int id, String data) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(id);
        if (item.dragListener.title.equals(data) && item.dragListener.message.equals("")) {
            return "fail";
        } else {
            return "success";
        }
    }

    /**
     * Sets the row's answer to 是 (yes) only when its title equals data. This lets callers pass one
     * text to a run of ids and change just the row it names. notifyDataSetChanged makes the list
     * redraw with the new text.
     */
    public final void markItemYes(int id, String data) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(id);
        if (item != null && item.dragListener.title.equals(data)) {
            item.dragListener.message = "是";
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static pass-through to setContainerVisibility; the save callback passes false to hide the
     * container after a successful save.
     */
    public static void callSetSubmitEnabled(RoomHealthPowerInspectionListActivity roomHealthPowerInspectionListActivity, boolean visibility) {
        roomHealthPowerInspectionListActivity.setContainerVisibility(visibility);
    }

    /**
     * Used by the negative button in showConfirmDialog, so that declining to delete the submitted
     * exception information leaves the row marked 否.
     */
    public static void callMarkItemNo(RoomHealthPowerInspectionListActivity roomHealthPowerInspectionListActivity, int id, String data) {
        roomHealthPowerInspectionListActivity.markItemNo(id, data);
    }

    /**
     * Used by the positive button in showConfirmDialog to post the remark text through
     * submitRemark.
     */
    public static void callSubmitRemark(RoomHealthPowerInspectionListActivity roomHealthPowerInspectionListActivity, String data) {
        roomHealthPowerInspectionListActivity.submitRemark(data);
    }

    /**
     * Makes the same three hiding calls as the successful save callback: the edit buttons of
     * temperature (20) and humidity (21), then the container.
     */
    @Override
    public void onCancelClicked() {
        setTextEditBtnFlag(false, 20);
        setTextEditBtnFlag(false, 21);
        setContainerVisibility(false);
    }

    /**
     * Sets the row's answer to 否 (no) when its title equals data, then redraws. Because the title
     * must match, the runs of calls in onActivityResult and in the later-record branch of
     * onDataLoaded change only the row named by the text they pass. The row must exist, since its
     * title is read directly.
     */
    public final void markItemNo(int id, String data) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(id);
        if (item.dragListener.title.equals(data)) {
            item.dragListener.message = "否";
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the remark text with the task id as an action 1510 request. Both callbacks are empty,
     * so the screen shows nothing whatever the result.
     */
    public final void submitRemark(String content) {
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1510");
        loader.addFormParam("info", content);
        loader.addFormParam("taskId", room.taskId);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object retObj, int type) {

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Shows a dialog that cannot be dismissed by back or by touching outside, with the given
     * message under a fixed tip title. Its confirm listener is empty, so the dialog only informs;
     * callers such as onActivityResult return on their own after showing it.
     */
    public void showWarningDialog(String hint) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = hint;
        options.title = "温馨提示：";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Asks, in a dialog that cannot be dismissed by back or touch, what to do with the exception
     * information of row id. Positive posts content through submitRemark, and negative marks the
     * row 否 through markItemNo. Both id and content are captured for the listener.
     */
    public void showConfirmDialog(String hint, final int id, final String content) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = hint;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                callSubmitRemark(RoomHealthPowerInspectionListActivity.this, content);
            }

            @Override
            public void onNegativeClick() {
                callMarkItemNo(RoomHealthPowerInspectionListActivity.this, id, content);
            }
        });
    }

    /**
     * Shown after a successful finish request, without a title. Confirming opens
     * RoomPowerInspectionQueryActivity with FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP.
     * If that screen is already in the task, the activities above it are removed and the existing
     * instance receives the intent instead of being recreated. finish() then closes this screen.
     */
    public void showFinishDialog(String hint) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = hint;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(RoomHealthPowerInspectionListActivity.this, RoomPowerInspectionQueryActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Asks for confirmation before scanning. Positive starts ScanCodeActivity with request code 1,
     * the code that onActivityResult checks for the room QR scan. Negative does nothing and leaves
     * the inspection open.
     */
    public void showScanDialog(String hint) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = hint;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent();
                intent.setClass(RoomHealthPowerInspectionListActivity.this, ScanCodeActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Opens RoomPowerInspectionImageActivity for the text info without any request, using the
     * room's own taskId as powerTaskId. By contrast, onConfirmItem opens a similar screen only
     * after the server accepts the item, and passes the server's returned value instead.
     */
    @Override
    public void onCancelItem(String info){
        Intent intent = new Intent();
        intent.setClass(this, RoomPowerInspectionImageActivity.class);
        RoomInspectionImageExtraModel roomIn = new RoomInspectionImageExtraModel();
        roomIn.name = room.name;
        roomIn.id = room.id;
        roomIn.powerTaskId = room.taskId;
        roomIn.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        intent.putExtra(RoomInspectionImageExtraModel.TAG, roomIn);
        intent.putExtra("INFO", info);
        startActivity(intent);
    }


    /**
     * Puts a stored value into the hint of text item id when its title equals content.
     * onDataLoaded uses it for temperature and humidity from later records. No redraw is requested
     * here.
     */
    public final void setItemRemark(int id, String content, String remarkText) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(id);
        if (item.editListener.title.equals(content)) {
            item.editListener.hint = remarkText;
        }
    }

    /**
     * When no room extra was given the title falls back to generic inspection-detail text;
     * otherwise the room name is put before that text.
     */
    @Override
    public String getHeaderTitle() {
        if (room == null) {
            return "机房巡检详情";
        } else {
            return room.name + "巡检详情";
        }
    }

    /**
     * Reads the room passed by the launching screen under EXTRA_ROOM. The cast expects a
     * DevRoomExtraModel, and a missing extra leaves room null.
     */
    @Override
    public void preInit() {
        room = (DevRoomExtraModel) getIntent().getSerializableExtra(DevRoomExtraModel.EXTRA_ROOM);
    }

    /**
     * After the base setup, refreshList is called and the header row is added with id 1: three
     * black column titles for number, inspection content and result. The rows with ids 2 to 21 are
     * added in onDataLoaded.
     */
    @Override
    public void postInit() {
        super.postInit();

        refreshList();

        int[] colors = new int[3];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorConstant.BLACK;
        }

        addStyledItem(new String[]{"序号", "巡检内容", "巡检结果"}, colors, 1, DevBaseListAdapterStyleEnum.THREE_COL_1);

    }

    /**
     * Routes clicks on the back container and the finish button to onClick in this class, which
     * tells them apart by comparing the view.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * Last value of the data_back extra from a successful activity result; onActivityResult passes
     * it to markItemNo for a set of row ids.
     */
    public String backData = null;

    /**
     * Handles only RESULT_OK. For request code 1 it checks the scanned text first: the text must
     * be non-empty and contain both the ID: marker and the required SPEC_ID segment. Otherwise a
     * warning is shown and the method returns before anything else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle b1 = data.getExtras();
                String powerCode = b1.get("data").toString();
                if (TextUtils.isEmpty(powerCode) || !powerCode.contains("ID:") || !powerCode.contains(";SPEC_ID:1010000000")) {
                    showWarningDialog("您所扫描的二维码标签不是机房二维码或该二维码标签数据格式不匹配！");
                    return;
                } else {
                    // Example: the scanned text ID:R7;SPEC_ID:... splits on ; to ID:R7, then on :
                    // to [ID, R7]; with room.id R7 the ids match and finishInspection runs. A null
                    // room id is compared as "", and text with nothing after ID: gives fewer than
                    // two parts and is rejected.
                    String id = room.id == null ? "" : room.id;
                    String[] idParts = powerCode.split(";")[0].split(":");
                    if (idParts.length < 2 || !idParts[1].equals(id)) {
                        showWarningDialog("您扫描的二维码信息和巡检机房信息不匹配，请重新扫描或联系资源室确认机房二维码是否粘贴正确");
                        return;
                    } else {
                        String cityCode = room.name;
                        finishInspection();
                    }
                }
            }
            // Execution reaches here after a matched scan or for any other request code. The
            // data_back extra goes to markItemNo for rows 2 to 7, 10 to 16, 18 and 19. Because
            // each call needs a title match, only the row whose title equals backData becomes 否.
            backData = data.getStringExtra("data_back");
            markItemNo(2, backData);
            markItemNo(3, backData);
            markItemNo(4, backData);
            markItemNo(5, backData);
            markItemNo(6, backData);
            markItemNo(7, backData);
            markItemNo(10, backData);
            markItemNo(11, backData);
            markItemNo(12, backData);
            markItemNo(13, backData);
            markItemNo(14, backData);
            markItemNo(15, backData);
            markItemNo(16, backData);
            markItemNo(18, backData);
            markItemNo(19, backData);
        }
    }

    /**
     * Back closes the screen. The finish button first requires non-empty temperature (20) and
     * humidity (21) text, then requires rows 17 and 18 to have an answer via checkItemResult. Only
     * then does it offer the scan dialog, whose result leads to finishInspection.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(finishButton)) {
            String wd = getTextEditContent("机房温度", 20) == null ? null : getTextEditContent("机房温度", 20);
            String sd = getTextEditContent("机房湿度", 21) == null ? null : getTextEditContent("机房湿度", 21);
            if (wd.equals("") || sd.equals("")) {
                showWarningDialog("温馨提示：机房温度或机房湿度没有填写，请填写后提交。");
            } else {
                // Example: if row 18 still has message "" after clearItemValue, RZ2 is fail, and
                // the warning naming both items is shown instead of the scan dialog.
                String RZ1 = checkItemResult(17, "机房环境整洁无违章堆物情况");
                String RZ2 = checkItemResult(18, "机房走线架走线有序规整无飞线");
                if (RZ1.equals("success") && RZ2.equals("success")) {
                    showScanDialog("先扫描机房二维码后，才能结束‘" + room.name + "’机房的巡检，请点击确认，打开扫描二维码界面！");
                } else {
                    showWarningDialog("巡检项:机房环境整洁无违章堆物情况、机房走线架走线有序规整无飞线不能为空！！！");
                }
            }
        }
    }

    /**
     * Sends the finishing request (action 1503). It carries the user fields from getContexts, each
     * replaced by "" when null, the task and room ids, the fixed list of checklist titles as info,
     * and the typed temperature and humidity. Result type 1 shows the finish dialog that leaves
     * this screen. Type -1 shows a warning whose text says the inspection must last over three
     * minutes. Any other type shows nothing.
     */
    public final void finishInspection() {
        String wd = getTextEditContent("机房温度", 20) == null ? null : getTextEditContent("机房温度", 20);
        String sd = getTextEditContent("机房湿度", 21) == null ? null : getTextEditContent("机房湿度", 21);
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginName = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String icPhone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";

        String shardingId = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";

        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1503");
        loader.addFormParam("userId", userId); //用户Id
        loader.addFormParam("loginname", loginName);
        loader.addFormParam("loginname", loginName); //登陆名
        loader.addFormParam("logincode", logincode);
        loader.addFormParam("ic_phone", icPhone);
        loader.addFormParam("shardingId", shardingId);
        loader.addFormParam("taskId", room.taskId);
        loader.addFormParam("roomId", room.id);
        loader.addFormParam("info", "机房/设备未漏水或无漏水痕迹,机房/设备未冒烟/燃烧,机房/设备无异味,机房/设备无异响无告警声,机房门窗正常关闭,机房孔洞封堵严密,机房内消防器材/防毒面具等配置齐整,机房进出纪录齐全,机房维护设施齐全,机房标准化标识齐全/整齐,机架整齐无倾斜,机架盲板安装规范,机架内走线规范,施工/维护作业无遗留问题,无其他需要记录的问题,ODF架布线规范");
        loader.addFormParam("wd", wd);
        loader.addFormParam("sd", sd);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object retObj, int type) {
                if (type == 1) {
                    showFinishDialog("巡检" + room.name + "机房已完成，巡检项保存成功！");
                } else if (type == -1) {
                    showWarningDialog("根据上级领导要求，机房现场巡检从开始巡检至巡检结束必须超过3分钟，您当前巡检结果提交时间距离开始时间还不到3分钟，不允许结束巡检，请认真仔细巡检机房各个巡检内容项，确认无误后（花费巡检时间肯定超过3分钟）再提交！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {

            }
        });

    }

    /**
     * Saves the temperature and humidity fields (action 1502). inspectionContent names humidity
     * when the temperature text is null and temperature otherwise; for example, wd "26" sends the
     * temperature title. On result type 1 the edit buttons of items 20 and 21 and the container
     * are hidden and a saved notice is shown; other types change nothing.
     */
    @Override
    public void onSaveClicked() {
        String wd = getTextEditContent("机房温度", 20) == null ? null : getTextEditContent("机房温度", 20);
        String sd = getTextEditContent("机房湿度", 21) == null ? null : getTextEditContent("机房湿度", 21);
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginName = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String icPhone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";
        String shardingId = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";
        String inspectionContent = wd == null ? "机房湿度" : "机房温度";
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1502");
        loader.addFormParam("userId", userId); //用户Id
        loader.addFormParam("loginname", loginName);
        loader.addFormParam("loginname", loginName); //登陆名
        loader.addFormParam("logincode", logincode);
        loader.addFormParam("ic_phone", icPhone);
        loader.addFormParam("shardingId", shardingId);
        loader.addFormParam("roomId", room.id);
        loader.addFormParam("taskId", room.taskId);
        loader.addFormParam("inspectionContent", inspectionContent);
        loader.addFormParam("wd", wd);
        loader.addFormParam("sd", sd);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object retObj, int type) {
                if (type == 1) {
                    callSetVisible(RoomHealthPowerInspectionListActivity.this, false, 20);
                    callSetItemVisible(RoomHealthPowerInspectionListActivity.this, false, 21);
                    callSetSubmitEnabled(RoomHealthPowerInspectionListActivity.this, false);
                    showWarningDialog("机房巡检属性已经保存。");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {

            }
        });

    }

    /**
     * Button that findViews adds to the header; its clicks go through onClick to the
     * end-of-inspection checks.
     */
    public BootstrapButton finishButton;

    /**
     * Inflates the unit_button layout and treats its first child as a BootstrapButton, so that
     * layout must start with one. The button is labelled as the end-of-inspection action and its
     * container is added to the header. The bottom area is then hidden.
     */
    @Override
    public void findViews() {
        super.findViews();
        backView = (ViewGroup) findViewById(R.id.custom_view_header_back_container);
        headerView = (ViewGroup) findViewById(R.id.custom_view_header_text_container);

        ViewGroup vg = (ViewGroup) View.inflate(this, R.layout.unit_button, null);

        finishButton = (BootstrapButton) vg.getChildAt(0);
        finishButton.setText("机房巡检结束");

        headerView.addView(vg);

        headerView.setVisibility(View.VISIBLE);

        setBottomVisibility(false);

    }

    /**
     * Reads the data, context and sign extras of a new intent delivered to this screen, and casts
     * each one to String. An empty context marks as 是 every yes/no row whose title equals data,
     * and clears rows 17 and 18 if they carry that title. Otherwise, a sign equal to 否 clears rows
     * 17 and 18 when their title equals data. A null context with any other sign changes nothing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String data = (String) intent.getSerializableExtra("data");
        String saveContext = (String) intent.getSerializableExtra("context");
        String onSubString = (String) intent.getSerializableExtra("sign");
        if (saveContext != null && saveContext.equals("")) {
            markItemYes(2, data);
            markItemYes(3, data);
            markItemYes(4, data);
            markItemYes(5, data);
            markItemYes(6, data);
            markItemYes(7, data);
            markItemYes(8, data);
            markItemYes(9, data);
            markItemYes(10, data);
            markItemYes(11, data);
            markItemYes(12, data);
            markItemYes(13, data);
            markItemYes(14, data);
            markItemYes(15, data);
            markItemYes(16, data);
            clearItemValue(17, data);
            clearItemValue(18, data);
            markItemYes(19, data);
        } else {
            if (onSubString != null && !onSubString.equals("") && !onSubString.equals("是") && onSubString.equals("否")) {
                clearItemValue(17, data);
                clearItemValue(18, data);
            }
        }
    }

    @Override
    public void onItemClick4(int position) {

    }

    // 列表数据的请求参数
    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(false, true);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1508");
        loader.addFormParam("taskId", room.taskId);
    }

    /**
     * Parses the response text with Gson into a list of records, so the response must be a JSON
     * array; an empty array builds the default checklist.
     */
    @Override
    public void onDataLoaded(Object retObj) {
        List<RoomPowerInspectionListObject> roomPowerInspectionListObject = new Gson().fromJson(retObj.toString(), new TypeToken<List<RoomPowerInspectionListObject>>() {
        }.getType());
        // No stored records: yes/no rows 2 to 16 and 19 start as 是 in black. The two red dialog
        // rows 17 and 18 start with no answer, so the finish button rejects them until they are
        // set. The temperature (20) and humidity (21) fields start empty.
        if (roomPowerInspectionListObject.size() == 0) {
            int[] colors1 = new int[1];
            colors1[0] = ColorConstant.BLACK;
            addYesNoItem(new String[]{"机房/设备未漏水或无漏水痕迹"}, colors1, 2, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"}, colors1, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房/设备无异味"}, colors1, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房/设备无异响无告警声"}, colors1, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房门窗正常关闭"}, colors1, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房孔洞封堵严密"}, colors1, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"}, colors1, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房进出纪录齐全"}, colors1, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房维护设施齐全"}, colors1, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机房标准化标识齐全/整齐"}, colors1, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机架整齐无倾斜"}, colors1, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机架盲板安装规范"}, colors1, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"机架内走线规范"}, colors1, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"施工/维护作业无遗留问题"}, colors1, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"无其他需要记录的问题"}, colors1, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            addYesNoItem(new String[]{"ODF架布线规范"}, colors1, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
            int[] colors2 = new int[1];
            colors2[0] = ColorConstant.RED;
            addDialogItem(new String[]{"机房环境整洁无违章堆物情况"}, colors2, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
            addDialogItem(new String[]{"机房走线架走线有序规整无飞线"}, colors2, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
            addTextEditItem(20, "机房温度", "", true, true, false, true, false, 0, null);
            addTextEditItem(21, "机房湿度", "", true, true, false, true, false, 0, null);
        } else {
            int[] colors = new int[1];
            colors[0] = ColorConstant.BLACK;
            for (int i = 0; i < roomPowerInspectionListObject.size(); i++) {
                String content = roomPowerInspectionListObject.get(i).content;
                // 第一条记录时生成全部巡检项，之后的记录只更新对应的巡检项
                if (i == 0) {
                    // Only the first record's content is checked while the rows are built, so at
                    // most one row gets a non-default start value. Row 2 starts as 否 whenever the
                    // first record names it, without reading contentStatus; rows 3 to 19 below
                    // also need contentStatus "0" for 否.
                    if (content.equals("机房/设备未漏水或无漏水痕迹")) {
                        addYesNoItem(new String[]{"机房/设备未漏水或无漏水痕迹"}, colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                    } else {
                        addYesNoItem(new String[]{"机房/设备未漏水或无漏水痕迹"}, colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房/设备未冒烟/燃烧")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"}, colors, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"}, colors, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房/设备未冒烟/燃烧"}, colors, 3, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房/设备无异味")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房/设备无异味"}, colors, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房/设备无异味"}, colors, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房/设备无异味"}, colors, 4, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房/设备无异响无告警声")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房/设备无异响无告警声"}, colors, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房/设备无异响无告警声"}, colors, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房/设备无异响无告警声"}, colors, 5, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    // Example: a first record for the door-closed item with contentStatus "0"
                    // starts row 6 as 否. Every other yes/no row then starts as 是, and rows 17 and
                    // 18 start empty.
                    if (content.equals("机房门窗正常关闭")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房门窗正常关闭"}, colors, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房门窗正常关闭"}, colors, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房门窗正常关闭"}, colors, 6, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房孔洞封堵严密")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房孔洞封堵严密"}, colors, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房孔洞封堵严密"}, colors, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房孔洞封堵严密"}, colors, 7, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房内消防器材/防毒面具等配置齐整")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"}, colors, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"}, colors, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房内消防器材/防毒面具等配置齐整"}, colors, 8, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房进出纪录齐全")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房进出纪录齐全"}, colors, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房进出纪录齐全"}, colors, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房进出纪录齐全"}, colors, 9, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房维护设施齐全")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房维护设施齐全"}, colors, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房维护设施齐全"}, colors, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房维护设施齐全"}, colors, 10, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机房标准化标识齐全/整齐")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机房标准化标识齐全/整齐"}, colors, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机房标准化标识齐全/整齐"}, colors, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机房标准化标识齐全/整齐"}, colors, 11, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机架整齐无倾斜")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机架整齐无倾斜"}, colors, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机架整齐无倾斜"}, colors, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机架整齐无倾斜"}, colors, 12, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机架盲板安装规范")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机架盲板安装规范"}, colors, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机架盲板安装规范"}, colors, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机架盲板安装规范"}, colors, 13, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("机架内走线规范")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"机架内走线规范"}, colors, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"机架内走线规范"}, colors, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"机架内走线规范"}, colors, 14, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("施工/维护作业无遗留问题")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"施工/维护作业无遗留问题"}, colors, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"施工/维护作业无遗留问题"}, colors, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"施工/维护作业无遗留问题"}, colors, 15, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("无其他需要记录的问题")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"无其他需要记录的问题"}, colors, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"无其他需要记录的问题"}, colors, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"无其他需要记录的问题"}, colors, 16, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    if (content.equals("ODF架布线规范")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addYesNoItem(new String[]{"ODF架布线规范"}, colors, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addYesNoItem(new String[]{"ODF架布线规范"}, colors, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addYesNoItem(new String[]{"ODF架布线规范"}, colors, 19, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                    }
                    // Rows 17 and 18 are red dialog items. From the first record they start as 否
                    // or 是 according to contentStatus, or empty when the record names some other
                    // item.
                    if (content.equals("机房环境整洁无违章堆物情况")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addDialogItem(new String[]{"机房环境整洁无违章堆物情况"}, new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addDialogItem(new String[]{"机房环境整洁无违章堆物情况"}, new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addDialogItem(new String[]{"机房环境整洁无违章堆物情况"}, new int[]{ColorConstant.RED}, 17, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
                    }
                    if (content.equals("机房走线架走线有序规整无飞线")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            addDialogItem(new String[]{"机房走线架走线有序规整无飞线"}, new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "否");
                        } else {
                            addDialogItem(new String[]{"机房走线架走线有序规整无飞线"}, new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "是");
                        }
                    } else {
                        addDialogItem(new String[]{"机房走线架走线有序规整无飞线"}, new int[]{ColorConstant.RED}, 18, DevBaseListAdapterStyleEnum.THREE_COL_DOWN, "");
                    }
                    // Temperature and humidity take the record's ws value as their initial text
                    // only when the first record names them; otherwise the field starts empty.
                    if (content.equals("机房温度")) {
                        addTextEditItem(20, "机房温度", roomPowerInspectionListObject.get(i).ws, true, true, false, true, false, 0, null);
                    } else {
                        addTextEditItem(20, "机房温度", "", true, true, false, true, false, 0, null);
                    }
                    if (content.equals("机房湿度")) {
                        addTextEditItem(21, "机房湿度", roomPowerInspectionListObject.get(i).ws, true, true, false, true, false, 0, null);
                    } else {
                        addTextEditItem(21, "机房湿度", "", true, true, false, true, false, 0, null);
                    }
                } else {
                    // These updates need the rows created while handling the first record, because
                    // markItemNo reads the found item directly.
                    if (content.equals("机房/设备未漏水或无漏水痕迹")) {
                        markItemNo(2, content);
                    }
                    if (content.equals("机房/设备未冒烟/燃烧")) {
                        markItemNo(3, content);
                    }
                    if (content.equals("机房/设备无异味")) {
                        markItemNo(4, content);
                    }
                    if (content.equals("机房/设备无异响无告警声")) {
                        markItemNo(5, content);
                    }
                    if (content.equals("机房门窗正常关闭")) {
                        markItemNo(6, content);
                    }
                    if (content.equals("机房孔洞封堵严密")) {
                        markItemNo(7, content);
                    }
                    if (content.equals("机房内消防器材/防毒面具等配置齐整")) {
                        markItemNo(8, content);
                    }
                    if (content.equals("机房进出纪录齐全")) {
                        markItemNo(9, content);
                    }
                    if (content.equals("机房维护设施齐全")) {
                        markItemNo(10, content);
                    }
                    if (content.equals("机房标准化标识齐全/整齐")) {
                        markItemNo(11, content);
                    }
                    if (content.equals("机架整齐无倾斜")) {
                        markItemNo(12, content);
                    }
                    if (content.equals("机架盲板安装规范")) {
                        markItemNo(13, content);
                    }
                    if (content.equals("机架内走线规范")) {
                        markItemNo(14, content);
                    }
                    if (content.equals("施工/维护作业无遗留问题")) {
                        markItemNo(15, content);
                    }
                    if (content.equals("无其他需要记录的问题")) {
                        markItemNo(16, content);
                    }
                    if (content.equals("ODF架布线规范")) {
                        markItemNo(19, content);
                    }
                    // From later records, rows 17 and 18 become 否 when contentStatus is "0" and 是
                    // otherwise. The other yes/no rows become 否 whenever a record names them.
                    if (content.equals("机房环境整洁无违章堆物情况")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            markItemNo(17, content);
                        } else {
                            markItemYes(17, content);
                        }
                    }
                    if (content.equals("机房走线架走线有序规整无飞线")) {
                        if (roomPowerInspectionListObject.get(i).contentStatus.equals("0")) {
                            markItemNo(18, content);
                        } else {
                            markItemYes(18, content);
                        }
                    }
                    // A later record's ws value for temperature or humidity goes into the hint of
                    // item 20 or 21 through setItemRemark, leaving the text set from the first
                    // record unchanged.
                    if (content.equals("机房温度")) {
                        setItemRemark(20, content, roomPowerInspectionListObject.get(i).ws);
                    }
                    if (content.equals("机房湿度")) {
                        setItemRemark(21, content, roomPowerInspectionListObject.get(i).ws);
                    }
                }
            }
        }
    }

    /**
     * Always reports that no more data is available.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Supplies a DevBaseListAdapter. The find-by-id helpers in this class cast adapter to that
     * type, so they depend on this choice.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * Runs when an item is confirmed and posts its text with the task, room and user fields
     * (action 1506). On type 1 it opens RoomPowerInspectionHaveImageActivity with the room name
     * and id, the returned object cast to String as powerTaskId, and the text as INFO. Other
     * result types do nothing.
     */
    @Override
    public void onConfirmItem(String  content) {
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginName = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String icPhone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";
        String shardingId = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1506");
        loader.addFormParam("info", content);
        loader.addFormParam("taskId", room.taskId);
        loader.addFormParam("userId", userId); //用户Id
        loader.addFormParam("loginname", loginName);
        loader.addFormParam("loginname", loginName); //登陆名
        loader.addFormParam("logincode", logincode);
        loader.addFormParam("ic_phone", icPhone);
        loader.addFormParam("shardingId", shardingId);
        loader.addFormParam("roomId", room.id);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object retObj, int type) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.setClass(RoomHealthPowerInspectionListActivity.this, RoomPowerInspectionHaveImageActivity.class);
                    RoomInspectionImageExtraModel roomIn = new RoomInspectionImageExtraModel();
                    roomIn.name = room.name;
                    roomIn.id = room.id;
                    roomIn.powerTaskId = (String) retObj;
                    roomIn.queryType = RoomInspectionImageExtraModel.defaultQueryType;
                    intent.putExtra("INFO", content);
                    intent.putExtra(RoomInspectionImageExtraModel.TAG, roomIn);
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
     * Sends the tapped item's text with the task id (action 1509). On type 1, showConfirmDialog
     * asks whether to delete the exception information already submitted for it. The row id is
     * passed along so that a negative answer can mark that row 否.
     */
    @Override
    public void onSubItemClick(String content, int id) {
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1509");
        loader.addFormParam("info", content);
        loader.addFormParam("taskId", room.taskId);
        loader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object retObj, int type) {
                if (type == 1) {
                    showConfirmDialog("此项已有提交异常信息，确认是否将已提交的异常信息删除？", id, content);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {

            }
        });
    }
}
