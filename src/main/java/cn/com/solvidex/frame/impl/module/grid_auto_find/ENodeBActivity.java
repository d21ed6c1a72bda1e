/*
 * Loads an eNodeB record from the server and lets the user complete it and submit it as a new
 * entry. After setup, onDataLoaded parses the record and builds a form of numbered rows: editable
 * text rows, read-only two-column rows, picker rows and dropdowns whose options arrive through
 * separate dictionary requests. Picks made in the room, access point and department screens come
 * back through onNewIntent into handleIntent, which keeps the chosen ids in fields. onSaveClicked
 * checks the required rows and merges them with the loaded record and the user context. It then
 * posts the result as JSON and, on success, returns to ResFindManagerActivity.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.AccessPointQueryExtraModel;
import cn.com.solvidex.frame.entity.local.DepartmentExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DeviceIPRANModel;
import cn.com.solvidex.frame.entity.local.ENodeBModel;
import cn.com.solvidex.frame.entity.local.RackZDFXExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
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


/**
 * Form screen whose rows are identified by the numeric ids 1–16 given when they are added. Each
 * findItemById lookup in this class uses those same numbers.
 */
public class ENodeBActivity extends EditBaseListActivity {


    /**
     * Record parsed in onDataLoaded. It stays null until the load succeeds, and onClick ignores
     * both buttons while it is null. onSaveClicked copies several of its fields unchanged into the
     * submitted model.
     */
    public ENodeBModel eNodeBModel = null;

    public ViewGroup container;

    /**
     * Created in findViews from the inflated bottom layout, so it must exist before bindListeners
     * registers the click listener.
     */
    public BootstrapButton oneKeyButton;

    /**
     * Read from the launch intent in preInit; its id becomes EMS_ID in onSaveClicked.
     */
    public WgOnlineModel wgOnlineModel;




    /**
     * Dictionary entries for dropdown rows 10 to 16, in that order, stored by parseDictionary as
     * each response arrives. onSaveClicked maps a dropdown's selected index into the matching list
     * to get the value it submits. A list stays null until its response has been parsed.
     */
    public ArrayList<AddResourceDictionaryResponseObject> jzlxList;
    public ArrayList<AddResourceDictionaryResponseObject> jzzlList;
    public ArrayList<AddResourceDictionaryResponseObject> jzdjList;
    public ArrayList<AddResourceDictionaryResponseObject> fgfsList;
    public ArrayList<AddResourceDictionaryResponseObject> fglxList;
    public ArrayList<AddResourceDictionaryResponseObject> azfsList;
    public ArrayList<AddResourceDictionaryResponseObject> wlzsList;


    @Override
    public String getHeaderTitle() {
        return "eNodeB入库";
    }

    @Override
    public boolean hasMore() {
        // The record fits on one page, so the list never asks for more.
        return false;
    }

    /**
     * Cancel does nothing on this screen.
     */
    @Override
    public void onCancelClicked() {}



    @Override
    public ListDataAdapter initToast() {
        // Each cast of adapter to DevBaseListAdapter in this class expects the type created here.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Kept for onSaveClicked; startRequest reads the same extra again from the intent.
        wgOnlineModel = (WgOnlineModel) intent.getSerializableExtra(WgOnlineModel.TAG);

    }

    @Override
    public void postInit() {
        super.postInit();
        // Loads right after setup. Until the response is parsed the form has no rows and
        // eNodeBModel is null.
        refreshList();
    }




    @Override
    public void bindListeners() {
        super.bindListeners();
        // oneKeyButton is only assigned in findViews, so that must have run before this line.
        oneKeyButton.setOnClickListener(this);
    }




    @Override
    public void onBackPressed() {
        // Closes the screen directly, without any prompt about input already entered.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Before the record loads there is nothing to merge, so both save and back are ignored
        // here.
        if( eNodeBModel == null ){
            return;
        }

        if (v.equals(oneKeyButton)) {
            onSaveClicked();
        }else if(v.equals(backView)){

            finish();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carries a room, access point or department pick; handleIntent applies it to
        // the form.
        handleIntent(intent);
    }




    @Override
    public void findViews() {
        super.findViews();

        container = (ViewGroup) findViewById(R.id.refresh_plus_add_container);

        // The single-button layout is inflated on its own, and its first child is used as the
        // submit button.
        ViewGroup oneKeyContainer = (ViewGroup) View.inflate(this, R.layout.bottom_single_button, null);

        oneKeyButton = (BootstrapButton) oneKeyContainer.getChildAt(0);


        oneKeyButton.setText("一键入库");


        // The button goes into the container, which is made visible. The base bottom bar is hidden
        // so this button is the only action left.
        container.addView(oneKeyContainer);

        container.setVisibility(View.VISIBLE);

        setBottomVisibility(false);

    }





    /**
     * Builds a fresh ENodeBModel and validates as it goes: each required row that is empty shows a
     * toast and returns before anything is sent. Text rows are read from editListener.hint, which
     * the code treats as the row's current value. Dropdowns are read from
     * dragListener.textGravity, which holds the selected index, with -1 meaning none. The model is
     * posted only when all checks pass.
     */
    @Override
    public void onSaveClicked() {


        ENodeBModel model = new ENodeBModel();




        // Row 1 is the name row, seeded from eNodeBModel.NAME in onDataLoaded.
        String deviceName = ((DevBaseListAdapter) adapter).findItemById(1).editListener.hint;

        if( TextUtils.isEmpty(deviceName) ){
            Toast.makeText(this, "必填属性（设备名称）为空", Toast.LENGTH_SHORT).show();
            return;
        }

        model.NAME = deviceName;




        // Row 2 was seeded with CODEINEMS in onDataLoaded, yet its text is saved as CODE.
        // CODEINEMS itself is copied separately from the loaded record.
        String deviceCode = ((DevBaseListAdapter) adapter).findItemById(2).editListener.hint;

        if( TextUtils.isEmpty(deviceCode) ){
            Toast.makeText(this, "必填属性（设备编码）为空", Toast.LENGTH_SHORT).show();
            return;
        }

        model.CODE = deviceCode;





        // Values shown as read-only rows are not read back from the list; they come straight from
        // the loaded record.
        model.MODEL_EMS = eNodeBModel.MODEL_EMS;
        model.CODEINEMS = eNodeBModel.CODEINEMS;

        model.LWIPDZ = eNodeBModel.LWIPDZ;



        String relatedENBID = ((DevBaseListAdapter) adapter).findItemById(8).editListener.hint;

        if( TextUtils.isEmpty(relatedENBID) ){
            Toast.makeText(this, "必填属性（集团4G网管基站ID）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.RELATED_ENB_ID = relatedENBID;




        // Row 9 is optional; an empty hint is submitted as it is.
        String JKXLH = ((DevBaseListAdapter) adapter).findItemById(9).editListener.hint;

        model.JKXLH = JKXLH;




        // Required dropdown. The index picked among the descriptions maps to the same position in
        // jzlxList, so index 2 submits jzlxList.get(2).value, not the description text.
        int jzlxIndex = ((DevBaseListAdapter) adapter).findItemById(10).dragListener.textGravity;

        if( jzlxIndex == -1 ){
            Toast.makeText(this, "必填属性（基站类型）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.JZLX = jzlxList.get(jzlxIndex).value;



        // Optional dropdowns submit an empty string when nothing is picked.
        int jzzlIndex = ((DevBaseListAdapter) adapter).findItemById(11).dragListener.textGravity;

        if( jzzlIndex == -1 ){
            model.JZZL = "";
        }else{
            model.JZZL = jzzlList.get(jzzlIndex).value;
        }



        int jzdjIndex = ((DevBaseListAdapter) adapter).findItemById(12).dragListener.textGravity;

        if( jzdjIndex == -1 ){
            Toast.makeText(this, "必填属性（基站等级）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.JZDJ = jzdjList.get(jzdjIndex).value;





        int fgfsIndex = ((DevBaseListAdapter) adapter).findItemById(13).dragListener.textGravity;

        if( fgfsIndex == -1 ){
            model.FGFS = "";
        }else{
            model.FGFS = fgfsList.get(fgfsIndex).value;
        }


        int fglxIndex = ((DevBaseListAdapter) adapter).findItemById(14).dragListener.textGravity;

        if( fglxIndex == -1 ){
            model.FGLX = "";
        }else{
            model.FGLX = fglxList.get(fglxIndex).value;
        }



        int azfsIndex = ((DevBaseListAdapter) adapter).findItemById(15).dragListener.textGravity;

        if( azfsIndex == -1 ){
            Toast.makeText(this, "必填属性（安装方式）为空", Toast.LENGTH_SHORT).show();
            return;
        }
        model.AZFS = azfsList.get(azfsIndex).value;




        int wlzsIndex = ((DevBaseListAdapter) adapter).findItemById(16).dragListener.textGravity;

        if( wlzsIndex == -1 ){
            model.WLZS = "";
        }else{
            model.WLZS = wlzsList.get(wlzsIndex).value;
        }




        // At least one location is required; either a room or an access point set by handleIntent
        // satisfies it.
        if( roomId == null && siteId == null ){

            Toast.makeText(this, "必填属性（所属机房、接入点、子接入点）其中之一", Toast.LENGTH_SHORT).show();
            return;
        }


        // A room wins over a site: with roomId null and siteId set, both FACILITY_ID and room_id
        // take siteId. site_id gets siteId in either case.
        String FACILITY_ID = roomId != null ? roomId : siteId;
        model.FACILITY_ID = FACILITY_ID;
        model.room_id = roomId != null ? roomId : siteId;

        model.site_id = siteId;


        // Name and code follow the same room-first rule. For example, room name R1 and device name
        // D1 give STANDARD_NAME R1/D1.
        String room_name = roomName != null ? roomName : siteName;
        String room_code = roomCode != null ? roomCode : siteCode;



        model.STANDARD_NAME = room_name + "/" + deviceName;
        model.STANDARD_CODE = room_code + "/" + deviceCode;




        // organizationId is set only when a department pick arrives; without one it stays null.
        model.ORGANIZATION_ID = organizationId;
        model.room_name = roomName != null ? roomName : siteName;
        model.room_code = roomCode != null ? roomCode : siteCode;



        // Rows 6 and 7 are optional and are submitted as their hints. Row 6 shows the picked
        // department's name, while its id goes to ORGANIZATION_ID.
        String department = ((DevBaseListAdapter) adapter).findItemById(6).editListener.hint;


        model.department = department;

        String WLDW = ((DevBaseListAdapter) adapter).findItemById(7).editListener.hint;


        model.WLDW = WLDW;





        // User details come from getContexts(). CREATOR combines two of them, so login u1 with
        // name N gives u1(N).
        model.user_id = getContexts().getUserId();

        String loginName = getContexts().getLoginName();
        String realName = getContexts().getUserCName();
        model.loginName = loginName;
        model.userCName = realName;

        model.CREATOR = loginName + "(" + realName + ")";
        // facilitySpecName holds the label that handleIntent set for the last location pick.
        model.facility_spec_id = facilitySpecName;




        // The note stamps the device's local time in yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = simpleDateFormat.format(new Date());

        String notes = "由掌上综资用户" + loginName + "在" + curTime + "时间移动端录入";
        model.NOTES = notes;



        model.sharding_id = getContexts().getShardingId();



        // CODEINEMS is assigned a second time from the same source. The rest of this block copies
        // record fields that no row edits.
        model.TIME_PUTINTO_USE = eNodeBModel.TIME_PUTINTO_USE;
        model.CODEINEMS = eNodeBModel.CODEINEMS;



        // wgOnlineModel was set in preInit; a missing launch extra leaves it null here.
        model.EMS_ID = wgOnlineModel.id;

        model.ELECTRIC_STATUS = eNodeBModel.ELECTRIC_STATUS;
        model.FREQ_MODE = eNodeBModel.FREQ_MODE;
        model.POWER_RATING = eNodeBModel.POWER_RATING;
        model.IS_INDOOR_SOURCE = eNodeBModel.IS_INDOOR_SOURCE;
        model.SOFTWARE_VERSION = eNodeBModel.SOFTWARE_VERSION;

        model.SITE_GRADE = eNodeBModel.SITE_GRADE;


        // Each callback below dismisses this dialog before doing anything else.
        final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader pageLoader = new PageLoader(this);


        // METHOD 19 with ACTION 3009 saves, while startRequest uses ACTION 3008 with the same
        // METHOD to load. The whole model travels as one JSON string in data.
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "3009");
        pageLoader.addFormParam("data", new Gson().toJson(model) );




        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        // 35 * 1000 gives a 35000 ms timeout for the save request.
        requestConfig.setTimeout(35 * 1000);

        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int customCode) {
                loadingDialog.dismiss();
                String errorMsg = (String) data;

                // Code 1 means success. The dialog can't be dismissed by touching outside it or by
                // the back key, so the user has to confirm.
                if (customCode == 1) {

                    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                    dialogOptions.cancelOnTouchOutside = false;
                    dialogOptions.cancelable = false;
                    dialogOptions.message = "一键入库成功！";
                    DialogFactoryUtil.showTwoButtonDialog(ENodeBActivity.this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm returns to ResFindManagerActivity with CLEAR_TOP and
                            // SINGLE_TOP. An existing instance lower in the task is reused, and
                            // the screens above it are removed. This screen is then closed.
                            Intent intent = new Intent();
                            intent.setClass(ENodeBActivity.this, ResFindManagerActivity.class);
                            // The DeviceIPRANModel passed to start() is forwarded. If the cast
                            // throws, the error is only logged and the intent goes out without
                            // that extra.
                            try{
                                intent.putExtra("DeviceIPRANModel",
                                        (DeviceIPRANModel) ENodeBActivity.this.getIntent().getSerializableExtra("DeviceIPRANModel"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else if (customCode == 2) {
                    // Code 2 shows data as the message, and confirm takes no further action. Any
                    // other code only dismisses the loading dialog.
                    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                    dialogOptions.cancelOnTouchOutside = false;
                    dialogOptions.cancelable = false;
                    dialogOptions.message = errorMsg;
                    DialogFactoryUtil.showTwoButtonDialog(ENodeBActivity.this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });

                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {

                // On a network failure the form keeps what the user entered, so the save can be
                // tried again.
                loadingDialog.dismiss();

                Toast.makeText(ENodeBActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * Opens the department list, tagged with this screen's name. handleIntent expects the choice
     * as a DepartmentExtraModel extra.
     */
    public void openDepartmentPicker(){
        Intent intent = new Intent(this, DepartmentActivity.class);
        intent.putExtra("ACTIONTYPE", "ENodeBActivity");
        startActivity(intent);

    }


    // Which picker was opened last: 2 = access point, 3 = sub access point
    public int pageType = 1;

    /**
     * Parses the record and adds rows in display order with ids 1–16; the three read-only rows
     * without an id sit between rows 2 and 3. Each dropdown starts with a single empty option and
     * fires its own dictionary request, so options fill in as responses arrive. Any exception
     * while building is only logged, which can leave the form partly built.
     */
    @Override
    public void onDataLoaded(Object object) {

        try{

            // A JSON null body gives a null model. The method stops here, eNodeBModel stays null
            // and both buttons stay inert.
            eNodeBModel = new Gson().fromJson(object.toString(), ENodeBModel.class);


            if( eNodeBModel == null ){
                return;
            }


            addEditItem("设备名称", eNodeBModel.NAME, 1, true, true);

            addEditItem("设备编码", eNodeBModel.CODEINEMS, 2, true, true);

            addTwoColumnItem("设备型号", eNodeBModel.MODEL_EMS, ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColumnItem("网管编码", eNodeBModel.CODE, ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColumnItem("L网IP地址", eNodeBModel.LWIPDZ, ColorConstant.BLACK, ColorConstant.GRAY);



            // Location rows 3–5 start empty and open pickers on confirm. handleIntent later writes
            // the picked name into their hint.
            addEditItemWithAction("所属机房", "", 3, false, false,R.drawable.search_normal,new EditItemModel.OnConfirmListener() {

                @Override
                public void onConfirm() {

                    openRoomQuery();

                }
            });

            addEditItemWithAction("接入点", "", 4, false, false,R.drawable.search_normal,new EditItemModel.OnConfirmListener() {

                @Override
                public void onConfirm() {

                    openAccessPointQuery();

                }
            });

            addEditItemWithAction("子接入点", "", 5, false, false,R.drawable.search_normal,new EditItemModel.OnConfirmListener() {

                @Override
                public void onConfirm() {

                    openSubAccessPointQuery();

                }
            });


            addEditItemWithAction("维护责任部门", "", 6, false, false,R.drawable.search_normal, new EditItemModel.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    openDepartmentPicker();
                }
            });

            // Row 7 is free text with no initial value.
            addEditItem("物理点位", "", 7, false, true);


            addEditItem("集团4G网管基站ID", eNodeBModel.RELATED_ENB_ID, 8, true, true);






            addEditItem("机框序列号", eNodeBModel.JKXLH, 9, false, true);


            // Placeholder option until parseDictionary replaces the items.
            String[] jzlxStr = {""};

            String jzlxValue = eNodeBModel.JZLX;

            addDropdownItem("基站类型", jzlxValue, jzlxStr, 10, true);

            // The record's JZLX is passed as the keyword, so parseDictionary preselects the entry
            // whose description equals it. With a null JZLX nothing is preselected.
            requestDictionary("BTS_TYPE_ID", "eNodeB", 10, jzlxValue, null);






            String[] jzzlStr = {""};

            // Rows 11, 13, 14 and 15 pass an empty keyword, so they open with no preset text
            // unless a description is itself empty.
            String jzzlValue = "";

            addDropdownItem("基站种类", jzzlValue, jzzlStr, 11, false);

            requestDictionary("DEVICE_TYPE_ID", "eNodeB", 11, jzzlValue, null);




            String[] jzdjStr = {""};

            String jzdjValue = eNodeBModel.JZDJ;

            addDropdownItem("基站等级", jzdjValue, jzdjStr, 12, true);

            requestDictionary("BTS_LEVEL_ID", "eNodeB", 12, jzdjValue, null);





            String[] fgfsStr = {""};

            String fgfsValue = "";

            addDropdownItem("覆盖方式", fgfsValue, fgfsStr, 13, false);

            requestDictionary("COVER_MODE_ID", "eNodeB", 13, fgfsValue, null);






            String[] fglxStr = {""};

            String fglxValue = "";

            addDropdownItem("覆盖类型", fglxValue, fglxStr, 14, false);

            requestDictionary("COVER_OBJECT_ID", "eNodeB", 14, fglxValue, null);



            String[] azfsStr = {""};

            String azfsValue = "";

            addDropdownItem("安装方式", azfsValue, azfsStr, 15, true);

            requestDictionary("INSTALL_WAY_ID", "eNodeB", 15, azfsValue, null);




            String[] wlzsStr = {""};

            // Row 16 is prefilled from WLZS and matched against the descriptions the same way as
            // row 10.
            String wlzsValue = eNodeBModel.WLZS;

            addDropdownItem("网络制式", wlzsValue, wlzsStr, 16, false);

            requestDictionary("DUPLEX_MODE_ID", "eNodeB", 16, wlzsValue, null);





        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);

        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "3008");



        // The extra is read again here instead of using the field. If it is missing, the ID
        // parameter is left out.
        Intent intent = getIntent();
        WgOnlineModel wgOnlineModel = (WgOnlineModel) intent.getSerializableExtra(WgOnlineModel.TAG);
        if( wgOnlineModel == null ){
            return;
        }
        pageLoader.addFormParam("ID", wgOnlineModel.id);

    }

    /**
     * Read-only row that is given no id. The label and the value get separate text colors.
     */
    public void addTwoColumnItem(String name, String description, int leftTextColor, int rightTextColor) {

        String[] str = {name, description};
        int[] colorArr = {leftTextColor, rightTextColor};

        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, str, colorArr);

        adapter.add(item);
    }

    /**
     * Text row keyed by id. The fourth argument sets cancelable and the fifth sets showProgress,
     * while dismissOnConfirm is always false. The initial value goes into hint, which
     * onSaveClicked reads back.
     */
    public final void addEditItem(String name, String value, int id, boolean isCanceledOnTouchOutside, boolean isShowing) {
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        item.setLayoutWeight(id);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);


        EditItemModel checkPortalDialogParams = new EditItemModel();
        checkPortalDialogParams.title = name;
        checkPortalDialogParams.hint = value;
        checkPortalDialogParams.cancelable = isCanceledOnTouchOutside;
        checkPortalDialogParams.dismissOnConfirm = false;
        checkPortalDialogParams.showProgress = isShowing;
        checkPortalDialogParams.message = "LNetRRUActivity";

        item.editListener = checkPortalDialogParams;

        adapter.add(item);
    }

    /**
     * Dropdown row keyed by id; items is a placeholder until parseDictionary swaps in the
     * descriptions. Callers pass true for the divider on rows 10, 12 and 15, the rows
     * onSaveClicked requires.
     */
    public void addDropdownItem(String name, String value, String[] items, int id, boolean isShowDivider) {
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        item.setLayoutWeight(id);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON);

        DropdownItemModel dragAlterDialogConfig = new DropdownItemModel();
        dragAlterDialogConfig.title = name;
        dragAlterDialogConfig.textColor = ColorConstant.BLACK;
        dragAlterDialogConfig.message = value;
        dragAlterDialogConfig.items = items;
        dragAlterDialogConfig.showTitle = false;
        dragAlterDialogConfig.showDivider = isShowDivider;

        item.dragListener = dragAlterDialogConfig;
        adapter.add(item);
    }

    /**
     * Works like addEditItem but adds a confirm action. The icon resource id is carried in
     * maxLength, and showProgress is always true.
     */
    public void addEditItemWithAction(String name, String value, int id, boolean isCanceledOnTouchOutside,  boolean isDismissOnConfirm,
                                      int iconId, EditItemModel.OnConfirmListener confirmListener) {

        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        item.setLayoutWeight(id);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);


        EditItemModel checkPortalDialogParams = new EditItemModel();
        checkPortalDialogParams.title = name;
        checkPortalDialogParams.hint = value;
        checkPortalDialogParams.cancelable = isCanceledOnTouchOutside;
        checkPortalDialogParams.dismissOnConfirm = isDismissOnConfirm;
        checkPortalDialogParams.maxLength = iconId;

        checkPortalDialogParams.confirmListener = confirmListener;

        checkPortalDialogParams.showProgress = true;
        checkPortalDialogParams.message = "LNetRRUActivity";

        item.editListener = checkPortalDialogParams;

        adapter.add(item);
    }



    /**
     * Fetches one dictionary by attribute and class id. Each call is independent, and itemId
     * routes the response to its row. With code 1 the response and both keywords go to
     * parseDictionary; any other code shows a toast with requestConfig.getKeyword().
     */
    public final void requestDictionary(String attrType, String classType, final int itemId, final String keyword, final String correctString){

        PageLoader pageLoader = new PageLoader(this);

        pageLoader.addFormParam("METHOD", "59");
        pageLoader.addFormParam("ACTION", "554");
        pageLoader.addFormParam("ATTRIBUTE_ID", attrType);
        pageLoader.addFormParam("CLASS_ID", classType);

        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);

        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int customCode) {

                if (customCode == 1) {
                    parseDictionary(object, itemId, keyword, correctString);

                } else {
                    Toast.makeText(ENodeBActivity.this, requestConfig.getKeyword(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {
                Toast.makeText(ENodeBActivity.this, "网络请求数据失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }



    // Fills the dropdown with the given id and selects the entry matching the description or value
    public final void parseDictionary(Object o, int index, String dbKeyword, String msgKeyword) {
        ArrayList<AddResourceDictionaryResponseObject> resultList;
        // A parse failure shows a toast and leaves the dropdown with its placeholder and its
        // cached list unset.
        try {
            Gson gson = new Gson();
            String argument = o.toString();

            resultList = gson.fromJson(argument, new TypeToken<ArrayList<AddResourceDictionaryResponseObject>>() {
            }.getType());

        } catch (Exception e) {
            Toast.makeText(ENodeBActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (resultList == null) {
            return;
        }

        // Descriptions become the visible options in the same order as resultList, so an option's
        // index is also an index into the list.
        int itemSize = resultList.size();

        String[] items = new String[itemSize];
        for (int i = 0; i < itemSize; i++) {
            AddResourceDictionaryResponseObject object1 = resultList.get(i);
            items[i] = object1.description;
        }


        DevBaseListAdapter adapter = (DevBaseListAdapter) this.adapter;
        // index must be a dropdown row's id; that row's dragListener is updated in place.
        DevBaseListAdapterItemModel item = adapter.findItemById(index);


        DropdownItemModel dragAlterDialogConfig = item.dragListener;

        dragAlterDialogConfig.items = items;


        // The database keyword takes priority: it becomes the shown text and is matched against
        // the descriptions. With options A, B, C and dbKeyword B, textGravity becomes 1. With no
        // match, textGravity is left unchanged.
        if( dbKeyword != null ){
            item.dragListener.message = dbKeyword;
            for ( int i=0; i<items.length; i++ ){

                if( items[i].equals(dbKeyword) ){
                    item.dragListener.textGravity = i;
                    break;
                }

            }

        }else if( msgKeyword != null ){
            // msgKeyword is used only when dbKeyword is null. It is matched against each entry's
            // value, and the shown text becomes that entry's description.
            for ( int i=0; i<resultList.size(); i++ ){
                AddResourceDictionaryResponseObject do1 = resultList.get(i);
                if( do1.value.equals(msgKeyword) ){
                    dragAlterDialogConfig.textGravity = i;
                    dragAlterDialogConfig.message = items[i];
                    break;
                }
            }
        }

        // checkable is set whether or not a match was found.
        item.dragListener.checkable = true;



        adapter.notifyDataSetChanged();

        // Caches the list under the dropdown's id so onSaveClicked can turn a selected index into
        // a value. Ids outside 10–16 are not cached.
        if( index == 10 ){
            jzlxList = resultList;
        }else if( index == 11 ){
            jzzlList = resultList;
        }else if( index == 12 ){
            jzdjList = resultList;
        }else if( index == 13 ){
            fgfsList = resultList;
        }else if( index == 14 ){
            fglxList = resultList;
        }else if( index == 15 ){
            azfsList = resultList;
        }else if( index == 16 ){
            wlzsList = resultList;
        }

    }

    /**
     * Label for the last location type picked, submitted as facility_spec_id. handleIntent sets it
     * only in the room branch and in the spec_id branches, so a site taken from plain extras keeps
     * the previous label.
     */
    public String facilitySpecName;

    // Applies the room, access point or department picked in another screen
    public void handleIntent( Intent intent ){

        setContainerVisibility(true);

        DepartmentExtraModel departmentExtraModel = (DepartmentExtraModel) intent.getSerializableExtra(DepartmentExtraModel.TAG);

        // Without a department extra the intent carries a location pick. The hints of rows 3–5 are
        // cleared so only the new room or access point is shown. The earlier room and site are
        // reset along with them.
        if (departmentExtraModel == null) {
            for (int i = 3; i <= 5; i++) {
                ((DevBaseListAdapter) adapter).findItemById(i).editListener.hint = "";
            }
            this.roomId = null;
            this.roomName = null;
            this.roomCode = null;
            this.siteId = null;
            this.siteName = null;
            this.siteCode = null;
        }




        // A RackZDFXExtraModel extra takes priority. Without it, room and site values come from
        // plain string extras.
        RackZDFXExtraModel model = (RackZDFXExtraModel) intent.getSerializableExtra(RackZDFXExtraModel.TAG);

        String room_id = null;
        String room_name = null;
        String room_code = null;
        if (model == null) {
            room_id = intent.getStringExtra("room_id");
            room_code = intent.getStringExtra("room_code");
            room_name = intent.getStringExtra("room_name");

        } else if ("1010100001".equals(model.spec_id)) {
            room_id = model.id;
            room_code = model.code;
            room_name = model.name;

        }

        if( room_id != null ){
            facilitySpecName = "机房";
            this.roomId = room_id;
            this.roomName = room_name;
            this.roomCode = room_code;

            ((DevBaseListAdapter) adapter).findItemById(3).editListener.hint = room_name;
            adapter.notifyDataSetChanged();
        }


        String site_id = null;
        String site_name = null;
        String site_code = null;

        if (model == null) {
            site_id = intent.getStringExtra("site_id");
            site_code = intent.getStringExtra("site_code");
            site_name = intent.getStringExtra("site_name");

            // With plain extras, the target row depends on which picker was opened last. While
            // pageType is still 1, accessLevelIndex keeps its previous value, which is 0 at first.
            if( pageType == 2 ){
                accessLevelIndex = 4;

            }else if( pageType == 3 ){
                accessLevelIndex = 5;
            }

        } else if ("1010191004".equals(model.spec_id)) {

            facilitySpecName = "接入点";
            site_id = model.id;
            site_code = model.code;
            site_name = model.name;
            accessLevelIndex = 4;

        }else if("1010191005".equals(model.spec_id)){

            facilitySpecName = "子接入点";
            site_id = model.id;
            site_code = model.code;
            site_name = model.name;
            accessLevelIndex = 5;

        }

        if( site_id != null ){
            this.siteId = site_id;
            this.siteName = site_name;
            this.siteCode = site_code;

            // If no row is found for accessLevelIndex, the method returns here, which also skips
            // the department step below.
            DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(accessLevelIndex);
            if( item == null ) return;
            item.editListener.hint = site_name;
            adapter.notifyDataSetChanged();
        }


        if( departmentExtraModel != null ){
            // A department pick sets organizationId and row 6; a null or empty id is ignored.
            if (departmentExtraModel.id != null && !departmentExtraModel.id.equals("")){

                DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(6);
                this.organizationId = departmentExtraModel.id;
                item.editListener.hint = departmentExtraModel.name;
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Room picked through handleIntent. It is cleared on every location pick and preferred over
     * the site in onSaveClicked.
     */
    public String roomId;
    public String roomName;
    public String roomCode;

    /**
     * Access point or sub access point picked through handleIntent. It is submitted as site_id
     * even when a room is also set.
     */
    public String siteId;
    public String siteName;
    public String siteCode;

    /**
     * Department id from the last department pick, submitted as ORGANIZATION_ID.
     */
    public String organizationId;

    // Item id (4 or 5) that shows the picked access point
    public int accessLevelIndex;

    /**
     * Opens room search with actionType 9. handleIntent reads the pick from room extras or a
     * RackZDFXExtraModel.
     */
    public final void openRoomQuery() {
        Intent intent = new Intent();
        DevRoomExtraModel extraModel = new DevRoomExtraModel();
        extraModel.actionType = 9;
        intent.putExtra(DevRoomExtraModel.TAG, extraModel);
        intent.setClass(this, RoomQueryActivity.class);
        startActivity(intent);

    }

    public final void openAccessPointQuery() {
        Intent intent = new Intent(this, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extraModel = new AccessPointQueryExtraModel();
        extraModel.type = AccessPointQueryExtraModel.TYPE_EDIT;

        // pageType 2 tells handleIntent to put a site taken from plain extras into row 4.
        pageType = 2;

        extraModel.toPage = "ENodeBActivity";
        intent.putExtra(AccessPointQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }



    public final void openSubAccessPointQuery() {
        Intent intent = new Intent(this, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extraModel = new AccessPointQueryExtraModel();
        extraModel.type = AccessPointQueryExtraModel.TYPE_DETAIL;

        extraModel.toPage = "ENodeBActivity";

        // pageType 3 makes a site taken from plain extras land in row 5. The picker is opened in
        // TYPE_DETAIL rather than TYPE_EDIT mode.
        pageType = 3;

        intent.putExtra(AccessPointQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }


    /**
     * Launch helper. The WgOnlineModel supplies the load ID and EMS_ID, and the DeviceIPRANModel
     * is only passed on to ResFindManagerActivity after a successful save.
     */
    public static void start(Context context, WgOnlineModel wgOnlineModel, DeviceIPRANModel deviceIPRANModel){
        Intent intent = new Intent(context, ENodeBActivity.class);
        intent.putExtra(WgOnlineModel.TAG, wgOnlineModel);
        intent.putExtra("DeviceIPRANModel", deviceIPRANModel);
        context.startActivity(intent);
    }



}
