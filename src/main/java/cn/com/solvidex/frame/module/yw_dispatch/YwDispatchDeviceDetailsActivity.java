/*
 * Shows a device's detail list for fiber and OBD resource-change flows, and routes taps on its
 * rows to port-list, detail or follow-up screens, choosing each step by queryExtra.changeResType.
 * initMapNavigator reads JSON and Serializable extras from the launch intent into fields, and
 * initData then fills the adapter from them. For the front and back config types, initData also
 * adds relate, jump and complete buttons. The relate and jump buttons swap the lower part of the
 * list between associated and jump devices, tracked in currentMode. The complete button checks the
 * configured route against glLyList before moving on.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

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
import cn.com.solvidex.frame.entity.request.GResDevEndGlDevRequest;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.response.GResDevEndGlDevInfoObject;
import cn.com.solvidex.frame.entity.response.GResDevEndGlDevResponse;
import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResGLOBDObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResPortListActivity;
import cn.com.solvidex.frame.gres.impl.module.common.GResGlLyExtra;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ResListItemObject;

public class YwDispatchDeviceDetailsActivity extends DeviceDetailsActivity {
    public final String TAG = YwDispatchDeviceDetailsActivity.class.getSimpleName();

    /**
     * Device-end data holding the associated (getDevByJxgq) and jump (getDevByJmp) device lists,
     * parsed from the DEVICE_END_GL_DEV_RESPONSE_EXTRA JSON in initMapNavigator and onNewIntent.
     * It stays null when that extra is absent; then addDevInfoItems adds nothing and the relate
     * and jump lists show only their header rows.
     */
    public GResDevEndGlDevResponse devResponse = null;
    public GResGlLyExtra glLyExtra = null;
    /**
     * Read only for the EPON OBD-port, OBD-end and end-fiber types, and forwarded by openPortList
     * for those same types.
     */
    public GResChangeFiberEponChangeQXExtra fiberEponChangeQXExtra = null;
    /**
     * Read only for the two AND_END_FIBER types; initData shows its queryObdExtra as the selected
     * OBD, and openPortList forwards it unchanged.
     */
    public GResChangeResEponObd_EndFiberExtra obdEndFiberExtra = null;
    /**
     * Configured route segments parsed by parseConfList. The complete button compares the last
     * entry's zDevId with glLyList, and the list is passed on as JSON to the port list and detail
     * screens.
     */
    public List<GResChangeResADuanAndBDuanDevObject> confList = null;
    /**
     * Parsed from the GLLY_LIST_EXTRA JSON in initMapNavigator. The complete button needs it
     * non-null; otherwise it reports an empty route.
     */
    public List<IResGLLYObject> glLyList = null;

    /**
     * These fields stay null until showActionButtons runs, which in this class happens only for
     * the front and back config types.
     */
    public ViewGroup actionContainer = null;
    public Button btnRelate = null;
    public Button btnJump = null;
    public Button btnComplete = null;
    /**
     * Selects which device list sits below the device info rows. onClick rebuilds the adapter only
     * when the tapped button's mode differs from currentMode, so tapping the active button again
     * keeps the list as it is.
     */
    public int MODE_RELATE = 1;
    public int MODE_JUMP = 2;
    public int currentMode = MODE_RELATE;

    /**
     * Group ids stamped on the relate and jump rows; onItemClick2 compares a tapped row's group
     * with them to pick the action.
     */
    public int TYPE_DEV_JXGQ = 11;
    public int TYPE_DEV_JMP = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Without queryExtra no rows are added, but the adapter is still notified and the list is
        // marked as having nothing more to load.
        if (queryExtra == null) {
            Log.d(TAG, CommonUtils.currentCodeLocation() + " IResLineQueryExtra is null ");
        } else {
            Intent intent = getIntent();
            // The plain OBD and port-line change types show the device's basic rows followed by
            // its OBD rows.
            if (queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)
                    || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)
                    || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)
                    || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
                    || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)
                    || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)) {
                String devResStr = intent.getStringExtra("DEVICE_DETAIL_RESPONSE_EXTRA");
                Gson gson = new Gson();
                // The device info arrives as JSON in DEVICE_DETAIL_RESPONSE_EXTRA and is kept in
                // deviceInfo. onItemClick2 reads it for the OBD list, and openPortList reads it
                // for the OBD type check.
                deviceInfo = gson.fromJson(devResStr, IResDeviceInfoResponseObject.class);
                addBasicRows(deviceInfo);
                addObdRows(deviceInfo);
            } else if (queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER)
                    || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
                String devResStr = intent.getStringExtra("DEVICE_DETAIL_RESPONSE_EXTRA");
                Gson gson = new Gson();
                deviceInfo = gson.fromJson(devResStr, IResDeviceInfoResponseObject.class);
                addBasicRows(deviceInfo);
                // Puts the selected OBD row between the basic and OBD rows. It reads
                // obdEndFiberExtra, which only initMapNavigator assigns, so that method must have
                // run first. The extra and its queryObdExtra must both be non-null, because
                // addObdItem dereferences them.
                addObdItem(obdEndFiberExtra.queryObdExtra);
                addObdRows(deviceInfo);
            } else if (queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG) || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG)) {
                // Fills confList and glLyExtra, which the complete button and relate-device taps
                // read later. Clearing the adapter makes the device info and relate rows the whole
                // list, matching the initial MODE_RELATE.
                parseConfList(intent);
                adapter.clear();
                addDevInfoItems(devResponse);
                addRelateItems(devResponse);
                showActionButtons();
            } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV == queryExtra.changeResType) {
                // Builds the same list as the config case but adds no action buttons, so the list
                // stays in relate form.
                adapter.clear();
                addDevInfoItems(devResponse);
                addRelateItems(devResponse);
            }

        }

        // Runs for every branch, including a null queryExtra or a type that matches none of the
        // branches.
        adapter.notifyDataSetChanged();
        listView.setNoMore();
    }

    public void showActionButtons() {
        actionContainer = (ViewGroup) findViewById(R.id.right_container);
        // Takes the first three children of the inflated layout, in order, as the relate, jump and
        // complete buttons, so the layout must hold them as direct children in that order. This
        // activity handles their clicks in onClick, and the group is appended to right_container,
        // which is then made visible.
        ViewGroup container = (ViewGroup) View.inflate(this, R.layout.yw_dispatch_fiber_config_actions, null);

        btnRelate = (Button) container.getChildAt(0);
        btnJump = (Button) container.getChildAt(1);
        btnComplete = (Button) container.getChildAt(2);
        btnRelate.setText("关联设备");
        btnJump.setText("跨设备跳接");
        btnComplete.setText("完成配置");

        btnRelate.setOnClickListener(this);
        btnJump.setOnClickListener(this);
        btnComplete.setOnClickListener(this);

        actionContainer.addView(container);
        actionContainer.setVisibility(View.VISIBLE);
    }

    public final void addRelateItems(GResDevEndGlDevResponse response) {
        String text = "关联设备";
        ResListItemObject item;
        // Adds a head row titled associated devices, then a blue column title row (code, name,
        // install address), both carrying -1 as their index argument. One three-column row follows
        // per associated device, carrying its index i.
        item = new ResListItemObject(true, TYPE_DEV_JXGQ, -1, 1, text, "");
        addToAdapter(adapter, item);

        item = new ResListItemObject(false, TYPE_DEV_JXGQ, -1, 3, "编码", "名称", "安装地址");
        item.setColor1(getResources().getColor(R.color.blue_normal_8a));
        addToAdapter(adapter, item);
        if (response != null && response.getDevByJxgq() != null) {
            List<GResDevEndGlDevInfoObject> devByJxgq = response.getDevByJxgq();
            int limit = devByJxgq.size();
            for (int i = 0; i < limit; i++) {
                GResDevEndGlDevInfoObject obj = devByJxgq.get(i);
                item = new ResListItemObject(false, TYPE_DEV_JXGQ, i, 3, obj.getCode(), obj.getName(), obj.getAddress_desc());
                addToAdapter(adapter, item);
            }
        }
    }

    public final void addJumpItems(GResDevEndGlDevResponse response) {
        ResListItemObject item;
        // Adds a head row asking for the device to jump to, then one single-column row per jump
        // device showing only its code and carrying its index i. With a null response or list,
        // only the head row is added.
        item = new ResListItemObject(true, TYPE_DEV_JMP, -1, 1, "选择跳接的设备", null);
        addToAdapter(adapter, item);

        if (response != null && response.getDevByJmp() != null) {
            List<GResDevEndGlDevInfoObject> devByJMP = response.getDevByJmp();
            int limit = devByJMP.size();
            for (int i = 0; i < limit; i++) {
                GResDevEndGlDevInfoObject obj = devByJMP.get(i);
                item = new ResListItemObject(false, TYPE_DEV_JMP, i, 1, obj.getCode(), null);
                addToAdapter(adapter, item);
            }
        }

    }

    public final GResChangeResAddOrChangeJumpDevExtra buildJumpDevExtra(IResDeviceInfoResponseObject obj) {
        // Returns null for a null device; otherwise copies only id, code and name, so dz is not
        // set here.
        if (obj == null) {
            return null;
        }

        GResChangeResAddOrChangeJumpDevExtra extra = new GResChangeResAddOrChangeJumpDevExtra();
        extra.id = obj.getDevid();
        extra.code = obj.getCode();
        extra.name = obj.getName();
        return extra;
    }

    @Override
    public void initMapNavigator() {
        // Calls the parent first, then loads the launch intent's extras into fields. queryExtra is
        // dereferenced below, so it must be non-null by then.
        super.initMapNavigator();
        Intent intent = getIntent();
        Gson gson = new Gson();
        if (intent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA") != null) {
            devResponse = gson.fromJson(intent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA"), GResDevEndGlDevResponse.class);
        }
        if (intent.getStringExtra("GLLY_LIST_EXTRA") != null) {
            String glLyListStr = intent.getStringExtra("GLLY_LIST_EXTRA");
            if (glLyListStr != null) {
                // The TypeToken keeps the List element type, which Gson needs to build
                // IResGLLYObject items instead of generic maps.
                Type listType = new TypeToken<List<IResGLLYObject>>() {
                }.getType();
                glLyList = gson.fromJson(glLyListStr, listType);
            }
        }

        // glLyExtra is replaced only when the extra is present.
        if (intent.getSerializableExtra(GResGlLyExtra.TAG) != null) {
            glLyExtra = (GResGlLyExtra) intent.getSerializableExtra(GResGlLyExtra.TAG);
        }

        if (queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)
                || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
                || queryExtra.changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
            fiberEponChangeQXExtra = (GResChangeFiberEponChangeQXExtra) intent.getSerializableExtra(GResChangeFiberEponChangeQXExtra.TAG);
        }
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(queryExtra.changeResType)
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER.equals(queryExtra.changeResType)) {
            obdEndFiberExtra = (GResChangeResEponObd_EndFiberExtra) intent.getSerializableExtra(GResChangeResEponObd_EndFiberExtra.TAG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view, and the three action buttons are then matched
        // by identity. Before showActionButtons runs they are null, v.equals(null) is false, and
        // no branch fires.
        if (v.equals(btnRelate)) {
            if (currentMode != MODE_RELATE) {
                adapter.clear();
                addDevInfoItems(devResponse);
                addRelateItems(devResponse);
            }
            currentMode = MODE_RELATE;
        } else if (v.equals(btnJump)) {
            if (currentMode != MODE_JUMP) {
                adapter.clear();
                addDevInfoItems(devResponse);
                addJumpItems(devResponse);
            }
            currentMode = MODE_JUMP;
        } else if (v.equals(btnComplete)) {
            // Completing needs a non-empty confList and a loaded glLyList. A loop counts as found
            // when the last segment's zDevId equals the A-end (adid) or Z-end (zdid) id of any
            // glLyList entry. For example, if confList ends with zDevId "D7" and one entry has
            // zdid "D7", roundExists is true.
            if (confList != null && confList.size() > 0 && glLyList != null) {
                int size = confList.size();
                String oldGlly = confList.get(size - 1).zDevId;
                // A null zDevId becomes "" so that equals() can be called on it; since
                // "".equals(null) is false, a null adid or zdid never matches.
                if (oldGlly == null) {
                    oldGlly = "";
                }
                boolean roundExists = false;
                int glySize = glLyList.size();
                for (int i = 0; i < glySize; i++) {
                    IResGLLYObject lyObj = glLyList.get(i);
                    String aDuanDevId = lyObj.getAdid();
                    String zDuanDevId = lyObj.getZdid();
                    if (oldGlly.equals(aDuanDevId) || oldGlly.equals(zDuanDevId)) {
                        roundExists = true;
                        break;
                    }
                }
                StringBuilder confirm = new StringBuilder();
                // The loop check only picks the first clause of the message; either way the dialog
                // asks whether the new route should replace the old one.
                if (roundExists) {
                    confirm.append("已形成环路，");
                } else {
                    confirm.append("未形成环路，");
                }
                confirm.append("是否用新的路由替换老的？");
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = getString(R.string.tips);
                options.message = confirm.toString();
                options.leftButtonText = "是";
                options.rightButtonText = "否";
                DialogFactoryUtil.showConfigDialog(this,
                        options,
                        new DialogFactoryUtil.TwoButtonListener() {
                            @Override
                            public void onPositiveClick() {
                                // Opens the detail screen with the route as JSON and a deep copy
                                // of queryExtra; if the copy throws, the intent still starts, only
                                // without that extra. CLEAR_TOP with SINGLE_TOP reuses a running
                                // instance of that screen and closes the activities above it.
                                Intent intent = new Intent();
                                intent.setClass(YwDispatchDeviceDetailsActivity.this
                                        , GResChangeResGluDetailActivity.class);
                                intent.putExtra("FRONT_OR_BACK_CONF_LIST_EXTRA", new Gson().toJson(confList));
                                try {
                                    IGResChangeQueryExtra extraCopy = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
                                    intent.putExtra(IGResChangeQueryExtra.EXTRA, extraCopy);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                YwDispatchDeviceDetailsActivity.this.startActivity(intent);
                            }

                            @Override
                            public void onNegativeClick() {
                                // Declining closes this screen.
                                finish();
                            }
                        });
            } else {
                // Shown when confList is null or empty or glLyList is null. It says the current
                // route is empty and must be reconfigured, and confirming does nothing more.
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "当前路由为空路由，请重新配置！";
                DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Receives new intents for this activity, such as the one onItemClick2 hands to
        // requestEndGlDev with SINGLE_TOP and CLEAR_TOP. queryExtra is replaced whenever the extra
        // is present, but only the front and back config types rebuild the list.
        if (intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA) != null) {
            queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA);
            if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG || queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG) {
                // devResponse is kept when the new intent lacks its JSON, just as parseConfList
                // keeps confList and glLyExtra. The mode is reset because the list is rebuilt in
                // relate form.
                if (intent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA") != null) {
                    devResponse = new Gson().fromJson(intent.getStringExtra("DEVICE_END_GL_DEV_RESPONSE_EXTRA"), GResDevEndGlDevResponse.class);
                }
                parseConfList(intent);
                adapter.clear();
                addDevInfoItems(devResponse);
                addRelateItems(devResponse);
                currentMode = MODE_RELATE;
            }
        }
    }

    public final void parseConfList(Intent intent) {
        Gson gson = new Gson();
        // Each field is overwritten only when its extra is present, so earlier values survive an
        // intent without them.
        if (intent.getSerializableExtra(GResGlLyExtra.TAG) != null) {
            glLyExtra = (GResGlLyExtra) intent.getSerializableExtra(GResGlLyExtra.TAG);
        }
        if (intent.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA") != null) {
            String confListStr = intent.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA");
            if (confListStr != null) {
                Type listType = new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
                }.getType();
                confList = gson.fromJson(confListStr, listType);
            }
        }
    }

    public void addDevInfoItems(GResDevEndGlDevResponse response) {

        if (response == null) {
            return;
        }
        // Adds six two-column rows in sectionBasic with indexes 0 to 5: code, name, install
        // address, and then the total, occupied and idle port counts turned into text. In this
        // section, onItemClick2 acts only on rows whose label equals occupiedPortsLabel or
        // idlePortsLabel.
        ResListItemObject item = new ResListItemObject(false, sectionBasic, 0, 2, "设备编码", response.getCode());
        addToAdapter(adapter, item);
        item = new ResListItemObject(false, sectionBasic, 1, 2, "设备名称", response.getName());
        addToAdapter(adapter, item);
        item = new ResListItemObject(false, sectionBasic, 2, 2, "设备安装地址", response.getAddress_desc());
        addToAdapter(adapter, item);
        item = new ResListItemObject(false, sectionBasic, 3, 2, "端子总数", String.valueOf(response.getDevDzCount()));
        addToAdapter(adapter, item);
        item = new ResListItemObject(false, sectionBasic, 4, 2, "占用端子数", String.valueOf(response.getDevOccupyCount()));
        addToAdapter(adapter, item);
        item = new ResListItemObject(false, sectionBasic, 5, 2, "空闲端子数", String.valueOf(response.getDevOpenCount()));
        addToAdapter(adapter, item);
    }

    @Override
    public void onItemClick2(int position) {
        // Head rows are ignored, and other rows are routed by group, with span indexing the
        // matching device list. Any exception raised here, such as from a null list or an
        // out-of-range index, is caught and printed.
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int span = item.getSpan();
        if (item.isHead()) {
            return;
        }
        try {
            if (group == sectionBasic) {
                String lineLabel = item.getContent1().toString();
                if (lineLabel.equals(occupiedPortsLabel) || lineLabel.equals(idlePortsLabel)) {
                    openPortList(item, GResChangeResPortListActivity.class);
                }
            } else if (group == sectionObd) {
                ChangeResTypeEnum type = queryExtra.changeResType;
                // In the query-OBD-and-end-fiber flow, OBD rows cannot be picked; a tip says a
                // port-line change is in progress and asks for an idle port.
                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(type)) {
                    dismissDialog(progressDialog);
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.title = "温馨提示";
                    options.message = "当前正在更改配线纤芯操作，\n请选择空闲端子。";
                    DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD.equals(type)) {
                    // QUERY_OBD keeps its own type for the next screen, while OBD_DZ, OBD_END and
                    // OBD all continue as CHANGE_FIBER_TYPE_DK_E_OBD.
                    queryObdDevice(deviceInfo.getGlobd().get(span), type);
                } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ.equals(type)
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END.equals(type)
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD.equals(type)) {
                    queryObdDevice(deviceInfo.getGlobd().get(span), ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD);
                }
            } else if (group == TYPE_DEV_JXGQ) {
                // Negative span values are not used as an index. The tapped device and the
                // glLyExtra field go to openPortList, which fills in the A and Z ends.
                if (span >= 0) {
                    openPortList(devResponse.getDevByJxgq().get(span), glLyExtra, GResChangeResPortListActivity.class);
                }
            } else if (group == TYPE_DEV_JMP) {
                // Shows a progress dialog and builds an intent back to this activity carrying the
                // same change type and the jump device's id and code. It passes this intent, the
                // dialog and a device-end request for that id to mapNavigator.requestEndGlDev.
                progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_der), true);
                GResDevEndGlDevInfoObject obj = devResponse.getDevByJmp().get(span);
                Intent intent = new Intent();
                intent.setClass(this, YwDispatchDeviceDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.changeResType = queryExtra.changeResType;
                extra.devId = obj.getDevId();
                extra.devCode = obj.getCode();
                intent.putExtra(IGResChangeQueryExtra.EXTRA, extra);
                GResDevEndGlDevRequest request = new GResDevEndGlDevRequest();
                request.setDevId(obj.getDevId());
                mapNavigator.requestEndGlDev(this, progressDialog, intent, request);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies code, name and I_devId only when they are non-empty, so empty values leave the new
     * extra's defaults. dzstate is set to "2", the value the delete-insert branch of openPortList
     * also uses. response must be non-null.
     */
    public final IGResChangeQueryExtra buildQueryExtra(GResDevEndGlDevResponse response) {
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        if (!TextUtils.isEmpty(response.getCode())) {
            extra.devCode = response.getCode();
        }
        if (!TextUtils.isEmpty(response.getName())) {
            extra.devName = response.getName();
        }
        if (!TextUtils.isEmpty(response.getI_devId())) {
            extra.devId = response.getI_devId();
        }
        extra.dzstate = "2";
        return extra;
    }

    /**
     * 添加选中到条目
     */
    public final void addObdItem(GResChangeResAddOrChangeJumpDevExtra extra) {
        // Adds a head row titled selected associated OBD, followed by one blue row for the chosen
        // OBD.
        ResListItemObject item = new ResListItemObject(true, sectionExtra, 1, "选择的关联OBD",null);
        addItemToAdapter(adapter, item);
        // Formats the row as code(name) | dz, with any null part left out; for example, code "A1",
        // a null name and dz "3" give "A1() | 3".
        StringBuilder logicDuanInfo = new StringBuilder();
        if (extra.code != null) {
            logicDuanInfo.append(extra.code);
        }
        logicDuanInfo.append("(");
        if (extra.name != null) {
            logicDuanInfo.append(extra.name);
        }
        logicDuanInfo.append(")");
        logicDuanInfo.append(" | ");
        if (extra.dz != null) {
            logicDuanInfo.append(extra.dz);
        }
        ResListItemObject obdRow = new ResListItemObject(false, sectionExtra, 0, 1, logicDuanInfo.toString(),null);
        obdRow.setColor1(getResources().getColor(R.color.blue_bg_normal));


        addToAdapter(adapter, obdRow);

    }

    /**
     * Opens the port list for a tapped occupied or idle row, setting dzstate to "1" for the
     * occupied row and "2" otherwise. Which extras are sent depends on the change type, and a type
     * outside both groups below opens nothing.
     */
    @Override
    public void openPortList(ResListItemObject item, Class<?> targetActivity) {
        String lineLabel = item.getContent1().toString();
        ChangeResTypeEnum type = queryExtra.changeResType;
        // The port-line change and the EPON end-fiber, OBD-end and OBD-port flows pass on the
        // current dzId and dz together with glLyExtra; the three EPON types also pass
        // fiberEponChangeQXExtra.
        if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)
                || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)
                || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
                || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)) {
            Intent intent = new Intent(this, targetActivity);
            IGResChangeQueryExtra lineQueryExtra = buildQueryExtra(item);
            lineQueryExtra.changeResType = type;
            lineQueryExtra.dzId = this.queryExtra.dzId;
            lineQueryExtra.dz = this.queryExtra.dz;


            if (occupiedPortsLabel.equals(lineLabel)) {
                lineQueryExtra.dzstate = "1";
            } else {
                lineQueryExtra.dzstate = "2";
            }
            lineQueryExtra.changeResType = type;
            intent.putExtra(IGResChangeQueryExtra.EXTRA, lineQueryExtra);
            intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
            if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)
                    || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
                    || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)) {
                intent.putExtra(GResChangeFiberEponChangeQXExtra.TAG, fiberEponChangeQXExtra);
            }
            startActivity(intent);
        } else if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)
                || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER)
                || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)
                || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
            Intent intent = new Intent(this, targetActivity);
            IGResChangeQueryExtra lineQueryExtra = buildQueryExtra(item);
            lineQueryExtra.changeResType = type;
            if (occupiedPortsLabel.equals(lineLabel)) {
                lineQueryExtra.dzstate = "1";
            } else {
                lineQueryExtra.dzstate = "2";
            }
            intent.putExtra(IGResChangeQueryExtra.EXTRA, lineQueryExtra);
            // An occupied row opens at once. An idle row needs deviceInfo plus, depending on the
            // type, an OBD check or the stored OBD extra. A row with neither label starts nothing.
            if (lineLabel.equals(occupiedPortsLabel)) {
                startActivity(intent);

            } else if (lineLabel.equals(idlePortsLabel)) {
                if (deviceInfo == null) {
                    return;
                }
                if (type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD) || type.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)) {
                    // For the OBD-query types, the shown device must have the OBD spec id, or an
                    // error dialog appears instead of the list. An OBD device is passed on as the
                    // chosen OBD inside a new end-fiber extra.
                    if (!DevTypeEnum.OBD.getSpecId().equals(deviceInfo.getDevtype())) {
                        dismissDialog(progressDialog);
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = getString(R.string.err_not_obd_dev);
                        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                    } else {
                        GResChangeResAddOrChangeJumpDevExtra jumpDevExtra = buildJumpDevExtra(deviceInfo);
                        GResChangeResEponObd_EndFiberExtra gResChangeResEponObd_EndFiberExtra = new GResChangeResEponObd_EndFiberExtra();
                        gResChangeResEponObd_EndFiberExtra.queryObdExtra = jumpDevExtra;
                        intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, gResChangeResEponObd_EndFiberExtra);
                        startActivity(intent);
                    }
                } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER.equals(type)
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER.equals(queryExtra.changeResType)) {
                    // The AND_END_FIBER types forward the obdEndFiberExtra received at launch
                    // unchanged.
                    intent.putExtra(GResChangeResEponObd_EndFiberExtra.TAG, obdEndFiberExtra);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the port list for a tapped relate device. For front and back config, the extra
     * describes the shown device, glLyExtra gets the shown device as the A end and the tapped
     * device as the Z end, and the route goes along as JSON. onItemClick2 passes the field, so
     * these ends stay set on it afterwards. For delete-insert, the extra describes the tapped
     * device with dzstate "2". Other types open nothing.
     */
    public final void openPortList(GResDevEndGlDevInfoObject obj, GResGlLyExtra glLyExtra, Class<GResChangeResPortListActivity> clz) {
        ChangeResTypeEnum type = queryExtra.changeResType;
        if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG) {
            Intent intent = new Intent(this, clz);
            IGResChangeQueryExtra lineQueryExtra = buildQueryExtra(devResponse);
            lineQueryExtra.changeResType = type;
            intent.putExtra(IGResChangeQueryExtra.EXTRA, lineQueryExtra);
            if (glLyExtra != null) {
                glLyExtra.aDevId = devResponse.getI_devId();
                glLyExtra.aDevCode = devResponse.getCode();
                glLyExtra.zDevId = obj.getDevId();
                glLyExtra.zDevCode = obj.getCode();
                intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
            }
            if (confList != null) {
                intent.putExtra("FRONT_OR_BACK_CONF_LIST_EXTRA", new Gson().toJson(confList));
            }

            startActivity(intent);
        } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV == type) {
            Intent intent = new Intent(this, clz);
            IGResChangeQueryExtra lineQueryExtra = new IGResChangeQueryExtra();
            lineQueryExtra.devId = obj.getDevId();
            lineQueryExtra.devCode = obj.getCode();
            lineQueryExtra.dzstate = "2";
            lineQueryExtra.changeResType = type;
            intent.putExtra(IGResChangeQueryExtra.EXTRA, lineQueryExtra);
            if (glLyExtra != null) {
                intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
            }
            startActivity(intent);
        }
    }

    public final void queryObdDevice(IResGLOBDObject obdObject, ChangeResTypeEnum type) {
        // Describes the OBD for this activity: id0, bm and mc become id, code and name, dgflag is
        // "1" and devtype is the OBD spec id. Any open progress dialog is replaced, and the intent
        // is passed with a device-info request for id0 to mapNavigator.requestDeviceInfo.
        Intent intent = new Intent(this, YwDispatchDeviceDetailsActivity.class);
        IGResChangeQueryExtra lineQueryExtra = new IGResChangeQueryExtra();
        lineQueryExtra.changeResType = type;
        lineQueryExtra.devId = obdObject.getId0();
        lineQueryExtra.devCode = obdObject.getBm();
        lineQueryExtra.devName = obdObject.getMc();
        lineQueryExtra.dgflag = "1";
        lineQueryExtra.devtype = DevTypeEnum.OBD.getSpecId();

        intent.putExtra(IGResChangeQueryExtra.EXTRA, lineQueryExtra);
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.dialog_der), false);
        IResDeviceInfoRequestObject requestObject = new IResDeviceInfoRequestObject();
        requestObject.setDevid(obdObject.getId0());
        mapNavigator.requestDeviceInfo(this, progressDialog, intent, requestObject);
    }
}
