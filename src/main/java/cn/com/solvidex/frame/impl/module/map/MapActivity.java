/*
 * Shows an AMap map screen that draws markers and polylines passed in through intent extras,
 * tracks the device location and lets the user pick, relocate or return coordinates. onCreate
 * hands the saved state to the MapView, then initMap reads the extras, configures the map, builds
 * the views and calls handleIntent, which chooses what to draw from the MapExtraObject type stored
 * in mapType. Marker taps swap the tapped marker's icon for a highlighted one and slide in a
 * bottom info panel; the previously tapped marker is restored through clickedMarker and its index
 * in the markers list. Location fixes arrive through activate and onLocationChanged, and the first
 * fix fills the distance line and moves the camera. Menu actions and long presses either start
 * other screens or return coordinates to the caller through setResult.
 */
package cn.com.solvidex.frame.impl.module.map;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.MenuModuleEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.extra.ResTypesExtra;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.impl.module.addresource.AddResExtra;
import cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity;
import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.impl.module.site.SiteDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CoordinateConverter;
import unnamed.CommonUtils;

/**
 * Serves as its own listener for clicks, map taps, long presses, marker taps, location updates and
 * info windows, and also installs itself as the process-wide uncaught exception handler while it
 * exists.
 */
public class MapActivity  extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LocationSource, AMap.OnMapClickListener,  AMapLocationListener, AMap.OnMapLongClickListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, Thread.UncaughtExceptionHandler {

    /**
     * Created from the layout in onCreate; every lifecycle callback below forwards to it, and aMap
     * is obtained from it.
     */
    public MapView mapView;
    public AMap aMap;
    /**
     * Log tag built from the runtime class name, so a subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();
    public UiSettings uiSettings;
    public OnLocationChangedListener locationListener;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * Launch options read in initExtras and replaced by onNewIntent; its type decides mapType, and
     * its latitude and longitude, when both are above zero, become the initial camera target.
     */
    public MapExtraObject extraObject = null;
    public ViewGroup backButton = null;
    public ViewGroup menuButton = null;

    /**
     * Dispatches by comparing the clicked view with the four button fields set in initViews and
     * bindClickListeners; a view matching none of them is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(menuButton)) {
            showMenuDialog();
        } else if (v.equals(detailButton)) {
            // 打开详情
            if (selectedMarker != null && selectedMarker.getObject() != null) {
                MapMarkObject selectedObj = (MapMarkObject) selectedMarker.getObject();
                openDeviceDetail(selectedObj);
            }
        } else if (v.equals(navigateButton)) {
            // 导航
            openNavigation();
        }
    }

    /**
     * Ten numbered marker icons used by position: marker index 0 gets map_marker_1 and index 9
     * gets map_marker_10; getMarkerIcon and restoreClickedMarker fall back to map_marker_clicked
     * from index 10 on.
     */
    public int[] markerIconResIds = {R.mipmap.map_marker_1, R.mipmap.map_marker_2, R.mipmap.map_marker_3, R.mipmap.map_marker_4, R.mipmap.map_marker_5, R.mipmap.map_marker_6,
            R.mipmap.map_marker_7, R.mipmap.map_marker_8, R.mipmap.map_marker_9, R.mipmap.map_marker_10};
    /**
     * Four text lines for the fault info area: slots 0, 2 and 3 are filled from MapStringObject in
     * initExtras, and slot 1 holds the distance text written by updateDistance.
     */
    public String[] infoTexts = new String[4];
    public int activateCount = 0;
    /**
     * Drawable used for labeled markers in TYPE_LABELED_MARKERS mode; 0 means none was chosen, in
     * which case plain text labels are drawn and the marker click code skips setting the image.
     */
    public int markerIconRes = 0;
    public Marker referenceMarker = null;// 基准点
    /**
     * Last MapStringObject read from an intent; it supplies the fault point that updateDistance
     * measures from.
     */
    public MapStringObject stringExtra;
    /**
     * Lines currently drawn by drawPolylines, kept so the next call can remove them from the map;
     * null until the first intent that carries polylines.
     */
    public ArrayList<Polyline> polylines = null;
    /**
     * Newest successful fix from onLocationChanged; menu actions fall back to it when no reference
     * point was set.
     */
    public AMapLocation currentLocation = null;
    /**
     * Markers added for intent data or a typed coordinate, in the order they were added; a
     * marker's position in this list is the index used to pick its numbered icon.
     */
    public ArrayList<Marker> markers = null;
    public ViewGroup bottomContainer = null;
    public ViewGroup infoPanel = null;
    public TextView titleView = null;
    public TextView subtitleView = null;
    public ViewGroup faultInfoLayout = null;
    /**
     * The four TextViews in faultInfoLayout, in the same order as infoTexts.
     */
    public ArrayList<TextView> infoViews = null;
    public TextView detailButton = null;
    public ViewGroup navigateButton = null;
    /**
     * Objects from the last MapMarkObject extra; set to null before each redraw so it never keeps
     * data from an earlier intent.
     */
    public ArrayList<MapMarkObject> markObjects = null;
    /**
     * Marker whose details are in the info panel; the detail and navigate buttons read its
     * attached MapMarkObject.
     */
    public Marker selectedMarker = null;
    /**
     * Marker that currently wears the highlighted icon and must be restored before another marker
     * is highlighted; null when none is highlighted.
     */
    public Marker clickedMarker = null;
    /**
     * Copied from extraObject.type in handleIntent and read by every click and drawing path to
     * choose icons and behavior.
     */
    public int mapType = MapExtraObject.TYPE_DEFAULT;
    /**
     * Cleared by the first successful fix so the distance update and camera move in
     * onLocationChanged happen once per activity instance.
     */
    public boolean firstLocation = true;
    public MyContexts myContexts = null;
    /**
     * Handler that was the default before onCreate; exceptions are passed on to it and onDestroy
     * puts it back.
     */
    private Thread.UncaughtExceptionHandler previousHandler = null;

    /**
     * Moves the camera to the passed-in coordinate first, then draws according to mapType. Marker
     * modes clear old markers before drawing, and route and fault modes draw markers and then
     * lines. Types not listed here, such as TYPE_ADD_RESOURCE, draw nothing and only change how
     * taps behave. Nothing happens when extraObject is null.
     */
    public final void handleIntent(Intent intent) {
        // initToast returns null unless both extra coordinates are positive, so a launch without a
        // position keeps the camera where initViews put it.
        if (initToast()!=null){
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(initToast()) .zoom(16).build()));
        }
        if (extraObject != null) {
            mapType = extraObject.type;
            // Both relocate types draw their markers the same way as TYPE_MARKERS; they only
            // differ in what onMapLongClick does.
            if (mapType == MapExtraObject.TYPE_MARKERS || mapType == MapExtraObject.TYPE_SITE_RELOCATE || mapType == MapExtraObject.TYPE_ROOM_RELOCATE) {
                drawMarkersFromIntent(intent);
            } else if (mapType == MapExtraObject.TYPE_POLYLINE) {
                drawPolylines(intent);
            } else if (mapType == MapExtraObject.TYPE_ROUTE) {
                drawMarkersFromIntent(intent);
                drawPolylines(intent);
            } else if (mapType == MapExtraObject.TYPE_FAULT) {
                drawMarkersFromIntent(intent);
                drawPolylines(intent);
            } else if (mapType == MapExtraObject.TYPE_LABELED_MARKERS) {
                drawMarkObjects(intent);
            }
        }
    }

    /**
     * Converts the extra coordinate with the coordinate system from myContexts, so myContexts must
     * be set first, which initExtras does. A latitude or longitude of 0 or below yields null.
     */
    public final LatLng initToast() {
        if (extraObject != null && extraObject.latitude>0 && extraObject.longitude>0 ){
       return     CoordinateConverter.toWgs84ForName(extraObject.latitude,extraObject.longitude,myContexts.getCoordSystem());
        }
        return null;
    }

    // 当前定位点，仅在中国范围内有效
    public LatLng getMyLocationLatLng() {
        // Before the first fix, or when the fix lies outside the box, null is returned;
        // openNavigation computes it as the start point.
        if (currentLocation != null) {
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();
            // Box check in degrees: a fix at latitude 30.27, longitude 120.15 passes, while one at
            // 0, 0 or at latitude 60 fails.
            if (latitude > 3.51 && latitude < 53.33 && longitude > 73.33 && longitude < 135.05) {
                return new LatLng(latitude, longitude);
            }
        }
        return null;
    }

    /**
     * Provides the navigation target: it reads the selected marker's attached object, converts it
     * with toGcj02, which takes longitude first, and returns null when the marker has no object or
     * isInChina rejects the result.
     */
    public LatLng getSelectedMarkerLatLng() {
        if (selectedMarker != null && selectedMarker.getObject() != null) {
            MapMarkObject selectedObj = (MapMarkObject) selectedMarker.getObject();
            LatLng latLng = CoordinateConverter.toGcj02(selectedObj.getLongitude(), selectedObj.getLatitude());
            if (CoordinateConverter.isInChina(latLng.longitude, latLng.latitude)) {
                return new LatLng(latLng.latitude, latLng.longitude);
            }
        }
        return null;
    }

    /**
     * Builds a six-entry option list whose positions match the switch cases below: nearby query,
     * entity query, get coordinates, locate by coordinates, resource input and resource display.
     * Adding or reordering items means changing the case numbers too.
     */
    public final void showMenuDialog() {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = true;
        alertOptions.items = new LinkedList<>();
        alertOptions.items.add("周边查询");
        alertOptions.items.add("实体查询");
        alertOptions.items.add("获取经纬度");
        alertOptions.items.add("经纬度定位");
        alertOptions.items.add("资源录入");
        alertOptions.items.add("资源展示");
        // The adapter reads the same list as items, so the position passed to onItemSelected
        // indexes into it.
        alertOptions.adapter = new ArrayAdapter<>(this, R.layout.single_text_item, R.id.txt_single, alertOptions.items);
        DialogFactoryUtil.showOptionsDialog(MapActivity.this, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        // 周边查询
                        logMenuUsage(FirstMenuEnum.MAP, SecondMenuEnum.ZB_QUERY);
                        // Search center: the reference point when the user set one with a long
                        // press, otherwise the latest fix.
                        double lon = 0, lat = 0;
                        if (referenceMarker != null) {
                            lon = referenceMarker.getPosition().longitude;
                            lat = referenceMarker.getPosition().latitude;
                        } else {
                            if (currentLocation != null) {
                                lon = currentLocation.getLatitude();
                                lon = currentLocation.getLongitude();
                                lat = currentLocation.getLatitude();
                            }
                        }

                        // With no reference point and no fix both values stay 0, so the menu item
                        // closes without opening anything.
                        if (lon != 0 && lat != 0) {
                            MapExtraObject mapExtra = new MapExtraObject();
                            mapExtra.latitude = lat;
                            mapExtra.longitude = lon;
                            Intent intent = new Intent(MapActivity.this, AroundSearchActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("MapExtraObject", mapExtra);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case 1:
                        // 实体查询
                        logMenuUsage(FirstMenuEnum.MAP, SecondMenuEnum.ENTITY_QUERY);
                        Intent intent_eq = new Intent(MapActivity.this, EntityQueryActivity.class);
                        startActivity(intent_eq);
                        break;
                    case 2:
                        // 获取经纬度
                        coordPickMode = true;
                        showToast("点击地图弹出经纬度信息");
                        break;
                    case 3:
                        showCoordinateLocateDialog();
                        break;
                    case 4:
                        // 资源录入
                        openResourceInput();
                        break;
                    case 5:
                        // 资源展示
                        double lon_cell = 0, lat_cell = 0;
                        // Uses the same reference-point-then-fix choice as case 0, but opens
                        // LocateResourceActivity.
                        if (referenceMarker != null) {
                            lon_cell = referenceMarker.getPosition().longitude;
                            lat_cell = referenceMarker.getPosition().latitude;
                        } else {
                            if (currentLocation != null) {
                                lon_cell = currentLocation.getLatitude();
                                lon_cell = currentLocation.getLongitude();
                                lat_cell = currentLocation.getLatitude();
                            }
                        }

                        // A 0 in either coordinate skips the launch, as in case 0.
                        if (lon_cell != 0 && lat_cell != 0) {
                            MapExtraObject mapExtra_cell = new MapExtraObject();
                            mapExtra_cell.latitude = lat_cell;
                            mapExtra_cell.longitude = lon_cell;
                            Intent intent_display = new Intent(MapActivity.this, LocateResourceActivity.class);
                            intent_display.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent_display.putExtra("MapExtraObject", mapExtra_cell);
                            startActivity(intent_display);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Call order matters: initExtras sets myContexts, markers and infoTexts, which initViews and
     * handleIntent read; initViews assigns the four buttons that bindClickListeners wires. The map
     * is fetched only once, so a later call reuses aMap and uiSettings.
     */
    public final void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
        }
        initExtras();
        setupMap(aMap, uiSettings);
        initViews();
        bindClickListeners();
    }

    /**
     * Reads both serializable extras from the launching intent. A missing extra leaves the field
     * as it was, so infoTexts keeps nulls and extraObject stays null.
     */
    public final void initExtras() {
        myContexts = getContexts();
        markers = new ArrayList<>();
        Intent intent = getIntent();
        if ((intent.getSerializableExtra("MapExtraObject")) != null) {
            extraObject = (MapExtraObject) intent.getSerializableExtra("MapExtraObject");
        }
        if ((intent.getSerializableExtra("MapStringObject")) != null) {
            stringExtra = (MapStringObject) intent.getSerializableExtra("MapStringObject");
            // Slot 1 is skipped here because it is reserved for the distance text set on the first
            // location fix.
            infoTexts[0] = stringExtra.glan;
            infoTexts[2] = stringExtra.fronDev;
            infoTexts[3] = stringExtra.latterDev;
        }
    }

    /**
     * Must run after initViews; before that all four fields are null.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
    }


    /**
     * Builds the title bar, the bottom info panel and the four-line fault text area, then places
     * the camera and draws the intent data. The info panel is inflated from its own layout and
     * added to bottomContainer, which showInfoPanel slides in and out.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void initViews() {
        ViewGroup topBar = (ViewGroup) findViewById(R.id.top_bar_map_layout);
        ((TextView) topBar.findViewById(R.id.name)).setText("地图");
        backButton = (ViewGroup) topBar.findViewById(R.id.backButton);
        menuButton = (ViewGroup) topBar.findViewById(R.id.menuButton);

        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);

        // Inflated without a parent and attached below, so its buttons exist before
        // bindClickListeners runs.
        infoPanel = (ViewGroup) View.inflate(this, R.layout.view_marker, null);
        titleView = (TextView) infoPanel.findViewById(R.id.title_txt);
        subtitleView = (TextView) infoPanel.findViewById(R.id.sub_title_txt);
        detailButton = (TextView) infoPanel.findViewById(R.id.get_detail_title_txt);
        navigateButton = (ViewGroup) infoPanel.findViewById(R.id.navigate_title_txt);

        bottomContainer.addView(infoPanel);

        faultInfoLayout= (ViewGroup) findViewById(R.id.fault_info_layout);
        // Lines start with infoTexts as read by initExtras; entries that are still null show as
        // empty text until updateDistance writes slot 1.
        infoViews = new ArrayList<>(4);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < 4; i++) {
            TextView infoView = new TextView(this);
            infoView.setLayoutParams(infoParams);
            infoView.setGravity(Gravity.CENTER);
            infoView.setText(infoTexts[i]);
            infoViews.add(infoView);
            faultInfoLayout.addView(infoView);
        }
        infoViews.get(2).setTextColor(getResources().getColor(R.color.rose_red));// 前设备信息显示为红色

        // 没有传入坐标时，移动到默认位置
        if (initToast()==null){
            // Fallback camera target: the longitude and latitude stored in the app component,
            // converted with toGcj02.
            LatLng latLng = CoordinateConverter.toGcj02(getAppComponent().getLongitude(), getAppComponent().getLatitude());
            // If the converted point fails isInChina, for example when both stored values are 0,
            // the camera goes to Constant.HANGZHOU.
            if (CoordinateConverter.isInChina(latLng.longitude, latLng.latitude)) {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).build()));
            }else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(Constant.HANGZHOU).build()));
            }
        }
        // Called last because drawing paths call showInfoPanel and restoreClickedMarker, which
        // need the views created above.
        handleIntent(getIntent());
    }

    /**
     * Removes every marker from the map and empties the list so the next markers start again at
     * index 0 for their numbered icons.
     */
    public void clearMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Reset so a later draw does not reuse the drawable chosen for an earlier set of labeled
        // markers.
        markerIconRes = 0;
    }

    /**
     * Turns on scale and zoom controls, gestures and the location layer, makes this activity the
     * location source, and registers it for map and marker taps and info windows. Nothing is set
     * when either argument is null.
     */
    public void setupMap(AMap mapObject, UiSettings mapUiSettings) {
        if (mapObject != null && mapUiSettings != null) {
            mapUiSettings.setScaleControlsEnabled(true);
            mapUiSettings.setZoomControlsEnabled(true);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Location type 6 passed as a raw number to MyLocationStyle.
            myLocationStyle.myLocationType(6);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_current_position));//设置我的位置标志资源
            myLocationStyle.strokeColor(ColorConstant.DIVIDER); //精度圆圈的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(80, 92, 173, 255));//设置精度圆圈的填充颜色资源
            myLocationStyle.strokeWidth(1.0f);//设置圆形的边框粗细
            mapObject.setMyLocationStyle(myLocationStyle);
            // Makes the map call activate and deactivate on this activity to start and stop
            // location updates.
            mapObject.setLocationSource(this);
            mapUiSettings.setMyLocationButtonEnabled(true);  // 设置默认定位按钮是否显示
            mapObject.setMyLocationEnabled(true);  // 设置为true表示显示定位层并可触发定位，默认是false
            mapUiSettings.setScrollGesturesEnabled(true);
            mapUiSettings.setZoomGesturesEnabled(true);

            mapObject.setOnMapLongClickListener(this);
            mapObject.setOnMapClickListener(this);
            mapObject.setOnMarkerClickListener(this);
            mapObject.setOnInfoWindowClickListener(this);
            mapObject.setInfoWindowAdapter(this);

        }
    }

    /**
     * Creates the location client only when none exists, so repeated activation keeps a single
     * client; the listener is replaced each time. Fixes come back through onLocationChanged on
     * this activity.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        Log.i(tag, "activate ");
        activateCount++;
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);// 设置定位监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationClient.setLocationOption(locationOption);// 设置定位参数
            locationClient.startLocation();// 启动定位
        }
    }

    /**
     * Stops and destroys the client and clears both references, so the next activate builds a new
     * client. onPause calls this as well.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Reads MapStringObject from the launching intent, not from an intent passed to onNewIntent.
     * The straight-line distance from the converted fault point to the fix is cut to whole metres,
     * so 1234.7 m shows as 1234, and it is written to slot 1 and its view.
     */
    public final void updateDistance(AMapLocation part) {
        Intent intent = getIntent();
        if (intent != null && (intent.getSerializableExtra("MapStringObject")) != null) {
            stringExtra = (MapStringObject) intent.getSerializableExtra("MapStringObject");
            LatLng failPoint = CoordinateConverter.toWgs84ForName(stringExtra.latitude, stringExtra.longitude, myContexts.getCoordSystem());
            LatLng currentPoint = new LatLng(part.getLatitude(), part.getLongitude());
            int betweenValue = (int) AMapUtils.calculateLineDistance(failPoint, currentPoint);//计算两个点之间直线距离
            infoTexts[1] = "当前距离故障点直线距离：" + betweenValue + "米";
            infoViews.get(1).setText(infoTexts[1]);
        }
    }

    /**
     * Only fixes with error code 0 are used; others are dropped without changing currentLocation.
     * The first good fix fills the distance line and either centers on the passed-in point at zoom
     * 16 or keeps the current center and only zooms to 16.
     */
    @Override
    public void onLocationChanged(AMapLocation part) {
        Log.i(tag, "onLocationChanged ");
        if (part != null && part.getErrorCode() == 0) {
            currentLocation = part;
            // Fixes are passed on to the map's location layer whenever a listener is set. They are
            // also stored in currentLocation and used for the first-fix camera move.
            if (locationListener != null) {
                locationListener.onLocationChanged(part);
            }

            // 第一次定位时更新故障点距离并移动地图
            if (firstLocation) {
                firstLocation = false;
                updateDistance(part);
                // Same positive-coordinate test as initToast, so the target it returns is not null
                // here.
                if (extraObject != null && extraObject.latitude > 0 && extraObject.longitude > 0) {
                    LatLng resultWp84 = CoordinateConverter.toWgs84ForName(extraObject.latitude, extraObject.longitude, myContexts.getCoordSystem());
                    if (resultWp84 != null) {
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(initToast()).zoom(16).build()));
                    }
                    // Returns so that the zoom-only step below does not run after the camera has
                    // been centered.
                    return;
                }
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            }
        }
    }

    /**
     * setContentView must come before findViewById, and mapView.onCreate must receive the saved
     * state before initMap asks the view for its map.
     */
    @Override
    public void onCreate(Bundle statesBundle) {
        super.onCreate(statesBundle);
        setContentView(R.layout.activity_map);
        // This replaces the default handler for every thread in the process, not just for this
        // screen. Uncaught exceptions are logged here and then passed to the previous handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        Log.d(tag, CommonUtils.currentCodeLocation() + " onCreate ");

        mapView = (MapView) findViewById(R.id.map_base);
        mapView.onCreate(statesBundle);
        initMap();
    }

    /**
     * The MapView lifecycle calls here and in onPause, onDestroy and onSaveInstanceState must be
     * forwarded so the map can restore and release its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location while the screen is paused.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The previous handler is put back only if this activity is still the default, so a
        // handler installed later by other code is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }



    /**
     * A tap on empty map always hides the panel and restores the highlighted marker.
     * Coordinate-pick mode is checked before add-resource mode, so while picking, a tap only shows
     * the coordinate and returns nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        showInfoPanel(false);
        if (clickedMarker != null) {
            restoreClickedMarker();
        }
        if (coordPickMode) {
            // The tapped point is converted with toWgs84, which takes longitude first, before
            // display; the returned result below is converted the same way.
            LatLng wgs84Loc = CoordinateConverter.toWgs84(latLng.longitude, latLng.latitude);
            DialogFactoryUtil.showLocationDialog(this, wgs84Loc.longitude, wgs84Loc.latitude, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    coordPickMode = false;
                    showToast("点击地图不再弹出经纬度信息！");
                }
            });
        }else if (extraObject != null && extraObject.type ==MapExtraObject.TYPE_ADD_RESOURCE){
            // 添加资源时回传坐标
            LatLng wgs84Loc = CoordinateConverter.toWgs84(latLng.longitude, latLng.latitude);
            // In add-resource mode a single tap returns the converted point to the caller in an
            // AddResExtra and closes the screen.
            Intent intent= new Intent();
            AddResExtra extra=new AddResExtra();
            extra.lon = wgs84Loc.longitude;
            extra.lat = wgs84Loc.latitude;
            intent.putExtra("AddResExtra",extra);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    /**
     * Set by the "get coordinates" menu item and cleared only by the negative button of the
     * coordinate dialog.
     */
    public boolean coordPickMode = false;

    /**
     * Both adapter methods return null; onMarkerClick returns true, so marker taps are handled
     * there instead of through an info window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * A long press acts by mapType: the two relocate modes and add-resource mode return the
     * converted point to the caller after confirmation, and every other mode offers to set the
     * reference point used by the menu.
     */
    @Override
    public void onMapLongClick(final LatLng latLng) {
        Log.d(tag, " latitude " + latLng.latitude + " longitude " + latLng.longitude);
        if (mapType == MapExtraObject.TYPE_SITE_RELOCATE) {
            // On confirm, the converted point is returned as a MapExtraObject result and the
            // screen closes.
            DialogFactoryUtil.showTitleMessageDialog(this, "温馨提示", "是否需要把坐标信息重定位到这个位置", new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(MapActivity.this, SiteDisplayActivity.class);
                    MapExtraObject object = new MapExtraObject();
                    LatLng wgs84Loc = CoordinateConverter.toWgs84(latLng.longitude, latLng.latitude);
                    object.latitude = wgs84Loc.latitude;
                    object.longitude = wgs84Loc.longitude;
                    intent.putExtra("MapExtraObject", object);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        } else if (mapType == MapExtraObject.TYPE_ROOM_RELOCATE) {
            showRelocateRoomDialog(latLng);
        } else if (mapType == MapExtraObject.TYPE_ADD_RESOURCE){
            DialogFactoryUtil.showTitleMessageDialog(this, "温馨提示", "是否在此位置新建录入的对象？", new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    LatLng wgs84Loc = CoordinateConverter.toWgs84(latLng.longitude, latLng.latitude);
                    Intent intent= new Intent();
                    AddResExtra extra=new AddResExtra();
                    extra.lon = wgs84Loc.longitude;
                    extra.lat = wgs84Loc.latitude;
                    intent.putExtra("AddResExtra",extra);
                    setResult(RESULT_OK,intent);
                    finish();

                }

                @Override
                public void onNegativeClick() {

                }
            });
        }else {
            // Only one reference marker ever exists: it is created on first use with default
            // marker hue 120.0f and moved and made visible on later confirms. It has no attached
            // object, so tapping it hides the info panel.
            DialogFactoryUtil.showTitleMessageDialog(this, "温馨提示", "是否以当前点为基准点?", new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    if (referenceMarker == null) {
                        referenceMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.defaultMarker(120.0f)));
                    } else {
                        referenceMarker.setPosition(latLng);// 更改基准点位置
                        if(!referenceMarker.isVisible()){
                            referenceMarker.setVisible(true);
                        }
                    }
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /**
     * Markers with an attached MapMarkObject are highlighted and shown in the panel; any other
     * marker hides the panel and restores the highlight. Returning true in every case marks the
     * tap as handled, so the map's own marker tap handling does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() != null) {
            showInfoPanel(true);
            try {
                MapMarkObject info = (MapMarkObject) marker.getObject();
                // Before the new marker is highlighted, the previous one is restored; in fault
                // mode this uses updateMarkerIcon, because restoreClickedMarker does nothing for
                // that mode.
                if (clickedMarker == null) {
                    clickedMarker = marker;// 上次点击的marker
                } else {
                    if (mapType == MapExtraObject.TYPE_FAULT) {
                        updateMarkerIcon(((MapMarkObject) clickedMarker.getObject()));
                        clickedMarker = marker;
                    } else {
                        restoreClickedMarker();
                        clickedMarker = marker;
                    }
                }

                // Set before the icon change because the detail and navigate buttons read this
                // marker.
                selectedMarker = marker;
                if (mapType == MapExtraObject.TYPE_ROUTE) {
                    selectedMarker.setIcon(BitmapDescriptorFactory.
                            fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_core_gensor_single_clicked
                            )));
                } else if (mapType == MapExtraObject.TYPE_LABELED_MARKERS) {
                    // Labeled mode redraws the marker from the clicked layout with the shared
                    // markerIconRes image, the marker title and the clicked circle background;
                    // restoreClickedMarker redraws it with the normal background.
                    View view = View.inflate(this, R.layout.view_marker_site_integration_clicked_item, null);
                    TextView textView= (TextView) view.findViewById(R.id.toast_msg);
                    ImageView imageView= (ImageView) view.findViewById(R.id.toast_img);
                    if (markerIconRes != 0) {
                        imageView.setBackgroundResource(markerIconRes);
                    }
                    textView.setText(selectedMarker.getTitle());
                    textView.setBackgroundResource(R.drawable.initial_site_clicked_circle);
                    BitmapDescriptor h=  BitmapDescriptorFactory.fromView(view);
                    selectedMarker.setIcon(h);
                } else {
                    selectedMarker.setIcon(BitmapDescriptorFactory.
                            fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_marker_more)));

                }
                // Any exception while restyling or filling the panel is caught and ignored, and
                // the method still returns true.
                showMarkInfo(info);
            } catch (Exception ignored) {
            }
        } else {
            showInfoPanel(false);
            if (clickedMarker != null) {
                restoreClickedMarker();
            }
        }

        return true;
    }

    // 把上次点击的marker恢复为未选中的图标
    public final void restoreClickedMarker() {
        // Fault mode is skipped entirely and clickedMarker stays set; there onMarkerClick uses
        // updateMarkerIcon instead. In other modes the unselected icon is chosen by mode, and
        // clickedMarker is cleared at the end.
        if (mapType != MapExtraObject.TYPE_FAULT) {
            int index = indexOfMarker(clickedMarker);
            // Route mode resets selectedMarker, which still refers to the previously chosen marker
            // because onMarkerClick assigns selectedMarker only after this call.
            if (mapType == MapExtraObject.TYPE_ROUTE) {
                selectedMarker.setIcon(BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_core_gensor_single
                        )));
            } else if (mapType == MapExtraObject.TYPE_LABELED_MARKERS) {
                View view = View.inflate(this, R.layout.view_marker_site_integration_clicked_item, null);
                TextView textView= (TextView) view.findViewById(R.id.toast_msg);
                ImageView imageView= (ImageView) view.findViewById(R.id.toast_img);
                if (markerIconRes != 0) {
                    imageView.setBackgroundResource(markerIconRes);
                }
                textView.setText(clickedMarker.getTitle());
                textView.setBackgroundResource(R.drawable.initial_site_back_circle);
                BitmapDescriptor h=BitmapDescriptorFactory.fromView(view);
                clickedMarker.setIcon(h);
            } else {
                // A marker not in the list, index -1, keeps its icon; index 4 gets map_marker_5,
                // and index 10 or above gets map_marker_clicked.
                if (index > -1) {
                    if (index < 10) {
                        clickedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), markerIconResIds[index])));
                    } else {
                        clickedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_marker_clicked)));
                    }
                }
            }
            clickedMarker = null;
        }
    }

    /**
     * Restores a marker's normal icon in fault mode. A null state picks the icon by list position
     * through getMarkerIcon, and the known state strings pick the same drawables as
     * buildMarkerOptions, so both must change together. Any other state leaves the icon as it is.
     */
    public final void updateMarkerIcon(MapMarkObject info) {
        if (info.getState() == null) {
            int index = indexOfMarker(clickedMarker);
            if (index > -1) {
                clickedMarker.setIcon(getMarkerIcon(index));
            }
        } else if (info.getState().equals("front/latter") || info.getState().equals("gz")) {
            BitmapDescriptor h = BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_core_gensor));
            clickedMarker.setIcon(h);
        } else if (info.getState().equals("front")) {
            BitmapDescriptor h = BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_core_fr));
            clickedMarker.setIcon(h);
        } else if (info.getState().equals("latter")) {
            BitmapDescriptor h = BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_core_latter));
            clickedMarker.setIcon(h);
        } else if (info.getState().equals("qssb")) {
            BitmapDescriptor h = BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_qssb));
            clickedMarker.setIcon(h);
        } else if (info.getState().equals("qtsb")) {
            BitmapDescriptor h = BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_qtsb));
            clickedMarker.setIcon(h);
        }
    }

    /**
     * Asks for a coordinate, converts it with the context's coordinate system and shows it as the
     * only marker.
     */
    public final void showCoordinateLocateDialog() {
        DialogFactoryUtil.showLocationInputDialog(this, new DialogFactoryUtil.LocationConfirmListener() {
            @Override
            public void onConfirm(double latitude, double longitude) {
                LatLng latLng = CoordinateConverter.toWgs84ForName(latitude, longitude, myContexts.getCoordSystem());
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_qtsb));
                // Clears all markers, including any drawn from the intent, before adding the new
                // one.
                clearMarkers();
                // The marker has no attached object, so tapping it hides the info panel instead of
                // showing details.
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(descriptor));
                markers.add(marker);
                // Keeps the current zoom and sets tilt and bearing to 0 while centering on the
                // point.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                        aMap.getCameraPosition().zoom, 0.0f, 0.0f));
                aMap.moveCamera(update);
            }
        });
    }

    /**
     * Needs the resource input menu permission from the contexts. Without it, a dialog tells the
     * user to ask an administrator for the role; with it, the reference point or else the latest
     * fix is passed to ResTypesMenuActivity.
     */
    public final void openResourceInput() {
        if (getContexts().hasMenu(MenuModuleEnum.RES_INPUT.getName())) {
            double lon = 0, lat = 0;
            if (referenceMarker != null) {
                lon = referenceMarker.getPosition().longitude;
                lat = referenceMarker.getPosition().latitude;
            } else {
                if (currentLocation != null) {
                    lon = currentLocation.getLatitude();
                    lon = currentLocation.getLongitude();
                    lat = currentLocation.getLatitude();
                }
            }
            // Without a reference point or a fix both values stay 0 and nothing opens.
            if (lon != 0 && lat != 0) {
                ResTypesExtra extra = new ResTypesExtra(MenuTypeEnum.map_res_input);
                extra.lon = lon;
                extra.lat = lat;
                ResTypesMenuActivity.launch(this, extra);
            }
        } else {
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = false;
            alertOptions.cancelable = true;
            alertOptions.message = "温馨提示：您当前没有“资源录入”的角色，不能进行资源录入操作，需您需要开通此权限，请联系您的上级管理员到电脑上：掌上综资-》掌上综资用户管理-》角色分配 中给您勾选“资源录入”的角色！";
            DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
        }
    }

    /**
     * Offers only the map apps whose package directory exists, so item 0 can be either app, which
     * is why the choice checks the label text. A missing target gives a toast after the user
     * picks. Any exception is printed and swallowed.
     */
    public final void openNavigation() {
        try {
            // With neither package present, a notice dialog is stored in progressDialog and no
            // list is shown.
            if (!isPackageInstalled("com.baidu.BaiduMap") && !isPackageInstalled("com.autonavi.minimap")) {
                DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                alertOptions.message = "没有查询到第三方地图，请使用其他方式进行导航！";
                progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            } else {
                final LatLng startPoint = getMyLocationLatLng();
                final LatLng endPoint = getSelectedMarkerLatLng();
                final DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                alertOptions.cancelOnTouchOutside = true;
                // Built in a fixed order, so when both apps are present item 0 is the first one
                // and item 1 is the second.
                alertOptions.items = new LinkedList<>();
                if (isPackageInstalled("com.baidu.BaiduMap")) {
                    alertOptions.items.add("百度地图");
                }
                if (isPackageInstalled("com.autonavi.minimap")) {
                    alertOptions.items.add("高德地图");
                }
                alertOptions.adapter = new ArrayAdapter<>(this, R.layout.single_text_item, R.id.txt_single, alertOptions.items);
                DialogFactoryUtil.showOptionsDialog(this, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int which) {
                        // The endpoint is null when no marker with an object is selected or the
                        // converted point fails isInChina. A non-null endpoint means
                        // selectedMarker is set, so getTitle below has a marker to read.
                        if (endPoint == null) {
                            showToast("目标位置无效，无法导航");
                            return;
                        }
                        if (which == 0) {
                            // Compares the first item's label because with only one app installed
                            // that app sits at position 0.
                            if ("百度地图".equals(alertOptions.items.get(0))) {
                                CoordinateConverter.openBaiduNavigation(MapActivity.this, endPoint.latitude, endPoint.longitude, selectedMarker.getTitle());
                            } else {
                                CoordinateConverter.openAmapNavigation(MapActivity.this, endPoint.latitude, endPoint.longitude, selectedMarker.getTitle());
                            }
                        } else if (which == 1) {
                            CoordinateConverter.openAmapNavigation(MapActivity.this, endPoint.latitude, endPoint.longitude, selectedMarker.getTitle());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Route mode uses one single icon for every marker; other modes use the numbered icon for
     * positions 0 to 9 and map_marker_clicked from 10 on, so a position of 12 gets the clicked
     * icon.
     */
    public BitmapDescriptor getMarkerIcon(int position){
        if (mapType == MapExtraObject.TYPE_ROUTE) {
            return BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_core_gensor_single));
        } else {
            if (position < 10) {
                return BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(getResources(), markerIconResIds[position]));
            } else {
                return BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_marker_clicked));
            }
        }

    }

    /**
     * Runs when an existing instance is brought forward, for example by launches with
     * FLAG_ACTIVITY_REORDER_TO_FRONT. A new MapExtraObject replaces the old one; without it the
     * old extraObject and type are reused with the new intent's drawing data.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(tag, CommonUtils.currentCodeLocation() + " onNewIntent ");
        if ((intent.getSerializableExtra("MapExtraObject")) != null) {
            extraObject = (MapExtraObject) intent.getSerializableExtra("MapExtraObject");
        }
        handleIntent(intent);
    }

    /**
     * Treats a package as installed when its directory under /data/data exists.
     */
    @SuppressLint("SdCardPath")
    public final boolean isPackageInstalled(String packagename) {
        File file = new File("/data/data/" + packagename);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes all previously drawn lines from the map, then draws the MapPolyLineObject list from
     * the intent. Route and fault modes draw one two-point segment per object from its start to
     * its end coordinate; other modes join all start points into one line. Three objects therefore
     * give three segments in route mode, or one line with three vertices otherwise.
     */
    public final void drawPolylines(Intent intent) {

        if (polylines != null && polylines.size() > 0) {
            for (int i = 0, objSize = polylines.size(); i < objSize; i++) {
                polylines.get(i).remove();
            }
        }

        // Without this extra the old lines are removed and nothing new is drawn.
        if (intent.getSerializableExtra("MapPolyLineObject") != null) {
            List<MapPolyLineObject> polyLineObjList = (ArrayList<MapPolyLineObject>) intent.getSerializableExtra("MapPolyLineObject");
            if (polyLineObjList != null && polyLineObjList.size() > 0) {
                if (polylines == null) {
                    polylines = new ArrayList<>();
                }
                Polyline revolving;
                int size = polyLineObjList.size();
                Log.d(tag, CommonUtils.currentCodeLocation() + " latLonList.size " + size);
                if (mapType == MapExtraObject.TYPE_ROUTE || mapType == MapExtraObject.TYPE_FAULT) {
                    // 每段单独绘制
                    for (int i = 0; i < size; i++) {
                        // Each end of the segment is converted with the context's coordinate
                        // system before drawing.
                        MapPolyLineObject coordinates = polyLineObjList.get(i);
                        LatLng result_84 = CoordinateConverter.toWgs84ForName(coordinates.latitude, coordinates.longitude, myContexts.getCoordSystem());
                        LatLng resultResult_84 = CoordinateConverter.toWgs84ForName(coordinates.endLatitude, coordinates.endLongitude, myContexts.getCoordSystem());

                        PolylineOptions options = new PolylineOptions();
                        options.color(getResources().getColor(R.color.bright_blue));
                        options.width(2);
                        options.add(result_84, resultResult_84);
                        revolving = aMap.addPolyline(options);
                        polylines.add(revolving);
                    }
                } else {
                    // 所有点连成一条线
                    PolylineOptions options = new PolylineOptions();
                    // This single line is drawn 6 wide, while the separate segments above are 2
                    // wide.
                    options.color(getResources().getColor(R.color.bright_blue));
                    options.width(6);
                    // Only the start coordinates are used here; the end fields are read only by
                    // the segment branch.
                    for (int i = 0; i < size; i++) {
                        MapPolyLineObject coordinates = polyLineObjList.get(i);
                        LatLng result84 = CoordinateConverter.toWgs84ForName(coordinates.latitude, coordinates.longitude, myContexts.getCoordSystem());
                        options.add(result84);
                    }
                    revolving = aMap.addPolyline(options);
                    polylines.add(revolving);
                }
            }
        }
    }

    /**
     * Linear search with equals over markers; returns -1 for null or for a marker not in the list.
     */
    public int indexOfMarker(Marker clickMarker) {
        int result = -1;
        if (clickMarker != null) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).equals(clickMarker)) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Resets the panel and highlight before clearing markers, so restoreClickedMarker still finds
     * the old marker's index. With no MapMarkObject extra the map ends up empty.
     */
    public final void drawMarkersFromIntent(Intent intent) {
        showInfoPanel(false);
        if (clickedMarker != null) {
            restoreClickedMarker();
        }
        clearMarkers();
        markObjects = null;
        if (intent.getSerializableExtra("MapMarkObject") != null) {
            markObjects = (ArrayList<MapMarkObject>) intent.getSerializableExtra("MapMarkObject");
            addMarkers(markObjects);
        }
    }

    public final void showRelocateRoomDialog(final LatLng latLng) {
        DialogFactoryUtil.showTitleMessageDialog(this, "温馨提示", "是否需要把机房坐标重定位到当前位置？", new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(MapActivity.this, RoomDisplayActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                model.type = DevRoomExtraModel.TYPE_RELOCATE;
                LatLng wgs84Loc = CoordinateConverter.toWgs84(latLng.longitude, latLng.latitude);
                model.latitude = wgs84Loc.latitude;
                model.longitude = wgs84Loc.longitude;
                intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Each object becomes one marker whose icon comes from its state, or otherwise from its
     * position i, and the object is attached so that taps and the detail button can read it back.
     */
    public void addMarkers(ArrayList<MapMarkObject> markObjs) {
        if (markObjs != null && markObjs.size() > 0) {
            int objSize = markObjs.size();
            Log.d(tag, CommonUtils.currentCodeLocation() + " MapMarkObject.size " + objSize);
            for (int i = 0; i < objSize; i++) {
                MarkerOptions markerOptions = buildMarkerOptions(markObjs.get(i), i);
                Marker marker = aMap.addMarker(markerOptions);
                MapMarkObject curMapObj = markObjs.get(i);
                Log.d(tag, CommonUtils.currentCodeLocation() + " item " + curMapObj.toString());
                marker.setObject(curMapObj);
                markers.add(marker);
            }
        }
    }

    /**
     * Draws labeled markers: each code is shortened into a label, the icon style is picked from
     * the first object's spec id, and each marker gets its object attached. A failed cast of the
     * extra is printed and leaves the map empty.
     */
    public final void drawMarkObjects(Intent intent) {
        showInfoPanel(false);
        if (clickedMarker != null) {
            restoreClickedMarker();
        }
        clearMarkers();
        markObjects = null;
        if (intent.getSerializableExtra("MapMarkObject") != null) {
            try {
                markObjects = (ArrayList<MapMarkObject>) intent.getSerializableExtra("MapMarkObject");
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            if (markObjects != null && markObjects.size() > 0) {
                MapMarkObject mapMark;
                String label;
                MarkerOptions markerOptions;
                Marker marker;
                // The loop keeps markerIconRes from the first object, so every later marker uses
                // that same style whatever its own spec id is.
                for (int i = 0, markSize = markObjects.size(); i < markSize; i++) {
                    mapMark = markObjects.get(i);
                    // Positions are converted with the context's coordinate system, as in
                    // buildMarkerOptions.
                    LatLng position=CoordinateConverter.toWgs84ForName(mapMark.getLatitude(),mapMark.getLongitude(),myContexts.getCoordSystem());
                    String markerType = mapMark.getSpecId();
                    label = mapMark.getCode();
                    // The spec id and code must be non-null here. For the OBD type the last two
                    // path parts are kept: "A/B/C/D" becomes "C/D", while a code without a slash
                    // stays as it is.
                    if(markerType.equals(DevTypeEnum.OBD.getSpecId()) && !label.isEmpty()) {
                        String[] labels = label.split("/");
                        if (labels.length >= 2) {
                            label = labels[labels.length - 2] + "/" + labels[labels.length - 1];
                        }
                    } else if(!(markerType.equals(DevTypeEnum.SITE.getSpecId())
                            || markerType.equals(DevTypeEnum.ROOM.getSpecId()))) {
                        // Types other than site and room keep only the text after the last slash,
                        // so "A/B/C" becomes "C"; site and room codes are shown whole.
                        if(label.contains("/")) {
                            label = label.substring(label.lastIndexOf("/") + 1);
                        }
                    }
                    // 由第一个对象的类型决定图标
                    if (i == 0) {
                        // Six spec ids select a drawable; any other id sets 0, which switches the
                        // whole batch to plain text labels.
                        switch (markerType) {
                            case "2210200001":
                                markerIconRes = R.drawable.marker_site;
                                break;
                            case "1010100001":
                                markerIconRes = R.drawable.marker_room;
                                break;
                            case "1020200002":
                                markerIconRes = R.drawable.marker_gj;
                                break;
                            case "1020200003":
                                markerIconRes = R.drawable.marker_gf;
                                break;
                            case "1020200004":
                                markerIconRes = R.drawable.marker_gb;
                                break;
                            case "1020300002":
                                markerIconRes = R.drawable.marker_zhx;
                                break;
                            default:
                                markerIconRes = 0;
                                break;
                        }
                    }
                    if (markerIconRes != 0) {
                        View view = View.inflate(this, R.layout.view_marker_site_integration_clicked_item, null);
                        TextView textView= (TextView) view.findViewById(R.id.toast_msg);
                        ImageView imageView= (ImageView) view.findViewById(R.id.toast_img);
                        if (markerIconRes!= 0) {
                            imageView.setBackgroundResource(markerIconRes);
                        }
                        if(!TextUtils.isEmpty(label)){
                            textView.setText(label);
                        }
                            BitmapDescriptor h=BitmapDescriptorFactory.fromView(view);
                        // The marker title is the shortened label; the labeled-mode click code
                        // reads it back to redraw the icon.
                        markerOptions=new MarkerOptions().position(position).icon(h).title(label);
                        marker = aMap.addMarker(markerOptions);
                        marker.setObject(mapMark);
                        markers.add(marker);
                    } else {
                        // Product id "0" makes createLabelIcon take its plain text path with the
                        // normal circle background.
                        markerOptions =new MarkerOptions().position(position).icon(this.createLabelIcon(label, R.drawable.initial_site_back_circle, "0")).title(label);
                        marker = aMap.addMarker(markerOptions);
                        marker.setObject(mapMark);
                        markers.add(marker);
                    }
                }
            }
        }
    }

    /**
     * Fills the panel title with the code and the subtitle with the address; the detail button is
     * made visible in every mode.
     */
    public final void showMarkInfo(MapMarkObject info) {
        titleView.setText(info.getCode());
        subtitleView.setText(info.getAddressDesc());
        // Route mode shows the name in the subtitle instead of the address.
        if (mapType == MapExtraObject.TYPE_ROUTE) {
            subtitleView.setText(info.getName());
            detailButton.setVisibility(View.VISIBLE);
        } else {
            detailButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing makes the container visible and slides the panel up over 800 ms from one panel
     * height below. Hiding slides it down over 600 ms and sets the container to GONE when the
     * animation ends, so the container disappears only after the slide. fillAfter keeps the panel
     * at the end position of each animation.
     */
    public final void showInfoPanel(final boolean isShow) {
        if (isShow) {
            bottomContainer.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(800);
            animation.setFillAfter(true);
            infoPanel.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(600);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomContainer.setVisibility(View.GONE);
                }
            });
            infoPanel.startAnimation(animation);
        }
    }

    /**
     * Product id "0" always gives a white 14 sp text label on labelBg. One of the six listed
     * device types gives the inflated clicked layout with only the label set, and there labelBg is
     * not used. Any other id falls back to the plain label.
     */
    public final BitmapDescriptor createLabelIcon(String label, int labelBg, String productId) {
        String tag = "0";
        if (!productId.equals(tag)) {
            if (productId.equals(DevTypeEnum.SITE.getSpecId()) || productId.equals(DevTypeEnum.ROOM.getSpecId())
                    || productId.equals(DevTypeEnum.GJ.getSpecId()) || productId.equals(DevTypeEnum.GF.getSpecId())
                    || productId.equals(DevTypeEnum.GB.getSpecId()) || productId.equals(DevTypeEnum.ZHX.getSpecId())) {
                View view = View.inflate(this, R.layout.view_marker_site_integration_clicked_item, null);
                TextView textView= (TextView) view.findViewById(R.id.toast_msg);
                textView.setText(label);
                BitmapDescriptor h= BitmapDescriptorFactory.fromView(view);
                return h;
            }
        }

        TextView textView=new TextView(this);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundResource(labelBg);
        return BitmapDescriptorFactory.fromView(textView);

    }

    /**
     * Site and room objects open their own display screens with id and code; every other spec id
     * opens DeviceDetailsActivity through an IGResChangeQueryExtra. A null object does nothing.
     */
    public final void openDeviceDetail(MapMarkObject info) {
        if (info != null) {
            String specId = info.getSpecId();
            if (!DevTypeEnum.SITE.getSpecId().equals(specId) && !DevTypeEnum.ROOM.getSpecId().equals(specId)) {
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.devId = info.getId();
                extra.devCode = info.getCode();
                Intent intent = new Intent();
                intent.setClass(this, DeviceDetailsActivity.class);
                intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
                startActivity(intent);
            } else {
                String id = info.getId();
                String code = info.getCode();
                Intent intent;
                // Within this branch specId is either site or room, so the else case always means
                // a room.
                if (specId.equals(DevTypeEnum.SITE.getSpecId())) {
                    intent = new Intent(this, SiteDisplayActivity.class);
                    DevSiteExtraModel model = new DevSiteExtraModel();
                    model.id = id;
                    model.code = code;
                    intent.putExtra(DevSiteExtraModel.TAG, model);
                } else {
                    intent = new Intent(this, RoomDisplayActivity.class);
                    DevRoomExtraModel model = new DevRoomExtraModel();
                    model.id = id;
                    model.code = code;
                    intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Every marker gets its code as title and name as snippet. The icon comes from the state
     * string when it is one of the five known values, and otherwise from getMarkerIcon by index,
     * which is also the path for a null state. updateMarkerIcon uses the same state table.
     */
    public final MarkerOptions buildMarkerOptions(MapMarkObject mapMarkObj, int index) {
        LatLng position =CoordinateConverter.toWgs84ForName(mapMarkObj.getLatitude(),mapMarkObj.getLongitude(),myContexts.getCoordSystem());
        if (mapMarkObj.getState() != null) {
            if (mapMarkObj.getState().equals("front/latter") || mapMarkObj.getState().equals("gz")) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_core_gensor));
                return new MarkerOptions().position(position)
                        .title(mapMarkObj.getCode())
                        .snippet(mapMarkObj.getName())
                        .icon(bitmap);
            } else if (mapMarkObj.getState().equals("front")) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_core_fr));
                return new MarkerOptions().position(position)
                        .title(mapMarkObj.getCode())
                        .snippet(mapMarkObj.getName())
                        .icon(bitmap);
            } else if (mapMarkObj.getState().equals("latter")) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_core_latter));
                return new MarkerOptions().position(position)
                        .title(mapMarkObj.getCode())
                        .snippet(mapMarkObj.getName())
                        .icon(bitmap);
            } else if (mapMarkObj.getState().equals("qssb")) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_qssb));
                return new MarkerOptions().position(position)
                        .title(mapMarkObj.getCode())
                        .snippet(mapMarkObj.getName())
                        .icon(bitmap);
            } else if (mapMarkObj.getState().equals("qtsb")) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_qtsb));
                return new MarkerOptions().position(position)
                        .title(mapMarkObj.getCode())
                        .snippet(mapMarkObj.getName())
                        .icon(bitmap);
            }
        }
        return new MarkerOptions().position(position)
                .title(mapMarkObj.getCode())
                .snippet(mapMarkObj.getName())
                .icon(this.getMarkerIcon(index));
    }

    /**
     * The exception is logged and then passed to the handler that was set before this screen.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // With no previous handler, the exception is only logged and printed here.
        Log.d(tag, CommonUtils.currentCodeLocation() + " uncaughtException " + ex);
        ex.printStackTrace();
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
