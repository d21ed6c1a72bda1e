/*
 * Lists the devices of one rack as a tab of the rack detail screen. initRequest adds the query
 * parameters, including the rack id from the host activity's intent. Each response page reaches
 * onDataReceived, which parses it, appends the models to devList and adds one four-column row per
 * device. Because devList and the rows grow in the same order, the row index passed to
 * onItemClick5 maps straight into devList.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.RackDevListReponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.VolleyErrorCallback;
import unnamed.SpecialDevApiFactory;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResponseCallback;
import unnamed.SpecialDevApi;

/**
 * 机架下的设备
 */

public class RackDisplayDevListLayout extends DevBaseListLayout {

    /**
     * Holds every device received so far, in row order. onItemClick5 indexes into it.
     */
    public List<RackDevListReponseModel> devList = new ArrayList<RackDevListReponseModel>();
    /**
     * Running row number across pages. With 10 devices on page one and 5 on page two, the rows are
     * numbered 1 to 10, then 11 to 15.
     */
    public int itemCount = 0;

    public RackDisplayDevListLayout(Context ctx){
        super(ctx);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initRequest(PageLoader request, PageRequestConfig config) {
        config.setRefreshState(false, true);
        request.addFormParam("METHOD", "15");
        request.addFormParam("ACTION", "956");
        Intent intent = activity.getIntent();
        if(intent.getSerializableExtra(DevRackExtraModel.TAG) != null){
            DevRackExtraModel extra = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
            // Without the rack extra, the request goes out with no RACK_ID.
            request.addFormParam("RACK_ID", extra.id);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        try{
            Gson gson = new Gson();
            List<RackDevListReponseModel> temp = null;
            temp = gson.fromJson(data.toString(), new TypeToken<List<RackDevListReponseModel>>(){}.getType());
            // A null parse result shows the error hint and adds nothing. Gson returns null for an
            // empty body.
            if(temp == null){
                setErrorHintVisible(true);
                return;
            }
            devList.addAll(temp);
            String[] data4m;
            // One color array is shared by every row of this page: the name in black and the other
            // cells in gray.
            int[] color4m = new int[4];
            color4m[0] = ColorConstant.BLACK;
            color4m[1] = ColorConstant.GRAY;
            color4m[2] = ColorConstant.GRAY;
            color4m[3] = ColorConstant.GRAY;
            int size = temp.size();
            for(int i = 0; i < size; i++){
                RackDevListReponseModel model = temp.get(i);
                data4m = new String[4];
                data4m[0] = model.name;
                data4m[1] = "规格：" + model.dev_spec;
                data4m[2] = "上架：" + model.is_on_ware;
                // Incremented before use, so numbering starts at 1.
                itemCount++;
                data4m[3] = itemCount + "";
                addItem(data4m, color4m, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
            }
        }catch (Exception e){e.printStackTrace(); setErrorHintVisible(true);}
    }

    @Override
    public void onItemClick5(int index) {
        super.onItemClick5(index);
        final RackDevListReponseModel dev = devList.get(index);
        if(dev != null){
            // 检测是否有标记
            SpecialDevApi specialDevApi = SpecialDevApiFactory.create();
            // The Boolean answer picks the screen: true opens SpecialDevDetailsActivity and false
            // opens the ordinary device screen. A network error also falls back to the ordinary
            // screen, so a failed check still opens the device.
            specialDevApi.disableSpecialDev(activity, dev.id, new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // 有标记，进入详情页
                    if (response) {
                        SpecialDevDetailsActivity.start(activity, dev.id);
                        // 没有标记或者网络请求出错，进入设备详情页
                    } else {
                        openDeviceDisplay(dev);
                    }
                }
            }, new VolleyErrorCallback() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    openDeviceDisplay(dev);
                }
            });
        }
    }

    /**
     * Starts DeviceDisplayActivity with only the device id, wrapped in a DevDeviceExtraModel under
     * its TAG.
     */
    public final void openDeviceDisplay(RackDevListReponseModel dev) {
        Intent intent = new Intent(activity, DeviceDisplayActivity.class);
        DevDeviceExtraModel extra = new DevDeviceExtraModel();
        extra.id = dev.id;
        intent.putExtra(DevDeviceExtraModel.TAG, extra);
        activity.startActivity(intent);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

}
