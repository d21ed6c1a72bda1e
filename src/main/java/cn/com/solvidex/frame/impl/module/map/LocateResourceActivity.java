/*
 * Takes a map centre from the launching intent, lets the user pick a device category from a
 * drop-down and a search radius, and posts a query for matching devices around that centre.
 * onCreate reads the extra, finds the views, then wires the drop-down and buttons. A query goes
 * through searchByRangeInput, requestNearbyDevices and sendRequest; parseNearbyDevices turns a
 * successful reply into MapMarkObject entries and hands them to MapActivity. The drop-down choice
 * is kept in selectedRange, which indexes both the displayed names and DEVICE_SPEC_IDS.
 */
package cn.com.solvidex.frame.impl.module.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.impl.module.activity.QueryUiActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CoordinateConverter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 根据高德经纬度定位资源，转成google展示
 */
public class LocateResourceActivity extends QueryUiActivity implements
        View.OnClickListener {

    /**
     * Replaced on every query; the reply handler in sendRequest reads requestParams, which
     * requestNearbyDevices sets to the config it passes in.
     */
    public PageLoader request;
    public PageRequestConfig requestParams;
    /**
     * Null when the intent carried no MapExtraObject, in which case queries send nothing.
     */
    public MapExtraObject extraObject;

    public BootstrapDropDown dropDown;
    public BootstrapEditText queryInput;
    public BootstrapButton queryButton;
    public ViewGroup backView;
    public String[] rangeNames;
    /**
     * Index of the chosen drop-down entry, starting at 0 to match the first name shown at start,
     * and used directly as an index into DEVICE_SPEC_IDS.
     */
    public int selectedRange;
    public Button range100Button, range200Button, range300Button, range500Button;
    /**
     * The order must match the drop-down's string array entry for entry, since one index picks
     * from both; there are ten categories here, so an eleventh name would index past the end.
     */
    public final static String[] DEVICE_SPEC_IDS = {DevTypeEnum.SITE.getSpecId(), DevTypeEnum.ROOM.getSpecId(), DevTypeEnum.GJ.getSpecId(), DevTypeEnum.GF.getSpecId(), DevTypeEnum.OBD.getSpecId(), DevTypeEnum.ODF.getSpecId(), DevTypeEnum.GB.getSpecId(), DevTypeEnum.ZHX.getSpecId(), DevTypeEnum.CCP.getSpecId(), DevTypeEnum.DP.getSpecId()};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_resource);
        readExtras();

        // initViews must run before initDropDown, which sets text and listeners on the views it
        // finds.
        initViews();
        initDropDown();
    }

    public final void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable objectSerial = intent
                    .getSerializableExtra("MapExtraObject");
            if (objectSerial != null) {
                extraObject = (MapExtraObject) objectSerial;
            }
        }
    }

    public final void initDropDown() {
        // Loads the category names from a string array resource; the first one is shown to match
        // selectedRange's initial 0.
        rangeNames = getResources()
                .getStringArray(2130903069);
        dropDown.setText(rangeNames[0]);
        dropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {

                                                    @Override
                                                    public void onItemClick(ViewGroup parent, View v, int id) {
                                                        selectedRange = id;
                                                        dropDown.setText(rangeNames[id]);
                                                    }
                                                }
        );
        queryButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        range100Button.setOnClickListener(this);
        range200Button.setOnClickListener(this);
        range300Button.setOnClickListener(this);
        range500Button.setOnClickListener(this);

        // A shake runs a search at a fixed 200, ignoring the text field.
        setupShakeDetector(new DelayedCallback() {
            @Override
            public void run2() {
                searchByRangeInput("200");
            }
        });
    }

    public final void initViews() {
        dropDown = (BootstrapDropDown) findViewById(R.id.locate_resource_drop_down);
        queryInput = (BootstrapEditText) findViewById(R.id.range_et);
        queryButton = (BootstrapButton) findViewById(R.id.search_btn);

        ViewGroup headerView = (ViewGroup) findViewById(R.id.top_head);
        TextView titleView = (TextView) headerView
                .findViewById(R.id.head_title);
        titleView.setText("资源展示");

        backView = (ViewGroup) headerView.findViewById(R.id.dev_rack_select_query_back_button);
        range100Button = (Button) findViewById(R.id.range100_button);
        range200Button = (Button) findViewById(R.id.range200_button);
        range300Button = (Button) findViewById(R.id.range300_button);
        range500Button = (Button) findViewById(R.id.range500_button);

    }

    @Override
    public void onClick(View v) {
        if (v == queryButton) {
            searchByRangeInput(queryInput.getText().toString());
        } else if (v == backView) {
            this.finish();
        } else if (v == range100Button) {
            queryInput.setText("100");
        } else if (v == range200Button) {
            queryInput.setText("200");
        } else if (v == range300Button) {
            queryInput.setText("300");
        } else if (v == range500Button) {
            queryInput.setText("500");
        }
    }

    public final void searchByRangeInput(final String input) {
        if (TextUtils.isEmpty(input)) {
            showProgressDialog("请输入查询范围", 1000);
        } else {
            // Any number text is accepted: "250" searches 250.0, "1500" is refused as over 1000,
            // and "abc" throws and shows the range error. The catch also covers
            // requestNearbyDevices, so an exception while building the request shows the same
            // message.
            try {
                double distance = Double.parseDouble(input);
                if (distance <= 1000) {
                    requestNearbyDevices(distance);
                } else {
                    showProgressDialog("输入的展示范围不能超过1000米，请重新输入！", 2000);
                }
            } catch (Exception e1) {
                showProgressDialog("查询范围错误", 1000);
                return;
            }
        }
    }

    public void requestNearbyDevices(double distance) {
        if (extraObject != null) {
            request = new PageLoader(this, "inventory/dispatch.json?",
                    null, null);
            requestParams = new PageRequestConfig();
            request.addFormParam("METHOD", "30");
            request.addFormParam("ACTION", "167");
            request.addFormParam("SPEC_ID", DEVICE_SPEC_IDS[selectedRange]);
            double centerLongitude = extraObject.longitude;
            double centerLatitude = extraObject.latitude;
            // When the extra asks for it, the centre goes through CoordinateConverter.toWgs84,
            // which takes longitude first; its result replaces both values before they are sent.
            if (extraObject.needGaodeToGoogle) {
                LatLng wgs84Addr = CoordinateConverter.toWgs84(centerLongitude, centerLatitude);
                centerLatitude = wgs84Addr.latitude;
                centerLongitude = wgs84Addr.longitude;
            }
            request.addFormParam("LATITUDE", String.valueOf(centerLatitude));
            request.addFormParam("LONGITUDE", String.valueOf(centerLongitude));
            // Numbers are sent as Java's decimal text, so a radius of 200 goes out as "200.0".
            request.addFormParam("DISTANCE", String.valueOf(distance));
            requestParams.setRefreshing(true);
            requestParams.setShowing(false);
            sendRequest(requestParams);
        }
    }


    public final void sendRequest(final PageRequestConfig params2) {
        // The waiting dialog is dismissed at the start of both the result and the error callback.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求..", false);
        request.loadWithConfig(params2, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int code) {
                dialog.dismiss();
                // Code 1 means the reply is parsed. Any other code closes progressDialog, then
                // shows the config's keyword as a message if it is non-empty and not the text
                // "null", and a toast otherwise.
                if (code == 1) {
                    parseNearbyDevices(result);
                } else {
                    dismissDialog(progressDialog);
                    DialogFactoryUtil.DialogOptions alertMessage = new DialogFactoryUtil.DialogOptions();
                    alertMessage.message = requestParams.getKeyword();
                    if (!TextUtils.isEmpty(alertMessage.message) && !alertMessage.message.equals("null")) {
                        progressDialog = DialogFactoryUtil
                                .showTwoButtonDialog(LocateResourceActivity.this, alertMessage, new DialogFactoryUtil.ConfirmListener() {
                                                         // The confirm handler is empty, so the dialog only
                                                         // informs.
                                                         @Override
                                                         public void onConfirm() {
                                                         }
                                                     }
                                );
                    } else {
                        showToast("没有查询到周边设备！");
                    }

                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                dialog.dismiss();
                showToast("网络请求失败！");
            }
        });
    }

    public final void parseNearbyDevices(Object result) {
        // A null result opens nothing; a non-list result still opens the map with an empty list.
        if (result != null) {
            ArrayList<MapMarkObject> objects = new ArrayList<MapMarkObject>();
            if (result instanceof List<?>) {
                List<?> neares = (List<?>) result;
                int len = neares.size();
                for (int i = 0; i < len; i++) {
                    Object objs = neares.get(i);
                    // Each element must be a HashMap with ID, CODE and SPEC_ID present, since
                    // toString on a missing one throws. ADDRESS_DESC and NAME default to empty
                    // text, and a missing coordinate leaves the mark's own value.
                    HashMap<String, Object> ass = (HashMap<String, Object>) objs;
                    MapMarkObject mark = new MapMarkObject();
                    mark.setId(ass.get("ID").toString());
                    Object addr = ass.get("ADDRESS_DESC");
                    mark.setAddressDesc(addr != null ? addr.toString() : "");
                    mark.setCode(ass.get("CODE").toString());
                    mark.setSpecId(ass.get("SPEC_ID").toString());
                    Object lat = ass.get("LATITUDE");
                    if (lat != null) {
                        // Coordinates may arrive as numbers or text; both go through toString,
                        // e.g. "30.25" becomes 30.25.
                        mark.setLatitude(Double.valueOf(lat.toString()));
                    }
                    Object lon = ass.get("LONGITUDE");
                    if (lon != null) {
                        mark.setLongitude(Double.valueOf(lon.toString()));
                    }
                    Object name = ass.get("NAME");
                    mark.setName(name != null ? name.toString() : "");
                    objects.add(mark);
                }
            }
            openMapActivity(objects);
        }
    }

    public final void openMapActivity(ArrayList<MapMarkObject> objects) {
        Intent i = new Intent(LocateResourceActivity.this, MapActivity.class);
        // Brings an existing MapActivity in the task to the front instead of stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // With no marks, MapActivity starts without extras; otherwise it is centred on the first
        // mark and given the whole list. The local extraObject here is new and leaves the field
        // unchanged.
        if (objects.size() > 0) {
            MapMarkObject object = objects.get(0);
            MapExtraObject extraObject = new MapExtraObject();
            extraObject.longitude = object.getLongitude();
            extraObject.latitude = object.getLatitude();
            extraObject.type = MapExtraObject.TYPE_MARK_LIST;
            i.putExtra("MapMarkObject", objects);
            i.putExtra("MapExtraObject", extraObject);
        }
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

}
