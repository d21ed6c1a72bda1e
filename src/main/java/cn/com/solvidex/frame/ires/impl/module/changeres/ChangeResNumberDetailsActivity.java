/*
 * Shows a circuit's original route and relation codes, lets the user build a changed route, and
 * submits that change. One of the static start methods opens the page; the parent loads
 * `response`, and bindItems checks grid authority and the service type. When a selection page
 * returns, onNewIntent switches pageMode, builds routeList from response.getCoderoute(), applies
 * the OBD, end-device or line changes, and appends a "new route" section to the adapter. The
 * confirm button in onClick checks the reason and builds the parameter maps, then calls
 * submitChange or submitLineChange. After a successful result, navigateAfterChange returns to the
 * page named by startFromType.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.request.AddSwLocationReq;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.response.IResChangeLineEndDevResponseObject;
import cn.com.solvidex.frame.entity.response.IResCodeRouteObject;
import cn.com.solvidex.frame.entity.response.IResEndDevByDevIdAndDzResponseObject;
import cn.com.solvidex.frame.entity.response.IResEndDevInfoObject;
import cn.com.solvidex.frame.entity.response.IResFinishChangeResResponseObject;
import cn.com.solvidex.frame.entity.response.IResWGInfoObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionGluCheckActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.FactoryInfoActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangeEndFiberLocalDevExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangedObdExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.SpeedInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChangeReasonCallback;
import unnamed.ContextMenuDialogs;
import unnamed.DeviceRouteLocator;
import unnamed.CommonUtils;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

/**
 * Reuses the parent's adapter, response, queryExtra, progressDialog, actionHelper and
 * mapNavigator. onClick and onBackPressed fall through to the parent only while pageMode is 1.
 */
public class ChangeResNumberDetailsActivity extends NumberDetailsActivity {

    // 端口更改
    public HashMap<String, String> changePortMap;
    /**
     * changePortList is parsed from the changePortJson extra and sent as the port parameter by
     * submitLineChange. When changePortMap is non-null, the line-change submit goes through
     * submitLineChange instead of submitChange, and showChangedPortInfo reads its oldPort, oldHl,
     * newPort and newHl keys.
     */
    public List<HashMap<String, Object>> changePortList;

    /**
     * Log tag used by the OBD-extra debug line in onNewIntent.
     */
    public final String tag5 = this.getClass().getSimpleName();

    /**
     * obdExtra is reassigned on every OBD-type intent. endFiberExtra and endDevResponse are
     * assigned only when their extra is present, so a value from an earlier intent stays in use if
     * a later intent lacks it.
     */
    public IResChangedObdExtra obdExtra = null;
    public IResChangeEndFiberLocalDevExtra endFiberExtra = null;
    public IResEndDevByDevIdAndDzResponseObject endDevResponse = null;

    // 新链路list
    public List<IResCodeRouteObject> routeList = null;

    /**
     * Holds the inflated reason drop-down and confirm button, added in initActionHelper.
     * setReasonOptions and loadReasonOptions make it visible.
     */
    public ViewGroup routeContainer = null;
    public BootstrapDropDown reasonDropDown = null;
    public BootstrapButton confirmButton = null;
    /**
     * The drop-down listener uses the clicked id as an index into this array, so it must match the
     * data last passed to setDropdownData. Each change type swaps in its own resource array.
     */
    public String[] reasonOptions = null;
    /**
     * Mode 1 keeps the parent's click and back handling. Modes 2 and 3 route back presses and the
     * back view through confirmExit, and the confirm button triggers a submit. onNewIntent sets 2
     * (3 for a line change), and deleteRouteNodes sets 3.
     */
    public int pageMode = 1; // 1为查询页模式2为修改树模式3为通过新网络树修改模式

    /**
     * Written as NODENAME by getRouteParams. appendRouteSubmitItems uses the same text as
     * literals.
     */
    public String newTag = "NEW";
    public String oldTag = "OLD";

    /**
     * Set only after submitLineChange reports success. confirmExit then finishes at once instead
     * of asking whether to discard.
     */
    public boolean changeCompleted = false;

    // 此网格编码为此资源所在网格集合
    public List<String> gridCodes = null;

    /**
     * 启动来源，决定更改完成后跳转的页面
     */
    public int startFromType = IGResChangeQueryExtra.START_FROM_DEFAULT;

    /**
     * Builds the fiber-change payload in a fixed order: the base map first, then every original
     * node tagged OLD, then every routeList node tagged NEW. Nodes flagged deleted are included
     * too, because isDeleted is not checked here. Both UPPORT and DOWNPORT are filled from the
     * node's dzid. When routeList is null, only the base map and the original nodes are sent.
     */
    public final List<HashMap<String, Object>> getRouteParams() {
        List<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> base = buildBaseParams();
        params.add(base);
        //原链路
        List<IResCodeRouteObject> oldRoute = response.getCoderoute();
        // A null or empty original route adds no OLD items; the NEW items still follow.
        if (oldRoute != null && oldRoute.size() > 0) {
            int size = oldRoute.size();
            // SEQ counts down, so the first node gets the highest number: a 3-node route yields
            // SEQ "2", "1", "0" in list order. The NEW nodes restart the count from their own
            // size.
            int seq = size - 1;
            for (int i = 0; i < size; i++) {
                IResCodeRouteObject route = oldRoute.get(i);
                HashMap<String, Object> paramItem = buildRouteParamItem(seq, route.getDzid(), route.getDevid(),
                        route.getDz(), route.getDzid(), route.getBm(), oldTag);
                params.add(paramItem);
                seq--;
            }
        }
        //新链路
        if (routeList != null && routeList.size() > 0) {
            int size = routeList.size();
            int seq = size - 1;
            for (int i = 0; i < size; i++) {
                IResCodeRouteObject route = routeList.get(i);
                HashMap<String, Object> paramItem = buildRouteParamItem(seq, route.getDzid(), route.getDevid(),
                        route.getDz(), route.getDzid(), route.getBm(), newTag);
                params.add(paramItem);
                seq--;
            }
        }
        return params;
    }

    /**
     * Every value except CHANGEREASON is replaced by "" when null, so each key is always present.
     * Requires response to be loaded and reasonDropDown to be inflated by initActionHelper.
     * ACCESSCODE comes from getCode here, while the line-change branch in onClick sends getSncode
     * under that key.
     */
    public final HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> base = new HashMap<>();
        base.put("AREACODE", getUserInfo().getAreaCode() != null ? getUserInfo().getAreaCode() : "");
        base.put("PRODINSCODE", response.getProdincode() != null ? response.getProdincode() : "");
        base.put("ACCESSCODE", response.getCode() != null ? response.getCode() : "");
        base.put("CHANGEREASON", reasonDropDown.getText().toString() != null ? reasonDropDown.getText().toString() : "");
        base.put("OLDGRBM", response.getSngrbm() != null ? response.getSngrbm() : "");
        base.put("CODE", response.getSncode() != null ? response.getSncode() : "");
        base.put("ARCHIVEFLAG", "0");
        base.put("LOGINNAME", getUserInfo().getLoginName() != null ? getUserInfo().getLoginName() : "");
        base.put("LOGINCODE", getUserInfo().getLoginCode() != null ? getUserInfo().getLoginCode() : "");
        base.put("PHONE", getUserInfo().getPhone() != null ? getUserInfo().getPhone() : "");
        return base;
    }

    /**
     * 链路节点参数，键与 appendRouteSubmitItems 的提交项一致
     */
    public final HashMap<String, Object> buildRouteParamItem(int seq, String upPort, String devId, String dz,
            String downPort, String devBm, String nodeName) {
        // SEQ is stored as a string. The other values are put exactly as passed, nulls included.
        HashMap<String, Object> item = new HashMap<>();
        item.put("SEQ", String.valueOf(seq));
        item.put("UPPORT", upPort);
        item.put("DEVID", devId);
        item.put("DZ", dz);
        item.put("DOWNPORT", downPort);
        item.put("DEVBM", devBm);
        item.put("NODENAME", nodeName);
        return item;
    }

    /**
     * Returns the node just before the first OBD in the original route, but only if that node is
     * ODF, MODF or GJ; otherwise it returns null. Example: [ODF, OBD, ONU] gives the ODF, [OBD,
     * ONU] gives null because the OBD is at index 0, and a route with no OBD gives null.
     * handleRouteAction passes the result's id and type to the end-fiber query page.
     */
    public final IResCodeRouteObject findObdParentRoute() {
        List<IResCodeRouteObject> route = response.getCoderoute();
        if (route == null || route.size() < 1) {
            return null;
        }
        int size = route.size();
        int parentIdx = -1;
        for (int i = 0; i < size; i++) {
            IResCodeRouteObject item = route.get(i);
            if (item.getLx().equals(DevTypeEnum.OBD.getSpecId())) {
                parentIdx = i;
                break;
            }
        }
        // Index 0 has no predecessor, so both "not found" and "first node" end here.
        if (parentIdx == -1 || parentIdx == 0) {
            return null;
        }
        // 取parentIdx对应route的前一个route
        try {
            IResCodeRouteObject parentRoute = route.get(parentIdx - 1);
            String lx = parentRoute.getLx();
            if (lx.equals(DevTypeEnum.ODF.getSpecId())
                    || lx.equals(DevTypeEnum.MODF.getSpecId())
                    || lx.equals(DevTypeEnum.GJ.getSpecId())) {
                return parentRoute;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the device for the location request from routeList, which must be non-null. It finds
     * the first ONU and takes the node after it, or the node before it when the ONU is last.
     * Example: [OBD, ONU, GF] uses index 2; [OBD, ONU] uses index 0. A lone ONU decrements onuIdx
     * to -1 and keeps the ONU itself. With no ONU, devid and bm stay "".
     */
    public final AddSwLocationReq buildLocationRequest() {
        String sncode = response.getSncode();
        int size = routeList.size();
        int onuIdx = -1;
        for (int i = 0; i < size; i++) {
            IResCodeRouteObject item = routeList.get(i);
            if (item.getLx().equals(DevTypeEnum.ONU.getSpecId())) {
                onuIdx = i;
                break;
            }
        }
        String devid = "";
        String bm = "";
        if (onuIdx != -1) {
            IResCodeRouteObject onuRoute = routeList.get(onuIdx);
            // Preferring the following node means the node after the ONU wins whenever one exists;
            // the preceding node is used only as a fallback.
            if ((onuIdx + 1) < size) {
                onuRoute = routeList.get(onuIdx + 1);
            } else {
                onuIdx--;
                if (onuIdx >= 0) {
                    onuRoute = routeList.get(onuIdx);
                }
            }
            devid = onuRoute.getDevid();
            bm = onuRoute.getBm();
        }
        return DeviceRouteLocator.buildSwLocationReq(sncode, devid, bm, "");
    }

    /**
     * Only runs when the stored code has an '@' followed by text. The text after the first '@'
     * becomes the code for the detail page, for example "A@B1" gives "B1". The page is opened and
     * this activity finishes, so back does not return here.
     */
    public final void openGluDetail() {
        String sngrbm = response.getSngrbm();
        if (TextUtils.isEmpty(sngrbm) || !sngrbm.contains("@")) {
            return;
        }
        sngrbm = sngrbm.substring(sngrbm.indexOf("@") + 1);
        if (TextUtils.isEmpty(sngrbm)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, GResChangeResGluDetailActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.gluCode = sngrbm;
        extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU_DETAIL;
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the general reason list and rebuilds the adapter from the original route.
     * showRouteItemMenu calls this before deleteRouteNodes, so the appended new-route section
     * lands on a freshly rebuilt list rather than on top of an older one.
     */
    public final void loadReasonOptions() {
        reasonOptions = getResources().getStringArray(R.array.array_change_res_reasons);
        setReasonOptions(reasonOptions);
        routeContainer.setVisibility(View.VISIBLE);
        buildRouteTree();
    }

    /**
     * Chooses the return target from the launch source. The default path reuses an existing
     * ChangeResActivity with SINGLE_TOP plus CLEAR_TOP, which clears the activities above it in
     * the task. This method never calls finish itself.
     */
    public void navigateAfterChange() {
        if (IGResChangeQueryExtra.START_FROM_ODM_PORT_LIST == startFromType) {
            OdmPortListActivity.start(this);
        } else if (IGResChangeQueryExtra.START_FROM_INSPECTION == startFromType) {
            InspectionGluCheckActivity.launchFiberCodeBack(this);
        } else {
            // 其他情况 回到资源变更页面
            Intent intent = new Intent();
            intent.setClass(this, ChangeResActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Clears the adapter and lists the relation codes, then a header and one row per original
     * node. Each row's span is its index in response.getCoderoute() and its note is the device id.
     * onItemClick2 and openRouteDevice read that index back to locate the node. Any exception is
     * printed, and the rows added so far stay in place.
     */
    public final void buildRouteTree() {
        try {
            adapter.clear();

            ResListItemObject lc = new ResListItemObject(true, TYPE_RELA_CODE, 1, "关联号码", null);
            addItemToAdapter(adapter, lc);

            addSelectItems(adapter, TYPE_RELA_CODE, 1, response.getRelacode());

            lc = new ResListItemObject(true, TYPE_ROUTE, 1, "原链路节点", null);
            addItemToAdapter(adapter, lc);

            List<IResCodeRouteObject> route = response.getCoderoute();
            if (route != null && route.size() > 0) {
                int size = route.size();
                for (int i = 0; i < size; i++) {
                    ResListItemObject lc0 = new ResListItemObject(false, TYPE_ROUTE, i, 1, route.get(i).getRouteinfo(), null);
                    lc0.setNote(route.get(i).getDevid());
                    addToAdapter(adapter, lc0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a list index, taken from the row span, not a device id. It marks that node
     * and both neighbours deleted, so it needs 1 ≤ index ≤ size − 2, or List.get throws. Example:
     * index 1 on a 3-node route marks nodes 0, 1 and 2. routeList is copied from the original
     * route only when it is still null.
     */
    public void deleteRouteNodes(int devid) {
        if (routeList == null) {
            try {
                routeList = CommonUtils.deepCopyList(response.getCoderoute());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        routeList.get(devid).setDeleted(true);
        routeList.get(devid - 1).setDeleted(true);
        routeList.get(devid + 1).setDeleted(true);

        // Mode 3 makes onClick treat the confirm button as a submit, and makes back ask before
        // leaving.
        pageMode = 3;
        refreshNewRouteList();
    }

    /**
     * Cannot be dismissed by touching outside or pressing back. Confirming always leaves through
     * navigateAfterChange. Both submit paths use it to report success.
     */
    public final void showMessageDialog6(String message) {
        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                navigateAfterChange();
            }
        });
    }

    /**
     * Queries the label for a grid, sending GRID only when a non-empty code is given, with no
     * progress display. A status of 1 with a map result shows ALIAS, or an empty label when that
     * key is absent. Any other status shows the "label is empty" message, and the separate error
     * callback shows a retry toast.
     */
    public final void queryAlias(String lineGridCode) {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "11");
        loader.addFormParam("ACTION", "144");
        if (!TextUtils.isEmpty(lineGridCode)) {
            loader.addFormParam("GRID", lineGridCode);
        }

        loader.loadWithConfig(config,
                (object1, error1) -> {
                    if (error1 == 1) {
                        if (object1 != null && object1 instanceof HashMap) {
                            HashMap map = (HashMap) object1;
                            if (map != null) {
                                String label = "";
                                if (map.get("ALIAS") != null) {
                                    label = map.get("ALIAS").toString();
                                }
                                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                options.message = "预制标签为：" + label;
                                DialogFactoryUtil.showTwoButtonDialog(ChangeResNumberDetailsActivity.this,
                                        options, (DialogFactoryUtil.ConfirmListener) null);
                            }
                        }
                    } else {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "预制标签为空";
                        DialogFactoryUtil.showTwoButtonDialog(ChangeResNumberDetailsActivity.this,
                                options, (DialogFactoryUtil.ConfirmListener) null);
                    }
                },
                error -> showToast(getString(R.string.submit_failed_try_again_later)));
    }

    /**
     * Outside query mode, back never leaves directly; confirmExit decides.
     */
    @Override
    public void onBackPressed() {
        if (pageMode == 1) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    /**
     * In mode 1 every click goes to the parent. Otherwise the back view asks to exit, and the
     * confirm button validates the reason and then picks the payload shape from
     * queryExtra.changeResType.
     */
    @Override
    public void onClick(View v) {
        if (pageMode == 1) {
            super.onClick(v);
        } else if (v.equals(backView)) {
            // 退出
            confirmExit();
        } else if (v.equals(confirmButton)) {
            // 提交
            String reasonText = reasonDropDown.getText().toString();
            // The placeholder set in initActionHelper counts as "no reason chosen". The same text
            // must be used in both places, or an untouched drop-down would pass this check.
            if (TextUtils.isEmpty(reasonText) || reasonText.equals("请选择更改原因")) {
                // Any open progress dialog is closed first, and the reminder is stored in
                // progressDialog so the next dismissDialog call closes it.
                dismissDialog(progressDialog);
                final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = "请选择更改原因";
                progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, options,
                        new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // do nothing
                            }
                        });
            } else {
                // Fiber-type changes use the flat OLD/NEW list from getRouteParams. Any other
                // type, such as CHANGE_LINE_TYPE, falls to the line-change branch below.
                if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEL_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    // OBD_DZ, END_FIBER and OBD_DZ_AND_END_FIBER are sent as type "1". OBD,
                    // OBD_AND_END_FIBER, DEL_END_FIBER, DEVICE_OBD and DEVICE_OBD_AND_END_FIBER
                    // are sent as "2". handleSubmitResult treats both types the same way.
                    List<HashMap<String, Object>> params = getRouteParams();
                    if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ ||
                            queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER ||
                            queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER) {
                        // 端口改配以及终端设备 处理
                        submitChange(params, "1");
                    } else {
                        submitChange(params, "2");
                    }
                } else {
                    // The line-change payload starts with a header map. Its values are not
                    // null-guarded except PHONE, and ACCESSCODE and CODE both carry getSncode
                    // while GLCODE carries getCode.
                    List<HashMap<String, Object>> list = new ArrayList<>();

                    HashMap<String, Object> cc = new HashMap<>();
                    cc.put("AREACODE", getUserInfo().getAreaCode());
                    cc.put("PRODINSCODE", response.getProdincode());
                    cc.put("ACCESSCODE", response.getSncode());
                    cc.put("CHANGEREASON", reasonDropDown.getText().toString());
                    cc.put("USERVERSION", "USER_MAINTENANCE");
                    cc.put("ARCHIVEFLAG", "0");
                    cc.put("LOGINCODE", getUserInfo().getLoginCode());
                    cc.put("GLCODE", response.getCode());

                    cc.put("CODE", response.getSncode());

                    cc.put("PHONE", getUserInfo().getPhone() == null ? "" : getUserInfo().getPhone());

                    // The header goes first, then the NEW entries, then the OLD entries.
                    list.add(cc);

                    // 新链路
                    appendRouteSubmitItems(1, list);
                    // 原链路
                    appendRouteSubmitItems(0, list);

                    // A recorded port change is sent together with the line change in one request.
                    // Otherwise submitChange sends the line payload as type "3".
                    if (changePortMap != null) {
                        dismissDialog(progressDialog);
                        progressDialog = DialogFactoryUtil.showTextDialog(this,
                                getString(R.string.submit_now), false);
                        submitLineChange(list, changePortList);
                    } else {
                        submitChange(list, "3");
                    }
                }
            }
        }
    }

    /**
     * Emits submit entries for either the original route (type 0, NODENAME "OLD") or routeList
     * (any other type, "NEW"). The shape is decided from the original route even when emitting
     * routeList. Any exception, such as a short list or a null routeList, is printed, and the
     * entries already added stay in list.
     */
    public void appendRouteSubmitItems(int type, List<HashMap<String, Object>> list) {
        // type 0 旧链路 1 新链路
        try {
            List<IResCodeRouteObject> route = null;
            String nodename = ""; // 节点类型
            if (type == 0) {
                route = response.getCoderoute();
                nodename = "OLD";
            } else {
                route = routeList;
                nodename = "NEW";
            }

            // size and the DP…MDF test always come from the original route, so both calls take the
            // same branch.
            int size = response.getCoderoute().size();
            int onuIndex = 0;
            int obdIndex;

            // A standalone 3-node route starting with DP and ending with MDF sends two entries:
            // SEQ "2" from node 0 with its port as UPPORT, and SEQ "0" from node 2 with its port
            // as DOWNPORT. The middle node is never sent. Either entry is skipped when its node is
            // flagged deleted.
            if (size == 3 && response.getCoderoute().get(0).getLx().equals(DevTypeEnum.DP.getSpecId()) && response.getCoderoute().get(2).getLx().equals(DevTypeEnum.MDF.getSpecId())) {
                if (!route.get(0).isDeleted()) {
                    IResCodeRouteObject lc1 = route.get(0);
                    HashMap<String, Object> cc = new HashMap<String, Object>();
                    cc.put("SEQ", "2");
                    cc.put("UPPORT", lc1.getDzid());
                    cc.put("DEVID", lc1.getDevid());
                    cc.put("DZ", lc1.getDz());
                    cc.put("DEVBM", lc1.getBm());
                    cc.put("NODENAME", nodename);
                    list.add(cc);
                }

                if (!route.get(2).isDeleted()) {
                    IResCodeRouteObject lc3 = route.get(2);

                    HashMap<String, Object> cc = new HashMap<String, Object>();
                    cc.put("SEQ", "0");
                    cc.put("DEVID", lc3.getDevid());
                    cc.put("DZ", lc3.getDz());
                    cc.put("DOWNPORT", lc3.getDzid());
                    cc.put("DEVBM", lc3.getBm());
                    cc.put("NODENAME", nodename);
                    list.add(cc);
                }
            } else {
                // When the route starts with DP, node 0 goes out as SEQ "5" unless it is deleted.
                // The SEQ "3" entry then uses node 2, and the SEQ "0" entry uses node 5 only when
                // the route has exactly 6 nodes.
                if (route.get(0).getLx().equals(DevTypeEnum.DP.getSpecId())) {
                    if (!route.get(0).isDeleted()) {
                        HashMap<String, Object> cc = new HashMap<String, Object>();
                        cc.put("SEQ", "5");
                        cc.put("UPPORT", route.get(0).getDzid());
                        cc.put("DEVID", route.get(0).getDevid());
                        cc.put("DZ", route.get(0).getDz());
                        cc.put("DEVBM", route.get(0).getBm());
                        cc.put("NODENAME", nodename);
                        list.add(cc);
                    }
                    // Example: a 6-node route [DP, x, CCP, CCP, y, MDF] from loadRouteFromIntent
                    // gives SEQ "5" from node 0, SEQ "3" from node 2 with UPPORT taken from node
                    // 3, and SEQ "0" from node 5.
                    if (route.size() == 6) {
                        obdIndex = 5;
                    } else {
                        obdIndex = -1;
                    }

                    onuIndex = 2;
                } else {
                    // Otherwise SEQ "3" comes from node 0 (onuIndex keeps its initial 0) and SEQ
                    // "0" from node 2.
                    obdIndex = 2;
                }

                // The SEQ "3" entry is added even when its node is flagged deleted, unlike the SEQ
                // "5" and SEQ "0" entries.
                HashMap<String, Object> cc = new HashMap<String, Object>();
                cc.put("SEQ", "3");

                // With onuIndex 2, UPPORT is the next node's port and is omitted when there is no
                // next node. With onuIndex 0, UPPORT is node 0's own port.
                if (onuIndex == 2) {
                    if (route.size() > onuIndex + 1) {
                        cc.put("UPPORT", route.get(onuIndex + 1).getDzid());
                    }
                } else {
                    cc.put("UPPORT", route.get(onuIndex).getDzid());
                }

                cc.put("DEVID", route.get(onuIndex).getDevid());
                cc.put("DZ", route.get(onuIndex).getDz());

                // DOWNPORT is set only in the DP-first shape, where it is node 2's own port.
                if (onuIndex == 2) {
                    cc.put("DOWNPORT", route.get(onuIndex).getDzid());
                }

                cc.put("DEVBM", route.get(onuIndex).getBm());
                cc.put("NODENAME", nodename);
                list.add(cc);

                // obdIndex is -1 only in the DP-first shape without exactly 6 nodes; in that case
                // no SEQ "0" entry is sent.
                if (obdIndex > -1) {
                    if (!route.get(obdIndex).isDeleted()) {
                        HashMap<String, Object> obdCc = new HashMap<String, Object>();
                        obdCc.put("SEQ", "0");
                        obdCc.put("DEVID", route.get(obdIndex).getDevid());
                        obdCc.put("DZ", route.get(obdIndex).getDz());
                        obdCc.put("DOWNPORT", route.get(obdIndex).getDzid());
                        obdCc.put("DEVBM", route.get(obdIndex).getBm());
                        obdCc.put("NODENAME", nodename);
                        list.add(obdCc);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called when a selection page returns here with its results. Control leaves query mode first,
     * then rebuilds the list for the change type carried by the new queryExtra. Port-change
     * details in the extras are appended afterwards, regardless of type.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set before the null check, so back and the back view ask before leaving even when there
        // is no route data.
        pageMode = 2;

        // Without route data nothing can be rebuilt, so the extras are ignored.
        if (response == null) {
            return;
        }

        // queryExtra is replaced only when the intent carries one; otherwise the previous value
        // drives the rest of the method.
        if (intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY) != null) {
            queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);

            // Lists every fiber type except DEL_END_FIBER, which switchToDelEndFiberMode builds
            // separately.
            if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                // The adapter is cleared and rebuilt with the relation-code and original-route
                // sections, so repeated returns do not stack old sections.
                adapter.clear();
                addRelaCodeItems("关联号码");
                addRouteItems("原链路节点");

                pageMode = 2;
                // OBD-related types share one reason array, and END_FIBER, OBD_DZ and
                // OBD_DZ_AND_END_FIBER each get their own. No other type reaches this block.
                if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    reasonOptions = getResources().getStringArray(R.array.array_change_res_fiber_reason_device_obd);
                } else if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER) {
                    reasonOptions = getResources().getStringArray(R.array.array_change_end_fiber_reason);
                } else if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ) {
                    reasonOptions = getResources().getStringArray(R.array.array_change_res_fiber_reason_obd_dz);
                } else if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER) {
                    reasonOptions = getResources().getStringArray(R.array.array_change_res_fiber_reason_obd_dz_end_fiber);
                }

                setReasonOptions(reasonOptions);
                // routeList starts from the original route each time. If the copy throws, the
                // method returns with only the header sections shown and skips the port-change
                // part.
                try {
                    routeList = CommonUtils.deepCopyList(response.getCoderoute());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Covers OBD_DZ as well, so a port-only OBD change also rewrites the OBD nodes'
                // port fields.
                if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    //obd 更改
                    obdExtra = (IResChangedObdExtra) intent.getSerializableExtra(IResChangedObdExtra.EXTRA_KEY);
                    // Expects the OBD extra to be present in the intent for these types, since
                    // toString is called on it directly.
                    Log.d(tag5, CommonUtils.currentCodeLocation()
                            + " mObdExtra " + obdExtra.toString()
                    );

                    applyObdChange(routeList, obdExtra, queryExtra.changeResType);
                }

                // 加入终端设备逻辑
                if ((queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER) ||
                        queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    if (intent.getSerializableExtra(IResChangeEndFiberLocalDevExtra.EXTRA_KEY) != null) {
                        endFiberExtra =
                                (IResChangeEndFiberLocalDevExtra) intent.getSerializableExtra(
                                        IResChangeEndFiberLocalDevExtra.EXTRA_KEY);
                    }
                    // The end-device response arrives as a JSON string and is parsed with Gson
                    // into the response type.
                    if (intent.getStringExtra("END_DEV_RESPONSE_EXTRA") != null) {
                        endDevResponse = new Gson()
                                .fromJson(intent.getStringExtra("END_DEV_RESPONSE_EXTRA"),
                                        IResEndDevByDevIdAndDzResponseObject.class);
                    }

                    applyEndDevChange(routeList, endDevResponse, endFiberExtra, queryExtra.changeResType);
                }

                // Appends the "new route" section after the original route; the notify call below
                // refreshes the list.
                showRouteList(routeList);

                adapter.notifyDataSetChanged();
            }

            // Line changes start from the original tree. loadRouteFromIntent then splices in the
            // cross-connect results and appends the new route. A port change saved earlier is
            // shown again, because buildRouteTree cleared it.
            if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_LINE_TYPE) {
                pageMode = 3;
                reasonOptions = getResources().getStringArray(R.array.array_change_res_reasons);
                setReasonOptions(reasonOptions);

                buildRouteTree();
                loadRouteFromIntent(intent);

                if (changePortMap != null) {
                    showChangedPortInfo();
                }
            }
        }

        // 端口修改详情
        if (intent.getExtras().get("changePort") != null) {
            // showChangedPortInfo appends five rows (a header plus four values). The loop runs for
            // i = 1..5, removing the last five rows, so an older port block is dropped before the
            // new one is added. This assumes those five rows are still at the end of the adapter.
            if (changePortMap != null) {
                for (int i = 1; i < 6; i++) {
                    adapter.removeAt(adapter.getCount() - 1);
                }

            }
            // The map comes back from the extras as an untyped object and is cast here. The JSON
            // list is parsed separately, and Gson returns null for a missing changePortJson
            // string.
            changePortMap = (HashMap<String, String>) intent.getExtras().get("changePort");
            changePortList = new Gson()
                    .fromJson(intent.getStringExtra("changePortJson"),
                            new TypeToken<List<HashMap<String, String>>>() {
                            }.getType());
            showChangedPortInfo();
        }
    }

    /**
     * Builds routeList for a line change from queryExtra.pxResult and queryExtra.zgResult. Each
     * result fills a three-node group: an outer node, a middle node filled from dlbm/dlid, and a
     * cross-connect node. Existing groups are overwritten in place and missing ones are inserted.
     * It finishes by appending the new route with refreshNewRouteList, and any exception is
     * printed.
     */
    public final void loadRouteFromIntent(Intent intent) {
        try {
            routeList = CommonUtils.deepCopyList(response.getCoderoute());

            // Standalone DP…MDF route: only zgResult is used. Node 0 gets the CUR side, node 2 the
            // OPS side, and node 1 takes the middle fields, with its port from seq rather than dz.
            // The method then returns without the six-node checks below.
            if (response.getCoderoute().size() == 3 && response.getCoderoute().get(0).getLx().equals(DevTypeEnum.DP.getSpecId()) && response.getCoderoute().get(2).getLx().equals(DevTypeEnum.MDF.getSpecId())) {
                IResCodeRouteObject rc1 = routeList.get(0);
                IResCodeRouteObject rc2 = routeList.get(1);
                IResCodeRouteObject rc3 = routeList.get(2);

                IResChangeLineEndDevResponseObject curResponse = queryExtra.zgResult; // 本端
                if (curResponse != null) {
                    fillRouteFromLineResult(rc1, curResponse, "CUR");
                    fillRouteFromLineResult(rc3, curResponse, "OPS");

                    rc2.setBm(curResponse.dlbm);
                    rc2.setDevid(curResponse.dlid);
                    rc2.setDz(curResponse.seq);
                    rc2.setRouteinfo(rc2.getBm() + "|" + rc2.getDz());
                }

                refreshNewRouteList();
                return;
            }

            // The DP group. If routeList already starts with DP, its first three nodes are
            // rewritten. Otherwise a new DP, middle, CCP triple is built and inserted at the
            // front.
            if (queryExtra.pxResult != null) {
                IResCodeRouteObject rc1, rc2, rc3;

                if (routeList.get(0).getLx().equals(DevTypeEnum.DP.getSpecId())) {
                    rc1 = routeList.get(0);
                    rc2 = routeList.get(1);
                    rc3 = routeList.get(2);
                } else {
                    rc1 = new IResCodeRouteObject();
                    rc2 = new IResCodeRouteObject();
                    rc3 = new IResCodeRouteObject();
                    rc1.setLx(DevTypeEnum.DP.getSpecId());
                    rc3.setLx(DevTypeEnum.CCP.getSpecId());
                }

                IResChangeLineEndDevResponseObject curResponse = queryExtra.pxResult; // 本端
                // For this group the outer DP node takes the OPS side and the CCP node takes the
                // CUR side.
                fillRouteFromLineResult(rc1, curResponse, "OPS");

                rc2.setBm(curResponse.dlbm);
                rc2.setDevid(curResponse.dlid);
                rc2.setDz(curResponse.dz);
                rc2.setRouteinfo(rc2.getBm() + "|" + rc2.getDz());

                fillRouteFromLineResult(rc3, curResponse, "CUR");

                // fillRouteFromLineResult never changes the type, so this test still sees the
                // state before insertion. When the existing DP group was reused, it is not
                // inserted a second time.
                if (!routeList.get(0).getLx().equals(DevTypeEnum.DP.getSpecId())) {
                    routeList.add(0, rc1);
                    routeList.add(1, rc2);
                    routeList.add(2, rc3);
                }
            }

            // The MDF group. If routeList already ends with MDF, its last three nodes are
            // rewritten. Otherwise a CCP, middle, MDF triple is created.
            if (queryExtra.zgResult != null) {
                IResCodeRouteObject rc1, rc2, rc3;
                if (routeList.get(routeList.size() - 1).getLx().equals(DevTypeEnum.MDF.getSpecId())) {
                    rc1 = routeList.get(routeList.size() - 3);
                    rc2 = routeList.get(routeList.size() - 2);
                    rc3 = routeList.get(routeList.size() - 1);
                } else {
                    rc1 = new IResCodeRouteObject();
                    rc2 = new IResCodeRouteObject();
                    rc3 = new IResCodeRouteObject();

                    rc1.setLx(DevTypeEnum.CCP.getSpecId());
                    rc3.setLx(DevTypeEnum.MDF.getSpecId());
                }
                IResChangeLineEndDevResponseObject curResponse = queryExtra.zgResult; // 本端
                // The mirror of the DP group: the MDF end takes the OPS side and the CCP node
                // takes the CUR side.
                fillRouteFromLineResult(rc3, curResponse, "OPS");
                rc2.setBm(curResponse.dlbm);
                rc2.setDevid(curResponse.dlid);
                rc2.setDz(curResponse.dz);
                rc2.setRouteinfo(rc2.getBm() + "|" + rc2.getDz());

                fillRouteFromLineResult(rc1, curResponse, "CUR");

                if (!routeList.get(routeList.size() - 1).getLx().equals(DevTypeEnum.MDF.getSpecId())) {
                    // New nodes go to indices 3–5, right after the DP group at 0–2. List.add needs
                    // at least three nodes already present, or it throws into the catch below.
                    routeList.add(3, rc1);
                    routeList.add(4, rc2);
                    routeList.add(5, rc3);
                }
            }

            // 两段链路交接设备不同时，标记与原交接设备相同的一段为已删除
            if (routeList.size() == 6 && !routeList.get(2).getBm().equals(routeList.get(3).getBm())) {
                // When a 6-node route has differing cross-connect codes at nodes 2 and 3, the half
                // whose cross-connect matches the original CCP is flagged deleted. The loop keeps
                // the last CCP in the original route. Example: original CCP code "X", node 2 "X",
                // node 3 "Y" flags nodes 0–2, so only the new half is shown and sent.
                IResCodeRouteObject rc1 = null;
                for (IResCodeRouteObject lc4 : response.getCoderoute()) {
                    if (lc4.getLx().equals(DevTypeEnum.CCP.getSpecId())) {
                        rc1 = lc4;
                    }
                }

                if (rc1 != null) {
                    if (routeList.get(2).getBm().equals(rc1.getBm())) {
                        routeList.get(0).setDeleted(true);
                        routeList.get(1).setDeleted(true);
                        routeList.get(2).setDeleted(true);
                    }

                    if (routeList.get(3).getBm().equals(rc1.getBm())) {
                        routeList.get(3).setDeleted(true);
                        routeList.get(4).setDeleted(true);
                        routeList.get(5).setDeleted(true);
                    }
                }
            }

            // Appends the new route to the list that buildRouteTree rebuilt before this call.
            refreshNewRouteList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * END_FIBER edits routeList in place and needs both the local-device extra and the response;
     * if either is missing, nothing changes. The three combined end-fiber types always go to
     * insertEndDevRoutes instead. Any other type leaves the list untouched, and exceptions are
     * printed.
     */
    public final void applyEndDevChange(List<IResCodeRouteObject> routeList,
                                   IResEndDevByDevIdAndDzResponseObject response, IResChangeEndFiberLocalDevExtra mEndFiberExtra,
                                   ChangeResTypeEnum changeResTypeEnum) {
        if (routeList != null) {
            try {
                int size = routeList.size();
                if (changeResTypeEnum == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER) {
                    //改变了终端设备
                    if (mEndFiberExtra != null && response != null) {
                        String mOriDeviceId = mEndFiberExtra.devid;
                        boolean hasOriDeviceItem = false;
                        for (int i = 0; i < size; i++) {
                            IResCodeRouteObject item = routeList.get(i);
                            // Finds the node for the original end device by id and refills it from
                            // the extra. The id is unchanged, so only the code, name and port text
                            // are updated.
                            if (item.getDevid().equals(mOriDeviceId)) {
                                fillRouteObject(item, mEndFiberExtra.devid, mEndFiberExtra.devCode,
                                        mEndFiberExtra.devName, mEndFiberExtra.dz, mEndFiberExtra.dzId);
                                hasOriDeviceItem = true;
                                break;
                            }
                        }

                        // Found: the second pass looks for the response's device and updates one
                        // neighbour of it. Not found: the original end device was an ONU or OBD,
                        // so the tail is rebuilt by insertEndDevRoutes.
                        if (hasOriDeviceItem) {
                            String mNewDeviceId = response.getDevid();
                            for (int i = 0; i < size; i++) {
                                IResCodeRouteObject item = routeList.get(i);
                                if (item.getDevid().equals(mNewDeviceId)) {
                                    // 终端设备的前一个可能是obd 设备也可能是onu设备
                                    IResCodeRouteObject endDevRouteItem = null;
                                    // If the node before the match is an ONU, the node after the
                                    // match is updated. Otherwise the node before is used, and a
                                    // match at index 0 uses the node after. Example: [OBD, X, Y]
                                    // with a match on Y updates X.
                                    if (i > 0) {
                                        int mPreRouteIndex = i - 1;
                                        IResCodeRouteObject mPreRouteItem = routeList.get(mPreRouteIndex);
                                        if (mPreRouteItem != null && DevTypeEnum.ONU.getSpecId().equals(mPreRouteItem.getLx())) {
                                            //onu之后的 终端设备
                                            int mNextRouteIndex = i + 1;
                                            if (mNextRouteIndex < size) {
                                                endDevRouteItem = routeList.get(mNextRouteIndex);
                                            }
                                        } else {
                                            endDevRouteItem = routeList.get(mPreRouteIndex);
                                        }
                                    } else {
                                        int mNextRouteIndex = i + 1;
                                        if (mNextRouteIndex < size) {
                                            endDevRouteItem = routeList.get(mNextRouteIndex);
                                        }
                                    }
                                    // The update stops when there is no suitable neighbour, or
                                    // when the neighbour is itself an OBD or ONU. Example: [OBD,
                                    // X, Y] with a match on X picks the OBD and changes nothing.
                                    if (endDevRouteItem == null) {
                                        break;
                                    } else {
                                        String mItemBusinessRole = endDevRouteItem.getLx();
                                        if (DevTypeEnum.OBD.getSpecId().equals(mItemBusinessRole) ||
                                                DevTypeEnum.ONU.getSpecId().equals(mItemBusinessRole)) {
                                            break;
                                        }
                                    }
                                    // 找到终端
                                    List<IResEndDevInfoObject> mDevList = response.getDev();
                                    // Only the first device in the response list is used. An empty
                                    // list leaves the route as it is.
                                    if (mDevList == null || mDevList.size() <= 0) {
                                        break;
                                    }

                                    IResEndDevInfoObject mDeviceItem = mDevList.get(0);
                                    fillRouteObject(endDevRouteItem, mDeviceItem.getDevice_id(),
                                            mDeviceItem.getCode(), null,
                                            mDeviceItem.getDz(), mDeviceItem.getDzid());
                                    break;
                                }
                            }
                        } else {
                            // 没找到 说明原来的是onu或者obd
                            insertEndDevRoutes(routeList, response, mEndFiberExtra);
                        }
                    }
                } else if (changeResTypeEnum == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
                        ||
                        changeResTypeEnum == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER ||
                        changeResTypeEnum == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    insertEndDevRoutes(routeList, response, mEndFiberExtra);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the tail of the route. Every node that is not an ONU or OBD is removed (j--
     * rechecks the index that shifted down). The response's first device is then inserted right
     * after the first ONU, followed by the user's device. Example: [ODF, OBD, ONU, GF] becomes
     * [OBD, ONU] and then [OBD, ONU, dev, usr]. With no ONU, the inserts start at index 0.
     */
    public final void insertEndDevRoutes(List<IResCodeRouteObject> routeList,
                                    IResEndDevByDevIdAndDzResponseObject response,
                                    IResChangeEndFiberLocalDevExtra usrExtra) {
        //需要去掉 除了onu 和obd之外的内容
        for (int j = 0; j < routeList.size(); j++) {
            IResCodeRouteObject lc1 = routeList.get(j);
            String type = lc1.getLx();
            if (!type.equals(DevTypeEnum.ONU.getSpecId()) &&
                    !type.equals(DevTypeEnum.OBD.getSpecId())) {
                routeList.remove(j);
                j--;
            }
        }

        int onuIndex = -1;

        for (int j = 0; j < routeList.size(); j++) {
            if (routeList.get(j).getLx().equals(DevTypeEnum.ONU.getSpecId())) {
                onuIndex = j;
                break;
            }
        }
        if (response != null) {
            List<IResEndDevInfoObject> mDevList = response.getDev();

            if (mDevList != null && mDevList.size() > 0) {
                IResCodeRouteObject endRouteItem = new IResCodeRouteObject();

                IResEndDevInfoObject mDeviceItem = mDevList.get(0);
                fillRouteObject(endRouteItem, mDeviceItem.getDevice_id(), mDeviceItem.getCode(), null,
                        mDeviceItem.getDz(), mDeviceItem.getDzid());
                // Each insert moves onuIndex forward, so the user device ends up after the
                // response device. If the response has no device, the user device goes directly
                // after the ONU.
                onuIndex++;
                routeList.add(onuIndex, endRouteItem);
            }
        }

        if (usrExtra != null) {
            // 终端设备
            IResCodeRouteObject lc3 = new IResCodeRouteObject();
            fillRouteObject(lc3, usrExtra.devid, usrExtra.devCode, usrExtra.devName, usrExtra.dz,
                    usrExtra.dzId);
            onuIndex++;
            routeList.add(onuIndex, lc3);
        }
    }

    /**
     * Rewrites every OBD node, not just the first, with the chosen OBD's id, code and port.
     * routeinfo becomes "code(name)|port", leaving out null parts: code "C1", no name and port "5"
     * give "C1|5". For DEVICE_OBD only, the route is also cut down to its OBD and ONU nodes. A
     * null list or extra leaves everything unchanged.
     */
    public final void applyObdChange(List<IResCodeRouteObject> routeList, IResChangedObdExtra
            mChangeObdExtra, ChangeResTypeEnum changeResTypeEnum) {
        if (routeList != null && mChangeObdExtra != null) {
            int size = routeList.size();
            for (int i = 0; i < size; i++) {
                IResCodeRouteObject item = routeList.get(i);
                String mBusinessRole = item.getLx();
                if (mBusinessRole.equals(DevTypeEnum.OBD.getSpecId())) {
                    item.setDevid(mChangeObdExtra.id);
                    item.setBm(mChangeObdExtra.code);
                    item.setDz(mChangeObdExtra.dz);
                    item.setDzid(mChangeObdExtra.dzId);
                    // 处理node

                    StringBuilder sb = new StringBuilder();
                    if (mChangeObdExtra.code != null) {
                        sb.append(mChangeObdExtra.code);
                    }

                    if (mChangeObdExtra.name != null) {
                        sb.append("(" + mChangeObdExtra.name + ")");
                    }
                    sb.append("|");

                    if (mChangeObdExtra.dz != null) {
                        sb.append(mChangeObdExtra.dz);
                    }
                    item.setRouteinfo(sb.toString());
                }
            }
            // 只保留obd和onu
            if (changeResTypeEnum == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD) {
                for (int j = 0; j < routeList.size(); j++) {
                    IResCodeRouteObject lc1 = routeList.get(j);
                    String type = lc1.getLx();
                    if (!type.equals(DevTypeEnum.OBD.getSpecId()) &&
                            !type.equals(DevTypeEnum.ONU.getSpecId())) {
                        routeList.remove(j);
                        j--;
                    }
                }
            }
        }

    }

    /**
     * Sets the id, code and ports and builds routeinfo in the same "code(name)|port" form as
     * applyObdChange; a null node is ignored. The node type is not touched, so nodes created by
     * insertEndDevRoutes keep whatever type a new object has.
     */
    public final void fillRouteObject(IResCodeRouteObject route, String devId, String code, String name,
                                      String dz, String dzId) {
        if (route != null) {
            route.setDevid(devId);
            route.setBm(code);
            route.setDz(dz);
            route.setDzid(dzId);
            StringBuilder sb = new StringBuilder();
            if (code != null) {
                sb.append(code);
            }
            if (name != null) {
                sb.append("(" + name + ")");
            }
            sb.append("|");
            if (dz != null) {
                sb.append(dz);
            }
            route.setRouteinfo(sb.toString());
        }
    }

    /**
     * "CUR" reads the cur* fields with dzid; any other value reads the ops* fields with zdzid.
     * routeinfo is "code|port", and string concatenation prints a null part as "null".
     */
    public final void fillRouteFromLineResult(IResCodeRouteObject route, IResChangeLineEndDevResponseObject result,
                                              String side) {
        if (side.equals("CUR")) {
            route.setBm(result.curbm);
            route.setDevid(result.curid0);
            route.setDz(result.curdz);
            route.setDzid(result.dzid);
        } else {
            route.setBm(result.opsbm);
            route.setDevid(result.opsid0);
            route.setDz(result.opsdz);
            route.setDzid(result.zdzid);
        }
        route.setRouteinfo(route.getBm() + "|" + route.getDz());
    }

    /**
     * The inflated layout supplies the reason drop-down and the confirm button, and this activity
     * handles the confirm click. The placeholder text set here is the value onClick rejects as "no
     * reason".
     */
    @Override
    public void initActionHelper() {
        super.initActionHelper();

        routeContainer = (ViewGroup) findViewById(R.id.number_details_container_expandable);
        ViewGroup ll = (ViewGroup) android.view.View.inflate(ChangeResNumberDetailsActivity.this,
                R.layout.view_drop_down_1, null);
        reasonDropDown = (BootstrapDropDown) ll.findViewById(R.id.reason_drop_down);
        confirmButton = (BootstrapButton) ll.findViewById(R.id.confirm_button);
        routeContainer.addView(ll);

        reasonDropDown.setText("请选择更改原因");
        reasonDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // Two reasons that mark the old fiber or splitter port as damaged ask for an extra
                // confirmation through ChangeReasonCallback. Every other choice is only written
                // into the drop-down.
                if (reasonOptions != null && reasonOptions[id] != null) {
                    String reason = reasonOptions[id];
                    reasonDropDown.setText(reason);
                    if ("配纤坏".equals(reason)) {
                        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "您确认更改纤原因选择“配纤坏”吗？必须现场配纤确实是损坏的情况下才能选择此更改原因，否则系统会把原配纤状态设置为损坏，导致实际现场是完好的配纤后续无法开通业务！";
                        DialogFactoryUtil.showConfigDialog(ChangeResNumberDetailsActivity.this, options,
                                new ChangeReasonCallback(ChangeResNumberDetailsActivity.this));
                    } else if ("分光口坏".equals(reason)) {
                        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = "您确认更改纤原因选择“分光口坏”吗？必须现场原分光口确实是损坏的情况下才能选择此更改原因，否则系统会把原分光口状态设置为损坏，导致实际现场是完好的原分光口后续无法开通业务！";
                        DialogFactoryUtil.showConfigDialog(ChangeResNumberDetailsActivity.this, options,
                                new ChangeReasonCallback(ChangeResNumberDetailsActivity.this));
                    }
                }
            }
        });

        confirmButton.setOnClickListener(this);

        // A default extra keeps the startFromClass read below from hitting null. startFromType
        // then controls where navigateAfterChange returns.
        if (queryExtra == null) {
            queryExtra = new IGResChangeQueryExtra();
        }

        startFromType = queryExtra.startFromClass;
    }

    @Override
    public void bindItems() {
        // A grid-authority flag of 0 blocks the page: the parent binding is skipped, and
        // confirming the message closes the activity.
        if (response.wgAuthorityFlag == 0) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.message = "网格权限-" + response.wgAuthorityError;
            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        super.bindItems();

        // 类型判断
        String type = response.getYwtype();
        // Service type "2" offers a choice: the positive button opens the detail page via
        // openGluDetail, and the negative button closes this page.
        if ("2".equals(type)) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.message = "您当前要更改的光路为非FTTH接入类型的光路，请到光智源更改中更改！";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    openGluDetail();
                }

                @Override
                public void onNegativeClick() {
                    finish();
                }
            });
        }
    }

    /**
     * 展示 已修改端口信息
     */
    public final void showChangedPortInfo() {
        // 已修改端口信息
        ResListItemObject lcq = new ResListItemObject(true, TYPE_RESERVED_E, 1, "已修改端口信息", null);
        // This block always appends five coloured rows (header, old port, old row, new port, new
        // row). onNewIntent relies on that count when it removes an earlier block. changePortMap
        // must be non-null.
        lcq.setColor1(getResources().getColor(R.color.change_port_color));
        addToAdapter(adapter, lcq);
        ResListItemObject lcq1 = new ResListItemObject(false, TYPE_RESERVED_E, 2, "原端口",
                changePortMap.get("oldPort"));
        lcq1.setColor1(getResources().getColor(R.color.change_port_color));
        addToAdapter(adapter, lcq1);
        // 原横列
        ResListItemObject lcq2 = new ResListItemObject(false, TYPE_RESERVED_E, 2, "原横列",
                changePortMap.get("oldHl"));
        lcq2.setColor1(getResources().getColor(R.color.change_port_color));
        addToAdapter(adapter, lcq2);
        ResListItemObject lcq3 = new ResListItemObject(false, TYPE_RESERVED_E, 2, "新端口",
                changePortMap.get("newPort"));
        lcq3.setColor1(getResources().getColor(R.color.change_port_color));
        addToAdapter(adapter, lcq3);
        // 新横列
        ResListItemObject lcq4 = new ResListItemObject(false, TYPE_RESERVED_E, 2, "新横列",
                changePortMap.get("newHl"));
        lcq4.setColor1(getResources().getColor(R.color.change_port_color));
        addToAdapter(adapter, lcq4);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a header and every routeList node not flagged deleted; the adapter is not cleared
     * first. A node is coloured when no original node has the same routeinfo text. Example: a
     * renamed OBD "C2|3" with no "C2|3" in the original route is highlighted. The span is the
     * node's index in routeList.
     */
    public final void refreshNewRouteList() {
        ResListItemObject lc = new ResListItemObject(true, TYPE_RESERVED_C, 1, "新链路节点", null);
        addItemToAdapter(adapter, lc);
        for (int i = 0; i < routeList.size(); i++) {
            if (!routeList.get(i).isDeleted()) {
                ResListItemObject lc1 = new ResListItemObject(false, TYPE_RESERVED_C, i, 1, routeList.get(i).getRouteinfo(), null);
                int devCount = 0;
                for (IResCodeRouteObject lc3 : response.getCoderoute()) {
                    if (lc3.getRouteinfo().equals(routeList.get(i).getRouteinfo())) {
                        devCount++;
                    }
                }

                if (devCount == 0) { // 原路由中没有这个设备 那么标记为其他颜色
                    lc1.setColor1(getResources().getColor(R.color.change_port_color));
                }

                lc1.setNote(routeList.get(i).getDevid());
                addToAdapter(adapter, lc1);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * After a completed change it just finishes. Otherwise "yes" leaves through
     * navigateAfterChange, and "no" stays on the page.
     */
    public final void confirmExit() {
        if (changeCompleted) {
            finish(); // 完成动作后 则结束自己
        } else {
            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = getString(R.string.dialog_tip);
            options.message = "更改资源未完成,\n是否放弃已做的更改？";
            options.leftButtonText = "是";
            options.rightButtonText = "否";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    navigateAfterChange();
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }
    }

    // 删除终端设备时的处理模式，与更换终端设备时的模式一样
    public void switchToDelEndFiberMode() {
        queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEL_END_FIBER;

        adapter.clear();
        addRelaCodeItems("关联号码");
        addRouteItems("原链路节点");

        pageMode = 2;

        reasonOptions = getResources().getStringArray(R.array.array_change_res_fiber_del_reason);

        setReasonOptions(reasonOptions);
        try {
            routeList = CommonUtils.deepCopyList(response.getCoderoute());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A failed copy returns with only the header sections listed and no new route.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (routeList != null && routeList.size() > 0) {
            for (int j = 0; j < routeList.size(); j++) {
                IResCodeRouteObject lc1 = routeList.get(j);
                String type = lc1.getLx();
                if (!type.equals(DevTypeEnum.ONU.getSpecId()) && !type.equals(DevTypeEnum.OBD.getSpecId())) {
                    routeList.remove(j);
                    j--;
                }
            }
        }

        showRouteList(routeList);

        adapter.notifyDataSetChanged();
    }

    /**
     * Header rows are ignored. For relation codes, the span indexes getRelacode(): the circuit's
     * own code opens the factory page, and any other code opens the speed page. For route rows,
     * the span indexes the original route.
     */
    @Override
    public void onItemClick2(int position) {
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();
        int span = item.getSpan();

        if (!item.isHead()) {
            try {
                if (group == TYPE_RELA_CODE) {
                    String relaCode = response.getRelacode().get(span);
                    if (relaCode.equals(response.getSncode())) {
                        Intent intent = new Intent(this, FactoryInfoActivity.class);
                        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                        queryExtra.relaCode = relaCode;
                        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
                        startActivity(intent);
                    } else {
                        openSpeedInfo(relaCode);
                    }
                } else if (group == TYPE_ROUTE) {
                    String lx = response.getCoderoute().get(item.getSpan()).getLx();
                    // ZG, PX, DP and MDF rows open a device only when the node is the DP of a
                    // standalone 3-node DP…MDF route; otherwise the tap does nothing. Every other
                    // type opens its device.
                    if (lx.equals(DevTypeEnum.ZG.getSpecId())
                            || lx.equals(DevTypeEnum.PX.getSpecId())
                            || lx.equals(DevTypeEnum.DP.getSpecId())
                            || lx.equals(DevTypeEnum.MDF.getSpecId())) {
                        if (lx.equals(DevTypeEnum.DP.getSpecId())
                                && response.getCoderoute().size() == 3
                                && response.getCoderoute().get(0).getLx().equals(DevTypeEnum.DP.getSpecId())
                                && response.getCoderoute().get(2).getLx().equals(DevTypeEnum.MDF.getSpecId())) { // 独立dp端子
                            openRouteDevice(item);
                        }
                    } else {
                        openRouteDevice(item);
                    }

                } else if (group == TYPE_ROUTE_LINK) {
                    openRouteDetails();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ONU nodes and nodes without a type do nothing. For the rest, the change type follows the
     * node type: OBD gives OBD_DZ with the node's port; ODF, MODF, GJ, GF, GB, GW and ZHX give
     * END_FIBER; anything else gives CHANGE_LINE_TYPE. The grid codes and the extra go into the
     * intent, which is passed to mapNavigator.requestDeviceInfo with a progress dialog.
     */
    public final void openRouteDevice(ResListItemObject item) {
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        int span = item.getSpan();
        IResCodeRouteObject route = response.getCoderoute().get(span);
        String lx = route.getLx();
        if (!TextUtils.isEmpty(lx) && !lx.equals(DevTypeEnum.ONU.getSpecId())) {
            Intent intent = new Intent(this, ChangeResDeviceDetailsActivity.class);
            gridCodes = new ArrayList<>();
            for (IResWGInfoObject wgInfo : response.getWginfo()) {
                gridCodes.add(wgInfo.getWgbm());
            }
            intent.putStringArrayListExtra("gridCode", (ArrayList<String>) gridCodes);
            if (lx.equals(DevTypeEnum.OBD.getSpecId())) {
                extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ;
                extra.dzId = route.getDzid();
                extra.dz = route.getDz();
            } else if (!lx.equals(DevTypeEnum.ODF.getSpecId()) && !lx.equals(DevTypeEnum.MODF.getSpecId())
                    && !lx.equals(DevTypeEnum.GJ.getSpecId()) && !lx.equals(DevTypeEnum.GF.getSpecId())
                    && !lx.equals(DevTypeEnum.GB.getSpecId()) && !lx.equals(DevTypeEnum.GW.getSpecId())
                    && !lx.equals(DevTypeEnum.ZHX.getSpecId())) {
                extra.changeResType = ChangeResTypeEnum.CHANGE_LINE_TYPE;
            } else {
                extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER;
            }
            extra.devId = route.getDevid();
            extra.devtype = lx;
            extra.dgflag = route.getFlag();
            int size = response.getCoderoute().size();
            List<IResCodeRouteObject> oldRoute = response.getCoderoute();
            int lastIdx = size - 1;
            // 链路末端为MDF时带上对端设备编码
            if (oldRoute.get(lastIdx).getLx().equals(DevTypeEnum.MDF.getSpecId())) {
                extra.oppDevCode = response.getCoderoute().get(lastIdx).getBm();
            }
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
            dismissDialog(progressDialog);
            progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.query_now), false);
            IResDeviceInfoRequestObject request = new IResDeviceInfoRequestObject();
            request.setDevid(route.getDevid());
            request.setDgflag(route.getFlag());
            mapNavigator.requestDeviceInfo(this, progressDialog, intent, request);
        }
    }

    /**
     * Offers copy and delete. Delete rebuilds the list with loadReasonOptions, then flags the
     * row's node and its neighbours through deleteRouteNodes, using the row span as the index.
     */
    public final void showRouteItemMenu(ResListItemObject item) {
        List<String> items = new ArrayList<>();
        items.add("复制");
        items.add("删除");

        DialogFactoryUtil.showStringListDialog(this, items, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    CommonUtils.copyToClipboard(ChangeResNumberDetailsActivity.this,
                            item.getContent1().toString());
                } else if (index == 1) {
                    // 删除此路由
                    loadReasonOptions();
                    ChangeResNumberDetailsActivity.this.deleteRouteNodes(item.getSpan());
                }
            }
        });
    }

    /**
     * Relation code and instance code are set only for a non-empty relation code. The circuit code
     * and the change-page flag are always set.
     */
    @Override
    public void openSpeedInfo(String relaCode) {
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();

        if (!TextUtils.isEmpty(relaCode)) {
            queryExtra.relaCode = relaCode;
            queryExtra.prodinscode = response.getProdincode();
        }

        queryExtra.gluCode = response.getSncode();
        queryExtra.isFromChangeRes = true; // 来源于更改页面的标识

        Intent intent = new Intent(this, SpeedInfoActivity.class);
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        startActivity(intent);
    }

    /**
     * A null or empty array leaves the drop-down's previous data in place, but the container is
     * always made visible.
     */
    public void setReasonOptions(String[] options) {
        if (options != null && options.length > 0) {
            reasonDropDown.setDropdownData(options);
        }

        if (routeContainer.getVisibility() != View.VISIBLE) {
            routeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a context menu chosen by node type. CCP and DP get a route menu with locate. PX and ZG
     * get copy/delete. ONU gets copy. GF gets locate, end-fiber query, label query and delete.
     * ODF, MODF, GJ, GB, GW and ZHX get the same set with a no-op label query. OBD gets locate,
     * OBD query and label query. Any other type gets locate only.
     */
    @Override
    public void handleRouteAction(ResListItemObject item, IResCodeRouteObject route) {
        String lx = route.getLx();
        String content = item.getContent1().toString() != null ? item.getContent1().toString() : "";
        if (lx.equals(DevTypeEnum.CCP.getSpecId()) || lx.equals(DevTypeEnum.DP.getSpecId())) {
            progressDialog = actionHelper.showRouteMenu(this, content, new ContextMenuDialogs.LocateListener() {
                @Override
                public void onLocate() {
                    openLocationMap(route);
                }
            }, response.getCoderoute());
        } else if (lx.equals(DevTypeEnum.PX.getSpecId()) || lx.equals(DevTypeEnum.ZG.getSpecId())) {
            showRouteItemMenu(item);
        } else if (lx.equals(DevTypeEnum.ONU.getSpecId())) {
            progressDialog = actionHelper.showCopyMenu(this, item.getContent1().toString());
        } else if (lx.equals(DevTypeEnum.GF.getSpecId())) {
            progressDialog = actionHelper.showFullMenu(this, content, item.getContent2().toString(),
                    new ContextMenuDialogs.LocateListener() {
                        @Override
                        public void onLocate() {
                            openLocationMap(route);
                        }
                    }, new ContextMenuDialogs.QueryListener() {
                        @Override
                        public void onQuery() {
                            Intent intent = new Intent(ChangeResNumberDetailsActivity.this, EntityQueryActivity.class);
                            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                            extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER;
                            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                            startActivity(intent);
                        }

                        @Override
                        public void onQueryLabel(String gridCode) {
                            queryAlias(gridCode);
                        }
                    }, new ContextMenuDialogs.DeleteListener() {
                        @Override
                        public void onDelete() {
                            switchToDelEndFiberMode();
                        }
                    });
        } else if (lx.equals(DevTypeEnum.ODF.getSpecId()) || lx.equals(DevTypeEnum.MODF.getSpecId())
                || lx.equals(DevTypeEnum.GJ.getSpecId()) || lx.equals(DevTypeEnum.GB.getSpecId())
                || lx.equals(DevTypeEnum.GW.getSpecId()) || lx.equals(DevTypeEnum.ZHX.getSpecId())) {
            progressDialog = actionHelper.showQueryMenu(this, content, new ContextMenuDialogs.LocateListener() {
                @Override
                public void onLocate() {
                    openLocationMap(route);
                }
            }, new ContextMenuDialogs.QueryListener() {
                @Override
                public void onQuery() {
                    Intent intent = new Intent(ChangeResNumberDetailsActivity.this, EntityQueryActivity.class);
                    IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                    // The query also carries the device before the OBD, when findObdParentRoute
                    // finds an ODF, MODF or GJ there.
                    extra.dgflag = "1";
                    extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_END_FIBER;
                    IResCodeRouteObject parentRoute = findObdParentRoute();
                    if (parentRoute != null) {
                        extra.obdSideDevId = parentRoute.getDevid();
                        extra.obdSideDevSpecId = parentRoute.getLx();
                    }
                    intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                    startActivity(intent);
                }

                @Override
                public void onQueryLabel(String gridCode) {
                }
            }, new ContextMenuDialogs.DeleteListener() {
                @Override
                public void onDelete() {
                    switchToDelEndFiberMode();
                }
            });
        } else if (lx.equals(DevTypeEnum.OBD.getSpecId())) {
            progressDialog = actionHelper.showLabelQueryMenu(this, content, item.getContent2().toString(),
                    new ContextMenuDialogs.LocateListener() {
                        @Override
                        public void onLocate() {
                            openLocationMap(route);
                        }
                    }, new ContextMenuDialogs.QueryListener() {
                        @Override
                        public void onQuery() {
                            Intent intent = new Intent(ChangeResNumberDetailsActivity.this, EntityQueryActivity.class);
                            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                            extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_QUERY_OBD;
                            gridCodes = new ArrayList<>();
                            for (IResWGInfoObject wgInfo : response.getWginfo()) {
                                gridCodes.add(wgInfo.getWgbm());
                            }
                            intent.putStringArrayListExtra("gridCode", (ArrayList<String>) gridCodes);
                            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                            startActivity(intent);
                        }

                        @Override
                        public void onQueryLabel(String gridCode) {
                            queryAlias(gridCode);
                        }
                    });
        } else {
            progressDialog = actionHelper.showLocateMenu(this, content, new ContextMenuDialogs.LocateListener() {
                @Override
                public void onLocate() {
                    openLocationMap(route);
                }
            });
        }
    }

    /**
     * Appends a header and the given nodes. DEL_END_FIBER lists them uncoloured; other types not
     * listed below add only the header; a null list adds nothing.
     */
    public void showRouteList(List<IResCodeRouteObject> routeList) {
        if (routeList != null) {
            ResListItemObject lc = new ResListItemObject(true, TYPE_RESERVED_B, 1, "新链路节点", null);
            addItemToAdapter(adapter, lc);
            int lsize = routeList.size();
            if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEL_END_FIBER) {
                for (int j = 0; j < lsize; j++) {
                    String content = routeList.get(j).getRouteinfo();
                    ResListItemObject lc1 = new ResListItemObject(false, TYPE_RESERVED_B, j, 1, content, null);
                    addToAdapter(adapter, lc1);
                }
            } else if (queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD ||
                    queryExtra.changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER
            ) {
                // Every node starts in the change colour and switches to the normal colour when
                // some original node has both the same device id and the same port id. Example: an
                // OBD whose port was changed keeps the change colour because its port id differs.
                List<Integer> colors = new ArrayList<>();
                for (int k = 0; k < lsize; k++) {
                    colors.add(getResources().getColor(R.color.change_port_color));
                }

                List<IResCodeRouteObject> oldRoute = response.getCoderoute();
                int oSize = oldRoute.size();
                for (int i = 0; i < lsize; i++) {
                    IResCodeRouteObject item = routeList.get(i);
                    // 老路由中有相同设备和端子的 颜色正常，否则保持标记颜色
                    for (int k = 0; k < oSize; k++) { // 老路由
                        IResCodeRouteObject oItem = oldRoute.get(k);
                        if (oItem.getDevid().equals(item.getDevid()) && oItem.getDzid().equals(item.getDzid())) {
                            colors.set(i, getResources().getColor(R.color.main_tab_color_n));
                            break;
                        }
                    }
                }

                for (int j = 0; j < lsize; j++) {
                    String content = routeList.get(j).getRouteinfo();
                    ResListItemObject lc1 = new ResListItemObject(false, TYPE_RESERVED_B, j, 1, content, null);
                    lc1.setColor1(colors.get(j));
                    addToAdapter(adapter, lc1);
                }
            }
        }
    }

    /**
     * Types "1" and "2" parse the result as JSON and show the new circuit code; a null result
     * shows nothing, and a parse error is printed. Type "3" shows a fixed success text. Each
     * success dialog leaves through navigateAfterChange.
     */
    public void handleSubmitResult(Object result, String type) {

        if ("1".equals(type) || "2".equals(type)) {
            if (result == null) {
                return;
            }
            try {
                IResFinishChangeResResponseObject rcp = new Gson().fromJson(result.toString(),
                        IResFinishChangeResResponseObject.class);
                StringBuilder content = new StringBuilder();

                content.append("更改纤成功！\n");
                content.append("新光路编码为：");
                if (rcp != null) {
                    content.append("'" + rcp.getGrbm() + "'");
                }

                showMessageDialog6(content.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("3".equals(type)) {
            showMessageDialog6("更改线成功！");
        }
    }

    /**
     * Replaces any progress dialog and builds the location request from routeList, so routeList
     * must be set. Both go to mapNavigator.modifySwLocation, whose result is passed on with the
     * same type string.
     */
    public final void submitChange(List<HashMap<String, Object>> params, final String type) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this,
                getString(R.string.submit_now), false);

        final AddSwLocationReq req = buildLocationRequest();
        mapNavigator.modifySwLocation(this, progressDialog,
                new DeviceRouteLocator.ResultCallback() {
                    @Override
                    public void onResult(Object object) {
                        handleSubmitResult(object, type);
                    }
                }, params, type, req);
    }

    /**
     * Sends the line entries and port entries as two JSON form fields, with a 35000 ms (35 s)
     * timeout. progressDialog must already be open, because onClick shows it just before this call
     * and each callback dismisses it. Status 1 marks the change complete; other statuses show
     * config.getKeyword(), and the string callback is shown as a network error.
     */
    public final void submitLineChange(List<HashMap<String, Object>> params,
                                  List<HashMap<String, Object>> portParams) {
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "35");
        loader.addFormParam("ACTION", "403");
        Gson gson = new Gson();
        loader.addFormParam("line", gson.toJson(params));
        loader.addFormParam("port", gson.toJson(portParams));
        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setTimeout(35000);
        loader.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object object, int type) {
                        progressDialog.dismiss();
                        if (type == 1) {
                            changeCompleted = true;
                            showMessageDialog6("更改成功！");
                        } else {
                            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.message = config.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(ChangeResNumberDetailsActivity.this,
                                    options, new DialogFactoryUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // do nothing.
                                        }
                                    });
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String string) {
                        progressDialog.dismiss();
                        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = ChangeResNumberDetailsActivity.this
                                .getString(R.string.network_error);
                        DialogFactoryUtil.showTwoButtonDialog(ChangeResNumberDetailsActivity.this,
                                options, new DialogFactoryUtil.ConfirmListener() {
                                    @Override
                                    public void onConfirm() { // do nothing.
                                    }
                                });
                    }
                });
    }

    /**
     * Opens by circuit code. The inspection source makes navigateAfterChange return through
     * InspectionGluCheckActivity.
     */
    public static void startForInspection(Context context, String gluCode) {
        final Intent intent = new Intent(context, ChangeResNumberDetailsActivity.class);
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        queryExtra.gluCode = gluCode;
        queryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU;
        queryExtra.startFromClass = IGResChangeQueryExtra.START_FROM_INSPECTION;
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        context.startActivity(intent);
    }

    /**
     * Same as the inspection start, but the source makes navigateAfterChange open
     * OdmPortListActivity.
     */
    public static void startForOdmPort(Context context, String gluCode) {
        final Intent intent = new Intent(context, ChangeResNumberDetailsActivity.class);
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        queryExtra.gluCode = gluCode;
        queryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU;
        queryExtra.startFromClass = IGResChangeQueryExtra.START_FROM_ODM_PORT_LIST; // 设置退出状态
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        context.startActivity(intent);
    }


    /**
     * The seven section titles this page returns in place of the parent's labels.
     */
    @Override
    public String[] getItemLabels() {
        return new String[]{
                "关联号码",
                "原链路节点",
                "主光路编码",
                "ONU平面属性",
                "PON平面属性",
                "客户地址",
                "网格信息"
        };
    }
}
