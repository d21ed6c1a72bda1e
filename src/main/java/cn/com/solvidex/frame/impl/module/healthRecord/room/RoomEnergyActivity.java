/*
 * Shows one room's energy figures as a single, non-paged list of label/value rows. preInit reads
 * the room name from the launching Intent, and postInit calls refreshList. startRequest sends that
 * name with the signed-in user's details. onDataLoaded turns the JSON reply into five rows. The
 * room name also sets the header title, and the save and cancel hooks do nothing.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.entity.response.RoomEnergyModle;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class RoomEnergyActivity extends EditBaseListActivity {

   public RoomEnergyModle energyModel = null;
   public String roomName;

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);
        InterfaceLogUserModel logUserModel = new InterfaceLogUserModel();
        logUserModel.userId = getContexts().getUserId();
        logUserModel.userName = getContexts().getUserName();
        logUserModel.loginName = getContexts().getLoginName();
        logUserModel.userPhone = getContexts().getUserPhone();
        logUserModel.shardingId = getContexts().getShardingId();
        String logStr = new Gson().toJson(logUserModel);

        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "230");
        pageLoader.addFormParam("NAME", roomName);
        pageLoader.addFormParam("USERCODE", logStr);
    }

    @Override
    public void onDataLoaded(Object object) {
        try {
            // Parses the reply's text into a single RoomEnergyModle. A null result, which Gson
            // gives for empty input, returns without adding rows. Any parse error, or a null
            // object, is only logged, so the list stays empty.
            Type token = new TypeToken<RoomEnergyModle>() {
            }.getType();
            final RoomEnergyModle infoModel = new Gson().fromJson(object.toString(), token);
            if (infoModel == null) {
                return;
            }
            energyModel = infoModel;
            // Rows go in a fixed order, each with a black label and a gray value taken straight
            // from the parsed model.
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "局站", energyModel.station, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "上月PUE值", energyModel.lastPue, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "生产用电", energyModel.Edata, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备用电", energyModel.Outpower, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "PUE时间", energyModel.PueTime, ColorConstant.BLACK, ColorConstant.GRAY);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public boolean hasMore() {
        // Always false, so the list never asks for a second page after the first reply.
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        // If the RoomName extra was missing, string concatenation turns the null name into the
        // text null in front of the suffix.
        return roomName+ "能耗";
    }

    @Override
    public void preInit() {
        super.preInit();
        // Read after super.preInit and before postInit runs refreshList, so the name is set by the
        // time the request parameters are built.
        roomName = getIntent().getStringExtra("RoomName");
    }

    @Override
    public void postInit() {
        refreshList();
    }

    @Override
    public void findViews() {
        super.findViews();
        backView = (ViewGroup) findViewById(R.id.header_view);
    }
}
