/*
 * Lists the devices in a room whose QR code has not been scanned and opens the matching device
 * screen on tap. startRequest fills the form parameters, including the room from the
 * DEVICE_QUERY_REQUEST_OBJCECT extra. onDataLoaded parses the JSON reply with Gson into devices
 * and adds one styled row per device. onItemClick4 picks the detail screen from the query's net
 * value, and hasMore returns false, so the list is loaded as one page.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevOwnerNetEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.request.DeviceQueryRequestObjcect;
import cn.com.solvidex.frame.entity.response.DevDeviceResponseModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 机房内未扫二维码设备列表
 */

public class UnScanDeviceListActivity extends DevBaseListActivity {


    /**
     * Filled in row order, so a row position indexes it directly.
     */
    public List<DevDeviceResponseModel> devices = new ArrayList<>();
    public DeviceQueryRequestObjcect queryRequest;

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "\u673a\u623f\u5185\u672a\u626b\u63cf\u4e8c\u7ef4\u7801\u8bbe\u5907\u6e05\u5355";
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig requestConfig) {

        // 显示 不需要刷新
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);

        // Fixed method and action parameters for this query.
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "686");

        // 机房id
        Serializable serializable = getIntent().getSerializableExtra("DEVICE_QUERY_REQUEST_OBJCECT");

        // Without the extra, the request goes out with no room_id and queryRequest stays null.
        if (serializable == null) {

            return;
        }
        // Kept in a field because onItemClick4 reads its net value.
        queryRequest = (DeviceQueryRequestObjcect) serializable;
        loader.addFormParam("room_id", queryRequest.roomId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts as soon as the screen is created.
        this.refreshList();
    }

    @Override
    public void onDataLoaded(Object dataPack) {

        try {

            Gson gson = new Gson();
            // The reply text is parsed as a JSON array. A parse error is caught and printed, so no
            // rows are added.
            List<DevDeviceResponseModel> data = gson.fromJson(dataPack.toString(), new TypeToken<List<DevDeviceResponseModel>>() {
            }.getType());
            // A null or empty result shows a toast and adds no rows.
            if (data == null || data.size() == 0) {

                showToast(getString(R.string.no_data_queried));
                return;
            }

            // One color for each text: the name in black, the type and the row number in gray.
            int[] color = new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY};
            // devices keeps the same order as the rows, so onItemClick4 can index it by
            // position.
            devices.addAll(data);
            int index = 0;
            for (DevDeviceResponseModel responseModel : data) {
                // Row numbers start at 1 for each reply, so three devices are numbered 1, 2 and 3.
                addStyledItem(new String[]{responseModel.name, responseModel.type, "" + (++index)}, color, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onItemClick4(int position) {

        DevDeviceResponseModel device = devices.get(position);
        // Compares the net value from the launch request with DevOwnerNetEnum.GX. A match opens
        // DeviceDetailsActivity through an IGResChangeQueryExtra, and anything else opens
        // DeviceDisplayActivity through a DevDeviceExtraModel; both carry only the device id.
        if (DevOwnerNetEnum.GX.get().equals(queryRequest.net)) {

            // 广西网到设备详情
            Intent intent = new Intent(UnScanDeviceListActivity.this, DeviceDetailsActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.devId = device.id;
            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
            startActivity(intent);

        } else {
            // 其他网络 进入设备展示
            Intent intent = new Intent(UnScanDeviceListActivity.this, DeviceDisplayActivity.class);
            DevDeviceExtraModel extra = new DevDeviceExtraModel();
            extra.id = device.id;
            intent.putExtra(DevDeviceExtraModel.TAG, extra);
            startActivity(intent);

        }
    }
}
