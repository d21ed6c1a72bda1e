/*
 * Builds the device search form: pick a network and a dependent device type from drop-downs, enter
 * name, IP, network-management code or room, and open DeviceListActivity with the criteria.
 * onCreate must run the setup in order: initSoftInputAndStore creates queryModel and the type
 * arrays, initViews fills the widgets and may write intent presets into queryModel, setListeners
 * wires clicks and drop-downs, and fillQueryFromIntent prefills text. queryModel is shared state:
 * the drop-down listeners write net and devType into it as the user chooses, and submitQuery adds
 * the text fields before sending it. Scanned labels come back through onActivityResult, and room
 * picks arrive through onNewIntent.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.extra.DeviceListExtraModel;
import cn.com.solvidex.frame.entity.extra.dev.DeviceQueryExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.StateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.LabelNetworkApi;
import unnamed.RoomNameCallback;
import unnamed.StrategyFactory;

public class DeviceQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    public ViewGroup titleBar = null;
    /**
     * Only typeDropDown gets the explicit null here, but every field is assigned in initViews
     * before use.
     */
    public BootstrapDropDown netDropDown, typeDropDown = null;
    public Button nameScanButton, roomScanButton, roomQueryButton = null;
    public InstantAutoComplete nameEdit, ipEdit, codeEdit, roomEdit = null;
    public BootstrapButton queryButton = null;
    public DevRoomExtraModel devRoomModel = null;

    // extra
    public DeviceListExtraModel queryModel = null;

    /**
     * Holds one type array per network entry; entry k belongs to network drop-down item k+1,
     * because item 0 of dev_net means "no network".
     */
    public List<String[]> deviceTypeData = null;
    public String[] currentTypeItems = null;

    /**
     * Must run before initViews, which writes intent presets into queryModel. The ten arrays are
     * added in the same order as the networks in dev_net, so dev_net may hold at most 11 entries
     * (the empty choice plus ten networks), or get(i - 1) below goes out of range.
     */
    public void initSoftInputAndStore() {
        queryModel = new DeviceListExtraModel();
        deviceTypeData = new ArrayList<String[]>();
        String[] types;
        types = this.getResources().getStringArray(R.array.fragment_tab_net_left);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.fragment_tab_net_center);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.dev_dxh);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.fragment_tab_net_middle_ddmf);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.dev_dz);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.dev_lc);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.dev_fj);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.fragment_tab_net_middle_pdmf);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.dev_cs);
        deviceTypeData.add(types);
        types = this.getResources().getStringArray(R.array.dev_other);
        deviceTypeData.add(types);
    }

    public void setListeners() {
        titleBar.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        nameScanButton.setOnClickListener(this);
        roomScanButton.setOnClickListener(this);
        roomQueryButton.setOnClickListener(this);

        // Any network choice clears the selected type, because the old type may not belong to the
        // new network.
        netDropDown.setOnDropDownItemClickListener((viewGroup, view, i) -> {
            String[] values = getResources().getStringArray(R.array.dev_net);
            netDropDown.setText(values[i]);
            queryModel.devType = "";
            // Item 0 means no network filter, so the type drop-down is locked and given a single
            // blank entry rather than an empty array.
            if (i == 0) {
                queryModel.net = "";
                typeDropDown.setEnabled(false);
                String[] items = new String[]{" "};
                typeDropDown.setDropdownData(items);
                typeDropDown.setText("");
            } else {
                queryModel.net = values[i];
                typeDropDown.setEnabled(true);
                // 动态切换
                currentTypeItems = deviceTypeData.get(i - 1);
                typeDropDown.setDropdownData(currentTypeItems);
                typeDropDown.setText(currentTypeItems[0]);
            }
        });

        // currentTypeItems is always set before this fires, because only the network listener
        // enables typeDropDown, and it loads the array at the same time.
        typeDropDown.setOnDropDownItemClickListener((parent, view, index) -> {
            typeDropDown.setText(currentTypeItems[index]);
            // Index 0 of each type array stands for "any type", so it sends an empty filter.
            if (index == 0) {
                queryModel.devType = "";
            } else {
                queryModel.devType = currentTypeItems[index];
            }
        });
    }

    /**
     * Each form row is a ViewGroup read by child position: label at 0, edit at 1, scan button at
     * 2, and for the room row a query button at 3.
     */
    public void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        TextView title = (TextView) titleBar.findViewById(R.id.mainTitle);
        title.setText("设备查询");

        netDropDown = (BootstrapDropDown) findViewById(R.id.bootstrap_dropdown_net);
        String[] nets = this.getResources().getStringArray(R.array.dev_net);
        netDropDown.setDropdownData(nets);
        netDropDown.setText(nets[0]);
        typeDropDown = (BootstrapDropDown) findViewById(R.id.bootstrap_dropdown_type);
        typeDropDown.setEnabled(false);

        //name
        ViewGroup nameGroup = (ViewGroup) findViewById(R.id.name_group);
        TextView textView = (TextView) nameGroup.getChildAt(0);
        nameEdit = (InstantAutoComplete) nameGroup.getChildAt(1);
        nameScanButton = (Button) nameGroup.getChildAt(2);

        textView.setText("设备名称");
        nameEdit.setHint("模糊查询");
        nameEdit.setHintTextColor(ColorConstant.GRAY);
        //ip
        ViewGroup ipGroup = (ViewGroup) findViewById(R.id.ip_group);
        textView = (TextView) ipGroup.getChildAt(0);
        ipEdit = (InstantAutoComplete) ipGroup.getChildAt(1);
        // INVISIBLE rather than GONE keeps the unused button's space, so the IP edit lines up with
        // the rows that have buttons.
        ipGroup.getChildAt(2).setVisibility(View.INVISIBLE);
        textView.setText("IP地址    ");
        ipEdit.setHint("精确查询");
        ipEdit.setHintTextColor(ColorConstant.GRAY);
        //code
        ViewGroup netCodeGroup = (ViewGroup) findViewById(R.id.net_code_group);
        textView = (TextView) netCodeGroup.getChildAt(0);
        codeEdit = (InstantAutoComplete) netCodeGroup.getChildAt(1);
        netCodeGroup.getChildAt(2).setVisibility(View.INVISIBLE);
        textView.setText("网管编码");
        codeEdit.setHint("精确查询");
        codeEdit.setHintTextColor(ColorConstant.GRAY);
        //room
        ViewGroup roomGroup = (ViewGroup) findViewById(R.id.room_group);
        textView = (TextView) roomGroup.getChildAt(0);
        roomEdit = (InstantAutoComplete) roomGroup.getChildAt(1);
        roomScanButton = (Button) roomGroup.getChildAt(2);
        roomQueryButton = (Button) roomGroup.getChildAt(3);
        textView.setText("所属机房");
        roomEdit.setHint("查询或扫描");
        // The room can't be typed. It is set only by a room scan in onActivityResult or by a room
        // pick in onNewIntent.
        roomEdit.setEnabled(false);
        roomEdit.setHintTextColor(ColorConstant.GRAY);

        //button
        queryButton = (BootstrapButton) findViewById(R.id.bootstrap_button_query);

        //edit内容转换为大写
        nameEdit.setTransformationMethod(new AllCapsTransformation());

        this.initAutoCompletion(nameEdit, AutoCompletionEditTextFlagEnum.DEV_QUERY_NAME);
        this.initAutoCompletion(ipEdit, AutoCompletionEditTextFlagEnum.DEV_QUERY_IP);
        this.initAutoCompletion(codeEdit, AutoCompletionEditTextFlagEnum.DEV_QUERY_CODE);
        this.initAutoCompletion(roomEdit, AutoCompletionEditTextFlagEnum.DEV_QUERY_ROOM);

        //the net or type passed in the intent
        Intent intent = getIntent();

        // A caller that presets the network or type also locks that drop-down, so the search stays
        // within that scope.
        String net = intent.getStringExtra("net");
        if (net != null) {
            netDropDown.setText(net);
            queryModel.net = net;
            netDropDown.setEnabled(false);
        }

        String type = intent.getStringExtra("type");
        if (type != null) {
            typeDropDown.setText(type);
            queryModel.devType = type;
            typeDropDown.setEnabled(false);
        }

    }

    /**
     * Runs after initViews because it writes into the edits created there. Without a
     * DeviceQueryExtraModel extra, the form stays blank.
     */
    public final void fillQueryFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            DeviceQueryExtraModel model = (DeviceQueryExtraModel) intent.getSerializableExtra("DeviceQueryExtraModel");
            if (model != null) {
                nameEdit.setText(model.device_name);
                ipEdit.setText(model.ip_address);
                codeEdit.setText(model.net_number);
            }
        }
    }

    /**
     * Each non-empty field is saved to its autocompletion history, and all four are copied into
     * queryModel, empty ones as "". Network and type alone do not count as criteria: if all four
     * text fields are empty, only a toast is shown.
     */
    public final void submitQuery() {
        boolean empty = true;
        // AllCapsTransformation only changes what is displayed, so the text is uppercased here to
        // send what the user saw. Locale.US keeps locale-specific case rules out of the result.
        String name = nameEdit.getText().toString().toUpperCase(Locale.US);
        if (!TextUtils.isEmpty(name)) {
            empty = false;
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_NAME, name);
        }
        queryModel.name = name;

        String ip = ipEdit.getText().toString();
        if (!TextUtils.isEmpty(ip)) {
            empty = false;
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_IP, ip);
        }
        queryModel.ip = ip;

        String code = codeEdit.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            empty = false;
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_CODE, code);
        }
        queryModel.wgbm = code;

        String room = roomEdit.getText().toString();
        if (!TextUtils.isEmpty(room)) {
            empty = false;
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_ROOM, room);
        }
        queryModel.room = room;
        if (empty) {
            showToast(getString(R.string.query_empty));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Passes on the caller's "action" extra, so DeviceListActivity gets the same mode this
        // screen was opened with.
        bundle.putString("action", getIntent().getStringExtra("action"));
        bundle.putSerializable(DeviceListExtraModel.TAG, queryModel);
        intent.putExtras(bundle);
        launchDeviceList(intent);
    }

    public void launchDeviceList(Intent intent) {
        intent.setClass(this, DeviceListActivity.class);
        startActivity(intent);
    }

    /**
     * Request codes match onClick: 1 is the device-name scan and 2 is the room scan. No case
     * handles 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case 1:
                // Concatenating with "" turns the scanned CharSequence into a String. A missing
                // value becomes the text "null".
                final String label1 = (CharSequence) data.getExtras().get("data") + "";
                new LabelNetworkApi().recordScan(this, label1, ILabelApi.FistMenuEnum.dev_query, ILabelApi.SecondMenuEnum.dev_query,
                        ILabelApi.ThirdMenuEnum.dev_name, ILabelApi.ScanTypeEnum.res_label);
                StrategyFactory.createDeviceClickHandler(this, label1).dispatchLabel();
                break;
            case 2:
                final String label2 = (CharSequence) data.getExtras().get("data") + "";
                new LabelNetworkApi().recordScan(this, label2, ILabelApi.FistMenuEnum.dev_query, ILabelApi.SecondMenuEnum.dev_query,
                        ILabelApi.ThirdMenuEnum.belong_room, ILabelApi.ScanTypeEnum.res_label);
                // The callback fills the room only on SUCCESS with a non-empty name. FAIL shows a
                // dialog with the label and the message, and any other state is ignored.
                StrategyFactory.createDeviceClickHandler(this, label2).scanLabel(new RoomNameCallback() {
                    @Override
                    public void onResult(StateEnum stateEnum, String str) {
                        if (stateEnum == StateEnum.SUCCESS && !TextUtils.isEmpty(str)) {
                            roomEdit.setText(str);
                        } else if (stateEnum == StateEnum.FAIL) {
                            final String msg = "标签信息：" + label2 + "  提示信息：" + str;
                            showMessageDialog(msg);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleBar)) { // 顶部的返回
            finish();
        } else if (v.equals(queryButton)) {
            submitQuery();
        } else if (v.equals(nameScanButton)) { // 扫描 设备名
            startScanCode(this, 1);
        } else if (v.equals(roomScanButton)) { // 扫描 所属机房
            startScanCode(this, 2);
        } else if (v.equals(roomQueryButton)) { // 所属机房 查询按钮
            startRoomQuery(this, 3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_device_search_fragment);
        initSoftInputAndStore();
        initViews();
        setListeners();
        fillQueryFromIntent();
    }

    /**
     * setIntent makes later getIntent calls, such as the "action" read in submitQuery, see this
     * newer intent. The room edit changes only when the model is of TYPE_ROOM.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        devRoomModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);
        if (devRoomModel.type == DevRoomExtraModel.TYPE_ROOM) {
            roomEdit.setText(devRoomModel.name);
        }
    }
}
