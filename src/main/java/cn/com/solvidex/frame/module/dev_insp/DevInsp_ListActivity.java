/*
 * Lists the devices of one room within an inspection task and drives the inspection of each.
 * initData builds the list request from the start extras and the logged-in user. requestData loads
 * the devices and, alongside, the inspected/total count shown in the title. A tap opens either the
 * special-device or the general device screen, a long tap on a device with isQrcode "0" offers a
 * direct exception submission, and scan results are handed to QrMatchHelper. Returning from
 * DevInsp_DetailsActivity with request code 50 reloads the list.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev_insp.DevInsp_ListAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.dev_insp.DevInspListResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_CountResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ListReq;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.DevInspListItem;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.QrMatchHelper;

public class DevInsp_ListActivity extends BaseRecyclerListActivity<DevInsp_ListReq, DevInspListResp> implements ItemClickListener, ItemLongClickListener {

    /**
     * View type passed to every list row.
     */
    public int itemType = 1;

    public String roomId, taskId, ownerName, ownerId;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new DevInsp_ListAdapter();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_dev_insp_list);
    }

    @Override
    public void initView() {
        super.initView();
        // 扫码
        setLeftButton(R.drawable.white_scan, v -> {
            unnamed.ComponentFactory.createScanLauncher().startScan(this);
        });
    }

    @Override
    public void initData() {
        super.initData();
        this.request = new DevInsp_ListReq();
        this.dataList = new ArrayList<>();
        String roomName = getIntent().getStringExtra("roomName");

        // Chained assignments store the room, task and owner values both in the request and in
        // fields, because the count query, the long-click submission and the scan submission read
        // them from the fields.
        this.request.roomId = roomId = getIntent().getStringExtra("roomId");
        this.request.taskId = taskId = getIntent().getStringExtra("taskId");
        this.request.ownerId = ownerId = getIntent().getStringExtra("ownerId");
        this.request.ownerName = ownerName = getIntent().getStringExtra("ownerName");
        this.request.userId = this.getContexts().getUserId();
        this.request.userName = this.getContexts().getUserName();
        this.request.name = this.getContexts().getName();
        this.request.mobilePhone = this.getContexts().getTelephone();
    }

    @Override
    public void requestData(boolean showLoading, boolean isRefresh, boolean isLoadMore) {
        this.startLoading(showLoading, isRefresh, isLoadMore);
        // The two queries are independent. The count query has no error handler, so a failed count
        // leaves the title as it was.
        ModuleApiFactory.createDevInspApi().queryDeviceList(
                request,
                result -> {
                    this.stopLoading(showLoading, isRefresh, isLoadMore);
                    onDataLoaded(result);
                },
                e -> this.stopLoading(showLoading, isRefresh, isLoadMore)
        );
        //查询统计
        ModuleApiFactory.createDevInspApi().queryInspCount(
                roomId,
                taskId,
                ownerName,
                ownerId,
                this::showInspCount,
                null
        );
    }

    /**
     * Appends "(inspected/total)" to the title; for example, 12 of 30 gives "…(12/30)". A null
     * response leaves the title unchanged.
     */
    public final void showInspCount(DevInsp_CountResp resp) {
        if (resp != null) {
            this.setTitleText(
                    getString(R.string.title_dev_insp_list) + "(" +
                            resp.getHasInspCount() +
                            "/" +
                            resp.getTotalCount() +
                            ")"
            );
        }
    }

    @Override
    public void onDataLoaded(List<DevInspListResp> list) {
        super.onDataLoaded(list);
        // Numbering starts from the size of dataList before the new page is appended, so with 20
        // rows already loaded a page of 10 is numbered 21 to 30.
        int totalSize = dataList.size();
        dataList.addAll(list);
        for (DevInspListResp item : list) {
            totalSize += 1;
            // The colour is gray by default and black when isQrcode is "1". resultId then
            // overrides it: "0" gives red and "1" gives green. A row with isQrcode "1" and
            // resultId "1" is therefore green, while one with isQrcode "1" and no result stays
            // black.
            int expensesType = ColorConstant.GRAY;
            if ("1".equals(item.isQrcode)) {
                expensesType = ColorConstant.BLACK;
            }
            if ("0".equals(item.resultId)) {
                expensesType = ColorConstant.RED;
            } else if ("1".equals(item.resultId)) {
                expensesType = ColorConstant.GREEN;
            }
            DevInspListItem listItem = new DevInspListItem(
                    itemType,
                    item.name,
                    item.specName,
                    "" + (totalSize),
                    expensesType,
                    this,
                    this
            );
            adapter.addItem(listItem);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public static void start(Context context,
                             String roomId,
                             String roomName,
                             String taskId,
                             String ownerName,
                             String ownerId) {
        Intent intent = new Intent(context, DevInsp_ListActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("taskId", taskId);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("ownerId", ownerId);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // dataList and the adapter are appended in the same order in onDataLoaded, so the position
        // indexes both.
        DevInspListResp item = dataList.get(position);
        // The server decides whether the device is special. If b is true,
        // SpecialDevDetailsActivity opens; otherwise DeviceDisplayActivity opens.
        ModuleApiFactory.createDevInspApi().checkSpecialDevice(
                this,
                item.id,
                b -> {
                    if (b) {
                        SpecialDevDetailsActivity.start(this, item.id);
                    } else {
                        DeviceDisplayActivity.start(this, item.id);
                    }
                },
                e -> this.toastObject(e.getMessage())
        );

    }

    @Override
    public void onItemLongClick(int position) {
        DevInspListResp item = dataList.get(position);
        // 确认巡检
        if ("0".equals(item.isQrcode)) {

            DialogFactoryUtil.showTitledDialog(
                    this,
                    "温馨提示",
                    "点击确认巡检仅支持未扫描二维码的设备以及已扫描二维码但现场无二维码的设备提交巡检，且此次巡检只能提交有异常，请确认是否继续。",
                    () -> {
                        //提交二维码匹配结果
                        QrMatchHelper.getInstance().submitDeviceMatch(
                                this,
                                item.id,
                                item.specId,
                                roomId,
                                this.getContexts().getUserId(),
                                taskId,
                                ownerName,
                                ownerId
                        );
                    },
                    null
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 100 carries the scanned text in the "data" extra, which is submitted with this
        // room's task context.
        if (requestCode == 100) {
            //处理扫描结果
            QrMatchHelper.getInstance().submitScanResult(
                    this,
                    data.getStringExtra("data"),
                    roomId,
                    this.getContexts().getUserId(),
                    taskId,
                    ownerName,
                    ownerId
            );
        }
        // Code 50 is the request code used by DevInsp_DetailsActivity.start; the list is refreshed
        // without the loading dialog.
        if (requestCode == 50) {
            this.requestData(false, true, false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-entry through a new intent reloads the list with the loading indicator shown.
        this.requestData(true, false, false);
    }
}
