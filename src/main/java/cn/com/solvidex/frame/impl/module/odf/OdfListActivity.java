/*
 * Lists ODF devices in one of two modes, chosen by the queryType of the DevOdfQueryExtra taken
 * from the intent in preInit. In the default mode, startRequest sends name, code, room, site and
 * spec filters, and onDataLoaded parses each JSON page into DevOdfListResponseObject rows that are
 * appended to devList. In the port mode, it sends the ODF spec id with the location and distance
 * of a nearby search, and showNearbyResults treats the reply as a list of maps stored in
 * nearbyResults. onItemClick4 maps a clicked position back into devList or nearbyResults, copies
 * the id and code into a new extra and opens OdfDisplayActivity.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.response.DevOdfListResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * ODF查询列表
 */
public class OdfListActivity extends DevBaseListActivity {
    /**
     * Its queryType decides which request is sent, how the reply is parsed and which list a click
     * reads.
     */
    public DevOdfQueryExtra query;
    /**
     * Holds every default-mode page loaded so far, in the same order as the rows, so a click
     * position indexes straight into it.
     */
    public List<DevOdfListResponseObject> devList;
    /**
     * 附近资源查询的结果集
     */
    public List<HashMap<String, Object>> nearbyResults = null;

    @Override
    public void preInit() {
        super.preInit();
        query = (DevOdfQueryExtra)getIntent().getSerializableExtra(DevOdfQueryExtra.TAG);
        devList = new ArrayList<DevOdfListResponseObject>();
    }

    @Override
    public void postInit() {
        super.postInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load as soon as the activity is created.
        refreshList();
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        int queryType = query.queryType;
        // Default mode is a filtered keyword search with the refreshing and showing flags turned
        // on.
        if (queryType == DevOdfQueryExtra.QUERY_TYPE_DEFAULT) {
            config.setRefreshing(true);
            config.setShowing(true);
            loader.addFormParam("METHOD", "18");
            loader.addFormParam("ACTION", "460");
            if (query != null) {
                loader.addFormParam("NAME", query.devName);
                loader.addFormParam("CODE", query.devCode);
                loader.addFormParam("OF_ROOM", query.roomName);
                loader.addFormParam("OF_SITE", query.siteName);
                loader.addFormParam("SPEC_ID", query.devSpecId);
            }
        } else if (queryType == DevOdfQueryExtra.QUERY_TYPE_PORT) {
            // Port mode turns both refresh flags off and queries around the coordinates and radius
            // held by the nearby search model.
            config.setRefreshState(false, false);
            NearbySearchModel searchModel = query.nearbySearchModel;
            loader.addFormParam("METHOD", "30");
            loader.addFormParam("ACTION", "167");
            loader.addFormParam("SPEC_ID", DevTypeEnum.ODF.getSpecId());
            loader.addFormParam("LONGITUDE", String.valueOf(searchModel.getLongitude()));
            loader.addFormParam("LATITUDE", String.valueOf(searchModel.getLatitude()));
            loader.addFormParam("DISTANCE", String.valueOf(searchModel.getDistance()));
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        int queryType = query.queryType;
        if (queryType == DevOdfQueryExtra.QUERY_TYPE_DEFAULT) {
            try {
                Gson gson = new Gson();
                List<DevOdfListResponseObject> countryList = gson.fromJson(data.toString(), new TypeToken<List<DevOdfListResponseObject>>() {
                }.getType());
                // A null or empty page returns before devList is touched, so positions and
                // numbering stay in step.
                if (countryList==null|| countryList.size()<1){
                    return;
                }
                // The page is appended before the loop, so devList.size() already counts it; for
                // example, a second page of 20 after a first page of 20 gives size 40, and its
                // first row is numbered 40 - 20 + 0 + 1 = 21.
                devList.addAll(countryList);
                for (int i = 0; i < countryList.size(); i++) {
                    DevOdfListResponseObject countryObject = countryList.get(i);
                    // The last column continues the count across loaded pages, matching the
                    // position of this row in devList plus 1.
                    addStyledItem(
                            new String[]{countryObject.code, countryObject.name, "行号：" + countryObject.rowNo, "列号：" + countryObject.colNo, (devList.size() - countryList.size() + i + 1) + ""},
                            new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY},
                            2,
                            DevBaseListAdapterStyleEnum.STYLE_3_1_1_3
                    );
                }
            } catch (JsonSyntaxException e) {
                // fromJson fails before anything is appended, so a malformed page adds neither
                // data nor rows.
                e.printStackTrace();
            }
        } else if (queryType == DevOdfQueryExtra.QUERY_TYPE_PORT) {
            showNearbyResults(data);
        }
    }

    public final void showNearbyResults(Object data) {
        try {
            // If data is not a List, the cast throws and the catch below only prints the error.
            List<HashMap<String, Object>> nearbyResultTemp = (List<HashMap<String, Object>>) data;
            if(nearbyResultTemp == null || nearbyResultTemp.size() < 1){
                return;
            }
            // Each non-empty result replaces the previous list instead of extending it, and
            // numbering restarts at 1 for every call.
            nearbyResults = nearbyResultTemp;
            for (int i = 0; i < nearbyResultTemp.size(); i++) {
                HashMap<String, Object> item = nearbyResultTemp.get(i);
                int number = i+1;
                String numberText = number+"";
                String distance = null;
                // A distance that is present gets the 米 suffix; a missing one shows as an empty
                // cell.
                if(item.get("DISTANCE") != null){
                    distance = item.get("DISTANCE").toString() + "米";
                } else {
                    distance = "";
                }

                String code = item.get("CODE") != null ? item.get("CODE").toString() : "";
                String name = item.get("NAME") != null ? item.get("NAME").toString() : "";

                addStyledItem(
                        new String[]{code, name, distance, numberText},
                        new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY},
                        2,
                        DevBaseListAdapterStyleEnum.STYLE_3_1_1_2
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getHeaderTitle() {
        return "ODF清单";
    }

    @Override
    public void onItemClick4(int position) {

        DevOdfQueryExtra odfExtra = new DevOdfQueryExtra();
        int queryType = query.queryType;
        if (queryType == DevOdfQueryExtra.QUERY_TYPE_DEFAULT) {
            // In default mode the position is used as an index into devList, the accumulated list.
            odfExtra.devId = devList.get(position).id;
            odfExtra.devCode = devList.get(position).code;
        } else if (queryType == DevOdfQueryExtra.QUERY_TYPE_PORT) {
            // In port mode a missing ID or CODE leaves that field unset on the new extra.
            HashMap<String, Object> item = nearbyResults.get(position);
            if (item.get("ID") != null) {
                odfExtra.devId = item.get("ID").toString();
            }

            if (item.get("CODE") != null) {
                odfExtra.devCode = item.get("CODE").toString();
            }
        }
        // The new extra carries only id and code; its queryType is not set here.
        Intent intent = new Intent(this, OdfDisplayActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, odfExtra);
        startActivity(intent);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }
}
