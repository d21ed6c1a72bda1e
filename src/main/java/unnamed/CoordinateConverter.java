/*
 * Shifts coordinates between WGS-84 and GCJ-02 with a polynomial-and-sine offset centred on
 * longitude 105 and latitude 35. It also measures distances, checks whether map apps are installed
 * and opens a navigation route in them. toWgs84 and toGcj02 share the same offset steps with
 * opposite signs. Neither one consults isInChina.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.com.solvidex.frame.module.base.MyApplication;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

public class CoordinateConverter {
    public static LatLng toWgs84(double longitude, double latitude) {
        // The offsets are computed from the distance to longitude 105 and latitude 35, not from
        // the raw coordinates.
        double transformLat = transformLatitude(longitude - 105.0d, latitude - 35.0d);
        double transformLon = transformLongitude(longitude - 105.0d, latitude - 35.0d);
        double radLat = (latitude / 180.0d) * 3.141592653589793d;
        // ee2 is 1 - e²·sin²(lat) with e² = 0.00669342162296594323, and its square root scales
        // both radius terms below.
        double ee2 = 1.0d - ((0.00669342162296594323d * Math.sin(radLat)) * Math.sin(radLat));
        double sqrtMagic = Math.sqrt(ee2);
        // This divides by the meridian radius of curvature a(1-e²)/ee2^1.5 times π/180 to turn the
        // offset into degrees. 6335552.717000426 equals 6378245 × (1 - 0.00669342162296594323).
        double transformLat2 = (transformLat * 180.0d) / ((6335552.717000426d / (ee2 * sqrtMagic)) * 3.141592653589793d);
        // The longitude divisor is the prime-vertical radius a/√ee2 times cos(lat), so the shift
        // grows as the latitude rises.
        double transformLon2 = (transformLon * 180.0d) / (((6378245.0d / sqrtMagic) * Math.cos(radLat)) * 3.141592653589793d);
        // Subtracting the offsets that toGcj02 adds only approximates the inverse, because they
        // are evaluated at the given point rather than at the unknown source point.
        return new LatLng(latitude - transformLat2, longitude - transformLon2);
    }

    public static LatLng toGcj02(double longitude, double latitude) {
        double transformLat = transformLatitude(longitude - 105.0d, latitude - 35.0d);
        double transformLon = transformLongitude(longitude - 105.0d, latitude - 35.0d);
        double radLat = (latitude / 180.0d) * 3.141592653589793d;
        double sin = 1.0d - ((0.00669342162296594323d * Math.sin(radLat)) * Math.sin(radLat));
        double sqrt = Math.sqrt(sin);
        double d = radLat;
        // For longitude 105 and latitude 35 this gives about (34.9991, 105.0033).
        LatLng latLng = new LatLng(latitude + ((transformLat * 180.0d) / (((6335552.717000426d / (sin * sqrt)) * 3.141592653589793d))), longitude + ((transformLon * 180.0d) / ((((6378245.0d / sqrt) * Math.cos(d)) * 3.141592653589793d))));
        return latLng;
    }

    /**
     * At x = y = 0 every sine term vanishes and the result is -100. transformLongitude likewise
     * gives 300 there.
     */
    public static double transformLatitude(double x, double y) {
        return ((((-100.0d + (2.0d * x)) + (3.0d * y)) + (0.2d * y * y)) + ((0.1d * x) * y)) + (0.2d * Math.sqrt(Math.abs(x))) + ((((20.0d * Math.sin((6.0d * x) * 3.141592653589793d)) + (20.0d * Math.sin((2.0d * x) * 3.141592653589793d))) * 2.0d) / 3.0d) + ((((20.0d * Math.sin(3.141592653589793d * y)) + (40.0d * Math.sin((y / 3.0d) * 3.141592653589793d))) * 2.0d) / 3.0d) + ((((160.0d * Math.sin((y / 12.0d) * 3.141592653589793d)) + (320.0d * Math.sin((3.141592653589793d * y) / 30.0d))) * 2.0d) / 3.0d);
    }

    public static double transformLongitude(double x, double y) {
        return ((((300.0d + x) + (2.0d * y)) + (0.1d * x * x)) + ((0.1d * x) * y)) + (0.1d * Math.sqrt(Math.abs(x))) + ((((20.0d * Math.sin((6.0d * x) * 3.141592653589793d)) + (20.0d * Math.sin((2.0d * x) * 3.141592653589793d))) * 2.0d) / 3.0d) + ((((20.0d * Math.sin(3.141592653589793d * x)) + (40.0d * Math.sin((x / 3.0d) * 3.141592653589793d))) * 2.0d) / 3.0d) + ((((150.0d * Math.sin((x / 12.0d) * 3.141592653589793d)) + (300.0d * Math.sin((x / 30.0d) * 3.141592653589793d))) * 2.0d) / 3.0d);
    }

    /**
     * x is tested as longitude (73.33 to 135.05) and y as latitude (3.51 to 53.33). All bounds are
     * exclusive and form a plain rectangle.
     */
    public static boolean isInChina(double x, double y) {
        return x > 73.33d && x < 135.05d && y > 3.51d && y < 53.33d;
    }

    /**
     * The straight-line distance is truncated toward zero when cast to int.
     */
    public static int distanceBetween(LatLng source, LatLng target) {
        return (int) AMapUtils.calculateLineDistance(source, target);
    }

    /**
     * Takes latitude first and converts through toGcj02, which expects longitude first.
     */
    public static LatLng toWgs84ForName(double latitude, double longitude, String name) {
        return toGcj02(longitude, latitude);
    }

    /**
     * Nothing happens when the target app is not installed. Otherwise a transit route is requested
     * from the own-position label to the URL-encoded name, with the coordinates appended as given.
     */
    public static void openBaiduNavigation(Context context, double lat, double lng, String destName) {
        if (isBaiduMapInstalled(context)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("baidumap://map/direction?origin=" + "我的位置" + "&destination=" + "name:" + Uri.encode(destName) + "|latlng:" + lat + "," + lng + "&mode=transit&sy=3&index=0&target=1"));
            context.startActivity(intent);
        }
    }

    /**
     * Also a no-op without the app. The intent is pinned to that package so that no other handler
     * receives the route request.
     */
    public static void openAmapNavigation(Context context, double lat, double lon, String name) {
        if (isAmapInstalled(context)) {
            Intent it = new Intent("android.intent.action.VIEW");
            it.setPackage("com.autonavi.minimap");
            it.addCategory("android.intent.category.DEFAULT");
            it.setData(Uri.parse("androidamap://route?sourceApplication=" + "2131623994" + "&" + "sname=" + "我的位置" + "&" + "dlat=" + lat + "&" + "dlon=" + lon + "&" + "dname=" + Uri.encode(name) + "&" + "dev=" + 0 + "&" + "m=" + 0 + "&" + "t=1"));
            context.startActivity(it);
        }
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    public static boolean isAmapInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    /**
     * getPackageInfo throws for an unknown package. Any exception is printed and counts as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Both points are compared in GCJ-02: the target and the stored own location (kept in WGS-84) are converted.
     */
    public static int distanceFromMyLocation(LatLng target) {
        LatLng myLocation = toGcj02(MyApplication.getInstance().getAppManager().getLongitude(), MyApplication.getInstance().getAppManager().getLatitude());
        return (int) AMapUtils.calculateLineDistance(toGcj02(target.longitude, target.latitude), myLocation);
    }
}
