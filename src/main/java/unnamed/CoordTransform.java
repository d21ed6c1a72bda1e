package unnamed;

import com.amap.api.maps2d.model.LatLng;

/**
 * 导航坐标换算：经度在前传入，返回 {纬度, 经度}
 */
public class CoordTransform {

    /**
     * Adds back the GCJ-02 offset that LocationTracker removes when it stores a position.
     */
    public static double[] inverseOffset(double longitude, double latitude) {
        LatLng latLng = CoordinateConverter.toGcj02(longitude, latitude);
        return new double[]{latLng.latitude, latLng.longitude};
    }

    /**
     * Removes the offset and adds it back, each evaluated at the point it is applied to.
     */
    public static double[] roundTripOffset(double longitude, double latitude) {
        LatLng wgs = CoordinateConverter.toWgs84(longitude, latitude);
        LatLng latLng = CoordinateConverter.toGcj02(wgs.longitude, wgs.latitude);
        return new double[]{latLng.latitude, latLng.longitude};
    }
}
