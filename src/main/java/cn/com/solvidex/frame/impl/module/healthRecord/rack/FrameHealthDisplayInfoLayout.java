/*
 * Builds and edits the basic-property list of one frame. initRequest asks for the frame whose id
 * is in the activity's launching intent, and onDataReceived parses the JSON reply into
 * frameProperty and adds one row per property. Each row carries a numeric tag that the click
 * handlers and edit helpers look it up by. Short taps on the device, rack or room rows open those
 * records, and a long tap on the rack row offers mounting, unmounting or changing the rack. Edits,
 * rack changes and unmounts are posted to the server; on success the adapter is cleared and the
 * list reloaded. Every handler reads frameProperty, so it must be loaded first.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFramePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevFramePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.rack.RackDisplayActivity;
import cn.com.solvidex.frame.impl.module.rack.RackSelectActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.LinkedList;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机框健康档案基本信息界面
 */
public class FrameHealthDisplayInfoLayout extends EditBaseListLayout {

    /**
     * Id of the rack picked in onRackChanged. It stays empty until then and is sent by
     * onSaveClicked as the new rack, alongside the frame's current belong_rack_id.
     */
    public String rackId = "";//机架ID

    public FrameHealthDisplayInfoLayout(Context context) {
        super(context);
    }

    @Override
    public void onItemClick5(final int index) {
        super.onItemClick5(index);
        // The layout weight holds the row tag set in onDataReceived: 4 is the device row, 2 the
        // rack row and 3 the room row. Rows tagged 1 do nothing on tap.
        int weight4 = ((DevBaseListAdapterItemModel) adapter.getItem(index)).getLayoutWeight();
        if (weight4 == 4) {//所属设备
            DevDeviceExtraModel devData = new DevDeviceExtraModel();
            devData.id = frameProperty.belong_dev_id;
            Intent intent = new Intent();
            intent.setClass(activity, DeviceDisplayActivity.class);
            intent.putExtra(DevDeviceExtraModel.TAG, devData);
            activity.startActivity(intent);
        } else if (weight4 == 2) {
            // A frame not on a rack has an empty belong_rack, so there is no rack record to open.
            if ("".equals(frameProperty.belong_rack))
                return;
            DevRackExtraModel letterData = new DevRackExtraModel();
            letterData.id = frameProperty.belong_rack_id;
            Intent intent = new Intent();
            intent.setClass(activity, RackDisplayActivity.class);
            intent.putExtra(DevRackExtraModel.TAG, letterData);
            activity.startActivity(intent);
        } else if (weight4 == 3) {
            DevRoomExtraModel devData = new DevRoomExtraModel();
            devData.id = frameProperty.belong_room_id;
            Intent intent = new Intent();
            intent.setClass(activity, RoomDisplayActivity.class);
            intent.putExtra(DevRoomExtraModel.TAG, devData);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick5(int index) {
        super.onItemLongClick5(index);
        int weight4 = ((DevBaseListAdapterItemModel) adapter.getItem(index)).getLayoutWeight();
        if (weight4 == 2) {//所属机架
            // The menu depends on whether the frame is on a rack: with no rack only mounting is
            // offered, otherwise unmounting and changing rack.
            if (frameProperty.belong_rack == null || "".equals(frameProperty.belong_rack)) {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = true;
                options.items = new LinkedList<String>();
                options.items.add("机框上架");
                options.adapter = new ArrayAdapter<String>(activity, R.layout.layout_dialog_list_item1, R.id.item_text, options.items);
                DialogFactoryUtil.showOptionsDialog(activity, options, new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int which) {
                        if (which == 0) {//机框上架
                            // "1" marks the rack selection as mounting; changing rack below passes
                            // "0".
                            startRackSelect("1");
                        }
                    }
                });
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = true;
                options.items = new LinkedList<String>();
                options.items.add("机框下架");
                options.items.add("机框换架");
                options.adapter = new ArrayAdapter<String>(activity, R.layout.layout_dialog_list_item1, R.id.item_text, options.items);
                DialogFactoryUtil.showOptionsDialog(activity, options, new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int which) {
                        if (which == 0) {
                            unbindFromRack();
                        }
                        if (which == 1) {//机框换架
                            startRackSelect("0");
                        }
                    }
                });
            }
        }
    }

    /**
     * 机框下架
     */
    public void unbindFromRack() {
        // The progress dialog is kept in dialog2 so both callbacks can dismiss it before showing a
        // result.
        dialog2 = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.tips_frame_down_rack_commit_data), false);
        PageLoader pageLoader = new PageLoader(activity);
        pageLoader.addFormParam("METHOD", "21");
        pageLoader.addFormParam("ACTION", "224");
        pageLoader.addFormParam("ID", frameProperty.id);

        // Final so the failure branch can show r.getKeyword() as the error text.
        final PageRequestConfig r = new PageRequestConfig();
        pageLoader.loadWithConfig(r, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int code) {
                DialogFactoryUtil.dismissDialog(dialog2);
                // Code 1 is the only success case; any other code shows r.getKeyword().
                if (code == 1) {//处理成功
                    showDialog("机框下架成功");
                    // Clearing first makes the reload rebuild every row, since onDataReceived adds
                    // rows rather than replacing them.
                    adapter.clear();
                    get();
                } else {
                    showDialog(r.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // Any call of this second callback shows the error_server_unresponsed text instead
                // of a result.
                DialogFactoryUtil.dismissDialog(dialog2);
                showDialog(activity.getString(R.string.error_server_unresponsed));
            }
        });
    }

    /**
     * 选择机架界面
     */
    public void startRackSelect(String isUpRack) {
        Intent intent = new Intent();
        DevRackExtraModel rackData = new DevRackExtraModel();
        // frame_change_rack_flag is the same flag that FrameHealthDisplayActivity.onNewIntent
        // tests before it calls onRackChanged.
        rackData.frame_change_rack_flag = true;
        rackData.frameId = frameProperty.id;
        rackData.isUpRack = isUpRack;
        intent.putExtra(DevRackExtraModel.TAG, rackData);
        intent.setClass(activity, RackSelectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 机框所属机架编码
     */
    public void onRackChanged(Intent intent) {
        // Tag 2 is the rack row added in onDataReceived. The row text is updated locally and then
        // submitted at once through onSaveClicked, so a rack change needs no separate save tap.
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(2);
        DevFrameExtraModel data = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
        if (data == null)
            return;

        item.setTexts(new String[]{"所属机架", data.rackName});
        rackId = data.rackId;
        adapter.notifyDataSetChanged();
        onSaveClicked();
    }

    public DevFramePropertyResponseModel frameProperty = null;

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig r) {
        r.setRefreshState(false, true);
        Intent intent = activity.getIntent();
        // If the intent has no frame extra, no ID, METHOD or ACTION parameter is added.
        if (intent.getSerializableExtra(DevFrameExtraModel.TAG) != null) {
            DevFrameExtraModel data = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
            pageLoader.addFormParam("ID", data.id);
            pageLoader.addFormParam("METHOD", "21");
            pageLoader.addFormParam("ACTION", "241");
        }
    }

    @Override
    public void onDataReceived(Object result) {
        try {
            frameProperty = new Gson().fromJson(result.toString(), DevFramePropertyResponseModel.class);
            // Gson returns null for an empty body; in that case the error hint is shown and no
            // rows are added.
            if (frameProperty == null) {
                setErrorHintVisible(true);
                return;
            }

            // The row order and ids here define the tags used by the click handlers and the edit
            // ids 6, 7 and 8 used by cancel, save and onUpdateSuccess.
            int[] textColor3 = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
            addItem(new String[]{"所属设备", frameProperty.belong_dev}, textColor3, 4, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addTextEditButtonItem("机框编码", frameProperty.code, 6);
            addItem(new String[]{"机框类型", frameProperty.type}, textColor3, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addItem(new String[]{"生产厂商", frameProperty.manufactor}, textColor3, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addTextEditButtonItem("安装高度", frameProperty.install_height, 7);
            addItem(new String[]{"所属机架", frameProperty.belong_rack}, textColor3, 2, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addItem(new String[]{"所属机房", frameProperty.belong_room}, textColor3, 3, DevBaseListAdapterStyleEnum.TOW_COL_1);
            addTextEditButtonItem("备注", frameProperty.notes, 8);

        } catch (Exception e) {
            // A parse or row-building failure is only printed; any rows added before it stay in
            // the list.
            e.printStackTrace();
        }

    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onCancelClicked() {
        // Restores each editable row from the last loaded frameProperty, dropping unsaved text,
        // and resets the rack row to belong_rack.
        setTextEditBtn_BtnFlagAndEditText(false, this.frameProperty.code, 6);
        setTextEditBtn_BtnFlagAndEditText(false, this.frameProperty.install_height, 7);
        setTextTextBtn_BtnFlagAndText(false, new String[]{"所属机架", this.frameProperty.belong_rack}, 2);
        setTextEditBtn_BtnFlagAndEditText(false, this.frameProperty.notes, 8);
        setContainerVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        DevFramePropertyEditSubmitRequestModel data = new DevFramePropertyEditSubmitRequestModel();
        // Each field is built from its label, the value last loaded and its row id. The rack field
        // also takes the current belong_rack_id and rackId, which is empty unless onRackChanged
        // has run.
        data.codeEditModel = buildEditSubmit("机框编码", this.frameProperty.code, 6);
        data.installHeightEditModel = buildEditSubmit("安装高度", this.frameProperty.install_height, 7);
        data.frameBelongRack = buildTextSubmit("所属机架", this.frameProperty.belong_rack, this.frameProperty.belong_rack_id, rackId, 2);
        data.notesEditModel = buildEditSubmit("备注", this.frameProperty.notes, 8);
        data.baseModel = buildBaseInfoSubmit(this.frameProperty.id, "1030200001", this.frameProperty.code, this.frameProperty.name);
        submitEdit(data);
    }

    public final void submitEdit(DevFramePropertyEditSubmitRequestModel data) {
        dialog2 = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.tips_frame_property_editing_commit), false);
        PageLoader pageLoader = new PageLoader(activity);
        pageLoader.addFormParam("METHOD", "21");
        pageLoader.addFormParam("ACTION", "242");
        // The whole edit model is sent as a single JSON form field.
        pageLoader.addFormParam("REQUEST_MODEL", new Gson().toJson(data));

        final PageRequestConfig r = new PageRequestConfig();
        pageLoader.loadWithConfig(r, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int code) {
                DialogFactoryUtil.dismissDialog(dialog2);
                // As in unbindFromRack, code 1 is success; any other code shows r.getKeyword().
                if (code == 1) {//编辑成功
                    onUpdateSuccess();
                } else {
                    showDialog(r.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog2);
                showDialog(activity.getString(R.string.error_server_unresponsed));
            }
        });
    }

    public final void onUpdateSuccess() {
        // Takes the three editable rows out of edit mode before the list is rebuilt.
        setTextEditBtn_BtnFlag(false, 6);
        setTextEditBtn_BtnFlag(false, 7);
        setTextEditBtn_BtnFlag(false, 8);
        setContainerVisibility(false);
        showDialog("机框基本属性修改成功！");
        // frameProperty is cleared so the old values are not read until the reload is parsed.
        frameProperty = null;
        adapter.clear();
        get();
    }

}
