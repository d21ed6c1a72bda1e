/*
 * Loads one wireless cell record for an online record and stores it with one tap. launch puts a
 * WgOnlineModel and a DeviceIPRANModel into the intent. startRequest sends the online record's id,
 * and onDataLoaded parses the reply into cellModel and shows six label-value rows. The upload
 * button then posts cellModel, stamped with the current user's details, through onSaveClicked.
 * cellModel is the shared state: this activity's own click handling does nothing while it is null.
 * After a successful save, the screen returns to ResFindManagerActivity and hands the
 * DeviceIPRANModel back.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DeviceIPRANModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.local.WirelessCellModel;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 无线小区入库
 */

public class WirelessCellActivity extends EditBaseListActivity {

    /**
     * Set only by onDataLoaded from the server reply. onClick and onSaveClicked read it and need
     * it to be non-null.
     */
    public WirelessCellModel cellModel = null;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        WgOnlineModel model = (WgOnlineModel) intent.getSerializableExtra(WgOnlineModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load as soon as setup finishes; this leads to startRequest and then to
        // onDataLoaded.
        refreshList();
    }


    public BootstrapButton uploadButton;
    public ViewGroup contentContainer;

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Clicks go to this activity's onClick, which tells the upload button apart from the
        // header back view.
        uploadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While cellModel is null, neither branch below runs, so a click before the data arrives
        // does nothing beyond super.onClick.
        if (cellModel == null)
            return;
        if (v.equals(uploadButton)) {
            // 一键入库
            onSaveClicked();
        } else if (v.equals(backView)) {
            // 关闭活动
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.onBackPressed.
        finish();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public String getHeaderTitle() {
        return "无线小区入库";
    }

    @Override
    public void findViews() {
        super.findViews();

        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        // The one-button layout is inflated unattached, and its first child must be the
        // BootstrapButton. The whole strip is then added to the content container.
        ViewGroup ct = (ViewGroup) View.inflate(this, R.layout.one_button_container, null);
        uploadButton = (BootstrapButton) ct.getChildAt(0);
        uploadButton.setText("一键入库");

        contentContainer.addView(ct);
        contentContainer.setVisibility(View.VISIBLE);
        setBottomVisibility(false);
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        // Here the loader's own progress flag is on, whereas onSaveClicked turns it off and shows
        // its own dialog.
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "3000");
        Intent intent = getIntent();
        // The id of the WgOnlineModel passed in by launch is sent as ID. Without that extra, the
        // ID parameter is left off.
        WgOnlineModel model = (WgOnlineModel) intent.getSerializableExtra(WgOnlineModel.TAG);
        if (model == null) {
            return;
        }
        String neip = model.id;
        pageLoader.addFormParam("ID", neip);
    }


    @Override
    public void onDataLoaded(Object result) {
        try {
            // The response is parsed from its toString form. Any exception is printed and
            // shown in a toast, which leaves the rows unadded and cellModel at its previous value.
            cellModel = new Gson().fromJson(result.toString(), WirelessCellModel.class);
            if (cellModel == null) {
                return;
            }


            // Rows are added in this order: name, related eNodeB id, network management code,
            // cover type, vendor and receive time.
            String xqmc = cellModel.NAME;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "小区名称",
                    xqmc, ColorConstant.BLACK, ColorConstant.GRAY);

            String belongEnb = cellModel.RELATED_ENB_INT_ID;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,
                    "所属eNodeBINTID",
                    belongEnb, ColorConstant.BLACK, ColorConstant.GRAY);

            String code = cellModel.CODEINEMS;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "网管编码",
                    code, ColorConstant.BLACK, ColorConstant.GRAY);

            String coverType = cellModel.COVER_TYPE;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属区域",
                    coverType, ColorConstant.BLACK, ColorConstant.GRAY);

            String vendorName = cellModel.VENDOR_NAME;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "厂家",
                    vendorName, ColorConstant.BLACK, ColorConstant.GRAY);

            String receiveTime = cellModel.RECEIVE_TIME;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "接收时间",
                    receiveTime, ColorConstant.BLACK, ColorConstant.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "数据解析失败！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSaveClicked() {
        final String dialogText = "正在执行..";
        // This dialog is dismissed in both callbacks, so it closes on any result code and on a
        // network error.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, dialogText, false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "3002");

        // cellModel is changed in place with the user id, login name, user name, notes and
        // sharding id from getContexts, so these values stay on it after the call.
        String userId = getContexts().getUserId();
        cellModel.user_id = userId;
        String loginName = getContexts().getLoginName();
        cellModel.loginName = loginName;
        String userCName = getContexts().getUserCName();
        cellModel.userCName = userCName;
        // The note embeds the login name and the current time as yyyy-MM-dd HH:mm:ss, taken in the
        // device's default time zone.
        String notes = "由掌上综资用户" + loginName + "在" + new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date()) + "时间移动端录入";
        cellModel.notes = notes;
        String shardingId = getContexts().getShardingId();
        cellModel.sharding_id = shardingId;

        // The whole model is serialized with Gson and sent as the data form parameter, including
        // the fields read from the server earlier.
        String data = new Gson().toJson(cellModel);

        loader.addFormParam("data", data);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        // 提交数据
        pageConfig.setTimeout(35000);
        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object message, int resultCode) {
                dialog.dismiss();
                String msg = (String) message;
                // Code 1 means success and code 2 a failure whose message text is shown. Any other
                // code only closes the progress dialog.
                if (resultCode == 1) {
                    // 保存成功

                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "一键入库成功！";
                    DialogFactoryUtil.showTwoButtonDialog(WirelessCellActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                            // CLEAR_TOP with SINGLE_TOP returns to a ResFindManagerActivity
                            // already in the task. It closes the screens above it and delivers
                            // this intent to that instance instead of creating a new one.
                            Intent intent = new Intent();
                            intent.setClass(WirelessCellActivity.this, ResFindManagerActivity.class);

                            // Hands back the DeviceIPRANModel that launch stored. The try keeps a
                            // failed cast from blocking the navigation.
                            try {
                                intent.putExtra("DeviceIPRANModel",
                                        (DeviceIPRANModel) WirelessCellActivity.this.getIntent().getSerializableExtra("DeviceIPRANModel"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                            finish();
                        }
                    });

                } else if (resultCode == 2) {
                    // 保存失败
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = msg;
                    DialogFactoryUtil.showTwoButtonDialog(WirelessCellActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dialog.dismiss();
                Toast.makeText(WirelessCellActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both models travel as serializable extras. The WgOnlineModel, stored under its TAG, feeds
     * preInit and startRequest, and the DeviceIPRANModel is read back only after a successful
     * save.
     */
    public static void launch(Context context, WgOnlineModel model, DeviceIPRANModel ipranModel) {
        Intent intent = new Intent(context, WirelessCellActivity.class);
        intent.putExtra(WgOnlineModel.TAG, model);
        intent.putExtra("DeviceIPRANModel", ipranModel);
        context.startActivity(intent);
    }

}
