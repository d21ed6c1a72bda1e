package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.response.DkServiceResponseObject;
import cn.com.solvidex.frame.entity.response.GluResponseObject;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.module.device.DeviceQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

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
import unnamed.PageRequestConfig;

/**
 * IPRAN带宽业务更改详情
 */
public class BandwidthServiceInfoActivity extends DevBaseListActivity {

    // 事业务详情
    public DkServiceResponseObject serviceInfo;

    // 正在更改的列表项id: 3/6 网元, 4/7 端口, 5/8 VLAN号, 0 表示无
    public int pendingChangeType;

    // 修改原因
    public String changeReason;

    /**
     * The reason row views are created lazily by initReasonView on the first change and stay null
     * until then, which is why the success path checks changeContainer before hiding it.
     */
    public ViewGroup changeContainer = null;
    public BootstrapDropDown reasonDropDown = null;
    public BootstrapButton submitButton = null;
    /**
     * Loaded from the change_reason_bandwidth string array; the dropdown's click id is used
     * directly as an index into it.
     */
    public String[] reasonOptions = null;

    // 修改过程中的参数
    public String aNetUnit;
    /**
     * These fields start from the loaded service in onDataLoaded and are overwritten by each pick;
     * submitChange sends them as the new side, while the old side is read from serviceInfo.
     */
    public String zNetUnit;
    public String aDevType;
    public String zDevType;
    public String aPortId;
    public String zPortId;

    /**
     * Stored as decimal text by VlanInputListener, for example "100".
     */
    public String aVlan; // A端vlan号
    public String zVlan; // Z端vlan号

    // 供菜单监听器使用的列表适配器
    public ListDataAdapter getItemAdapter() {
        return adapter;
    }

    @Override
    public String getHeaderTitle() {
        return "IPRAN(主产品)更改详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进入界面就刷新列表
        refreshList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A value of 0 means there is no field to fill, for example after returning from the
        // optical-path screen, so the returning intent is ignored.
        super.onNewIntent(intent);
        if(pendingChangeType==0) return;
        // The reason picker and submit button appear as soon as any picked value comes back.
        initReasonView();

        String portId, portName, devId, devName, devType, ip, devSide;

        switch (pendingChangeType) {
            // 更换网元: 同时更新网元、IP地址和端口
            case 3:
            case 6:
                portId = intent.getStringExtra("port_id");
                portName = intent.getStringExtra("port_name");
                devId = intent.getStringExtra("dev_id");
                devName = intent.getStringExtra("dev_name");
                devType = intent.getStringExtra("dev_type");
                ip = intent.getStringExtra("ip");
                DevBaseListAdapterItemModel tip;
                // Rows are looked up by the same number that onDataLoaded gave them as their id;
                // the cast holds because initToast supplies a DevBaseListAdapter.
                DevBaseListAdapterItemModel device = ((DevBaseListAdapter)adapter).findItemById(pendingChangeType);
                device.setTextColors(new int[]{ColorConstant.RED, ColorConstant.RED});
                // A new network element makes its old port meaningless, so the port row of the
                // same side is rewritten as well; for example, type 6 gives side Z, updates
                // zPortId, zNetUnit and zDevType, and rewrites port row 7.
                int portItemId;
                if(pendingChangeType==3){
                    devSide = "A";
                    aPortId = portId;
                    aNetUnit = devId;
                    aDevType = devType;
                    portItemId = 4;
                }else{
                    devSide = "Z";
                    zPortId = portId;
                    zNetUnit = devId;
                    zDevType = devType;
                    portItemId = 7;
                }
                // The IP rows (10 for A, 11 for Z) change only when the picker returned a
                // non-empty address; otherwise the old IP stays on screen.
                if(ip!=null && !ip.isEmpty()){
                    if(devSide.equals("A")){
                        tip = ((DevBaseListAdapter)adapter).findItemById(10);
                        tip.setTexts(new String[]{devSide+"端网元IP地址", ip});
                        tip.setTextColors(new int[]{ColorConstant.RED, ColorConstant.RED});
                    }else if(devSide.equals("Z")){
                        tip = ((DevBaseListAdapter)adapter).findItemById(11);
                        tip.setTexts(new String[]{devSide+"端网元IP地址", ip});
                        tip.setTextColors(new int[]{ColorConstant.RED, ColorConstant.RED});
                    }
                }
                device.setTexts(new String[]{devSide+"端网元", devName});

                DevBaseListAdapterItemModel port = ((DevBaseListAdapter)adapter).findItemById(portItemId);
                port.setTexts(new String[]{devSide+"端端口", portName});
                port.setTextColors(new int[]{ColorConstant.RED, ColorConstant.RED});

                // The row models were changed in place, so the list must be told to redraw.
                adapter.notifyDataSetChanged();
                break;

            // 只更换端口
            case 4:
            case 7:
                portId = intent.getStringExtra("port_id");
                portName = intent.getStringExtra("port_name");
                // Only the port changes here, so the network element and its IP rows keep their
                // current values.
                DevBaseListAdapterItemModel changedPort = ((DevBaseListAdapter)adapter).findItemById(pendingChangeType);
                if(pendingChangeType==4){
                    devSide = "A";
                    aPortId = portId;
                }else{
                    devSide = "Z";
                    zPortId = portId;
                }
                changedPort.setTexts(new String[]{devSide+"端端口", portName});
                changedPort.setTextColors(new int[]{ColorConstant.RED, ColorConstant.RED});

                adapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Inflates the reason row into vg_action once and keeps its views in fields; later calls only
     * make the container visible again after a successful submit has hidden it.
     */
    public final void initReasonView() {
        if(changeContainer==null){
            changeContainer = (ViewGroup) findViewById(R.id.vg_action);
            ViewGroup changeView = (ViewGroup) View.inflate(this, R.layout.view_ports_action, null);
            reasonDropDown = changeView.findViewById(R.id.bdd_reason);
            submitButton = changeView.findViewById(R.id.bb_submit);

            changeContainer.addView(changeView);
            changeContainer.setVisibility(View.VISIBLE);

            reasonDropDown.setText("请选择更改原因");
            reasonOptions = getResources().getStringArray(R.array.change_reason_bandwidth);
            reasonDropDown.setDropdownData(reasonOptions);

            reasonDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View v, int id) {
                    // id is the dropdown position in reasonOptions; the chosen string becomes
                    // changeReason, which onClick requires before it will submit.
                    if(reasonOptions!=null && reasonOptions[id]!=null){
                        reasonDropDown.setText(reasonOptions[id]);
                        changeReason = reasonOptions[id];
                    }
                }
            });

            // 设置提交按钮事件
            submitButton.setOnClickListener(this);

        }else{
            changeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasMore() {
        // Reports that there is no further page, so the whole list comes from one load.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this override reacts only to the submit button.
        super.onClick(v);
        if(v==submitButton){
            if(changeReason==null){
                showToast("请选择更改原因！");
                return;
            }
            submitChange();
        }
    }

    /**
     * 提交修改
     */
    public final void submitChange() {
        // The progress dialog is kept in a field so that each callback in sendChangeRequest can
        // dismiss it.
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.loading_submitting), false);

        // 第一个是整个事业务的基本信息
        Map<String, String> bandwidthBaseParam = new HashMap<String, String>();
        // The first map holds the service-level data: the reason, the user's login and area from
        // the context, and the service number, code and last order code from serviceInfo.
        bandwidthBaseParam.put("PHONE", "");
        bandwidthBaseParam.put("CHANGEREASON", changeReason);
        bandwidthBaseParam.put("LOGINCODE", getContexts().getLoginCode());
        bandwidthBaseParam.put("ARCHIVEFLAG", "0");
        bandwidthBaseParam.put("ACCESSCODE", serviceInfo.number);
        bandwidthBaseParam.put("LOGINNAME", getContexts().getLoginName());
        bandwidthBaseParam.put("PRODINSCODE", serviceInfo.code);
        bandwidthBaseParam.put("AREACODE", getContexts().getAreaCode());
        bandwidthBaseParam.put("LASTORDERCODE", serviceInfo.lastordercode);

        // A端网元到Z端网元, 是这条业务的方向
        // 这是新的A端的网元信息
        Map<String, String> bandwidthNewA = new HashMap<String, String>();
        // Null new-side A values are sent as empty strings; onDataLoaded already turned null ids
        // into empty strings, so these are normally the loaded or picked ids.
        bandwidthNewA.put("ANETUNIT", aNetUnit==null ? "":aNetUnit);
        bandwidthNewA.put("APORTID", aPortId==null ? "":aPortId);
        bandwidthNewA.put("AVLAN", aVlan==null ? "":aVlan);
        bandwidthNewA.put("NODENAME", "NEW");
        // 这是新的Z端的网元信息
        Map<String, String> bandwidthNewZ = new HashMap<String, String>();
        bandwidthNewZ.put("ZNETUNIT", zNetUnit);
        bandwidthNewZ.put("ZPORTID", zPortId);
        bandwidthNewZ.put("ZVLAN", zVlan==null ? "":zVlan);
        bandwidthNewZ.put("NODENAME", "NEW");
        // A端原网元信息
        Map<String, String> bandwidthOldA = new HashMap<String, String>();
        // The old side is always taken from serviceInfo as loaded, whatever the user has picked
        // since.
        bandwidthOldA.put("ANETUNIT", serviceInfo.a_wy_id);
        bandwidthOldA.put("APORTID", serviceInfo.a_port_id);
        bandwidthOldA.put("AVLAN", serviceInfo.a_vlan==null ? "":serviceInfo.a_vlan);
        bandwidthOldA.put("NODENAME", "OLD");
        // Z端原网元信息
        Map<String, String> bandwidthOldZ = new HashMap<String, String>();
        bandwidthOldZ.put("ZNETUNIT", serviceInfo.z_wy_id);
        bandwidthOldZ.put("ZPORTID", serviceInfo.z_port_id);
        bandwidthOldZ.put("ZVLAN", serviceInfo.z_vlan==null ? "":serviceInfo.z_vlan);
        bandwidthOldZ.put("NODENAME", "OLD");

        // The maps go in a fixed order (base, new A, new Z, old A, old Z), and Gson turns the list
        // into a JSON array of five objects in that order, such as [{"CHANGEREASON":...},
        // {"ANETUNIT":...,"NODENAME":"NEW"}, ...].
        List<Map<String, String>> allParams = new ArrayList<Map<String, String>>();
        allParams.add(bandwidthBaseParam);
        allParams.add(bandwidthNewA);
        allParams.add(bandwidthNewZ);
        allParams.add(bandwidthOldA);
        allParams.add(bandwidthOldZ);

        String bodyJson = new Gson().toJson(allParams);
        sendChangeRequest(bodyJson);
    }

    /**
     * 发送更改请求
     */
    public final void sendChangeRequest(String data) {
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "176");
        pageLoader.addFormParam("MODIFY_TYPE", "30");
        // The whole change is sent as the single DATA form field, alongside fixed METHOD, ACTION
        // and MODIFY_TYPE values.
        pageLoader.addFormParam("DATA", data);

        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        // Passed to the request config as 35000 together with a visible loading state.
        requestConfig.setTimeout(35000);
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int successFlag) {
                progressDialog.dismiss();
                // Only a successFlag of 1 counts as success; any other value shows the keyword
                // held in requestConfig as the error text.
                if (successFlag == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside=false;
                    options.cancelable = true;
                    options.message = "更改成功！";
                    DialogFactoryUtil.showTwoButtonDialog(BandwidthServiceInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 清空列表
                            adapter.clear();
                            if(changeContainer!=null) changeContainer.setVisibility(View.GONE);
                            // 加载列表
                            refreshList();
                        }
                    });
                }else {
                    //添加错误弹出框
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = requestConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(BandwidthServiceInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String key) {
                // This is the loader's other failure callback; it dismisses the progress dialog
                // and shows the fixed network-error string.
                progressDialog.dismiss();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = getString(R.string.err_change_network);
                DialogFactoryUtil.showTwoButtonDialog(BandwidthServiceInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        });
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        // The load shows a loading indicator instead of a pull-to-refresh state.
        requestConfig.setRefreshing(false);
        requestConfig.setShowing(true);
        pageLoader.addFormParam("METHOD", "61");
        pageLoader.addFormParam("ACTION", "582");

        // The service id comes from the launching intent's "id" extra, so every refresh, including
        // the one after a successful change, reloads the same service.
        String id = getIntent().getStringExtra("id");
        pageLoader.addFormParam("ID", id);
    }

    @Override
    public ListDataAdapter initToast() {
        // This adapter becomes the list's adapter, and the casts to DevBaseListAdapter elsewhere
        // depend on it.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            serviceInfo = new Gson().fromJson(data.toString(), DkServiceResponseObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        // If parsing throws, serviceInfo keeps its previous value; on the first load that value is
        // null, so no rows are built.
        if(serviceInfo==null) return;

        // 缓存网元id , 端口id
        aNetUnit = serviceInfo.a_wy_id==null ? "" : serviceInfo.a_wy_id;
        aDevType = serviceInfo.a_dev_type;
        aPortId = serviceInfo.a_port_id==null ? "" : serviceInfo.a_port_id;
        zNetUnit = serviceInfo.z_wy_id==null ? "" : serviceInfo.z_wy_id;
        zDevType = serviceInfo.z_dev_type;
        zPortId = serviceInfo.z_port_id==null ? "" : serviceInfo.z_port_id;
        aVlan = serviceInfo.a_vlan==null ? "":serviceInfo.a_vlan;
        zVlan = serviceInfo.z_vlan==null ? "":serviceInfo.z_vlan;

        // ........................... 事业务号码
        String headTitle = "业务号码";
        // The third argument is the row id; headings use 0, which no click branch matches, so they
        // ignore taps.
        addStyledItem(new String[]{headTitle}, new int[]{ColorConstant.BLACK}, 0, DevBaseListAdapterStyleEnum.HEAD_BIG);

        String numText = serviceInfo.number;
        addStyledItem(new String[]{numText}, new int[]{ColorConstant.BLACK}, 1, DevBaseListAdapterStyleEnum.HEAD);

        // ........................... 客户信息
        headTitle = "客户信息";
        addStyledItem(new String[]{headTitle}, new int[]{ColorConstant.BLACK}, 0, DevBaseListAdapterStyleEnum.HEAD_BIG);

        String cusText = serviceInfo.customer;
        addStyledItem(new String[]{cusText}, new int[]{ColorConstant.BLACK}, 2, DevBaseListAdapterStyleEnum.HEAD);

        // ........................... 资源信息

        headTitle = "资源信息";
        addStyledItem(new String[]{headTitle}, new int[]{ColorConstant.BLACK}, 0, DevBaseListAdapterStyleEnum.HEAD_BIG);

        String[] titles = new String[]{"A端网元", "A端网元IP地址", "A端端口", "A端VLAN号",
                "Z端网元", "Z端网元IP地址", "Z端端口", "Z端VLAN号"};
        String[] texts = new String[]{serviceInfo.a_wy, serviceInfo.a_ip, serviceInfo.a_port, serviceInfo.a_vlan,
                serviceInfo.z_wy, serviceInfo.z_ip, serviceInfo.z_port, serviceInfo.z_vlan};
        // Maps each row to its id: the A side gets 3, 10, 4 and 5, the Z side gets 6, 11, 7 and 8,
        // and the device, port and VLAN branches elsewhere test these numbers.
        int[] cols = new int[] {3, 10, 4, 5,
                6, 11, 7, 8};
        for (int i = 0; i < titles.length; i++) {
            addStyledItem(new String[]{titles[i], texts[i]}, new int[]{ColorConstant.BLACK, ColorConstant.GRAY}, cols[i], DevBaseListAdapterStyleEnum.TOW_COL_1);
        }

        headTitle = "光路信息(长按可更改或替换)";
        addStyledItem(new String[]{headTitle}, new int[]{ColorConstant.BLACK}, 0, DevBaseListAdapterStyleEnum.HEAD_BIG);

        List<GluResponseObject> gluList = serviceInfo.glu;
        if(gluList!=null && gluList.size()>0){
            for (int i = 0; i < serviceInfo.glu.size(); i++) {
                GluResponseObject glu = serviceInfo.glu.get(i);
                String theName = "";
                // Two specific status values add a "(新)" or "(老)" suffix to the code; any other
                // status adds nothing.
                if("80200101".equals(glu.status)) theName = "(新)";
                else if("80200102".equals(glu.status)) theName = "(老)";
                // Every optical-path row has id 9, so only the index kept in viewType can tell
                // them apart.
                DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(
                        DevBaseListAdapterStyleEnum.HEAD, new String[]{glu.code+theName},
                        new int[]{ColorConstant.BLACK}, 9);
                // 用viewType传递下标
                itemModel.setViewType(i);
                adapter.add(itemModel);
            }

        }

    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);

        // 如果是端口
        if(item.getLayoutWeight()==4 || item.getLayoutWeight()==7){
            pendingChangeType = item.getLayoutWeight();
            String netUnit;
            String devType;
            if(item.getLayoutWeight()==4){
                netUnit = aNetUnit;
                devType = aDevType;
            }else{
                netUnit = zNetUnit;
                devType = zDevType;
            }

            // 跳转到该设备的端口列表
            Intent intent = new Intent(this, ChangeResPortListActivity.class);
            IGResChangeQueryExtra intentExtra = new IGResChangeQueryExtra();
            intentExtra.devId = netUnit;
            intentExtra.changeResType = ChangeResTypeEnum.DK_SERVICE_CHANGE;
            intentExtra.devtype = devType;
            intentExtra.dgflag = "1";
            intentExtra.dzstate = "2";

            intent.putExtra(IGResChangeQueryExtra.TAG, intentExtra);
            startActivity(intent);
        }
        else if(item.getLayoutWeight()==3 || item.getLayoutWeight()==6){
            // 跳转到网元信息
            Intent intent = new Intent(this, DeviceDisplayActivity.class);
            DevDeviceExtraModel extra = new DevDeviceExtraModel();
            // The detail screen always opens the originally loaded network element from
            // serviceInfo, not one picked since.
            if(item.getLayoutWeight()==3){
                extra.id = serviceInfo.a_wy_id;
            }else{
                extra.id = serviceInfo.z_wy_id;
            }
            intent.putExtra(DevDeviceExtraModel.TAG, extra);
            startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick4(final int position) {
        final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // 网元
        if(item.getLayoutWeight()==3 || item.getLayoutWeight()==6) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList<String>();
            options.items.add("复制");
            options.items.add("更改");
            options.adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, R.id.sd, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    switch (which) {
                        case 0:
                            // Index 1 is the value column, so the network element name is copied
                            // rather than its label.
                            CommonUtils.copyToClipboard(BandwidthServiceInfoActivity.this, item.getTexts()[1]);
                            break;

                        case 1:
                            // 跳转到选择网元
                            pendingChangeType = item.getLayoutWeight();
                            Intent intent = new Intent(BandwidthServiceInfoActivity.this, DeviceQueryActivity.class);
                            intent.putExtra("net", "IPRAN网");
                            intent.putExtra("type", "IPRAN设备");
                            intent.putExtra("action", "dk_service_change");
                            startActivity(intent);
                            break;

                    }
                }
            });

        }
        // 端口VLAN号, 更改
        else if(item.getLayoutWeight()==5 || item.getLayoutWeight()==8){
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList<String>();
            options.items.add("复制");
            options.items.add("更改");
            options.adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, R.id.sd, options.items);

            // VLAN rows hand the row to ItemMenuListener, whose change option leads to
            // VlanInputListener.
            DialogFactoryUtil.showOptionsDialog(this, options, new ItemMenuListener(BandwidthServiceInfoActivity.this, item));

        }
        // 光路
        else if(item.getLayoutWeight()==9){
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList<String>();
            options.items.add("复制");
            options.items.add("更改");
            options.items.add("替换");
            options.adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, R.id.sd, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    switch (which) {
                        case 0:
                            CommonUtils.copyToClipboard(BandwidthServiceInfoActivity.this, item.getTexts()[0]);
                            break;

                        case 1:
                            // 跳转到光路更改界面
                            pendingChangeType = 0;
                            Intent intent = new Intent(BandwidthServiceInfoActivity.this, GResChangeResGluDetailActivity.class);
                            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                            // With no optical-path entries the listener exits before launching
                            // anything.
                            if(serviceInfo.glu==null || serviceInfo.glu.size()<=0) return;
                            // viewType holds the index into serviceInfo.glu that onDataLoaded
                            // stored for this row.
                            extra.gluId = serviceInfo.glu.get(item.getViewType()).id;
                            extra.gluCode = serviceInfo.glu.get(item.getViewType()).code;
                            extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU;

                            extra.actionType = 3;
                            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                            startActivity(intent);
                            break;

                    }
                }
            });

        }
        // 事业务号码/客户信息, 复制
        else if(item.getLayoutWeight()==1 || item.getLayoutWeight()==2){
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList<String>();
            options.items.add("复制");
            options.adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, R.id.sd, options.items);

            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    switch (which) {
                        case 0:
                            // Number and customer rows have a single column, so index 0 is the
                            // text that gets copied.
                            CommonUtils.copyToClipboard(BandwidthServiceInfoActivity.this, item.getTexts()[0]);
                            break;
                    }
                }
            });
        }

    }

}
