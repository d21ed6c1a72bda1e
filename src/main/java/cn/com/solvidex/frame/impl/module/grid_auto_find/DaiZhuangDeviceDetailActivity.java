/*
 * Shows the details of one pending device and submits a request to install it. postInit reads a
 * WgOnlineModel from the intent and parses its deviceJson into deviceDetail. It then fills the
 * list with read-only rows, two optical-path rows, a device-name edit row and four dropdowns, and
 * adds a confirm button. The optical-path rows open GluQueryActivity, and the chosen code comes
 * back through onNewIntent into the row recorded in selectedRow. Confirming builds a form from the
 * rows and deviceDetail and asks for confirmation. After sending, parseResponse either offers a
 * jump to WgProgressQueryActivity or shows the ERROR text.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.impl.module.gl.GluQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.CommonUtils;

/**
 * Rows get small integer ids through setLayoutWeight: 1 for the device name, 2 to 5 for the
 * dropdowns, 6 for the pending IP, and 7 and 8 for the two optical paths. confirmSubmit,
 * onNewIntent and the long-click handler find rows again by these ids, so changing one id means
 * changing it everywhere.
 */
public class DaiZhuangDeviceDetailActivity extends DevBaseListActivity {

    /**
     * Set once in postInit and read later by confirmSubmit (the neip value and the whole map as
     * "device") and by parseResponse (neip in the success message).
     */
    public Map<String, Object> deviceDetail;
    public BootstrapButton confirmButton3;


    /**
     * Holds the id (7 or 8) of the optical-path row whose lookup was opened last, so onNewIntent
     * knows which row gets the returned code.
     */
    public int selectedRow;

    /**
     * Returns a DevBaseListAdapter, the type that every cast of adapter in this class expects.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void postInit() {
        super.postInit();
        // The WgOnlineModel extra must be present and its deviceJson must be a JSON object. Gson
        // turns JSON numbers in a Map<String, Object> into Double, so a numeric value such as 8 is
        // shown as "8.0".
        WgOnlineModel wgOnlineModel = (WgOnlineModel) getIntent().getSerializableExtra(WgOnlineModel.TAG);
        Gson gson = new Gson();
        deviceDetail = gson.fromJson(wgOnlineModel.deviceJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        // A key that is missing or null becomes an empty cell. Ids 9 and 10 tag the city and
        // county rows, and the rows are added in the order shown here.
        addRowAt("地市", deviceDetail.get("city") != null ? deviceDetail.get("city").toString() : "", 9);
        addRowAt("区县", deviceDetail.get("town") != null ? deviceDetail.get("town").toString() : "", 10);
        addRow("设备厂家", deviceDetail.get("device_manu") != null ? deviceDetail.get("device_manu").toString() : "");
        addRow("互联设备一IP", deviceDetail.get("a_device_ip") != null ? deviceDetail.get("a_device_ip").toString() : "");
        addRow("互联设备一端口", deviceDetail.get("port_name_1") != null ? deviceDetail.get("port_name_1").toString() : "");
        // Optical-path row for the first device, id 7. Its hint starts empty and is filled only by
        // onNewIntent. The listener is stored as the row's iconStyle, and tapping it starts the
        // lookup.
        addActionRow(7,
                "互联设备一光路编码",
                "",
                false,
                false,
                true,
                false,
                true,
                R.drawable.sousuo,
                new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View view) {

                        // selectedRow is set before the lookup starts, so the result arriving in
                        // onNewIntent is written to row 7 and not to row 8.
                        selectedRow = 7;
                        Intent intent = new Intent(DaiZhuangDeviceDetailActivity.this, GluQueryActivity.class);
                        IGResChangeQueryExtra iGResChangeQueryExtra = new IGResChangeQueryExtra();
                        iGResChangeQueryExtra.actionType = 4;
                        intent.putExtra(IGResChangeQueryExtra.TAG, iGResChangeQueryExtra);
                        startActivity(intent);
                    }
                });

        addRow("互联设备二IP", deviceDetail.get("z_device_ip") != null ? deviceDetail.get("z_device_ip").toString() : "");
        addRow("互联设备二端口", deviceDetail.get("port_name_2") != null ? deviceDetail.get("port_name_2").toString() : "");
        // Same as row 7, but for the second device. The code picked here is later sent as glbm2.
        addActionRow(8,
                "互联设备二光路编码",
                "",
                false,
                false,
                true,
                false,
                true,
                R.drawable.sousuo,
                new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View view) {

                        selectedRow = 8;
                        Intent intent = new Intent(DaiZhuangDeviceDetailActivity.this, GluQueryActivity.class);
                        IGResChangeQueryExtra iGResChangeQueryExtra = new IGResChangeQueryExtra();
                        iGResChangeQueryExtra.actionType = 4;
                        intent.putExtra(IGResChangeQueryExtra.TAG, iGResChangeQueryExtra);
                        startActivity(intent);
                    }
                });
        addRow("B1名称", deviceDetail.get("name_b1") != null ? deviceDetail.get("name_b1").toString() : "");
        addRow("B2名称", deviceDetail.get("name_b2") != null ? deviceDetail.get("name_b2").toString() : "");
        addRow("发现日期", deviceDetail.get("create_at") != null ? deviceDetail.get("create_at").toString() : "");
        // Id 6 marks this row so that onItemLongClick4 can offer to copy the pending device IP.
        addRowAt("待装设备IP", deviceDetail.get("neip") != null ? deviceDetail.get("neip").toString() : "", 6);
        // Editable device-name row, id 1, with no icon listener. confirmSubmit stops with a toast
        // while its hint is empty.
        addActionRow(1, "设备名称", "",
                true, false, false,
                true, false, 0, null);

        // Each dropdown starts on its first option, so wgOnlineModel.qy and dj must each have at
        // least one element. confirmSubmit reads ids 2 to 5 through dragListener.message.
        addDropdownRow("维护区域", wgOnlineModel.qy[0], wgOnlineModel.qy, 0, true, null, 2, true);
        addDropdownRow("网元等级", wgOnlineModel.dj[0], wgOnlineModel.dj, 0, true, null, 3, true);
        String[] deviceModel = new String[]{"A", "U"};
        addDropdownRow("设备类型", deviceModel[0], deviceModel, 0, true, null, 4, true);
        String[] appType = new String[]{"基站", "政企"};
        addDropdownRow("设备应用场景", appType[0], appType, 0, true, null, 5, true);
        //show the confirm button
        ViewGroup fixed_button = (ViewGroup) findViewById(R.id.fixed_btn);
        // The confirm button is the first child of the inflated button layout. It is added to the
        // fixed_btn container, which is hidden until this point.
        final ViewGroup buttonTemplate = (ViewGroup) View.inflate(this,
                R.layout.button, null);
        confirmButton3 = (BootstrapButton) buttonTemplate
                .getChildAt(0);
        confirmButton3.setText("确认");
        confirmButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起请求
                confirmSubmit();

            }
        });

        fixed_button.addView(buttonTemplate);
        fixed_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new intent reaches this existing activity. The intent must carry a
        // WgOnlineModel extra, whose glbm is copied into the hint of the row chosen by
        // selectedRow.
        WgOnlineModel wgOnlineModel = (WgOnlineModel) intent.getSerializableExtra(WgOnlineModel.TAG);
        DevBaseListAdapter devBaseListAdapter = (DevBaseListAdapter) adapter;
        DevBaseListAdapterItemModel devBaseListAdapterItemModel;
        devBaseListAdapterItemModel = devBaseListAdapter.findItemById(selectedRow);
        // Stops when no row has that id or when the row has no edit model. Dropdown rows, for
        // example, carry only a dragListener.
        if (devBaseListAdapterItemModel == null || devBaseListAdapterItemModel.editListener == null) {
            return;
        }


        // A null glbm keeps the hint that was there before, but the list is still redrawn.
        if(wgOnlineModel.glbm != null){
            devBaseListAdapterItemModel.editListener.hint = wgOnlineModel.glbm;
        }
        devBaseListAdapter.notifyDataSetChanged();

    }

    /**
     * No paged loading happens here, because every row is built locally in postInit. hasMore
     * returning false fits this.
     */
    @Override
    public void startRequest(PageLoader helper, PageRequestConfig config) {

    }

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public String getHeaderTitle() {
        return "待装设备详情";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Works like addRow, but also tags the row with pos through setLayoutWeight so it can be
     * recognised later. Id 6 is how the long-click handler finds the IP row.
     */
    public final void addRowAt(String title, String content, int pos) {
        String[] texts = new String[]{title, content != null ? content : ""};
        int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,
                texts,
                colors);
        devBaseListAdapterItemModel.setLayoutWeight(pos);
        adapter.add(devBaseListAdapterItemModel);
    }

    public final void addRow(String title, String content) {
        String[] texts = new String[]{title, content != null ? content : ""};
        int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
        DevBaseListAdapterItemModel devBaseListAdapterItemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,
                texts,
                colors);
        adapter.add(devBaseListAdapterItemModel);
    }

    /**
     * Builds the whole form when the confirm button is tapped and sends it only from the dialog's
     * positive button. It reads the values the rows hold at tap time, so later edits are not
     * included.
     */
    public final void confirmSubmit() {
        PageLoader helper = new PageLoader(this);
        helper.addFormParam(
                "METHOD", "19");
        helper.addFormParam(
                "ACTION", "701");


        InterfaceLogUserModel user = new InterfaceLogUserModel();
        user.userId = getLoginUser().getUserId();
        user.userName = getLoginUser().getUserName();
        user.loginName = getLoginUser().getLoginName();
        user.userPhone = getLoginUser().getUserPhone();
        user.shardingId = getLoginUser().getShardingId();

        Gson gson = new Gson();
        helper.addFormParam(
                "USERCODE",
                gson.toJson(user));

        // neip is sent only when deviceDetail has a non-null value for it.
        if(deviceDetail.get("neip") != null)
            helper.addFormParam("neip", deviceDetail.get("neip").toString());
        //构造 params
        DevBaseListAdapterItemModel devBaseListAdapterItemModel;
        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(1);

        // Only the device name is checked. If this returns early, the PageLoader built so far is
        // simply dropped.
        if(TextUtils.isEmpty(devBaseListAdapterItemModel.editListener.hint)){
            showToast("请填写必填项");
            return;
        }
        helper.addFormParam("device_name", devBaseListAdapterItemModel.editListener.hint);

        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(7);

        // The optical-path codes are sent as they are, so an unchosen path sends the empty initial
        // hint.
        helper.addFormParam("glbm1", devBaseListAdapterItemModel.editListener.hint);

        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(8);
        helper.addFormParam("glbm2", devBaseListAdapterItemModel.editListener.hint);

        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(2);

        // Each dropdown sends its message, which starts as the first option, for example "A" for
        // id 4 and the first scene label for id 5.
        helper.addFormParam("mt_area", devBaseListAdapterItemModel.dragListener.message);

        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(3);
        helper.addFormParam("vip", devBaseListAdapterItemModel.dragListener.message);

        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(4);
        helper.addFormParam("man_type", devBaseListAdapterItemModel.dragListener.message);

        devBaseListAdapterItemModel = ((DevBaseListAdapter)adapter).findItemById(5);
        helper.addFormParam("site_type", devBaseListAdapterItemModel.dragListener.message);

        // The parsed map is serialised again, so numeric fields travel in double form, for example
        // 8.0.
        helper.addFormParam("device", gson.toJson(deviceDetail));

        helper.addFormParam("user_id", getLoginUser().getUserId());
        helper.addFormParam("user_name", getLoginUser().getLoginName());
        helper.addFormParam("name", getLoginUser().getUserName());
        helper.addFormParam("mobilephone", getLoginUser().getUserPhone());
        helper.addFormParam("sharding_id", getLoginUser().getShardingId());
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        //show a config dialog
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "确定发起安装请求?";
        options.leftButtonText = "确定";
        options.rightButtonText = "取消";
        // The left button's text is the confirm label, and its onPositiveClick sends the request.
        // The negative action does nothing, so the prepared request is dropped.
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                submitRequest(helper, requestConfig);

            }

            @Override
            public void onNegativeClick() {

            }
        });



    }

    /**
     * A text dialog stays up while the request runs, and each callback dismisses it first. A
     * result with where equal to 1 goes to parseResponse, and any other where value shows an
     * interface-failure toast. The StringCallback shows a network-failure toast.
     */
    public final void submitRequest(final PageLoader helper, final PageRequestConfig config){
        //发起请求
        //show dialog
        final Dialog dialog = DialogFactoryUtil.showTextDialog(DaiZhuangDeviceDetailActivity.this, "正在请求..", false);
        helper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int where) {
                //dismiss dialog
                dialog.dismiss();
                if (where == 1) {
                    parseResponse(object);
                    return;
                }
                Toast.makeText(DaiZhuangDeviceDetailActivity.this,"请求网管接口失败！", Toast.LENGTH_SHORT).show();

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                dialog.dismiss();
                Toast.makeText(DaiZhuangDeviceDetailActivity.this,"网络请求失败！", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The result must be a HashMap. A null map returns without any message, and a map with no FLAG
     * shows a toast.
     */
    public final void parseResponse(Object object){
        HashMap map = (HashMap) object;
        if(map == null)
            return;
        if(map.get("FLAG") == null){
            Toast.makeText(DaiZhuangDeviceDetailActivity.this, "无法解析网管返回的信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        String flag = map.get("FLAG").toString();
        // Only the FLAG "1" counts as success. The success dialog shows the IP and cannot be
        // cancelled, and its confirm opens WgProgressQueryActivity.
        if(flag.equals("1")) {
            //弹窗确认，跳转到网管进度显示
            Object neip = deviceDetail.get("neip");
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = "待装设备IP" + (neip != null ? neip.toString() : "") + "已向网管发起装机请求，请耐心等待5-10分钟，通过‘进度查询’功能查询网管系统设备上线进度，务必等待网管系统上线成功后再离开现场";


            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                    //跳转到进度显示界面

                    Intent intent = new Intent(DaiZhuangDeviceDetailActivity.this, WgProgressQueryActivity.class);
                    startActivity(intent);


                }
            });


        }else{
            // For any other FLAG, the ERROR text (empty when it is missing) is shown in a dialog
            // whose confirm only closes it.
            Object error = map.get("ERROR");

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = error != null ? error.toString() : "";
            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });

        }
    }

    //长按待装设备IP行时提供复制
    @Override
    public void  onItemLongClick4(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);


        // Only the row tagged 6 (the pending IP) reacts to a long click. Other rows are ignored.
        if(item.getLayoutWeight() == 6){
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            LinkedList<String> linkedList = new LinkedList<>();
            linkedList.add("复制");

            options.items = linkedList;
            options.adapter = new ArrayAdapter<>(this, R.layout.simple_dropdown_item_1line_chinese, R.id.text1, options.items);



            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int wh) {
                    // The dialog offers one option, so index 0 means copy. It copies texts[1], the
                    // value column, not the title.
                    if(wh == 0){
                        CommonUtils.copyToClipboard(DaiZhuangDeviceDetailActivity.this, item.getTexts()[1]);
                    }
                }
            });

        }

    }

    /**
     * Builds a TEXT_EDIT row whose EditItemModel hint holds the value that confirmSubmit reads.
     * pos becomes the row id through setLayoutWeight.
     */
    public void addActionRow(int pos, String title, String hint,
                             boolean outsideCancelable, boolean showCancel,
                             boolean showTitle, boolean cancelable, boolean showProgress,
                             int maxLength, DevBaseListAdapter.ViewClickListener viewClickListener) {

        EditItemModel editItemModel = new EditItemModel();
        editItemModel.title = title;
        editItemModel.hint = hint;
        editItemModel.outsideCancelable = outsideCancelable;
        editItemModel.showCancel = showCancel;
        editItemModel.showTitle = showTitle;
        editItemModel.cancelable = cancelable;
        editItemModel.showProgress = showProgress;
        editItemModel.maxLength = maxLength;
        editItemModel.iconStyle = viewClickListener;

        DevBaseListAdapterItemModel devBaseListAdapterItemModel = new DevBaseListAdapterItemModel();
        devBaseListAdapterItemModel.setLayoutWeight(pos);
        devBaseListAdapterItemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        editItemModel.textColor = ColorConstant.BLACK;
        devBaseListAdapterItemModel.editListener = editItemModel;
        adapter.add(devBaseListAdapterItemModel);

    }

    /**
     * Builds a TEXT_DROPDOWN row and stores its model in dragListener, where confirmSubmit reads
     * the message. showDivider is only ever set to true, so passing false keeps the model's
     * default.
     */
    public void addDropdownRow(String title, String message, String[] items,
                               int textGravity,
                               boolean checkable,
                               DevBaseListAdapter.ItemSelectListener listener,
                               int pos,
                               boolean showDivider) {

        DevBaseListAdapterItemModel devBaseListAdapterItemModel = new DevBaseListAdapterItemModel();
        devBaseListAdapterItemModel.setLayoutWeight(pos);
        devBaseListAdapterItemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN);
        DropdownItemModel dropdownItemModel = new DropdownItemModel();
        dropdownItemModel.title = title;
        dropdownItemModel.textColor = ColorConstant.BLACK;
        dropdownItemModel.message = message;
        dropdownItemModel.items = items;
        dropdownItemModel.textGravity = textGravity;
        dropdownItemModel.checkable = checkable;
        dropdownItemModel.listener = listener;
        if (showDivider)
            dropdownItemModel.showDivider = true;
        devBaseListAdapterItemModel.dragListener = dropdownItemModel;
        adapter.add(devBaseListAdapterItemModel);

    }
}
