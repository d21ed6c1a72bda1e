/*
 * Shows a device's details within the resource-change flow and sends the user to the next screen,
 * with the list content chosen by queryExtra.changeResType. initMapNavigator reads the intent
 * extras that each type needs into fields: JSON device responses, route lists and serializable
 * extras. initData then fills the shared adapter from those fields, and for the front/back
 * configuration types it also adds link, jump and finish buttons. onItemClick2 dispatches each row
 * click by the row's group to the port-list, related-device, jump-device or OBD handlers, which
 * build IGResChangeQueryExtra objects and either start the next screen or hand a request to
 * DeviceRouteLocator. Several paths reopen this activity with CLEAR_TOP and SINGLE_TOP, so
 * returning data arrives in onNewIntent, which re-parses the extras and rebuilds the list in the
 * link state.
 */
package cn.com.solvidex.frame.gres.impl.module.changeres;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.GResChangeFiberEponChangeQXExtra;
import cn.com.solvidex.frame.entity.local.GResChangeResADuanAndBDuanDevObject;
import cn.com.solvidex.frame.entity.local.GResChangeResAddOrChangeJumpDevExtra;
import cn.com.solvidex.frame.entity.local.GResChangeResEponObd_EndFiberExtra;
import cn.com.solvidex.frame.entity.local.YwDispatchConfigGluExtraModel;
import cn.com.solvidex.frame.entity.request.GResDevEndGlDevRequest;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.response.GResDevEndGlDevInfoObject;
import cn.com.solvidex.frame.entity.response.GResDevEndGlDevResponse;
import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResGLOBDObject;
import cn.com.solvidex.frame.gres.impl.module.common.GResGlLyExtra;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskConfigGluActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ResListItemObject;
import unnamed.DeviceRouteLocator;

public class GResChangeResDeviceDetailsActivity extends DeviceDetailsActivity {
    public final String TAG = GResChangeResDeviceDetailsActivity.class.getSimpleName();

    /**
     * Filled from the DEVICE_END_GL_DEV_RESPONSE_EXTRA JSON for the configuration, jump and
     * delete-insert types, and replaced in onNewIntent. Gson returns null when that extra is
     * absent, so the row builders check for null. The click handlers index its lists directly, but
     * those rows only exist when it was loaded.
     */
    public GResDevEndGlDevResponse endGlDevResponse = null; // 排列关联设备
    /**
     * Route extra read in initMapNavigator and parseIntentExtras. startGlActivity writes the A and
     * Z device ids and codes into this same object before forwarding it, so those values stay on
     * the field for later clicks.
     */
    public GResGlLyExtra glLyExtra = null;

    /**
     * Loaded only for the DK_E OBD_DZ, OBD_END and END_FIBER types, and openPortList forwards it
     * only for those same three types.
     */
    public GResChangeFiberEponChangeQXExtra fiberEponChangeQXExtra = null;
    /**
     * Set only for the two OBD_AND_END_FIBER types. initData reads its queryObdExtra without a
     * null check, so those types need this extra in the intent.
     */
    public GResChangeResEponObd_EndFiberExtra eponObdEndFiberExtra = null;

    /**
     * Decoded from FRONT_OR_BACK_CONF_LIST_EXTRA by parseIntentExtras. The finish button reads the
     * last element's zDevId and sends the whole list on as JSON.
     */
    public List<GResChangeResADuanAndBDuanDevObject> aDuanBDuanDevList =null;//前段设备信息
    /**
     * Loaded only for the four front/back configuration types, and the finish button requires it
     * to be non-null.
     */
    public List<IResGLLYObject> glLyObjects =null;//光路路由信息

    /**
     * The container and the three buttons stay null until addActionButtons runs, which initData
     * calls only for the configuration types. onClick compares the clicked view against them, so a
     * null button never matches.
     */
    public ViewGroup container = null;
    public Button linkButton = null;
    public Button jumpButton = null;
    public Button finishButton = null;

    /**
     * currentState records which lower section is shown: stateLink shows related devices and
     * stateJump shows jump devices. onClick rebuilds the list only when the state changes, and
     * onNewIntent resets it to stateLink.
     */
    public int stateLink = 1;
    public int stateJump = 2;
    public int currentState = stateLink;

    /**
     * Group ids for related-device and jump-device rows. onItemClick2 tests sectionBasic and
     * sectionObd first, so a value equal to either of those would be routed to their handlers
     * instead.
     */
    public int typeRelated = 11; // 关联
    public int typeJump = 12; // 跳接


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Runs the superclass setup and then reads queryExtra.changeResType, so queryExtra must
     * already be set at this point. Each extra is loaded only for the types that use it, and the
     * other fields stay null.
     */
    @Override
    public void initMapNavigator() {
        super.initMapNavigator();

        Intent recvIntent = getIntent();
        Gson gson = new Gson();
        ChangeResTypeEnum changeResTypeEnum = queryExtra.changeResType;
        if (recvIntent.getSerializableExtra(GResGlLyExtra.TAG) != null) {
            glLyExtra = (GResGlLyExtra) recvIntent.getSerializableExtra(GResGlLyExtra.TAG);
        }
        //前段或后段设备配置，关联设备信息
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResTypeEnum)) {
            // Gson returns null when the extra string is missing, which leaves endGlDevResponse
            // null.
            endGlDevResponse = gson.fromJson(recvIntent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA"), GResDevEndGlDevResponse.class);
        }

        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
            // The route list is kept only for the configuration types, because only their finish
            // button reads it.
            String glLyListStr = recvIntent.getStringExtra("GLLY_LIST_EXTRA");
            if (glLyListStr != null) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // IResGLLYObject items rather than untyped maps.
                glLyObjects = gson.fromJson(glLyListStr, new TypeToken<List<IResGLLYObject>>() {
                }.getType());
            }
        }

        if (queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
            fiberEponChangeQXExtra = (GResChangeFiberEponChangeQXExtra) recvIntent.getSerializableExtra(GResChangeFiberEponChangeQXExtra.TAG);
        }

        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(queryExtra.changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER.equals(queryExtra.changeResType)) {
            eponObdEndFiberExtra = (GResChangeResEponObd_EndFiberExtra) recvIntent.getSerializableExtra(GResChangeResEponObd_EndFiberExtra.TAG);
        }
    }

    /**
     * Fills the adapter according to changeResType. The detail-only types decode
     * DEVICE_DETAIL_RESPONSE_EXTRA into the inherited deviceInfo field and show basic rows
     * followed by OBD rows.
     */
    @Override
    public void initData() {
        // When queryExtra is null no rows are added and only a log line is written, but the
        // adapter is still notified below.
        if (queryExtra != null) {
            Intent recvIntent = getIntent();

            ChangeResTypeEnum changeResTypeEnum = queryExtra.changeResType;
            //只是详情
            if (changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)||
                    changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD) ||
                    changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                    changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)||
                    changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)||
                    changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)) {
                String jsonStr = recvIntent.getStringExtra("DEVICE_DETAIL_RESPONSE_EXTRA");
                deviceInfo = new Gson().fromJson(jsonStr, IResDeviceInfoResponseObject.class);
                addBasicRows(deviceInfo);
                addObdRows(deviceInfo);
            }  else if (changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER) ||
                    changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
                //设备详情
                String jsonStr = recvIntent.getStringExtra("DEVICE_DETAIL_RESPONSE_EXTRA");
                deviceInfo = new Gson().fromJson(jsonStr, IResDeviceInfoResponseObject.class);

                addBasicRows(deviceInfo);
                // The selected-OBD row sits between the basic rows and the OBD rows. It depends on
                // initMapNavigator having set eponObdEndFiberExtra, and both that extra and its
                // queryObdExtra are dereferenced.
                addSelectedObdRow(eponObdEndFiberExtra.queryObdExtra);
                addObdRows(deviceInfo);
            }else if (changeResTypeEnum.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResTypeEnum)||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                //前段或后段设备配置
                parseIntentExtras(recvIntent);
                // The adapter is cleared before rebuilding so rows are not repeated. The list then
                // shows device info, the related devices and the three action buttons.
                adapter.clear();
                addDevInfoRows(endGlDevResponse);
                //左侧头部设备关联光路信息
                addDevJxgqRows(endGlDevResponse);
                //完成按钮与容器
                addActionButtons();
            }else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResTypeEnum)||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResTypeEnum)){
                // Jump types show device info followed by jump-device rows with no action buttons,
                // so onClick never sees the link, jump or finish buttons here.
                parseIntentExtras(recvIntent);
                adapter.clear();
                addDevInfoRows(endGlDevResponse);
                //左侧设备跳接信息
                addJumpDevRows(endGlDevResponse);

            }else if ( ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResTypeEnum)){
                //拔插排列
                adapter.clear();
                // Unlike the configuration branch, this path does not call parseIntentExtras.
                // glLyExtra therefore comes only from initMapNavigator, and aDuanBDuanDevList
                // stays null.
                addDevInfoRows(endGlDevResponse);
                //左侧头部设备关联光路信息
                addDevJxgqRows(endGlDevResponse);


            }



        } else {
            Log.d(TAG, CommonUtils.currentCodeLocation() + " IResLineQueryExtra is null ");
        }


        // Notified once on every path, after all rows have been added.
        adapter.notifyDataSetChanged();
        listView.setNoMore();
    }

    /**
     * Inflates the three-button row and takes its children at index 0, 1 and 2, so the layout's
     * child order decides which button is link, jump and finish. The activity listens to all
     * three. Calling this twice would add a second row and rebind the fields to the new buttons.
     */
    public void addActionButtons() {
        container = (ViewGroup) findViewById(R.id.action_select_container);
        ViewGroup buttonRowLayout = (ViewGroup) View.inflate(this, R.layout.layout_res_change_row_three_buttons, null);
        linkButton = (Button) buttonRowLayout.getChildAt(0);
        jumpButton = (Button) buttonRowLayout.getChildAt(1);
        finishButton = (Button) buttonRowLayout.getChildAt(2);

        linkButton.setText("关联设备");
        jumpButton.setText("跨设备跳接");
        finishButton.setText("完成配置");

        linkButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        container.addView(buttonRowLayout);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The link and jump buttons switch the lower section. They rebuild device info plus either
     * related or jump rows only when currentState changes, so clicking the active button again
     * changes nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(linkButton)) {
            if (currentState != stateLink) {
                adapter.clear();
                addDevInfoRows(endGlDevResponse);
                addDevJxgqRows(endGlDevResponse);
            }
            currentState = stateLink;
        } else if (v.equals(jumpButton)) {
            if (currentState != stateJump) {
                adapter.clear();
                addDevInfoRows(endGlDevResponse);
                addJumpDevRows(endGlDevResponse);
            }
            currentState = stateJump;
        } else if (v.equals(finishButton)) {

            // Finish needs a non-empty front/back device list and a loaded route list. Otherwise
            // it shows the empty-route dialog instead.
            if (this.aDuanBDuanDevList != null && aDuanBDuanDevList.size() > 0&&glLyObjects!=null) {
                // The last element's zDevId is taken as the end device of the chain. A null id
                // becomes an empty string so the equals checks below cannot throw.
                String endDevId = aDuanBDuanDevList.get(aDuanBDuanDevList.size() - 1).zDevId;
                if (endDevId == null) {
                    endDevId = "";
                }
                boolean flagContainsDevIdAtFiberRoute=false;//光路路由是否 包含 端设备

                // A loop is found when any route segment has the end device on its A or Z side.
                // For example, with end device D7 and segments (D1,D3) and (D3,D7), the second
                // segment sets the flag and the scan stops.
                for(int i=0,glLyObjectsSize=glLyObjects.size();i<glLyObjectsSize;i++){
                    IResGLLYObject item=glLyObjects.get(i);
                    if(endDevId.equals(item.getAdid())||endDevId.equals(item.getZdid())){
                        flagContainsDevIdAtFiberRoute=true;
                        break;
                    }
                }

                StringBuilder builder = new StringBuilder();
                if (flagContainsDevIdAtFiberRoute) {
                    builder.append("已形成环路，");
                } else {
                    builder.append("未形成环路，");
                }
                builder.append("是否用新的路由替换老的？");

                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title=getString(R.string.alert);
                options.message = builder.toString();
                options.leftButtonText = "是";
                options.rightButtonText = "否";
                // Yes opens the next screen for the type, and No closes this activity.
                DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                    @Override
                    public void onPositiveClick() {


                        Intent intent = new Intent();

                        ChangeResTypeEnum changeResTypeEnum=queryExtra.changeResType;
                        // The target depends on the type. DK_F front/back go to
                        // GResChangeResGluDetailActivity. GLU_LY front/back go to
                        // YwDispatchDkxTaskConfigGluActivity with a YwDispatchConfigGluExtraModel
                        // that carries the type.
                        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResTypeEnum)||
                                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResTypeEnum)
                        ){
                            intent.setClass(GResChangeResDeviceDetailsActivity.this, GResChangeResGluDetailActivity.class);
                        } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)||
                                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)
                                 ){
                            intent.setClass(GResChangeResDeviceDetailsActivity.this, YwDispatchDkxTaskConfigGluActivity.class);
                            //光路配置extra
                            YwDispatchConfigGluExtraModel ywDispatchConfigGluExtraModel=new YwDispatchConfigGluExtraModel();
                            ywDispatchConfigGluExtraModel.changeResType=changeResTypeEnum;
                            intent.putExtra(YwDispatchConfigGluExtraModel.TAG,ywDispatchConfigGluExtraModel);
                        }


                        // The list is sent as JSON under the same key that parseIntentExtras
                        // reads.
                        intent.putExtra("FRONT_OR_BACK_CONF_LIST_EXTRA", new Gson().toJson(aDuanBDuanDevList));
                        try {

                            // A deep copy of queryExtra is sent. If copying throws, the stack
                            // trace is printed and the intent goes out without a query extra.
                            IGResChangeQueryExtra queryExtra = (IGResChangeQueryExtra) CommonUtils.deepCopy(GResChangeResDeviceDetailsActivity.this.queryExtra);
                            intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, the
                        // screens above it are removed and the existing instance receives the
                        // intent in onNewIntent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        GResChangeResDeviceDetailsActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {
                        GResChangeResDeviceDetailsActivity.this.finish();
                    }
                });
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "当前路由为空路由，请重新配置！";
                DialogFactoryUtil.showTwoButtonDialog(GResChangeResDeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });

            }
        }
    }

    /**
     * Handles data sent back when this activity is reopened with CLEAR_TOP and SINGLE_TOP.
     * queryExtra is replaced only when the new intent carries one. For the configuration types,
     * the device response is replaced only if its extra exists, the front/back extras are
     * re-parsed and the list is rebuilt in the link state. For other types the new queryExtra is
     * kept but the list is left as it was.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent.getSerializableExtra(IGResChangeQueryExtra.TAG) != null) {
            queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);

            ChangeResTypeEnum changeResTypeEnum = queryExtra.changeResType;
            //重新配置返回后
            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResTypeEnum)||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResTypeEnum)||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResTypeEnum)||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResTypeEnum)) {
                if (intent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA") != null) {
                    this.endGlDevResponse = new Gson().fromJson(intent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA"), GResDevEndGlDevResponse.class);
                }
                parseIntentExtras(intent);

                //初始化详情部分
                adapter.clear();
                addDevInfoRows(endGlDevResponse);
                addDevJxgqRows(endGlDevResponse);
                this.currentState=this.stateLink;
            }
        }
    }

    /**
     * Updates glLyExtra and aDuanBDuanDevList only when their extras exist, so a missing extra
     * leaves the previous value in place. The decoded list string is also written to the debug
     * log.
     */
    public final void parseIntentExtras(Intent intent) {
        Gson gson = new Gson();
        if (intent.getSerializableExtra(GResGlLyExtra.TAG) != null) {
            glLyExtra = (GResGlLyExtra) intent.getSerializableExtra(GResGlLyExtra.TAG);
        }

        if(intent.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA")!=null){
            String frontOrBackConfListStr= intent.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA");
            Log.d(TAG,CommonUtils.currentCodeLocation()+" frontOrBackConfListStr "+frontOrBackConfListStr);
            if (frontOrBackConfListStr!= null) {
                this.aDuanBDuanDevList = gson.fromJson(frontOrBackConfListStr, new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
                }.getType());
            }
        }
    }


    /**
     * Adds six rows in the sectionBasic group with spans 0 to 5, and adds nothing for a null
     * response. Clicks on these rows go to handleSelectionItem, which compares each row's first
     * content against the port labels.
     */
    public void addDevInfoRows(GResDevEndGlDevResponse endGlDevResponse) {
        if (endGlDevResponse != null) {
            addToAdapter(adapter, new ResListItemObject(false, sectionBasic, 0, 2, "设备编码", endGlDevResponse.getCode()));
            addToAdapter(adapter, new ResListItemObject(false, sectionBasic, 1, 2, "设备名称", endGlDevResponse.getName()));
            addToAdapter(adapter, new ResListItemObject(false, sectionBasic, 2, 2, "设备安装地址", endGlDevResponse.getAddress_desc()));
            addToAdapter(adapter, new ResListItemObject(false, sectionBasic, 3, 2, "端子总数", String.valueOf(endGlDevResponse.getDevDzCount())));
            addToAdapter(adapter, new ResListItemObject(false, sectionBasic, 4, 2, "占用端子数", String.valueOf(endGlDevResponse.getDevOccupyCount())));
            addToAdapter(adapter, new ResListItemObject(false, sectionBasic, 5, 2, "空闲端子数", String.valueOf(endGlDevResponse.getDevOpenCount())));
        }

    }

    /**
     * Always adds a header row and a column-title row, both with span -1. It then adds one row per
     * related device, with the device's index in getDevByJxgq() as its span. onJxgqItemClick uses
     * that span to index the same list, so the row order must match the list. The title row is not
     * a header, so clicking it reaches onJxgqItemClick with -1, which is ignored.
     */
    public final void addDevJxgqRows(GResDevEndGlDevResponse endGlDevResponse) {
        ResListItemObject rowHeader = new ResListItemObject(true, typeRelated, -1, 1, "关联设备", "");
        addToAdapter(adapter, rowHeader);

        ResListItemObject rows = new ResListItemObject(false, typeRelated, -1, 3, "编码", "名称", "安装地址");
        rows.setColor1(getResources().getColor(R.color.qd_gw_999));
        addToAdapter(adapter, rows);


        if (endGlDevResponse != null && endGlDevResponse.getDevByJxgq() != null) {
            List<GResDevEndGlDevInfoObject> items = endGlDevResponse.getDevByJxgq();
            int number = items.size();

            for (int i = 0; i < number; i++) {
                GResDevEndGlDevInfoObject item = items.get(i);
                ResListItemObject content = new ResListItemObject(false, typeRelated, i, 3, item.getCode(), item.getName(), item.getAddress_desc());
                addToAdapter(adapter, content);
            }
        }
    }


    /**
     * Copies id, code and name into a jump-device extra; dz is not assigned here. Returns null for
     * a null device.
     */
    public final GResChangeResAddOrChangeJumpDevExtra toJumpDevExtra(IResDeviceInfoResponseObject deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }

        GResChangeResAddOrChangeJumpDevExtra extra = new GResChangeResAddOrChangeJumpDevExtra();
        extra.id = deviceInfo.getDevid();
        extra.code = deviceInfo.getCode();
        extra.name = deviceInfo.getName();

        return extra;
    }

    /**
     * Adds a header and one row in the form code(name) | dz, leaving out any null part. For code
     * A1, a null name and dz 3, the text is A1() | 3. A null extra throws.
     */
    public final void addSelectedObdRow(GResChangeResAddOrChangeJumpDevExtra extra) {
        // head
        ResListItemObject headRow = new ResListItemObject(true, sectionExtra, 1, "选择的关联OBD", null);
        addItemToAdapter(adapter, headRow);

        // content
        StringBuilder content = new StringBuilder();
        String code = extra.code;
        if (code != null) {
            content.append(code);
        }

        content.append("(");
        String name = extra.name;
        if (name != null) {
            content.append(name);
        }
        content.append(")");

        content.append(" | ");
        String dz = extra.dz;
        if (dz != null) {
            content.append(dz);
        }

        ResListItemObject contentRow = new ResListItemObject(false, sectionExtra, 0, 1, content.toString(), null);
        contentRow.setColor1(getResources().getColor(R.color.wait_deal));
        addToAdapter(adapter, contentRow);
    }


    /**
     * Adds a header, then one row per jump device showing only its code. Each row's span is its
     * index in getDevByJmp(), which onJmpItemClick uses as the list index.
     */
    public final void addJumpDevRows(GResDevEndGlDevResponse endGlDevResponse) {
        ResListItemObject rowHeader = new ResListItemObject(true, typeJump, -1, 1, "选择跳接的设备", null);
        addToAdapter(adapter, rowHeader);

        if (endGlDevResponse != null && endGlDevResponse.getDevByJmp() != null) {

            List<GResDevEndGlDevInfoObject> items = endGlDevResponse.getDevByJmp();
            int number = items.size();

            for (int i = 0; i < number; i++) {
                GResDevEndGlDevInfoObject item = items.get(i);
                ResListItemObject content = new ResListItemObject(false, typeJump, i, 1, item.getCode(), null);
                addToAdapter(adapter, content);
            }
        }
    }

    /**
     * Header rows are ignored. Other rows are routed by group, with the span passed as a list
     * index. Any exception from a handler is caught and printed, so a failed click leaves the
     * screen unchanged.
     */
    @Override
    public void onItemClick2(int position) {
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int span = item.getSpan();

        if (item.isHead()) {
            return;
        }

        try {
            if (group == sectionBasic) {
                this.handleSelectionItem(item);
            } else if (group == sectionObd) {
                onEndFiberClick(span);
            } else if (group == typeRelated) {
                onJxgqItemClick(span);
            } else if (group == typeJump) {
                onJmpItemClick(span);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //设备端子信息
    public final void handleSelectionItem(ResListItemObject item) {
        // Only the rows whose label equals occupiedPortsLabel or idlePortsLabel open a port list;
        // other basic rows do nothing.
        String labelString = item.getContent1().toString();

        if (labelString.equals(occupiedPortsLabel) || labelString.equals(idlePortsLabel)) {
            openPortList(item, GResChangeResPortListActivity.class);
        }
    }

    /**
     * Builds a port query for a device. Code, name and id are copied only when non-empty, and
     * dzstate starts as 2. A null dev throws.
     */
    public final IGResChangeQueryExtra buildQueryExtra(GResDevEndGlDevResponse dev) {
        IGResChangeQueryExtra ret = new IGResChangeQueryExtra();
        if (!TextUtils.isEmpty(dev.getCode())) {
            ret.devCode = dev.getCode();
        }
        if (!TextUtils.isEmpty(dev.getName())) {
            ret.devName = dev.getName();
        }
        if (!TextUtils.isEmpty(dev.getI_devId())) {
            ret.devId = dev.getI_devId();
        }
        ret.dzstate = "2";
        return ret;
    }

    /**
     * Two groups of types open the port list, and in both dzstate is 1 for the occupied label and
     * 2 otherwise. The first group also forwards the current dzId, dz and route extra, plus the
     * fiber extra for the three DK_E types. The second group opens the occupied list directly but
     * checks before opening the idle list. Any other type opens nothing.
     */
    @Override
    public void openPortList(ResListItemObject item, Class<?> cls) {
        String labelString = item.getContent1().toString();
        ChangeResTypeEnum changeResType = queryExtra.changeResType;

        if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)) {
            Intent intent = new Intent(this, cls);
            IGResChangeQueryExtra gResChangeQueryExtra = buildQueryExtra(item);
            gResChangeQueryExtra.changeResType = changeResType;
            gResChangeQueryExtra.dzId = queryExtra.dzId;
            gResChangeQueryExtra.dz = queryExtra.dz;
            if (occupiedPortsLabel.equals(labelString)) {
                gResChangeQueryExtra.dzstate = "1";
            } else {
                gResChangeQueryExtra.dzstate = "2";
            }
            gResChangeQueryExtra.changeResType = changeResType;

            intent.putExtra(IGResChangeQueryExtra.TAG, gResChangeQueryExtra);
            intent.putExtra(GResGlLyExtra.TAG, glLyExtra);

            if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER) ||
                    changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                    changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)) {
                intent.putExtra(GResChangeFiberEponChangeQXExtra.TAG, fiberEponChangeQXExtra);
            }

            startActivity(intent);

        } else if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
            Intent intent = new Intent(this, cls);
            IGResChangeQueryExtra gResChangeQueryExtra = buildQueryExtra(item);
            gResChangeQueryExtra.changeResType = changeResType;

            if (occupiedPortsLabel.equals(labelString)) {
                gResChangeQueryExtra.dzstate = "1";
            } else {
                gResChangeQueryExtra.dzstate = "2";
            }

            intent.putExtra(IGResChangeQueryExtra.TAG, gResChangeQueryExtra);

            if (labelString.equals(occupiedPortsLabel)) {
                startActivity(intent);
            } else if (labelString.equals(idlePortsLabel)) {
                // The idle port list is not opened when no device details are loaded.
                if (deviceInfo == null) {
                    return;
                }

                if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD) ||
                        changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)) {
                    // For the plain OBD query types, the current device must have the OBD spec id;
                    // otherwise the loading dialog is closed and a type error is shown. On a
                    // match, the current device becomes the queryObdExtra of a new combined extra.
                    if (!DevTypeEnum.OBD.getSpecId().equals(deviceInfo.getDevtype())) {
                        // close loading
                        dismissDialog(progressDialog);

                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = getString(R.string.device_type_error);
                        DialogFactoryUtil.showTwoButtonDialog(GResChangeResDeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });

                    } else {
                        GResChangeResAddOrChangeJumpDevExtra queryObdExtra = toJumpDevExtra(deviceInfo);
                        GResChangeResEponObd_EndFiberExtra eponObdEndFiberExtra = new GResChangeResEponObd_EndFiberExtra();
                        eponObdEndFiberExtra.queryObdExtra = queryObdExtra;
                        intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, eponObdEndFiberExtra);
                        startActivity(intent);
                    }
                } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER.equals(queryExtra.changeResType)) {
                    // The combined types forward the extra received from the previous screen
                    // unchanged.
                    intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, eponObdEndFiberExtra);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Negative spans come from the title row and are skipped. Otherwise the related device at that
     * index is opened through startGlActivity with the glLyExtra field.
     */
    public final void onJxgqItemClick(int position) {
        if (position >= 0) {
            GResDevEndGlDevInfoObject item = endGlDevResponse.getDevByJxgq().get(position);

             startGlActivity(item, glLyExtra, GResChangeResPortListActivity.class);

        }
    }

    /**
     * Opens the chosen jump device. It either goes to its port list or reloads this activity for
     * that device, after rejecting OBD targets on F routes.
     */
    public final void onJmpItemClick(int selection) {

        ChangeResTypeEnum changeResType = queryExtra.changeResType;

        GResDevEndGlDevInfoObject selectedDev = this.endGlDevResponse.getDevByJmp().get(selection);


        try {

            // When the route code contains F, an OBD device may not be chosen, so a dialog is
            // shown instead. Any exception in this check, such as a null glLyExtra or glCode, is
            // printed and also ends the click.
            if(glLyExtra.glCode.contains("F") && DevTypeEnum.OBD.getSpecId().equals(selectedDev.getSpec_id())){
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "你当前配的是普通光路， " +
                        "不能选无源光设备！";
                this.showDialog(options);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // GLU_LY jump types open the port list for the chosen device. Other types reload this
        // activity for the chosen device.
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResType)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResType)) {

            startJumpActivity(selectedDev, GResChangeResPortListActivity.class);

        }else{
            // Shows a loading dialog and builds an intent for this activity with CLEAR_TOP,
            // SINGLE_TOP and a query for the selected device. The dialog, the intent and a request
            // keyed by the device's devId are then handed to DeviceRouteLocator.requestEndGlDev;
            // the intent is not started here.
            progressDialog = DialogFactoryUtil.showTextDialog(this,
                    GResChangeResDeviceDetailsActivity.this.getString(R.string.loading_content), true);
            Intent intent = new Intent();
            intent.setClass(GResChangeResDeviceDetailsActivity.this, GResChangeResDeviceDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            IGResChangeQueryExtra queryNextDeviceExtra = new IGResChangeQueryExtra();
            queryNextDeviceExtra.changeResType = this.queryExtra.changeResType;
            queryNextDeviceExtra.devId = selectedDev.getDevId();
            queryNextDeviceExtra.devCode = selectedDev.getCode();

            intent.putExtra(IGResChangeQueryExtra.TAG, queryNextDeviceExtra);

            GResDevEndGlDevRequest requestObject = new GResDevEndGlDevRequest();
            requestObject.setDevId(selectedDev.getDevId());
            new DeviceRouteLocator().requestEndGlDev(GResChangeResDeviceDetailsActivity.this, progressDialog, intent, requestObject);
        }
    }

    /**
     * Acts only for the GLU_LY jump types and does nothing otherwise. The port query is for the
     * chosen device, with dgflag 1, dzstate 2 and its spec id as devtype. The device's id, code
     * and name go along as a jump-device extra, together with the unchanged route extra.
     */
    public final void startJumpActivity(GResDevEndGlDevInfoObject dev, Class<?> cls) {

        ChangeResTypeEnum changeResType = queryExtra.changeResType;

        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResType)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResType)) {

            //对端数据
            Intent intent = new Intent(this, cls);
            IGResChangeQueryExtra gResChangeQueryExtra = new IGResChangeQueryExtra();
            gResChangeQueryExtra.changeResType = changeResType;
            gResChangeQueryExtra.devCode = dev.getCode();
            gResChangeQueryExtra.devId = dev.getDevId();
            gResChangeQueryExtra.dgflag = "1";

            gResChangeQueryExtra.dzstate = "2";

            gResChangeQueryExtra.devtype=dev.getSpec_id();

            intent.putExtra(IGResChangeQueryExtra.TAG, gResChangeQueryExtra);
            intent.putExtra(GResGlLyExtra.TAG, glLyExtra);// 这里用于传递连ID用

            GResChangeResAddOrChangeJumpDevExtra jumpDevExtra = new GResChangeResAddOrChangeJumpDevExtra();
            jumpDevExtra.id = dev.getDevId();
            jumpDevExtra.code = dev.getCode();
            jumpDevExtra.name = dev.getName();
            intent.putExtra(GResChangeResAddOrChangeJumpDevExtra.TAG, jumpDevExtra);


            startActivity(intent);

        }
    }

    /**
     * Handles OBD rows, where position is the row's span and indexes deviceInfo.getGlobd(). For
     * QUERY_OBD_AND_END_FIBER it only closes the loading dialog and asks the user to pick an idle
     * port.
     */
    public final void onEndFiberClick(int position) {
        ChangeResTypeEnum changeResType = queryExtra.changeResType;

        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(changeResType)) {
            // close loading
            dismissDialog(progressDialog);

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = "温馨提示";
            options.message = "当前正在更改配线纤芯操作，\n请选择空闲端子。";
            DialogFactoryUtil.showTwoButtonDialog(GResChangeResDeviceDetailsActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    }
            );

        } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD.equals(changeResType)) {
            // QUERY_OBD opens the OBD detail and keeps its own type.
            startObdDetail(deviceInfo.getGlobd().get(position), changeResType);
        } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD.equals(changeResType)) {
            // OBD_DZ, OBD_END and OBD all open the OBD detail as plain OBD. Any other type does
            // nothing.
            startObdDetail(deviceInfo.getGlobd().get(position), ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD);
        }
    }

    /**
     * For the configuration types, opens the port list for the related device that was clicked,
     * carrying route and front/back data. For delete-insert, it opens the port list for the
     * clicked device only. Other types do nothing.
     */
    public final void startGlActivity(GResDevEndGlDevInfoObject dev, GResGlLyExtra glLyExtra, Class<?> cls) {
        ChangeResTypeEnum changeResType = queryExtra.changeResType;

        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResType)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResType)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResType)||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResType)) {

            //关联对端数据
            Intent intent = new Intent(this, cls);

            // The query describes the current device, not the clicked one; the clicked device
            // becomes the Z side.
            IGResChangeQueryExtra queryExtra = buildQueryExtra(this.endGlDevResponse);
            queryExtra.changeResType = changeResType;

            intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
            if (glLyExtra != null) {
                // This changes the object that was passed in, which from onJxgqItemClick is the
                // glLyExtra field itself.
                glLyExtra.aDevId = this.endGlDevResponse.getI_devId();
                glLyExtra.aDevCode = this.endGlDevResponse.getCode();
                glLyExtra.zDevId = dev.getDevId();
                glLyExtra.zDevCode = dev.getCode();

                intent.putExtra(GResGlLyExtra.TAG, glLyExtra); // 这里用于传递连ID用
            }
            if (this.aDuanBDuanDevList != null) {
                intent.putExtra("FRONT_OR_BACK_CONF_LIST_EXTRA", new Gson().toJson(aDuanBDuanDevList));

            }
            startActivity(intent);
        }else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResType)){
            //作为跳接的数据
            Intent intent = new Intent(this, cls);


            // Delete-insert builds the query from the clicked device with dzstate 2 and passes the
            // route extra unmodified.
            IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();

            queryExtra.devId = dev.getDevId();
            queryExtra.devCode = dev.getCode();
            queryExtra.dzstate = "2";
            queryExtra.changeResType = changeResType;

            intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
            if (glLyExtra != null) {
                intent.putExtra(GResGlLyExtra.TAG, glLyExtra); // 这里用于传递连ID用

            }
            startActivity(intent);

        }
    }

    /**
     * Prepares to reopen this activity for the given OBD, using an OBD query with dgflag 1 and the
     * OBD spec id as devtype. Any open loading dialog is replaced by a new one. The intent, the
     * dialog and a device-info request keyed by the OBD id are then handed to
     * DeviceRouteLocator.requestDeviceInfo.
     */
    public final void startObdDetail(IResGLOBDObject obd, ChangeResTypeEnum changeResType) {
        Intent intent = new Intent(this, GResChangeResDeviceDetailsActivity.class);

        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.changeResType = changeResType;
        extra.devId = obd.getId0();
        extra.devCode = obd.getBm();
        extra.devName = obd.getMc();
        extra.dgflag = "1";
        extra.devtype = DevTypeEnum.OBD.getSpecId();

        intent.putExtra(IGResChangeQueryExtra.TAG, extra);

        // close loading
        dismissDialog(progressDialog);

        this.progressDialog = DialogFactoryUtil.showTextDialog(this,
                getString(R.string.loading_content), false);

        IResDeviceInfoRequestObject requestObject = new IResDeviceInfoRequestObject();
        requestObject.setDevid(obd.getId0());
        new DeviceRouteLocator().requestDeviceInfo(this, progressDialog, intent, requestObject);
    }

}
