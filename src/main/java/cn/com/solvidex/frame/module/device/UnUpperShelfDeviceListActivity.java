/*
 * Lists the devices of one room, as returned by a single form request, and opens a device detail
 * screen when a row is tapped. The request takes its room from a DeviceQueryRequestObjcect passed
 * in the launching Intent. The JSON response is parsed into DevDeviceResponseModel entries, which
 * are both kept in deviceList and drawn as styled rows, so a row position also serves as a
 * deviceList index. Loading starts from onCreate, and hasMore returning false means there is no
 * paging.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.request.DeviceQueryRequestObjcect;
import cn.com.solvidex.frame.entity.response.DevDeviceResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class UnUpperShelfDeviceListActivity extends DevBaseListActivity {

    /**
     * Grows through addAll on each load, in the same order the rows are appended, which is what
     * lets onItemClick4 use the row position directly as an index.
     */
    public List<DevDeviceResponseModel> deviceList = new ArrayList<>();
    public DeviceQueryRequestObjcect queryRequest;

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig i) {
        i.setShowing(true);
        i.setRefreshing(false);

        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "10000");

        Serializable tag = getIntent().getSerializableExtra("DEVICE_QUERY_REQUEST_OBJCECT");

        // Without the Intent extra, the request still goes out with METHOD and ACTION but has no
        // room_id.
        if (tag == null) {
            return;
        }

        queryRequest = (DeviceQueryRequestObjcect) tag;

        loader.addFormParam("room_id", queryRequest.roomId);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DevDeviceResponseModel>>() {
            }.getType();

            // An empty response body makes Gson return null, which the check below treats the same
            // as an empty list.
            List<DevDeviceResponseModel> t = gson.fromJson(data.toString(), type);

            // Shows a toast and adds nothing to deviceList or to the rows.
            if(t == null || t.size() == 0) {
                showToast(getString(R.string.no_data));
                return;
            }

            int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY};
            deviceList.addAll(t);

            for (int i = 0, size = t.size(); i < size; i++) {
                DevDeviceResponseModel model = t.get(i);

                String ONE = model.name;
                String TWO = model.type;

                // The third column is the 1-based row number; for example, i = 0 shows "1".
                addStyledItem(new String[]{ONE, TWO,
                        (i + 1) + ""}, colors, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "机房内未上架设备清单";
    }

    @Override
    public void onItemClick4(int position) {
        // No header row is added in this class, so position 0 maps to the first device.
        DevDeviceResponseModel model = deviceList.get(position);

        Intent intent = new Intent(this, DeviceDisplayActivity.class);
        DevDeviceExtraModel extra = new DevDeviceExtraModel();
        extra.id = model.id;
        intent.putExtra(DevDeviceExtraModel.TAG, extra);
        startActivity(intent);
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the list as soon as the activity is created.
        refreshList();
    }
}
