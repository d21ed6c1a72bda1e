/*
 * Shows the details of one cloud private line service as a list and lets the user change its A-end
 * network element or port and submit that change. preInit reads the service id from the launching
 * intent, and startRequest sends it; onDataLoaded parses the reply into detailModel and appends
 * the rows. Clicks and long-presses on the device row (tag 7) or port row (tag 9) record the row
 * in actionCode and open a picker activity. onNewIntent then stores the picked ids, marks the rows
 * red and shows a reason drop-down. The confirm button builds a JSON list of new and old endpoints
 * through submitChange and posts it with postChangeData; on success the list is reloaded.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.DkYwYzxDetailExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.response.DkYwYzxDetailResponseModel;
import cn.com.solvidex.frame.entity.response.GluResponseObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.module.device.DeviceQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;
import cn.com.solvidex.frame.util.DialogFactoryUtil.ConfirmListener;
import cn.com.solvidex.frame.util.DialogFactoryUtil.DialogOptions;
import cn.com.solvidex.frame.util.DialogFactoryUtil.ItemSelectListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageLoader.ResultCallback;
import unnamed.PageLoader.StringCallback;
import unnamed.PageRequestConfig;

/**
 * Detail screen with a single, unpaged list; row tags set in onDataLoaded are what the click,
 * long-click and onNewIntent handlers switch on.
 */
public class BandwidthYwYzxDetailActivity extends DevBaseListActivity {

    /**
     * Read from the launching intent in preInit; startRequest needs its service_id.
     */
    public DkYwYzxDetailExtraModel extraModel = null;
    /**
     * Replaced on each successful load and read by the click handlers and submitChange; stays null
     * until the first reply parses.
     */
    public DkYwYzxDetailResponseModel detailModel = null;

    /**
     * Bottom bar that holds the reason drop-down; null means initDropDown has not inflated it yet.
     */
    public ViewGroup container = null;
    public BootstrapDropDown dropDown = null;
    public BootstrapButton confirmButton5 = null;
    /**
     * Reason texts; the drop-down's item id indexes this array.
     */
    public String[] dropDownItems = null;
    /**
     * Null until a reason is picked in the drop-down, which is its only assignment, so onClick
     * refuses to submit before then.
     */
    public String changeReason;

    /**
     * New A-end element id for the pending change; starts empty and is set by onNewIntent.
     */
    public String aNetUnitId = "";
    /**
     * New A-end port id for the pending change; starts empty and is set by onNewIntent.
     */
    public String aPortId = "";

    // tag of the list item being changed, 0 when none
    public int actionCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A zero code means no device or port row is awaiting a picked value, for example after
        // the glu change path resets it, so the intent is ignored.
        if (actionCode == 0) {
            return;
        }

        // The reason bar is shown as soon as a value comes back, because that is the only way
        // confirmButton5 becomes available.
        initDropDown();
        // From the shown code actionCode only ever holds 0, 7 or 9, so these two branches cover
        // every pending change.
        if (actionCode == 9) {
            String portId = intent.getStringExtra("port_id");
            String portName = intent.getStringExtra("port_name");

            // Same as findItemById(9), the A-end port row.
            DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(actionCode);
            if (actionCode == 9) {
                aPortId = portId;
                // Only the port changes here; the port list was opened for
                // detailModel.a_device_id, so the element stays the original A-end device.
                aNetUnitId = detailModel.a_device_id;
            }
            // The row's value is replaced and both columns turn red, unlike the black and gray of
            // loaded rows.
            item.setTexts(new String[]{"A端端口", portName});
            item.setTextColors(new int[]{ColorConstant.RED,
                    ColorConstant.RED});
            adapter.notifyDataSetChanged();
        } else if (actionCode == 7) {
            // These locals shadow the fields, which is why the assignments below go through this.
            String aPortId = intent.getStringExtra("port_id");
            String aPortName = intent.getStringExtra("port_name");
            String aNetId = intent.getStringExtra("dev_id");
            String aNetName = intent.getStringExtra("dev_name");
            String aDevType = intent.getStringExtra("dev_type");
            String aDevIp = intent.getStringExtra("ip");

            if (actionCode == 7) {
                this.aPortId = aPortId;
                this.aNetUnitId = aNetId;
            }

            // A new element also means a new IP address and port, so rows 7, 8 and 9 are all
            // rewritten and coloured red.
            DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(7);
            item.setTextColors(new int[]{ColorConstant.RED,
                    ColorConstant.RED});
            item.setTexts(new String[]{"A端网元", aNetName});

            item = ((DevBaseListAdapter) adapter).findItemById(8);
            item.setTexts(new String[]{"A端网元IP地址", aDevIp});
            item.setTextColors(new int[]{ColorConstant.RED,
                    ColorConstant.RED});

            item = ((DevBaseListAdapter) adapter).findItemById(9);
            item.setTexts(new String[]{"A端端口", aPortName});
            item.setTextColors(new int[]{ColorConstant.RED,
                    ColorConstant.RED});
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void preInit() {
        super.preInit();
        // startRequest dereferences extraModel, so this must run before the first request is
        // built.
        extraModel = (DkYwYzxDetailExtraModel) getIntent().getSerializableExtra(DkYwYzxDetailExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the load that ends in onDataLoaded.
        refreshList();
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig result) {
        result.setRefreshState(false, true);
        // 加入请求参数
        pageLoader.addFormParam("METHOD", "61");
        pageLoader.addFormParam("ACTION", "583");
        pageLoader.addFormParam("ID", extraModel.service_id);
    }

    @Override
    public void onDataLoaded(Object response) {
        try {
            // If the JSON is malformed, the exception is thrown here, before any row is added; the
            // trace is printed and detailModel keeps its previous value.
            detailModel = new Gson().fromJson(response.toString(), DkYwYzxDetailResponseModel.class);
            // Headings use gray, single values black, and two-column rows black for the label and
            // gray for the value.
            int[] darkColors = new int[]{ColorConstant.GRAY};
            int[] lightColors = new int[]{ColorConstant.BLACK};
            int[] mixedColors = new int[]{ColorConstant.BLACK,
                    ColorConstant.GRAY};

            // The third argument tags each row: 0 for headings, 1 for single values and 2 to 9 for
            // resource fields. Tags 7, 8 and 9 are what onNewIntent finds and what the click
            // handlers test.
            addStyledItem(new String[]
                    {
                            "业务号码"
                    }, darkColors, 0, DevBaseListAdapterStyleEnum.HEAD
            );
            addStyledItem(new String[]
                    {
                            detailModel.access_code
                    }, lightColors, 1, DevBaseListAdapterStyleEnum.ONE_COL
            );
            addStyledItem(new String[]
                    {
                            "客户信息"
                    }, darkColors, 0, DevBaseListAdapterStyleEnum.HEAD
            );
            addStyledItem(new String[]
                    {
                            detailModel.customer_name
                    }, lightColors, 1, DevBaseListAdapterStyleEnum.ONE_COL
            );
            addStyledItem(new String[]
                    {
                            "资源信息"
                    }, darkColors, 0, DevBaseListAdapterStyleEnum.HEAD
            );
            addStyledItem(new String[]
                    {
                            "接入线类型", detailModel.cometo_type
                    }, mixedColors, 2, DevBaseListAdapterStyleEnum.TOW_COL_1
            );
            addStyledItem(new String[]
                    {
                            "所属域", detailModel.vpnno
                    }, mixedColors, 3, DevBaseListAdapterStyleEnum.TOW_COL_1
            );

            addStyledItem(new String[]
                    {
                            "互联地址", detailModel.ipan_address
                    }, mixedColors, 4, DevBaseListAdapterStyleEnum.TOW_COL_1
            );
            addStyledItem(new String[]
                    {
                            "通道号", detailModel.ipran_chnnumber
                    }, mixedColors, 5, DevBaseListAdapterStyleEnum.TOW_COL_1
            );
            addStyledItem(new String[]
                    {
                            "VLAN号", detailModel.vlan
                    }, mixedColors, 6, DevBaseListAdapterStyleEnum.TOW_COL_1
            );

            // Tag 7 is the A-end element row; a long press on it lets the user change it.
            addStyledItem(new String[]
                    {
                            "A端网元", detailModel.a_wy_standard_name
                    }, mixedColors, 7, DevBaseListAdapterStyleEnum.TOW_COL_1
            );

            addStyledItem(new String[]
                    {
                            "A端网元对应的IP地址", detailModel.a_wy_ip_address
                    }, mixedColors, 8, DevBaseListAdapterStyleEnum.TOW_COL_1
            );

            // Tag 9 is the A-end port row; a tap on it opens the port picker.
            addStyledItem(new String[]
                    {
                            "A端端口", detailModel.a_port_standard_name
                    }, mixedColors, 9, DevBaseListAdapterStyleEnum.TOW_COL_1
            );


            addStyledItem(new String[]
                    {
                            "光路编码"
                    }, darkColors, 0, DevBaseListAdapterStyleEnum.HEAD
            );

            // With a null or empty glu list only the heading above is shown.
            if (detailModel.glu != null && detailModel.glu.size() > 0) {
                for (int i = 0; i < detailModel.glu.size(); i++) {
                    GluResponseObject object = detailModel.glu.get(i);
                    String isnew = "";
                    // A status equal to the first constant adds "(新)" and the second adds "(老)";
                    // any other status adds nothing. For example code C with the first status
                    // shows "C(新)".
                    if ("80200101".equals(object.status)) {
                        isnew = "(新)";
                    } else if ("80200102".equals(object.status)) {
                        isnew = "(老)";
                    }
                    // Every glu row gets tag 10, which onItemLongClick4 tests for.
                    DevBaseListAdapterItemModel item2 = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.ONE_COL, new String[]{object.code + isnew}, lightColors, 10);
                    // The view type holds the row's index in detailModel.glu, so the long-press
                    // handler can fetch the matching id and code.
                    item2.setViewType(i);
                    adapter.add(item2);
                }
            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public ListDataAdapter initToast() {
        // onNewIntent casts adapter to DevBaseListAdapter to call findItemById, so the adapter
        // type here must match.
        return new DevBaseListAdapter(this);
    }


    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // Only the port row (9) and the element row (7) react to a tap; all other tags fall
        // through.
        switch (item.getLayoutWeight()) {

            case 9:
                // A null access type counts as empty, so the comparison never dereferences null;
                // PON-type lines are refused.
                if ((detailModel.cometo_type != null ? detailModel.cometo_type.toString() : "").equals("云专线-PON接入")) {
                    showMessage("温馨提示：此号码接入类型为云专线-PON接入类型，这里不允许更改！");
                } else {
                    // Records the port row so the picked port can be applied in onNewIntent.
                    actionCode = item.getLayoutWeight();
                    String aNetUnit = detailModel.a_device_id;
                    Intent intent = new Intent(this, ChangeResPortListActivity.class);
                    IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
                    changeQueryExtra.devId = aNetUnit;
                    changeQueryExtra.changeResType = ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX;
                    changeQueryExtra.devtype = "1024691005";
                    changeQueryExtra.dgflag = "1";
                    changeQueryExtra.dzstate = "2";
                    intent.putExtra(IGResChangeQueryExtra.TAG, changeQueryExtra);
                    startActivity(intent);
                }
                break;
            case 7:

                Intent intent = new Intent(this, DeviceDisplayActivity.class);
                DevDeviceExtraModel deviceExtraModel = new DevDeviceExtraModel();
                if (item.getLayoutWeight() == 7) {
                    String devId = detailModel.a_device_id;
                    // A null or empty A-end id shows a notice instead of opening the device
                    // screen.
                    if (devId == null || devId.isEmpty()) {
                        showMessage("温馨提示：A端没有网元，无法查看设备！");
                    } else {
                        deviceExtraModel.id = devId;
                        intent.putExtra(DevDeviceExtraModel.TAG, deviceExtraModel);
                        startActivity(intent);
                    }
                }
                break;
        }


    }


    @Override
    public void onItemLongClick4(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // A long press on the element row offers copy and change; on glu rows (tag 10) it offers
        // copy, change and replace.
        if (item.getLayoutWeight() == 7) {
            DialogOptions options = new DialogOptions();
            options.cancelOnTouchOutside = true;
            List<String> items = new LinkedList<String>();
            items.add("复制");
            items.add("更改");
            options.items = items;
            options.adapter = new ArrayAdapter<String>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, items);
            DialogFactoryUtil.showOptionsDialog(this, options, new ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    switch (position) {
                        case 0:
                            // Copies the value column, index 1, of the two-column row.
                            CommonUtils.copyToClipboard(BandwidthYwYzxDetailActivity.this, item.getTexts()[1]);
                            break;
                        case 1:
                            // Same PON guard as the tap on the port row.
                            if ((detailModel.cometo_type == null ? "" : detailModel.cometo_type.toString()).equals("云专线-PON接入")) {
                                showMessage("温馨提示：此号码接入类型为云专线-PON接入类型，这里不允许更改！");
                            } else {
                                // Records 7 so that onNewIntent later rewrites the element, IP and
                                // port rows from the chosen device.
                                actionCode = item.getLayoutWeight();
                                Intent intent = new Intent(BandwidthYwYzxDetailActivity.this, DeviceQueryActivity.class);
                                intent.putExtra("net", "IPRAN网");
                                intent.putExtra("type", "IPRAN设备");
                                intent.putExtra("action", "dk_service_change_yzx");
                                startActivity(intent);
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        } else if (item.getLayoutWeight() == 10) {
            DialogOptions options = new DialogOptions();
            options.cancelOnTouchOutside = true;
            List<String> items = new LinkedList<String>();
            items.add("复制");
            items.add("更改");
            items.add("替换");
            options.items = items;
            options.adapter = new ArrayAdapter<String>(this, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, items);
            DialogFactoryUtil.showOptionsDialog(this, options, new ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    switch (position) {
                        case 0:
                            // Glu rows have a single column, so the copied text is index 0,
                            // including any status suffix.
                            CommonUtils.copyToClipboard(BandwidthYwYzxDetailActivity.this, item.getTexts()[0]);
                            break;

                        case 1:
                            // The glu change is handled by its own screen, so no row change is
                            // left pending and onNewIntent returns early.
                            actionCode = 0;
                            Intent intent = new Intent(BandwidthYwYzxDetailActivity.this, GResChangeResGluDetailActivity.class);
                            IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                            if (detailModel.glu != null && detailModel.glu.size() > 0) {
                                // getViewType() is the list index set in onDataLoaded; for example
                                // the third glu row has view type 2 and reads glu.get(2).
                                queryExtra.gluId = detailModel.glu.get(item.getViewType()).id;
                                queryExtra.gluCode = detailModel.glu.get(item.getViewType()).code;
                                queryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU;
                                queryExtra.actionType = 5;
                                intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                                startActivity(intent);
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public boolean hasMore() {
        // The whole detail arrives in one reply, so no further pages are requested.
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only confirmButton5 is handled here; initDropDown registers this activity as its
        // listener.
        if (v == confirmButton5) {
            if (changeReason == null) {
                showToast("请选择更改原因！");
                return;
            }
            submitChange();
        }

    }

    // ================================= Change start =========================

    public final void postChangeData(String data) {
        // Uses the progressDialog opened by submitChange; both callbacks dismiss it, so it must be
        // set before this is called.
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "1300");
        // Change request: fixed METHOD, ACTION and MODIFY_TYPE codes, with the JSON built by
        // submitChange as DATA.
        pageLoader.addFormParam("MODIFY_TYPE", "40");
        pageLoader.addFormParam("DATA", data);

        PageRequestConfig requestConfg = new PageRequestConfig();
        requestConfg.setShowing(true);
        // Allows 35 * 1000 for the change request.
        requestConfg.setTimeout(35 * 1000);
        pageLoader.loadWithConfig(
                requestConfg
                , new ResultCallback() {

                    @Override
                    public void onResult(Object response, int extraCode) {
                        progressDialog.dismiss();
                        // Result code 1 means success; any other code shows the text held by
                        // requestConfg.getKeyword().
                        if (extraCode == 1) {
                            DialogOptions options = new DialogOptions();
                            options.cancelOnTouchOutside = false;
                            options.cancelable = true;
                            options.message = "更改成功！";
                            DialogFactoryUtil.showTwoButtonDialog(BandwidthYwYzxDetailActivity.this, options, new ConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    // onDataLoaded only appends rows, so the adapter is cleared
                                    // first to avoid showing every row twice after the reload.
                                    adapter.clear();
                                    if (container != null) {
                                        // Hides the reason bar until another pending change shows
                                        // it again through initDropDown.
                                        container.setVisibility(View.GONE);
                                    }
                                    refreshList();
                                }
                            });
                        } else {
                            DialogOptions options = new DialogOptions();
                            options.message = requestConfg.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(BandwidthYwYzxDetailActivity.this, options, new ConfirmListener() {

                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                }
                , new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        // Request failure path: closes the progress dialog and shows the generic
                        // retry message.
                        progressDialog.dismiss();
                        DialogOptions options = new DialogOptions();
                        options.message = getString(R.string.request_failed_retry);
                        DialogFactoryUtil.showTwoButtonDialog(BandwidthYwYzxDetailActivity.this, options, new ConfirmListener() {

                            @Override
                            public void onConfirm() {
                            }
                        });
                    }
                }
        );
    }

    public final void submitChange() {
        // The dialog goes into the inherited progressDialog field that postChangeData's callbacks
        // dismiss.
        progressDialog = DialogFactoryUtil.showTextDialog(BandwidthYwYzxDetailActivity.this, this.getString(R.string.processing_wait), false);
        Map<String, String> changeInfoData = new HashMap<String, String>();
        // First element of the payload: the change order, with user details from getContexts() and
        // the line's access and product codes.
        changeInfoData.put("PHONE", "");
        changeInfoData.put("CHANGEREASON", changeReason);
        changeInfoData.put("LOGINCODE", getContexts().getLoginCode());
        changeInfoData.put("ARCHIVEFLAG", "0");
        changeInfoData.put("ACCESSCODE", detailModel.access_code);
        changeInfoData.put("LOGINNAME", getContexts().getLoginName());
        changeInfoData.put("PRODINSCODE", detailModel.PRODINSCODE);
        changeInfoData.put("AREACODE", getContexts().getAreaCode());
        changeInfoData.put("LASTORDERCODE", detailModel.LASTORDERCODE);


        // New A-end endpoint from the picked values; the VLAN stays that of the loaded detail. The
        // null guards cover intent extras that were missing.
        Map<String, String> registerfiberroom = new HashMap<String, String>();
        registerfiberroom.put("ANETUNIT", aNetUnitId == null ? "" : aNetUnitId);
        registerfiberroom.put("APORTID", aPortId == null ? "" : aPortId);
        registerfiberroom.put("AVLAN", detailModel.vlan == null ? "" : detailModel.vlan);
        registerfiberroom.put("NODENAME", "NEW");

        // The Z end is not changed here, so its new and old entries carry empty ids and differ
        // only in NODENAME.
        Map<String, String> newz = new HashMap<String, String>();
        newz.put("ZNETUNIT", "");
        newz.put("ZPORTID", "");
        newz.put("ZVLAN", "");
        newz.put("NODENAME", "NEW");

        // Old A-end endpoint from the loaded detail, so the request holds both the before and
        // after state.
        Map<String, String> old = new HashMap<String, String>();
        old.put("ANETUNIT", detailModel.a_device_id == null ? "" : detailModel.a_device_id);
        old.put("APORTID", detailModel.a_port_id == null ? "" : detailModel.a_port_id);
        old.put("AVLAN", detailModel.vlan == null ? "" : detailModel.vlan);
        old.put("NODENAME", "OLD");

        Map<String, String> oldz = new HashMap<String, String>();
        oldz.put("ZNETUNIT", "");
        oldz.put("ZPORTID", "");
        oldz.put("ZVLAN", "");
        oldz.put("NODENAME", "OLD");

        // The order is fixed: change info, new A, new Z, old A, old Z. Gson writes it as a
        // five-element JSON array, though key order inside each HashMap object is not fixed.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(changeInfoData);
        list.add(registerfiberroom);
        list.add(newz);
        list.add(old);
        list.add(oldz);
        Gson gson = new Gson();
        String strjson = gson.toJson(list);

        postChangeData(strjson);
    }

    // ================================= Change end =========================
    public final void initDropDown() {
        // The bar is inflated and wired only once; later calls just make it visible again after a
        // successful submit hid it.
        if (container == null) {
            container = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
            ViewGroup view = (ViewGroup) View.inflate(this, R.layout.layout_reason_dropdown, null);
            dropDown = (BootstrapDropDown) view.findViewById(R.id.reason_dropdown_down);
            confirmButton5 = (BootstrapButton) view.findViewById(R.id.ok_btn);
            container.addView(view);
            container.setVisibility(View.VISIBLE);

            dropDown.setText("请选择更改原因");
            // The reason list comes from a string-array resource and is also kept in dropDownItems
            // for lookups by index.
            dropDownItems = getResources().getStringArray(2130903051);
            dropDown.setDropdownData(dropDownItems);
            dropDown.setOnDropDownItemClickListener(
                    new BootstrapDropDown.OnDropDownItemClickListener() {

                        @Override
                        public void onItemClick(ViewGroup parent, View v, int id) {
                            // The id is used as an index into dropDownItems; a null entry leaves
                            // both the text and changeReason unchanged.
                            if (dropDownItems != null && dropDownItems[id] != null) {
                                dropDown.setText(dropDownItems[id]);
                                changeReason = dropDownItems[id];
                            }
                        }
                    }

            );


            confirmButton5.setOnClickListener(this);
        } else {
            container.setVisibility(View.VISIBLE);
        }

    }

    public void showMessage(String message) {
        // Notice dialog that can be closed neither by touching outside nor by back, and whose
        // confirm does nothing.
        DialogOptions options = new DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(BandwidthYwYzxDetailActivity.this, options, new ConfirmListener() {

            @Override
            public void onConfirm() {

            }
        });
    }


    @Override
    public String getHeaderTitle() {
        // Title shown in the screen header.
        return "云专线号码详情";
    }
}
