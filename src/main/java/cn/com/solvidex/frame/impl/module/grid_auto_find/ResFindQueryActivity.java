/*
 * Builds the resource auto-discovery query form and dispatches its buttons. afterInit finds
 * widgets by child index inside layout sections and fills in their labels, hints and drop-down
 * options. initData then registers this activity as the click listener on them, relying on
 * afterInit having set those fields. onClick routes each view. Search packs the form into a
 * DeviceIPRANModel for ResFindManagerActivity. Online query opens DeviceOnlineListActivity for one
 * upper IP. Sync sends one or two upper IPs through the module API and shows the reply in a
 * dialog.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.DeviceIPRANModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.module.base.BaseQueryActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.blankj.utilcode.util.StringUtils;

import unnamed.ModuleApiFactory;
import unnamed.DialogButtons;
import unnamed.TextBinder;

public class ResFindQueryActivity extends BaseQueryActivity implements View.OnClickListener {
    public ImageView helpIcon;
    public InstantAutoComplete upperIpInput;
    public BootstrapButton onlineQueryButton;
    public ImageView syncHelpIcon;
    public InstantAutoComplete upperIp1Input;
    public InstantAutoComplete upperIp2Input;
    public BootstrapButton syncButton;
    public BootstrapDropDown deviceSpecDropDown;
    /**
     * The chosen spec is passed on as the source; the manager list opens each source's own screen.
     */
    public String[] specOptions = new String[]{"IPRAN", "eNodeB", "无线小区", "L网RRU"};
    /**
     * Only one option exists. It is shown as the operation drop-down's text and later sent as the
     * actionType.
     */
    public String[] operationOptions = new String[]{"新增"};
    public BootstrapEditText ipAddressEdit;
    public BootstrapEditText deviceCodeEdit;
    public BootstrapEditText deviceNameEdit;
    public BootstrapEditText netCodeEdit;
    public BootstrapDropDown operationTypeDropDown;
    public BootstrapButton resetButton;
    public BootstrapButton searchButton;
    /**
     * Describes the top bar. initData later reads its container and bootstrapButton after
     * TextBinder has bound it to the layout.
     */
    public DialogButtons pageConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        pageConfig = new DialogButtons();
        pageConfig.message = "资源自动发现管理";
        pageConfig.cancelable = true;
        pageConfig.title = "进度查询";

        TextBinder.getInstance().withStyle(this, R.id.layout_2_button, pageConfig);

        helpIcon = findViewById(R.id.help_icon);

        ViewGroup onlineQuerySection = (ViewGroup) findViewById(R.id.online_query_section);
        // The casts depend on child order within each section: reordering the layout's children
        // would break them with a ClassCastException.
        upperIpInput = (InstantAutoComplete) onlineQuerySection.getChildAt(0);
        upperIpInput.setHint("上联设备IP");
        onlineQueryButton = (BootstrapButton) onlineQuerySection.getChildAt(1);

        syncHelpIcon = findViewById(R.id.sync_help_icon);
        ViewGroup syncInputsSection = (ViewGroup) findViewById(R.id.sync_inputs);
        upperIp1Input = (InstantAutoComplete) syncInputsSection.getChildAt(0);
        upperIp1Input.setHint("上联设备ip1(必填)");
        upperIp2Input = (InstantAutoComplete) syncInputsSection.getChildAt(1);
        upperIp2Input.setHint("上联设备ip2(选填)");

        syncButton = (BootstrapButton) findViewById(R.id.sync_button);


        ViewGroup deviceSpecSection = (ViewGroup) findViewById(R.id.section_1);
        TextView textView = (TextView) deviceSpecSection.getChildAt(0);
        textView.setText("设备规格");
        deviceSpecDropDown = (BootstrapDropDown) deviceSpecSection.getChildAt(1);
        deviceSpecDropDown.setDropdownData(specOptions);
        deviceSpecDropDown.setText(specOptions[0]);
        // Selecting an item only updates the displayed text from specOptions[id]. openFindManager
        // reads that text as the source, so it must match the strings ResFindManagerActivity
        // compares against.
        deviceSpecDropDown.setOnDropDownItemClickListener((parent, v, id) -> deviceSpecDropDown.setText(specOptions[id]));


        ViewGroup operationTypeSection = (ViewGroup) findViewById(R.id.section_2);
        textView = (TextView) operationTypeSection.getChildAt(0);
        textView.setText("操作类型");
        operationTypeDropDown = (BootstrapDropDown) operationTypeSection.getChildAt(1);
        operationTypeDropDown.setDropdownData(operationOptions);
        // No item listener is set, so the text stays at the first option.
        operationTypeDropDown.setText(operationOptions[0]);

        ViewGroup ipAddressSection = (ViewGroup) findViewById(R.id.section_4);
        textView = (TextView) ipAddressSection.getChildAt(0);
        textView.setText("IP地址");
        ipAddressEdit = (BootstrapEditText) ipAddressSection.getChildAt(1);
        ipAddressEdit.setHint("精确查询");

        ViewGroup deviceCodeSection = (ViewGroup) findViewById(R.id.section_5);
        textView = (TextView) deviceCodeSection.getChildAt(0);
        textView.setText("设备编码");
        deviceCodeEdit = (BootstrapEditText) deviceCodeSection.getChildAt(1);
        deviceCodeEdit.setHint("模糊查询");

        ViewGroup deviceNameSection = (ViewGroup) findViewById(R.id.section_6);
        textView = (TextView) deviceNameSection.getChildAt(0);
        textView.setText("设备名称");
        deviceNameEdit = (BootstrapEditText) deviceNameSection.getChildAt(1);
        deviceNameEdit.setHint("模糊查询");

        ViewGroup netCodeSection = (ViewGroup) findViewById(R.id.section_7);
        textView = (TextView) netCodeSection.getChildAt(0);
        textView.setText("网管编码");
        netCodeEdit = (BootstrapEditText) netCodeSection.getChildAt(1);
        netCodeEdit.setHint("模糊查询");

        resetButton = (BootstrapButton) findViewById(R.id.reset_button);
        searchButton = (BootstrapButton) findViewById(R.id.search_button);
    }

    @Override
    public int initToast() {
        // Returns the layout resource used for this screen.
        return R.layout.toast_device_inser_add;
    }

    @Override
    public void initData() {
        pageConfig.container.setOnClickListener(this);
        pageConfig.bootstrapButton.setOnClickListener(this);

        helpIcon.setOnClickListener(this);
        onlineQueryButton.setOnClickListener(this);
        syncHelpIcon.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    public final void showHelpTip() {
        DialogFactoryUtil.showOneButtonDialog(this, this.getString(R.string.res_find_explain), (DialogFactoryUtil.ConfirmListener) null);
    }

    public final void showSyncTip() {
        DialogFactoryUtil.showOneButtonDialog(this, "温馨提示：" + "填写与待装设备互联的设备网管管理ip地址，" + "点击‘同步’按钮发起同步请求，对互联的设备进行同步。", (DialogFactoryUtil.ConfirmListener) null);
    }

    public final void queryOnlineDevices() {
        String ip = upperIpInput.getText().toString();
        // An empty upper IP stops here with a toast instead of opening the online list.
        if (TextUtils.isEmpty(ip)) {
            showToast("请输入上联IP查询");
            return;
        }
        Intent intent = new Intent(this, DeviceOnlineListActivity.class);
        WgOnlineModel model = new WgOnlineModel();
        model.ip = ip;
        intent.putExtra(WgOnlineModel.TAG, model);
        startActivity(intent);
    }

    public final void syncDevice() {
        // ip1 is required. ip2 is optional and is passed as an empty string when left blank.
        if (StringUtils.isEmpty(upperIp1Input.getText().toString())) {
            DialogFactoryUtil.showOneButtonDialog(this, "请填写上联设备ip1", (DialogFactoryUtil.ConfirmListener) null);
            return;
        } else {
            String upperIp1 = upperIp1Input.getText().toString();
            String upperIp2 = upperIp2Input.getText().toString();
            // A reply is shown via toString and a failure via the exception message, both in a tip
            // dialog.
            ModuleApiFactory.createApiService().requestData(this, upperIp1, upperIp2, s -> DialogFactoryUtil.showTipDialog(this, s.toString()), e -> DialogFactoryUtil.showTipDialog(this, e.getMessage()));
        }
    }

    public final void openFindManager() {
        // Each text field is read as entered, so blank fields are sent as empty strings. The extra
        // key must match the one ResFindManagerActivity.preInit reads.
        Intent intent = new Intent(this, ResFindManagerActivity.class);
        DeviceIPRANModel deviceModel = new DeviceIPRANModel();
        deviceModel.deviceCode = deviceCodeEdit.getText().toString();
        deviceModel.deviceName = deviceNameEdit.getText().toString();
        deviceModel.netCode = netCodeEdit.getText().toString();
        deviceModel.ipAddress = ipAddressEdit.getText().toString();
        //赋值为选择设备来源
        deviceModel.source = deviceSpecDropDown.getText().toString();
        deviceModel.actionType = operationTypeDropDown.getText().toString();
        intent.putExtra("DeviceIPRANModel", deviceModel);
        startActivity(intent);
    }

    public final void clearInputs() {
        // Only the four search fields are cleared; the drop-down selections and upper IP inputs
        // are left unchanged.
        ipAddressEdit.setText("");
        deviceCodeEdit.setText("");
        deviceNameEdit.setText("");
        netCodeEdit.setText("");
    }


    @Override
    public void onClick(View v) {
        // There are two separate chains: the first handles the top bar's views and the second the
        // form's. Because each chain uses else-if, a view triggers at most one branch in each.
        if (v.equals(pageConfig.container)) {
            finish();
        } else if (v.equals(pageConfig.bootstrapButton)) {
            openProgressQuery();
        }
        if (v.equals(helpIcon)) {
            showHelpTip();
        } else if (v.equals(onlineQueryButton)) {
            queryOnlineDevices();
        } else if (v.equals(resetButton)) {
            clearInputs();
        } else if (v.equals(searchButton)) {
            openFindManager();
        } else if (v.equals(syncHelpIcon)) {
            showSyncTip();
        } else if (v.equals(syncButton)) {
            syncDevice();
        }
    }

    public final void openProgressQuery() {
        // Opens the progress query screen with no extras.
        Intent intent = new Intent(this, WgProgressQueryActivity.class);
        startActivity(intent);
    }
}
