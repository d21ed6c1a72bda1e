/*
 * Builds a rack-creation form as a list of numbered items, pre-filled from the
 * RackAddBaseInfoExtraModel passed in, and submits it to the server. preInit reads that model
 * before postInit adds items 1 to 17. Those ids are later used with findItemById to reach each
 * field, so they tie the form, the pickers and onSubmit together. Room, access point and child
 * access point pickers report back through onNewIntent, which stores the chosen ids in baseInfo
 * and shows the name in the matching item. onSubmit validates the form and builds a request model
 * that submitBaseInfo sends as JSON, while loadDsProperties fills item 13 for the chosen rack
 * type.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.extra.AccessPointQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.RackAddBaseInfoExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.RackAddSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.RackDsPropertyReponseModel;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.access_point.AccessPointQueryActivity;
import cn.com.solvidex.frame.module.base.AddResBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.DropdownItemModel;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;

/**
 * 新增
 */
public class RackAddBaseInfoActivity extends AddResBaseListActivity {

    public RackAddBaseInfoExtraModel baseInfo = null;
    /**
     * statusNames and statusIds are parallel arrays: onSubmit takes the dropdown's selected index
     * and reads the id at the same index, so both arrays must change together.
     */
    public String statusNames[] = new String[]{
            "已用",
            "调拨",
            "采购",
            "故障",
            "送修",
            "遗失",
            "设计",
            "退网",
            "闲置",
            "报废"};

    public String statusIds[] = new String[]{
            "80204847",
            "80204684",
            "80206237",
            "80206214",
            "80206215",
            "80206216",
            "100373",
            "100375",
            "100376",
            "102383"};

    /**
     * 打开子接入点查询
     */
    public void openChildAccessPointQuery() {
        // Opens the access point query as TYPE_DETAIL; a TYPE_4 result handled in onNewIntent then
        // fills item 11.
        Intent intent = new Intent();
        intent.setClass(RackAddBaseInfoActivity.this, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extraModel = new AccessPointQueryExtraModel();
        extraModel.type = AccessPointQueryExtraModel.TYPE_DETAIL;
        intent.putExtra(AccessPointQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        // baseInfo must be read before postInit, which shows its type, vendor and dimensions and
        // passes its type_id to loadDsProperties.
        baseInfo = (RackAddBaseInfoExtraModel) getIntent().getSerializableExtra(RackAddBaseInfoExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Items 1, 2, 8, 9 and 15 start empty and are read back in onSubmit; items 3 to 7 only
        // display values carried over from the previous screen.
        addTextEditItem(1,
                "机架名称",
                "",
                true, false, true, true, false, 0, null);

        addTextEditItem(2,
                "机架编码",
                "",
                true, false, true, true, false, 0, null);

        addTextEditItem(3,
                "机架类型",
                baseInfo.type_model,
                false, false, false, false, false, 0, null);

        addTextEditItem(4,
                "生产厂家",
                baseInfo.vendor_namecn,
                false, false, false, false, false, 0, null);

        addTextEditItem(5,
                "长度(m)",
                baseInfo.length,
                false, false, false, false, false, 0, null);

        addTextEditItem(6,
                "宽度(m)",
                baseInfo.width,
                false, false, false, false, false, 0, null);

        addTextEditItem(7,
                "高度(m)",
                baseInfo.height,
                false, false, false, false, false, 0, null);


        addTextEditItem(8,
                "行号",
                "",
                true, false, true, true, false, 0, null);

        addTextEditItem(9,
                "列号",
                "",
                true, false, true, true, false, 0, null);

        // Items 10 to 12 carry an icon and a click listener that opens a picker, and their shown
        // value is the hint that the apply methods set.
        addTextEditItem(10,
                "所属机房",
                "",
                false, false, false, false, true, R.mipmap.query_symbol_icon_embed, new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View v) {
                        openRoomQuery();
                    }
                });

        addTextEditItem(11,
                "子接入点",
                "",
                false, false, false, false, true, R.mipmap.query_symbol_icon_embed, new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View v) {
                        openChildAccessPointQuery();
                    }
                });

        addTextEditItem(12,
                "接入点",
                "",
                false, false, false, false, true, R.mipmap.query_symbol_icon_embed, new DevBaseListAdapter.ViewClickListener() {
                    @Override
                    public void onViewClicked(View v) {
                        openAccessPointQuery();
                    }
                });

        addTextEditItem(13,
                "单双属性",
                "",
                false, false, true, false, false, 0, null);


        // The default "已用" is entry 0 of statusNames, so an untouched dropdown submits
        // statusIds[0].
        addDropdownItem(14,
                "生命状态",
                "已用",
                statusNames, 0, true, null, false);

        addTextEditItem(15,
                "备注",
                "",
                true, false, true, false, false, 0, null);

        addTextEditItem(16,
                "创建人",
                getContexts().getUserName(),
                false, false, true, false, false, 0, null);

        // The creation time is for display only; onSubmit never reads items 16 or 17 and takes the
        // creator from getContexts instead.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.CHINA);
        Date timeDate = new Date(System.currentTimeMillis());
        String time = formatter.format(timeDate);//当前系统时间
        addTextEditItem(17,
                "创建时间",
                time,
                false, false, true, false, false, 0, null);

        // Called after item 13 has been added, because parseDsProperty looks that item up by id.
        loadDsProperties();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RackAddBaseInfoExtraModel extraModel = (RackAddBaseInfoExtraModel) intent.getSerializableExtra(RackAddBaseInfoExtraModel.TAG);
        // Each result type updates one facility kind: TYPE_2 room, TYPE_3 access point, TYPE_4
        // child access point; other types are ignored.
        if (extraModel.type == RackAddBaseInfoExtraModel.TYPE_2) {
            applyRoom(extraModel);

        } else if (extraModel.type == RackAddBaseInfoExtraModel.TYPE_3) {
            applyAccessPoint(extraModel);

        } else if (extraModel.type == RackAddBaseInfoExtraModel.TYPE_4) {
            applyChildAccessPoint(extraModel);
        }
    }

    @Override
    public void findViews() {
        super.findViews();
    }

    public final void applyChildAccessPoint(RackAddBaseInfoExtraModel extraModel) {
        // onSubmit reads the facility from baseInfo, not from the list item, so the ids must be
        // stored here as well as shown.
        baseInfo.child_access_point_id = extraModel.child_access_point_id;
        baseInfo.child_access_point_code = extraModel.child_access_point_code;
        baseInfo.child_access_point_name = extraModel.child_access_point_name;
        DevBaseListAdapterItemModel holder = ((DevBaseListAdapter) adapter).findItemById(11);
        holder.editListener.hint = baseInfo.child_access_point_name;
        adapter.notifyDataSetChanged();
    }

    public final void applyAccessPoint(RackAddBaseInfoExtraModel extraModel) {
        baseInfo.access_point_id = extraModel.access_point_id;
        baseInfo.access_point_code = extraModel.access_point_code;
        baseInfo.access_point_name = extraModel.access_point_name;
        DevBaseListAdapterItemModel holder = ((DevBaseListAdapter) adapter).findItemById(12);
        holder.editListener.hint = baseInfo.access_point_name;
        adapter.notifyDataSetChanged();
    }

    public final void applyRoom(RackAddBaseInfoExtraModel extraModel) {
        baseInfo.room_id = extraModel.room_id;
        baseInfo.room_code = extraModel.room_code;
        baseInfo.room_name = extraModel.room_name;
        DevBaseListAdapterItemModel holder = ((DevBaseListAdapter) adapter).findItemById(10);
        holder.editListener.hint = baseInfo.room_name;
        adapter.notifyDataSetChanged();
    }

    public final void showSaveSuccessDialog() {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = "新增标准机架提交成功！";
        // Confirming closes this activity; the dialog is kept in progressDialog like the others.
        progressDialog = DialogFactoryUtil.showTwoButtonDialog(RackAddBaseInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                RackAddBaseInfoActivity.this.finish();
            }
        });
    }

    @Override
    public ListDataAdapter initToast() {
        // The other methods cast adapter to DevBaseListAdapter to use findItemById, so the list
        // needs this adapter type.
        return new DevBaseListAdapter(RackAddBaseInfoActivity.this);
    }

    @Override
    public boolean hasMore() {
        // The form is a fixed list, so there is never a further page to load.
        return false;
    }

    @Override
    public void onSubmit() {
        RackAddSubmitRequestModel requestModel = new RackAddSubmitRequestModel();
        DevBaseListAdapterItemModel nameHolder = ((DevBaseListAdapter) adapter).findItemById(1);
        // Only the name is trimmed, so a name of spaces alone is rejected, while the other fields
        // are checked only for being empty.
        String name = nameHolder.editListener.hint.trim();
        if (TextUtils.isEmpty(name)) {
            showMessageDialog("请输入机架名称！");
            return;
        }
        // Uppercasing with Locale.US keeps the result independent of the device locale.
        requestModel.name = name.toUpperCase(Locale.US);

        DevBaseListAdapterItemModel codeHolder = ((DevBaseListAdapter) adapter).findItemById(2);
        String code = codeHolder.editListener.hint;
        if (TextUtils.isEmpty(code)) {
            showMessageDialog("请输入机架编码！");
            return;
        }
        requestModel.code = code.toUpperCase(Locale.US);

        // Type, vendor and dimensions come from baseInfo, not from the display-only items 3 to 7.
        requestModel.model_id = baseInfo.type_id;

        requestModel.manufactor_id = baseInfo.vendor_id;

        requestModel.length = baseInfo.length;

        requestModel.width = baseInfo.width;

        requestModel.height = baseInfo.height;

        DevBaseListAdapterItemModel rowNoHolder = ((DevBaseListAdapter) adapter).findItemById(8);
        String rowNo = rowNoHolder.editListener.hint;
        if (TextUtils.isEmpty(rowNo)) {
            showMessageDialog("请输入机架行号！");
            return;
        }
        requestModel.row_no = rowNo.toUpperCase(Locale.US);

        DevBaseListAdapterItemModel cpNoHolder = ((DevBaseListAdapter) adapter).findItemById(9);
        String colNo = cpNoHolder.editListener.hint;
        if (TextUtils.isEmpty(colNo)) {
            showMessageDialog("请输入机架列号！");
            return;
        }
        requestModel.col_no = colNo.toUpperCase(Locale.US);

        // 所属机房、子接入点、接入点只能填写其中一个
        boolean isRoomOk = false;
        // The first non-empty of room, child access point and access point fills the facility
        // fields, and any later non-empty one aborts with the exclusive dialog; for example, with
        // both a room and an access point set, the room is copied and the access point check then
        // sees isRoomOk true.
        if (!TextUtils.isEmpty(this.baseInfo.room_id)) {
            isRoomOk = true;
            requestModel.facility_id = this.baseInfo.room_id;
            requestModel.facility_code = this.baseInfo.room_code;
            requestModel.facility_name = this.baseInfo.room_name;
        }

        if (!TextUtils.isEmpty(this.baseInfo.child_access_point_id)) {
            if (isRoomOk) {
                showExclusiveFacilityDialog();
                return;
            } else {
                isRoomOk = true;
                requestModel.facility_id = this.baseInfo.child_access_point_id;
                requestModel.facility_code = this.baseInfo.child_access_point_code;
                requestModel.facility_name = this.baseInfo.child_access_point_name;
            }
        }

        if (!TextUtils.isEmpty(this.baseInfo.access_point_id)) {
            if (isRoomOk) {
                showExclusiveFacilityDialog();
                return;
            } else {
                isRoomOk = true;
                requestModel.facility_id = this.baseInfo.access_point_id;
                requestModel.facility_code = this.baseInfo.access_point_code;
                requestModel.facility_name = this.baseInfo.access_point_name;
            }
        }

        // Reached with isRoomOk false only when all three facility ids are empty.
        if (!isRoomOk) {
            showMessageDialog("所属机房、接入点、子接入点值均为空，必须录入其中一条信息后才能保存！");
            return;
        }

        DevBaseListAdapterItemModel statusHolder = ((DevBaseListAdapter) adapter).findItemById(14);
        DropdownItemModel statusModel = statusHolder.dragListener;
        // The dropdown's textGravity serves as the selected index; for example, index 0 ("已用")
        // picks statusIds[0].
        requestModel.life_state_id = statusIds[statusModel.textGravity];

        DevBaseListAdapterItemModel notesHolder = ((DevBaseListAdapter) adapter).findItemById(15);
        requestModel.notes = notesHolder.editListener.hint;

        requestModel.creator_id = getContexts().getUserId();
        // The creator and sharding ids come from the app context, not from any form item.
        requestModel.sharding_id = getContexts().getShardingId();

        submitBaseInfo(requestModel);

    }

    public final Dialog showExclusiveFacilityDialog() {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = "所属机房、接入点、子接入点仅能选择其中一个属性进行填写，才能保存！";
        // Confirming clears the shown values and the stored ids of all three facility kinds, so
        // the user starts the choice over.
        progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                DevBaseListAdapterItemModel roomHolder = ((DevBaseListAdapter) adapter).findItemById(10);
                roomHolder.editListener.hint = "";
                DevBaseListAdapterItemModel childAccessPointHolder = ((DevBaseListAdapter) adapter).findItemById(11);
                childAccessPointHolder.editListener.hint = "";
                DevBaseListAdapterItemModel accessPointHolder = ((DevBaseListAdapter) adapter).findItemById(12);
                accessPointHolder.editListener.hint = "";
                baseInfo.room_id = "";
                baseInfo.room_code = "";
                baseInfo.room_name = "";
                baseInfo.access_point_id = "";
                baseInfo.access_point_code = "";
                baseInfo.access_point_name = "";
                baseInfo.child_access_point_id = "";
                baseInfo.child_access_point_code = "";
                baseInfo.child_access_point_name = "";

                adapter.notifyDataSetChanged();
            }
        });
        return progressDialog;
    }


    /**
     * 加载单双属性
     */
    public final void loadDsProperties() {
        PageLoader dialogHelper = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        // The type_id from the previous screen selects which attribute the server returns.
        dialogHelper.addParam("METHOD", "15");
        dialogHelper.addParam("ACTION", "953");
        dialogHelper.addParam("TYPE_ID", this.baseInfo.type_id);

        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {
                // 1 表示请求成功
                if (statusCode != 1) {
                    return;
                }
                if (result == null) {
                    return;
                }
                parseDsProperty(result);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {

            }
        });
    }

    /**
     * 打开接入点查询
     */
    public void openAccessPointQuery() {
        Intent intent = new Intent();
        intent.setClass(RackAddBaseInfoActivity.this, AccessPointQueryActivity.class);
        AccessPointQueryExtraModel extraModel = new AccessPointQueryExtraModel();
        // The access point picker opens as TYPE_EDIT, and its result returns as TYPE_3.
        extraModel.type = AccessPointQueryExtraModel.TYPE_EDIT;
        intent.putExtra(AccessPointQueryExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    /**
     * 打开机房查询
     */
    public void openRoomQuery() {
        Intent intent = new Intent();
        intent.setClass(RackAddBaseInfoActivity.this, RoomQueryActivity.class);
        DevRoomExtraModel extraModel = new DevRoomExtraModel();
        extraModel.type = DevRoomExtraModel.TYPE_RACK_ADD;
        intent.putExtra(DevRoomExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    public final void parseDsProperty(Object result) {
        try {
            Gson gson = new Gson();
            // The result is turned back into text and parsed as JSON; a null model or an empty
            // ds_property leaves item 13 unchanged.
            RackDsPropertyReponseModel model = gson.fromJson(result.toString(), RackDsPropertyReponseModel.class);
            if (model == null) {
                return;
            }
            if (TextUtils.isEmpty(model.ds_property)) {
                return;
            }

            DevBaseListAdapterItemModel dsPropertyHolder = ((DevBaseListAdapter) adapter).findItemById(13);
            dsPropertyHolder.editListener.hint = model.ds_property;

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any parse or lookup error is only printed, so the form stays usable without the
            // attribute.
            e.printStackTrace();
        }
    }

    public final void submitBaseInfo(RackAddSubmitRequestModel requestModel) {
        // The whole request model is serialized to JSON and sent as the single REQUEST_MODEL
        // parameter.
        PageLoader dialogHelper = new PageLoader(this);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        dialogHelper.addParam("METHOD", "15");
        dialogHelper.addParam("ACTION", "955");
        Gson gson = new Gson();
        String requestString = gson.toJson(requestModel);
        dialogHelper.addParam("REQUEST_MODEL", requestString);

        // The loading dialog is shown before the request and dismissed in both callbacks.
        progressDialog = DialogFactoryUtil.showMessageDialog(RackAddBaseInfoActivity.this, getString(R.string.query_loading_string));
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {
                dismissDialog(progressDialog);
                // 1 表示请求成功
                if (statusCode != 1) {
                    // If the request config carries a non-empty keyword, that text is shown in
                    // place of the default failure message.
                    String keyword = requestConfig.getKeyword();
                    if (TextUtils.isEmpty(keyword)) {
                        keyword = "新增机架信息提交失败，请重新提交！";
                    }
                    showMessageDialog(keyword);
                    return;
                }
                showSaveSuccessDialog();
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorMsg) {
                dismissDialog(progressDialog);
                // A transport error shows the same default failure text, so the user can submit
                // again.
                progressDialog = showMessageDialog("新增机架信息提交失败，请重新提交！");
            }
        });
    }

    @Override
    public void startRequest(PageLoader dialogHelper, PageRequestConfig requestConfig) {

    }

    @Override
    public void onDataLoaded(Object result) {

    }


    @Override
    public String getHeaderTitle() {
        return "基本信息填写";
    }


}
