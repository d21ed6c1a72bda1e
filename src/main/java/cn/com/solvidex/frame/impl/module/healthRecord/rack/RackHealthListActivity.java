/*
 * Shows a paged list of racks loaded from the server and sends a tapped row to one of several
 * screens, chosen by flags in the DevRackExtraModel that launched it. preInit stores that model in
 * queryExtra, postInit starts the first load, startRequest picks the form parameters from
 * queryExtra.listQueryType, and onDataLoaded parses each page into rackList while adding one
 * adapter row per rack. rackList and the adapter grow together, and the adapter has one extra
 * header row at position 0, so adapter position p maps to rackList index p - 1. startRequest and
 * onItemClick4 both read queryExtra.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

import android.app.Dialog;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.RackZDFXExtraModel;
import cn.com.solvidex.frame.entity.response.DevRackListResponseModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.FindInsertInfoActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.rack.RackSelectActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RackHealthListActivity extends DevBaseListActivity {//   机架清单
    /**
     * Filled in preInit from the launching intent and read by startRequest and onItemClick4 with
     * no null check, so the caller must always put a DevRackExtraModel under
     * DevRackExtraModel.TAG.
     */
    public DevRackExtraModel queryExtra =null;//  查询参数
    
    /**
     * Holds every parsed rack in load order, across pages, and never the header, so index i is the
     * rack shown at adapter position i + 1.
     */
    public List<DevRackListResponseModel> rackList = new ArrayList<DevRackListResponseModel>();

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Position 0 is the header row that onDataLoaded adds, so it and any negative position do
        // nothing.
        if (position < 1) {
            return;
        }

        // Example: tapping adapter position 3 reads rackList index 2, the third rack loaded.
        DevRackListResponseModel rackModel = rackList.get(position - 1);
        // The flags are tested in this order and only the first true one acts: frame change, then
        // device change, then zdfx; the row is browsed only when all three are false.
        if (queryExtra.frame_change_rack_flag) {// 调整所属机架
            Intent rackSelectIntent = new Intent(RackHealthListActivity.this, RackSelectActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing RackSelectActivity in the task is brought
            // back and gets the intent through onNewIntent, and the activities above it, this list
            // included, are closed.
            rackSelectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            rackSelectIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DevFrameExtraModel devFrameExtraModel = new DevFrameExtraModel();
            devFrameExtraModel.frame_change_rack_flag = true;
            devFrameExtraModel.rackId = rackModel.id;
            devFrameExtraModel.rackName = rackModel.name;
            rackSelectIntent.putExtra(DevFrameExtraModel.TAG, devFrameExtraModel);
            startActivity(rackSelectIntent);
        } else if (queryExtra.device_change_rack_flag) {// 调整所属机架
            Intent deviceDisplayIntent = new Intent(RackHealthListActivity.this, DeviceDisplayActivity.class);
            deviceDisplayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            deviceDisplayIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DevDeviceExtraModel devDeviceExtraModel = new DevDeviceExtraModel();
            devDeviceExtraModel.device_change_rack_flag = true;
            devDeviceExtraModel.rackId = rackModel.id;
            devDeviceExtraModel.rackName = rackModel.name;
            deviceDisplayIntent.putExtra(DevDeviceExtraModel.TAG, devDeviceExtraModel);
            startActivity(deviceDisplayIntent);
        } else if (queryExtra.zdfx_flag) {
            // The progress dialog cannot be cancelled, so both callbacks below dismiss it.
            final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
            PageLoader pageLoader = new PageLoader(this);
            PageRequestConfig pageConfig = new PageRequestConfig();
            pageConfig.setRefreshState(false, true);
            pageLoader.addFormParam("METHOD", "15");
            pageLoader.addFormParam("ACTION", "1703");
            pageLoader.addFormParam("ID", rackModel.id);
            // Keeps the tapped rack's id, code and name for the result callback, which copies them
            // onto whatever model it sends on.
            final RackZDFXExtraModel zdfxExtra = new RackZDFXExtraModel();
            zdfxExtra.rack_id = rackModel.id;
            zdfxExtra.rack_code = rackModel.code;
            zdfxExtra.rack_name = rackModel.name;
            pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object response, int resultFlag) {
                    dialog.dismiss();
                    // Only result flag 1 opens FindInsertInfoActivity; any other flag just closes
                    // the dialog.
                    if (resultFlag == 1) {
                        Gson gson = new Gson();
                        RackZDFXExtraModel rackZDFXExtraModel = new RackZDFXExtraModel();
                        try {
                        	rackZDFXExtraModel = gson.fromJson(response.toString(), RackZDFXExtraModel.class);
                        } catch (Exception e) {// 解析失败时只带机架信息跳转
                            Intent intent =new Intent(RackHealthListActivity.this, FindInsertInfoActivity.class);
                        	rackZDFXExtraModel = new RackZDFXExtraModel();
                        	rackZDFXExtraModel.rack_id = zdfxExtra.rack_id;
                        	rackZDFXExtraModel.rack_code = zdfxExtra.rack_code;
                        	rackZDFXExtraModel.rack_name = zdfxExtra.rack_name;
                        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        	intent.putExtra(RackZDFXExtraModel.TAG, rackZDFXExtraModel);
                        	startActivity(intent);
                        	return;
                        }
                        Intent intent =new Intent(RackHealthListActivity.this, FindInsertInfoActivity.class);
                        // The tapped row's id, code and name overwrite any rack_id, rack_code or
                        // rack_name parsed from the response.
                        rackZDFXExtraModel.rack_id = zdfxExtra.rack_id;
                        rackZDFXExtraModel.rack_code = zdfxExtra.rack_code;
                        rackZDFXExtraModel.rack_name = zdfxExtra.rack_name;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra(RackZDFXExtraModel.TAG, rackZDFXExtraModel);
                        startActivity(intent);
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String s) {
                    // On this callback only the dialog is closed; no screen is opened.
                    dialog.dismiss();
                }
            });
        } else {// 浏览机架
            // Matched against DevTypeEnum names; a rack type that is not standard, ODF or DDF
            // (null included) opens nothing.
            String rackType = rackModel.rack_type;
            if (DevTypeEnum.STANDARD_RACK.getName().equals(rackType)) {// 标准机架
                DevRackExtraModel devRackExtraModel = new DevRackExtraModel();
                devRackExtraModel.id = rackModel.id;
                Intent intent = new Intent(this, RackHealthDisplayActivity.class);
                intent.putExtra(DevRackExtraModel.TAG, devRackExtraModel);
                this.startActivity(intent);
            } else if (DevTypeEnum.ODF_RACK.getName().equals(rackType) || DevTypeEnum.DDF_RACK.getName().equals(rackType)) { // ODF 架 DDF架
                Intent intent = new Intent(this, OdfDisplayActivity.class);
                DevOdfQueryExtra odfQueryExtra = new DevOdfQueryExtra();
                odfQueryExtra.devId = rackModel.id;
                odfQueryExtra.devCode = rackModel.code;
                // ODF and DDF racks share OdfDisplayActivity and differ only in the devSpecId
                // taken from the ODF or DDF enum.
                if (DevTypeEnum.ODF_RACK.getName().equals(rackType)) {
                    odfQueryExtra.devSpecId = DevTypeEnum.ODF.getSpecId();
                } else { //  DDF
                    odfQueryExtra.devSpecId = DevTypeEnum.DDF.getSpecId();
                }
                intent.putExtra(DevOdfQueryExtra.TAG, odfQueryExtra);
                startActivity(intent);
            }
        }

    }

    /**
     * Packs the five texts and five colours into parallel arrays, so text k is drawn with colour
     * k, then sets the weight and appends the row to the adapter. The header row uses weight 1 and
     * rack rows use weight 2.
     */
    public final void addRow(DevBaseListAdapterStyleEnum devBaseListAdapterStyleEnum , String text1,  String text2, String text3,String text4, String text5, int color1, int color2, int color3,int color4, int color5, int weight) {
        String[] texts = new String[] {text1, text2, text3, text4, text5};
        int[] colors = new int[] {color1, color2, color3, color4, color5};
        DevBaseListAdapterItemModel rowItem = new DevBaseListAdapterItemModel(devBaseListAdapterStyleEnum, texts, colors);
        rowItem.setLayoutWeight(weight);
        adapter.add(rowItem);
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        queryExtra = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // The first load starts only after the base class has finished its own setup.
        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        return "机架清单";
    }

    @Override
    public boolean hasMore() {
        // Always reports more pages; an empty page is handled in onDataLoaded instead.
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        // Every request, first page or later, adds METHOD 15.
        requestConfig.setRefreshState(true, true);
        pageLoader.addFormParam("METHOD", "15");
        // listQueryType picks ACTION and the key fields. Types 2 and 3 also send ROOM_NAME. Any
        // value outside 1 to 6 sends no ACTION. Example: a typed query with only a room name has
        // type 6, so the request carries ACTION 237 and ROOM_NAME.
        int listQueryType = queryExtra.listQueryType;
        if (listQueryType == 1) {//  按机架ID
            pageLoader.addFormParam("ACTION", "232");
            pageLoader.addFormParam("RACK_ID", queryExtra.id);
        } else if (listQueryType == 2) {//  按机架code
            pageLoader.addFormParam("ACTION", "234");
            pageLoader.addFormParam("RACK_CODE", queryExtra.code);
            pageLoader.addFormParam("ROOM_NAME", queryExtra.roomName);
        } else if (listQueryType == 3) {//  按机架名称
            pageLoader.addFormParam("ACTION", "233");
            pageLoader.addFormParam("RACK_NAME", queryExtra.name);
            pageLoader.addFormParam("ROOM_NAME", queryExtra.roomName);
        } else if (listQueryType == 4) {//  按机房ID
            pageLoader.addFormParam("ACTION", "235");
            pageLoader.addFormParam("ID", queryExtra.roomId);
        } else if (listQueryType == 5) {//  按机房编码
            pageLoader.addFormParam("ACTION", "236");
            pageLoader.addFormParam("ROOM_CODE", queryExtra.roomCode);
        } else if (listQueryType == 6) {//  按机房名称
            pageLoader.addFormParam("ACTION", "237");
            pageLoader.addFormParam("ROOM_NAME", queryExtra.roomName);
        }

    }

    @Override
    public void onDataLoaded(Object response) {
        try {
            Gson gson = new Gson();
            // The TypeToken passes the generic List type to Gson so that elements are built as
            // DevRackListResponseModel.
            List<DevRackListResponseModel> resultList = gson.fromJson(response.toString(), new TypeToken<List<DevRackListResponseModel>>() {
            }.getType());
            // A null or empty page calls setLoadingVisible(true) and returns without changing
            // rackList or the adapter.
            if (resultList == null || resultList.size() < 1) {
                setLoadingVisible(true);
                return;
            } else {
                // The header is added only while the adapter is empty, that is on the first
                // non-empty page, which gives the offset of one that onItemClick4 relies on.
                if (adapter.getCount() == 0) {
                    addRow(DevBaseListAdapterStyleEnum.DEV_RACK_LIST_HEAD, "序号", "名称", "行号", "列号", "类型", ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, 1);
                }

                // Appended before the rows are added, so both lists grow by the same count.
                rackList.addAll(resultList);
                int size = resultList.size();
                for (int i = 0; i < size; i++) {
                    DevRackListResponseModel responseModel = resultList.get(i);
                    // A null field becomes an empty string, so each row gets five non-null texts.
                    String xh = (responseModel.xh != null ? responseModel.xh : "");
                    String name = (responseModel.name != null ? responseModel.name : "");
                    String rowNo = (responseModel.row_no != null ? responseModel.row_no : "");
                    String colNo = (responseModel.col_no != null ? responseModel.col_no : "");
                    String rackType = (responseModel.rack_type != null ? responseModel.rack_type : "");
                    addRow(DevBaseListAdapterStyleEnum.DEV_RACK_LIST, xh, name, rowNo, colNo, rackType, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, 2);
                }
            }
        } catch (Exception e) {
            // A parse or row error is only printed; the page is not retried.
            e.printStackTrace();
        }
    }

}
