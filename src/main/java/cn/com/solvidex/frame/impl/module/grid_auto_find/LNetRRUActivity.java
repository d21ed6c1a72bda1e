/*
 * Loads one L-network RRU record, identified by the WgOnlineModel passed to launch, shows it as an
 * editable form and submits it with the one-key save button. onDataLoaded parses the record into
 * rruModel and builds rows numbered 1 to 17; it then starts six dictionary queries, and
 * fillDropdown puts each answer into row 12 to 17 and into the matching list field. The query rows
 * open other screens, and any intent later delivered to this instance goes through
 * handleIntentResult, which updates the cell, room, site and department fields and rows.
 * onSaveClicked reads the rows back by those same numbers, checks the required ones and posts the
 * result as JSON. So the row numbers and the id fields are the state that ties the methods
 * together, and a row number changed in one place must be changed everywhere.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.AccessPointQueryExtraModel;
import cn.com.solvidex.frame.entity.local.DepartmentExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DeviceIPRANModel;
import cn.com.solvidex.frame.entity.local.LNetRRUModel;
import cn.com.solvidex.frame.entity.local.RackZDFXExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.local.WirelessCellModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.access_point.AccessPointQueryActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class LNetRRUActivity extends EditBaseListActivity {

    /**
     * Set first from the loaded record in onDataLoaded and replaced when a wireless cell result
     * arrives; onSaveClicked sends both values as XQ_ID and XQ_SPEC_ID.
     */
    public String xqId; // 小区id
    public String xqSpecId; // 小区specId
    /**
     * Set only when a department result arrives with a non-empty id; otherwise it is still null
     * when onSaveClicked copies it into ORGANIZATION_ID.
     */
    public String organizationId; // 维护责任部门id

    /**
     * Filled by handleIntentResult and reset to null on every result that carries no department;
     * when both a room and a site are set, onSaveClicked uses the room for FACILITY_ID and the
     * standardized name and code.
     */
    public String roomId, roomName, roomCode; // 所属机房
    public String siteId, siteName, siteCode; // 接入点、子接入点

    /**
     * The row number that receives the chosen site name, taken from jumpType for plain extras or
     * from the spec id of a RackZDFXExtraModel.
     */
    public int siteType; // 接入点所在的列表项（6 或 7）

    /**
     * Stays null until onDataLoaded parses a response; onClick ignores every click while it is
     * null, and onSaveClicked copies several device fields from it.
     */
    public LNetRRUModel rruModel = null; // 详情信息

    /**
     * The WgOnlineModel extra supplies the ID for the load request, and the DeviceIPRANModel extra
     * is only read back after a successful save so it can be passed on to ResFindManagerActivity.
     */
    public static void launch(Context context, WgOnlineModel wgOnlineModel, DeviceIPRANModel deviceIPRANModel) {
        Intent intent = new Intent(context, LNetRRUActivity.class);
        intent.putExtra(WgOnlineModel.TAG, wgOnlineModel);
        intent.putExtra("DeviceIPRANModel", deviceIPRANModel);
        context.startActivity(intent);
    }

    @Override
    public String getHeaderTitle() {
        return "L网RRU入库";
    }

    @Override
    public ListDataAdapter initToast() {
        // The many casts of adapter to DevBaseListAdapter in this class depend on the list using
        // this adapter type.
        return new DevBaseListAdapter(this);
    }

    @Override
    public boolean hasMore() {
        // The form is a single page, so there is no further data to page in.
        return false;
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        WgOnlineModel wgOnlineModel = (WgOnlineModel) intent.getSerializableExtra(WgOnlineModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Clicks on the save button reach onClick, which sends them on to onSaveClicked.
        oneKeyButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Until the record is loaded none of the numbered rows exist, so the click is dropped here
        // instead of letting onSaveClicked look up rows that are not there.
        if(rruModel == null){
            return;
        }
        if (view.equals(oneKeyButton)) {
            onSaveClicked();
        }
        else if(view.equals(backView)){
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Whatever extras the delivered intent carries are applied to the form by
        // handleIntentResult.
        handleIntentResult(intent);
    }

    @Override
    public void findViews() {
        super.findViews();
        bottomContainer = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
        ViewGroup layout = (ViewGroup) View.inflate(this, R.layout.layout_one_bootstrap_button, null);
        oneKeyButton = (BootstrapButton) layout.getChildAt(0);
        oneKeyButton.setText("一键入库");

        bottomContainer.addView(layout);
        bottomContainer.setVisibility(View.VISIBLE);
        // 初始状态不显示
        setBottomVisibility(false);
    }

    public BootstrapButton oneKeyButton; //底部的 一键入库按钮

    @Override
    public void onSaveClicked() {
        // Checks run in row order and the first empty required value shows a toast and returns, so
        // nothing is sent until every required row has a value; the value typed into an edit row
        // is read from its hint.
        LNetRRUModel model = new LNetRRUModel();
        // 必填属性：设备名称
        DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(1);
        EditItemModel dialogParams = itemModel.editListener;
        String name = dialogParams.hint;
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "必填属性（" + "设备名称" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.NAME = name;
        // 必填属性：设备编码
        itemModel = ((DevBaseListAdapter) adapter).findItemById(2);
        dialogParams = itemModel.editListener;
        String code = dialogParams.hint;
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "必填属性（" + "设备编码" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.CODE = code;
        // 非必填属性：上级设备
        itemModel = ((DevBaseListAdapter) adapter).findItemById(3);
        dialogParams = itemModel.editListener;
        model.SJSB = dialogParams.hint;

        // 必填属性：关联小区
        itemModel = ((DevBaseListAdapter) adapter).findItemById(4);
        dialogParams = itemModel.editListener;
        String glxq = dialogParams.hint;
        if (TextUtils.isEmpty(glxq)) {
            Toast.makeText(this, "必填属性（" + "关联小区" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.GLXQ = glxq;
        // 必填属性：集团4G网管基站ID

        itemModel = ((DevBaseListAdapter) adapter).findItemById(10);
        dialogParams = itemModel.editListener;
        String relatedEnbId = dialogParams.hint;
        if (TextUtils.isEmpty(relatedEnbId)) {
            Toast.makeText(this, "必填属性（" + "集团4G网管基站ID" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.RELATED_ENB_ID = relatedEnbId;

        // 必填属性 机框序列号
        itemModel = ((DevBaseListAdapter) adapter).findItemById(11);
        dialogParams = itemModel.editListener;
        String jkxlh = dialogParams.hint;
        if (TextUtils.isEmpty(jkxlh)) {
            Toast.makeText(this, "必填属性（" + "机框序列号" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.JKXLH = jkxlh;

        // 必填 安装方式
        itemModel = ((DevBaseListAdapter) adapter).findItemById(14);
        // For dropdown rows textGravity is the index of the chosen entry, with -1 meaning nothing
        // is chosen; for example, picking the third install-way entry gives 2, and AZFS becomes
        // azfsList.get(2).value.
        int gravity = itemModel.dragListener.textGravity;
        if (gravity == -1) {
            Toast.makeText(this, "必填属性（" + "安装方式" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        AddResourceDictionaryResponseObject resp = azfsList.get(gravity);
        model.AZFS = resp.value;

        // 必填 站型
        itemModel = ((DevBaseListAdapter) adapter).findItemById(17);
        // The index is looked up in zxList, which is set only once fillDropdown has handled the
        // answer for row 17.
        gravity = itemModel.dragListener.textGravity;
        if (gravity == -1) {
            Toast.makeText(this, "必填属性（" + "站型" + "）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        resp = zxList.get(gravity);
        model.ZX = resp.value;

        // 非必填 产权性质
        itemModel = ((DevBaseListAdapter) adapter).findItemById(12);
        gravity = itemModel.dragListener.textGravity;
        // Optional dropdowns send an empty string rather than null when nothing is chosen.
        model.CQXZ = gravity != -1 ? cqxzList.get(gravity).value : "";
        // 非必填 产权归属
        itemModel = ((DevBaseListAdapter) adapter).findItemById(13);
        gravity = itemModel.dragListener.textGravity;
        model.CQGS = gravity != -1 ? cqgsList.get(gravity).value : "";
        // 非必填 覆盖类型
        itemModel = ((DevBaseListAdapter) adapter).findItemById(15);
        gravity = itemModel.dragListener.textGravity;
        model.FGLX = gravity != -1 ? fglxList.get(gravity).value : "";
        // 非必填 覆盖区域类型
        itemModel = ((DevBaseListAdapter) adapter).findItemById(16);
        gravity = itemModel.dragListener.textGravity;
        model.FGQYLX = gravity != -1 ? fgqylxList.get(gravity).value : "";
        // 以下内容提交数据前需要准备
        // 所属机房、接入点、子接入点必填其一
        if (roomId == null && siteId == null) {
            Toast.makeText(this, "必填属性（" + "所属机房、接入点、子接入点" + "）其中之一", Toast.LENGTH_SHORT).show();
            return;
        }
        model.FACILITY_ID = roomId != null ? roomId : siteId;

        // 标准化名称（位置/名称）
        model.STANDARD_NAME =
                (roomName != null ? roomName : siteName) + "/" + name;
        // 标准化编码（位置/编码）
        model.STANDARD_CODE =
                (roomCode != null ? roomCode : siteCode) + "/" + code;

        // 设备型号
        model.MODEL_EMS = rruModel.MODEL_EMS;
        // 编码
        model.CODEINEMS = rruModel.CODE;
        // 维护责任部门ID
        model.ORGANIZATION_ID = organizationId;
        // 物理点位
        itemModel = ((DevBaseListAdapter) adapter).findItemById(9);
        dialogParams = itemModel.editListener;
        model.WLDW = dialogParams.hint;
        // 创建者（userName（userCName）
        model.user_id = getContexts().getUserId();
        model.loginName = getContexts().getLoginName();
        model.userCName = getContexts().getUserCName();
        // The creator has the form loginName(userCName).
        model.CREATOR = model.loginName + "(" + model.userCName + ")";

        // 备注（由掌上综资用户userName在time时间移动端录入）
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The note records the login name and the current local time, formatted as year-month-day
        // hour:minute:second.
        model.NOTES = "由掌上综资用户" + model.loginName + "在" + format.format(new Date()) + "时间移动端录入";

        model.sharding_id = getContexts().getShardingId();

        model.TIME_PUTINTO_USE = rruModel.TIME_PUTINTO_USE;
        model.CODEINEMS = rruModel.CODEINEMS;
        model.EMS_ID = rruModel.EMS_ID;
        model.ELECTRIC_STATUS = rruModel.ELECTRIC_STATUS;
        model.FREQ_MODE = rruModel.FREQ_MODE;
        model.POWER_RATING = rruModel.POWER_RATING;
        model.IS_INDOOR_SOURCE = rruModel.IS_INDOOR_SOURCE;

        model.XQ_ID = xqId;
        model.XQ_SPEC_ID = xqSpecId;


        // The loading dialog is not cancelable and is dismissed in both the result callback and
        // the failure callback.
        final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "3006");
        Gson gson = new Gson();
        String targetJson = gson.toJson(model);
        loader.addFormParam("data", targetJson);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        // The save request gets a timeout of 35 * 1000 = 35000, separate from the default used by
        // the dictionary queries.
        pageConfig.setTimeout(35 * 1000);
        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int action) {
                loadingDialog.dismiss();
                String targertStr = (String) data;
                // Status 1 means the save succeeded, and status 2 shows the returned string as the
                // dialog message; any other status only closes the loading dialog.
                if (action == 1) {
                    // 入库成功
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "一键入库成功！";
                    DialogFactoryUtil.showTwoButtonDialog(LNetRRUActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(LNetRRUActivity.this, ResFindManagerActivity.class);
                            // A missing or unreadable DeviceIPRANModel extra is printed and
                            // skipped, so the return screen is still opened without it.
                            try {
                                DeviceIPRANModel deviceIPRANModel = (DeviceIPRANModel) LNetRRUActivity.this.getIntent().getSerializableExtra("DeviceIPRANModel");
                                intent.putExtra("DeviceIPRANModel", deviceIPRANModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With CLEAR_TOP and SINGLE_TOP, an existing ResFindManagerActivity in
                            // the task is brought forward and the screens above it are closed,
                            // instead of stacking a new copy; this screen then finishes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if(action == 2){
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = targertStr;
                    DialogFactoryUtil.showTwoButtonDialog(LNetRRUActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                loadingDialog.dismiss();
                // Called when the request itself fails; the user can press the button again,
                // because the model is rebuilt on every click.
                Toast.makeText(LNetRRUActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // The loader passed in gets the load action and the record id; the progress indicator is
        // shown while it loads.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "3004");
        Intent i = getIntent();
        // wgOnline的id
        if (i.getSerializableExtra(WgOnlineModel.TAG) == null) {
            return;
        }
        WgOnlineModel item = (WgOnlineModel) i.getSerializableExtra(WgOnlineModel.TAG);
        loader.addFormParam("ID", item.id);
    }

    @Override
    public void onDataLoaded(Object result) {
        try{
            // Rows are added in a fixed order and the numbers given to them are the ones
            // onSaveClicked and handleIntentResult look up later.
            rruModel = new Gson().fromJson(result.toString(), LNetRRUModel.class);
            if(rruModel == null){
                return;
            }
            addEditItem("设备名称", rruModel.NAME, 1, true, true);
            // Row 2 starts from CODEINEMS, while the network code row below shows CODE.
            addEditItem("设备编码", rruModel.CODEINEMS, 2, true, true);
            // The two-column rows get no row number, so they are display only and are never read
            // back.
            addTwoColumnItem("设备型号", rruModel.MODEL_EMS, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColumnItem("网管编码", rruModel.CODE, ColorConstant.BLACK, ColorConstant.GRAY);
            addEditItem("上级设备", rruModel.SJSB, 3, false, false);
            // The linked cell starts from the loaded record, so a save can pass the required cell
            // check without opening the cell query.
            String xqbh = rruModel.GLXQ;
            xqId = rruModel.XQ_ID;
            xqSpecId = rruModel.XQ_SPEC_ID;
            addEditItemWithButton("关联小区", xqbh, 4, true, false, R.drawable.edit_item_query_icon, new EditItemModel.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openXQBHQuery();
                }
            });
            // Rows 5 to 8 start empty and are filled only by handleIntentResult after the matching
            // query screen is used.
            addEditItemWithButton("所属机房", "", 5, false, false, R.drawable.edit_item_query_icon, new EditItemModel.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openRoomQuery();
                }
            });
            addEditItemWithButton("接入点", "", 6, false, false, R.drawable.edit_item_query_icon, new EditItemModel.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openAccessPointQuery();
                }
            });
            addEditItemWithButton("子接入点", "", 7, false, false, R.drawable.edit_item_query_icon, new EditItemModel.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openSubAccessPointQuery();
                }
            });
            addEditItemWithButton("维护责任部门", "", 8, false, false, R.drawable.edit_item_query_icon, new EditItemModel.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openDepartmentQuery();
                }
            });
            addEditItem("物理点位", "", 9, false, true);
            addEditItem("集团4G网管基站ID", rruModel.RELATED_ENB_ID, 10, true, true);
            addEditItem("机框序列号", rruModel.JKXLH, 11, true, true);

            // 字典查询产权性质
            addDropdownItem("产权性质", "", new String[]{""}, 12, false);
            // An empty message with a null default means fillDropdown preselects only an entry
            // whose description is itself empty.
            queryDictionary("PROPERTY_TYPE_ID", "DEVICE", 12, "", null);

            // 字典查询 产权归属
            addDropdownItem("产权归属", "", new String[]{""}, 13, false);
            queryDictionary("PROPERTY_OWNER_ID", "DEVICE", 13, "", null);

            // 字典查询安装方式
            addDropdownItem("安装方式", "", new String[]{""}, 14, true);
            queryDictionary("INSTALL_WAY_ID", "LTERRU", 14, "", null);
            // 字典查询覆盖类型
            addDropdownItem("覆盖类型", "", new String[]{""}, 15, false);
            queryDictionary("COVER_MODE_ID", "LTERRU", 15, "", null);
            // 字典查询覆盖区域类型
            addDropdownItem("覆盖区域类型", "", new String[]{""}, 16, false);
            queryDictionary("COVER_OBJECT_ID", "LTERRU", 16, "", null);
            // 字典查询站型
            addDropdownItem("站型", "", new String[]{""}, 17, true);
            queryDictionary("DEVICE_TYPE_ID", "LTERRU", 17, "", null);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both texts are given their own colors, the title first and the value second.
     */
    public void addTwoColumnItem(String title, String message, int titleColor, int messageColor) {
        DevBaseListAdapterItemModel itemModel = null;
        String[] data = new String[]{title, message};
        int[] textColors = new int[]{titleColor, messageColor};
        itemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, data, textColors);
        adapter.add(itemModel);
    }

    /**
     * The number passed as layoutWeight is the row number that the rest of the class passes to
     * findItemById.
     */
    public final void addEditItem(String title, String hint, int layoutWeight, boolean cancelable, boolean canRead) {
        DevBaseListAdapterItemModel itemModel = null;
        itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel dialogParams = new EditItemModel();
        dialogParams.title = title;
        dialogParams.hint = hint;
        dialogParams.cancelable = cancelable;
        dialogParams.dismissOnConfirm = false;
        dialogParams.showProgress = canRead;
        dialogParams.message = "LNetRRUActivity";
        itemModel.editListener = dialogParams;
        adapter.add(itemModel);
    }

    public void addDropdownItem(String title, String message, String[] items, int layoutWeight, boolean showDivider) {
        DevBaseListAdapterItemModel itemModel = null;
        itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON);
        DropdownItemModel dialogConfig = new DropdownItemModel();
        dialogConfig.title = title;
        dialogConfig.textColor = ColorConstant.BLACK;
        dialogConfig.message = message;
        dialogConfig.items = items;
        dialogConfig.showTitle = false;
        dialogConfig.showDivider = showDivider;
        itemModel.dragListener = dialogConfig;
        adapter.add(itemModel);
    }

    /**
     * Like addEditItem, but it also carries an icon resource, held in maxLength, and a listener
     * that runs the row's query action; the dismiss flag goes into dismissOnConfirm.
     */
    public void addEditItemWithButton(String title, String message, int layoutWeight, boolean enableCancel, boolean dismiss,  int iconRes, EditItemModel.OnConfirmListener listener) {
        DevBaseListAdapterItemModel itemModel = null;
        itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel dialogParams = new EditItemModel();
        dialogParams.title = title;
        dialogParams.hint = message;
        dialogParams.cancelable = enableCancel;
        dialogParams.dismissOnConfirm = dismiss;
        dialogParams.maxLength = iconRes;
        dialogParams.confirmListener = listener;
        dialogParams.showProgress = true;
        dialogParams.message = "LNetRRUActivity";
        itemModel.editListener = dialogParams;
        adapter.add(itemModel);
    }

    public final void openXQBHQuery(){
        Intent intent = new Intent();
        // ACTIONTYPE tells the cell query screen which screen asked for it.
        intent.putExtra("ACTIONTYPE", "LNetRRUActivity");
        intent.setClass(this, WirelessCellQueryActivity.class);
        startActivity(intent);
    }

    public void openDepartmentQuery(){
        Intent intent = new Intent(this, DepartmentActivity.class);
        intent.putExtra("ACTIONTYPE", "LNetRRUActivity");
        startActivity(intent);
    }

    public final void openRoomQuery() {
        Intent intent = new Intent();
        DevRoomExtraModel model = new DevRoomExtraModel();
        // actionType 8 is the mode this screen passes to the room query.
        model.actionType = 8;
        intent.putExtra(DevRoomExtraModel.TAG, model);
        intent.setClass(this, RoomQueryActivity.class);
        startActivity(intent);
    }

    /**
     * Remembers which query was opened last, so that handleIntentResult can choose row 6 or row 7
     * for a site that comes back as plain extras; it stays 1 until one of the two access point
     * queries is opened.
     */
    public int jumpType = 1; // 2：接入点，3：子接入点
    public final void openAccessPointQuery() {
        Intent intent = new Intent(this, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extraModel = new AccessPointQueryExtraModel();
        extraModel.type = AccessPointQueryExtraModel.TYPE_EDIT;
        jumpType = 2;
        extraModel.toPage = "LNetRRUActivity";
        intent.putExtra(AccessPointQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    public final void openSubAccessPointQuery() {
        Intent intent = new Intent(this, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extraModel = new AccessPointQueryExtraModel();
        // The sub access point query differs from the access point query only in its type and in
        // the jumpType it records.
        extraModel.type = AccessPointQueryExtraModel.TYPE_DETAIL;
        extraModel.toPage = "LNetRRUActivity";
        jumpType = 3;
        intent.putExtra(AccessPointQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    /**
     * Cases are handled in this order: a wireless cell result updates rows 4 and 3 and returns;
     * otherwise the room and site are read either from plain string extras or from a
     * RackZDFXExtraModel, and last any department is applied.
     */
    public void handleIntentResult(Intent intent) {
        setContainerVisibility(true);
        // 小区编号
        WirelessCellModel wirelessCellModel = (WirelessCellModel) intent.getSerializableExtra(WirelessCellModel.TAG);
        // The cell result also overwrites the parent device row (3) with the cell's ENodeB name.
        if (wirelessCellModel != null) {
            xqId = wirelessCellModel.XQ_ID;
            xqSpecId = wirelessCellModel.XQ_SPEC_ID;
            DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(4);
            itemModel.editListener.hint = wirelessCellModel.XQBH;
            // 为 3 的设置为归属ENODEB名称
            itemModel = ((DevBaseListAdapter) adapter).findItemById(3);
            itemModel.editListener.hint = wirelessCellModel.BELONG_ENODEB_NAME;
            adapter.notifyDataSetChanged();
            return;
        }

        // 维护责任部门
        DepartmentExtraModel departmentExtraModel = (DepartmentExtraModel) intent.getSerializableExtra(DepartmentExtraModel.TAG);
        // When the intent carries no department, the room, access point and sub access point rows
        // are cleared before the new room or site is shown. The earlier room and site are reset
        // along with them.
        if (departmentExtraModel == null) {
            for (int i = 5; i <= 7; i++) {
                DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(i);
                model.editListener.hint = "";
            }
            roomId = roomName = roomCode = null;
            siteId = siteName = siteCode = null;

        }

        // Locals keep the values from this intent apart from the stored fields, so that the fields
        // change only when a value is actually found.
        String room_id = null, room_name = null, room_code = null;
        String site_id = null, site_name = null, site_code = null;
        String latitude, longitude;

        RackZDFXExtraModel rackZDFXExtraModel = (RackZDFXExtraModel) intent.getSerializableExtra(RackZDFXExtraModel.TAG);
        // Plain extras take the room from room_id, room_code and room_name; a RackZDFXExtraModel
        // counts as a room only when its spec_id equals the fixed room code.
        if (rackZDFXExtraModel == null) {
            room_id = intent.getStringExtra("room_id");
            room_code = intent.getStringExtra("room_code");
            room_name = intent.getStringExtra("room_name");
            intent.getStringExtra("longitude");
            intent.getStringExtra("latitude");
        } else {
            if ("1010100001".equals(rackZDFXExtraModel.spec_id)) {
                room_id = rackZDFXExtraModel.id;
                room_code = rackZDFXExtraModel.code;
                room_name = rackZDFXExtraModel.name;
            }
        }

        if (room_id != null) {
            roomId = room_id;
            roomName = room_name;
            roomCode = room_code;
            DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(5);
            EditItemModel dialogParams = itemModel.editListener;
            dialogParams.hint = room_name;
            adapter.notifyDataSetChanged();
        }

        if (rackZDFXExtraModel == null) {
            site_id = intent.getStringExtra("site_id");
            site_code = intent.getStringExtra("site_code");
            site_name = intent.getStringExtra("site_name");
            intent.getStringExtra("longitude");
            intent.getStringExtra("latitude");
            // With plain extras the site row follows the last query opened: 2 gives row 6 and 3
            // gives row 7; with jumpType still 1, siteType keeps its earlier value.
            if (jumpType == 2) {
                siteType = 6;
            } else if (jumpType == 3) {
                siteType = 7;
            }
        } else {
            // Two fixed spec ids decide whether the RackZDFX result is an access point (row 6) or
            // a sub access point (row 7); any other spec id sets no site.
            if ("1010191004".equals(rackZDFXExtraModel.spec_id)) {
                // 如果是接入点
                site_id = rackZDFXExtraModel.id;
                site_code = rackZDFXExtraModel.code;
                site_name = rackZDFXExtraModel.name;
                siteType = 6;
            } else if ("1010191005".equals(rackZDFXExtraModel.spec_id)) {
                // 如果是子接入点
                site_id = rackZDFXExtraModel.id;
                site_code = rackZDFXExtraModel.code;
                site_name = rackZDFXExtraModel.name;
                siteType = 7;
            }
            longitude = rackZDFXExtraModel.longitude;
            latitude = rackZDFXExtraModel.latitude;

        }

        if (site_id != null) {
            siteId = site_id;
            siteName = site_name;
            siteCode = site_code;
            DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(siteType);
            // When no row matches siteType the method returns here, before any department
            // handling.
            if (itemModel == null) {
                return;
            }
            EditItemModel dialogParams = itemModel.editListener;
            dialogParams.hint = site_name;
            adapter.notifyDataSetChanged();
        }

        // The department is applied only when its id is non-empty, and organizationId is set
        // together with the row text.
        if (departmentExtraModel != null) {
            String Id = departmentExtraModel.id;
            if (Id != null && !Id.equals("")) {
                DevBaseListAdapterItemModel itemModel = ((DevBaseListAdapter) adapter).findItemById(8);
                organizationId = departmentExtraModel.id;
                EditItemModel dialogParams = itemModel.editListener;
                dialogParams.hint = departmentExtraModel.name;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each list holds the dictionary entries for one dropdown, in display order, so that the
     * chosen index maps back to a value; each stays null until fillDropdown runs for its row.
     */
    public ArrayList<AddResourceDictionaryResponseObject> cqxzList;
    public ArrayList<AddResourceDictionaryResponseObject> cqgsList;
    public ArrayList<AddResourceDictionaryResponseObject> azfsList;
    public ArrayList<AddResourceDictionaryResponseObject> fglxList;
    public ArrayList<AddResourceDictionaryResponseObject> fgqylxList;
    public ArrayList<AddResourceDictionaryResponseObject> zxList;

    public ViewGroup bottomContainer;

    /**
     * The callback runs fillDropdown with the same layoutWeight, so the response lands in the row
     * with that id. On a non-1 status, the keyword from pageConfig is shown as the toast text.
     */
    public final void queryDictionary(String ATTRIBUTE_ID, String CLASS_ID, final int layoutWeight, final String message, final String defaultValue) {
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "554");
        loader.addFormParam("ATTRIBUTE_ID", ATTRIBUTE_ID);
        loader.addFormParam("CLASS_ID", CLASS_ID);
        final PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);
        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int status) {
                if (status == 1) {
                    fillDropdown(result, layoutWeight, message, defaultValue);
                } else {
                    Toast.makeText(LNetRRUActivity.this, pageConfig.getKeyword(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                Toast.makeText(LNetRRUActivity.this, "网络请求数据失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the dictionary JSON into a list, shows the descriptions in the row with the given
     * number, preselects an entry and then stores the list for use by onSaveClicked.
     */
    public final void fillDropdown(Object result, int layoutWeight, String message, String defaultValue) {
        ArrayList<AddResourceDictionaryResponseObject> dicList = null;
        try {
            Gson gson = new Gson();

            dicList = gson.fromJson(result.toString(), new TypeToken<ArrayList<AddResourceDictionaryResponseObject>>() {
            }.getType());
        } catch (Exception e) {
            Toast.makeText(LNetRRUActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null parse result, for example from an empty response, leaves the row and the stored
        // list as they were.
        if (dicList == null) {
            return;
        }

        // 下拉框显示的字典描述
        int size = dicList.size();
        String[] data = new String[size];
        for (int i = 0; i < size; i++) {
            AddResourceDictionaryResponseObject obj = dicList.get(i);
            data[i] = obj.description;
        }

        DevBaseListAdapter devBaseListAdapter = (DevBaseListAdapter) adapter;
        DevBaseListAdapterItemModel itemModel = devBaseListAdapter.findItemById(layoutWeight);
        DropdownItemModel dialogConfig = itemModel.dragListener;
        dialogConfig.items = data;
        // A non-null message takes priority: it becomes the shown text and preselects the first
        // entry whose description equals it; for example, the message "" with entries ["", "x"]
        // selects index 0.
        if (message != null) {
            dialogConfig.message = message;
            for (int i = 0; i < data.length; i++) {
                if (data[i].equals(message)) {
                    itemModel.dragListener.textGravity = i;
                    break;
                }
            }
        } else if (defaultValue != null) {
            for (int i = 0; i < dicList.size(); i++) {
                AddResourceDictionaryResponseObject a = dicList.get(i);
                if (a.value.equals(defaultValue)) {
                    dialogConfig.textGravity = i;
                    dialogConfig.message = data[i];
                    break;
                }
            }
        }

        itemModel.dragListener.checkable = true;
        devBaseListAdapter.notifyDataSetChanged();

        // Stores the list under the field for its row number, 12 to 17; answers for other row
        // numbers update the row but are not kept.
        if (layoutWeight == 12) {
            cqxzList = dicList;
        } else if (layoutWeight == 13) {
            cqgsList = dicList;
        } else if (layoutWeight == 14) {
            azfsList = dicList;
        } else if (layoutWeight == 15) {
            fglxList = dicList;
        } else if (layoutWeight == 16) {
            fgqylxList = dicList;
        } else if (layoutWeight == 17) {
            zxList = dicList;
        }
    }
}
