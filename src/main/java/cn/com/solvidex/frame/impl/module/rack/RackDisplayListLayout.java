/*
 * Lists the racks of one room as a paged list layout. initRequest sends the room id from the host
 * activity's intent. onDataReceived parses each page, appends it to rackList and adds one
 * five-column row per rack, showing null fields as empty text. onItemClick5 looks up the tapped
 * rack by index and opens a detail screen chosen by the rack's type string.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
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

/**
 * 机架列表
 */

public class RackDisplayListLayout extends DevBaseListLayout {

    /**
     * Holds all racks received so far, in the same order as the rows, so a row index is a valid
     * index here.
     */
    public List<DevRackListResponseModel> rackList = new ArrayList<DevRackListResponseModel>();

    public RackDisplayListLayout(Context ctx){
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
        config.setRefreshState(true, true);
        request.addFormParam("METHOD", "15");
        request.addFormParam("ACTION", "235");
        Intent intent = activity.getIntent();
        // With no room extra, the query goes out without an ID parameter.
        if(intent.getSerializableExtra(DevRoomExtraModel.TAG) != null){
            DevRoomExtraModel extra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);
            request.addFormParam("ID", extra.id);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        try{
            Gson gson = new Gson();
            List<DevRackListResponseModel> temp = null;
            temp = gson.fromJson(data.toString(), new TypeToken<List<DevRackListResponseModel>>(){}.getType());
            // A null parse result leaves the list unchanged and, unlike the device list, shows no
            // error hint.
            if(temp == null){
                return;
            }
            // Captured before addAll so that row numbers continue from earlier pages. With 20
            // racks already loaded and 5 new ones, preSize is 20 and the new rows are numbered 21
            // to 25.
            int preSize = rackList.size();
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
                String rowNo, colNo;
                data4m = new String[5];
                // Null fields become empty strings, because string concatenation would otherwise
                // print "null". Row and column share one cell, such as "行/列号：3/7", and cell 3 is
                // left blank.
                data4m[0] = model.name != null ? model.name : "";
                data4m[1] = model.rack_type != null ? model.rack_type : "";
                rowNo = model.row_no != null ? model.row_no : "";
                colNo = model.col_no != null ? model.col_no : "";
                data4m[2] = "行/列号：" + rowNo + "/" + colNo;
                data4m[3] = "";
                data4m[4] = (preSize + i + 1) + "";
                addItem(data4m, color4m, 2, DevBaseListAdapterStyleEnum.RACK_LIST);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onItemClick5(int index) {
        super.onItemClick5(index);
        // Any exception, such as an index past the end of rackList, is printed and the tap is
        // ignored.
        try{
            DevRackListResponseModel model = rackList.get(index);
            String devSpecName = model.rack_type;
            // A rack without a type cannot be routed, so the tap does nothing.
            if(TextUtils.isEmpty(devSpecName)) {
                return;
            }
            // Types are matched by display name. A standard rack opens RackDisplayActivity with
            // its id, ODF or DDF racks open OdfDisplayActivity, and MODF racks open
            // DeviceDetailsActivity. Any other type is ignored.
            if(DevTypeEnum.STANDARD_RACK.getName().equals(devSpecName)){
                Intent intent = new Intent(activity, RackDisplayActivity.class);
                DevRackExtraModel extra = new DevRackExtraModel();
                extra.id = model.id;
                intent.putExtra(DevRackExtraModel.TAG, extra);
                activity.startActivity(intent);
            }else if(DevTypeEnum.ODF_RACK.getName().equals(devSpecName) || DevTypeEnum.DDF_RACK.getName().equals(devSpecName)){
                Intent intent = new Intent(activity, OdfDisplayActivity.class);
                DevOdfQueryExtra extra = new DevOdfQueryExtra();
                // ODF racks get the ODF spec id and DDF racks the DDF spec id, alongside the
                // rack's id and code.
                if(DevTypeEnum.ODF_RACK.getName().equals(devSpecName)){
                    extra.devSpecId = DevTypeEnum.ODF.getSpecId();
                }else{
                    extra.devSpecId = DevTypeEnum.DDF.getSpecId();
                }
                extra.devId = model.id;
                extra.devCode = model.code;
                intent.putExtra(DevOdfQueryExtra.TAG, extra);
                activity.startActivity(intent);
            }else if(DevTypeEnum.MODF_RACK.getName().equals(devSpecName)){
                Intent intent = new Intent(activity, DeviceDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devId = model.id;
                intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                activity.startActivity(intent);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

}
