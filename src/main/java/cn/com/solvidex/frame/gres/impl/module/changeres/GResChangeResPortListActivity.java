/*
 * Shows the dz entries of one device as a tappable list. Once the user has ticked one entry, or
 * two when the route is twin-fiber, it hands the selection to the next screen chosen by the change
 * type. initHelpers reads dzState, changeResType and the extras from the launching intent, and
 * initViews and onAfterInit add a title, an input bar or pre-built entries. bindPresenter and
 * onDataLoaded decide, per type, which request fills the list and how its reply is parsed;
 * onItemClick3 gathers ticks into selectedDzList and dispatchChangeResType routes them to a detail
 * screen, a confirm dialog or a device lookup through mapNavigator. abDevList carries A/Z device
 * pairs from earlier steps as JSON, and the delete and device-end flows append to it before
 * passing it on. When dzState is not "2", list creation, loading and clicks fall back to the
 * superclass.
 */
package cn.com.solvidex.frame.gres.impl.module.changeres;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.TypeConstant;
import cn.com.solvidex.frame.entity.local.GResChangeFiberEponChangeQXExtra;
import cn.com.solvidex.frame.entity.local.GResChangeResADuanAndBDuanDevObject;
import cn.com.solvidex.frame.entity.local.GResChangeResAddOrChangeJumpDevExtra;
import cn.com.solvidex.frame.entity.local.GResChangeResEponObd_EndFiberExtra;
import cn.com.solvidex.frame.entity.local.YwDispatchConfigGluExtraModel;
import cn.com.solvidex.frame.entity.request.GResDevEndGlDevRequest;
import cn.com.solvidex.frame.entity.request.GResDzListByAbIdRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.request.IResDzInfoByDevRequestObject;
import cn.com.solvidex.frame.entity.request.IResEndDzByDevIdAndDzRequestObject;
import cn.com.solvidex.frame.entity.response.GResChangeResDzInfoObject;
import cn.com.solvidex.frame.entity.response.GResDzListByAbIdResponseObject;
import cn.com.solvidex.frame.entity.response.IResDZinfoObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.gres.impl.module.common.GResGlLyExtra;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangeEndFiberLocalDevExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortListActivity;
import cn.com.solvidex.frame.module.yw_dispatch.YwDispatchDkxTaskConfigGluActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.com.solvidex.frame.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DeviceRouteLocator;
import unnamed.DzCodeAdapter;
import unnamed.DzCodeItem;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 换纤端子列表界面
 */

public class GResChangeResPortListActivity extends PortListActivity implements View.OnClickListener {

    /**
     * Log tag used by the Log calls in this class.
     */
    public final String tag = GResChangeResPortListActivity.class.getSimpleName();
    /**
     * 端子状态，默认为 "2"
     */
    public String dzState = "2";
    /**
     * 当前换纤类型
     */
    public ChangeResTypeEnum changeResType = ChangeResTypeEnum.CHANGE_RES_TYPE_FREE;

    /**
     * 在本机房的 aEnd or zEnd 光路
     */
    public GResChangeFiberEponChangeQXExtra changeQxExtra = null;

    /**
     * Read from the intent only for the four DK_E query/OBD types; openObdDetail,
     * openEponObdDetail and queryDeviceDetail log a warning and stop when it is null.
     */
    public GResChangeResEponObd_EndFiberExtra eponObdEndFiberExtra = null;

    /**
     * 增加或更换除光路&非光路之外的其他设备
     */
    public GResChangeResAddOrChangeJumpDevExtra jumpDevExtra = null;

    /**
     * 端子输入框
     */
    public BootstrapEditText dzInput = null;
    /**
     * 录入端子按钮
     */
    public BootstrapButton confirmButton = null;
    /**
     * 光路传递类
     */
    public GResGlLyExtra glLyExtra = null;

    /**
     * Created on the first queryDzInfoByDev call and reused afterward; on each reuse its earlier
     * params are cleared before the new ones are added.
     */
    public PageLoader dzInfoLoader = null;

    /**
     * Number of ticks since the last reset by clearDzSelection or startDeleteInsertFlow;
     * onItemClick3 dispatches when it reaches 1, or 2 when isTwinFiber is set.
     */
    public int selectedCount = 0;
    /**
     * Copied from glLyExtra in initHelpers and false without it; it sets how many ticks trigger a
     * dispatch and makes fillJumpDevDz read a second ticked entry.
     */
    public boolean isTwinFiber = false;
    //选中的端子列表
    public List<GResChangeResDzInfoObject> selectedDzList = null;

    //A端 Z端 端子列表
    public List<GResChangeResADuanAndBDuanDevObject> abDevList = null;

    /**
     * True until startDeleteInsertFlow has handled its first selection; after that the flow opens
     * the detail screen instead of this class and uses the reverse A/Z direction.
     */
    public boolean isFirstStep = true;

    /**
     * Only created by initViews for the DK_F and config types, and only when glLyExtra is present,
     * so a non-null value also means glLyExtra is non-null.
     */
    public TextView relatedDzTitle = null;

    /**
     * Set by locateDzInRoute for the three DK_E route types; initListeners wires the confirm
     * button only when it is true, and openDetailForType uses it to skip the end dz check.
     */
    public boolean isJumpRoute = false;

    /**
     * Index into changeQxExtra.gllyList of the segment to modify, passed on to the detail screen
     * as queryExtra.gluRouteToModifyIndex.
     */
    public int routeModifyIndex = 0;

    /**
     * Runs the superclass hook first, then reads this screen's state from queryExtra and the
     * launching intent; which extras are read depends on changeResType.
     */
    @Override
    public void initHelpers() {
        super.initHelpers();
        // Created here, before any tick can occur; every later get(0) or get(1) on it assumes this
        // list exists.
        this.selectedDzList = new ArrayList<GResChangeResDzInfoObject>();

        Intent intent = getIntent();
        if (null != this.queryExtra) {
            // A null dzstate falls back to "2"; with no queryExtra, both dzState and changeResType
            // keep their field defaults, CHANGE_RES_TYPE_FREE for the type.
            this.dzState = null == this.queryExtra.dzstate ? "2" : this.queryExtra.dzstate;
            this.changeResType = this.queryExtra.changeResType;
        }

        //检查是否需要增加列表的端子可选框
        glLyExtra = (GResGlLyExtra) intent
                .getSerializableExtra(GResGlLyExtra.TAG);
        // Without glLyExtra, isTwinFiber stays false and a single tick triggers dispatch.
        if (null != glLyExtra) {
            this.isTwinFiber = glLyExtra.isTwinFiber;
        }

        // A JSON list of A/Z device pairs, written under the same key by startDeleteNoInsertFlow
        // and openDeviceEndDetail. When it is absent, abDevList stays null and those methods
        // create it on first use.
        String glConfigList = intent.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA");
        if (null != glConfigList) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GResChangeResADuanAndBDuanDevObject elements rather than plain maps.
            Type listType = new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
            }.getType();
            this.abDevList = gson.fromJson(glConfigList, listType);
        }

        if (this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {

            // changeQxExtra must be assigned before locateDzInRoute runs, because that method
            // reads its gllyList.
            this.changeQxExtra = (GResChangeFiberEponChangeQXExtra) intent
                    .getSerializableExtra(GResChangeFiberEponChangeQXExtra.TAG);
            locateDzInRoute();
        }

        if (this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD) ||
                this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER) ||
                this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD) ||
                this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
            // Kept for the query/OBD flows; openObdDetail, openEponObdDetail and queryDeviceDetail
            // all read it.
            this.eponObdEndFiberExtra = (GResChangeResEponObd_EndFiberExtra) intent.getSerializableExtra(GResChangeResEponObd_EndFiberExtra.TAG);
        }

        if (this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP) ||
                this.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP)) {
            // Only the two jump types read this; openTaskConfig stops with a warning when it is
            // absent.
            this.jumpDevExtra = (GResChangeResAddOrChangeJumpDevExtra) intent
                    .getSerializableExtra(GResChangeResAddOrChangeJumpDevExtra.TAG);
        }
    }


    /**
     * 查找目标端子，在本机房光路中的位置
     */
    public final void locateDzInRoute() {
        // A missing devId or dzId becomes an empty string, so it only matches segments whose ids
        // are also empty.
        String devid = null != this.queryExtra.devId ? this.queryExtra.devId : "";
        String devdz = null != this.queryExtra.dzId ? this.queryExtra.dzId : "";

        List<IResGLLYObject> list = changeQxExtra.gllyList;
        int size = list.size();
        //端子匹配在光路段的 z 端
        boolean matchedZ = false;
        int index = 0;
        // Each segment is tested at its A end before its Z end, and the first hit ends the scan;
        // with no hit, index stays 0 and the first segment is examined below.
        for (int i = 0; i < size; i++) {
            IResGLLYObject gllyObject = list.get(i);
            if (devid.equals(gllyObject.getAdid()) && devdz.equals(gllyObject.getA_port_id())) {
                index = i;
                break;
            }
            if (devid.equals(gllyObject.getZdid()) && devdz.equals(gllyObject.getZ_port_id())) {
                matchedZ = true;
                index = i;
                break;
            }
        }
        routeModifyIndex = index;
        IResGLLYObject glly = list.get(routeModifyIndex);
        // A segment whose sjjmp equals SPEC_ID_SITEFIBER is treated as not a jump route and is
        // kept as the index to modify.
        if (TypeConstant.SPEC_ID_SITEFIBER.equals(glly.getSjjmp())) {
            isJumpRoute = false;
            return;
        }
        // When the dz was the Z end of a segment that is not the last, the next segment may start
        // at the same device and dz. Example: with segments 0 to 2 and a Z-end match on segment 0,
        // if segment 1 has the same device and dz at its A end and its sjjmp is SPEC_ID_SITEFIBER,
        // the index moves to 1 and the route is not a jump. In every other case isJumpRoute
        // becomes true.
        if (matchedZ && routeModifyIndex < size - 1) {
            int nextIndex = routeModifyIndex + 1;
            IResGLLYObject nextGllyObject = list.get(nextIndex);
            if (devid.equals(nextGllyObject.getAdid()) && devdz.equals(nextGllyObject.getA_port_id()) &&
                    TypeConstant.SPEC_ID_SITEFIBER.equals(nextGllyObject.getSjjmp())) {
                isJumpRoute = false;
                routeModifyIndex = nextIndex;
                return;
            }
            isJumpRoute = true;
        } else {
            isJumpRoute = true;
        }
    }

    /**
     * 添加端子录入栏
     */
    public final void addDzInputBar() {
        // Exceptions while building the bar are only printed, so the screen may open without it.
        try {
            inflateDzInputBar();
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 加载端子输入框和确定按钮
     */
    public final void inflateDzInputBar() {
        // The cast assumes container sits in a LinearLayout; a different LayoutParams type throws,
        // and addDzInputBar catches it.
        ViewGroup.LayoutParams tp = container.getLayoutParams();
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tp;
        llp.setMargins(10, 10, 10, 0);
        container.setLayoutParams(llp);

        ViewGroup navigation = (ViewGroup) View.inflate(this, R.layout.change_res_port_navigation, null);
        // Relies on the child order in change_res_port_navigation: the edit text is at index 0 and
        // the button at index 1.
        dzInput = (BootstrapEditText) navigation
                .getChildAt(0);
        confirmButton = (BootstrapButton) navigation
                .getChildAt(1);
        confirmButton.setText("确定");
        container.addView(navigation);
    }

    /**
     * 查询 OBD 后打开录纤详情界面
     */
    public void openObdDetail() {
        try {
            // Only the DK_E_QUERY_OBD and DK_E_OBD types open the detail screen; for other types
            // the method has no effect.
            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD.equals(queryExtra.changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD.equals(queryExtra.changeResType)) {
                Intent intent = new Intent();
                // If the detail screen is already in the task, the activities above it are closed
                // and it receives the intent through onNewIntent instead of a new instance being
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(this, GResChangeResGluDetailActivity.class);
                // The object returned by CommonUtils.deepCopy, not queryExtra itself, is put in
                // the intent.
                IGResChangeQueryExtra chang_res_query_extra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, chang_res_query_extra);
                // The extra is checked only after the intent is built; when it is missing, nothing
                // is started.
                if (eponObdEndFiberExtra == null) {
                    Log.w(tag, CommonUtils.currentCodeLocation() + "PON光路带宽型长按查询OBD，没有传递GResChangeFiberEponLongClickQueryObdExtra对象！");
                    return;
                }
                // Writes the ticked dz code and id, plus the second pair on twin fiber, into
                // queryObdExtra before the whole extra is attached.
                fillJumpDevDz(eponObdEndFiberExtra.queryObdExtra);
                intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, eponObdEndFiberExtra);
                startActivity(intent);
            }
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Reached when this activity is relaunched with CLEAR_TOP and SINGLE_TOP, which
     * startDeleteInsertFlow does in its first round. The new intent is not read: the header is
     * refreshed from the existing queryExtra and glLyExtra, then the list is emptied and gridView
     * is asked to load again. By that point startDeleteInsertFlow has already reset requestParam
     * and added the new GET_DZ_LIST_BY_AB_ID value on presenter.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("2".equals(dzState) && (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResType) || null != glLyExtra)) {
            //带宽型普通光路删除设备插入设备
            Log.d(tag, CommonUtils.currentCodeLocation() + " 带宽型普通光路删除设备插入设备标题展示 ！");
            String devCode = null != this.queryExtra.devCode ? this.queryExtra.devCode : "";
            this.devCodeText.setText(devCode);
            if (null != relatedDzTitle) {
                // A non-null relatedDzTitle implies that glLyExtra was set when initViews ran, so
                // this dereference rests on the check above.
                String devCode1 = null != glLyExtra.zDevCode ? glLyExtra.zDevCode : "";
                // In this refresh the title names glLyExtra's Z device, while initViews first
                // named the device from queryExtra.
                this.relatedDzTitle.setText("与设备" + devCode1 + "的关联端子");
            }
            this.adapter.clear();
            this.gridView.getMore();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without queryExtra, no extra views are added.
        if (null == this.queryExtra) {
            return;
        }
        this.container = (ViewGroup) findViewById(R.id.container);

        // For delete-and-insert, the header shows glLyExtra's A device code and the added title
        // names the device from queryExtra; onNewIntent later rewrites both.
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResType)) {
            //带宽型普通光路删除设备插入设备
            if (null == glLyExtra) {
                return;
            }
            String devCode = null != glLyExtra.aDevCode ? glLyExtra.aDevCode : "";
            this.devCodeText.setText(devCode);

            ViewGroup layout = (ViewGroup) View.inflate(this, R.layout.devbaselist_one_col_content, null);
            this.relatedDzTitle = (TextView) layout.getChildAt(0);
            String devCode1 = null != this.queryExtra.devCode ? this.queryExtra.devCode : "";
            this.relatedDzTitle.setText("与设备" + devCode1 + "的关联端子");
            this.container.addView(layout);
            return;
        }

        // For these types the title names the other end of the route: if queryExtra.devCode equals
        // aDevCode the Z code is shown, otherwise the A code. Example: aDevCode "A1", zDevCode
        // "Z1" and devCode "A1" give 与设备Z1的关联端子.
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV.equals(changeResType) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX.equals(changeResType)) {
            //带宽型普通光路 后端录入 前端录入 光路录入后端录入 光路录入前端录入 带宽型普通光路删除设备后插入集客设备  qx+
            if (null == glLyExtra) {
                return;
            }
            ViewGroup layout = (ViewGroup) View.inflate(this, R.layout.devbaselist_one_col_content, null);
            this.relatedDzTitle = (TextView) layout.getChildAt(0);
            if (this.queryExtra.devCode.equals(glLyExtra.aDevCode)) {
                this.relatedDzTitle.setText("与设备" + glLyExtra.zDevCode + "的关联端子");
            } else {
                this.relatedDzTitle.setText("与设备" + glLyExtra.aDevCode + "的关联端子");
            }
            this.container.addView(layout);
            return;
        }

        // The three DK_E route types get a manual dz input bar instead of a title.
        if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
            addDzInputBar();
            return;
        }
    }

    /**
     * For the change-qx and DK_E route types in state "2" with glLyExtra present, the dz entries
     * already on the route are put into the list before any load: one entry, or two on twin fiber.
     */
    @Override
    public void onAfterInit() {
        ChangeResTypeEnum dkf = queryExtra.changeResType;
        //匹配qx
        if ((ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX.equals(dkf) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ.equals(dkf) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END.equals(dkf) ||
                ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER.equals(dkf)) && "2".equals(this.dzState) &&
                null != this.glLyExtra) {
            //(1)改造本机房端子信息录入 qx
            GResChangeResDzInfoObject chang_dz_info = new GResChangeResDzInfoObject();
            DzCodeItem dzCodeItem = new DzCodeItem();
            // The side is picked by matching queryExtra.devCode against the route's A and Z device
            // codes. The matching end's dz becomes dzCode and dzId, and the other end's dz fills
            // the opp fields. If neither code matches, the entry is still added with none of these
            // set.
            if (queryExtra.devCode.equals(glLyExtra.aDevCode)) {
                chang_dz_info.setDzCode(glLyExtra.aDz);
                chang_dz_info.setDzId(glLyExtra.aDzId);
                chang_dz_info.setDzCodeOpp(glLyExtra.zDz);
                chang_dz_info.setDzIdOpp(glLyExtra.zDzId);
            } else if (queryExtra.devCode.equals(glLyExtra.zDevCode)) {
                chang_dz_info.setDzCode(glLyExtra.zDz);
                chang_dz_info.setDzId(glLyExtra.zDzId);
                chang_dz_info.setDzCodeOpp(glLyExtra.aDz);
                chang_dz_info.setDzIdOpp(glLyExtra.aDzId);
            }

            // The same fixed specId is set on both pre-built entries; the entries loaded by
            // appendDzPage and parseDzListResponse do not set it.
            dzCodeItem.specId = "100723";
            dzCodeItem.dzInfo = chang_dz_info;
            addToAdapter(adapter, dzCodeItem);
            // The second entry uses the twin-fiber A/Z device codes and dz fields, matched the
            // same way as the first.
            if (this.glLyExtra.isTwinFiber) {
                GResChangeResDzInfoObject chang_dz_info_twinfiber = new GResChangeResDzInfoObject();
                DzCodeItem dzCodeItem2 = new DzCodeItem();

                if (queryExtra.devCode.equals(glLyExtra.aTwinFiberDevCode)) {
                    chang_dz_info_twinfiber.setDzCode(glLyExtra.aTwinFiberDz);
                    chang_dz_info_twinfiber.setDzId(glLyExtra.aTwinFiberDzId);
                    chang_dz_info_twinfiber.setDzCodeOpp(glLyExtra.zTwinFiberDz);
                    chang_dz_info_twinfiber.setDzIdOpp(glLyExtra.zTwinFiberDzId);
                } else if (queryExtra.devCode.equals(glLyExtra.zTwinFiberDevCode)) {
                    chang_dz_info_twinfiber.setDzCode(glLyExtra.zTwinFiberDz);
                    chang_dz_info_twinfiber.setDzId(glLyExtra.zTwinFiberDzId);
                    chang_dz_info_twinfiber.setDzCodeOpp(glLyExtra.aTwinFiberDz);
                    chang_dz_info_twinfiber.setDzIdOpp(glLyExtra.aTwinFiberDzId);
                }

                dzCodeItem2.specId = "100723";
                dzCodeItem2.dzInfo = chang_dz_info_twinfiber;
                addToAdapter(adapter, dzCodeItem2);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The confirm button gets this class as its listener only in state "2", on a jump route,
        // and for the three DK_E route types; this is the only setOnClickListener call for it in
        // this class.
        if ("2".equals(this.dzState)) {
            //录入处理绑定事件
            if (isJumpRoute) {
                if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                        changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                        changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
                    this.confirmButton.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Chooses the list request by type in state "2". The DK_F and config types build their own
     * request in fillDzListRequest without calling the superclass, the DK_E route types use the
     * superclass request through sendPortRequest, and the query/OBD and jump types call the
     * superclass directly. Any other type in state "2" adds nothing, and onDataLoaded follows the
     * same split.
     */
    @Override
    public void bindPresenter(PageLoader loader, PageRequestConfig config) {
        if ("2".equals(this.dzState)) {
            if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV.equals(changeResType) ||
                    ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX.equals(changeResType)) {
                this.fillDzListRequest(loader, config);
            } else {
                if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                        changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                        changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
                    sendPortRequest(loader, config);
                    return;
                }

                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP.equals(changeResType)) {
                    //父类的请求方法
                    super.bindPresenter(loader, config);
                }
            }
        } else {
            //端子查询
            super.bindPresenter(loader, config);
        }
    }

    /**
     * 调用父类的请求方法，异常时只打印
     */
    public final void sendPortRequest(PageLoader loader, PageRequestConfig config) {
        try {
            super.bindPresenter(loader, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onItemClick3 and clearDzSelection cast list items to DzCodeItem, so those casts depend on
     * this adapter being used in state "2".
     */
    @Override
    public ListDataAdapter createAdapter() {
        //端子状态为 "2" 时使用定制的端子适配器
        if ("2".equals(this.dzState)) {
            return new DzCodeAdapter(this);
        }
        return super.createAdapter();
    }

    /**
     * Long clicks do nothing on this screen.
     */
    @Override
    public void onItemLongClick3(int position) {
    }

    /**
     * Ticks only: tapping an entry that is already checked is ignored, so a tick cannot be undone
     * by tapping again. Example on twin fiber: the first tap gives count 1 and waits, and the
     * second gives 2 and dispatches. Any tick after that, before clearDzSelection, dispatches
     * again with the longer list.
     */
    @Override
    public void onItemClick3(int position) {
        if ("2".equals(this.dzState)) {
            DzCodeItem item = (DzCodeItem) adapter.getItem(position);
            Log.d(tag, CommonUtils.currentCodeLocation() + " " + "clickAction " + item.toString());
            // The dispatch uses queryExtra's type rather than the changeResType field; initHelpers
            // makes the two equal whenever queryExtra is set.
            ChangeResTypeEnum dkf = this.queryExtra.changeResType;
            if (!item.checked) {
                item.checked = true;
                adapter.notifyDataSetChanged();
                selectedCount++;
                this.selectedDzList.add(item.dzInfo);
                //判断双纤的条件
                if (this.isTwinFiber && selectedCount >= 2) {
                    //光路双纤
                    this.dispatchChangeResType(dkf);
                } else if (!this.isTwinFiber && selectedCount >= 1) {
                    //光路单纤
                    this.dispatchChangeResType(dkf);
                }
            }
        } else {
            //端子查询
            super.onItemClick3(position);
        }
    }

    /**
     * Unchecks every entry, empties selectedDzList and resets selectedCount, so the next ticks
     * start a fresh selection; sendEndDzRequest calls it when its request reports back. Errors,
     * such as an item that is not a DzCodeItem, are only printed.
     */
    public final void clearDzSelection() {
        try {
            for (int i = 0; i < adapter.getCount(); ++i) {
                DzCodeItem item = (DzCodeItem) adapter.getItem(i);
                item.checked = false;
            }
            if (null != this.selectedDzList) {
                this.selectedDzList.clear();
            }
            this.selectedCount = 0;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply with the same type split as bindPresenter: the DK_F and config types get a
     * JSON object of dz entries, while the DK_E route, query/OBD and jump types get a list of
     * maps. Replies for other types in state "2" are dropped, and any exception is only printed.
     */
    @Override
    public void onDataLoaded(Object result) {
        try {
            if ("2".equals(this.dzState)) {
                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV.equals(changeResType) ||
                        ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX.equals(changeResType)) {
                    parseDzListResponse(result);
                } else {
                    if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
                        appendDzPage(result);
                        return;
                    }

                    if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP) ||
                            changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP)) {
                        appendDzPage(result);
                        return;
                    }
                }
            } else {
                super.onDataLoaded(result);
            }
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 将返回的端子列表追加到适配器
     *
     * @param result
     */
    public final void appendDzPage(Object result) {
        try {
            if (result instanceof List) {
                List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) result;
                int count = list.size();
                for (int i = 0; i < count; ++i) {
                    DzCodeItem item = new DzCodeItem();
                    HashMap<String, Object> map = list.get(i);
                    GResChangeResDzInfoObject dz_info = new GResChangeResDzInfoObject();
                    String dz_id = null == map.get("ID") ? "" : map.get("ID").toString();
                    String dz_code = null == map.get("DZ") ? "" : map.get("DZ").toString();
                    dz_info.setDzId(dz_id);
                    dz_info.setDzCode(dz_code);
                    item.dzInfo = dz_info;
                    addToAdapter(adapter, item);
                }
                // A page shorter than 200 rows marks the end of the list: 200 rows let the grid
                // ask for more, while 150 rows stop it. This is the page size that
                // fillDzListRequest sets.
                if (list.size() < 200) {
                    gridView.setNoMore();
                }
            }
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 解析返回的端子列表
     *
     * @param result
     */
    public final void parseDzListResponse(Object result) {
        try {
            Gson gson = new Gson();
            // The result's string form is parsed as JSON, so it must map onto
            // GResDzListByAbIdResponseObject.
            GResDzListByAbIdResponseObject item = gson.fromJson(result.toString(), GResDzListByAbIdResponseObject.class);
            if (null == item) {
                Log.w(tag, CommonUtils.currentCodeLocation() + "response == null");
                return;
            }

            // A reply without a dz list is logged and leaves the list unchanged, and setNoMore is
            // not called.
            List<GResChangeResDzInfoObject> dz_info_list = item.getDzListInfo();
            if (null == dz_info_list) {
                Log.w(tag, CommonUtils.currentCodeLocation() + "dzList == null");
                return;
            }

            int count = dz_info_list.size();
            for (int i = 0; i < count; ++i) {
                GResChangeResDzInfoObject chang_dz_info = dz_info_list.get(i);
                DzCodeItem dzCodeItem = new DzCodeItem();
                // Server entries are added as they are, without the specId that the pre-built
                // entries carry.
                dzCodeItem.dzInfo = chang_dz_info;
                addToAdapter(adapter, dzCodeItem);
            }

            // Same 200-row end rule as appendDzPage, matching the page size from
            // fillDzListRequest.
            if ((null == dz_info_list) || dz_info_list.size() < 200) {
                gridView.setNoMore();
            }

            // The adapter is refreshed once, after all entries have been added.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * The superclass handles the click first; this class only acts on confirmButton, and empty
     * input shows a toast and stops.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(confirmButton)) {
            String dz = dzInput.getText().toString();
            if (TextUtils.isEmpty(dz)) {
                showToast(getString(R.string.dz_code_required));
                return;
            }
            ChangeResTypeEnum dkf = queryExtra.changeResType;
            // Enum constants are compared by identity. The seven listed OBD and end-fiber types
            // check the typed dz against the device through queryDzInfoByDev; every other type
            // goes through queryFiberDzInfo.
            if (dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ ||
                    dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER ||
                    dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER ||
                    dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD ||
                    dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                    dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD ||
                    dkf == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                queryDzInfoByDev(dz);
            } else {
                queryFiberDzInfo(dz);
            }
            return;
        }
    }

    /**
     * 检查端子状态
     *
     * @param result
     */
    public final void checkPortStatus(Object result) {
        if (null == result) {
            return;
        }
        IResDZinfoObject dz_info = (new Gson()).fromJson(result.toString(), IResDZinfoObject.class);
        String xxzt = dz_info.getXxzt();
        //检查端子状态
        if (!xxzt.equals("100721") && !xxzt.equals("100724") && !xxzt.equals("101651")) {
            showToast("输入的端子状态不正确！");
        }
    }

    /**
     * 按设备查询输入端子的信息
     */
    public final void queryDzInfoByDev(String dz) {
        progressDialog = DialogFactoryUtil.showMessageDialog(this,
                getString(R.string.querying_wait));

        // A reused loader is cleared through clearParams before the new params are added; a new
        // loader starts empty.
        if (null != dzInfoLoader) {
            dzInfoLoader.clearParams(true, true);
        } else {
            dzInfoLoader = new PageLoader(this);
        }
        dzInfoLoader.addParam("METHOD",
                "11");
        dzInfoLoader.addParam("ACTION",
                "191");
        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        IResDzInfoByDevRequestObject dzInfoByDevRequestObject = new IResDzInfoByDevRequestObject();
        dzInfoByDevRequestObject.setDevId(this.queryExtra.devId);
        dzInfoByDevRequestObject.setDz(dz);
        dzInfoByDevRequestObject.setDzState("2");
        Gson gson = new Gson();
        String json = gson.toJson(dzInfoByDevRequestObject);
        dzInfoLoader.addParam("DZ_INFO_REQUEST", json);

        dzInfoLoader.request(
                config,
                new PageLoader.ResultCallback() {
                    // Code 1 only closes the wait dialog. Any other code shows a dialog whose
                    // message is the config's keyword and whose confirm button does nothing.
                    @Override
                    public void onResult(Object result, int code) {
                        dismissDialog(progressDialog);
                        if (code != 1) {
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(
                                    GResChangeResPortListActivity.this,
                                    options, new DialogFactoryUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                        }
                    }

                }, new PageLoader.StringCallback() {

                    // The string callback closes the wait dialog and shows the retry message in a
                    // timed dialog for 3000 ms.
                    @Override
                    public void onResponse(String response) {
                        dismissDialog(progressDialog);
                        Activity contex = GResChangeResPortListActivity.this;
                        DialogFactoryUtil.showTimedDialog(
                                contex,
                                contex.getResources().getString(
                                        R.string.request_failed_retry), true, 3000);
                    }
                });
    }

    /**
     * IRES 端子信息
     *
     * @param dz
     */
    public final void queryFiberDzInfo(String dz) {
        progressDialog = DialogFactoryUtil.showMessageDialog(this,
                getString(R.string.querying_wait));
        PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD",
                "42");
        loader.addParam("ACTION",
                "183");
        loader.addParam("devid", this.queryExtra.devId);
        loader.addParam("dz", dz);
        loader.addParam("username", getContexts().getUserName());

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);

        loader.request(
                config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int code) {
                        dismissDialog(progressDialog);
                        // Code 1 passes the reply to checkPortStatus. Any other code shows an
                        // invalid-dz dialog, which is stored in progressDialog and later passed to
                        // dismissDialog.
                        if (code == 1) {
                            checkPortStatus(result);
                        } else {
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = "输入的端子无效";
                            progressDialog = DialogFactoryUtil.showTwoButtonDialog(
                                    GResChangeResPortListActivity.this,
                                    options, new DialogFactoryUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // A failed request only closes the wait dialog and shows the retry toast.
                        dismissDialog(progressDialog);
                        showToast(getString(R.string.request_failed_retry));
                    }
                });
    }

    /**
     * Called from the yes button of showChangeConfirmDialog. With no devId it does nothing;
     * otherwise mapNavigator looks up the device, and its result, cast to a HashMap, goes to
     * queryDeviceDetail.
     */
    public void queryDeviceList() {
        if (null != queryExtra.devId) {
            progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.processing_wait), true);
            mapNavigator.queryDeviceByDevId(GResChangeResPortListActivity.this, progressDialog,
                    new DeviceRouteLocator.ResultCallback() {
                        @Override
                        public void onResult(Object data) {
                            HashMap<String, Object> portObject = (HashMap<String, Object>) data;
                            queryDeviceDetail(portObject);
                        }
                    }, queryExtra.devId);
        }
    }

    /**
     * 删除设备后插入设备的流程
     */
    public final void startDeleteInsertFlow() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (isFirstStep) {
                intent.setClass(this, GResChangeResPortListActivity.class);
            } else {
                intent.setClass(this, GResChangeResGluDetailActivity.class);
            }
            GResChangeResADuanAndBDuanDevObject duan = buildDuanDevObjectWithDirection(glLyExtra, queryExtra, selectedDzList, isFirstStep);
            // abDevList may already hold pairs from the launching intent; new pairs are appended
            // after them.
            if (null == abDevList) this.abDevList = new ArrayList<>();
            if (null != duan) {
                this.abDevList.add(duan);
            }
            if (isFirstStep) {
                isFirstStep = false;
                selectedCount = 0;
                selectedDzList.clear();

                // requestParam and presenter are set before startActivity, so they are already in
                // place when onNewIntent clears the list and reloads.
                requestParam.setPage(1);
                requestParam.setRefreshing(true);
                GResDzListByAbIdRequestObject object = new GResDzListByAbIdRequestObject();
                object.setDevId(queryExtra.devId);
                object.setDevOppId(glLyExtra.zDevId);
                presenter.addParam(
                        "GET_DZ_LIST_BY_AB_ID",
                        new Gson().toJson(object));

                startActivity(intent);
            } else {
                try {
                    IGResChangeQueryExtra chang_res_query_extra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
                    intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, chang_res_query_extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Round two sends the pairs under GLU_DELETE_F_INSERT_DEV, a different key from
                // the one initHelpers reads.
                intent.putExtra("GLU_DELETE_F_INSERT_DEV", new Gson().toJson(abDevList));
                startActivity(intent);
            }
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 删除设备后不插入设备的流程
     */
    public final void startDeleteNoInsertFlow() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.setClass(this, GResChangeResGluDetailActivity.class);
            IGResChangeQueryExtra chang_res_query_extra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, chang_res_query_extra);

            GResChangeResADuanAndBDuanDevObject duan = buildDuanDevObject(glLyExtra, selectedDzList);
            if (null == abDevList) this.abDevList = new ArrayList<>();
            this.abDevList.add(duan);

            intent.putExtra("FRONT_OR_BACK_CONF_LIST_EXTRA", new Gson().toJson(abDevList));
            startActivity(intent);
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 带本端设备信息打开 OBD 录纤详情
     */
    public final void openEponObdDetail() {
        try {
            if (eponObdEndFiberExtra == null) {
                Log.w(tag, CommonUtils.currentCodeLocation() + "PON光路带宽型长按查询OBD，没有传递GResChangeFiberEponLongClickQueryObdExtra对象！");
                return;
            }
            Intent intent = new Intent(this, GResChangeResGluDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            IGResChangeQueryExtra chang_res_query_extra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, chang_res_query_extra);

            IResChangeEndFiberLocalDevExtra local_dev_parent = buildLocalDevExtra();
            // The shared eponObdEndFiberExtra itself is changed here, whereas queryDeviceDetail
            // changes the object returned by CommonUtils.deepCopy.
            eponObdEndFiberExtra.localDevExtra = local_dev_parent;
            intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, eponObdEndFiberExtra);
            sendEndDzRequest(intent, changeResType);
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 是否更改配纤信息的确认弹窗
     */
    public final void showChangeConfirmDialog() {
        try {
            dismissDialog(progressDialog);
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = "温馨提示";
            options.message = "是否需要更改配纤信息？";
            options.leftButtonText = "是";
            options.rightButtonText = "否";
            progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    queryDeviceList();
                }

                @Override
                public void onNegativeClick() {
                    openObdDetail();
                }
            });
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 端子录入 ,切纤
     */
    public final void openDeviceEndDetail() {
        try {
            progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), true);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, GResChangeResDeviceDetailsActivity.class);
            IGResChangeQueryExtra chang_res_query_extra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
            chang_res_query_extra.devId = glLyExtra.zDevId;
            chang_res_query_extra.devCode = glLyExtra.zDevCode;
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, chang_res_query_extra);

            GResGlLyExtra target_args = new GResGlLyExtra();
            target_args.isTwinFiber = glLyExtra.isTwinFiber;
            target_args.glCode = glLyExtra.glCode;
            intent.putExtra(GResGlLyExtra.TAG, target_args);

            GResChangeResADuanAndBDuanDevObject duan = buildDuanDevObject(glLyExtra, selectedDzList);
            if (null == abDevList) this.abDevList = new ArrayList<>();
            this.abDevList.add(duan);
            intent.putExtra("FRONT_OR_BACK_CONF_LIST_EXTRA", new Gson().toJson(abDevList));

            GResDevEndGlDevRequest dev_end_gl_req = new GResDevEndGlDevRequest();
            dev_end_gl_req.setDevId(glLyExtra.zDevId);
            mapNavigator.requestEndGlDev(GResChangeResPortListActivity.this, progressDialog, intent, dev_end_gl_req);
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * Combines queryExtra's device id, code and name with the code and id of the first ticked dz.
     * selectedDzList must not be empty, and every caller runs only after at least one tick.
     */
    public final IResChangeEndFiberLocalDevExtra buildLocalDevExtra() {
        IResChangeEndFiberLocalDevExtra localDevExtra = new IResChangeEndFiberLocalDevExtra();
        localDevExtra.devid = queryExtra.devId;
        localDevExtra.devCode = queryExtra.devCode;
        localDevExtra.devName = queryExtra.devName;
        GResChangeResDzInfoObject dzInfoObject = selectedDzList.get(0);
        localDevExtra.dz = dzInfoObject.getDzCode();
        localDevExtra.dzId = dzInfoObject.getDzId();
        return localDevExtra;
    }

    /**
     * 端子录入,端子分配录纤
     *
     * @param resObject
     */
    public final void queryDeviceDetail(HashMap<String, Object> resObject) {
        if (null == resObject || null == resObject.get("ID") || null == resObject.get("SPEC_ID") || selectedDzList.size() < 1) {
            return;
        }
        try {
            if (eponObdEndFiberExtra == null) {
                Log.w(tag, CommonUtils.currentCodeLocation() + "PON光路带宽型长按查询OBD，没有传递GResChangeFiberEponLongClickQueryExtra对象！");
                return;
            }

            Intent intent = new Intent(this, GResChangeResDeviceDetailsActivity.class);
            IGResChangeQueryExtra chang_res_query_extra = new IGResChangeQueryExtra();
            ChangeResTypeEnum from = this.queryExtra.changeResType;
            // The type moves one step on: DK_E_QUERY_OBD becomes DK_E_QUERY_OBD_AND_END_FIBER and
            // DK_E_OBD becomes DK_E_OBD_AND_END_FIBER; any other type leaves the new extra's
            // default type.
            if (from.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)) {
                chang_res_query_extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER;
            } else if (from.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)) {
                chang_res_query_extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER;
            }
            // The first ticked dz code and id are written into the object returned by
            // CommonUtils.deepCopy, and that object is what the intent carries.
            GResChangeResEponObd_EndFiberExtra chang_eponobd_endfiber_extra = (GResChangeResEponObd_EndFiberExtra) CommonUtils.deepCopy(eponObdEndFiberExtra);
            GResChangeResDzInfoObject chang_dz_info = selectedDzList.get(0);
            chang_eponobd_endfiber_extra.queryObdExtra.dz = chang_dz_info.getDzCode();
            chang_eponobd_endfiber_extra.queryObdExtra.dzId = chang_dz_info.getDzId();
            intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, chang_eponobd_endfiber_extra);

            if (null != resObject.get("ID"))
                chang_res_query_extra.devId = resObject.get("ID").toString();
            if (null != resObject.get("SPEC_ID"))
                chang_res_query_extra.devtype = resObject.get("SPEC_ID").toString();
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, chang_res_query_extra);

            // The earlier dialog is closed, and a new wait dialog is handed to mapNavigator along
            // with the prepared intent and the device info request.
            dismissDialog(progressDialog);
            progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), false);
            IResDeviceInfoRequestObject dev_info_req = new IResDeviceInfoRequestObject();
            dev_info_req.setDevid(chang_res_query_extra.devId);
            dev_info_req.setDgflag("1");

            mapNavigator.requestDeviceInfo(GResChangeResPortListActivity.this, progressDialog, intent, dev_info_req);

        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * 填充dz 请求bean
     *
     * @param loader
     * @param config
     */
    public final void fillDzListRequest(PageLoader loader, PageRequestConfig config) {
        loader.addParam("METHOD",
                "10");
        loader.addParam("ACTION",
                "193");
        GResDzListByAbIdRequestObject object = new GResDzListByAbIdRequestObject();
        // Delete-and-insert queries glLyExtra's A device against queryExtra's device. Other types
        // put queryExtra's side first: when devCode equals aDevCode, devId is aDevId and devOppId
        // is zDevId; otherwise the two swap.
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV.equals(queryExtra.changeResType)) {
            object.setDevId(glLyExtra.aDevId);
            object.setDevOppId(queryExtra.devId);
            loader.addParam(
                    "GET_DZ_LIST_BY_AB_ID",
                    new Gson().toJson(object));
        } else {
            if (queryExtra.devCode.equals(glLyExtra.aDevCode)) {
                object.setDevId(glLyExtra.aDevId);
                object.setDevOppId(glLyExtra.zDevId);
            } else {
                object.setDevId(glLyExtra.zDevId);
                object.setDevOppId(glLyExtra.aDevId);
            }
            loader.addParam(
                    "GET_DZ_LIST_BY_AB_ID",
                    new Gson().toJson(object));
        }

        // This 200 is the threshold that appendDzPage and parseDzListResponse use to decide that
        // no more pages follow.
        config.setPageSize(200);
        config.setRefreshing(false);
        config.setShowing(true);
    }

    /**
     * 端子分配录纤判定
     *
     * @param extra
     * @param type
     */
    public final void sendEndDzRequest(Intent extra, ChangeResTypeEnum type) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), false);
        IResEndDzByDevIdAndDzRequestObject end_dz_req = new IResEndDzByDevIdAndDzRequestObject();
        end_dz_req.setDevid(this.queryExtra.devId);
        end_dz_req.setDz(selectedDzList.get(0).getDzCode());
        mapNavigator.requestEndDzByDevIdAndDz(GResChangeResPortListActivity.this, progressDialog, extra, end_dz_req, type,
                new DeviceRouteLocator.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        clearDzSelection();
                        if (null != selectedDzList) {
                            selectedDzList.clear();
                        }
                    }
                });
    }

    /**
     * 打开录纤详情界面，跳纤时直接打开，否则先进行端子分配判定
     */
    public final void openDetailForType(ChangeResTypeEnum type) {
        Intent intent = new Intent(this, GResChangeResGluDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
            // These two values are written into queryExtra itself, so they stay on this screen's
            // extra as well as going to the next screen.
            queryExtra.gluRouteIsJUMP = isJumpRoute;
            queryExtra.gluRouteToModifyIndex = routeModifyIndex;
        }
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
        if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
            IResChangeEndFiberLocalDevExtra localDevExtra = buildLocalDevExtra();
            intent.putExtra(IResChangeEndFiberLocalDevExtra.EXTRA_KEY, localDevExtra);
            // A jump route opens the detail screen directly. Otherwise the end port check in
            // sendEndDzRequest runs first and starts the screen through mapNavigator.
            if (isJumpRoute) {
                startActivity(intent);
            } else {
                sendEndDzRequest(intent, changeResType);
            }
            return;
        }

        if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)) {
            //获取录纤端子列表
            intent.putExtra("DZ_INFO_LIST", new Gson().toJson(selectedDzList));
            // No end dz check runs for change-qx; the detail screen opens at once.
            startActivity(intent);
        }
    }

    /**
     * 根据类型 设备 配纤 录纤
     *
     * @param type
     */
    public final void dispatchChangeResType(ChangeResTypeEnum type) {
        if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
            openDetailForType(type);
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_CONFIG) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_CONFIG)) {
            openDeviceEndDetail();
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV)) {
            startDeleteNoInsertFlow();
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV)) {
            //带宽型普通光路删除设备插入设备
            startDeleteInsertFlow();
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD) || type
                .equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)) {
            showChangeConfirmDialog();
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER) || type
                .equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
            openEponObdDetail();
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_FRONT_JUMP) ||
                type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_CONFIG_GLU_LY_BACK_JUMP)) {
            openDeviceDetail(type);
        }
    }

    /**
     * Only forwards to openTaskConfig.
     */
    public final void openDeviceDetail(ChangeResTypeEnum type) {
        openTaskConfig(type);
    }

    /**
     * 将端子对象，A,Z端信息根据方向进行组装
     */
    public final GResChangeResADuanAndBDuanDevObject buildDuanDevObjectWithDirection(GResGlLyExtra target, IGResChangeQueryExtra select, List<GResChangeResDzInfoObject> dzList, boolean bZFront) {
        GResChangeResADuanAndBDuanDevObject duan = null;
        if (null == target ||
                null == select ||
                null == dzList) {
            return duan;
        }
        duan = new GResChangeResADuanAndBDuanDevObject();
        if (bZFront) {
            duan.aDevId = target.aDevId;
            duan.aDevBm = target.aDevCode;
            duan.zDevId = select.devId;
            duan.zDevBm = select.devCode;
        } else {
            duan.aDevId = select.devId;
            duan.aDevBm = select.devCode;
            duan.zDevId = target.zDevId;
            duan.zDevBm = target.zDevCode;
        }
        if (null != dzList && dzList.size() > 0) {
            duan.dzInfo = dzList.get(0);
            if (target.isTwinFiber) {
                if (null != dzList && dzList.size() > 1)
                    duan.dzInfoTwinFiber = dzList.get(1);
            }
        }

        return duan;
    }

    /**
     * Like the directional form, but takes both A and Z from target, which must not be null;
     * dzList may be null or empty.
     */
    public final GResChangeResADuanAndBDuanDevObject buildDuanDevObject(GResGlLyExtra target, List<GResChangeResDzInfoObject> dzList) {
        GResChangeResADuanAndBDuanDevObject duan = new GResChangeResADuanAndBDuanDevObject();
        duan.aDevId = target.aDevId;
        duan.aDevBm = target.aDevCode;
        duan.zDevId = target.zDevId;
        duan.zDevBm = target.zDevCode;
        if (null != dzList && dzList.size() > 0) {
            duan.dzInfo = dzList.get(0);
            if (target.isTwinFiber) {
                if (null != dzList && dzList.size() > 1)
                    duan.dzInfoTwinFiber = dzList.get(1);
            }
        }
        return duan;
    }

    /**
     * Opens the dispatch config screen with the given type. The jump extra is checked only after
     * the intent is prepared, and when it is missing nothing starts; otherwise the ticked dz
     * values are written into jumpDevExtra first.
     */
    public final void openTaskConfig(ChangeResTypeEnum type) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, YwDispatchDkxTaskConfigGluActivity.class);
            YwDispatchConfigGluExtraModel config_glu_arg = new YwDispatchConfigGluExtraModel();
            config_glu_arg.changeResType = type;
            intent.putExtra(YwDispatchConfigGluExtraModel.TAG, config_glu_arg);
            if (null == jumpDevExtra) {
                Log.w(tag, CommonUtils.currentCodeLocation() + "配光路新增或换跳接设备，没有传递GResChangeResAddOrChangeJumpDevExtra对象！");
                return;
            }
            fillJumpDevDz(jumpDevExtra);
            intent.putExtra(GResChangeResAddOrChangeJumpDevExtra.TAG, jumpDevExtra);
            this.startActivity(intent);
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * Writes the first ticked dz into dz and dzId and, on twin fiber, the second into secDz and
     * secDzId. It expects at least one tick, or two when isTwinFiber is set, and onItemClick3 only
     * dispatches after that many.
     */
    public final void fillJumpDevDz(GResChangeResAddOrChangeJumpDevExtra jumpDevExtra) {
        GResChangeResDzInfoObject dzInfoObject = selectedDzList.get(0);
        jumpDevExtra.dz = dzInfoObject.getDzCode();
        jumpDevExtra.dzId = dzInfoObject.getDzId();
        if (isTwinFiber) {
            GResChangeResDzInfoObject dzInfoObject2 = selectedDzList.get(1);
            jumpDevExtra.secDz = dzInfoObject2.getDzCode();
            jumpDevExtra.secDzId = dzInfoObject2.getDzId();
        }
    }
}
