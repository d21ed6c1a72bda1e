/*
 * Shows a room's properties as a list, lets the user edit and save seven of them, and offers
 * locate, copy and coordinate-relocation actions on the name and code rows. onDataReceived parses
 * the server's JSON into roomProperty and builds the rows. onSaveClicked and onCancelClicked
 * compare against or restore from roomProperty. onSaveSuccess copies the edited text back into
 * roomProperty only after the server reports success. All network calls share the progressDialog
 * field, and the static helpers hand the activity, dialog and room model to the anonymous
 * callbacks.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditBaseInfoSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevRoomPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevRoomRelocationRequestModel;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.DevRoomPropertyResponseModel;
import cn.com.solvidex.frame.entity.response.IResDeviceLocationResponseObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.CommonUtils;
import unnamed.DeviceRouteLocator;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomHealthDisplayInfoLayout extends EditBaseListLayout {
    /**
     * Stays null until onDataReceived parses a response. Most handlers dereference it without a
     * check, so they assume the data has loaded. After a successful save it holds the edited
     * values, which makes it the baseline for the next cancel or save.
     */
    public DevRoomPropertyResponseModel roomProperty = null;

    /**
     * Row ids for the editable address, station-name and size rows. The two person rows use the
     * literals 12 and 13 throughout instead of fields, and the energy row uses 11, so none of
     * these ids may be reused by another row.
     */
    public int addressFieldId = 1;
    public int ringStationFieldId = 2;
    public int lengthFieldId = 3;
    public int widthFieldId = 4;
    public int heightFieldId = 5;

    /**
     * Holds only the most recent progress dialog. Each request replaces it, and each callback
     * dismisses whatever it points to when the callback runs.
     */
    public Dialog progressDialog = null;

    /**
     * Discards edits by writing each editable row back to its value in roomProperty and switching
     * its edit button off, then hides the edit container. This covers the same seven row ids that
     * onSaveClicked submits and onSaveSuccess stores.
     */
    @Override
    public void onCancelClicked() {
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getMaintainPerson(), 12);
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getSafePerson(), 13);
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getAddress_desc(), addressFieldId);
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getRing_staion_name(), ringStationFieldId);
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getLength(), lengthFieldId);
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getWidth(), widthFieldId);
        setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getHeight(), heightFieldId);
        setContainerVisibility(false);
    }

    /**
     * Builds one request model holding a field entry per editable row plus a base-info entry, then
     * sends it. Each buildEditSubmit call receives the row label, the value roomProperty holds
     * now, and the row id.
     */
    @Override
    public void onSaveClicked() {
        DevRoomPropertyEditSubmitRequestModel devRoomPropertyEditSubmitRequestModel = new DevRoomPropertyEditSubmitRequestModel();

        /**
         * 获取维护责任人填写信息
         */
        devRoomPropertyEditSubmitRequestModel.maintainPeopleModel = buildEditSubmit("维护负责人", roomProperty.getMaintainPerson(), 12);
        // roomProperty keeps the old values here; onSaveSuccess stores the edited values once the
        // server accepts them.
        /**
         * 获取安全责任人填写信息
         */
        devRoomPropertyEditSubmitRequestModel.safePeopleModel = buildEditSubmit("安全负责人", roomProperty.getSafePerson(), 13);
        /**
         * 获取具体位置填写信息
         */
        devRoomPropertyEditSubmitRequestModel.addressEditModel = buildEditSubmit("具体位置", roomProperty.getAddress_desc(), addressFieldId);
        /**
         * 获取动环规范局站名称填写信息
         */
        devRoomPropertyEditSubmitRequestModel.ringStationEditModel = buildEditSubmit("动环规范局站名称", roomProperty.getRing_staion_name(), ringStationFieldId);
        /**
         * 获取长度填写信息
         */
        devRoomPropertyEditSubmitRequestModel.lengthEditModel = buildEditSubmit("长度（米）", roomProperty.getLength(), lengthFieldId);
        /**
         * 获取宽度填写信息
         */
        devRoomPropertyEditSubmitRequestModel.widthEditModel = buildEditSubmit("宽度（米）", roomProperty.getWidth(), widthFieldId);
        /**
         * 获取高度填写信息
         */
        devRoomPropertyEditSubmitRequestModel.heightEditModel = buildEditSubmit("高度（米）", roomProperty.getHeight(), heightFieldId);
        /**
         * 获取基本信息
         */
         devRoomPropertyEditSubmitRequestModel.baseModel = buildBaseInfoSubmit(roomProperty.getId(),"1010100001", roomProperty.getCode(), roomProperty.getName());

        /**
         * 发起属性编辑提交请求
         */
        submitRoomProperty(devRoomPropertyEditSubmitRequestModel);
    }

    /**
     * Starts coordinate relocation. It fetches the room's stored position, then opens the map
     * centred on it or asks the user to fall back to their own position. The progress dialog is
     * passed to the locator and is created cancelable.
     */
    public void locateRoom() {
        progressDialog = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.app_requesting_server), true);
        IResDeviceLocationRequestObject iResDeviceLocationRequestObject = new IResDeviceLocationRequestObject();
        iResDeviceLocationRequestObject.setDevid(roomProperty.getId());

        DeviceRouteLocator deviceRouteLocator = new DeviceRouteLocator();
        // The callback receives the raw result. Any parse or runtime error is caught and only
        // printed, so the user sees no map and no message in that case.
        deviceRouteLocator.requestDeviceLocation(activity, progressDialog, new DeviceRouteLocator.ResultCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    IResDeviceLocationResponseObject iResDeviceLocationResponseObject = new Gson().fromJson(result.toString(), IResDeviceLocationResponseObject.class);
                    // A null parse result, for example from an empty body, ends the flow quietly.
                    if(iResDeviceLocationResponseObject == null)
                        return ;

                    // These are boxed Doubles. If either is absent, the range test below throws
                    // while unboxing and control goes to the catch block.
                    Double longitude = iResDeviceLocationResponseObject.getLongitude();
                    Double latitude = iResDeviceLocationResponseObject.getLatitude();
                    //当前经纬度
                    Double curLatitude,curLongitude;
                    // The user's current position comes from the app component. It is only used if
                    // the stored position fails the range test.
                    curLatitude = ((BaseActivity)activity).getAppComponent().getLatitude();
                    curLongitude = ((BaseActivity)activity).getAppComponent().getLongitude();
                    //经纬度在有效范围内时直接定位，否则提示后定位到当前位置
                    if(( 27.0 <= latitude && latitude <= 32.0) && ( 118.0 <= longitude && longitude <= 123.0))
                    {
                        MapExtraObject mapExtraObject = new MapExtraObject();
                        mapExtraObject.latitude = iResDeviceLocationResponseObject.getLatitude();
                        mapExtraObject.longitude = iResDeviceLocationResponseObject.getLongitude();
                        mapExtraObject.type = MapExtraObject.TYPE_DEVICE_LOCATION;

                        ArrayList<MapMarkObject> mapMarkObjects = new ArrayList<MapMarkObject>();
                        MapMarkObject mapMarkObject = new MapMarkObject();
                        mapMarkObject.setCode(iResDeviceLocationResponseObject.getDevcode());
                        mapMarkObject.setAddressDesc(iResDeviceLocationResponseObject.getAddress_desc());
                        mapMarkObject.setName(iResDeviceLocationResponseObject.getDevname());
                        mapMarkObject.setId(iResDeviceLocationResponseObject.getDevid());
                        mapMarkObject.setLongitude(iResDeviceLocationResponseObject.getLongitude());
                        mapMarkObject.setLatitude(iResDeviceLocationResponseObject.getLatitude());
                        mapMarkObjects.add(mapMarkObject);
                        // The map gets one marker built from the response, with the same
                        // coordinates as the map centre.
                        Intent intent = new Intent(getActivityForMapIntent(RoomHealthDisplayInfoLayout.this), MapActivity.class);
                        intent.putExtra("MapExtraObject", mapExtraObject);
                        intent.putExtra("MapMarkObject", mapMarkObjects);
                        // REORDER_TO_FRONT brings an existing MapActivity forward instead of
                        // stacking a second one. Request code 101 is the same one
                        // showLocationConfirmDialog uses.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getActivityForMapResult(RoomHealthDisplayInfoLayout.this).startActivityForResult(intent,101);
                    }else{
                        // Passes the current latitude before the longitude, matching the parameter
                        // order of showLocationConfirmDialog.
                        showLocationConfirmDialog("您所重定位机房经纬度异常，无法正常定位，点击确认后定位为您当前位置，长按地图进行此机房的重定位！"
                        ,curLatitude,curLongitude,iResDeviceLocationResponseObject);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, iResDeviceLocationRequestObject);
    }

    /**
     * 编辑成功后的实现
     */
    public final void onSaveSuccess(){
        // The hint of each row's edit listener is read as the text the user entered. The ids must
        // match those used in onDataReceived, or findItemById will not return the intended row.
        roomProperty.setMaintainPerson(((DevBaseListAdapter)adapter).findItemById(12).editListener.hint);
        roomProperty.setSafePerson(((DevBaseListAdapter)adapter).findItemById(13).editListener.hint);
        roomProperty.setAddress_desc(((DevBaseListAdapter)adapter).findItemById(addressFieldId).editListener.hint);
        roomProperty.setRing_staion_name(((DevBaseListAdapter)adapter).findItemById(ringStationFieldId).editListener.hint);
        roomProperty.setLength(((DevBaseListAdapter)adapter).findItemById(lengthFieldId).editListener.hint);
        roomProperty.setWidth(((DevBaseListAdapter)adapter).findItemById(widthFieldId).editListener.hint);
        roomProperty.setHeight(((DevBaseListAdapter)adapter).findItemById(heightFieldId).editListener.hint);
        /**
         * 隐藏编辑按钮清空编辑状态的记录
         */
        setTextEditBtn_BtnFlag(false, 12);
        // Turning each edit button off clears that row's edit state. The ids here mirror
        // onCancelClicked and onSaveClicked.
        setTextEditBtn_BtnFlag(false, 13);
        setTextEditBtn_BtnFlag(false, addressFieldId);
        setTextEditBtn_BtnFlag(false, ringStationFieldId);
        setTextEditBtn_BtnFlag(false, lengthFieldId);
        setTextEditBtn_BtnFlag(false, widthFieldId);
        setTextEditBtn_BtnFlag(false, heightFieldId);

        setContainerVisibility(false);

        showDialog("机房基本属性修改成功！");
    }

    /**
     * Static bridges used by the anonymous callbacks below. Each one reaches a member of the given
     * layout: it shows a dialog, returns the progress dialog, runs onSaveSuccess, or returns the
     * room model.
     */
    public static void toastOnSubmit(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout, String result) {
        roomHealthDisplayInfoLayout.showDialog(result);
    }


    public static void toastOnSubmitDone(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout, String info) {
        roomHealthDisplayInfoLayout.showDialog(info);
    }

    public static Dialog getProgressDialog(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.progressDialog;
    }

    public static void runSaveSuccess(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        roomHealthDisplayInfoLayout.onSaveSuccess();
    }

    /**
     * Each of these getters returns the same activity field. They differ only in the call site
     * that uses them.
     */
    public static Activity getActivityForEdit(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForCopy(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForLocation(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForLookup(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForMapIntent(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForMapResult(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForConfirm(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForMapStart(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static Activity getActivityForStrings(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public static DevRoomPropertyResponseModel getRoomProperty(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.roomProperty;
    }

    /**
     * The relocation outcome helpers all show the given text in the same dialog. They differ only
     * in which branch of submitRelocation calls them.
     */
    public static void toastOnRelocateFailure(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout, String info) {
        roomHealthDisplayInfoLayout.showDialog(info);
    }

    public static void toastOnRelocateSuccess(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout, String info) {
        roomHealthDisplayInfoLayout.showDialog(info);
    }

    public static void toastOnRelocateError(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout, String info) {
        roomHealthDisplayInfoLayout.showDialog(info);
    }

    public static Activity getActivityForRelocate(RoomHealthDisplayInfoLayout roomHealthDisplayInfoLayout) {
        return roomHealthDisplayInfoLayout.activity;
    }

    public RoomHealthDisplayInfoLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onItemLongClick5(int position) {
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel)adapter.getItem(position);
        // Rows added with a non-zero id, such as the editable rows or the energy row, are ignored
        // here.
        if(item.getLayoutWeight() != 0)
            return;

        if(item.getTexts()[0].equals("机房名称") || item.getTexts()[0].equals("机房编码"))
        {
            // With no room name loaded, the long press does nothing.
            if(TextUtils.isEmpty(roomProperty.getName()))
                return;

            final DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = true;
            alertOptions.items = new LinkedList<String>();
            alertOptions.items.add("定位");
            alertOptions.items.add("复制");
            alertOptions.items.add("坐标重定位");
            // Option order decides the switch below: 0 is locate, 1 is copy, 2 is relocation.
            alertOptions.adapter = new ArrayAdapter<String>(activity, R.layout.text_item, R.id.text1, alertOptions.items);
            DialogFactoryUtil.showOptionsDialog(activity, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    switch (which)
                    {
                        case 0:
                            IResDeviceLocationRequestObject iResDeviceLocationRequestObject = new IResDeviceLocationRequestObject();
                            iResDeviceLocationRequestObject.setDevid(getRoomProperty(RoomHealthDisplayInfoLayout.this).getId());
                            // Shows the room's stored position on the map through the locator,
                            // without the range check that locateRoom applies.
                            openMapForLocation(getActivityForEdit(RoomHealthDisplayInfoLayout.this), iResDeviceLocationRequestObject);
                            break;
                        case 1:
                            // Copies the second column, which is the displayed name or code value.
                            CommonUtils.copyToClipboard(getActivityForCopy(RoomHealthDisplayInfoLayout.this), item.getTexts()[1]);
                            break;
                        case 2:
                            locateRoom();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Maps four specific level codes to the letters A to D. A null, empty or unrecognised code
     * yields an empty string, so the grade row shows nothing.
     */
    public String levelCodeToLetter(String levelCode){
        String retString="";
        if((levelCode!=null) && (levelCode!=""))
        {
            if(levelCode.equals("80208400"))
                retString="A";
            else if(levelCode.equals("80208401"))
                retString="B";
            else if(levelCode.equals("80208402"))
                retString="C";
            else if(levelCode.equals("80208403"))
                retString="D";
        }

        return retString;
    }

    @Override
    public void initRequest(PageLoader loader, PageRequestConfig config) {
        // The load shows its own indicator and is not treated as a pull-to-refresh.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "220");
        Intent intent = activity.getIntent();
        DevRoomExtraModel roomExtraModel = (DevRoomExtraModel)intent.getSerializableExtra(DevRoomExtraModel.OBJECT_ACTION_NAME);
        // If the activity was started without the room extra, the request is still sent, but with
        // no ID parameter.
        if(roomExtraModel == null)
            return;
        loader.addFormParam("ID", roomExtraModel.id);
    }

    @Override
    public void onDataReceived(Object result) {
        try {
            // Each response replaces roomProperty. Rows are appended in display order, and every
            // null value shows as an empty string.
            roomProperty = new Gson().fromJson(result.toString(), DevRoomPropertyResponseModel.class);
            if(roomProperty == null)
                return;

            addTwoColItem("机房名称", roomProperty.getName() != null ? roomProperty.getName() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("机房编码", roomProperty.getCode() != null ? roomProperty.getCode() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("所属局站", roomProperty.getBelongSite() != null ? roomProperty.getBelongSite() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("所属区域", roomProperty.getBelongRegion()!= null ? roomProperty.getBelongRegion() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("机房种类", roomProperty.getRoom_kind() != null ? roomProperty.getRoom_kind() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            // The level id is converted to a letter before display, so the row never shows the raw
            // code.
            addTwoColItem("机房分类等级", levelCodeToLetter(roomProperty.getRoom_type_level_id()!= null ? roomProperty.getRoom_type_level_id() : "" ), ColorConstant.BLACK, ColorConstant.GRAY);
            addTextEditButtonItem("维护责任人", roomProperty.getMaintainPerson() != null ? roomProperty.getMaintainPerson() : "", 12);
            addTextEditButtonItem("安全责任人", roomProperty.getSafePerson() != null ? roomProperty.getSafePerson() : "", 13);
            // This row carries id 11, which onItemClick5 uses to open the energy screen.
            addTwoColItemWithValue("能耗", "调接口查看", ColorConstant.BLACK, ColorConstant.GREEN,11);
            addTextEditButtonItem("具体位置", roomProperty.getAddress_desc() != null ? roomProperty.getAddress_desc() : "", addressFieldId);
            addTextEditButtonItem("动环规范局站名称", roomProperty.getRing_staion_name() != null ? roomProperty.getRing_staion_name() : "", ringStationFieldId);
            String length = roomProperty.getLength() != null ? roomProperty.getLength() : "";
            // A value with no leading zero is padded for display. For example, ".5" becomes "0.5",
            // while "2.5" and "" are unchanged.
            if (length.startsWith(".")) length = "0" + length;
            addTextEditButtonItem("长度（米）", length, lengthFieldId);
            String width = roomProperty.getWidth() != null ? roomProperty.getWidth() : "";
            if (width.startsWith(".")) width = "0" + width;
            addTextEditButtonItem("宽度（米）", width, widthFieldId);
            String height = roomProperty.getHeight() != null ? roomProperty.getHeight() : "";
            if (height.startsWith(".")) height = "0" + height;
            addTextEditButtonItem("高度（米）", height, heightFieldId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edited properties as JSON. A state code of 1 runs onSaveSuccess, and any other
     * code shows the config's keyword text. The progress dialog is not cancelable while the
     * request runs.
     */
    public final void submitRoomProperty(final DevRoomPropertyEditSubmitRequestModel devRoomPropertyEditSubmitRequestModel){

        progressDialog = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.app_submitting_data), false);

        final PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "223");
        loader.addFormParam("REQUEST_MODEL", new Gson().toJson(devRoomPropertyEditSubmitRequestModel));

        final PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int stateCode) {
                // The dialog is dismissed before either outcome is shown, so it cannot stay on
                // screen after a result arrives.
                DialogFactoryUtil.dismissDialog(getProgressDialog(RoomHealthDisplayInfoLayout.this));
                if (stateCode != 1) {
                    toastOnSubmit(RoomHealthDisplayInfoLayout.this, config.getKeyword());
                    return;
                }
                runSaveSuccess(RoomHealthDisplayInfoLayout.this);
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                DialogFactoryUtil.dismissDialog(getProgressDialog(RoomHealthDisplayInfoLayout.this));
                toastOnSubmitDone(RoomHealthDisplayInfoLayout.this, getActivityForStrings(RoomHealthDisplayInfoLayout.this).getString(R.string.app_error_request_server));
            }
        });
    }

    /**
     * Takes longitude first, then latitude, which is the reverse of showLocationConfirmDialog's
     * parameters. The new values go in newInfo, oldInfo is sent empty, and the room's id, code and
     * name come from roomProperty.
     */
    public void submitRelocation( final double curLongitude,final double curLatitude){
        progressDialog = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.app_submitting_data), false);

        final PageLoader loader = new PageLoader(activity);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        // This request uses its own config. On failure, its keyword supplies the message.
        requestConfig.setRefreshState(false, true);

        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "225");

        DevRoomRelocationRequestModel devRoomRelocationRequestModel = new DevRoomRelocationRequestModel();

        DevFieldEditSubmitRequestModel longitude = new DevFieldEditSubmitRequestModel();
        longitude.newInfo = String.valueOf(curLongitude);
        longitude.oldInfo = "";
        longitude.field_name = "经度";
        devRoomRelocationRequestModel.longitudeEditModel = longitude;


        DevFieldEditSubmitRequestModel latitude = new DevFieldEditSubmitRequestModel();
        latitude.newInfo = String.valueOf(curLatitude);
        latitude.oldInfo = "";
        latitude.field_name = "纬度";
        devRoomRelocationRequestModel.latitudeEditModel = latitude;

        DevFieldEditBaseInfoSubmitRequestModel baseInfo = new DevFieldEditBaseInfoSubmitRequestModel();
        baseInfo.entity_id = roomProperty.getId();
        baseInfo.entity_sepc_id = DevTypeEnum.ROOM.getSpecId();
        baseInfo.entity_code = roomProperty.getCode();
        baseInfo.entity_name = roomProperty.getName();
        // The user and sharding ids come from the shared context rather than from roomProperty.
        baseInfo.user_id = getContexts().getUserId();
        baseInfo.sharding_id = getContexts().getShardingId();
        devRoomRelocationRequestModel.baseModel = baseInfo;


        loader.addFormParam("REQUEST_MODEL", new Gson().toJson(devRoomRelocationRequestModel));
        loader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int stateCode) {
                DialogFactoryUtil.dismissDialog(getProgressDialog(RoomHealthDisplayInfoLayout.this));
                if (stateCode != 1) {
                    // If the server gives no keyword, a fixed failure message is shown instead.
                    String info = TextUtils.isEmpty(requestConfig.getKeyword()) ? "坐标重定位失败！" : requestConfig.getKeyword();
                    toastOnRelocateFailure(RoomHealthDisplayInfoLayout.this, info);
                    return;
                }
                toastOnRelocateSuccess(RoomHealthDisplayInfoLayout.this, "坐标重定位成功！");
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                DialogFactoryUtil.dismissDialog(getProgressDialog(RoomHealthDisplayInfoLayout.this));
                toastOnRelocateError(RoomHealthDisplayInfoLayout.this, getActivityForRelocate(RoomHealthDisplayInfoLayout.this).getString(R.string.app_error_request_server));
            }
        });
    }

    @Override
    public void onItemClick5(int position) {
        // The base handling runs first. The switch then keys on getLayoutWeight, which is the row
        // id here.
        super.onItemClick5(position);
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel)adapter.getItem(position);
        switch (item.getLayoutWeight()) {
            case 11:
                //动环规范局站为空，提示
                if((roomProperty.getRing_staion_name()==null) || ("".equals(roomProperty.getRing_staion_name())))
                {
                    showDialog("动环规范局站为空,无法查询!");
                }
                else {
                    //动环规范局站不为空，查询
                    Intent energyIntent = new Intent(activity, RoomEnergyActivity.class);
                    // The station name, not the room name, is passed under the "RoomName" extra.
                    energyIntent.putExtra("RoomName", roomProperty.getRing_staion_name());
                    activity.startActivity(energyIntent);
                }

                break;
            case 10:
                // Id 10 only ever shows a fixed notice. None of the rows added in onDataReceived
                // uses it.
                showDialog("由于动环厂家暂未提供温度湿度查询接口，暂时无法获知相关信息，还请知晓！");
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog and the map intent use the given context, while the message string comes
     * from the layout's activity. The locator receives both the dialog and the intent.
     */
    public void openMapForLocation(Context context, IResDeviceLocationRequestObject iResDeviceLocationRequestObject) {
        progressDialog = DialogFactoryUtil.showTextDialog(context, activity.getString(R.string.app_requesting_server), true);
        Intent intent = new Intent(context, MapActivity.class);
        DeviceRouteLocator deviceRouteLocator = new DeviceRouteLocator();
        deviceRouteLocator.requestDeviceLocationMap(context, progressDialog, intent, iResDeviceLocationRequestObject);
    }

    /**
     * Despite its name, the title argument becomes the dialog message, and the title is fixed. The
     * dialog cannot be dismissed by touch or back, so the user must pick a button.
     */
    public void showLocationConfirmDialog(String title,final Double latitude, final Double longitude, final IResDeviceLocationResponseObject iResDeviceLocationResponseObject) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = false;
        alertOptions.title = "温馨提示：";
        alertOptions.message = title;
        DialogFactoryUtil.showConfigDialog(activity, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // The map centres on the coordinates passed in. In locateRoom these are the user's
                // current position, while the marker keeps the room's code, name, id and address
                // from the response.
                MapExtraObject mapExtraObject = new MapExtraObject();
                mapExtraObject.latitude = latitude;
                mapExtraObject.longitude = longitude;
                mapExtraObject.type = MapExtraObject.TYPE_DEVICE_LOCATION;

                ArrayList<MapMarkObject> mapMarkObjects = new ArrayList<MapMarkObject>();
                MapMarkObject mapMarkObject = new MapMarkObject();
                mapMarkObject.setCode(iResDeviceLocationResponseObject.getDevcode());
                mapMarkObject.setAddressDesc(iResDeviceLocationResponseObject.getAddress_desc());
                mapMarkObject.setName(iResDeviceLocationResponseObject.getDevname());
                mapMarkObject.setId(iResDeviceLocationResponseObject.getDevid());
                // The Double arguments are unboxed here, so null coordinates from the app
                // component throw at this point.
                mapMarkObject.setLongitude(longitude.doubleValue());
                mapMarkObject.setLatitude(latitude.doubleValue());
                mapMarkObjects.add(mapMarkObject);
                Intent intent = new Intent(getActivityForConfirm(RoomHealthDisplayInfoLayout.this), MapActivity.class);
                intent.putExtra("MapExtraObject", mapExtraObject);
                intent.putExtra("MapMarkObject", mapMarkObjects);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivityForMapStart(RoomHealthDisplayInfoLayout.this).startActivityForResult(intent, 101);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }
}
