/*
 * Lists devices for port inspection in one of two modes, chosen by the type in the launch extra: a
 * lookup by code or name (GCD_INPUT, DZ_INPUT) or a nearby search by location. The extra is read
 * into queryExtra in preInit, and the request, display and click paths all dereference it, so the
 * launching intent must carry it. startRequest sets the form parameters for the paging loader and
 * refreshes the list. onDataLoaded passes the result to addGridItems for lookups or addDevItems
 * for nearby searches. A tap either fetches device info by code and opens a grid or port list
 * screen, or opens an ODF display or device details screen.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionCdtGridEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionCdtGridExtra;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionDevListEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionDevListExtra;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.NumericStrings;

/**
 * 巡检设备列表
 */
public class InspectionDevListActivity extends DevBaseListActivity {

    /**
     * Grows on every lookup load through addAll and is never cleared here, so a clicked position
     * in lookup mode indexes the rows in the order they were added.
     */
    public List<HashMap<String, Object>> dataList = new ArrayList<>();//按编码/名称查询的结果列表
    /**
     * Keeps numbering across lookup pages. For example, a first page of 3 rows is numbered 1 to 3
     * and the next page starts at 4.
     */
    public int rowIndex =1;//行号

    /**
     * Replaced, not appended, by each non-empty nearby result, and stays null until one arrives.
     * Clicks in nearby modes read it by position.
     */
    public List<HashMap<String, Object>> devList =null; //搜索设备列表

    public InspectionDevListExtra queryExtra = null;

    /**
     * 填充按编码/名称查询的结果
     */
    public final void addGridItems(Object data) {
        try {
            // The data is turned into a string and parsed as a JSON array of maps. A parse failure
            // or null data lands in the catch and is only printed.
            List<HashMap<String, Object>> devList = new Gson().fromJson(data.toString(), new TypeToken<List<HashMap<String, Object>>>() {
            }.getType());
            // A null or empty result shows a toast and adds nothing, so dataList and rowIndex keep
            // their old values.
            if (devList == null) {
                showToast(getString(R.string.device_list_no_devices));
                return;
            }
            if (devList.size() == 0) {
                showToast(getString(R.string.device_list_no_devices));
                return;
            }


            // The code column is black and the name and row number columns are gray.
            int[] cols = new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY};

            // Appended in the same order as the rows built below, so a row's list position matches
            // its index in dataList.
            dataList.addAll(devList);

            int size = devList.size();
            for (int i = 0; i < size; i++) {
                HashMap<String, Object> dev = devList.get(i);



                String rowNum = rowIndex +"";
                rowIndex++;
                // A missing CODE or NAME key shows as an empty string instead of failing.
                String devCode = dev.get("CODE") != null ? dev.get("CODE").toString() : "";
                String addr = dev.get("NAME") != null ? dev.get("NAME").toString() : "";

                String[] items = new String[]{devCode,  addr, rowNum};
                addStyledItem(items, cols, 2, DevBaseListAdapterStyleEnum.CD_DEV_LIST);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 搜索设备列表
     */
    public final void addDevItems(Object data) {
        try {
            // Unlike the lookup path, the data must already be a List of maps, with no JSON
            // parsing. A non-List value throws in the cast, and the catch swallows it.
            List<HashMap<String, Object>> devList = (List<HashMap<String, Object>>)data;
            // A null or empty result returns early and keeps the previous devList and rows.
            if (devList == null) {
                return;
            }
            if (devList.size() < 1) {
                return;
            }

            this.devList =devList;

            int size = devList.size();
            // This local shadows the field, so nearby results are numbered from 1 on every call.
            int rowIndex = 1;

            for (int i = 0; i < size; i++) {
                HashMap<String, Object> dev = devList.get(i);

                String rowNum = String.valueOf(rowIndex);
                // The distance gets a metres suffix; for example, a DISTANCE of 120 shows as
                // "120米". With no distance the column is empty.
                String distance = dev.get("DISTANCE") != null ? dev.get("DISTANCE").toString() + "米" : "";
                String devCode = dev.get("CODE") != null ? dev.get("CODE").toString() : "";
                String addr = dev.get("NAME") != null ? dev.get("NAME").toString() : "";
                String addr_desc = dev.get("ADDRESS_DESC") != null ? dev.get("ADDRESS_DESC").toString() : "";


                String[] items;
                String speId =queryExtra.specId;
                // ODF and MODF rows show the device name. Every other spec shows the address
                // description behind an address label.
                if (speId.equals(DevTypeEnum.ODF.getSpecId()) || (speId.equals(DevTypeEnum.MODF.getSpecId()))) {
                    items = new String[]{devCode, addr, distance, rowNum};
                } else {
                    items = new String[]{devCode, "地址：" + addr_desc, distance, rowNum};
                }


                // Four colours for the four columns: code, name or address, distance, row number.
                int[] cols = new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};

                addStyledItem(items, cols, 2, DevBaseListAdapterStyleEnum.CD_DEV_LIST_XY);


                rowIndex++;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }


    @Override
    public void onItemClick4(int pos) {
        InspectionDevListEnum type = queryExtra.type;
        // Lookup modes read from dataList. All other modes read from devList.
        if (type == InspectionDevListEnum.GCD_INPUT || type == InspectionDevListEnum.DZ_INPUT) {
            HashMap<String, Object> dev = dataList.get(pos);
            String code = dev.get("CODE") != null ? dev.get("CODE").toString() : "";
            requestDeviceInfo(code);
            return;
        }


        // The ODF/MODF check comes before the type check. An ODF or MODF device found in a nearby
        // search therefore opens OdfDisplayActivity directly and skips the device info request.
        HashMap<String, Object> dev = devList.get(pos);
        String specId =queryExtra.specId;
        if (specId.equals(DevTypeEnum.ODF.getSpecId()) || (specId.equals(DevTypeEnum.MODF.getSpecId()))) {
            DevOdfQueryExtra odfQueryExtra = new DevOdfQueryExtra();

            odfQueryExtra.devId = dev.get("ID") != null ? dev.get("ID").toString() : "";
            odfQueryExtra.devCode = dev.get("CODE") != null ? dev.get("CODE").toString() : "";

            Intent odfIntent = new Intent(this, OdfDisplayActivity.class);
            odfIntent.putExtra(DevOdfQueryExtra.TAG, odfQueryExtra);
            startActivity(odfIntent);

            return;
        }


        InspectionDevListEnum type1 =queryExtra.type;
        // A nearby search of either kind resolves the device by code, and requestDeviceInfo picks
        // the next screen.
        if (type1 == InspectionDevListEnum.GCD_NEARBY_SEARCH|| type1 == InspectionDevListEnum.DZ_NEARBY_SEARCH) {
            String code = dev.get("CODE") != null ? dev.get("CODE").toString() : "";
            requestDeviceInfo(code);
            return;
        }

        // Fallback for any other type: open device details for this code with dgflag "1" and the
        // device query type.
        Intent intent = new Intent(this, DeviceDetailsActivity.class);
        // This local shadows the queryExtra field for the rest of the method.
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        queryExtra.devCode = dev.get("CODE") != null ? dev.get("CODE").toString() : "";
        queryExtra.dgflag = "1";
        queryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_DEVICE;
        intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
        startActivity(intent);

    }

    @Override
    public void preInit() {
        super.preInit();
        // Gives null if the intent has no extra under this tag.
        queryExtra = (InspectionDevListExtra) getIntent().getSerializableExtra(InspectionDevListExtra.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public final void openCdtGrid(IResDeviceInfoResponseObject dev_info) {//跳转到设备排列图
        // The grid extra carries both the id and code strings and the full response object.
        InspectionCdtGridExtra draftExtra = new InspectionCdtGridExtra();
        draftExtra.type = InspectionCdtGridEnum.GCD_GRID;
        draftExtra.dev_id = NumericStrings.toStringSafe(dev_info.getDevid());
        draftExtra.dev_code = NumericStrings.toStringSafe(dev_info.getCode());
        draftExtra.dev_info = dev_info;
        InspectionCdtDzGridActivity.launch(this, draftExtra);
    }


    public final void openOdmPortList(IResDeviceInfoResponseObject dev_info) {
        Intent intent = new Intent(this, OdmPortListActivity.class);
        DevOdfQueryExtra extra = new DevOdfQueryExtra();
        // Marks the port list query as a jump. The device fields travel inside
        // portInspectionModel.
        extra.queryType = DevOdfQueryExtra.QUERY_TYPE_JUMP;
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        queryExtra.devId = NumericStrings.toStringSafe(dev_info.getDevid());
        queryExtra.devCode = NumericStrings.toStringSafe(dev_info.getCode());
        queryExtra.devName = NumericStrings.toStringSafe(dev_info.getName());

        try {
            // The count is set only when devdzcount is non-empty. A non-numeric value throws
            // NumberFormatException, which the catch prints, leaving count unset.
            if (!TextUtils.isEmpty(dev_info.getDevdzcount())) {
                queryExtra.count = Integer.parseInt(dev_info.getDevdzcount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        queryExtra.dgflag = String.valueOf(dev_info.getDgflag());
        queryExtra.devtype = String.valueOf(dev_info.getDevtype());
        // The port state filter is always sent as "0".
        queryExtra.dzstate = "0";
        extra.portInspectionModel = queryExtra;
        intent.putExtra(DevOdfQueryExtra.TAG, extra);
        startActivity(intent);

    }


    @Override
    public void onDataLoaded(Object data) {
        // The same type test as in startRequest and onItemClick4 decides which list the data
        // fills, so those three methods must stay in step.
        InspectionDevListEnum type = queryExtra.type;
        if (type == InspectionDevListEnum.GCD_INPUT || type == InspectionDevListEnum.DZ_INPUT) {
            addGridItems(data);
            return;
        }

        addDevItems(data);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig scrollConfig) {
        InspectionDevListEnum type = queryExtra.type;
        // Lookup modes send METHOD 48 with one CODE value. The code is used when it is non-empty
        // and the name otherwise; for example, an empty code and a name of "A1" send CODE=A1.
        if (type == InspectionDevListEnum.GCD_INPUT || type == InspectionDevListEnum.DZ_INPUT) {
            scrollConfig.setRefreshState(true, true);
            loader.addFormParam("METHOD", "48");
            if (!TextUtils.isEmpty(queryExtra.code)) {
                loader.addFormParam("CODE", queryExtra.code);
            } else {
                loader.addFormParam("CODE", queryExtra.name);
            }
            loader.addFormParam("DEVTYPE", queryExtra.specName);
            loader.addFormParam("SHARDING_ID", getContexts().getShardingId());
        } else {
            scrollConfig.setRefreshState(false, false);
            loader.addFormParam("METHOD", "30");
            loader.addFormParam("ACTION", "167");
            loader.addFormParam("SPEC_ID", queryExtra.specId);
            loader.addFormParam("LONGITUDE", String.valueOf(queryExtra.longitude));
            loader.addFormParam("LATITUDE", String.valueOf(queryExtra.latitude));
            loader.addFormParam("DISTANCE", String.valueOf(queryExtra.distance));
        }

        // Runs only after all form parameters are set, so the refresh carries them.
        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        return "设备列表";
    }

    @Override
    public boolean hasMore() {
        // Always reports more data, so the base list never marks paging as finished from this
        // method.
        return true;
    }

    /****
     * 通过设备编码获取设备详细信息
     * @param devBm 设备编码
     */
    public void requestDeviceInfo(String devBm) {
        // The dialog is dismissed in both callbacks below, on a parsed result and on a string
        // response.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(InspectionDevListActivity.this, getResources().getString(R.string.px_dev_search_show), false);
        final Gson gson = new Gson();
        final PageRequestConfig requestConfig = new PageRequestConfig();
        PageLoader pageLoader = new PageLoader(InspectionDevListActivity.this);
        requestConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "132");
        IResDeviceInfoRequestObject content = new IResDeviceInfoRequestObject();
        content.setDevbm(devBm);
        content.setDgflag("1");
        // The request object holds the device code and dgflag "1" and is sent as JSON under
        // DEVICE_INFO.
        pageLoader.addFormParam("DEVICE_INFO", gson.toJson(content));
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int total) {
                dialog.dismiss();
                try {
                    // The parse runs before the total check. A parse error, or null data, lands in
                    // the catch with the dialog already dismissed.
                    IResDeviceInfoResponseObject dev_info = gson.fromJson(data.toString(), IResDeviceInfoResponseObject.class);
                    // Navigates only on exactly one match. Zero or several matches just close the
                    // dialog. GCD types open the grid and DZ types open the port list.
                    if (total == 1) {
                        if (getQueryExtra().type == InspectionDevListEnum.GCD_INPUT || getQueryExtra().type == InspectionDevListEnum.GCD_NEARBY_SEARCH) {
                            openCdtGrid(dev_info);
                        } else if (getQueryExtra().type == InspectionDevListEnum.DZ_INPUT || getQueryExtra().type == InspectionDevListEnum.DZ_NEARBY_SEARCH) {
                            openOdmPortList(dev_info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // This path only closes the progress dialog and opens no screen.
                dialog.dismiss();
            }

        });
    }

    public InspectionDevListExtra getQueryExtra() {
        // Read from the anonymous callback in requestDeviceInfo to pick the screen after a device
        // info result.
        return queryExtra;
    }


    public static void start(Context c, InspectionDevListExtra queryExtra) {
        // The extra is stored under InspectionDevListExtra.TAG, the same key preInit reads it back
        // from.
        Intent i = new Intent(c, InspectionDevListActivity.class);
        i.putExtra(InspectionDevListExtra.TAG, queryExtra);
        c.startActivity(i);
    }
}
