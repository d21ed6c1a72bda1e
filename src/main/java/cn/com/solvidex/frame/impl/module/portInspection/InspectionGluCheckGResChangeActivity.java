/*
 * Shows a light route's original segments next to a proposed new route built from an inspection
 * result, lets the user pick a change reason, and submits the change through the map navigator.
 * The launching intent's query extra supplies the route detail and the replacement segments.
 * loadData renders the original rows, deep-copies them into gllyList and appends the replacement
 * segment or segments, so gllyList then holds the new route. On submit, a header map, NEW rows
 * from gllyList and OLD rows from the original list are sent with a modify type. That type comes
 * from the route code letters and whether an OBD sits at a route end, both computed once in
 * loadData.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.annotation.SuppressLint;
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
import cn.com.solvidex.frame.entity.response.IResFinishChangeResResponseObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.entity.response.InspectionDkxResChangeNoThrouhDevResp;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.CommonUtils;
import unnamed.DeviceRouteLocator;
import unnamed.RouteUtil;

public class InspectionGluCheckGResChangeActivity extends GResGluDetailActivity implements View.OnClickListener {
    /**
     * Log tag; addRouteSection uses it when logging the segment list.
     */
    public final String tag = InspectionGluCheckGResChangeActivity.class.getSimpleName();
    /**
     * Set from the launching intent in initMapNavigator; initList, loadData, submitChange and the
     * discard dialog all read it, so they rely on that having happened first. loadData also
     * overwrites its changeResType.
     */
    public IGResChangeQueryExtra queryExtra = null;

    /**
     * Working list for the new route: a deep copy of the original segments plus the appended
     * replacement segments, sent as the NEW rows. It stays null if the deep copy throws.
     */
    public List<IResGLLYObject> gllyList = null;

    /**
     * Receives the reason/submit view in initViews; setupDropDown makes it visible once data is
     * loaded.
     */
    public ViewGroup container = null;
    public BootstrapDropDown reasonDropDown = null;
    public BootstrapButton submitButton = null;

    /// 光路编码
    public String grbmCode;
    /// 是否有OBD
    public boolean obdAtEnd = false;


    @Override
    public void onItemClick2(int position) {
        super.onItemClick2(position);
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();

        Intent intent = getIntent();
        // The extra is read back as a Serializable under the same key that launch writes it with;
        // without that extra, queryExtra is null.
        this.queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // submitButton is created in initViews, so this expects initViews to have run; onClick
        // dispatches this button's clicks to submitChange.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        container = (ViewGroup) findViewById(R.id.body_container);

        // Inflated without a parent and attached to container by hand below; the annotation
        // silences the lint warning about the null root.
        @SuppressLint("InflateParams") ViewGroup addView = (ViewGroup) View.inflate(this, R.layout.ires_gres_gle_detail_add_view, null);
        reasonDropDown = (BootstrapDropDown) addView.findViewById(R.id.d_reason);
        submitButton = (BootstrapButton) addView.findViewById(R.id.submit_button);
        container.addView(addView);

        // The hint doubles as the "nothing chosen" marker: submitChange treats text equal to it as
        // no reason given.
        reasonDropDown.setText(changeReasonHint);

        reasonDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // id is the index of the clicked entry in dropdownItems; the null checks keep the
                // current text when items are not loaded.
                if (dropdownItems != null && dropdownItems[id] != null) {
                    reasonDropDown.setText(dropdownItems[id]);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // backView is inherited; pressing it asks for confirmation instead of closing at once.
        if (v.equals(backView)) {
            showDiscardDialog();
        } else if (v.equals(submitButton)) {
            submitChange();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reason labels loaded from resources in loadData; null until then, which the dropdown
     * listener checks.
     */
    public String[] dropdownItems = null;
    public String changeReasonHint = "请选择更改原因";

    @Override
    public void initList() {
        // Only the inspection query type loads anything; for any other type no route rows appear
        // and the dropdown stays empty.
        if (queryExtra.querytype == IGResChangeQueryExtra.QUERY_TYPE_INSPECTION_GLU) {
            loadData();
        }

    }

    public final void loadData() {
        dropdownItems = getResources().getStringArray(R.array.ires_gre_gle_detail_change_reason_array);
        setupDropDown(dropdownItems);

        // routeInfo is the inherited field for the original route; the checks, request building
        // and display code below all read it.
        routeInfo = queryExtra.gluCheckDkxResChangeNoThrouhDevModel.glDetail;
        // These two values decide both the request row layout in addRouteRows and the modify type
        // chosen in submitChange.
        obdAtEnd = hasObdAtEnd(routeInfo);
        grbmCode = routeInfo.getGrbm();
        // Set unconditionally, so the type check in submitChange passes for every route loaded
        // here.
        queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_PORT_INPECTION_DKX_AUTO_MODIFY;

        // Runs before anything renders or copies the segment list, so both work on the list as
        // prepared.
        RouteUtil.prepareRoutes(routeInfo);

        addRouteInfo(routeInfo);
        addRouteSection(routeInfo.listglly, false);
        // The deep copy keeps later appends out of the original segments, which are still needed
        // as the OLD rows. If the copy throws, gllyList stays null and addNewRouteRows fails
        // inside its own catch.
        if (gllyList == null) {
            try {
                gllyList = CommonUtils.deepCopyList(routeInfo.getListglly());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Appends the replacement segments to gllyList and renders the new route section.
        addNewRouteRows(queryExtra.gluCheckDkxResChangeNoThrouhDevModel, gllyList);
    }

    /**
     * 带宽型更改（编码含E，端头无OBD，hasYw为真）
     *
     * @return boolean
     */
    public final boolean isChangeWithYw() {
        // Example: a code containing E, no OBD at either end and hasYw true gives true here; the
        // same code with an OBD end gives false here and true in isSwitchFiber.
        return this.grbmCode.contains("E") && !this.obdAtEnd && routeInfo.hasYw;
    }


    /**
     * 带宽型更改（编码含E，端头无OBD，hasYw为假）
     *
     * @return boolean
     */
    public final boolean isChangeWithoutYw() {
        return this.grbmCode.contains("E") && !this.obdAtEnd && !routeInfo.hasYw;
    }

    /**
     * 是不是纤芯型更改
     *
     * @return boolean
     */
    public final boolean isSwitchFiber() {
        // A code containing F counts as a fiber change even if it also has E, and submitChange
        // tests this first, so it wins over both bandwidth cases. A code with neither letter
        // matches none of the three checks.
        return this.grbmCode.contains("F") || (this.grbmCode.contains("E") && this.obdAtEnd);
    }


    public final List<HashMap<String, Object>> buildRequestList() {
        // Row order is header map first, then every NEW row, then every OLD row; in the with-Yw
        // layout each list yields node maps instead of one map per segment.
        List<HashMap<String, Object>> paramList = new ArrayList<>();

        HashMap<String, Object> paramMap = buildHeaderMap();
        paramList.add(paramMap);

        // If gllyList is null, addRouteRows returns at once and only the header and OLD rows are
        // sent.
        addRouteRows(paramList, gllyList, "NEW");
        addRouteRows(paramList, routeInfo.getListglly(), "OLD");

        return paramList;
    }

    public final HashMap<String, Object> buildHeaderMap() {
        HashMap<String, Object> paramMap = new HashMap<>();

        // Each value falls back to "" when null, so every header key is present.
        String areaCode = (getContexts().getAreaCode() != null) ? getContexts().getAreaCode() : "";
        paramMap.put("AREACODE", areaCode);

        // PRODINSCODE is always sent empty and ARCHIVEFLAG always "0".
        paramMap.put("PRODINSCODE", "");

        // ACCESSCODE and CODE both carry the route code.
        String accessCode = (this.routeInfo.getGrbm() != null) ? this.routeInfo.getGrbm() : "";
        paramMap.put("ACCESSCODE", accessCode);

        String code = (this.routeInfo.getGrbm() != null) ? this.routeInfo.getGrbm() : "";
        paramMap.put("CODE", code);

        String changeReason = (this.reasonDropDown.getText().toString() != null) ? this.reasonDropDown.getText().toString() : "";
        paramMap.put("CHANGEREASON", changeReason);

        paramMap.put("ARCHIVEFLAG", "0");

        String loginName = (getContexts().getLoginName() != null) ? getContexts().getLoginName() : "";
        paramMap.put("LOGINNAME", loginName);

        String nloginCode = (getContexts().getLoginCode() != null) ? getContexts().getLoginCode() : "";
        paramMap.put("LOGINCODE", nloginCode);

        String phone = (getContexts().getPhone() != null) ? getContexts().getPhone() : "";
        paramMap.put("PHONE", phone);
        return paramMap;
    }

    public final void showDiscardDialog() {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = getString(R.string.tip);
        options.message = "更改资源未完成,\n" + "是否放弃已做的更改？";
        options.leftButtonText = "是";
        options.rightButtonText = "否";

        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // Confirming closes the screen and drops the unsubmitted changes; declining does
                // nothing here and keeps the edits.
                final int querytype = queryExtra.querytype;
                finish();

            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    public final void submitChange() {
        final String changeReason = this.reasonDropDown.getText().toString();
        ChangeResTypeEnum changeResType = queryExtra.changeResType;

        // Empty text or the hint itself means no reason was chosen: any open progress dialog is
        // replaced by a prompt repeating the hint, and nothing is sent.
        if (TextUtils.isEmpty(changeReason)
                || changeReason.equals(changeReasonHint)) {
            dismissDialog(progressDialog);
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.message = changeReasonHint;
            progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, options,
                    null);
        } else {
            if (changeResType.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_PORT_INPECTION_DKX_AUTO_MODIFY)) {
                List<HashMap<String, Object>> paramList = buildRequestList();

                // Example: a code with F sends "6"; with E, no OBD end and hasYw false, "20"; with
                // hasYw true, "5"; a code with neither E nor F sends no request.
                if (isSwitchFiber()) {
                    requestChange(paramList, "6");
                } else if (isChangeWithoutYw()) {
                    requestChange(paramList, "20");
                } else if (isChangeWithYw()) {
                    requestChange(paramList, "5");
                }
            }
        }
    }

    public final void addRouteRows(List<HashMap<String, Object>> paramList, List<IResGLLYObject> gllyList, String flag) {
        // Null arguments add nothing; this covers gllyList when the deep copy in loadData failed.
        if (paramList == null || gllyList == null || flag == null) {
            return;
        }
        int count = gllyList.size();

        // Fiber changes and bandwidth changes without hasYw send one map per segment with its ids
        // and port codes; the with-Yw case instead sends one map per device node in path order.
        if (isSwitchFiber() || isChangeWithoutYw()) {
            for (int i = 0; i < count; ++i) {
                IResGLLYObject glly = gllyList.get(i);
                paramList.add(buildLineMap(glly.getLyxh(), glly.getXh(), glly.getAdid(),
                        glly.getAdsb(), glly.getZdid(), glly.getZdsb(), glly.getA_port_id(),
                        glly.getAddz(), glly.getZ_port_id(), glly.getZddz(),
                        flag));
            }
        } else if (isChangeWithYw()) {
            // seq numbers the emitted node maps 0, 1, 2, ... in the order they are added, not per
            // segment.
            int seq = 0;
            for (int i = 0; i < count; ++i) {
                // 节点按先后顺序：按 n[a] n[z] n[a] n[z] ... 排列
                IResGLLYObject midGlly = gllyList.get(i);
                IResGLLYObject nearGlly = null;
                IResGLLYObject farGlly = null;

                if (i > 0) {
                    nearGlly = gllyList.get(i - 1);
                }
                if (i + 1 < count) {
                    farGlly = gllyList.get(i + 1);
                }

                // The first segment's A end always opens the list as a node whose down and up
                // ports are both its own A port.
                if (nearGlly == null) {
                    paramList.add(buildGluMap(midGlly.getA_port_id(), midGlly.getA_port_id(), midGlly.getAdid(),
                            String.valueOf(seq), midGlly.getAdsb(), flag, midGlly.getAddz()));
                    seq++;
                } else {
                    // A later segment's A end is emitted only when its device differs from the
                    // previous segment's Z device; when they match, that device was already
                    // emitted as the joined node of the previous step.
                    if (!midGlly.getAdid().equals(nearGlly.getZdid())) {
                        paramList.add(buildGluMap(midGlly.getA_port_id(), midGlly.getA_port_id(), midGlly.getAdid(),
                                String.valueOf(seq), midGlly.getAdsb(), flag, midGlly.getAddz()));
                        seq++;
                    }
                }

                // The last segment's Z end is emitted with its own Z port on both sides.
                if (farGlly == null) {
                    paramList.add(buildGluMap(midGlly.getZ_port_id(), midGlly.getZ_port_id(), midGlly.getZdid(),
                            String.valueOf(seq), midGlly.getZdsb(), flag, midGlly.getZddz()));
                } else {
                    // The next segment starts on another device, so this Z end stands alone as its
                    // own node.
                    if (!midGlly.getZdid().equals(farGlly.getAdid())) {//z<--->z
                        paramList.add(buildGluMap(midGlly.getZ_port_id(), midGlly.getZ_port_id(), midGlly.getZdid(),
                                String.valueOf(seq), midGlly.getZdsb(), flag, midGlly.getZddz()));
                    } else {//z<--->a
                        // Same device at the join: one node where the down port is the next
                        // segment's A port, the up port this segment's Z port, and the code the
                        // next segment's A port code.
                        paramList.add(buildGluMap(farGlly.getA_port_id(), midGlly.getZ_port_id(), midGlly.getZdid(),
                                String.valueOf(seq), midGlly.getZdsb(), flag, farGlly.getAddz()));
                    }
                }
                // Example with segments d1→d2 and d2→d3: i=0 emits d1 at seq 0 and the joined d2
                // at seq 1; i=1 skips its A end because d2 matches, then emits d3 at seq 2, giving
                // three nodes.
                seq++;
            }
        }
    }


    public final void setupDropDown(String[] dropdownItems) {
        // A null or empty array leaves the dropdown data unchanged; the container is still shown.
        if (dropdownItems != null && dropdownItems.length > 0) {
            reasonDropDown.setDropdownData(dropdownItems);
        }

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

    }

    public final void addRouteInfo(IResLightRouteResponseObject routeInfo) {
        BusinessNumberItem item = null;

        item = new BusinessNumberItem();
        // Two summary rows of type 6, route code and route name, each with its own fresh item.
        addRouteRow(item, 6,
                "光路编码", null,
                routeInfo.getGrbm());

        item = new BusinessNumberItem();
        addRouteRow(item, 6,
                "光路名称", null,
                routeInfo.getGrmc());
    }

    public final boolean hasObdAtEnd(IResLightRouteResponseObject routeInfo) {
        List<IResGLLYObject> gllyList = routeInfo.getListglly();
        // A null or empty segment list means no OBD.
        if ((gllyList == null) || (gllyList.size() < 1)) {
            return false;
        }
        int rowCount = gllyList.size();

        IResGLLYObject firstLine = gllyList.get(0);
        IResGLLYObject lastLine = gllyList.get(rowCount - 1);

        // Only the first segment's A end and the last segment's Z end are checked, and an OBD
        // counts only when its port code is exactly "0" or "0+"; any other code there gives false.
        if (DevTypeEnum.OBD.getName().equals(firstLine.getAdtype())) {
            if ("0".equals(firstLine.getAddz()) || "0+".equals(firstLine.getAddz())) {
                return true;
            }
        }

        if (DevTypeEnum.OBD.getName().equals(lastLine.getZdtype())) {
            if ("0".equals(lastLine.getZddz()) || "0+".equals(lastLine.getZddz())) {
                return true;
            }
        }

        return false;
    }


    @Override
    public boolean isLoadMoreEnabled() {
        // The route list is shown whole, without paging.
        return false;
    }

    /**
     * 纤芯型更改路由详情
     *
     * @param nodeName  NEW, OLD
     */
    public final HashMap<String, Object> buildLineMap(String lyxh,
                                  String xh,
                                  String adid,
                                  String adsb,
                                  String zdid,
                                  String zdsb,
                                  String a_port_id,
                                  String addz,
                                  String z_port_id,
                                  String zddz,
                                                 String nodeName) {
        // A key is added only when its value is non-empty, so both null and "" are left out;
        // buildGluMap, by contrast, keeps empty strings. The key variable is just a holder for the
        // current name.
        HashMap<String, Object> paramMap = new HashMap<>();

        String key = "";
        if (!TextUtils.isEmpty(lyxh)) {
            key = "LINENO";
            paramMap.put(key, lyxh);
        }

        if (!TextUtils.isEmpty(xh)) {
            key = "SEQ";
            paramMap.put(key, xh);
        }

        if (!TextUtils.isEmpty(adid)) {
            key = "ADEVID";
            paramMap.put(key, adid);
        }

        if (!TextUtils.isEmpty(adsb)) {
            key = "ADEVBM";
            paramMap.put(key, adsb);
        }

        if (!TextUtils.isEmpty(zdid)) {
            key = "ZDEVID";
            paramMap.put(key, zdid);
        }

        if (!TextUtils.isEmpty(zdsb)) {
            key = "ZDEVBM";
            paramMap.put(key, zdsb);
        }

        if (!TextUtils.isEmpty(a_port_id)) {
            key = "APORTID";
            paramMap.put(key, a_port_id);
        }

        if (!TextUtils.isEmpty(addz)) {
            key = "APORTBM";
            paramMap.put(key, addz);
        }

        if (!TextUtils.isEmpty(z_port_id)) {
            key = "ZPORTID";
            paramMap.put(key, z_port_id);
        }

        if (!TextUtils.isEmpty(zddz)) {
            key = "ZPORTBM";
            paramMap.put(key, zddz);
        }

        if (!TextUtils.isEmpty(nodeName)) {
            key = "NODENAME";
            paramMap.put(key, nodeName);
        }

        return paramMap;
    }

    /**
     * Key names for the node maps built by buildGluMap; getValue returns the name as sent.
     */
    public enum GluRouteMsg {
        downPort("DOWNPORT"),
        upPort("UPPORT"),
        devId("DEVID"),
        seq("SEQ"),
        devBm("DEVBM"),
        nodeName("NODENAME"),
        dz("DZ");

        public String str;
        GluRouteMsg(String str) {
            this.str = str;
        }

        public String getValue() {
            return str;
        }
    }

    /**
     * 带预占宽型路由详情更改
     */
    public final HashMap<String, Object> buildGluMap(String A_PortId,
                                                                 String Z_PortId,
                                                                 String A_DevId,
                                                                 String Seq,
                                                                 String A_DevBM,
                                                                 String nodeName,
                                                                 String dz) {

        // Values are skipped only when null, so an empty string is still sent. The first port goes
        // to DOWNPORT and the second to UPPORT; in the joined-node case these are the next
        // segment's A port and the current Z port.
        HashMap<String, Object> paramMap = new HashMap<>();

        String key = "";
        if (A_PortId != null) {
            key = GluRouteMsg.downPort.getValue();
            paramMap.put(key, A_PortId);
        }

        if (Z_PortId != null) {
            key = GluRouteMsg.upPort.getValue();
            paramMap.put(key, Z_PortId);
        }

        if (A_DevId != null) {
            key = GluRouteMsg.devId.getValue();
            paramMap.put(key, A_DevId);
        }

        if (Seq != null) {
            key = GluRouteMsg.seq.getValue();
            paramMap.put(key, Seq);
        }

        if (A_DevBM != null) {
            key = GluRouteMsg.devBm.getValue();
            paramMap.put(key, A_DevBM);
        }

        if (nodeName != null) {
            key = GluRouteMsg.nodeName.getValue();
            paramMap.put(key, nodeName);
        }

        if (dz != null) {
            key = GluRouteMsg.dz.getValue();
            paramMap.put(key, dz);
        }

        return paramMap;
    }

    /**
     * 新路由详情：在原路由之后追加新的光路（双纤时追加两条）
     */
    public final void addNewRouteRows(InspectionDkxResChangeNoThrouhDevResp resp, List<IResGLLYObject> glly) {
        try {
            // Header row of type 4 opening the new route section.
            BusinessNumberItem item0 = new BusinessNumberItem();
            item0.setItemType(4);
            item0.setSeqTitle("序号");
            item0.setTitle("新路由详情");
            addToAdapter(adapter, item0);

            // Appended segments take the sequence number after the last existing one, e.g. last xh
            // "3" gives "4". An empty list, a non-numeric xh or a missing response field throws
            // and is caught below, leaving only the header row.
            int nextXh = Integer.parseInt(glly.get(glly.size() - 1).getXh()) + 1;
            addGllyCopy(glly, resp.glly, "" + nextXh, false);
            String qxType = resp.glDetail.qxType;
            // For double fiber both copies share the same xh with lyxh 1 and 2, so the display
            // shows them as one paired row.
            if (qxType.equals("双纤")) {
                addGllyCopy(glly, resp.glly2, "" + nextXh, true);
            }
            // Renders the whole working list, not only the appended segments, flagged as new so
            // ends absent from the original route are marked.
            addRouteRows(glly, qxType.equals("双纤"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addRouteSection(List<IResGLLYObject> glly, boolean isNew) {
        try {
            BusinessNumberItem item0 = new BusinessNumberItem();
            item0.setItemType(4);
            item0.setSeqTitle("序号");
            if (isNew) {
                item0.setTitle("新路由详情");
            } else {
                item0.setTitle("原路由详情");
            }
            addToAdapter(adapter, item0);
            // The header row is added even when the list is null.
            if (glly == null) {
                return;
            }

            Log.d(tag, CommonUtils.currentCodeLocation() + " gllyList " + glly.toString());
            // Double-fiber status always comes from the original route's qxType, for both
            // sections.
            addRouteRows(glly, this.routeInfo.getQxType().equals("双纤"), isNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onChangeResponse(Object result, String modifyType) {
        if (result != null) {
            try {
                Gson gson = new Gson();
                // The result is parsed from its toString as JSON; a parse failure is caught and
                // printed.
                IResFinishChangeResResponseObject status = gson.fromJson(result.toString(), IResFinishChangeResResponseObject.class);

                if (grbmCode.contains("F")) {
                    //纤芯级
                } else if (grbmCode.contains("E") && !obdAtEnd) {
                    //带宽级
                    String alertMsg = "带宽型更改纤成功！新光路编码为：" + (status != null ? status.getGrbm() : "");
                } else if (grbmCode.contains("E")) {
                    //端头有OBD
                } else {
                    //一般更改
                }

                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_PORT_INPECTION_DKX_AUTO_MODIFY.equals(queryExtra.changeResType)) {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制一段光路并追加到列表，lyxh 为 1 或 2（双纤第二条）
     */
    public final void addGllyCopy(List<IResGLLYObject> glly, IResGLLYObject source, String xh, boolean isSecondLine) {
        // Only ids, device codes, port ids and port codes are copied; other fields of the new
        // object keep their defaults. The copy is appended to the list passed in, which loadData
        // passes as gllyList.
        IResGLLYObject copy = new IResGLLYObject();
        copy.setXh(xh);
        copy.setAdid(source.getAdid());
        copy.setAdsb(source.getAdsb());
        copy.setZdid(source.getZdid());
        copy.setZdsb(source.getZdsb());
        copy.setA_port_id(source.getA_port_id());
        copy.setAddz(source.getAddz());
        copy.setZ_port_id(source.getZ_port_id());
        copy.setZddz(source.getZddz());
        if (isSecondLine) {
            copy.setLyxh("2");
        } else {
            copy.setLyxh("1");
        }
        glly.add(copy);
    }

    /**
     * 请求更改路由
     */
    public final void requestChange(List<HashMap<String, Object>> paramList, final String modifyType) {
        // Any open dialog is replaced by the submitting dialog, which is handed to
        // modifySwLocation along with the request.
        dismissDialog(progressDialog);
        progressDialog =
                DialogFactoryUtil.showTextDialog(this, getString(R.string.msg_submit), false);

        mapNavigator.modifySwLocation(this, progressDialog, new DeviceRouteLocator.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // modifyType is captured so the response handler knows which change was requested.
                onChangeResponse(result, modifyType);
            }
        }, paramList, modifyType, null);
    }

    /**
     * 路由详情部分
     */
    public final void addRouteRows(List<IResGLLYObject> gllys,
                              boolean isDoubleCable, boolean isNewRoute) {
        // oldRouteCount is 0 when the original list is null, so in a new section every end then
        // counts as not found.
        int routeCount = gllys.size();
        int oldRouteCount = (routeInfo.getListglly() != null) ? routeInfo.getListglly().size() : 0;

        // In double-fiber mode the i++ below makes each pass consume a pair (i, i+1) and produce
        // one displayed row.
        for (int i = 0; i < routeCount; i++) {
            BusinessNumberItem item = new BusinessNumberItem();
            item.setItemType(9);

            IResGLLYObject glly = gllys.get(i);

            IResGLLYObject other = null;
            if (isDoubleCable && i + 1 < routeCount) {
                other = gllys.get(i + 1);
            }

            String adid = glly.getAdid();
            String zdid = glly.getZdid();
            String apid = glly.getA_port_id();
            String zpid = glly.getZ_port_id();

            String apid2 = (other != null) ? other.getA_port_id() : "";
            String zpid2 = (other != null) ? other.getZ_port_id() : "";

            // 新路由中在原路由里找不到的端点用 theme 色标出
            if (isNewRoute && !TextUtils.isEmpty(adid) && !TextUtils.isEmpty(zdid)) {
                item.setRowColor(getResources().getColor(R.color.orange_cf));
                item.setAColor(getResources().getColor(R.color.orange_cf));
                item.setZColor(getResources().getColor(R.color.orange_cf));

                if (isDoubleCable) {
                    boolean apFound = false;
                    boolean zpFound = false;
                    boolean apFound2 = false;
                    boolean zpFound2 = false;
                    // The original route is also read in pairs: this row's ends are compared with
                    // old1 and its partner's ports with old2, each on the same device ids.
                    for (int j = 0; j < oldRouteCount; j += 2) {
                        IResGLLYObject old1 = routeInfo.getListglly().get(j);
                        IResGLLYObject old2 = routeInfo.getListglly().get(j+1);

                        if (adid.equals(old1.getAdid()) && apid.equals(old1.getA_port_id())) {
                            apFound = true;
                        }
                        if (adid.equals(old2.getAdid()) && apid2.equals(old2.getA_port_id())) {
                            apFound2 = true;
                        }

                        if (zdid.equals(old1.getZdid()) && zpid.equals(old1.getZ_port_id())) {
                            zpFound = true;
                        }
                        if (zdid.equals(old2.getZdid()) && zpid2.equals(old2.getZ_port_id())) {
                            zpFound2 = true;
                        }

                        // The search stops once every end has been found.
                        if (apFound && zpFound && apFound2 && zpFound2) {
                            break;
                        }
                    }

                    // If either fiber's A end is new, the A side and the row get the theme color;
                    // the Z side is handled the same way.
                    if (!apFound || !apFound2) {
                        item.setRowColor(getResources().getColor(R.color.theme));
                        item.setAColor(getResources().getColor(R.color.theme));
                    }

                    if (!zpFound || !zpFound2) {
                        item.setRowColor(getResources().getColor(R.color.theme));
                        item.setZColor(getResources().getColor(R.color.theme));

                    }
                } else {//非双纤
                    boolean apFound = false;
                    boolean zpFound = false;
                    // Single fiber: an end counts as unchanged when any original segment has the
                    // same device id and port id on that side.
                    for (int j = 0; j < oldRouteCount; j += 1) {
                        IResGLLYObject old1 = routeInfo.getListglly().get(j);

                        if (adid.equals(old1.getAdid()) && apid.equals(old1.getA_port_id())) {
                            apFound = true;
                        }

                        if (zdid.equals(old1.getZdid()) && zpid.equals(old1.getZ_port_id())) {
                            zpFound = true;
                        }

                        if (apFound && zpFound) {
                            break;
                        }
                    }

                    if (!apFound) {
                        item.setRowColor(getResources().getColor(R.color.theme));
                        item.setAColor(getResources().getColor(R.color.theme));
                    }

                    if (!zpFound) {
                        item.setRowColor(getResources().getColor(R.color.theme));
                        item.setZColor(getResources().getColor(R.color.theme));

                    }
                }
            }

            item.setRouteId(glly.getLyid());
            item.setSeq(glly.getXh());
            item.setADevName(glly.getAdsb());
            item.setZDevName(glly.getZdsb());

            if (isDoubleCable) {
                // The text shows the device name with both fibers' port codes, e.g. "name(a1,a2)".
                item.setAText(glly.getAdsb() + "(" + glly.getAddz() + "," + other.getAddz() + ")");
                item.setZText(glly.getZdsb() + "(" + glly.getZddz() + "," + other.getZddz() + ")");
                // Skips the partner row, which this item already covers.
                i++;
            } else {
                item.setAText(glly.getAdsb() + "(" + glly.getAddz() + ")");
                item.setZText(glly.getZdsb() + "(" + glly.getZddz() + ")");
            }

            addToAdapter(adapter, item);
        }
    }

    public static void launch(Context context, IGResChangeQueryExtra queryExtra) {
        // queryExtra goes into the intent as a Serializable under EXTRA_KEY, where
        // initMapNavigator reads it back.
        Intent intent = new Intent(context, InspectionGluCheckGResChangeActivity.class);
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        context.startActivity(intent);

    }
}
