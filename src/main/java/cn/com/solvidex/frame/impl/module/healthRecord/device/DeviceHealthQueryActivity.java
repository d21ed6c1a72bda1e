/*
 * Collects device search criteria for the health-record module and opens DeviceHealthListAvtivity
 * with them. onCreate builds the option data, sets up the views and listeners, then prefills
 * fields from the launching intent. The shared DeviceListExtraModel is filled step by step, first
 * by the dropdown listeners and finally by submitQuery. The device-name and room fields can also
 * be filled by barcode scans, whose results come back through onActivityResult. The room field can
 * also be set by a room search, whose result arrives in onNewIntent.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 设备健康档案
 */
public class DeviceHealthQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * Top bar container; a tap on it closes the screen.
     */
    ViewGroup backLayout;
    private BootstrapButton queryButton = null;
    private Button nameScanButton;
    private Button roomScanButton,roomSearchButton;//所属机房
    private InstantAutoComplete nameInput,ipInput,codeInput,belongRoomInput;//设备名称，IP地址，网管编码，所属机房
    private BootstrapDropDown netDropDown,devTypeDropDown;//设备所属网络，设备类型
    /**
     * Built empty in initSoftInputAndStore, then changed in place by the intent presets, both
     * dropdown listeners and submitQuery; this same object is sent to the list screen.
     */
    DeviceListExtraModel listExtra;
    /**
     * Device-type option arrays, indexed by the net dropdown id minus one, because net id 0 means
     * no network restriction.
     */
    private List<String[]> optionLists;
    /**
     * Type options of the net chosen last; the type dropdown listener indexes into it, and the
     * type dropdown is only enabled after a net selection has set it.
     */
    private String[] selectedOptions;

    /**
     * Latest room passed back through onNewIntent.
     */
    public DevRoomExtraModel roomExtra;

    /**
     * 业务数据
     */
    private void initSoftInputAndStore() {
        Log.i("测试0","DeviceHealthQueryActivity");
        // Must exist before initViews runs, because initViews writes the "net" and "type" presets
        // into listExtra.
        this.listExtra = new DeviceListExtraModel();

        // Load order fixes the mapping: entry 0 is dev_odf_array, entry 1 dev_dwdm_array, and so
        // on up to dev_bgp_array at entry 9. These correspond to net ids 1 to 10.
        optionLists = new ArrayList<>();
        String[] odf = getResources().getStringArray(R.array.dev_odf_array);
        optionLists.add(odf);
        // 1 DWDM
        String[] dwdm = getResources().getStringArray(R.array.dev_dwdm_array);
        optionLists.add(dwdm);
        // 2 SDH
        String[] sdh = getResources().getStringArray(R.array.dev_sdh_array);
        optionLists.add(sdh);
        // 3 PTN
        String[] ptn = getResources().getStringArray(R.array.dev_ptn_array);
        optionLists.add(ptn);
        // 4 IPRAN
        String[] ip_ran = getResources().getStringArray(R.array.dev_ipran_array);
        optionLists.add(ip_ran);
        // 5 路由器
        String[] router = getResources().getStringArray(R.array.dev_router_array);
        optionLists.add(router);
        String[] epon = getResources().getStringArray(R.array.dev_epon_array);
        optionLists.add(epon);
        String[] pdn = getResources().getStringArray(R.array.dev_pdn_array);
        optionLists.add(pdn);
        String[] terminal = getResources().getStringArray(R.array.dev_terminal_array);
        optionLists.add(terminal);
        String[] bgp = getResources().getStringArray(R.array.dev_bgp_array);
        optionLists.add(bgp);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        /*
         * findViewById
         */
        // back
        backLayout = (ViewGroup) findViewById(R.id.common_top_layout);
        TextView headtitle = (TextView) backLayout.findViewById(R.id.common_top_center_title);
        headtitle.setText("设备查询");
        // 设备所属网络
        netDropDown =  findViewById(R.id.dropdown_dev_query_net);

        // The first net option is shown by default and corresponds to id 0, the unrestricted case
        // in the net listener.
        String[] strings = getResources().getStringArray(R.array.dev_owner_net_array);
        netDropDown.setDropdownData(strings);
        netDropDown.setText(strings[0]);

        // 设备类型
        devTypeDropDown =  findViewById(R.id.dropdown_dev_query_type);
        // Stays disabled until a specific net is picked, because id 0 has no option list.
        devTypeDropDown.setEnabled(false);


        // 设备名称
        ViewGroup dev_query_name = (ViewGroup) findViewById(R.id.relativelayout_dev_query_dev_name);
        // Each query row has a fixed layout: child 0 is the label, child 1 the input and child 2
        // the scan button; the room row also has a search button as child 3.
        TextView nameLabel = (TextView)dev_query_name.getChildAt(0);
        nameInput = (InstantAutoComplete) dev_query_name.getChildAt(1);
        nameScanButton = (Button)dev_query_name.getChildAt(2);
        nameLabel.setText("设备名称");
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);



        // IP地址
        ViewGroup dev_query_dev_ip = (ViewGroup) findViewById(R.id.relativelayout_dev_query_dev_ip);
        TextView ipLabel = (TextView)dev_query_dev_ip.getChildAt(0);
        ipInput = (InstantAutoComplete) dev_query_dev_ip.getChildAt(1);
        // The IP row has no scanner, so its button slot is made invisible, which still keeps its
        // space in the layout.
        dev_query_dev_ip.getChildAt(2).setVisibility(View.INVISIBLE);
        ipLabel.setText("IP地址    ");
        ipInput.setHint("精确查询");
        ipInput.setHintTextColor(ColorConstant.GRAY);

        // 网管编码
        ViewGroup dev_query_dev_code = (ViewGroup) findViewById(R.id.relativelayout_dev_query_dev_code);
        TextView codeLabel = (TextView)dev_query_dev_code.getChildAt(0);
        codeInput = (InstantAutoComplete) dev_query_dev_code.getChildAt(1);
        dev_query_dev_code.getChildAt(2).setVisibility(View.INVISIBLE);
        codeLabel.setText("网管编码");
        codeInput.setHint("精确查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        // 所属机房
        ViewGroup belong_room = (ViewGroup) findViewById(R.id.relativelayout_dev_query_belong_room);
        TextView belongRoomLabel = (TextView)belong_room.getChildAt(0);
        belongRoomInput = (InstantAutoComplete) belong_room.getChildAt(1);

        roomScanButton = (Button) belong_room.getChildAt(2);
        roomSearchButton = (Button) belong_room.getChildAt(3);
        belongRoomLabel.setText("所属机房");
        belongRoomInput.setHint("查询或扫描");
        // Not typed by hand; it is filled by a room scan in onActivityResult or by a room search
        // result in onNewIntent.
        belongRoomInput.setEnabled(false);
        belongRoomInput.setHintTextColor(ColorConstant.GRAY);


        // 查询
        queryButton = (BootstrapButton) findViewById(R.id.bootstrap_button_query);

        // Shows name and room in upper case; submitQuery upper-cases the actual text as well, so
        // the request matches what is displayed.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        belongRoomInput.setTransformationMethod(new AllCapsTransformation());

        // 自动补全
        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.DEV_QUERY_NAME);
        // Each field uses its own history flag, the same flag under which submitQuery later saves
        // non-empty values.
        initAutoCompletion(ipInput, AutoCompletionEditTextFlagEnum.DEV_QUERY_IP);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.DEV_QUERY_CODE);
        initAutoCompletion(belongRoomInput, AutoCompletionEditTextFlagEnum.DEV_QUERY_ROOM);

        Intent intent = getIntent();
        // A caller can fix the net and device type through "net" and "type" extras. Preset values
        // are written straight into listExtra and the dropdowns are locked, so the listeners never
        // run for them.
        String net = intent.getStringExtra("net");
        if (net != null) {
            netDropDown.setText(net);
            listExtra.net = net;
            netDropDown.setEnabled(false);
        }

        String type = intent.getStringExtra("type");
        if (type != null) {
            devTypeDropDown.setText(type);
            listExtra.devType = type;
            devTypeDropDown.setEnabled(false);
        }
    }

    /**
     * 监听器
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        nameScanButton.setOnClickListener(this);
        roomScanButton.setOnClickListener(this);
        roomSearchButton.setOnClickListener(this);

        netDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // Re-reads the same array that filled the dropdown, so id indexes the visible
                // labels.
                String[] types = getResources().getStringArray(R.array.dev_owner_net_array);
                netDropDown.setText(types[id]);
                // 重置devType
                listExtra.devType = "";
                // Id 0 clears both filters and leaves the type dropdown disabled with a single
                // blank option.
                if (id == 0) {
                    // 不限
                    listExtra.net= "";
                    devTypeDropDown.setEnabled(false);

                    String types1[] = {""};
                    devTypeDropDown.setDropdownData(types1);
                    // 重置devType
                    devTypeDropDown.setText("");
                } else {
                    listExtra.net = types[id];
                    devTypeDropDown.setEnabled(true);
                    // Example: id 2 takes optionLists entry 1, the dev_dwdm_array values, and
                    // shows its first entry. listExtra.devType stays empty until another type is
                    // picked.
                    selectedOptions = optionLists.get(id - 1);
                    devTypeDropDown.setDropdownData(selectedOptions);
                    devTypeDropDown.setText(selectedOptions[0]);
                }
            }
        });

        devTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                devTypeDropDown.setText(selectedOptions[id]);
                // 重置devType
                if (id==0){
                    listExtra.devType = "";
                }else {
                    listExtra.devType = selectedOptions[id];
                }
            }
        });
    }

    /**
     * 用上个页面传来的dev
     */
    private void fillQueryFields() {
        // 填充上个页面传入的值
        Intent intent = getIntent();
        if (intent != null) {
            // Only name, IP and network-management code are prefilled; net, type and room keep
            // their current values.
            DeviceQueryExtraModel extra = (DeviceQueryExtraModel) intent
                    .getSerializableExtra("DeviceQueryExtraModel");
            if (extra != null) {
                nameInput.setText(extra.device_name);
                ipInput.setText(extra.ip_address);
                codeInput.setText(extra.net_number);
            }
        }
    }

    /**
     * 提交请求
     */
    private void submitQuery() {
        // deviceName、ipAddress、netNumber、belongRoom,四者不能同时为空
        Boolean flag = true;

        // Name and room are upper-cased with Locale.US, while IP and code are sent exactly as
        // typed.
        String belongRoom = belongRoomInput.getText().toString().toUpperCase(Locale.US);

        String deviceName = nameInput.getText().toString().toUpperCase(Locale.US);
        if (!TextUtils.isEmpty(deviceName)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_NAME, deviceName);
            flag = false;
        }
        // listExtra is updated even when a field is empty, so a blank value clears any criterion
        // set by an earlier submit.
        listExtra.name = deviceName;
        String ipAddress = ipInput.getText().toString();
        if (!TextUtils.isEmpty(ipAddress)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_IP, ipAddress);
            flag = false;
        }
        listExtra.ip = ipAddress;
        String netNumber = codeInput.getText().toString();
        if (!TextUtils.isEmpty(netNumber)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_CODE, netNumber);
            flag = false;
        }
        listExtra.wgbm = netNumber;

        if (!TextUtils.isEmpty(belongRoom)) {
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.DEV_QUERY_ROOM, belongRoom);
            flag = false;
        }
        listExtra.room = belongRoom;

        // flag stays true only when all four text fields are empty; net and type choices alone do
        // not count. In that case a toast is shown and no screen opens, although listExtra already
        // holds the blank values.
        if (flag) {
            showToast(getString(R.string.device_query_alert_msg));
            return;
        }

        //跳转list页面
        Intent intent = new Intent(this, DeviceHealthListAvtivity.class);

        Bundle bundle = new Bundle();
        // Forwards the caller's "action" extra unchanged, or null if it was never given.
        bundle.putString("action", getIntent().getStringExtra("action"));
        bundle.putSerializable(DeviceListExtraModel.TAG,listExtra);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 1 and 2 match the scan calls in onClick. Code 3 from the room search is
        // not handled here.
        if (resultCode == RESULT_OK) {
            // 扫码返回
            switch (requestCode) {
                // Device-name scan: the tag is logged to the label API under the health-record
                // device-query menu, then passed to the device click handler to dispatch.
                // Concatenating with "" turns a null result into the text "null" instead of
                // throwing.
                case 1:
                    // 设备名称
                    String dev_tag = "" + (CharSequence) intent.getExtras().get("data");
                    new LabelNetworkApi().recordScan(
                            this,
                            dev_tag,
                            ILabelApi.FistMenuEnum.health_record,
                            ILabelApi.SecondMenuEnum.dev_query,
                            ILabelApi.ThirdMenuEnum.dev_name,
                            ILabelApi.ScanTypeEnum.res_label);
                    final String finalDevTag1 = dev_tag;
                    StrategyFactory.createDeviceClickHandler(this, finalDevTag1).dispatchLabel();
                    break;
                // Room scan: the tag is logged like the device tag but under the belong_room menu,
                // then resolved to a room name through a callback.
                case 2:
                    // 所属机房
                    String room_tag = "" + (CharSequence) intent.getExtras().get("data");

                    new LabelNetworkApi().recordScan(
                            this,
                            room_tag,
                            ILabelApi.FistMenuEnum.health_record,
                            ILabelApi.SecondMenuEnum.dev_query,
                            ILabelApi.ThirdMenuEnum.belong_room,
                            ILabelApi.ScanTypeEnum.res_label);

                    // Copied into a final local so the anonymous callback below can include the
                    // scanned tag in its failure message.
                    final String finalDevTag2 = room_tag;
                    StrategyFactory.createDeviceClickHandler(this, finalDevTag2).scanLabel(new RoomNameCallback() {
                        @Override
                        public void onResult(StateEnum state,String values) {
                            // 所属机房
                            if (state == StateEnum.SUCCESS && !TextUtils.isEmpty(values)) {
                                // Only a successful lookup with a non-empty value fills the room
                                // field. FAIL shows the tag and the returned message in a dialog,
                                // and any other state is ignored.
                                belongRoomInput.setText(values);
                            } else if(state == StateEnum.FAIL){
                                String msg = "标签信息：" + finalDevTag2 + "  提示信息：" + values;
                                DeviceHealthQueryActivity.this.showMessageDialog(msg);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and the request codes passed below are the ones
        // onActivityResult switches on.
        if (v.equals(backLayout)) {
            this.finish();
        } else if (v.equals(queryButton)) {
            submitQuery();
        } else if (v.equals(nameScanButton)) {
            // 设备扫码
            startScanCode(this, 1);
        } else if (v.equals(roomScanButton)) {
            // 对象扫码
            startScanCode(this, 2);
        }else if (v.equals(roomSearchButton)){
            //查询机房
            startRoomHealthQuery(this,3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views. initSoftInputAndStore must
        // run before both, because initViews writes into listExtra and the net listener reads
        // optionLists.
        this.setContentView(R.layout.health_activiy_dev_query);

        initSoftInputAndStore();
        initViews();
        bindListeners();

        // Runs last, so prefilled text goes into inputs that already have their transformations
        // and autocompletion attached.
        fillQueryFields();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls, such as the "action" that
        // submitQuery forwards, see the newest one.
        setIntent(intent);

        roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);
        // Only a room-type result fills the room field; other types are kept in roomExtra without
        // changing the form.
        if (roomExtra.type == DevRoomExtraModel.TYPE_ROOM){
            belongRoomInput.setText(roomExtra.name);
        }

    }
}
