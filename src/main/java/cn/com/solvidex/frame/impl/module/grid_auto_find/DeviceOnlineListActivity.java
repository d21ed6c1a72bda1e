/*
 * Shows the devices found for one upstream IP as a four-column list, then opens a detail screen
 * for the device a row stands for. postInit adds the header row and then refreshes, which triggers
 * startRequest: it sends METHOD 19, ACTION 700, the current user's identity as JSON and the `ip`
 * from the incoming WgOnlineModel extra. onDataLoaded keeps the whole response map in deviceData
 * and adds one row per device. onItemClick4 reads deviceData again, so a row click only works
 * after a load has stored a response.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DeviceOnlineListActivity extends DevBaseListActivity {
    /**
     * Last response map, holding "devicelist", "mt_area" and "vip". It stays null until
     * onDataLoaded receives a non-null map.
     */
    public HashMap<String, Object> deviceData;

    @Override
    public void onDataLoaded(Object response) {
        try {
            // A response that is not a map throws ClassCastException, which the catch below
            // prints, so no rows are added.
            HashMap<String, Object> polymer = (HashMap<String, Object>) response;
            if (polymer == null) {
                return;
            }

            deviceData = polymer;

            // CHECK ARRAY OR OBJECT

            Object devicelist = polymer.get("devicelist");
            // "devicelist" may be an array or a single object. A list of three devices gives rows
            // numbered "1" to "3". A lone map gives one row "1". Any other type adds nothing.
            if (devicelist instanceof List) {
                List<Map<String, Object>> devicelist1 = (List<Map<String, Object>>) devicelist;
                for (int index = 0; index < devicelist1.size(); index++) {
                    addDeviceRow(devicelist1.get(index), "" + (index + 1));
                }
            } else if (devicelist instanceof Map) {
                Map<String, Object> device = (Map<String, Object>) devicelist;
                addDeviceRow(device, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same four-column style as the header row so the cells line up under it.
     */
    public final void addDeviceRow(Map<String, Object> device, String no) {
        Object device_manu = device.get("device_manu");
        Object neip = device.get("neip");
        Object name_b1 = device.get("name_b1");

        // Null fields show as empty text. The first column is the row's running index in the
        // device list, starting at 1.
        addStyledItem(new String[]{no, device_manu == null ? "" : device_manu.toString(), neip == null ? "" : neip.toString(), name_b1 == null ? "" : name_b1.toString()}, new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY}, 0, DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // Position 0 is the header row, so data rows start at 1 and map to devicelist index
        // position - 1. For example, tapping position 3 reads devicelist1.get(2).
        if (position < 1) {
            return;
        }

        Intent intent = new Intent(this, DaiZhuangDeviceDetailActivity.class);

        // SUBMIT VALUES
        WgOnlineModel w = new WgOnlineModel();

        // device

        Object entry = null;
        Object devicelist = deviceData.get("devicelist");
        if (devicelist instanceof List) {
            List<Map<String, Object>> devicelist1 = (List<Map<String, Object>>) devicelist;
            entry = devicelist1.get(position - 1);
        } else if (devicelist instanceof Map) {
            // With a single-object devicelist, only position 1 exists, and the lone map is used
            // whatever the position.
            entry = (Map<String, Object>) devicelist;
        }

        // qy

        Object mt_areaQY = ((Map<String, Object>) deviceData.get("mt_area")).get("qy");
        // "qy" may be one string or a list of strings, and both become a String[]; "x" becomes
        // {"x"}. Any other type leaves w.qy unset. The cast above requires "mt_area" to be present
        // in the response.
        if (mt_areaQY instanceof String) {
            w.qy = new String[]{mt_areaQY.toString()};
        } else if (mt_areaQY instanceof List) {
            List<String> list = (List<String>) mt_areaQY;
            w.qy = list.toArray(new String[list.size()]);
        }

        // dj
        Object vipDJ = ((Map<String, Object>) deviceData.get("vip")).get("dj");
        // Handles "dj" the same way as "qy". The "vip" map must be present for the cast above to
        // succeed.
        if (vipDJ instanceof String) {
            w.dj = new String[]{vipDJ.toString()};
        } else if (vipDJ instanceof List) {
            List<String> list = (List<String>) vipDJ;
            w.dj = list.toArray(new String[list.size()]);
        }

        // devices
        w.deviceJson = new Gson().toJson(entry);

        // ADD
        intent.putExtra(WgOnlineModel.TAG, w);

        // OPEN
        startActivity(intent);
    }

    @Override
    public void postInit() {
        super.postInit();
        // The header must be added before the refresh so it sits at position 0, which onItemClick4
        // and the row numbering rely on.
        addHeaderRow();
        refreshList();
    }

    public final void addHeaderRow() {
        addStyledItem(new String[]{"序号", "设备厂家", "待装设备neip", "B1名称"}, new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK}, 0, DevBaseListAdapterStyleEnum.FOUR_COL_1222_MID);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(false, false);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "700");
        // DeviceOnlineQueryLayout supplies this model with only `ip` filled in. That field is the
        // one value read here.
        WgOnlineModel w = (WgOnlineModel) getIntent().getSerializableExtra(WgOnlineModel.TAG);


        //接口日志需要的参数
        InterfaceLogUserModel interfaceLogUserModel = new InterfaceLogUserModel();
        interfaceLogUserModel.userId = getContexts().getUserId();
        interfaceLogUserModel.userName = getContexts().getUserName();
        interfaceLogUserModel.loginName = getContexts().getLoginName();
        interfaceLogUserModel.userPhone = getContexts().getUserPhone();
        interfaceLogUserModel.shardingId = getContexts().getShardingId();

        // The five user fields are sent as one JSON string under USERCODE, for the interface log.
        loader.addFormParam("USERCODE", new Gson().toJson(interfaceLogUserModel));
        loader.addFormParam("ip", w.ip);
    }

    @Override
    public String getHeaderTitle() {
        return "设备上线数据采集";
    }

    @Override
    public boolean hasMore() {
        // The whole result comes in one response, so no further page is requested.
        return false;
    }
}
