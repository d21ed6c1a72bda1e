/*
 * Loads one frame's properties into an editable list and handles the navigation, rack mounting,
 * unmounting and edit submission that start from its rows. initRequest sends the frame id from the
 * activity's intent, and onDataReceived parses the reply into frameInfo and adds one row per
 * property, each tagged with a numeric id (2 rack, 3 room, 4 device, 5 asset code, 6 code, 7
 * height, 8 notes). Click, long-click, save and cancel all find their rows by these ids and read
 * frameInfo, so they depend on a finished load. Rack selection returns through
 * FrameDisplayActivity.onNewIntent into updateRackFromIntent, which stores the chosen rackId and
 * calls onSaveClicked. A successful submit or unmount clears the list and reloads it.
 */
package cn.com.solvidex.frame.impl.module.frame;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.asset.AssetInfoExtra;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFramePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevFramePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.impl.module.rack.RackDisplayActivity;
import cn.com.solvidex.frame.impl.module.rack.RackSelectActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.ContextMenuDialogs;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机框展示基本属性
 */
public class FrameDisplayInfoLayout extends EditBaseListLayout {
    /**
     * Stays empty until updateRackFromIntent stores the chosen rack; onSaveClicked passes it to
     * buildTextSubmit as the new rack id.
     */
    public String rackId = "";//机架id，用于机框换架

    /**
     * Null until onDataReceived parses a reply, and set back to null in onModifySuccess before the
     * reload; the handlers below dereference it.
     */
    public DevFramePropertyResponseModel frameInfo = null;

    public FrameDisplayInfoLayout(final Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(this.activity);
    }
//  =================================================管理方法==============================================================//

    @Override
    public void initRequest(final PageLoader loader, final PageRequestConfig config) {
        config.setRefreshState(false, true);
        final Intent intent = this.activity.getIntent();
        // The request parameters are added only when the intent carries a DevFrameExtraModel; with
        // no extra the loader gets no ID.
        if (intent.getSerializableExtra(DevFrameExtraModel.TAG) != null) {
            final DevFrameExtraModel frameExtra = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
            loader.addFormParam("ID", frameExtra.id);
            loader.addFormParam("METHOD", "21");
            loader.addFormParam("ACTION", "241");
        }
    }


    @Override
    public void onItemClick5(final int position) {
        super.onItemClick5(position);
        final DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) this.adapter.getItem(position);
        // The row's layout weight is read as its id; 4, 2 and 3 match the ids given to the device,
        // rack and room rows in onDataReceived.
        final int subID = model.getLayoutWeight();

        if (subID == 4) {
            //所属设备
            final DevDeviceExtraModel deviceExtra = new DevDeviceExtraModel();
            deviceExtra.id = this.frameInfo.belong_dev_id;
            final Intent intent = new Intent();
            intent.setClass(this.activity, DeviceDisplayActivity.class);
            intent.putExtra(DevDeviceExtraModel.TAG, deviceExtra);
            this.activity.startActivity(intent);
        } else if (subID == 2) {
            //所属机架
            if (this.frameInfo.belong_rack == null || "".equals(this.frameInfo.belong_rack)) {
                return;
            }
            final DevRackExtraModel rackExtra = new DevRackExtraModel();
            rackExtra.id = this.frameInfo.belong_rack_id;
            final Intent intent = new Intent();
            intent.setClass(this.activity, RackDisplayActivity.class);
            intent.putExtra(DevRackExtraModel.TAG, rackExtra);
            this.activity.startActivity(intent);
        } else if (subID == 3) {
            //所属机房
            final DevRoomExtraModel roomExtra = new DevRoomExtraModel();
            roomExtra.id = this.frameInfo.belong_room_id;
            final Intent intent = new Intent();
            intent.setClass(this.activity, RoomDisplayActivity.class);
            intent.putExtra(DevRoomExtraModel.TAG, roomExtra);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onDataReceived(final Object jsonData) {
        try {
            final Gson gson = new Gson();
            this.frameInfo = gson.fromJson(jsonData.toString(), DevFramePropertyResponseModel.class);
            // Gson returns null for an empty or "null" body; that case shows the error hint and
            // adds no rows.
            if (this.frameInfo == null) {
                this.setErrorHintVisible(true);
                return;
            }

            // The arrays are used by role, not by name: unClickTextColor, whose second colour is
            // green, marks the device, rack and room rows that onItemClick5 navigates from, while
            // clickTextColor marks rows that only show a value.
            final int[] clickTextColor = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
            final int[] unClickTextColor = new int[]{ColorConstant.BLACK, ColorConstant.GREEN};

            //所属设备
            this.addItem(new String[]{"所属设备", this.frameInfo.belong_dev}, unClickTextColor, 4, DevBaseListAdapterStyleEnum.TOW_COL_1);
            //机框编码
            this.addTextEditButtonItem("机框编码", frameInfo.code, 6);
            //机框类型
            this.addItem(new String[]{"机框类型", this.frameInfo.type}, clickTextColor, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);
            //生产厂商
            this.addItem(new String[]{"生产厂商", this.frameInfo.manufactor}, clickTextColor, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);
            //安装高度
            this.addTextEditButtonItem("安装高度", frameInfo.install_height, 7);
            //所属机架
            this.addItem(new String[]{"所属机架", this.frameInfo.belong_rack}, unClickTextColor, 2, DevBaseListAdapterStyleEnum.TOW_COL_1);
            //所属机房
            this.addItem(new String[]{"所属机房", this.frameInfo.belong_room}, unClickTextColor, 3, DevBaseListAdapterStyleEnum.TOW_COL_1);
            //备注
            this.addTextEditButtonItem("备注", frameInfo.notes, 8);
            //资产编码
            final String assertCode;
            // A null code becomes a single space, which fails the length check below and is then
            // shown as blank.
            if (this.frameInfo.assertCode == null) {
                assertCode = " ";
            } else {
                assertCode = this.frameInfo.assertCode;
            }
            // Only codes that start with "00000" are kept. Example: "0000012345" passes and is
            // shown; "ABC" is shorter than 5, so assertCode is set to "" and the row shows a
            // space. That empty string later blocks the long-press menu on this row.
            if (assertCode.length() < 5 || !"00000".equals(assertCode.substring(0, 5))) {
                this.frameInfo.assertCode = "";
                this.addItem(new String[]{"资产编码", " "}, clickTextColor, 5, DevBaseListAdapterStyleEnum.TOW_COL_1);
            } else {
                this.addItem(new String[]{"资产编码", assertCode}, clickTextColor, 5, DevBaseListAdapterStyleEnum.TOW_COL_1);
            }

        } catch (final Exception e) {
            e.printStackTrace();
            this.setErrorHintVisible(true);
        }
    }

//     =======================================================提交修改=======================================================

    @Override
    public void onSaveClicked() {
        // Each part is built from the current frameInfo value and the row id of the same field (6,
        // 7, 2, 8), which buildEditSubmit and buildTextSubmit use to read the edited row. The rack
        // part also gets the old rack name and id plus rackId.
        final DevFramePropertyEditSubmitRequestModel model = new DevFramePropertyEditSubmitRequestModel();
        //机框编码
        model.codeEditModel = this.buildEditSubmit("机框编码", frameInfo.code, 6);
        //安装高度
        model.installHeightEditModel = this.buildEditSubmit("安装高度", frameInfo.install_height, 7);
        //所属机架
        model.frameBelongRack = this.buildTextSubmit("所属机架", frameInfo.belong_rack, frameInfo.belong_rack_id, this.rackId, 2);
        //备注
        model.notesEditModel = this.buildEditSubmit("备注", frameInfo.notes, 8);
        //机框，1030200001
        model.baseModel = this.buildBaseInfoSubmit(frameInfo.id, "1030200001", frameInfo.code, frameInfo.name);
        //所属设备id
        model.belongDevID = this.frameInfo.belong_dev_id;

        // The model is submitted as a whole, so a rack change from updateRackFromIntent also
        // resends the code, height and notes rows as they stand.
        this.submitEdit(model);
    }

    /**
     * Puts the four editable rows back to the values last loaded into frameInfo and hides the edit
     * container; no request is sent.
     */
    @Override
    public void onCancelClicked() {
        this.setTextEditBtn_BtnFlagAndEditText(false, this.frameInfo.code, 6);
        this.setTextEditBtn_BtnFlagAndEditText(false, this.frameInfo.install_height, 7);
        this.setTextTextBtn_BtnFlagAndText(false, new String[]{"所属机架", this.frameInfo.belong_rack}, 2);
        this.setTextEditBtn_BtnFlagAndEditText(false, this.frameInfo.notes, 8);

        this.setContainerVisibility(false);
    }

    @Override
    public void onItemLongClick5(final int position) {
        super.onItemLongClick5(position);

        final DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) this.adapter.getItem(position);
        final int subType = model.getLayoutWeight();


        // The asset menu appears only when onDataReceived kept a code starting with "00000"; a
        // blanked code leaves assertCode as "" and a long press does nothing.
        if (subType == 5 && !"".equals(this.frameInfo.assertCode)) {
            //资产编码，弹出操作
            final ContextMenuDialogs menuDialogs = new ContextMenuDialogs();
            final ArrayList<ContextMenuDialogs.MenuItem> items = new ArrayList<ContextMenuDialogs.MenuItem>();
            final ContextMenuDialogs.MenuItem item1 = new ContextMenuDialogs.MenuItem();
            item1.label = "复制";
            item1.action = new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    menuDialogs.copyText(activity, frameInfo.assertCode);
                }
            };
            items.add(item1);
            final ContextMenuDialogs.MenuItem item2 = new ContextMenuDialogs.MenuItem();
            item2.label = "资产详情";
            item2.action = new ContextMenuDialogs.ActionListener() {
                @Override
                public void onAction() {
                    openAssetInfo();
                }
            };
            items.add(item2);

            // The dialog is kept in dialog2, the same field that the submit and unmount progress
            // dialogs use.
            this.dialog2 = ContextMenuDialogs.showItemChooser(this.activity, items);
        }
        if (subType == 2) {
            //所属机架

            if (this.frameInfo.belong_rack == null || "".equals(this.frameInfo.belong_rack)) {
                //未上架，弹出上架操作
                final DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                dialogOptions.items = new LinkedList<String>();
                dialogOptions.items.add("机框上架");
                dialogOptions.cancelOnTouchOutside = true;
                dialogOptions.adapter = new ArrayAdapter<String>(this.activity, R.layout.dialog_context_menu_list_item, R.id.text_view_item_title, dialogOptions.items);

                DialogFactoryUtil.showOptionsDialog(this.activity, dialogOptions, new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(final int which) {
                        if (which == 0) {
                            // "1" asks the rack selector to mount the frame; the change-rack
                            // option below passes "0".
                            startRackSelect("1");
                        }
                    }
                });
            } else {
                final DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                dialogOptions.items = new LinkedList<String>();
                dialogOptions.items.add("机框下架");
                dialogOptions.items.add("机框换架");
                dialogOptions.cancelOnTouchOutside = true;
                dialogOptions.adapter = new ArrayAdapter<String>(this.activity, R.layout.dialog_context_menu_list_item, R.id.text_view_item_title, dialogOptions.items);

                DialogFactoryUtil.showOptionsDialog(this.activity, dialogOptions, new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(final int which) {
                        if (which == 0) {
                            unmountFrame();
                        }

                        if (which == 1) {
                            startRackSelect("0");
                        }
                    }
                });
            }
        }
    }

    //    ===========================================打开机架选择，进行上架或换架================================//
    public void startRackSelect(final String isUpRack) {
        // Opens rack selection with startActivity, not for a result; the frame id, the mount flag,
        // the device id and the room name travel as extras. The chosen rack comes back through
        // FrameDisplayActivity.onNewIntent, which forwards intents carrying frame_change_rack_flag
        // to updateRackFromIntent.
        final Intent intent = new Intent();
        final DevRackExtraModel rackExtra = new DevRackExtraModel();
        rackExtra.frame_change_rack_flag = true;//换架标记
        rackExtra.frameId = this.frameInfo.id;
        rackExtra.isUpRack = isUpRack;//是否上架

        final String belong_dev_id = this.frameInfo.belong_dev_id;
        final String belong_room = this.frameInfo.belong_room;


        intent.putExtra(DevRackExtraModel.TAG, rackExtra);
        intent.putExtra("DEVID", belong_dev_id);
        intent.putExtra("BELONG_ROOM", belong_room);
        intent.setClass(this.activity, RackSelectActivity.class);
        this.activity.startActivity(intent);
    }

    /**
     * 机架选择返回后，更新所属机架并提交修改
     */
    public void updateRackFromIntent(final Intent intent) {

        //找到"所属机架"item的model
        final DevBaseListAdapterItemModel model =
                ((DevBaseListAdapter) this.adapter).findItemById(2);

        //从intent中取出机架信息
        final DevFrameExtraModel frameExtra = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
        // Returns without changes when the intent has no frame extra.
        if (frameExtra == null) {
            return;
        }

        //更新所属机架信息和key值
        model.setTexts(new String[]{"所属机架", frameExtra.rackName});
        // rackId must be set before onSaveClicked, since the rack part of the submit reads it; the
        // new rack name is written into row 2 so buildTextSubmit sees it as the edited value.
        this.rackId = frameExtra.rackId;

        //重新绘制列表
        this.adapter.notifyDataSetChanged();

        //提交修改
        this.onSaveClicked();
    }

    //    ===================================================资产查询操作===========================================//
    public void openAssetInfo() {
        // Passes the frame id, name and the "00000"-prefixed asset code kept by onDataReceived.
        final Intent intent = new Intent(this.activity, AssetInformationActivity.class);

        final AssetInfoExtra assetInfoExtra = new AssetInfoExtra();
        assetInfoExtra.id = this.frameInfo.id;
        assetInfoExtra.name = this.frameInfo.name;
        assetInfoExtra.code = this.frameInfo.assertCode;

        intent.putExtra(AssetInfoExtra.TAG, assetInfoExtra);
        this.activity.startActivity(intent);
    }

//    =======================================================机框下架=============================================//

    public void unmountFrame() {
        // The progress dialog is not cancelable and is dismissed in both callbacks below.
        this.dialog2 = DialogFactoryUtil
                .showTextDialog(this.activity,
                        this.activity.getString(R.string.dialog_message_unMounting),
                        false);

        //请求
        final PageLoader loader = new PageLoader(this.activity);

        loader.addFormParam("METHOD", "21");
        loader.addFormParam("ACTION", "224");
        final String frameID = this.frameInfo.id;
        final String devID = this.frameInfo.belong_dev_id;
        loader.addFormParam("ID", frameID);
        loader.addFormParam("DEV", devID);

        // 请求结果回调处理
        final PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object jsonData, final int stateCode) {
                DialogFactoryUtil.dismissDialog(dialog2);
                // State code 1 means success: the rows are cleared and the same layout's get()
                // reloads them, so the rack row then shows the frame as unmounted. Any other code
                // shows the message that the loader left in config.
                if (stateCode == 1) {
                    showDialog("机框下架成功");
                    adapter.clear();
                    FrameDisplayInfoLayout.this.get();
                } else {
                    showDialog(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(final String stringData) {
                DialogFactoryUtil.dismissDialog(dialog2);
                showDialog(activity.getString(R.string.network_connection_error));
            }
        });
    }

//    ===============================================修改基本属性======================================//


    /**
     * 提交修改，并处理提交结果
     */
    public final void submitEdit(final DevFramePropertyEditSubmitRequestModel model) {
        this.dialog2 = DialogFactoryUtil.showTextDialog(this.activity,
                this.activity.getString(R.string.dialog_message_modifing), false);

        final PageLoader loader = new PageLoader(this.activity);

        loader.addFormParam("METHOD", "21");
        loader.addFormParam("ACTION", "242");
        // The whole edit model is sent as one JSON string in the REQUEST_MODEL form field.
        loader.addFormParam("REQUEST_MODEL", new Gson().toJson(model));

        // 请求结果回调处理
        final PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object jsonData, final int stateCode) {
                DialogFactoryUtil.dismissDialog(dialog2);
                // Only state code 1 counts as success; other codes show the server message from
                // config and keep the edits on screen.
                if (stateCode == 1) {
                    onModifySuccess();
                } else {
                    showDialog(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(final String stringData) {
                DialogFactoryUtil.dismissDialog(dialog2);
                showDialog(activity.getString(R.string.network_connection_error));
            }
        });
    }

    /**
     * Turns off edit mode on rows 6, 7 and 8, hides the container, then drops frameInfo and clears
     * the list before get() loads fresh values, so the rows are not added twice.
     */
    public final void onModifySuccess() {
        this.setTextEditBtn_BtnFlag(false, 6);
        this.setTextEditBtn_BtnFlag(false, 7);
        this.setTextEditBtn_BtnFlag(false, 8);
        this.setContainerVisibility(false);
        this.showDialog("机框基本属性修改成功！");

        this.frameInfo = null;
        this.adapter.clear();
        this.get();
    }
}
