/*
 * Lists the devices held in one rack as a four-column table of index, name, spec and on-shelf
 * state, and opens a device's health record on tap. initRequest adds the form parameters and the
 * rack id taken from the host activity's Intent. onDataReceived parses each page of JSON and
 * appends one row per device. onItemClick5 maps a clicked row back to devModels. Because
 * onAfterInit adds a header row first, list positions run one ahead of devModels indexes.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.RackDevListReponseModel;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthDisplayActivity;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RackHealthDisplayDevListLayout extends DevBaseListLayout {
    /**
     * Collects every page received, in row order, so a row's position minus one indexes it.
     */
    public List<RackDevListReponseModel> devModels = new ArrayList<>();
    // 设备序号计数器
    public int devCount = 0;
    public RackHealthDisplayDevListLayout(Context ctx) {
        super(ctx);
    }
    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        String []headArray = new String[] {
                "序号", "设备名称", "设备规格", "是否上架"
        };
        int []colorArray = new int[] {
                ColorConstant.BLACK, ColorConstant.BLACK,ColorConstant.BLACK,ColorConstant.BLACK
        };
        addItem(headArray,colorArray, 1, DevBaseListAdapterStyleEnum.FOUR_COL_2433_LEFT);
    }

    @Override
    public void initRequest(PageLoader requestParams, PageRequestConfig config) {
        config.setRefreshState(false, true);
        requestParams.addFormParam("METHOD", "15");
        requestParams.addFormParam("ACTION", "956");
        Intent i = activity.getIntent();
        // Without a rack extra the request is sent with no RACK_ID.
        if (i.getSerializableExtra(DevRackExtraModel.TAG) != null) {
            DevRackExtraModel extra = (DevRackExtraModel) i.getSerializableExtra(DevRackExtraModel.TAG);
            requestParams.addFormParam("RACK_ID", extra.id);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            Gson g = new Gson();
            List<RackDevListReponseModel> models = g.fromJson(data.toString(), new TypeToken<List<RackDevListReponseModel>>(){}.getType());
            // Gson returns null for empty input; then the error hint shows and no rows are added.
            if (models == null) {
                setErrorHintVisible(true);
                return;
            }
            // Models are stored before their rows are added, keeping both lists aligned.
            devModels.addAll(models);
            int []colorArray = new int[] {
                    ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY
            };
            int size = models.size();
            for ( int i = 0; i < size; i++) {
                RackDevListReponseModel model = models.get(i);
                devCount ++;
                String []contentArray = new String[] {
                        devCount + "", model.name, model.dev_spec, model.is_on_ware
                };
                addItem(contentArray, colorArray, 2, DevBaseListAdapterStyleEnum.FOUR_COL_2433_LEFT);
            }
        } catch (Exception e) {
            // Parse or row errors are only logged; rows added before the failure remain.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        // Position 0 is the header row, which has no model.
        if (position < 1) {
            return;
        }
        try {
            Intent i = new Intent(activity, DeviceHealthDisplayActivity.class);
            DevDeviceExtraModel extra = new DevDeviceExtraModel();
            // For example, a click at position 3 opens the device at devModels index 2.
            extra.id = devModels.get(position - 1).id;
            i.putExtra(DevDeviceExtraModel.TAG, extra);
            activity.startActivity(i);
        } catch (Exception e) {
            // An index past the end lands here and nothing opens.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
