/*
 * Shows rack search results for several kinds of caller. preInit reads a DevRackExtraModel from
 * the intent, postInit starts the first load, and startRequest turns the extra's listQueryType
 * into one of six server actions with the matching search fields. onDataLoaded parses each page
 * into rackList and adds one five-column row per rack. On a tap, onItemClick4 checks the extra's
 * flags in a fixed order and does one of three things: returns the chosen rack to a frame or
 * device selection screen, asks the server for data before opening FindInsertInfoActivity, or
 * opens a detail screen by rack type.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.app.Dialog;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.RackZDFXExtraModel;
import cn.com.solvidex.frame.entity.response.DevRackListResponseModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.FindInsertInfoActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DevRackSelectQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机架列表
 */

public class RackListActivity extends DevBaseListActivity {

    /**
     * Set in preInit from the launching intent and read by startRequest and onItemClick4, so the
     * launching intent must carry it.
     */
    public DevRackExtraModel queryExtra = null;
    /**
     * Grows in row order across pages, so a tapped row index addresses the matching rack.
     */
    public List<DevRackListResponseModel> rackList = new ArrayList<DevRackListResponseModel>();

    @Override
    public void startRequest(PageLoader request, PageRequestConfig config) {
        config.setRefreshState(true, true);
        request.addFormParam("METHOD", "15");
        // Query types: 1 is rack id, 2 is rack code within a room name, 3 is rack name within a
        // room name, 4 is room id, 5 is room code and 6 is room name. Any other value sends only
        // METHOD and no ACTION.
        if(queryExtra.listQueryType == 1){
            request.addFormParam("ACTION", "232");
            request.addFormParam("RACK_ID", queryExtra.id);
        }else if(queryExtra.listQueryType == 2){
            request.addFormParam("ACTION", "234");
            request.addFormParam("RACK_CODE", queryExtra.code);
            request.addFormParam("ROOM_NAME", queryExtra.roomName);
        }else if(queryExtra.listQueryType == 3){
            request.addFormParam("ACTION", "233");
            request.addFormParam("RACK_NAME", queryExtra.name);
            request.addFormParam("ROOM_NAME", queryExtra.roomName);
        }else if(queryExtra.listQueryType == 4){
            request.addFormParam("ACTION", "235");
            request.addFormParam("ID", queryExtra.roomId);
        }else if(queryExtra.listQueryType == 5){
            request.addFormParam("ACTION", "236");
            request.addFormParam("ROOM_CODE", queryExtra.roomCode);
        }else if(queryExtra.listQueryType == 6){
            request.addFormParam("ACTION", "237");
            request.addFormParam("ROOM_NAME", queryExtra.roomName);
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        try{
            Gson gson = new Gson();
            List<DevRackListResponseModel> temp = null;
            temp = gson.fromJson(data.toString(), new TypeToken<List<DevRackListResponseModel>>(){}.getType());
            // A null or empty page adds no rows and calls setLoadingVisible(true) instead.
            if(temp == null){
                setLoadingVisible(true);
                return;
            }else if(temp.size() < 1){
                setLoadingVisible(true);
                return;
            }
            rackList.addAll(temp);
            String[] data4m;
            int[] color4m = new int[5];
            color4m[0] = ColorConstant.BLACK;
            color4m[1] = ColorConstant.GRAY;
            color4m[2] = ColorConstant.GRAY;
            color4m[3] = ColorConstant.GRAY;
            color4m[4] = ColorConstant.GRAY;
            int size = temp.size();
            for(int i = 0; i < size; i++){
                DevRackListResponseModel model = temp.get(i);
                String xh, rowNo, colNo;
                data4m = new String[5];
                // Null fields are replaced by empty strings. Row and column go in separate cells,
                // for example "行号：3" and "列号：7", and xh fills the last cell.
                xh = model.xh != null ? model.xh : "";
                data4m[0] = model.name != null ? model.name : "";
                data4m[1] = model.rack_type != null ? model.rack_type : "";
                rowNo = model.row_no != null ? model.row_no : "";
                colNo = model.col_no != null ? model.col_no : "";
                data4m[2] = "行号：" + rowNo;
                data4m[3] = "列号：" + colNo;
                data4m[4] = xh;
                addStyledItem(data4m, color4m, 2, DevBaseListAdapterStyleEnum.RACK_LIST);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int index) {
        super.onItemClick4(index);
        DevRackListResponseModel model = rackList.get(index);

        // The flags are checked in this order and only the first one set takes effect, so a caller
        // that sets several gets the frame behavior.
        if(queryExtra.frame_change_rack_flag){
            // With CLEAR_TOP and SINGLE_TOP, an existing RackSelectActivity in the task is brought
            // back and the screens above it are removed. It receives the chosen rack's id and name
            // with the flag set.
            Intent intent = new Intent(RackListActivity.this, RackSelectActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DevFrameExtraModel devFrameExtra = new DevFrameExtraModel();
            devFrameExtra.frame_change_rack_flag = true;
            devFrameExtra.rackId = model.id;
            devFrameExtra.rackName = model.name;
            intent.putExtra(DevFrameExtraModel.TAG, devFrameExtra);
            startActivity(intent);
        }else if(queryExtra.device_change_rack_flag){
            // Same pattern for the device flow, returning the chosen rack to
            // DevRackSelectQueryActivity.
            Intent intent = new Intent(RackListActivity.this, DevRackSelectQueryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DevDeviceExtraModel devDeviceExtra = new DevDeviceExtraModel();
            devDeviceExtra.device_change_rack_flag = true;
            devDeviceExtra.rackId = model.id;
            devDeviceExtra.rackName = model.name;
            intent.putExtra(DevDeviceExtraModel.TAG, devDeviceExtra);
            startActivity(intent);
        } else if (queryExtra.zdfx_flag) {
            // The dialog stays up until the request returns or fails. Both callbacks dismiss it.
            final Dialog dialog = DialogFactoryUtil.showTextDialog(RackListActivity.this, "正在请求", false);
            PageLoader loadRequest2 = new PageLoader(RackListActivity.this);
            PageRequestConfig pageConfig = new PageRequestConfig();
            pageConfig.setRefreshState(false, true);
            loadRequest2.addFormParam("METHOD", "15");
            loadRequest2.addFormParam("ACTION", "1703");
            loadRequest2.addFormParam("ID", model.id);
            // Keeps the tapped rack's id, code and name, which the callback writes over whatever
            // the server returns for these three fields.
            final RackZDFXExtraModel zdfxExtra = new RackZDFXExtraModel();
            zdfxExtra.rack_id = model.id;
            zdfxExtra.rack_code = model.code;
            zdfxExtra.rack_name = model.name;
            PageLoader.ResultCallback pageLoaderCallback = new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int statusCode) {
                    dialog.dismiss();
                    // Only status 1 moves on. Any other status just closes the dialog and stays on
                    // this list.
                    if (statusCode == 1) {
                        Gson gson = new Gson();
                        RackZDFXExtraModel rackZDFXExtra = new RackZDFXExtraModel();
                        try {
                            // If the response does not parse into RackZDFXExtraModel, a fresh
                            // model holding just the client's rack id, code and name is sent
                            // instead, so the jump still happens.
                            rackZDFXExtra = gson.fromJson(data.toString(), RackZDFXExtraModel.class);
                        } catch (Exception e) {
                            // 返回格式不一致时，使用客户端的值进行跳转
                            Intent intent = new Intent(RackListActivity.this, FindInsertInfoActivity.class);
                            rackZDFXExtra = new RackZDFXExtraModel();
                            rackZDFXExtra.rack_id = zdfxExtra.rack_id;
                            rackZDFXExtra.rack_code = zdfxExtra.rack_code;
                            rackZDFXExtra.rack_name = zdfxExtra.rack_name;
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra(RackZDFXExtraModel.TAG, rackZDFXExtra);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(RackListActivity.this, FindInsertInfoActivity.class);
                        // Other server fields are kept, but the rack id, code and name come from
                        // the tapped row.
                        rackZDFXExtra.rack_id = zdfxExtra.rack_id;
                        rackZDFXExtra.rack_code = zdfxExtra.rack_code;
                        rackZDFXExtra.rack_name = zdfxExtra.rack_name;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra(RackZDFXExtraModel.TAG, rackZDFXExtra);
                        startActivity(intent);
                    }
                }
            };
            PageLoader.StringCallback errorListener = new PageLoader.StringCallback() {
                @Override
                public void onResponse(String errorMsg) {
                    // On failure the dialog is closed and no screen is opened.
                    dialog.dismiss();
                }
            };
            loadRequest2.loadWithConfig(pageConfig, pageLoaderCallback, errorListener);
        }else{
            // With no flag set, a standard rack opens RackDisplayActivity and ODF or DDF racks
            // open OdfDisplayActivity with the matching spec id. Other types, MODF included, do
            // nothing here.
            String devSpecName = model.rack_type;
            if(DevTypeEnum.STANDARD_RACK.getName().equals(devSpecName)){
                DevRackExtraModel extra = new DevRackExtraModel();
                extra.id = model.id;
                Intent intent = new Intent(this, RackDisplayActivity.class);
                intent.putExtra(DevRackExtraModel.TAG, extra);
                startActivity(intent);
            }else if(DevTypeEnum.ODF_RACK.getName().equals(devSpecName) || DevTypeEnum.DDF_RACK.getName().equals(devSpecName)){
                Intent intent = new Intent(this, OdfDisplayActivity.class);
                DevOdfQueryExtra extra = new DevOdfQueryExtra();
                extra.devId = model.id;
                extra.devCode = model.code;
                if(DevTypeEnum.ODF_RACK.getName().equals(devSpecName)){
                    extra.devSpecId = DevTypeEnum.ODF.getSpecId();
                }else{
                    extra.devSpecId = DevTypeEnum.DDF.getSpecId();
                }
                intent.putExtra(DevOdfQueryExtra.TAG, extra);
                startActivity(intent);
            }
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // The result is null if the extra is absent, yet startRequest reads
        // queryExtra.listQueryType, so callers must supply it.
        queryExtra = (DevRackExtraModel) (getIntent().getSerializableExtra(DevRackExtraModel.TAG));
    }

    @Override
    public void postInit() {
        super.postInit();
        // The first page is requested only after queryExtra has been read in preInit.
        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        return "机架清单";
    }

    @Override
    public boolean hasMore() {
        return true;
    }

}
