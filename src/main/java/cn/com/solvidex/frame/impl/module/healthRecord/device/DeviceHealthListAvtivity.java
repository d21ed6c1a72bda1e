/*
 * Shows a paged list of devices in a machine room for the health-record module, and opens a detail
 * screen for a tapped device. preInit reads the DeviceListExtraModel filters from the launching
 * intent, and postInit triggers refreshList. startRequest turns those filters into form parameters
 * for one of two server actions. Each loaded page is parsed in onDataLoaded, appended to the
 * devices field and drawn as rows beneath one header row. onItemClick4 maps a tapped row back into
 * devices and picks the target screen by network and spec id.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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

/**
 * 机房设备健康管理 list 页面
 */
public class DeviceHealthListAvtivity extends DevBaseListActivity{

    /**
     * Query filters received from the previous screen; set in preInit and read by both
     * startRequest and onItemClick4.
     */
    DeviceListExtraModel listExtra;


    /**
     * Every device from all loaded pages, in display order; its size of zero also decides whether
     * the header row still has to be added.
     */
    List<DevDeviceResponseModel> devices = new ArrayList<>();

    /**
     * 请求参数
     */
    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(true);

        // When TYPE_GX_DEVICE is set, the request uses action 376 and sends only room and roomId;
        // otherwise action 370 sends the full filter set, including net, type, name, IP and wgbm.
        if (listExtra.TYPE_GX_DEVICE) {
            /*
            方法：19
            operate:376
            参数:DeviceQueryRequestObjcect
            */
            pageLoader.addFormParam("METHOD", "19");
            pageLoader.addFormParam("ACTION", "376");

            DeviceQueryRequestObjcect param = new DeviceQueryRequestObjcect();
            param.room = listExtra.room;
            param.roomId = listExtra.roomId;
            pageLoader.addFormParam("DEVICE_QUERY_REQUEST_OBJCECT", new Gson().toJson(param));

        }else {
            /*
            方法：19
            operate:370
            参数:DeviceQueryRequestObjcect
            */
            pageLoader.addFormParam("METHOD", "19");
            pageLoader.addFormParam("ACTION", "370");

            DeviceQueryRequestObjcect param = new DeviceQueryRequestObjcect();
            param.net = listExtra.net;
            param.devType = listExtra.devType;
            param.name = listExtra.name;
            param.ip = listExtra.ip;
            param.wgbm = listExtra.wgbm;
            param.room = listExtra.room;
            param.roomId = listExtra.roomId;

            pageLoader.addFormParam("DEVICE_QUERY_REQUEST_OBJCECT", new Gson().toJson(param));
        }

    }



    /**
     * 请求到数据
     */
    @Override
    public void onDataLoaded(Object resultObject) {
        try {
            // The response text is parsed as a JSON array; a null or empty result returns before
            // anything is added, so that page adds neither the header nor any rows.
            List<DevDeviceResponseModel> models = new Gson().fromJson(resultObject.toString(),new TypeToken<List<DevDeviceResponseModel>>(){}.getType());
            if (models == null || models.size() < 1){
                setLoadingVisible(true);
                return;
            }

            //添加label标题
            if(devices.size() == 0){

                // The header row is added only while devices is still empty, so it appears once,
                // before the first non-empty page; this is why onItemClick4 subtracts one from the
                // position.
                addStyledItem(new String[]{"序号","设备名称","设备规格","上架"},
                        new int[]{
                                ColorConstant.BLACK,
                                ColorConstant.BLACK,
                                ColorConstant.BLACK,
                                ColorConstant.BLACK,
                        },1,
                        DevBaseListAdapterStyleEnum.FOUR_COL_1421_LEFT);
            }
            // Appended before the rows are drawn, so devices stays index-aligned with the device
            // rows shown below the header.
            devices.addAll(models);

            //生成设备
            int[] colors = {ColorConstant.BLACK,ColorConstant.GRAY,ColorConstant.GRAY,ColorConstant.GRAY};
            int size = models.size();
            for (int i = 0; i < size; i++) {
                DevDeviceResponseModel model = models.get(i);

                // Columns follow the header order: xh, name, type and isOnWare, with the first
                // column in black and the rest in gray.
                String[] strings = new String[]{model.xh, model.name, model.type,model.isOnWare};

                addStyledItem(strings,colors,2,
                        DevBaseListAdapterStyleEnum.FOUR_COL_1421_LEFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }



    /**
     *  点击列表item
     */
    @Override
    public void onItemClick4(int position) {
        try {
            // Position 0 is the header row, so a tap on the first device (position 1) reads
            // devices index 0.
            DevDeviceResponseModel model = devices.get(position - 1);
            // Devices outside the GX network that are not MODF open the health display screen. GX
            // devices and MODF devices fall through: ODF or DDF opens the ODF view, and every
            // other spec id goes to device details.
            if (!DevOwnerNetEnum.GX.get().equals(listExtra.net) && !model.spec_id.equals(DevTypeEnum.MODF.getSpecId())){
                Intent intent = new Intent(this, DeviceHealthDisplayActivity.class);
                DevDeviceExtraModel devDeviceExtraModel = new DevDeviceExtraModel();
                devDeviceExtraModel.id = model.id;
                devDeviceExtraModel.specId = model.spec_id;
                intent.putExtra(DevDeviceExtraModel.TAG,devDeviceExtraModel);
                startActivity(intent);
            }else if (model.spec_id.equals(DevTypeEnum.ODF.getSpecId()) ||
                    model.spec_id.equals(DevTypeEnum.DDF.getSpecId())){
                Intent intent = new Intent(this,OdfDisplayActivity.class);
                DevOdfQueryExtra odfExtra = new DevOdfQueryExtra();
                odfExtra.devId = model.id;
                intent.putExtra(DevOdfQueryExtra.TAG,odfExtra);
                startActivity(intent);
            }else{
                //跳转其他页面
                Intent intent = new Intent(this,DeviceDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();

                extra.devId = model.id;
                extra.devtype = model.spec_id;
                intent.putExtra(IGResChangeQueryExtra.TAG,extra);
                startActivity(intent);
            }


        } catch (Exception e) {
            // Any exception here, for example from a null spec_id, is only printed, and the tap
            // then opens nothing.
            e.printStackTrace();
        }


    }

    @Override
    public boolean hasMore() {
        // Always reports that another page may follow.
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        Log.i("测试1","DeviceHealthListAvtivity");
        // startRequest and onItemClick4 both dereference listExtra, so it is loaded here from the
        // intent extra stored under DeviceListExtraModel.TAG.
        listExtra = (DeviceListExtraModel) getIntent().getSerializableExtra(DeviceListExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        //请求数据
        refreshList();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public String getHeaderTitle() {
        return "设备列表";
    }
}
