/*
 * Lists the RRU devices related to one device, named by dev_id and spec_id in the extra passed
 * through start. preInit reads that extra and creates the result list, postInit starts the first
 * load, startRequest sends the two ids under ACTION 1051, and onDataLoaded parses each JSON page
 * into rows. Parsed models are appended to relateDevices in row order, so a tapped position opens
 * DeviceDisplayActivity for the matching device id.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.DeviceList_RelateRRUExtraModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.response.DevList_RelateRRUReponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DeviceList_RelateRRUAvtivity extends DevBaseListActivity {
    /**
     * Created in preInit rather than here, so it exists only after preInit has run and before any
     * page is parsed.
     */
    public List<DevList_RelateRRUReponseModel> relateDevices;

    public DeviceList_RelateRRUExtraModel extra;

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(true, true);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "1051");
        // Uses extra without a null check, so the launching intent must carry
        // DeviceList_RelateRRUExtraModel.TAG, as start does.
        loader.addFormParam("DEVID", extra.dev_id);
        loader.addFormParam("spec_id", extra.spec_id);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            List<DevList_RelateRRUReponseModel> list = new Gson().fromJson(data.toString(),
                    new TypeToken<List<DevList_RelateRRUReponseModel>>() {
                    }.getType());
            // An empty or missing page adds no rows and only shows the loading indicator.
            if (list == null || list.size() < 1) {
                setLoadingVisible(true);
                return;
            }
            // Appended before the rows are added, keeping list indexes equal to row positions for
            // onItemClick4.
            relateDevices.addAll(list);
            int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY};
            for (int i = 0, length = list.size(); i < length; i++) {
                DevList_RelateRRUReponseModel model = list.get(i);
                // Four columns: name, spec, on-ware flag and xh, with the first in black and the
                // rest in gray per the colors array.
                String[] str = new String[] {model.name, "规格：" + model.dev_spec,
                        "上架：" + model.is_on_ware, model.xh};
                addStyledItem(str, colors, 2, DevBaseListAdapterStyleEnum.GL_RRU);
            }
        } catch (Exception e) {
            // Parse failures are only logged, so the page contributes no rows.
            e.printStackTrace();
        }
    }

    @Override
    public String getHeaderTitle() {
        return "关联RRU设备列表";
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        // No try/catch here, unlike the parse path, so a position outside relateDevices throws.
        DevList_RelateRRUReponseModel model = relateDevices.get(position);
        Intent intent = new Intent(this, DeviceDisplayActivity.class);
        DevDeviceExtraModel devDeivce = new DevDeviceExtraModel();
        devDeivce.id = model.id;
        intent.putExtra(DevDeviceExtraModel.TAG, devDeivce);
        startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        extra = (DeviceList_RelateRRUExtraModel) getIntent().getSerializableExtra(
                DeviceList_RelateRRUExtraModel.TAG);
        relateDevices = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the intent with the extra under the tag preInit reads back, so callers need not know
     * the key.
     */
    public static void start(Context context, DeviceList_RelateRRUExtraModel extra) {
        Intent intent = new Intent(context, DeviceList_RelateRRUAvtivity.class);
        intent.putExtra(DeviceList_RelateRRUExtraModel.TAG, extra);
        context.startActivity(intent);
    }
}
