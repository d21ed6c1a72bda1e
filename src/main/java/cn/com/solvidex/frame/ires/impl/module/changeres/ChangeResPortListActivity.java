/*
 * Lists the ports of one device inside a resource-change flow and turns a tapped or typed port
 * into the next step of that flow, on top of PortListActivity. Taps arrive in onItemClick3 and
 * typed DZ codes in onClick, and queryExtra.dzstate, queryExtra.changeResType and
 * queryExtra.devtype route them to line changes (requestLineEndDev, handleEndDevResult), fiber and
 * OBD changes (startNumberDetail, openChangeDeviceDetails), add-OBD requests (findEndDevForAddObd,
 * confirmAddObdCoverage, updateObdFor) or bandwidth screens. Server calls go through PageLoader
 * with METHOD and ACTION parameters and answer through ResultCallback agent codes, where agent 1
 * is the branch that carries data forward. The progressDialog field is shared and reassigned by
 * many of these steps, and currentType, set by the radio group, decides which of the px, zg or ll
 * slots a line result fills.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.AddObdDevObject;
import cn.com.solvidex.frame.entity.local.AddObdLyObject;
import cn.com.solvidex.frame.entity.request.IResAddObdLogRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdLogsRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdLyRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdParamdsRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdParamsRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdResultRequestModel;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.request.IResDzInfoByDevRequestObject;
import cn.com.solvidex.frame.entity.request.IResEndDzByDevIdAndDzRequestObject;
import cn.com.solvidex.frame.entity.request.IResPortYWDetailsRequestObject;
import cn.com.solvidex.frame.entity.response.IResChangeLineEndDevResponseObject;
import cn.com.solvidex.frame.entity.response.IResDZinfoObject;
import cn.com.solvidex.frame.entity.response.IResDzInfoByDevResponseObject;
import cn.com.solvidex.frame.entity.response.IResEndDevDetailAndDzObject;
import cn.com.solvidex.frame.entity.response.IResFinishChangeResResponseObject;
import cn.com.solvidex.frame.entity.response.IResNumDetailsResponseObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangeEndFiberLocalDevExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangedObdExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortListActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthServiceInfoActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthYwYzxDetailActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;
import cn.com.solvidex.frame.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DeviceRouteLocator;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;
import unnamed.CommonUtils;

public class ChangeResPortListActivity extends PortListActivity implements View.OnClickListener {

    public final String TAG = ChangeResPortListActivity.class.getSimpleName();
    /**
     * Port-state filter for this screen. It starts at "2" and is replaced in initHelpers when the
     * launching extra carries a dzstate. initViews and initListeners build the DZ entry row, the
     * type switch and their listeners only while it is "2", so the value must already be set when
     * they run.
     */
    public String dzState = "2";
    /**
     * Pair taken from change_res_port_navigation: child 0 is the DZ text field and child 1 the
     * confirm button. Both are assigned in initViews whenever dzState is "2" and the change type
     * is not a bandwidth one, even on MDF devices where the row is not added, so initListeners can
     * attach to okButton in that case.
     */
    public BootstrapEditText dzEditText = null;
    public BootstrapButton okButton = null;
    /**
     * Switch between the zg, px and ll listings; assigned in initViews under the same conditions
     * under which initListeners attaches its listener.
     */
    public RadioGroup typeRadioGroup;
    /**
     * Which line slot a result fills: "px" by default, matching the type fillRequestParams sends
     * first, and changed only by the radio listener. handleEndDevResult and startLineNumberDetail
     * read it to choose between pxResult, zgResult and the llEndsDevs extra.
     */
    public String currentType = "px";
    /**
     * Loader kept across confirmations by queryDzInfo: created on first use and cleared before
     * each later request, unlike the other requests here, which build a fresh PageLoader every
     * time.
     */
    public PageLoader httpRequest = null;

    @Override
    public void initHelpers() {
        super.initHelpers();
        // A missing extra or a missing dzstate keeps the default "2".
        if (queryExtra != null && queryExtra.dzstate != null) {
            dzState = queryExtra.dzstate;
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        ChangeResTypeEnum type = queryExtra.changeResType;
        // For OBD terminal changes in the free state, this pre-selects a synthetic item holding
        // the current DZ and dzId. It is marked USING_STATE_ID "CURRENT", which is the marker
        // onItemClick3 uses to send a click on it to handleCurrentDzClick. This check reads
        // queryExtra.dzstate directly, so the "2" fallback in dzState does not apply.
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ.equals(type)) {
            if ("2".equals(queryExtra.dzstate)) {
                ResPortListItem item = new ResPortListItem();
                HashMap<String, Object> data = new HashMap<>();
                data.put("DZ", queryExtra.dz);
                data.put("ID", queryExtra.dzId);
                data.put("USING_STATE_ID", "CURRENT");
                item.setData(data);
                addToAdapter(adapter, item);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Listeners are attached only where initViews built the controls: dzState "2" and a change
        // type other than the two bandwidth ones, which return early here as they do in initViews.
        // Provided initViews ran first, okButton and typeRadioGroup are therefore non-null
        // whenever they are touched below.
        if (dzState.equals("2")) {
            if (queryExtra != null) {
                if (ChangeResTypeEnum.DK_SERVICE_CHANGE == queryExtra.changeResType || ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX == queryExtra.changeResType) {
                    return;
                }
            }
            okButton.setOnClickListener(this);
            typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each switch starts a fresh listing: requestParam is reset, the new type is
                    // put on the presenter so the next page request carries it, the adapter is
                    // emptied and getMore loads again. An id outside the three cases leaves the
                    // type and currentType unchanged but still clears and reloads the list.
                    requestParam.reset();
                    switch (checkedId) {
                        case R.id.type_zg_radio:
                            presenter.putParam("type", "zg");
                            currentType = "zg";
                            break;
                        case R.id.px:
                            presenter.putParam("type", "px");
                            currentType = "px";
                            break;
                        case R.id.type_ll_radio:
                            presenter.putParam("type", "ll");
                            currentType = "ll";
                            break;
                    }
                    adapter.clear();
                    gridView.getMore();
                }
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The two bandwidth change types keep the base layout, with neither the DZ entry row nor
        // the type switch.
        if (queryExtra != null) {
            if (ChangeResTypeEnum.DK_SERVICE_CHANGE == queryExtra.changeResType || ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX == queryExtra.changeResType) {
                return;
            }
        }
        if (dzState.equals("2")) {
            // The container gets margins and receives the DZ entry row, except on MDF devices,
            // where the row is inflated but not added; dzEditText and okButton are still assigned
            // so initListeners can attach to them. The children are taken by position, so the
            // layout must keep the text field first and the button second.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.container.getLayoutParams();
            layoutParams.setMargins(10, 10, 10, 0);
            this.container.setLayoutParams(layoutParams);
            ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.change_res_port_navigation, null);
            dzEditText = (BootstrapEditText) viewGroup.getChildAt(0);
            okButton = (BootstrapButton) viewGroup.getChildAt(1);
            okButton.setText("确定");
            if (!queryExtra.devtype.equals(DevTypeEnum.MDF.getSpecId())) {
                this.container.addView(viewGroup);
            }
        }

        if (dzState.equals("2")) {
            // container is looked up again by id before the switch is added. The switch is always
            // inflated, so typeRadioGroup is non-null for initListeners, but it is added to the
            // screen only for CCP and DP devices, the same two types that fillRequestParams and
            // onItemClick3 treat as line devices.
            this.container = (ViewGroup) this.findViewById(R.id.container);
            ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.change_res_port_type_switch, null);
            this.typeRadioGroup = (RadioGroup) viewGroup.findViewById(R.id.radiogroup);
            if (this.queryExtra.devtype.equals(DevTypeEnum.CCP.getSpecId()) || this.queryExtra.devtype.equals(DevTypeEnum.DP.getSpecId())) {
                this.container.addView(viewGroup);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only okButton continues here.
        super.onClick(v);
        if (v.equals(this.okButton)) {
            String dz = dzEditText.getText().toString();
            // An empty entry only shows a prompt. Otherwise the seven fiber and OBD change types
            // listed look the DZ up with queryDzInfo, judged later by handleDzInfoResult, and
            // every other type goes through queryLineDz and handleLineDzResult.
            if (TextUtils.isEmpty(dz)) {
                showMessage(getString(R.string.dz_code_required));
            } else {
                ChangeResTypeEnum t = queryExtra.changeResType;
                if (t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
                        || t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER
                        || t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
                        || t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD
                        || t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
                        || t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD
                        || t == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    queryDzInfo(dz);
                } else {
                    queryLineDz(dz);
                }
            }
        }
    }

    /**
     * Starts a line change from a tapped row on a CCP or DP device. Rows whose LINK_STATE is
     * "100723" are ignored; otherwise CDSLHID, DLBM, DLID and DZ are read from the row, each null
     * when absent, and passed to requestLineEndDev in that order.
     */
    public final void handleLineItemClick(ResPortListItem item) {
        final HashMap<String, Object> itemData = item.getData();
        String state = itemData.get("LINK_STATE") != null ? itemData.get("LINK_STATE").toString() : null;
        if (state != null && state.equals("100723")) {
            return;
        }
        String CDSLHID = item.getData().get("CDSLHID") != null ? item.getData().get("CDSLHID").toString() : null;
        String DLBM = item.getData().get("DLBM") != null ? item.getData().get("DLBM").toString() : null;
        String DLID = item.getData().get("DLID") != null ? item.getData().get("DLID").toString() : null;
        String DZ = item.getData().get("DZ") != null ? item.getData().get("DZ").toString() : null;

        requestLineEndDev(CDSLHID, DLBM, DLID, DZ);
    }

    /**
     * Checks a typed DZ for the fiber and OBD change types. The request object carries devId, the
     * typed DZ and a fixed dzState "2", and goes as JSON under DZ_INFO_REQUEST with METHOD 11 and
     * ACTION 191. Agent 1 with a body goes to handleDzInfoResult, agent 1 without one only closes
     * the wait dialog, other agents show requestConfig's keyword, and a failed request shows a
     * timed retry message.
     */
    public final void queryDzInfo(String dz) {
        this.progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.querying_wait));
        // An existing loader has clearParams called on it before this request's parameters are
        // put; the first call creates the loader instead.
        if (httpRequest != null) {
            httpRequest.clearParams(true, true);
        } else {
            httpRequest = new PageLoader(this);
        }
        httpRequest.putParam("METHOD", "11");
        httpRequest.putParam("ACTION", "191");
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        IResDzInfoByDevRequestObject requestObject = new IResDzInfoByDevRequestObject();
        requestObject.setDevId(queryExtra.devId);
        requestObject.setDz(dz);
        requestObject.setDzState("2");
        Gson gson = new Gson();
        String requestJson = gson.toJson(requestObject);
        httpRequest.putParam("DZ_INFO_REQUEST", requestJson);
        httpRequest.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                dismissDialog(progressDialog);
                switch (agent) {
                    case 1:
                        if (obj != null) {
                            handleDzInfoResult(obj);
                        }
                        break;
                    default:
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = requestConfig.getKeyword();
                        DialogFactoryUtil.showTwoButtonDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                dismissDialog(progressDialog);
                DialogFactoryUtil.showTimedDialog(ChangeResPortListActivity.this, ChangeResPortListActivity.this.getResources().getString(R.string.request_failed_retry), true, 3000);
            }
        });
    }

    /**
     * Checks a typed DZ for the line and other non-fiber change types, with METHOD 42, ACTION 183
     * and plain parameters devid, dz and the login name. Agent 1 hands the body, possibly null, to
     * handleLineDzResult, which skips null; any other agent shows a one-button dialog saying the
     * entered DZ is invalid, and a failed request shows a retry message.
     */
    public final void queryLineDz(String dz) {
        this.progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.querying_wait));
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.putParam("METHOD", "42");
        pageLoader.putParam("ACTION", "183");
        pageLoader.putParam("devid", queryExtra.devId);
        pageLoader.putParam("dz", dz);
        pageLoader.putParam("username", getContexts().getLoginName());
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        pageLoader.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                dismissDialog(progressDialog);
                switch (agent) {
                    case 1:
                        handleLineDzResult(obj);
                        break;
                    default:
                        DialogFactoryUtil.showOneButtonDialog(ChangeResPortListActivity.this, "输入的端子无效", new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                dismissDialog(progressDialog);
                showMessage(getString(R.string.request_failed_retry));
            }
        });
    }

    /**
     * Reached from onItemClick3 only for the CURRENT item added in onAfterInit; it goes straight
     * to choosing a device, without the question handleFreeDzClick asks first for the same change
     * types.
     */
    public final void handleCurrentDzClick(ResPortListItem item) {
        queryCurrentDevice(item);
    }

    /**
     * 已用端子：打开端口业务详情（资源变更）
     */
    public final void handleUsedDzClick(ResPortListItem item) {
        // The new extra carries only dgflag and the row's ID as dzId. It is stored under
        // IGResChangeQueryExtra.TAG, while the other launches in this class use EXTRA_KEY.
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.dgflag = queryExtra.dgflag;
        if (item.getData().get("ID") != null) {
            extra.dzId = item.getData().get("ID").toString();
        }
        Intent intent = new Intent(this, ChangeResPortYWDetailActivity.class);
        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
        startActivity(intent);
    }

    /**
     * Asks before using a port whose PHYSICAL_STATE_ID matched in onItemClick3. The positive
     * callback does nothing and the negative callback continues with handleFreeDzClick, so the
     * flow goes on only through onNegativeClick.
     */
    public final void confirmReservedDz(final ResPortListItem item) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = "温馨提示：您所选的端子当前物理状态为‘留用’，是否继续更改？";
        options.leftButtonColor = DialogFactoryUtil.BtnColorEnum.Disabled;
        options.rightButtonColor = DialogFactoryUtil.BtnColorEnum.Success;
        options.leftButtonText = "取消";
        options.rightButtonText = "确认";
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                handleFreeDzClick(item);
            }
        });
    }

    /**
     * First step of adding an OBD from a free port. It sends devId, the row's SEQ as dz and the
     * login name as JSON under END_DZ_BY_DEV_ID_AND_DZ, with dgflag "1", METHOD 35 and ACTION 304,
     * and expects an IResEndDevDetailAndDzObject holding a device and a port. The answer becomes
     * two link records passed with the device detail to ChangeResDeviceDetailsActivity.
     */
    public final void findEndDevForAddObd(final ResPortListItem item) {
        // Any dialog still held in progressDialog is closed before the wait dialog replaces the
        // reference, so an earlier confirm dialog does not stay open underneath.
        dismissDialog(progressDialog);
        this.progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.putParam("METHOD", "35");
        pageLoader.putParam("ACTION", "304");
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        IResEndDzByDevIdAndDzRequestObject request = new IResEndDzByDevIdAndDzRequestObject();
        request.setDevid(queryExtra.devId);
        Object seq = item.getData().get("SEQ");
        if (seq != null) {
            request.setDz(seq.toString());
        }
        request.setLoginname(getContexts().getLoginName());
        final Gson gson = new Gson();
        pageLoader.putParam("END_DZ_BY_DEV_ID_AND_DZ", gson.toJson(request));
        pageLoader.putParam("dgflag", "1");
        // SEQ is both the dz sent to the server and the port code written into the links below;
        // when it is absent no dz is sent and those port codes stay unset.
        final Object finalSeq = seq;
        pageLoader.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                DialogFactoryUtil.dismissDialog(progressDialog);
                switch (agent) {
                    case 1:
                        if (obj != null) {
                            IResEndDevDetailAndDzObject object = gson.fromJson(obj.toString(), IResEndDevDetailAndDzObject.class);
                            Intent intent = new Intent(ChangeResPortListActivity.this, ChangeResDeviceDetailsActivity.class);
                            intent.putExtra("DEVICE_DETAIL_RESPONSE_EXTRA", gson.toJson(object.getDevDetail()));
                            // The next screen gets a fresh extra in the add-OBD change type, so no
                            // other query fields carry over from this one.
                            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                            extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD;
                            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);

                            // ly3 links the carrier gf at the tapped port (SEQ as code, ID as id)
                            // to the new OBD new_obd at port code "0". Both devices come from this
                            // activity's own intent under the keys gf and new_obd.
                            AddObdDevObject gf = (AddObdDevObject) getIntent().getSerializableExtra("gf");
                            AddObdLyObject ly3 = new AddObdLyObject();
                            ly3.setADev(gf);
                            if (finalSeq != null) {
                                ly3.setAPortBm(finalSeq.toString());
                            }

                            Object ID = item.getData().get("ID");
                            if (ID != null) {
                                ly3.setAPortId(ID.toString());
                            }
                            AddObdDevObject new_obd = (AddObdDevObject) getIntent().getSerializableExtra("new_obd");
                            ly3.setZDev(new_obd);
                            ly3.setZPortBm("0");
                            // ly2 links the device and port from the response to the carrier gf at
                            // the same tapped port, so ly2's Z side and ly3's A side name one
                            // port. For example, SEQ "3" with ID "P9" makes ly3's A side gf:3/P9
                            // and ly2's Z side gf:3/P9.
                            AddObdLyObject ly2 = new AddObdLyObject();
                            AddObdDevObject ioc = new AddObdDevObject();
                            ioc.setId(object.getDevDetail().getDevid());
                            ioc.setCode(object.getDevDetail().getCode());
                            ioc.setName(object.getDevDetail().getName());
                            ly2.setADev(ioc);
                            ly2.setAPortBm(object.getPortSeq());
                            ly2.setAPortId(object.getPortId());
                            ly2.setZDev(gf);
                            if (finalSeq != null) {
                                ly2.setZPortBm(finalSeq.toString());
                            }

                            if (ID != null) {
                                ly2.setZPortId(ID.toString());
                            }

                            // All four objects are forwarded under the keys that
                            // confirmAddObdCoverage and AddObdConfirmTask read from getIntent():
                            // ly3, ly2, gf and new_obd.
                            intent.putExtra("ly3", ly3);
                            intent.putExtra("ly2", ly2);
                            intent.putExtra("gf", gf);
                            intent.putExtra("new_obd", new_obd);
                            startActivity(intent);
                        }
                        break;
                    default:
                        // Other agents show requestConfig's keyword as the message, as the other
                        // requests in this class do.
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.message = requestConfig.getKeyword();
                        DialogFactoryUtil.showTwoButtonDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                DialogFactoryUtil.dismissDialog(progressDialog);
                DialogFactoryUtil.showTimedDialog(ChangeResPortListActivity.this, ChangeResPortListActivity.this.getString(R.string.request_failed_retry), true, 3000);
            }
        });
    }

    /**
     * Moves on to ChangeResNumberDetailsActivity for a free port in the fiber and OBD change
     * types, and only when the row has both DZ and ID. queryExtra is deep-copied so the new DZ and
     * dzId do not change this screen's own extra, and CLEAR_TOP with SINGLE_TOP brings an existing
     * instance of that screen forward instead of stacking another.
     */
    public final void startNumberDetail(final ResPortListItem item) {
        Log.d(TAG, CommonUtils.currentCodeLocation() + " startNumberDetail ");
        HashMap<String, Object> itemData = item.getData();
        if (itemData != null && itemData.get("DZ") != null && itemData.get("ID") != null) {
            try {
                ChangeResTypeEnum crtye = queryExtra.changeResType;
                Intent previousIntent = getIntent();
                Intent intent = new Intent(ChangeResPortListActivity.this, ChangeResNumberDetailsActivity.class);
                IGResChangeQueryExtra gisResChangeQueryExtra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);

                gisResChangeQueryExtra.dz = itemData.get("DZ").toString();
                gisResChangeQueryExtra.dzId = itemData.get("ID").toString();
                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, gisResChangeQueryExtra);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // An IResChangedObdExtra is forwarded for the six OBD-related types, or whenever
                // the incoming intent already carries one. Its dz and dzId take the tapped port
                // only for OBD, OBD_DZ and DEVICE_OBD; the AND_END_FIBER types pass it on
                // unchanged. For example, CHANGE_FIBER_TYPE_OBD with DZ "5" sends the copy with dz
                // "5".
                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER == crtye
                        || previousIntent.getSerializableExtra(IResChangedObdExtra.EXTRA_KEY) != null) {
                    IResChangedObdExtra resChangedObdExtra = (IResChangedObdExtra) CommonUtils.deepCopy(previousIntent.getSerializableExtra(IResChangedObdExtra.EXTRA_KEY));
                    if (crtye == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD
                            || crtye == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
                            || crtye == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD) {
                        resChangedObdExtra.dz = itemData.get("DZ") != null ? itemData.get("DZ").toString() : "";
                        resChangedObdExtra.dzId = itemData.get("ID") != null ? itemData.get("ID").toString() : "";
                    }
                    intent.putExtra(IResChangedObdExtra.EXTRA_KEY, resChangedObdExtra);
                }
                // The four end-fiber types add an IResChangeEndFiberLocalDevExtra with the current
                // device and the tapped port, show a wait dialog and hand the intent, the dialog
                // and a request for the port's DZ to mapNavigator.requestEndDzByDevIdAndDz. The
                // method then returns without calling startActivity itself, and the callback it
                // passes is empty.
                if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER == crtye
                        || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER == crtye) {
                    IResChangeEndFiberLocalDevExtra localDevExtra = new IResChangeEndFiberLocalDevExtra();
                    localDevExtra.devid = queryExtra.devId;
                    localDevExtra.devCode = queryExtra.devCode;
                    localDevExtra.devName = queryExtra.devName;
                    localDevExtra.dz = itemData.get("DZ") != null ? itemData.get("DZ").toString() : "";
                    localDevExtra.dzId = itemData.get("ID") != null ? itemData.get("ID").toString() : "";
                    intent.putExtra(IResChangeEndFiberLocalDevExtra.EXTRA_KEY, localDevExtra);
                    dismissDialog(progressDialog);
                    this.progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), false);
                    IResEndDzByDevIdAndDzRequestObject request = new IResEndDzByDevIdAndDzRequestObject();
                    request.setDevid(queryExtra.devId);
                    request.setDz(itemData.get("DZ").toString());
                    mapNavigator.requestEndDzByDevIdAndDz(this, progressDialog, intent, request, crtye, new DeviceRouteLocator.ResultCallback() {
                        @Override
                        public void onResult(Object object) {
                        }
                    });
                    return;
                }
                startActivity(intent);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up this screen's device by devId through mapNavigator, casts the answer to a HashMap
     * and passes it with the tapped row to openChangeDeviceDetails. Without a devId nothing
     * happens and no dialog is shown.
     */
    public void queryCurrentDevice(final ResPortListItem data) {
        if (this.queryExtra.devId != null) {
            this.progressDialog = DialogFactoryUtil.showTextDialog(this, getResources().getString(R.string.processing_wait), true);
            mapNavigator.queryDeviceByDevId(this, progressDialog, new DeviceRouteLocator.ResultCallback() {
                @Override
                public void onResult(Object object) {
                    HashMap<String, Object> result = (HashMap<String, Object>) object;
                    openChangeDeviceDetails(result, data);
                }
            }, this.queryExtra.devId);
        }
    }

    /**
     * Second step of adding an OBD when the carrier has coverage addresses with different access
     * modes; the dialog text asks whether all of them, or only the FTTH ones, pass to the new OBD.
     * The row's DZ must be non-null, since gluDz is built before the dialog, and the intent must
     * carry gf, new_obd, ly2 and ly3, whose fields are read without checks.
     */
    public final void confirmAddObdCoverage(final ResPortListItem item) {
        final AddObdDevObject gf = (AddObdDevObject) getIntent().getSerializableExtra("gf");
        final AddObdDevObject newObd = (AddObdDevObject) getIntent().getSerializableExtra("new_obd");
        final Object dz = item.getData().get("DZ");
        // gluDz joins gluCode and the port code with a dash, e.g. "GL01" and "4" give "GL01-4"; a
        // null gluCode yields "null-4" by string concatenation. It is sent as both GRBM and MGRBM.
        final String gluDz = queryExtra.gluCode + "-" + dz.toString();
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "二级OBD载体设备" + gf.getCode() + "上面存在多条不同接入方式的覆盖地址，是否全部继承到扩容的二级OBD上面去？如果您选择是，则载体上覆盖地址全部继承到扩容二级OBD上面去，同时接入方式自动设置为“FTTH”接入，如果您选择“否”，则只继承载体上FTTH接入方式的覆盖地址到新增的二级OBD上去！";
        options.leftButtonText = "是";
        options.rightButtonText = "否";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // ly0 links this screen's device at the tapped port (DZ as code, ID as id) to the
                // A side of the incoming ly2. When ly2 and ly3 were built by findEndDevForAddObd,
                // ly0, ly2 and ly3 therefore join end to end, from this device to the new OBD.
                AddObdDevObject new_obd1 = new AddObdDevObject();
                new_obd1.setCode(queryExtra.devCode);
                new_obd1.setId(queryExtra.devId);
                new_obd1.setName(queryExtra.devName);
                AddObdLyObject ly0 = new AddObdLyObject();
                ly0.setADev(new_obd1);
                if (dz != null) {
                    ly0.setAPortBm(dz.toString());
                }

                Object ID = item.getData().get("ID");
                if (ID != null) {
                    ly0.setAPortId(ID.toString());
                }

                AddObdLyObject existLy = (AddObdLyObject) getIntent().getSerializableExtra("ly2");

                ly0.setZDev(existLy.getADev());
                ly0.setZPortBm(existLy.getAPortBm());
                ly0.setZPortId(existLy.getAPortId());

                // Request envelope: fixed HTTPMETHOD "0" and MINOR "GZYZZETQUERY", the login name
                // as both LOGINNAMECHECK and LOGINNAME, the area code, and a LOG section
                // describing the new OBD and its carrier gf.
                IResAddObdParamdsRequestModel requestModel = new IResAddObdParamdsRequestModel();
                requestModel.setHTTPMETHOD("0");
                requestModel.setMINOR("GZYZZETQUERY");
                requestModel.setLOGINNAMECHECK(getContexts().getLoginName());
                IResAddObdLogRequestModel logModelA = new IResAddObdLogRequestModel();
                logModelA.setOLDPB(newObd.getPortCount() + "");
                logModelA.setGRBM(gluDz);
                logModelA.setGLDEVID0(gf.getId());
                logModelA.setOBDMC(newObd.getName());
                logModelA.setOBDBM(newObd.getCode());
                logModelA.setGLDEVAZDZ(gf.getAzdz());
                logModelA.setGLDEVBM(gf.getCode());
                logModelA.setOBDAZDZ(newObd.getAzdz());
                logModelA.setGLDEVMC(gf.getName());

                IResAddObdLogsRequestModel logs = new IResAddObdLogsRequestModel();
                logs.setLOG(logModelA);
                requestModel.setLOGS(logs);
                requestModel.setUSERVERSION("USER_MAINTENANCE");
                // USERID is the last five characters of the user id, e.g. "U000012345" gives
                // "12345"; an id shorter than five characters makes substring throw.
                requestModel.setUSERID(getContexts().getUserId().substring(getContexts().getUserId().length() - 5));
                requestModel.setLOGINNAME(getContexts().getLoginName());
                requestModel.setAREACODE(getContexts().getAreaCode());
                // PARAMS repeats the new OBD and carrier values with fixed flags; SJOBDBM is this
                // screen's device code, taken from ly0.
                IResAddObdParamsRequestModel exParams = new IResAddObdParamsRequestModel();
                exParams.setGRQX("单纤");
                exParams.setZT("占用");
                exParams.setSFTTHPZ("是");
                exParams.setZTID(gf.getId());
                exParams.setOBDPB(newObd.getPortCount() + "");
                exParams.setOBDMC(newObd.getName());
                exParams.setGDBZ("1");
                exParams.setOBDAZDZ(newObd.getAzdz());
                exParams.setGLOBDID(gf.getId());
                exParams.setSJOBDBM(ly0.getADev().getCode());
                exParams.setMGRBM(gluDz);
                exParams.setGRTYPE("0");
                exParams.setOBDBM(newObd.getCode());
                // JZBM is the part of the carrier code before its first slash, e.g. "AB12/OBD0001"
                // gives "AB12"; a code without a slash makes indexOf return -1 and substring
                // throw.
                exParams.setJZBM(gf.getCode().substring(0, gf.getCode().indexOf("/")));


                IResAddObdResultRequestModel resultModel = new IResAddObdResultRequestModel();
                // The three links go out in order with SEQ "1", "2" and "3"; each must have both
                // an A and a Z device, since their codes and ids are read without checks.
                AddObdLyObject[] localArr = new AddObdLyObject[3];
                localArr[0] = ly0;
                localArr[1] = existLy;
                localArr[2] = (AddObdLyObject) getIntent().getSerializableExtra("ly3");
                List<IResAddObdLyRequestModel> list = new ArrayList<>();
                for (int i = 0; i < localArr.length; i++) {
                    AddObdLyObject ly = localArr[i];
                    IResAddObdLyRequestModel model = new IResAddObdLyRequestModel();
                    model.setSEQ((i + 1) + "");
                    model.setADEVBM(ly.getADev().getCode());
                    model.setADEVID(ly.getADev().getId());
                    model.setAPORTBM(ly.getAPortBm());
                    model.setAPORTID(ly.getAPortId());
                    model.setZDEVBM(ly.getZDev().getCode());
                    model.setZDEVID(ly.getZDev().getId());
                    model.setZPORTBM(ly.getZPortBm());
                    model.setZPORTID(ly.getZPortId());
                    list.add(model);
                }
                resultModel.setLY(list);
                resultModel.setPARAMS(exParams);

                requestModel.setRESULT(resultModel);
                // ISALLFTTH "1" here against "0" in onNegativeClick is the only difference in the
                // request the two answers build.
                requestModel.setISALLFTTH("1");
                Gson gson = new Gson();
                String requestBody = gson.toJson(requestModel);
                // The carrier code is passed along for the message updateObdFor shows on agent
                // 1501.
                updateObdFor(requestBody, gf.getCode());
            }

            @Override
            public void onNegativeClick() {
                // gf is read from the intent again here; it is the same extra the outer method
                // already holds.
                AddObdDevObject gf = (AddObdDevObject) getIntent().getSerializableExtra("gf");
                AddObdDevObject new_obd1 = new AddObdDevObject();
                new_obd1.setCode(queryExtra.devCode);
                new_obd1.setId(queryExtra.devId);
                new_obd1.setName(queryExtra.devName);
                AddObdLyObject ly0 = new AddObdLyObject();
                ly0.setADev(new_obd1);

                if (dz != null) {
                    ly0.setAPortBm(dz.toString());
                }
                Object ID = item.getData().get("ID");
                if (ID != null) {
                    ly0.setAPortId(ID.toString());
                }

                AddObdLyObject existLy = (AddObdLyObject) getIntent().getSerializableExtra("ly2");
                ly0.setZDev(existLy.getADev());
                ly0.setZPortBm(existLy.getAPortBm());
                ly0.setZPortId(existLy.getAPortId());

                IResAddObdParamdsRequestModel requestModel = new IResAddObdParamdsRequestModel();
                requestModel.setHTTPMETHOD("0");
                requestModel.setMINOR("GZYZZETQUERY");
                requestModel.setLOGINNAMECHECK(getContexts().getLoginName());
                IResAddObdLogsRequestModel logs = new IResAddObdLogsRequestModel();
                IResAddObdLogRequestModel logModelA = new IResAddObdLogRequestModel();
                logModelA.setOLDPB(newObd.getPortCount() + "");
                logModelA.setGRBM(gluDz);
                logModelA.setGLDEVID0(gf.getId());
                logModelA.setOBDMC(newObd.getName());
                logModelA.setOBDBM(newObd.getCode());
                logModelA.setGLDEVAZDZ(gf.getAzdz());
                logModelA.setGLDEVBM(gf.getCode());
                logModelA.setOBDAZDZ(newObd.getAzdz());
                logModelA.setGLDEVMC(gf.getName());
                logs.setLOG(logModelA);
                requestModel.setLOGS(logs);
                requestModel.setUSERVERSION("USER_MAINTENANCE");
                requestModel.setUSERID(getContexts().getUserId().substring(getContexts().getUserId().length() - 5));
                requestModel.setLOGINNAME(getContexts().getLoginName());
                requestModel.setAREACODE(getContexts().getAreaCode());
                IResAddObdParamsRequestModel exParams = new IResAddObdParamsRequestModel();
                exParams.setGRQX("单纤");
                exParams.setZT("占用");
                exParams.setSFTTHPZ("是");

                exParams.setZTID(gf.getId());
                exParams.setOBDPB(newObd.getPortCount() + "");
                exParams.setOBDMC(newObd.getName());
                exParams.setGDBZ("1");
                exParams.setOBDAZDZ(newObd.getAzdz());
                exParams.setGLOBDID(gf.getId());

                exParams.setSJOBDBM(ly0.getADev().getCode());
                exParams.setMGRBM(gluDz);
                exParams.setGRTYPE("0");
                exParams.setOBDBM(newObd.getCode());
                exParams.setJZBM(gf.getCode().substring(0, gf.getCode().indexOf("/")));


                IResAddObdResultRequestModel resultModel = new IResAddObdResultRequestModel();
                AddObdLyObject[] localArr = new AddObdLyObject[3];
                localArr[0] = ly0;
                localArr[1] = existLy;
                localArr[2] = (AddObdLyObject) getIntent().getSerializableExtra("ly3");
                List<IResAddObdLyRequestModel> list = new ArrayList<>();
                for (int i = 0; i < localArr.length; i++) {
                    AddObdLyObject ly = localArr[i];
                    IResAddObdLyRequestModel model = new IResAddObdLyRequestModel();
                    model.setSEQ((i + 1) + "");
                    model.setADEVBM(ly.getADev().getCode());
                    model.setADEVID(ly.getADev().getId());
                    model.setAPORTBM(ly.getAPortBm());
                    model.setAPORTID(ly.getAPortId());
                    model.setZDEVBM(ly.getZDev().getCode());
                    model.setZDEVID(ly.getZDev().getId());
                    model.setZPORTBM(ly.getZPortBm());
                    model.setZPORTID(ly.getZPortId());
                    list.add(model);
                }
                resultModel.setLY(list);
                resultModel.setPARAMS(exParams);

                requestModel.setRESULT(resultModel);
                requestModel.setISALLFTTH("0");
                Gson gson = new Gson();
                String requestBody = gson.toJson(requestModel);

                updateObdFor(requestBody, gf.getCode());
            }
        });
    }

    /**
     * Handles queryLineDz's answer. The parsed state must be non-null, since equals is called on
     * it. "100721" and "100724" continue with requestLineEndDev, with dzbm as the last argument;
     * "101651" shows a message that the DZ state is not correct; any other state passes getYw() to
     * confirmChangeBusiness, which shows nothing when that or its sncode is null.
     */
    public final void handleLineDzResult(Object obj) {
        if (obj != null) {
            IResDZinfoObject dZinfoObject = new Gson().fromJson(obj.toString(), IResDZinfoObject.class);
            String state = dZinfoObject.getXxzt();
            if (state.equals("100721") || state.equals("100724")) {
                String cdslhid = dZinfoObject.getCdslhid();
                String dlbm = dZinfoObject.getDlbm();
                String dlid = dZinfoObject.getDlid();
                String ip = dZinfoObject.getDzbm();
                requestLineEndDev(cdslhid, dlbm, dlid, ip);
            } else if (state.equals("101651")) {
                showMessage("输入的端子状态不正确！");
            } else {
                confirmChangeBusiness(dZinfoObject.getYw());
            }
        }
    }

    /**
     * Asks before using a port routed here for USING_STATE_ID "101651" in onItemClick3 or dzState
     * "3" in handleDzInfoResult. The positive callback continues with handleFreeDzClick and the
     * negative one does nothing; the dialog is kept in progressDialog after any earlier one is
     * closed.
     */
    public final void confirmBadDz(final ResPortListItem item) {
        dismissDialog(progressDialog);
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = getString(R.string.dialog_title_confirm);
        options.message = "你所选的端子当前状态为‘坏’，\n是否继续更改？";
        options.leftButtonText = "是";
        options.rightButtonText = "否";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                handleFreeDzClick(item);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Requests an IResChangeLineEndDevResponseObject for cdslhid with METHOD 42 and ACTION 182,
     * sending the current device code as curdevbm. cdslhid is only sent; dlbm, dlid and ip are
     * captured and passed on to handleEndDevResult in that order, so the dlbm value arrives in the
     * parameter that handleEndDevResult names cdslhid.
     */
    public final void requestLineEndDev(String cdslhid, String dlbm, String dlid, String ip) {
        this.progressDialog = DialogFactoryUtil.showMessageDialog(this, "正在请求...");
        final String o_name = queryExtra.devCode;
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.putParam("METHOD", "42");
        pageLoader.putParam("ACTION", "182");
        pageLoader.putParam("cdslhid0", cdslhid);
        pageLoader.putParam("curdevbm", o_name);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        final String finalIp = ip;
        final String finalDlbm = dlbm;
        final String finalDlid = dlid;
        pageLoader.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                // The wait dialog is closed on every outcome; a non-1 agent or an empty body ends
                // the flow with no message.
                progressDialog.dismiss();
                if (agent != 1 || obj == null) {
                    return;
                }
                IResChangeLineEndDevResponseObject object = new Gson().fromJson(obj.toString(), IResChangeLineEndDevResponseObject.class);
                handleEndDevResult(object, finalDlbm, finalDlid, finalIp);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Decides what a line result does next. Its second parameter holds the dlbm value from
     * requestLineEndDev and is written to object.dlbm. In zg mode a result whose opsbm differs
     * from queryExtra.oppDevCode is rejected with a dialog, while a null opsbm passes the check.
     */
    public void handleEndDevResult(final IResChangeLineEndDevResponseObject object, final String cdslhid, final String dlid, final String ip) {
        if (object != null) {
            if (currentType.equals("zg")) {
                String oppDevCode = object.opsbm;
                if (oppDevCode != null && !oppDevCode.equals(queryExtra.oppDevCode)) {
                    DialogFactoryUtil.showOneButtonDialog(this, "更换前：" + queryExtra.oppDevCode + "与更换后：" + object.opsbm + "设备不一致！", new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
            }
            String msgInfo = "";
            Object old_obj = null;
            // The other slot decides whether to ask: zgResult in px mode, pxResult in zg mode. If
            // it is already filled, the detail screen opens at once; otherwise the user is asked
            // whether to change that other resource as well. In ll mode neither slot is read, so
            // the dialog always appears, with an empty message.
            if (currentType.equals("px")) {
                old_obj = queryExtra.zgResult;
                msgInfo = "是否需要更改主干资源？";

            } else if (currentType.equals("zg")) {
                old_obj = queryExtra.pxResult;
                msgInfo = "是否需要更改配线资源？";
            }
            if (old_obj != null) {
                startLineNumberDetail(object, cdslhid, dlid, ip);
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "更改资源";
                options.message = msgInfo;
                options.leftButtonText = "是";
                options.rightButtonText = "否";
                DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        // This answer returns to the caller instead of opening a detail screen:
                        // the filled result, plus for px or zg the known other slot, goes back
                        // with RESULT_OK and this screen finishes.
                        object.dlbm = cdslhid;
                        object.dlid = dlid;
                        object.dz = ip;
                        Intent intent_result = new Intent();
                        if (currentType.equals("px")) {
                            intent_result.putExtra("pxEndsDevs", object);
                            intent_result.putExtra("zgEndsDevs", queryExtra.zgResult);
                        } else if (currentType.equals("zg")) {
                            intent_result.putExtra("zgEndsDevs", object);
                            intent_result.putExtra("pxEndsDevs", queryExtra.pxResult);
                        } else {
                            intent_result.putExtra("llEndsDevs", object);
                        }
                        setResult(RESULT_OK, intent_result);
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Declining goes on to the detail screen with only the slots already
                        // known.
                        startLineNumberDetail(object, cdslhid, dlid, ip);
                    }
                });
            }
        }
    }

    /**
     * Opens ChangeResNumberDetailsActivity as a line change. The three values are written onto the
     * result, which then takes the slot named by currentType while the other slot is copied from
     * queryExtra; in ll mode it travels as the llEndsDevs extra and the query extra holds neither
     * slot. CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen.
     */
    public final void startLineNumberDetail(final IResChangeLineEndDevResponseObject object, String cdslhid, String dlid, String ip) {
        object.dlbm = cdslhid;
        object.dlid = dlid;
        object.dz = ip;
        Intent intent = new Intent(ChangeResPortListActivity.this, ChangeResNumberDetailsActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.changeResType = ChangeResTypeEnum.CHANGE_LINE_TYPE;
        if (this.currentType.equals("px")) {
            extra.pxResult = object;
            extra.zgResult = queryExtra.zgResult;
        } else if (this.currentType.equals("zg")) {
            extra.zgResult = object;
            extra.pxResult = queryExtra.pxResult;
        } else {
            intent.putExtra("llEndsDevs", object);
        }
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onItemClick3(int position) {

        // One catch covers the whole routing, so an exception in any step is printed and the tap
        // is dropped.
        try {
            ResPortListItem item = (ResPortListItem) adapter.getItem(position);
            Log.d(TAG, CommonUtils.currentCodeLocation() + " clickAction " + item.getData().toString() + " mExtra " + queryExtra.toString());
            if (item != null && queryExtra != null && queryExtra.dzstate != null) {
                if (queryExtra.dzstate.equals("1")) {
                    handleUsedDzClick(item);
                } else if (queryExtra.dzstate.equals("2")) {
                    final HashMap<String, Object> itemData = item.getData();
                    if (itemData != null && itemData.get("USING_STATE_ID") != null) {
                        String flag = itemData.get("USING_STATE_ID").toString();
                        if (queryExtra.devtype.equals(DevTypeEnum.CCP.getSpecId())
                                || queryExtra.devtype.equals(DevTypeEnum.DP.getSpecId())) {
                            handleLineItemClick(item);
                        } else if (flag.equals("CURRENT")
                                && ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ.equals(queryExtra.changeResType)) {
                            handleCurrentDzClick(item);
                        } else if (flag.equals("101651")) {
                            confirmBadDz(item);
                        } else {
                            String physicalState = NumericStrings.toStringSafe(itemData.get("PHYSICAL_STATE_ID"));
                            if ("80204603".equals(physicalState)) {
                                confirmReservedDz(item);
                            } else {
                                handleFreeDzClick(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the next step for a usable port by change type. The three single OBD types first ask
     * whether to change the distribution fiber core: the positive answer picks a device through
     * queryCurrentDevice, the negative one goes to startNumberDetail. The four end-fiber types go
     * straight to startNumberDetail. The add-OBD types, the second only on OBD devices, and the
     * two bandwidth types each have their own step; any other type does nothing.
     */
    public void handleFreeDzClick(final ResPortListItem item) {
        Log.d(TAG, CommonUtils.currentCodeLocation() + " handleFreeDzClick ");
        ChangeResTypeEnum type = queryExtra.changeResType;
        if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD == type
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ == type
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD == type) {
            dismissDialog(progressDialog);
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = "温馨提示";
            options.message = "是否需要更改配线纤芯？";
            options.leftButtonText = "是";
            options.rightButtonText = "否";
            progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    queryCurrentDevice(item);
                }

                @Override
                public void onNegativeClick() {
                    startNumberDetail(item);
                }
            });
        } else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER == type
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER == type
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER == type
                || ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER == type) {
            startNumberDetail(item);
        } else if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD_FIND_END_DEV) {
            findEndDevForAddObd(item);
        } else if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD
                && queryExtra.devtype.equals(DevTypeEnum.OBD.getSpecId())) {
            confirmCreateLightRoute(item);
        } else if (type == ChangeResTypeEnum.DK_SERVICE_CHANGE) {
            openBandwidthServiceInfo(queryExtra.devId, item);
        } else if (type == ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX) {
            openBandwidthYzxDetail(queryExtra.devId, item);
        }
    }

    @Override
    public void onItemLongClick3(int index) {
    }

    @Override
    public void fillRequestParams(PageLoader httpReq) {
        // Line changes on CCP and DP devices list with METHOD 42 and ACTION 179 and start with
        // type "px", matching currentType's default; the radio listener later replaces type on the
        // presenter. Every other case sets queryExtra.isfrom_lrej_OBD to 1 before the base class
        // fills its parameters, and that change stays on the shared extra that startNumberDetail
        // and openChangeDeviceDetails later deep-copy.
        if (queryExtra != null && ChangeResTypeEnum.CHANGE_LINE_TYPE == queryExtra.changeResType
                && (queryExtra.devtype.equals(DevTypeEnum.CCP.getSpecId())
                || queryExtra.devtype.equals(DevTypeEnum.DP.getSpecId()))) {
            httpReq.putParam("METHOD", "42");
            httpReq.putParam("ACTION", "179");
            httpReq.putParam("devId", queryExtra.devId);
            httpReq.putParam("type", "px");
        } else {
            queryExtra.isfrom_lrej_OBD = 1;
            super.fillRequestParams(httpReq);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks whether to create the light route gluDz, built as gluCode, a dash and the row's DZ,
     * e.g. "GL01-4", so the DZ must be non-null. The answer is handled by an AddObdConfirmTask
     * given this activity, the DZ, the row and gluDz, and the dialog is kept in progressDialog,
     * which updateObdFor closes before showing its own.
     */
    public final void confirmCreateLightRoute(ResPortListItem item) {
        final Object dz = item.getData().get("DZ");
        final String gluDz = queryExtra.gluCode + "-" + dz.toString();
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "是否生成光路：" + gluDz;
        options.leftButtonText = "是";
        options.rightButtonText = "否";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new cn.com.solvidex.frame.ires.impl.module.changeres.AddObdConfirmTask(this, dz, item, gluDz));
    }

    /**
     * Opens the yzx bandwidth detail for a port. A request without a progress display, METHOD 35
     * and ACTION 308 for the device id, must answer with agent 1 and a String body, which is
     * passed on as ip; other answers do nothing and only a failed request shows a message. The
     * row's ID and STANDARD_NAME go along when present, with this screen's device id, name and
     * type.
     */
    public final void openBandwidthYzxDetail(final String id, final ResPortListItem item) {
        PageLoader builder = new PageLoader(this);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        builder.putParam("METHOD", "35");
        builder.putParam("ACTION", "308");
        builder.putParam("devId", id);
        builder.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                switch (agent) {
                    case 1:
                        // A body that is not a String is ignored and no screen opens.
                        if (obj instanceof String) {
                            String ip = (String) obj;
                            Intent intent = new Intent();
                            intent.setClass(ChangeResPortListActivity.this, BandwidthYwYzxDetailActivity.class);
                            HashMap<String, Object> itemData = item.getData();
                            if (itemData != null) {
                                // CLEAR_TOP and SINGLE_TOP are added only when the row has data.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Object portId = itemData.get("ID");
                                if (portId != null) {
                                    intent.putExtra("port_id", portId.toString());
                                }
                                Object portName = itemData.get("STANDARD_NAME");
                                if (portName != null) {
                                    intent.putExtra("port_name", portName.toString());
                                }
                            }
                            intent.putExtra("ip", ip);
                            intent.putExtra("dev_id", queryExtra.devId);
                            intent.putExtra("dev_name", queryExtra.devName);
                            intent.putExtra("dev_type", queryExtra.devtype);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                showMessage(getString(R.string.operation_failed));
            }
        });
    }

    /**
     * Same lookup and extras as openBandwidthYzxDetail, opening BandwidthServiceInfoActivity
     * instead; a non-1 agent or a body that is not a String is ignored.
     */
    public final void openBandwidthServiceInfo(final String id, final ResPortListItem item) {
        PageLoader builder = new PageLoader(this);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        builder.putParam("METHOD", "35");
        builder.putParam("ACTION", "308");
        builder.putParam("devId", id);
        builder.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                if (agent == 1 && obj instanceof String) {
                    String ip = (String) obj;
                    Intent intent = new Intent();
                    intent.setClass(ChangeResPortListActivity.this, BandwidthServiceInfoActivity.class);
                    HashMap<String, Object> itemData = item.getData();
                    if (itemData != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Object portId = itemData.get("ID");
                        if (portId != null) {
                            intent.putExtra("port_id", portId.toString());
                        }
                        Object portName = itemData.get("STANDARD_NAME");
                        if (portName != null) {
                            intent.putExtra("port_name", portName.toString());
                        }
                    }
                    intent.putExtra("ip", ip);
                    intent.putExtra("dev_id", queryExtra.devId);
                    intent.putExtra("dev_name", queryExtra.devName);
                    intent.putExtra("dev_type", queryExtra.devtype);
                    startActivity(intent);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                showMessage(getString(R.string.operation_failed));
            }
        });
    }

    @Override
    public void loadPage(PageRequestConfig requestConfig) {
        // Replaces the base page loading: the footer is hidden on every outcome, only agent 1 with
        // a body reaches onDataLoaded, and an exception thrown there is printed. A failed request
        // also shows a retry message.
        presenter.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int agent) {
                hideFooter();
                switch (agent) {
                    case 1:
                        if (obj == null) {
                            return;
                        }
                        try {
                            onDataLoaded(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                hideFooter();
                showMessage(getString(R.string.request_failed_retry));
            }
        });
    }

    /**
     * Judges queryDzInfo's answer by its dzState. "2" continues as a tap on a free port with a row
     * built by toPortItem, and "3" goes through confirmBadDz. "1" on the three single OBD types
     * shows the dz_in_use_obd notice with no listener; on the four end-fiber types it fetches the
     * port's business and offers confirmChangeBusiness; on other types it does nothing. Any other
     * state shows dz_state_unknown.
     */
    public void handleDzInfoResult(Object obj) {
        try {
            IResDzInfoByDevResponseObject response = new Gson().fromJson(obj.toString(), IResDzInfoByDevResponseObject.class);
            String state = response.getDzState();
            if ("2".equals(state)) {
                handleFreeDzClick(toPortItem(response));
            } else if ("1".equals(state)) {
                ChangeResTypeEnum type = queryExtra.changeResType;
                if (type != ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD
                        && type != ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
                        && type != ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD) {
                    if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_END_FIBER
                            || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER
                            || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER
                            || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), false);
                        IResPortYWDetailsRequestObject request = new IResPortYWDetailsRequestObject();
                        // The business lookup is keyed by the response's dzId and sent with dgflag
                        // "1".
                        request.setDzid(response.getDzId());
                        request.setDgflag("1");
                        mapNavigator.requestPortYwDetails(this, progressDialog, new DeviceRouteLocator.ResultCallback() {
                            @Override
                            public void onResult(Object object) {
                                try {
                                    IResNumDetailsResponseObject details = new Gson()
                                            .fromJson(object.toString(), IResNumDetailsResponseObject.class);
                                    confirmChangeBusiness(details);
                                } catch (Exception e) {
                                    // an unreadable business response is ignored
                                }
                            }
                        }, request);
                    }
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = getResources().getString(R.string.dz_in_use_obd);
                    DialogFactoryUtil.showTwoButtonDialog(this, options, null);
                }
            } else if ("3".equals(state)) {
                confirmBadDz(toPortItem(response));
            } else {
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = getResources().getString(R.string.dz_state_unknown);
                DialogFactoryUtil.showTwoButtonDialog(this, options, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the add-OBD request built by confirmAddObdCoverage or AddObdConfirmTask, with METHOD
     * 35, ACTION 176, MODIFY_TYPE "7", the JSON as DATA and the model of new_obd from this
     * activity's intent, and a raised timeout of 35000. Agents 1, 1500 and 1501 each show a dialog
     * with cancelable and cancelOnTouchOutside off, its own message and identical answers; other
     * agents show the keyword text, and a failed request shows a retry dialog.
     */
    public final void updateObdFor(String requestBody, final String carrierCode) {
        // The confirm dialog that the caller kept in progressDialog is closed here before the
        // processing dialog takes its place.
        DialogFactoryUtil.dismissDialog(this.progressDialog);
        this.progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.processing_wait), false);
        AddObdDevObject newObd = (AddObdDevObject) getIntent().getSerializableExtra("new_obd");
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.putParam("METHOD", "35");
        pageLoader.putParam("ACTION", "176");
        pageLoader.putParam("MODIFY_TYPE", "7");
        pageLoader.putParam("DATA", requestBody);
        pageLoader.putParam("model", newObd.model);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        requestConfig.setTimeout(35000);
        pageLoader.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object obj, int agent) {
                progressDialog.dismiss();
                if (agent == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.title = "温馨提示";
                    options.cancelable = false;
                    options.cancelOnTouchOutside = false;
                    options.message = "新增二级OBD和二级主光路成功！是否扫描预制标签？";
                    options.leftButtonText = "是";
                    options.rightButtonText = "否";
                    DialogFactoryUtil.showConfigDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            // The positive answer opens the created light route: the body is
                            // parsed into IResFinishChangeResResponseObject, whose grbm and grid
                            // become gluCode and gluId, with type 1. A null or unparsable body
                            // leaves the dialog closed with nothing opened.
                            if (obj == null) {
                                return;
                            }
                            IResFinishChangeResResponseObject result;
                            try {
                                result = new Gson().fromJson(obj.toString(), IResFinishChangeResResponseObject.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (result != null) {
                                Intent intent = new Intent(ChangeResPortListActivity.this, LightRouteDetailsActivity.class);
                                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                                extra.gluCode = result.getGrbm();
                                extra.gluId = result.getGrid();
                                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            // The negative answer opens DeviceDetailsActivity with CLEAR_TOP and
                            // SINGLE_TOP and no extras.
                            Intent intent = new Intent(ChangeResPortListActivity.this, DeviceDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                } else if (agent == 1500) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.title = "温馨提示";
                    options.cancelable = false;
                    options.cancelOnTouchOutside = false;
                    options.message = "您新增的二级OBD对应载体没有覆盖地址，请到PC端综资给OBD手动添加覆盖地址或通过APP给OBD手动添加覆盖地址!                                         新增二级OBD和二级主光路成功！是否扫描预制标签？";
                    options.leftButtonText = "是";
                    options.rightButtonText = "否";
                    DialogFactoryUtil.showConfigDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            if (obj == null) {
                                return;
                            }
                            IResFinishChangeResResponseObject result;
                            try {
                                result = new Gson().fromJson(obj.toString(), IResFinishChangeResResponseObject.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (result != null) {
                                Intent intent = new Intent(ChangeResPortListActivity.this, LightRouteDetailsActivity.class);
                                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                                extra.gluCode = result.getGrbm();
                                extra.gluId = result.getGrid();
                                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            Intent intent = new Intent(ChangeResPortListActivity.this, DeviceDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                } else if (agent == 1501) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.title = "温馨提示";
                    options.cancelable = false;
                    options.cancelOnTouchOutside = false;
                    // carrierCode is joined with "/OBD0001" to name the first OBD under the
                    // carrier in this message, e.g. "C1" shows as 'C1/OBD0001'.
                    options.message = "二级OBD新增成功！新增的二级OBD和载体下第一个二级OBD：'"
                            + carrierCode
                            + "/OBD0001'已经做互关联。但第一个二级OBD上没有覆盖地址，请到PC端综资给OBD手动添加覆盖地址或通过APP给OBD手动添加覆盖地址!                                     新增二级OBD和二级主光路成功！是否扫描预制标签？";
                    options.leftButtonText = "是";
                    options.rightButtonText = "否";
                    DialogFactoryUtil.showConfigDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            if (obj == null) {
                                return;
                            }
                            IResFinishChangeResResponseObject result;
                            try {
                                result = new Gson().fromJson(obj.toString(), IResFinishChangeResResponseObject.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (result != null) {
                                Intent intent = new Intent(ChangeResPortListActivity.this, LightRouteDetailsActivity.class);
                                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                                extra.gluCode = result.getGrbm();
                                extra.gluId = result.getGrid();
                                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            Intent intent = new Intent(ChangeResPortListActivity.this, DeviceDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = requestConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                progressDialog.dismiss();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = getString(R.string.request_failed_retry);
                DialogFactoryUtil.showTwoButtonDialog(ChangeResPortListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        });
    }

    /**
     * Offers to change resources for the business found on a port; nothing is shown when details
     * or its sncode is null. A positive answer opens ChangeResNumberDetailsActivity with a fresh
     * extra that queries by relation code snCode and carries nothing else from this screen.
     */
    public void confirmChangeBusiness(IResNumDetailsResponseObject details) {
        if (details != null && details.getSncode() != null) {
            final String snCode = details.getSncode();
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = getResources().getString(R.string.dialog_title_confirm);
            options.message = "该端子已经存在业务" + snCode + ",是否需要更改资源？";
            options.leftButtonText = "是";
            options.rightButtonText = "否";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(ChangeResPortListActivity.this, ChangeResNumberDetailsActivity.class);
                    IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                    extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_RELA_CODE;
                    extra.relaCode = snCode;
                    intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                    startActivity(intent);
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }
    }

    /**
     * Carries a chosen device forward. It needs the row's data and a map holding both ID and
     * SPEC_ID. queryExtra is deep-copied and its change type promoted to the matching
     * AND_END_FIBER type, e.g. CHANGE_FIBER_TYPE_OBD becomes CHANGE_FIBER_TYPE_OBD_AND_END_FIBER;
     * types already ending that way stay as they are, and other types are left unchanged.
     */
    public final void openChangeDeviceDetails(HashMap<String, Object> map, ResPortListItem item) {
        if (item != null && item.getData() != null && map != null && map.get("ID") != null && map.get("SPEC_ID") != null) {
            Intent intent = new Intent(this, ChangeResDeviceDetailsActivity.class);
            try {
                IGResChangeQueryExtra extra = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
                ChangeResTypeEnum type = extra.changeResType;
                // the chosen device continues as an end-fiber change of the same kind
                if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ
                        || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER) {
                    extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_DZ_AND_END_FIBER;
                } else if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD
                        || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER) {
                    extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_OBD_AND_END_FIBER;
                } else if (type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD
                        || type == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER) {
                    extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DEVICE_OBD_AND_END_FIBER;
                }
                Intent previousIntent = getIntent();
                // The rest runs only when the incoming intent carries an IResChangedObdExtra;
                // without one the method ends with no request and no screen. With one, its copy
                // takes the row's DZ and ID, the extra takes the chosen device's ID and SPEC_ID,
                // and the intent goes to mapNavigator.requestDeviceInfo with dgflag "1" and a wait
                // dialog; this method does not start it.
                if (previousIntent.getSerializableExtra(IResChangedObdExtra.EXTRA_KEY) != null) {
                    IResChangedObdExtra obdExtra = (IResChangedObdExtra) CommonUtils.deepCopy(previousIntent.getSerializableExtra(IResChangedObdExtra.EXTRA_KEY));
                    if (obdExtra != null) {
                        if (item.getData().get("DZ") != null) {
                            obdExtra.dz = item.getData().get("DZ").toString();
                        }
                        if (item.getData().get("ID") != null) {
                            obdExtra.dzId = item.getData().get("ID").toString();
                        }
                        intent.putExtra(IResChangedObdExtra.EXTRA_KEY, obdExtra);
                    }
                    if (map.get("ID") != null) {
                        extra.devId = map.get("ID").toString();
                    }
                    if (map.get("SPEC_ID") != null) {
                        extra.devtype = map.get("SPEC_ID").toString();
                    }
                    intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                    dismissDialog(progressDialog);
                    progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.querying_wait), false);
                    IResDeviceInfoRequestObject request = new IResDeviceInfoRequestObject();
                    request.setDevid(extra.devId);
                    request.setDgflag("1");
                    mapNavigator.requestDeviceInfo(this, progressDialog, intent, request);
                }
            } catch (ClassNotFoundException | IOException e) {
                // Both exceptions come from deepCopy and are only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * The item holds only ID and DZ, with no USING_STATE_ID, so it is meant for direct calls and
     * not for onItemClick3.
     */
    public ResPortListItem toPortItem(IResDzInfoByDevResponseObject response) {
        ResPortListItem item = new ResPortListItem();
        HashMap<String, Object> data = new HashMap<>();
        // ID and DZ are the two keys that startNumberDetail and openChangeDeviceDetails read from
        // a row.
        data.put("ID", response.getDzId());
        data.put("DZ", response.getDz());
        item.setData(data);
        return item;
    }

    /**
     * Dialog listener that builds and sends the add-OBD request for one tapped port. It holds the
     * activity and reads gf, new_obd, ly2 and ly3 from that activity's intent when the positive
     * answer arrives, then hands the JSON to updateObdFor. The request matches
     * confirmAddObdCoverage's positive path, ISALLFTTH "1" included; the negative answer does
     * nothing.
     */
    static class AddObdConfirmTask implements DialogFactoryUtil.TwoButtonListener {
        /**
         * dz is the tapped port code and gluDz the route name sent as GRBM and MGRBM; mContext
         * supplies queryExtra, getContexts and the intent extras.
         */
        Object dz;
        ResPortListItem item;
        String gluDz;
        ChangeResPortListActivity mContext;

        public AddObdConfirmTask(ChangeResPortListActivity mContext, Object dz, ResPortListItem item, String gluDz) {
            this.mContext = mContext;
            this.dz = dz;
            this.item = item;
            this.gluDz = gluDz;
        }

        @Override
        public void onPositiveClick() {
            AddObdDevObject gf1 = (AddObdDevObject) mContext.getIntent().getSerializableExtra("gf");
            AddObdDevObject new_obd1 = (AddObdDevObject) mContext.getIntent().getSerializableExtra("new_obd");
            AddObdDevObject new_obd12 = new AddObdDevObject();
            new_obd12.setCode(mContext.queryExtra.devCode);
            new_obd12.setId(mContext.queryExtra.devId);
            new_obd12.setName(mContext.queryExtra.devName);
            AddObdLyObject ly0 = new AddObdLyObject();
            ly0.setADev(new_obd12);
            if (dz != null) {
                ly0.setAPortBm(dz.toString());
            }
            Object ID = item.getData().get("ID");
            if (ID != null) {
                ly0.setAPortId(ID.toString());
            }
            // existLy must be present on the intent, as its A side is read without a check.
            AddObdLyObject existLy = (AddObdLyObject) mContext.getIntent().getSerializableExtra("ly2");
            ly0.setZDev(existLy.getADev());
            ly0.setZPortBm(existLy.getAPortBm());
            // This copies getAPortId(), as the coverage dialog in confirmAddObdCoverage does, so
            // the two add-OBD paths build ly0 the same way.
            ly0.setZPortId(existLy.getAPortId());
            IResAddObdParamdsRequestModel requestModel = new IResAddObdParamdsRequestModel();
            requestModel.setHTTPMETHOD("0");
            requestModel.setMINOR("GZYZZETQUERY");
            requestModel.setLOGINNAMECHECK(mContext.getContexts().getLoginName());
            IResAddObdLogsRequestModel logs = new IResAddObdLogsRequestModel();
            IResAddObdLogRequestModel logModelA = new IResAddObdLogRequestModel();
            logModelA.setOLDPB(new_obd1.getPortCount() + "");
            logModelA.setGRBM(gluDz);
            logModelA.setGLDEVID0(gf1.getId());
            logModelA.setOBDMC(new_obd1.getName());
            logModelA.setOBDBM(new_obd1.getCode());
            logModelA.setGLDEVAZDZ(gf1.getAzdz());
            logModelA.setGLDEVBM(gf1.getCode());
            logModelA.setOBDAZDZ(new_obd1.getAzdz());
            logModelA.setGLDEVMC(gf1.getName());
            logs.setLOG(logModelA);
            requestModel.setLOGS(logs);
            requestModel.setUSERVERSION("USER_MAINTENANCE");
            // USERID keeps the last five characters of the user id, so an id shorter than five
            // characters makes substring throw.
            requestModel.setUSERID(mContext.getContexts().getUserId().substring(mContext.getContexts().getUserId().length() - 5));
            requestModel.setLOGINNAME(mContext.getContexts().getLoginName());
            requestModel.setAREACODE(mContext.getContexts().getAreaCode());
            IResAddObdParamsRequestModel exParams = new IResAddObdParamsRequestModel();
            exParams.setGRQX("单纤");
            exParams.setZT("占用");
            exParams.setSFTTHPZ("是");

            exParams.setZTID(gf1.getId());
            exParams.setOBDPB(new_obd1.getPortCount() + "");
            exParams.setOBDMC(new_obd1.getName());
            exParams.setGDBZ("1");
            exParams.setOBDAZDZ(new_obd1.getAzdz());
            exParams.setGLOBDID(gf1.getId());

            exParams.setSJOBDBM(ly0.getADev().getCode());
            exParams.setMGRBM(gluDz);
            exParams.setGRTYPE("0");
            exParams.setOBDBM(new_obd1.getCode());
            // The carrier code must contain a slash; e.g. "AB12/OBD0001" gives JZBM "AB12".
            exParams.setJZBM(gf1.getCode().substring(0, gf1.getCode().indexOf("/")));


            IResAddObdResultRequestModel resultModel = new IResAddObdResultRequestModel();
            AddObdLyObject[] localArr = new AddObdLyObject[3];
            localArr[0] = ly0;
            localArr[1] = existLy;
            localArr[2] = (AddObdLyObject) mContext.getIntent().getSerializableExtra("ly3");
            List<IResAddObdLyRequestModel> list = new ArrayList<>();
            // Links are numbered by position, so ly0, ly2 and ly3 go out as SEQ "1", "2" and "3".
            for (int i = 0; i < localArr.length; i++) {
                AddObdLyObject ly = localArr[i];
                IResAddObdLyRequestModel model = new IResAddObdLyRequestModel();
                model.setSEQ((i + 1) + "");
                model.setADEVBM(ly.getADev().getCode());
                model.setADEVID(ly.getADev().getId());
                model.setAPORTBM(ly.getAPortBm());
                model.setAPORTID(ly.getAPortId());
                model.setZDEVBM(ly.getZDev().getCode());
                model.setZDEVID(ly.getZDev().getId());
                model.setZPORTBM(ly.getZPortBm());
                model.setZPORTID(ly.getZPortId());
                list.add(model);
            }
            resultModel.setLY(list);
            resultModel.setPARAMS(exParams);

            requestModel.setRESULT(resultModel);
            requestModel.setISALLFTTH("1");
            Gson gson = new Gson();
            String requestBody = gson.toJson(requestModel);
            // The carrier code goes along for the message updateObdFor shows on agent 1501.
            mContext.updateObdFor(requestBody, gf1.getCode());
        }

        @Override
        public void onNegativeClick() {
        }
    }
}
