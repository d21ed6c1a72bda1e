/*
 * Shows the detail of one device record loaded by initRequest, and lets the user either review it
 * or register it. onDataReceived builds read-only rows when onlineModel.isBk is true and an
 * editable form otherwise. The footer button then either opens CardDisplayListActivity directly or
 * runs submitDevice. In the editable form, the room, rack, department, access point and sub-access
 * point rows open picker activities; handleIntentData writes the chosen values into this layout's
 * id, name and code fields and into the rows. submitDevice combines those fields, the edited rows,
 * dataMap and the network-layer options stored by loadDropdownData into one save request.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.AccessPointQueryExtraModel;
import cn.com.solvidex.frame.entity.local.DepartmentExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RackZDFXExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.request.WgzdfxRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.access_point.AccessPointQueryActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Edit-list layout whose rows are held in a DevBaseListAdapter and looked up by the layoutWeight
 * they were added with, ids 1 to 9 in register mode. The public fields carry picker choices
 * between activity round trips and are shared by onDataReceived, handleIntentData and
 * submitDevice.
 */
public class ResFindDevInfoLayout extends EditBaseListLayout {
    /**
     * Raw detail map from the detail request. It stays null until onDataReceived runs, and the
     * footer click is ignored while it is null because both footer actions read it.
     */
    public HashMap<String,Object> dataMap=null;
    /**
     * Assigned in getBottomView from the inflated footer and dereferenced in setBottomEvent, so
     * getBottomView has to run before setBottomEvent.
     */
    public BootstrapButton saveButton3;
    /**
     * Room and rack chosen through the pickers. handleIntentData sets them, and clears them when a
     * result arrives without a department. submitDevice requires roomId or siteId to be non-null.
     */
    public String roomId;
    public String rackId;
    /**
     * Access point or sub-access point chosen through the site picker. submitDevice sends these as
     * the room fields whenever roomId is null.
     */
    public String siteId;
    public String siteName;
    public String siteCode;
    /**
     * Location data copied from picker results, either from plain string extras or from a
     * RackZDFXExtraModel. latitude and longitude stay strings until submitDevice parses them.
     */
    public String addressId;
    public String longitude;
    public String latitude;
    /**
     * Row id, 8 or 9, that receives a site result in handleIntentData. It is derived from
     * queryType for plain extras, or from the spec id in a RackZDFXExtraModel, and starts at 0.
     */
    public int targetRowIndex;
    public String roomName;
    public String roomCode;
    /**
     * Address description of the last picker result. handleIntentData overwrites it at its end
     * with the site address, even when that is null.
     */
    public String addressDesc;
    /**
     * Label set by handleIntentData when a room, access point or sub-access point is found.
     * submitDevice sends it as facility_spec_id.
     */
    public String facilityTypeName;
    /**
     * Read from the launching Intent in onInit. Its isBk flag selects review mode or register mode
     * in the footer, the detail request and the row layout. Its id is sent as ems_id.
     */
    public WgOnlineModel onlineModel;
    /**
     * Receives the saved record after a successful submit: the rack id plus the id and spec id
     * from the reply. It is the object handed to CardDisplayListActivity, while submitDevice
     * builds and sends a separate local request object.
     */
    public WgzdfxRequestObject requestObject=new WgzdfxRequestObject();
    /**
     * Records which site picker was opened last: 1 initially, 2 after openSiteQuery, 3 after
     * openSubSiteQuery. For plain-extra results, handleIntentData maps 2 to row 8 and 3 to row 9.
     */
    public int queryType=1;
    /**
     * Dictionary options behind the network-layer dropdown (row 3), stored by loadDropdownData in
     * the same order as the dropdown items. submitDevice reads the value at the selected index.
     */
    public ArrayList<AddResourceDictionaryResponseObject> netLevelOptions;
    @Override
    public View getBottomView() {
        // Review mode labels the footer button "下一步" and register mode labels it with the
        // one-click registration text. Both read onlineModel, so onInit must have run. The button
        // is taken as the inflated layout's first child, so the cast depends on that child order.
        ViewGroup navigationView =(ViewGroup)View.inflate(getContext(), R.layout.footer_button_rack_add_back_search, null);
        saveButton3 = (BootstrapButton) navigationView.getChildAt(0);
        String btnText;
        if (onlineModel.isBk){
            btnText = "下一步";
        }else{
            btnText = "设备一键入库";
        }
        saveButton3.setText(btnText);
        return navigationView;
    }

    @Override
    public void setBottomEvent() {
        //底部的 保存按钮
        saveButton3 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataMap!=null){
                    if (onlineModel.isBk){
                        openCardDisplay();
                    }else{
                        submitDevice();
                    }
                }
            }
        });
    }

    public ResFindDevInfoLayout(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        Intent intent = activity.getIntent();
        onlineModel = (WgOnlineModel)intent.getSerializableExtra(WgOnlineModel.TAG);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Shows the list container from the start. handleIntentData calls this again after each
        // row change.
        setContainerVisibility(true);
    }

    public void openDepartment(){
        // Opens the department picker. handleIntentData later reads a DepartmentExtraModel from a
        // result Intent and writes only its name into row 6.
        Intent intent=new Intent(activity, DepartmentActivity.class);
        activity.startActivity(intent);
    }

    public final void openRackQuery(){
        // Sets zdfx_flag on the rack picker's extra. handleIntentData reads rack_id and rack_name
        // from a RackZDFXExtraModel into row 4. queryType is left unchanged here.
        Intent intent = new Intent();
        DevRackExtraModel devRackExtraModel = new DevRackExtraModel();
        devRackExtraModel.zdfx_flag = true;
        intent.setClass(activity,RackQueryActivity.class);
        intent.putExtra(DevRackExtraModel.TAG,devRackExtraModel);
        activity.startActivity(intent);
    }

    public final void openRoomQuery(){
        // Room picker opened with actionType 2. A room chosen there reaches handleIntentData as
        // room_* string extras or as a RackZDFXExtraModel whose spec id is the room id.
        Intent intent = new Intent();
        DevRoomExtraModel extralModel=new DevRoomExtraModel();
        extralModel.actionType=2;
        intent.putExtra(DevRoomExtraModel.TAG, extralModel);
        intent.setClass(activity,RoomQueryActivity.class);
        activity.startActivity(intent);
    }

    public final void openSiteQuery() {
        Intent intent = new Intent(activity, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extra = new AccessPointQueryExtraModel();
        extra.type = AccessPointQueryExtraModel.TYPE_EDIT;
        // queryType is set before the launch so that a plain-extra site result returned by this
        // picker is written into row 8.
        queryType=2;
        extra.toPage = "ResFindDevInfoActivity";
        intent.putExtra(AccessPointQueryExtraModel.TAG, extra);
        activity.startActivity(intent);
    }

    public final void openSubSiteQuery() {
        Intent intent = new Intent(activity, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extra = new AccessPointQueryExtraModel();
        extra.type= AccessPointQueryExtraModel.TYPE_DETAIL;
        extra.toPage = "ResFindDevInfoActivity";
        // queryType 3 sends a plain-extra result from this picker into row 9, the sub-access point
        // row.
        queryType=3;
        intent.putExtra(AccessPointQueryExtraModel.TAG, extra);
        activity.startActivity(intent);
    }

    /**
     * Checks run in a fixed order: name (row 1), code (row 2), IP from dataMap, network-layer
     * selection (row 3), then room or site. The first failure shows a toast and returns before any
     * request is built. Nothing is sent unless all of them pass.
     */
    public final void submitDevice() {
        WgzdfxRequestObject requestObject = new WgzdfxRequestObject();
        // Edit rows keep their current text in editListener.hint, so the typed name and code are
        // read from there.
        DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(1);
        String name = itemModel.editListener.hint;
        if (TextUtils.isEmpty(name)) {
            String message = "必填属性（设备名称）为空";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        requestObject.dev_name = name;
        itemModel = ((DevBaseListAdapter) adapter).findItemById(2);
        String code = itemModel.editListener.hint;
        if (TextUtils.isEmpty(code)) {
            String message = "必填属性（设备编码）为空";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        requestObject.dev_code = code;
        requestObject.address_id=addressId;
        // Coordinates are sent only when present. A non-empty string goes through
        // Double.parseDouble, so it must be numeric text.
        if(!TextUtils.isEmpty(latitude))
            requestObject.lat=Double.parseDouble(latitude);
        if(!TextUtils.isEmpty(longitude))
            requestObject.lon=Double.parseDouble(longitude);

        // These three values come straight from the loaded detail map, and a missing key becomes
        // "". The IP is the only one of them that is required.
        Object obj = dataMap.get("MODEL_EMS");
        requestObject.model_ems = obj!=null?obj.toString():"";
        obj = dataMap.get("CODEINEMS");
        requestObject.net_code = obj!=null?obj.toString():"";
        obj = dataMap.get("TELNET_IP");
        requestObject.ip=obj!=null?obj.toString():"";
        if(TextUtils.isEmpty(requestObject.ip)) {
            String message = "必填属性（IP地址）为空";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        obj = dataMap.get("IPRAN_TYPE");
        requestObject.ipran_type = obj != null ? obj.toString() : "";
        itemModel = ((DevBaseListAdapter) adapter).findItemById(3); // 必填属性（网络层次）
        // The dropdown stores its selected index in textGravity, and -1 means nothing is chosen.
        // An index of 1 picks netLevelOptions.get(1).value, so netLevelOptions must already be
        // loaded and line up with the items.
        int selectedIndex = itemModel.dragListener.textGravity;
        if (selectedIndex == -1) {
            String message = "必填属性（网络层次）为空";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        String netlevelId = netLevelOptions.get(selectedIndex).value;
        requestObject.net_level = netlevelId;
        if (roomId == null && siteId == null) {
            String message = "必填属性（所属机房、接入点、子接入点）其中之一";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        //roomId在接入点、子接入点时，使用siteId
        requestObject.room_id = roomId == null ? siteId : roomId;
        // Example: after a sub-access point choice, roomId is null and siteId holds that site's
        // id. room_id, room_name and room_code then all carry the site's values, and site_id below
        // carries the same id again.
        requestObject.room_name = roomName == null ? siteName : roomName;
        requestObject.room_code = roomCode == null ? siteCode : roomCode;
        // rack_id stays null when no rack was picked or after handleIntentData cleared it.
        requestObject.rack_id = rackId;

        // 所属部门
        itemModel = ((DevBaseListAdapter) adapter).findItemById(6);
        // The department and address rows are sent as typed or as filled by the pickers. Neither
        // is checked, so either may be empty.
        requestObject.department = itemModel.editListener.hint;
        // 安装地址
        itemModel = ((DevBaseListAdapter) adapter).findItemById(7);
        requestObject.address = itemModel.editListener.hint;
        requestObject.site_id = siteId;
        requestObject.ems_id = onlineModel.id;
        requestObject.facility_spec_id = facilityTypeName;
        // The user fields come from the BaseActivity context, so the hosting activity must be a
        // BaseActivity or this cast throws.
        requestObject.user_id=((BaseActivity)activity).getContexts().getUserId();
        requestObject.loginName=((BaseActivity)activity).getContexts().getLoginName();
        requestObject.userCName=((BaseActivity)activity).getContexts().getUserCName();
        Date dt = new Date();
        // The pattern has three spaces between the date and time parts, and the formatted text is
        // embedded in the fixed Chinese note sentence.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String notes = df.format(dt);
        requestObject.notes = "由掌上综资用户" + requestObject.loginName + "在" + notes + "时间移动端录入";
        requestObject.sharding_id=((BaseActivity)activity).getContexts().getShardingId();


        // The progress dialog cannot be cancelled by the user. It is dismissed in both the result
        // and the failure callback.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(activity, "正在执行..", false);
        PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "688");
        // The whole request goes out as one JSON form field named data. The separate progress
        // dialog is why the loader's own indicator is switched off below.
        loader.addFormParam("data", new Gson().toJson(requestObject));
        final PageRequestConfig config=new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        config.setTimeout(35000);
        loader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data, int handleType) {
                        dialog.dismiss();
                        String responseData = (String) data;
                        // the result is kept in the layout's own request object, not the one just sent
                        WgzdfxRequestObject requestObject = ResFindDevInfoLayout.this.requestObject;
                        requestObject.rack_id=rackId;
                        // handleType 1 and 2 both mean the record was saved; they differ only in
                        // the message shown. The reply must be "id,specId": "A,B" gives id A and
                        // spec_id B. Without a comma, split returns one element and index 1
                        // throws.
                        if (handleType==1) {
                            requestObject.id = responseData.split(",")[0];
                            requestObject.spec_id=responseData.split(",")[1];
                            Log.i("responseData：为：",requestObject.toString());
                            final DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                            options.cancelOnTouchOutside=false;
                            options.cancelable=false;
                            options.message="一键入库成功！";
                            // The dialog cannot be dismissed by touch or back. Confirming opens
                            // the card list with the saved record and the online model, then
                            // finishes this screen so back does not return to the form.
                            DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, CardDisplayListActivity.class);
                                    intent.putExtra("WgzdfxRequestObject",requestObject);
                                    intent.putExtra(WgOnlineModel.TAG,onlineModel);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                        } else if (handleType==2){
                            requestObject.id = responseData.split(",")[0];
                            requestObject.spec_id=responseData.split(",")[1];
                            DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                            options.cancelOnTouchOutside=false;
                            options.cancelable=false;
                            options.message="综资入库成功！";
                            DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, CardDisplayListActivity.class);
                                    intent.putExtra("WgzdfxRequestObject",requestObject);
                                    intent.putExtra(WgOnlineModel.TAG,onlineModel);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                        }else{
                            // Any other handleType shows the server keyword from the config.
                            // Confirming returns RESULT_OK to the caller and closes this screen.
                            DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                            options.cancelOnTouchOutside=false;
                            options.cancelable=false;
                            options.message=config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String string) {
                        // On a transport failure the dialog closes and a toast is shown. The form
                        // stays open with the entries and picker choices kept, so the user can
                        // retry.
                        dialog.dismiss();
                        String errMessage = "网络请求失败！";
                        Toast.makeText(activity, errMessage, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Review mode skips saving. DEV_ID and DEV_SPEC_ID from the detail map (each "" when missing)
     * are written into onlineModel, which is passed on to the card list before this screen
     * finishes.
     */
    public final void openCardDisplay() {
        Intent intent = new Intent();
        Object obj = dataMap.get("DEV_ID");
        onlineModel.deviceId = obj!=null?obj.toString():"";
        obj = dataMap.get("DEV_SPEC_ID");
        onlineModel.deviceSpecId = obj!=null?obj.toString():"";
        intent.setClass(activity, CardDisplayListActivity.class);
        intent.putExtra(WgOnlineModel.TAG, onlineModel);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public ListDataAdapter createAdapter() {
       // Must be a DevBaseListAdapter, because every row lookup in this class casts adapter to it
       // for findItemById.
       return new DevBaseListAdapter(activity);
    }

    @Override
    public void onDataReceived(Object object) {
        try{
            // Unchecked cast of the loader result. A null map returns with no rows added. The
            // whole body is inside the try, so any exception is printed and the rows added before
            // it stay.
            dataMap = (HashMap<String, Object>) object;
            if (null == dataMap) return;

            if (onlineModel.isBk) {
                //补卡详情
                Object obj = dataMap.get("NAME");
                String title = "设备名称";
                String value = obj!=null?obj.toString():"";
                // Review mode builds read-only rows only. TELNET_IP and IPRAN_CATEGORY_ID use
                // addTwoColumnItem with selectable true; the others use addTwoColItem.
                addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                obj = dataMap.get("CODE");
                title = "设备编码";
                value = obj!=null?obj.toString():"";
                addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);


                obj = dataMap.get("MODEL_EMS");
                title = "设备型号";
                value = obj!=null?obj.toString():"";
                addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                obj = dataMap.get("CODEINEMS");
                title = "网管编码";
                value = obj!=null?obj.toString():"";
                addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                obj = dataMap.get("TELNET_IP");
                title = "IP地址";
                value = obj!=null?obj.toString():"";
                addTwoColumnItem(title,value,
                        ColorConstant.BLACK,
                        ColorConstant.GRAY,true
                );

                obj = dataMap.get("IPRAN_CATEGORY_ID");
                title = "IPRAN种类";
                value = obj!=null?obj.toString():"";
                addTwoColumnItem(title,value,
                        ColorConstant.BLACK,
                        ColorConstant.GRAY,true
                );

                obj = dataMap.get("NETWORK_LAYER");
                title = "网络层次";
                value = obj!=null?obj.toString():"";
                addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                Object facilityIdObj = dataMap.get("FACILITY_ID");
                Object facilityNameObj = dataMap.get("FACILITY_NAME");
                Object rackNameObj = dataMap.get("RACK_NAME");
                Object mntDeptObj = dataMap.get("MNT_DEPT");
                Object addressDescObj = dataMap.get("ADDRESS_DESC");
                // Each of the three recognised facility ids puts the facility name in a different
                // row (room, access point or sub-access point) and leaves the other two blank.
                // equals against a String literal matches only when the map value is a String with
                // that exact text; any other id adds no location rows.
                if ("1010100001".equals(facilityIdObj)) {
                    //机房
                    title = "所属机房";
                    value = facilityNameObj!=null?facilityNameObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "所属机架";
                    value = rackNameObj!=null?rackNameObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "维护责任部门";
                    value = mntDeptObj!=null?mntDeptObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "安装地址";
                    value = addressDescObj!=null?addressDescObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "接入点";
                    value = "";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "子接入点";
                    value = "";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);
                } else if ("1010191004".equals(facilityIdObj)) {
                    //接入点
                    title = "所属机房";
                    value = "";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "所属机架";
                    value = rackNameObj!=null?rackNameObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "维护责任部门";
                    value = mntDeptObj!=null?mntDeptObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "安装地址";
                    value = addressDescObj!=null?addressDescObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "接入点";
                    value = facilityNameObj!=null?facilityNameObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "子接入点";
                    value = "";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);
                } else if ("1010191005".equals(facilityIdObj)) {
                    //子接入点
                    title = "所属机房";
                    value = "";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "所属机架";
                    value = rackNameObj!=null?rackNameObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "维护责任部门";
                    value = mntDeptObj!=null?mntDeptObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "安装地址";
                    value = addressDescObj!=null?addressDescObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "接入点";
                    value = "";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);

                    title = "子接入点";
                    value = facilityNameObj!=null?facilityNameObj.toString():"";
                    addTwoColItem(title, value, ColorConstant.BLACK, ColorConstant.GRAY);
                }
            } else if (!onlineModel.isBk) {
                //上线详情
                Object obj = dataMap.get("NAME");
                String name = "设备名称";
                String value = obj!=null?obj.toString():"";
                // Name and code become editable rows 1 and 2, prefilled from the detail.
                // submitDevice reads them back by these ids.
                addTextEditItem(name, value,1, true,true);
                obj = dataMap.get("CODE");
                name = "设备编码";
                value = obj!=null?obj.toString():"";
                addTextEditItem(name, value,2, true,true);
                obj = dataMap.get("MODEL_EMS");
                name = "设备型号";
                value = obj!=null?obj.toString():"";
                addTwoColItem(name,value,ColorConstant.BLACK,ColorConstant.GRAY);
                obj = dataMap.get("CODEINEMS");
                name = "网管编码";
                value = obj!=null?obj.toString():"";
                addTwoColItem(name,value,ColorConstant.BLACK,ColorConstant.GRAY);

                obj = dataMap.get("TELNET_IP");
                name = "IP地址";
                value = obj!=null?obj.toString():"";
                addTwoColumnItem(    name,value,
                        ColorConstant.BLACK,
                        ColorConstant.GRAY,true
                );
                obj = dataMap.get("IPRAN_CATEGORY_ID");
                name = "IPRAN种类";
                value = obj!=null?obj.toString():"";
                addTwoColumnItem(    name,value,
                        ColorConstant.BLACK,
                        ColorConstant.GRAY,true
                );
                // Placeholder dropdown, row 3, with a single empty item. The
                // requestDropdownOptions call at the end of this branch replaces its items once
                // the options arrive.
                addDropdownItem("网络层次", "", new String[]{""}, 3, true);
                // Room (id 5) is added before rack (id 4). Lookups go by id rather than by
                // position, so the visual order can change without breaking them. Every picker row
                // starts empty.
                addTextEditButtonItem("所属机房", "", 5, false, false, R.mipmap.down1, new EditItemModel.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openRoomQuery(); //机房
                    }
                });
                addTextEditButtonItem("所属机架", "", 4, false, false, R.mipmap.down1, new EditItemModel.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openRackQuery(); //机架
                    }
                });

                addTextEditButtonItem("维护责任部门", "", 6, false, false, R.mipmap.down1, new EditItemModel.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openDepartment();
                    }
                });

                // Address is a plain edit row, id 7. Room, rack and site results from
                // handleIntentData overwrite its text.
                addTextEditItem("安装地址", "", 7, false, false);

                addTextEditButtonItem("接入点", "", 8, false, false, R.mipmap.down1, new EditItemModel.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openSiteQuery();
                    }
                });
                addTextEditButtonItem("子接入点", "", 9, false, false, R.mipmap.down1, new EditItemModel.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openSubSiteQuery();
                    }
                });

                obj = dataMap.get("NETWORK_LAYER_ID");
                value = obj != null ? obj.toString() : null;
                // The current NETWORK_LAYER_ID is passed as presetDescription, so loadDropdownData
                // compares it with the option descriptions, not the option values. A preselection
                // by value would have to be passed as presetValue instead.
                requestDropdownOptions("NETWORK_LAYER_ID", "DEVICE", 3, value, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public final void addTextEditItem(String title, String value, int layoutWeight, boolean cancelable, boolean showProgress) {
        // layoutWeight doubles as the row id used by findItemById. No confirm listener is set,
        // dismissOnConfirm is false, and the initial value goes into hint, where submitDevice
        // later reads it.
        DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel param = new EditItemModel();
        param.title = title;
        param.hint = value;
        param.cancelable = cancelable;
        param.dismissOnConfirm = false;
        param.showProgress=showProgress;
        param.message = "ResFindDevInfoLayout";
        itemModel.editListener = param;
        adapter.add(itemModel);
    }
    public void addTextEditButtonItem(String title, String value, final int layoutWeight, final boolean cancelable, final boolean dismissOnConfirm, int maxLength,
                                         final EditItemModel.OnConfirmListener confirmListener) {
        // Same row style as addTextEditItem, plus a confirm listener that runs the picker.
        // showProgress is forced to true here whatever the caller wants, and maxLength is
        // forwarded as given.
        DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel param = new EditItemModel();
        param.title = title;
        param.hint = value;
        param.cancelable = cancelable;
        param.dismissOnConfirm = dismissOnConfirm;
        param.maxLength = maxLength;
        param.confirmListener = confirmListener;
        param.showProgress=true;
        param.message = "ResFindDevInfoLayout";
        itemModel.editListener = param;
        adapter.add(itemModel);
    }

    public void addTwoColumnItem(String text1, String text2, int text1Color, int text2Color, boolean selectable) {
        // Builds a TOW_COL_1 row with the label and value texts and their colours. selectable is
        // copied onto the row model as given.
        String[] texts = new String[]{text1, text2};
        int[] colors = new int[]{text1Color, text2Color};
        DevBaseListAdapterItemModel itemModel =
                new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, texts, colors);
        itemModel.selectable = selectable;
        adapter.add(itemModel);
    }

    public void addDropdownItem(String label, String value, String[] dropdownItems, int layoutWeight, boolean showTopDivider) {
        // value becomes the dropdown's displayed message and dropdownItems its choices. The title
        // is hidden, and showTopDivider controls the divider.
        DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON);
        DropdownItemModel dropConfig = new DropdownItemModel();
        dropConfig.title = label;
        dropConfig.textColor = ColorConstant.BLACK;
        dropConfig.message = value;
        dropConfig.items = dropdownItems;
        dropConfig.showTitle = false;
        dropConfig.showDivider = showTopDivider;
        itemModel.dragListener = dropConfig;
        adapter.add(itemModel);
    }

    @Override
    public void initRequest(PageLoader loader, PageRequestConfig pageConfig) {
        // Fetches the detail that onDataReceived receives. ID and DEVICE_ID are sent in both
        // modes; only IS_BK changes, "1" in review mode and "0" in register mode.
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "679");
        loader.addFormParam("ID", onlineModel.id);
        loader.addFormParam("DEVICE_ID", onlineModel.deviceId);
        if (onlineModel.isBk) {
            loader.addFormParam("IS_BK", "1");
        } else {
            loader.addFormParam("IS_BK", "0");
        }
    }

    /**
     * layoutWeight names the row to fill once options arrive. presetDescription preselects by
     * description and presetValue by value. Any handleType other than 1 shows the server keyword
     * instead.
     */
    public final void requestDropdownOptions(String attrId, String classId, final int layoutWeight, final String presetDescription, final String presetValue) {
        // attrId and classId pick the dictionary to load. The loader's indicator is shown here,
        // unlike in the detail and submit requests.
        final PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "554");
        loader.addFormParam("ATTRIBUTE_ID", attrId);
        loader.addFormParam("CLASS_ID", classId);
        final PageRequestConfig config=new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        loader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data, int handleType) {
                        if (handleType==1){
                            // Only handleType 1 parses options. Otherwise the row keeps its
                            // placeholder items and netLevelOptions stays unset.
                            loadDropdownData(data, layoutWeight, presetDescription, presetValue);
                        }else {
                            Toast.makeText(activity, config.getKeyword(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String string) {
                        // Transport failures show the shared server_error string, and the row is
                        // left untouched.
                        String errMessage = activity.getString(R.string.server_error);
                        Toast.makeText(activity, errMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public final void loadDropdownData(Object data, final int layoutWeight, String presetDescription, String presetValue) {
        ArrayList<AddResourceDictionaryResponseObject> result;
        try {
            // The reply text is parsed as a JSON list. A parse error shows a toast and returns. A
            // JSON null yields a null list from Gson, which returns without changing the row.
            result = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<AddResourceDictionaryResponseObject>>() {
            }.getType());
        } catch (Exception e) {
            String message = "数据解析失败！";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (null == result) return;
        // Items keep the result order, so dropdown index i always refers to result.get(i).
        String[] items = new String[result.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = result.get(i).description;
        }
        // The row is found by the id given when the request was made, 3 for the network layer.
        DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(layoutWeight);
        itemModel.dragListener.items = items;
        // presetDescription takes precedence over presetValue. If no description equals
        // presetDescription, message still shows it while textGravity keeps its old value.
        if (presetDescription != null) {
            itemModel.dragListener.message = presetDescription;
            //索引
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(presetDescription)) {
                    itemModel.dragListener.textGravity = i;
                    break;
                }
            }
        } else if (presetValue != null) {
            //查询id
            for (int i = 0; i < result.size(); i++) {
                // Example: with options (v1, d1) and (v2, d2) and presetValue v2, the loop stops
                // at i = 1, setting textGravity to 1 and message to d2.
                if (result.get(i).value.equals(presetValue)) {
                    itemModel.dragListener.textGravity = i;
                    itemModel.dragListener.message = items[i];
                    break;
                }
            }
        }
        // The dropdown becomes selectable only after real options are loaded, and the adapter
        // redraws with the new items.
        itemModel.dragListener.checkable = true;
        ((DevBaseListAdapter) adapter).notifyDataSetChanged();
        if (layoutWeight == 3) {
            // Only row 3's options are kept, because submitDevice maps the selected index through
            // netLevelOptions.
            netLevelOptions = result;
        }
    }
    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    public void handleIntentData(Intent intent) {
        // Handles results from the pickers: a DepartmentExtraModel, a RackZDFXExtraModel, or plain
        // string extras. It runs in this order: clearing, room, rack and address, site,
        // addressDesc, department. An early return skips every later step.
        DepartmentExtraModel departmentExtraModel = (DepartmentExtraModel) intent.getSerializableExtra(DepartmentExtraModel.TAG);
        DevBaseListAdapterItemModel itemModel = null;
        // With no department result, rows 4, 5, 7, 8 and 9 are blanked so that a new room, rack or
        // site choice replaces all earlier location text. Row 6 (department) is skipped so it
        // survives. The chosen room, site and rack are cleared with them.
        if(departmentExtraModel==null){
            roomId = roomName = roomCode = rackId = null;
            siteId = siteName = siteCode = null;
            for (int i = 4; i <= 9; i++) {
                if(i!=6) {
                    itemModel = ((DevBaseListAdapter) adapter).findItemById(i);
                    itemModel.editListener.hint = "";
                }
            }
        }
        // These locals shadow the fields and are copied into them only when a room or site is
        // actually found.
        RackZDFXExtraModel extra = (RackZDFXExtraModel) intent.getSerializableExtra(RackZDFXExtraModel.TAG);
        String roomId;
        String roomCode;
        String roomName;
        String addressDesc;
        if (extra == null) {
            // Plain-extra path. address_id, longitude and latitude are taken only when no
            // department result is present, so a department choice does not wipe the location.
            roomId = intent.getStringExtra("room_id");
            roomCode = intent.getStringExtra("room_code");
            roomName = intent.getStringExtra("room_name");
            addressDesc = intent.getStringExtra("address_desc");
            if (departmentExtraModel == null) {
                this.addressId = intent.getStringExtra("address_id");
                this.longitude = intent.getStringExtra("longitude");
                this.latitude = intent.getStringExtra("latitude");
            }
        } else {
            // With a RackZDFXExtraModel, only the room spec id counts as a room. Its address is
            // taken later from extra.address_desc instead.
            if ("1010100001".equals(extra.spec_id)) {
                //机房
                roomId = extra.id;
                roomCode = extra.code;
                roomName = extra.name;
            } else {
                roomId = null;
                roomCode = null;
                roomName = null;
            }
            addressDesc = null;
        }
        // A found room sets facilityTypeName, the room fields and rows 5 and 7. Row 7 receives
        // null on the extra path unless extra.address_desc is filled below.
        if (roomId != null) {
            this.facilityTypeName = "机房";
            this.roomId = roomId;
            this.roomName = roomName;
            this.roomCode = roomCode;
            itemModel = ((DevBaseListAdapter) adapter).findItemById(5);
            itemModel.editListener.hint = roomName;
            itemModel = ((DevBaseListAdapter) adapter).findItemById(7);
            itemModel.editListener.hint = addressDesc;
            adapter.notifyDataSetChanged();
            setContainerVisibility(true);
        }

        if (extra != null) {
            // A rack id in the extra fills row 4. A non-empty address_desc fills row 7. If row 7
            // is missing, the method returns and the site and department steps are skipped.
            if (extra.rack_id != null) {
                this.rackId = extra.rack_id;
                itemModel = ((DevBaseListAdapter) adapter).findItemById(4);
                itemModel.editListener.hint =extra.rack_name;
                adapter.notifyDataSetChanged();
                setContainerVisibility(true);
            }
            if (extra.address_desc!=null&&!extra.address_desc.equals("")){
                itemModel = ((DevBaseListAdapter) adapter).findItemById(7);
                if(itemModel==null)
                    return;
                itemModel.editListener.hint=extra.address_desc;
                adapter.notifyDataSetChanged();
                setContainerVisibility(true);
            }
        }

        String siteId;
        String siteCode;
        String siteName;
        String siteAddressDesc;
        if (extra == null) {
            siteId = intent.getStringExtra("site_id");
            siteCode = intent.getStringExtra("site_code");
            siteName = intent.getStringExtra("site_name");
            siteAddressDesc = intent.getStringExtra("address_desc");
            if (departmentExtraModel == null) {
                this.addressId = intent.getStringExtra("address_id");
                this.longitude = intent.getStringExtra("longitude");
                this.latitude = intent.getStringExtra("latitude");
            }
            // queryType 1 leaves targetRowIndex as it was, which is 0 if no site picker has been
            // opened.
            if(queryType==2)
                targetRowIndex=8;
            else if(queryType==3)
                targetRowIndex=9;
        } else {

            // Both site spec ids choose the row and facility label. The address, longitude and
            // latitude are copied from the extra whatever the spec id, so they may become null.
            if ("1010191004".equals(extra.spec_id)) {
                //接入点
                this.facilityTypeName = "接入点";
                siteId = extra.id;
                siteCode = extra.code;
                siteName = extra.name;
                targetRowIndex = 8;
            } else if ("1010191005".equals(extra.spec_id)) {
                //子接入点
                this.facilityTypeName = "子接入点";
                siteId = extra.id;
                siteCode = extra.code;
                siteName = extra.name;
                targetRowIndex = 9;
            } else {
                siteCode = null;
                siteId = null;
                siteName = null;
            }

            this.addressId = extra.address_id;
            this.addressDesc = extra.address_desc;
            this.longitude = extra.longitude;
            this.latitude = extra.latitude;
            siteAddressDesc = this.addressDesc;
        }
        // A found site fills the target row and row 7. If no row has that id, for example when
        // targetRowIndex is still 0, the method returns before addressDesc and the department are
        // updated.
        if (siteId != null) {
            this.siteId = siteId;
            this.siteName = siteName;
            this.siteCode = siteCode;
            itemModel = ((DevBaseListAdapter) adapter).findItemById(targetRowIndex);
            if(itemModel==null)
                return;
            itemModel.editListener.hint = siteName;
            itemModel = ((DevBaseListAdapter) adapter).findItemById(7);
            itemModel.editListener.hint = siteAddressDesc;
            adapter.notifyDataSetChanged();
            setContainerVisibility(true);
        }
        // Runs even when no site was found, so it can set addressDesc to null or to the room
        // extras' address_desc.
        this.addressDesc = siteAddressDesc;
        // Only a department with a non-empty id is applied. Row 6 shows its name, and the id
        // itself is not stored anywhere in this layout.
        if(departmentExtraModel!=null &&departmentExtraModel.id!=null&&!departmentExtraModel.id.equals("")){
            itemModel = ((DevBaseListAdapter) adapter).findItemById(6);
            itemModel.editListener.hint=departmentExtraModel.name;
            adapter.notifyDataSetChanged();
            setContainerVisibility(true);
        }
    }
}
