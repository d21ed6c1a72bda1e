/*
 * Lets the user pick a hazard point by panning the map under a marker pinned at the view's center.
 * Camera moves keep cameraTarget updated. Tapping the marker asks for confirmation, converts the
 * point with CoordinateConverter.toWgs84 and sends it to the hazard form through
 * startWithLocation, which reaches the form's onNewIntent.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import unnamed.CoordinateConverter;

public class QualityControlHiddenLib_AddMapActivity extends MapActivity implements
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener {
    /**
     * Null until the camera first moves, in which case the marker-click handler falls back to the
     * device location.
     */
    public LatLng cameraTarget;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_AddMapActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setupMap(AMap map, UiSettings settings) {
        super.setupMap(map, settings);
        map.setOnMapLoadedListener(this);
        map.setOnCameraChangeListener(this);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Updated on every camera change, so it holds the point under the centered marker.
        cameraTarget = cameraPosition.target;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        DialogFactoryUtil.showTitledDialog(this, "温馨提示", "是否已当前点为隐患点？", () -> {
                    if (cameraTarget == null) {
                        cameraTarget = getMyLocationLatLng();
                    }
                    if (cameraTarget == null) {
                        toastObject("没有获取到定位信息");
                    } else {
                        // Longitude is passed first, then latitude.
                        LatLng latLng = CoordinateConverter.toWgs84(
                                cameraTarget.longitude, cameraTarget.latitude);
                        QualityControlHiddenLib_AddActivity.startWithLocation(this, latLng.longitude + "", latLng.latitude + "");
                    }
                }
                , null);
        // Returning true consumes the tap.
        return true;
    }

    @Override
    public void onMapLoaded() {
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchors at the icon's center, so the icon's midpoint sits on the chosen point.
        markerOptions.anchor(0.5f, 0.5f);

        // Starting position only; setPositionByPixels below fixes the marker to the screen center
        // so it stays there while the map pans.
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_marker_1)));
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
        marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }
}
