/*
 * Runs the data-entry form for an optical terminal box, optionally tied to a project. loadContent
 * builds the form rows keyed by Tag ids and starts the network loads, and the results come back
 * through onDictionaryLoaded and onDeviceTypesLoaded. Picker screens return through
 * onActivityResult with request codes 1 (site), 2 (coordinates), 3 (fiber entry done) and 4
 * (linked device), and each stores its result in a field or item hint. canSubmit checks every row
 * and writes the JSON request into the caller's loader. After a successful save, the user may run
 * a permission check in sendAddRequest and then go on to add a direction fiber.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceODeviceRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDeviceTypeResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Row values live in each adapter item's editListener.hint, which is both what the row shows and
 * what canSubmit reads back. Dropdown selections are read from dragListener.textGravity and used
 * as indexes into the loaded lists.
 */
public class AddGbActivity extends AddResBaseActivity{
    public ProjectDetailsResp projectDetails = null;// 如果是工程，则此值不为空

    /**
     * Each id serves both as the adapter item id and as the tag passed to the async loaders, so
     * the ids must stay distinct. Only LON, LAT, USER, DATE and GLSB are marked not required.
     */
    public enum Tag {
        SITE(1, true),
        CODE(2, true),
        NAME(3, true),
        USING_STATE(4, true),
        TYPE(5, true),
        ADDRESS(6, true),
        CQXZ(7, true),
        PORTCOUNT(8, true),
        ROWCOUNT(9, true),
        COLCOUNT(10, true),
        GRID(11, true),
        LON(12, false),
        LAT(13, false),
        USER(14, false),
        DATE(15, false),
        GLSB(16, false),
        ;

        public int id;
        public boolean isRequired;

        Tag(int id, boolean isRequired) {
            this.id = id;
            this.isRequired = isRequired;
        }

        public int getId() {
            return id;
        }

        public boolean isRequiredField() {
            return isRequired;
        }
    }

    // 保存查询到的数据
    public DevSiteListResponseModel selectedSite;
    /**
     * Filled by onDictionaryLoaded. canSubmit indexes it with the USING_STATE dropdown position,
     * so it must be loaded before submit.
     */
    public ArrayList<AddResourceDictionaryResponseObject> usingStateList;// 使用状态
    public ArrayList<AddResourceDeviceTypeResponseModel> deviceTypeList;// 设备型号
    public ArrayList<AddResourceDictionaryResponseObject> cqxzList;// 产权性质
    /**
     * Set only by request code 4 in onActivityResult. It stays null in the request when no device
     * was picked.
     */
    public String glDeviceId;// 关联设备id
    public String glDeviceSpecId;// 关联设备specId

    /**
     * Routes each dictionary to a field by the tag given in queryAttributeOptions. Lists for any
     * other tag are handled only by the super call.
     */
    @Override
    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> sourceList, int tag) {
        super.onDictionaryLoaded(sourceList, tag);

        if(tag == Tag.USING_STATE.getId()){
            usingStateList = sourceList;
        } else if(tag == Tag.CQXZ.getId()){
            cqxzList = sourceList;
        }
    }

    /**
     * Forwards to sendAddRequest. The anonymous dialog listener calls it with AddGbActivity.this.
     */
    public static void submitAddRequest(AddGbActivity instance, AddResourceODeviceRequestObject requestObj){
        instance.sendAddRequest(requestObj);
    }

    /**
     * obj is expected to be the saved device as JSON. Its id, code and name seed the
     * direction-fiber screen. Choosing "no" closes the form.
     */
    @Override
    public void onSubmitSuccess(Object obj) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = true;
        alertOptions.title = "温馨提示";
        alertOptions.message = "恭喜您，资源录入成功！您是否需要给录入的光设备添加局向光纤？";
        alertOptions.leftButtonText = "是";
        alertOptions.rightButtonText = "否";
        DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                AddResourceODeviceRequestObject requestObj;
                try{
                    // If parsing throws, a toast is shown and nothing is sent. A null result is
                    // also ignored by the check below.
                    requestObj = new Gson().fromJson(obj.toString(), AddResourceODeviceRequestObject.class);
                }catch(Exception e){
                    e.printStackTrace();
                    showToast("数据解析失败！");
                    return;
                }
                if(requestObj != null){
                    submitAddRequest(AddGbActivity.this, requestObj);
                }
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // Non-null only when preInit found a project in the launching intent.
        if(projectDetails != null){
            return "光终端盒录入--" + projectDetails.orderCode;
        }else{
            return "光终端盒录入";
        }
    }

    @Override
    public void preInit() {
        // The same field also decides whether canSubmit adds the projectId form parameter.
        projectDetails = (ProjectDetailsResp)getIntent().getSerializableExtra(ProjectDetailsResp.extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave the form unchanged. data is read only on RESULT_OK.
        if(resultCode != RESULT_OK){
            return;
        }

        if(requestCode == 1){// 查询所属局站后返回
            DevSiteListResponseModel site = (DevSiteListResponseModel)data.getSerializableExtra("SITE");
            if(site == null){
                return;
            }
            // selectedSite.id, not the displayed code, is what canSubmit sends as the site.
            selectedSite = site;
            DevBaseListAdapter listAdapter = (DevBaseListAdapter)adapter;
            DevBaseListAdapterItemModel siteItem = listAdapter.findItemById(Tag.SITE.getId());
            siteItem.editListener.hint = site.code;
            listAdapter.notifyDataSetChanged();

            // 获取编码
            requestNextCode(site.id, site.code, DevTypeEnum.GB.getSpecId(), Tag.CODE.getId());
        } else if(requestCode == 2){// 返回经纬度
            AddResExtra extra = (AddResExtra)data.getSerializableExtra("AddResExtra");
            // 赋值
            String newLon = "" + extra.lon;
            String newLat = "" + extra.lat;
            // 新的坐标
            DevBaseListAdapter listAdapter = (DevBaseListAdapter)adapter;
            DevBaseListAdapterItemModel lonItem = listAdapter.findItemById(Tag.LON.getId());
            lonItem.editListener.hint = newLon;
            DevBaseListAdapterItemModel latItem = listAdapter.findItemById(Tag.LAT.getId());
            latItem.editListener.hint = newLat;
            listAdapter.notifyDataSetChanged();

            // 根据坐标获取所属网格
            requestLocationInfo(newLon, newLat);
        } else if(requestCode == 3){// 录入局向光纤后返回
            // Code 3 is the direction-fiber screen started by sendAddRequest. Once it finishes,
            // this form closes too.
            finish();
        } else if(requestCode == 4){// 返回关联设备
            AddResExtra extra = (AddResExtra)data.getSerializableExtra("AddResExtra");
            // Kept for canSubmit. Only the device code is shown in the GLSB row.
            glDeviceId = extra.deviceId;
            glDeviceSpecId = extra.deviceSpecId;

            DevBaseListAdapter listAdapter = (DevBaseListAdapter)adapter;
            DevBaseListAdapterItemModel glItem = listAdapter.findItemById(Tag.GLSB.getId());
            glItem.editListener.hint = extra.deviceCode;
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds rows in display order, then starts the loads that fill the dropdowns and the grid. The
     * two click listeners open pickers whose request codes match the branches in onActivityResult.
     */
    @Override
    public void loadContent() {
        // 所属局站
        addTextEditItem(Tag.SITE.getId(), "所属局站", "", false, false, true, Tag.SITE.isRequiredField(), true, R.mipmap.ic_query,
                new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View v) {
                        Intent intent = new Intent(AddGbActivity.this, SiteQueryActivity.class);
                        intent.putExtra("ACTION", 1);
                        startActivityForResult(intent, 1);
                    }
                });

        // 编码，可编辑，需要单独请求
        addTextEditItem(Tag.CODE.getId(), "编码", "", true, false, true, Tag.CODE.isRequiredField(), false, 0, null);

        // 名称
        addTextEditItem(Tag.NAME.getId(), "名称", "", true, false, false, Tag.NAME.isRequiredField(), false, 0, null);

        // 使用状态(可根据字典表控制数据范围)
        String[] firstValue = new String[]{""};
        // firstValue, a one-element placeholder, is shared by all three dropdowns until their
        // lists arrive. The -1 start index means nothing is selected yet.
        addDropdownItem("使用状态", "", firstValue, -1, true, null, Tag.USING_STATE.getId(), Tag.USING_STATE.isRequiredField());

        // 规格型号
        addDropdownItem("规格型号", "请选择", firstValue, -1, true, null, Tag.TYPE.getId(), Tag.TYPE.isRequiredField());

        // 具体位置
        addTextEditItem(Tag.ADDRESS.getId(), "具体位置", "", true, false, false, Tag.ADDRESS.isRequiredField(), false, 0, null);

        // 产权性质
        addDropdownItem("产权性质", "", firstValue, -1, true, null, Tag.CQXZ.getId(), Tag.CQXZ.isRequiredField());

        // 端子数，数字输入
        addTextEditItem(Tag.PORTCOUNT.getId(), "端子数", "", true, true, false, Tag.PORTCOUNT.isRequiredField(), false, 0, null);

        // 端子行数，数字输入
        addTextEditItem(Tag.ROWCOUNT.getId(), "端子行数", "", true, true, false, Tag.ROWCOUNT.isRequiredField(), false, 0, null);

        // 端子列数，数字输入
        addTextEditItem(Tag.COLCOUNT.getId(), "端子列数", "", true, true, false, Tag.COLCOUNT.isRequiredField(), false, 0, null);

        // 关联设备
        addTextEditItem(Tag.GLSB.getId(), "关联设备", "", false, false, false, Tag.GLSB.isRequiredField(), true, R.mipmap.ic_query,
                new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View v) {
                        Intent intent = new Intent(AddGbActivity.this, EntityQueryActivity.class);
                        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                        extra.changeResType = ChangeResTypeEnum.ADD_RESOURCE;
                        // Limits the linked-device search to these five device types. The choice
                        // returns under request code 4.
                        extra.devTypes = new DevTypeEnum[]{DevTypeEnum.GJ, DevTypeEnum.ZHX, DevTypeEnum.ODF, DevTypeEnum.GF, DevTypeEnum.GB};
                        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                        startActivityForResult(intent, 4);
                    }
                });

        // 所属网格
        addTextEditItem(Tag.GRID.getId(), "所属网格", "", false, false, false, Tag.GRID.isRequiredField(), false, 0, null);

        // 经度
        DevBaseListAdapter.ViewClickListener mapClickListener = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View v) {
                Intent intent = new Intent(AddGbActivity.this, MapActivity.class);
                MapExtraObject obj = new MapExtraObject();
                obj.type = MapExtraObject.TYPE_ADD_RESOURCE;
                intent.putExtra("MapExtraObject", obj);
                startActivityForResult(intent, 2);
            }
        };
        String defaultLon = getAppComponent().getLongitude() + "";
        String defaultLat = getAppComponent().getLatitude() + "";
        // 如果bundle传过来的值不为空，则经纬度为此值
        if(getIntent().getSerializableExtra("AddResExtra") != null){
            AddResExtra extra = (AddResExtra)getIntent().getSerializableExtra("AddResExtra");
            defaultLon = extra.lon + "";
            defaultLat = extra.lat + "";
        }
        addTextEditItem(Tag.LON.getId(), "经度", defaultLon, false, false, false, Tag.LON.isRequiredField(), true, R.mipmap.ic_map,
                mapClickListener);

        // 纬度
        addTextEditItem(Tag.LAT.getId(), "纬度", defaultLat + "", false, false, false, Tag.LAT.isRequiredField(), true, R.mipmap.ic_map,
                mapClickListener);

        // 录入人
        addTextEditItem(Tag.USER.getId(), "录入人", getContexts().getUserName(), false, false, false, Tag.USER.isRequiredField(), false, 0, null);

        // 录入时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String currentDate = format.format(new Date());
        addTextEditItem(Tag.DATE.getId(), "录入时间", currentDate, false, false, false, Tag.DATE.isRequiredField(), false, 0, null);

        // =====加载网络数据========================================

        // 使用状态
        queryAttributeOptions("LIFE_STATE_ID", "DEVICE", Tag.USING_STATE.getId(), "已用");

        // 规格型号
        requestDeviceTypes("801100580100020", Tag.TYPE.getId(), null);

        // 产权性质
        queryAttributeOptions("PROPERTY_TYPE_ID", "DEVICE", Tag.CQXZ.getId(), "自建");

        // 根据坐标获取所属网格
        requestLocationInfo(defaultLon + "", defaultLat + "");
    }

    @Override
    public int getGridPosition() {
        // Tells the base class which row id holds the grid.
        return Tag.GRID.getId();
    }

    @Override
    public void onDeviceTypesLoaded(ArrayList<AddResourceDeviceTypeResponseModel> sourceList, int tag) {
        super.onDeviceTypesLoaded(sourceList, tag);

        // Stored whatever the tag, since loadContent makes only one device-type request.
        this.deviceTypeList = sourceList;
    }

    /**
     * Checks whether the user may add direction fiber (METHOD 26 / ACTION 505). Per its comment,
     * startIndex 1 means the permission is granted. The loading dialog is dismissed in both
     * callbacks. On success the direction-fiber screen opens under code 3. Without permission, a
     * notice appears whose confirm does nothing, so the user stays on this form.
     */
    public final void sendAddRequest(final AddResourceODeviceRequestObject requestObject){
        final Dialog dialog = DialogFactoryUtil.showTextDialog(AddGbActivity.this, "正在请求", false);
        PageLoader loader = new PageLoader(AddGbActivity.this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "505");
        loader.addFormParam("USER_ID", getContexts().getUserId());
        loader.addFormParam("NAME", "APP添加局向光纤");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object obj, int startIndex) {
                        dialog.dismiss();

                        if(startIndex == 1){// 有权限，继续录入局向光纤
                            Intent intent = new Intent(AddGbActivity.this, AddJxgxActivity.class);
                            AddResExtra extra = new AddResExtra();
                            extra.deviceCode = requestObject.code;
                            extra.deviceId = requestObject.id;
                            extra.deviceName = requestObject.name;
                            // The spec id is always GB's, because the device that was just saved
                            // is an optical terminal box.
                            extra.deviceSpecId = DevTypeEnum.GB.getSpecId();
                            intent.putExtra("AddResExtra", extra);
                            startActivityForResult(intent, 3);
                        }else{// 无权限，提示
                            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                            alertOptions.cancelOnTouchOutside = false;
                            alertOptions.cancelable = false;
                            alertOptions.message = "温馨提示：您没有APP添加局向光纤的权限，请联系上级管理员在电脑端掌上综资-》掌上综资用户管理，给您分配“APP添加局向光纤”的掌上综资功能权限！";
                            DialogFactoryUtil.showTwoButtonDialog(AddGbActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // 点击确定，不关闭
                                }
                            });
                        }
                    }
                },
                new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Network failure only shows a toast. Nothing is retried and the form
                        // stays open.
                        Toast.makeText(AddGbActivity.this, getString(R.string.network_connection_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks the rows in display order and stops at the first one validateItem reports, returning
     * false. Only after every row passes, plus the row and column check, are form parameters added
     * to the loader the caller passed in. A false result therefore leaves the loader without them.
     */
    @Override
    public boolean canSubmit(PageLoader loader) {
        DevBaseListAdapter listAdapter = (DevBaseListAdapter)adapter;
        if(validateItem(listAdapter.findItemById(Tag.SITE.getId()))){
            return false;
        }
        // selectedSite is set only when a site is picked under request code 1. The SITE row's hint
        // is set at the same moment.
        String site = selectedSite.id;

        DevBaseListAdapterItemModel codeItem = listAdapter.findItemById(Tag.CODE.getId());
        if(validateItem(codeItem)){
            return false;
        }
        String code = codeItem.editListener.hint;

        DevBaseListAdapterItemModel nameItem = listAdapter.findItemById(Tag.NAME.getId());
        if(validateItem(nameItem)){
            return false;
        }
        String name = nameItem.editListener.hint;

        // 使用状态
        DevBaseListAdapterItemModel usingStateItem = listAdapter.findItemById(Tag.USING_STATE.getId());
        if(validateItem(usingStateItem)){
            return false;
        }
        // textGravity holds the chosen dropdown index and is used below as the index into
        // usingStateList. TYPE and CQXZ use the same scheme.
        int usingState = usingStateItem.dragListener.textGravity;

        // 规格型号
        DevBaseListAdapterItemModel typeItem = listAdapter.findItemById(Tag.TYPE.getId());
        if(validateItem(typeItem)){
            return false;
        }
        int type = typeItem.dragListener.textGravity;

        // 具体位置
        DevBaseListAdapterItemModel locationItem = listAdapter.findItemById(Tag.ADDRESS.getId());
        if(validateItem(locationItem)){
            return false;
        }
        String location = locationItem.editListener.hint;

        // 产权性质
        DevBaseListAdapterItemModel cqxzItem = listAdapter.findItemById(Tag.CQXZ.getId());
        if(validateItem(cqxzItem)){
            return false;
        }
        int cqxz = cqxzItem.dragListener.textGravity;

        // 端子数
        DevBaseListAdapterItemModel portCountItem = listAdapter.findItemById(Tag.PORTCOUNT.getId());
        if(validateItem(portCountItem)){
            return false;
        }
        String portCount = portCountItem.editListener.hint;

        // 端子行数
        DevBaseListAdapterItemModel rowCountItem = listAdapter.findItemById(Tag.ROWCOUNT.getId());
        if(validateItem(rowCountItem)){
            return false;
        }
        String rowCount = rowCountItem.editListener.hint;

        // 端子列数
        DevBaseListAdapterItemModel colCountItem = listAdapter.findItemById(Tag.COLCOUNT.getId());
        if(validateItem(colCountItem)){
            return false;
        }
        String colCount = colCountItem.editListener.hint;

        // 所属网格
        DevBaseListAdapterItemModel gridItem = listAdapter.findItemById(Tag.GRID.getId());
        if(validateItem(gridItem)){
            return false;
        }
        String gridCode = gridItem.editListener.hint;

        // 经度
        DevBaseListAdapterItemModel lonItem = listAdapter.findItemById(Tag.LON.getId());
        if(validateItem(lonItem)){
            return false;
        }
        String lon = lonItem.editListener.hint;

        // 纬度
        DevBaseListAdapterItemModel latItem = listAdapter.findItemById(Tag.LAT.getId());
        if(validateItem(latItem)){
            return false;
        }
        String lat = latItem.editListener.hint;

        // 验证数据格式
        int rowInt;// 行
        int colInt;// 列
        int portInt;// 端子
        try{
            rowInt = Integer.valueOf(rowCount);
            colInt = Integer.valueOf(colCount);
            // The checked total is rows times columns. The separately entered port count is sent
            // as typed and is not compared with it.
            portInt = rowInt * colInt;
        }catch(NumberFormatException e){
            showToast("行数或列数非数字！");
            return false;
        }
        // For example, 10 rows by 10 columns gives 100, which is accepted, while 10 by 11 gives
        // 110 and is rejected with this toast.
        if(portInt > 100){
            showToast("您录入的光终端盒端子总数为" + portInt + "，不符合实际资源情况，请您重新录入！");
            return false;
        }

        // -------------- 请求数据组装

        AddResourceODeviceRequestObject requestObj = new AddResourceODeviceRequestObject();
        requestObj.site = site;
        requestObj.code = code;
        requestObj.name = name;
        requestObj.usingState = usingStateList.get(usingState).value;
        requestObj.type = deviceTypeList.get(type).id;
        requestObj.address = location;
        // When the property-type dictionary never arrived, cqxz is simply left unset. The other
        // two lists are used without such a guard.
        if(cqxzList != null){
            requestObj.cqxz = cqxzList.get(cqxz).value;
        }
        requestObj.portCount = portCount;
        requestObj.rowCount = rowCount;
        requestObj.colCount = colCount;
        // gridId comes from the base class's gridResponse and is sent only when that is present.
        // gridCode always comes from the GRID row text.
        if(gridResponse != null){
            requestObj.gridId = gridResponse.id;
        }
        requestObj.gridCode = gridCode;
        requestObj.lon = lon;
        requestObj.lat = lat;
        requestObj.userId = getContexts().getUserId();
        requestObj.userName = getContexts().getUserName();
        requestObj.shardingId = getContexts().getShardingId();
        // plfs and the spec id are fixed values for this form, so every record is saved as the
        // same device kind.
        requestObj.specId = DevTypeEnum.GB.getSpecId();
        requestObj.plfs = "100351";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        String dateString = format.format(new Date());
        // The note records who entered the record in the app and when, using the same timestamp
        // pattern as the DATE row.
        requestObj.notes = "由掌上综资用户" + getContexts().getUserName() + "于" + dateString + "在掌上综资上录入";
        requestObj.gl_device_id = glDeviceId;
        requestObj.gl_device_specid = glDeviceSpecId;

        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "557");
        // The whole request object goes as one JSON form field. Its field names, including
        // gl_device_id, decide the JSON keys.
        loader.addFormParam("DEVICE", new Gson().toJson(requestObj));
        if(projectDetails != null){
            // Only records entered for a project carry the project id.
            loader.addFormParam("projectId", projectDetails.id);
        }

        return true;
    }
}
