/*
 * Shows a paged list of devices for the filters passed in a DeviceListExtraModel, and opens a
 * follow-up screen for the device the user taps. preInit reads the extra from the launching
 * intent, postInit starts the first load, startRequest turns the extra into form parameters, and
 * onDataLoaded parses each JSON page into rows. The devices field is the state these steps share:
 * each parsed page is appended to it in the same order its rows are added, so onItemClick4 can map
 * a tapped position back to the device behind it.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevOwnerNetEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.extra.DeviceListExtraModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.request.DeviceQueryRequestObjcect;
import cn.com.solvidex.frame.entity.response.DevDeviceResponseModel;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DeviceListActivity extends DevBaseListActivity {
    /**
     * Grows across pages in step with the adapter rows; onItemClick4 indexes it directly by
     * position.
     */
    public List<DevDeviceResponseModel> devices = new ArrayList<>();
    /**
     * Set in preInit from the launching intent; startRequest and onItemClick4 read it without a
     * null check, so the intent must carry DeviceListExtraModel.TAG.
     */
    public DeviceListExtraModel extra;

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(true);

        // When the GX-device flag is set, only the room filter is sent under ACTION 376; otherwise
        // every filter field goes out under ACTION 370.
        if (extra.TYPE_GX_DEVICE) {
            loader.addFormParam("METHOD", "19");
            loader.addFormParam("ACTION", "376");
            DeviceQueryRequestObjcect req = new DeviceQueryRequestObjcect();
            req.room = extra.room;
            req.roomId = extra.roomId;
            // Gson leaves null fields out of the JSON by default, so this request carries only
            // room and roomId.
            loader.addFormParam("DEVICE_QUERY_REQUEST_OBJCECT", new Gson().toJson(req));
        } else {
            loader.addFormParam("METHOD", "19");
            loader.addFormParam("ACTION", "370");
            DeviceQueryRequestObjcect req = new DeviceQueryRequestObjcect();
            req.net = extra.net;
            req.devType = extra.devType;
            req.name = extra.name;
            req.ip = extra.ip;
            req.wgbm = extra.wgbm;
            req.room = extra.room;
            req.roomId = extra.roomId;
            loader.addFormParam("DEVICE_QUERY_REQUEST_OBJCECT", new Gson().toJson(req));
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            // The response body is read as a JSON array of devices; malformed JSON throws and ends
            // in the catch below, adding no rows.
            List<DevDeviceResponseModel> list = new Gson().fromJson(data.toString(),
                    new TypeToken<List<DevDeviceResponseModel>>() {
                    }.getType());

            // An empty or missing page adds nothing and only switches the loading indicator on,
            // leaving devices unchanged.
            if (list == null || list.size() < 1) {
                setLoadingVisible(true);
                return;
            }

            // Appended before the rows are built, so the indexes in devices stay aligned with the
            // adapter rows.
            devices.addAll(list);

            // The name column is black and the next three columns are gray, one color for each
            // entry in the text array below.
            int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY};
            for (int i = 0, length = list.size(); i < length; i++) {
                DevDeviceResponseModel dd = list.get(i);
                // Four display columns: name, spec type, on-ware flag and xh, each prefixed with
                // its label where one is given.
                String[] str = new String[] {dd.name, "规格:" + dd.type, "上架:" + dd.isOnWare, dd.xh};
                addStyledItem(str, colors, 2, DevBaseListAdapterStyleEnum.DEV_LIST_4);
            }
        } catch (Exception e) {
            // Any parse or adapter error is only logged, so a bad page simply adds no rows.
            e.printStackTrace();
        }
    }

    @Override
    public String getHeaderTitle() {
        return "设备列表";
    }

    @Override
    public boolean hasMore() {
        // Always reports more data, so paging stops only when the base class decides to.
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        try {
            DevDeviceResponseModel dr = devices.get(position);
            // GX-net devices and any MODF-spec device open a detail screen; ODF and DDF specs go
            // to the ODF display, while every other spec, including MODF itself, goes to device
            // details.
            if (DevOwnerNetEnum.GX.get().equals(extra.net)
                    || dr.spec_id.equals(DevTypeEnum.MODF.getSpecId())) {
                if (!dr.spec_id.equals(DevTypeEnum.ODF.getSpecId())
                        && !dr.spec_id.equals(DevTypeEnum.DDF.getSpecId())) {
                    Intent intent = new Intent(this, DeviceDetailsActivity.class);
                    IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                    queryExtra.devId = dr.id;
                    intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OdfDisplayActivity.class);
                    DevOdfQueryExtra devOdf = new DevOdfQueryExtra();
                    devOdf.devId = dr.id;
                    devOdf.devSpecId = dr.spec_id;
                    intent.putExtra(DevOdfQueryExtra.TAG, devOdf);
                    startActivity(intent);
                }
            } else {
                // For other nets the launching intent's "action" extra picks the target; a
                // non-null action that matches neither string below does nothing on tap.
                String action = getIntent().getStringExtra("action");
                if (action != null) {
                    // Both change actions send the same device fields and fixed dgflag "1" and
                    // dzstate "2"; they differ only in changeResType.
                    if (action.equals("dk_service_change")) {
                        Intent intent = new Intent(this, ChangeResPortListActivity.class);
                        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                        queryExtra.devId = dr.id;
                        queryExtra.devName = dr.standard_name;
                        queryExtra.devtype = dr.spec_id;
                        queryExtra.dgflag = "1";
                        queryExtra.dzstate = "2";
                        queryExtra.changeResType = ChangeResTypeEnum.DK_SERVICE_CHANGE;
                        intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                        startActivity(intent);
                    }
                    if (action.equals("dk_service_change_yzx")) {
                        Intent intent = new Intent(this, ChangeResPortListActivity.class);
                        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
                        queryExtra.devId = dr.id;
                        queryExtra.devName = dr.standard_name;
                        queryExtra.devtype = dr.spec_id;
                        queryExtra.dgflag = "1";
                        queryExtra.dzstate = "2";
                        queryExtra.changeResType = ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX;
                        intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
                        startActivity(intent);
                    }

                } else {
                    // With no action extra, the tap opens the general device display, keyed by
                    // device id only.
                    Intent intent = new Intent(DeviceListActivity.this, DeviceDisplayActivity.class);
                    DevDeviceExtraModel devDeivce = new DevDeviceExtraModel();
                    devDeivce.id = dr.id;
                    intent.putExtra(DevDeviceExtraModel.TAG, devDeivce);
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            // A null spec_id or an out-of-range position ends here, so the tap is ignored and only
            // logged.
            e.printStackTrace();
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // Read before postInit triggers the first load, so extra is set by the time startRequest
        // runs.
        extra = (DeviceListExtraModel) getIntent().getSerializableExtra(
                DeviceListExtraModel.TAG);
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
}
