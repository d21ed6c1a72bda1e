/*
 * Shows the wired broadband port details for one access code and lets the user change the port, or
 * the device and port, and then submit the change with a reason. requestData fetches the details,
 * stores them in detailData and builds tagged rows. A long press on the port row opens a port
 * grid, and the "更改" action on the device row opens a device query. A change arriving through
 * onNewIntent turns the edited rows red, records it in modifyModel and shows the reason picker
 * once. Confirming a reason sends a port-change or device-and-port-change request built from
 * detailData, accessCode and modifyModel.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.bandwidth_service.BandwidthWiredPortDetailsAdapter;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.bandwidth_service.BandwidthWiredPortDetailsItemStyle;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortDetailsResp;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyBaseExtra;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyDev$PortExtra;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyEnum;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyPortExtra;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPort_DevPortModifySubmitReq;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPort_PortModifySubmitReq;
import cn.com.solvidex.frame.entity.port.PortUsingStateEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.DetailRow;
import unnamed.DialogBuilder;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.ObjectFactory;
import unnamed.WiredPortApi;
import unnamed.TextBinder;
import unnamed.WiredPortModifyModel;
import unnamed.WiredPortService;

public class BandwidthWiredPort_DetailsActivity extends BaseRecyclerDetailsActivity<WiredPortDetailsResp>
        implements ItemClickListener, ItemLongClickListener {

    public String accessCode;

    /**
     * Row tags. portEditType and actionType each belong to exactly one row in populateDetails, so
     * findItemByTag and the click handlers can single those rows out; titleType and contentType
     * are shared by several rows.
     */
    public int titleType = 1;
    public int contentType = 2;

    public int portEditType = 3;

    public int actionType = 4;

    public boolean bottomAreaInited = false;
    /**
     * Options for the change reason, loaded once in showReasonPicker; selectedReason stays null
     * until one is picked.
     */
    public String[] reasons;
    public String selectedReason;

    /**
     * Last change received in onNewIntent; submitModify sends nothing while it is null.
     */
    public WiredPortModifyBaseExtra extraModel;

    /**
     * Accumulates the chosen changes across several returns; its modifyEnum decides which request
     * submitModify sends.
     */
    public WiredPortModifyModel modifyModel;

    @Override
    public void requestData(boolean refresh, boolean next, boolean pullOrScroll) {
        startLoading(refresh, next, pullOrScroll);

        WiredPortApi service = ObjectFactory.createWiredPortApi();
        service.getPortDetails(accessCode,
                info -> {
                    stopLoading(refresh, next, pullOrScroll);
                    // detailData is stored before the rows are built so that the long-press and
                    // submit handlers can read serviceId, portId, devId and devName from it.
                    detailData = info;
                    try {
                        populateDetails(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> stopLoading(refresh, next, pullOrScroll));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BandwidthWiredPortDetailsAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        accessCode = getIntent().getStringExtra("accessCode");
        // A fresh model each time the screen starts, so no change is pending until onNewIntent
        // records one.
        modifyModel = new WiredPortModifyModel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更改结果回传
        extraModel = (WiredPortModifyBaseExtra) intent.getSerializableExtra(WiredPortModifyBaseExtra.TAG);
        // A port change only changes the port row; a device-and-port change updates both the port
        // row and the device row.
        if (extraModel.modifyEnum == WiredPortModifyEnum.modify_port) {
            WiredPortModifyPortExtra _extra = (WiredPortModifyPortExtra) extraModel;

            int[] colors = new int[] {ColorConstant.BLACK, ColorConstant.RED};
            // Rows are looked up by tag, so this works only after populateDetails has added them.
            DetailRow rowInListItem = (DetailRow) adapter.findItemByTag(portEditType);
            rowInListItem.textStyles = colors;
            rowInListItem.texts = new String[] {"端口拼装编码", _extra.dz};

            adapter.notifyDataSetChanged();
            showReasonPicker();

            // 更新model
            if (modifyModel.modifyEnum != WiredPortModifyEnum.modify_dev$port) {
                modifyModel.modifyEnum = WiredPortModifyEnum.modify_port;
            }

            modifyModel.dz = _extra.dz;
            modifyModel.portId = _extra.portId;
            modifyModel.portSpecId = _extra.portSpecId;

        } else if (extraModel.modifyEnum == WiredPortModifyEnum.modify_dev$port) {
            WiredPortModifyDev$PortExtra _extra = (WiredPortModifyDev$PortExtra) extraModel;

            int[] colors = new int[] {ColorConstant.BLACK, ColorConstant.RED};
            DetailRow rowInListItem = (DetailRow) adapter.findItemByTag(portEditType);
            rowInListItem.textStyles = colors;
            rowInListItem.texts = new String[] {"端口拼装编码", _extra.dz};

            DetailRow rowInListItem1 = (DetailRow) adapter.findItemByTag(actionType);
            rowInListItem1.textStyles = colors;
            rowInListItem1.texts = new String[] {"所属设备名称", _extra.devName};

            adapter.notifyDataSetChanged();
            showReasonPicker();

            // 更新model
            modifyModel.modifyEnum = WiredPortModifyEnum.modify_dev$port;
            modifyModel.devId = _extra.devId;
            modifyModel.devName = _extra.devName;
            modifyModel.dz = _extra.dz;
            modifyModel.portId = _extra.portId;
            modifyModel.portSpecId = _extra.portSpecId;
        }
    }

    public final void showReasonPicker() {
        // The flag stops a second option list being added to the bottom area on later changes.
        if (!bottomAreaInited) {
            reasons = getResources().getStringArray(R.array.reason_item);
            TextBinder.getInstance().addOptionList(this, mContainerBottom, reasons, p -> selectedReason = reasons[p], l -> {
                // The confirm callback checks that a reason has been picked before anything is
                // sent.
                if (!TextUtils.isEmpty(selectedReason)) {
                    submitModify(selectedReason);
                } else {
                    toastObject("请选择更改原因");
                }
            });
            bottomAreaInited = true;
        }
    }

    public final void submitModify(String reason) {
        // The request type follows the changes collected in modifyModel. Nothing is sent if no
        // change has come back yet.
        if (extraModel != null) {
            // If modifyEnum is neither value, nothing is sent.
            if (modifyModel.modifyEnum == WiredPortModifyEnum.modify_port) {
                WiredPortApi service = ObjectFactory.createWiredPortApi();
                // detailData.portId is the current port, sent alongside the newly chosen
                // modifyModel.portId.
                WiredPort_PortModifySubmitReq request = new WiredPort_PortModifySubmitReq(
                        detailData.serviceId,
                        accessCode,
                        modifyModel.portId,
                        modifyModel.portSpecId,
                        reason,
                        detailData.portId
                );
                service.modifyPort(this, request,
                        response -> DialogFactoryUtil.showOneButtonDialog(this, "端口修改成功！",
                                (DialogFactoryUtil.ConfirmListener) this::finish),
                        e -> DialogFactoryUtil.showOneButtonDialog(this, e.getMessage(),
                                (DialogFactoryUtil.ConfirmListener) null));

            } else if (modifyModel.modifyEnum == WiredPortModifyEnum.modify_dev$port) {
                WiredPortApi service = ObjectFactory.createWiredPortApi();
                WiredPort_DevPortModifySubmitReq request = new WiredPort_DevPortModifySubmitReq(
                        detailData.serviceId,
                        accessCode,
                        modifyModel.portId,
                        modifyModel.portSpecId,
                        modifyModel.devId,
                        reason,
                        detailData.portId
                );

                service.modifyDevPort(this, request,
                        response -> DialogFactoryUtil.showOneButtonDialog(this, "网元修改成功！",
                                (DialogFactoryUtil.ConfirmListener) this::finish),
                        e -> DialogFactoryUtil.showOneButtonDialog(this, e.getMessage(),
                                (DialogFactoryUtil.ConfirmListener) null));

            }
        }
    }

    /**
     * Builds, in display order, the number, the customer, the port code row (long-press target),
     * the device row (click target), and then four read-only port rows.
     */
    public final void populateDetails(WiredPortDetailsResp resp) {
        // 标题
        addItem(titleType, BandwidthWiredPortDetailsItemStyle.title, new String[] {"业务号码"}, new int[] {ColorConstant.BLACK});
        // 内容
        addItem(contentType, BandwidthWiredPortDetailsItemStyle.content, new String[] {accessCode}, new int[] {ColorConstant.BLACK});
        // 标题
        addItem(titleType, BandwidthWiredPortDetailsItemStyle.title, new String[] {"客户信息"}, new int[] {ColorConstant.BLACK});
        // 内容
        addItem(contentType, BandwidthWiredPortDetailsItemStyle.content, new String[] {resp.customerName}, new int[] {ColorConstant.BLACK});
        // 标题
        addItem(titleType, BandwidthWiredPortDetailsItemStyle.title, new String[] {"端口信息"}, new int[] {ColorConstant.BLACK});

        // 端口拼装编码
        addEditItem(portEditType, new String[] {"端口拼装编码", resp.standardCode}, new int[] {ColorConstant.BLACK, ColorConstant.GRAY});
        // 所属设备名称
        addEditItem(actionType, new String[] {"所属设备名称", resp.devName}, new int[] {ColorConstant.BLACK, ColorConstant.GRAY});

        // These rows use contentType, so a click on them is handled by the contentType branch of
        // onItemClick.
        addItem(contentType, BandwidthWiredPortDetailsItemStyle.port_info, new String[] {"设备网管编码", resp.devCodeINEMS}, new int[] {ColorConstant.BLACK, ColorConstant.GRAY});

        addItem(contentType, BandwidthWiredPortDetailsItemStyle.port_info, new String[] {"所属设备型号", resp.devMode}, new int[] {ColorConstant.BLACK, ColorConstant.GRAY});
        addItem(contentType, BandwidthWiredPortDetailsItemStyle.port_info, new String[] {"所属设备厂商", resp.devNameCN}, new int[] {ColorConstant.BLACK, ColorConstant.GRAY});
        addItem(contentType, BandwidthWiredPortDetailsItemStyle.port_info, new String[] {"设备所在机房", resp.roomName}, new int[] {ColorConstant.BLACK, ColorConstant.GRAY});

        adapter.notifyDataSetChanged();
    }

    public final void addItem(int tag, BandwidthWiredPortDetailsItemStyle style, String[] texts, int[] colors) {
        // This activity implements both listener interfaces and is passed as the last two
        // arguments.
        DetailRow listItem = new DetailRow(tag, style, texts, colors, this, this);
        adapter.addItem(listItem);
    }

    public final void addEditItem(int tag, String[] texts, int[] colors) {
        DetailRow listItem = new DetailRow(tag, BandwidthWiredPortDetailsItemStyle.port_info_edit, texts, colors, this, this);
        adapter.addItem(listItem);
    }

    @Override
    public void onItemClick(int pos) {
        DetailRow item = (DetailRow) adapter.getItem(pos);
        int tag = item.tag;
        // For contentType rows the dialog shows the first text of the row; for the device row it
        // shows the device name in texts[1], with an action that opens the device query for a
        // device-and-port change.
        if (tag == contentType) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            builder.setMessage(item.texts[0]);
            builder.build();
        } else if (tag == actionType) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            builder.setMessage(item.texts[1]);
            builder.setAction("更改", () ->
                    // 更改设备名称
                    BandwidthWiredPort_DevQueryActivity.launch(this, new String[] {
                                    "IP网",
                                    "无线网",
                                    "交换网",
                                    "DCN网",
                                    "综合平台",
                                    "其他"
                            }, new String[] {"交换机"},
                            new WiredPortModifyBaseExtra(WiredPortModifyEnum.modify_dev$port)));
            builder.build();
        }
    }

    @Override
    public void onItemLongClick(int pos) {
        // 更改端口
        DetailRow item = (DetailRow) adapter.getItem(pos);

        int tag = item.tag;
        // Only the port row reacts to a long press.
        if (tag == portEditType) {
            String devId = detailData.devId;
            String devName = detailData.devName;
            // Once a new device has been chosen, the port grid lists the ports of that device
            // instead of the original one.
            if (modifyModel.modifyEnum == WiredPortModifyEnum.modify_dev$port) {
                devId = modifyModel.devId;
                devName = modifyModel.devName;
            }
            // Only ports in the free state are requested, and the extra marks any result as a
            // port-only change.
            BandwidthWiredPort_PortGridActivity.startPortGrid(this, devId, devName, PortUsingStateEnum.free, new WiredPortModifyBaseExtra(WiredPortModifyEnum.modify_port));
        }
    }

    public static void start(Context context, String accessCode) {
        Intent intent = new Intent(context, BandwidthWiredPort_DetailsActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("accessCode", accessCode);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "有线宽带端口详情";
    }
}
