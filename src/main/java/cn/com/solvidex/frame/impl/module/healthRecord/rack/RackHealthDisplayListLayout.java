/*
 * Lists the racks of one room as a five-column table of index, name, row, column and type, and
 * opens a screen chosen by the rack's type on tap. initRequest takes the room id from the host
 * activity's Intent. onDataReceived parses each JSON page into rackModels and adds one row per
 * rack through addRow, which writes straight to the adapter. onAfterInit adds the header row
 * first, so a click at position n reads rackModels at n - 1.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevRackListResponseModel;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RackHealthDisplayListLayout extends DevBaseListLayout {
    /**
     * Holds every received page in the same order as the data rows.
     */
    public List<DevRackListResponseModel> rackModels = new ArrayList<>();
    public RackHealthDisplayListLayout(Context ctx) {
        super(ctx);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        addRow(DevBaseListAdapterStyleEnum.DEV_RACK_LIST_HEAD, "序号", "名称", "行号", "列号", "类型",
                ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK);
    }

    @Override
    public void initRequest(PageLoader requestParams, PageRequestConfig config) {
        config.setRefreshState(true, true);
        requestParams.addFormParam("METHOD", "15");
        requestParams.addFormParam("ACTION", "235");
        Intent i = activity.getIntent();
        // With no room extra the request goes out without an ID parameter.
        if (i.getSerializableExtra(DevRoomExtraModel.TAG) == null) {
            return;
        }
        DevRoomExtraModel extra = (DevRoomExtraModel) i.getSerializableExtra(DevRoomExtraModel.TAG);
        requestParams.addFormParam("ID", extra.id);
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            Gson g = new Gson();
            List<DevRackListResponseModel> models = g.fromJson(data.toString(), new TypeToken<List<DevRackListResponseModel>>(){}.getType());
            // Null from Gson, for example on empty input, adds no rows and shows no hint.
            if (models == null) {
                return;
            }
            rackModels.addAll(models);
            int size = models.size();
            for (int i = 0; i < size; i++) {
                DevRackListResponseModel model = models.get(i);
                // Null fields become empty strings so every cell gets text.
                String xh = model.xh != null ? model.xh : "";
                String name = model.name != null ? model.name : "";
                String row_no = model.row_no != null ? model.row_no : "";
                String col_no = model.col_no != null ? model.col_no : "";
                String rack_type = model.rack_type != null ? model.rack_type : "";
                addRow(DevBaseListAdapterStyleEnum.DEV_RACK_LIST, xh, name, row_no, col_no, rack_type,
                        ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs five texts and five colors, in column order, into one adapter item and adds it at
     * once. This file uses the head style for the title row and the list style for rack rows.
     */
    public final void addRow(DevBaseListAdapterStyleEnum style, String xh, String name, String row_no, String col_no, String rack_type,
                        int color_1, int color_2, int color_3, int color_4, int color_5) {
        String []content = new String[] {
                xh, name, row_no, col_no, rack_type
        };
        int []contentColors = new int[] {
                color_1, color_2, color_3, color_4, color_5
        };
        DevBaseListAdapterItemModel data = new DevBaseListAdapterItemModel(style, content, contentColors);
        adapter.add(data);
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        if (position < 1) {
            return;
        }
        try {
            // For example, position 1 is the first rack, at rackModels index 0.
            DevRackListResponseModel model = rackModels.get(position - 1);
            String rackType = model.rack_type;
            // A rack with no type does nothing on tap.
            if (TextUtils.isEmpty(rackType)) {
                return;
            }
            // A standard rack opens the rack health screen again, now for the tapped rack.
            if (DevTypeEnum.STANDARD_RACK.getName().equals(rackType)) {
                Intent i = new Intent(activity, RackHealthDisplayActivity.class);
                DevRackExtraModel extra = new DevRackExtraModel();
                extra.id = model.id;
                i.putExtra(DevRackExtraModel.TAG, extra);
                activity.startActivity(i);
            } else if (DevTypeEnum.ODF_RACK.getName().equals(rackType) ||
                    DevTypeEnum.DDF_RACK.getName().equals(rackType)) {
                // ODF and DDF racks share one display screen and differ only in the spec id set
                // below.
                Intent i = new Intent(activity, OdfDisplayActivity.class);
                DevOdfQueryExtra extra = new DevOdfQueryExtra();
                // Only ODF and DDF reach this branch, so the else case always means DDF.
                if (DevTypeEnum.ODF_RACK.getName().equals(rackType)) {
                    extra.devSpecId = DevTypeEnum.ODF.getSpecId();
                } else {
                    extra.devSpecId = DevTypeEnum.DDF.getSpecId();
                }

                extra.devId = model.id;
                extra.devCode = model.code;
                i.putExtra(DevOdfQueryExtra.TAG, extra);
                activity.startActivity(i);
            } else if (DevTypeEnum.MODF_RACK.getName().equals(rackType)) {
                Intent i = new Intent(activity, DeviceDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devId = model.id;
                i.putExtra(IGResChangeQueryExtra.TAG, extra);
                activity.startActivity(i);
            }

        } catch (Exception e) {
            // An out-of-range position or failed launch is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
