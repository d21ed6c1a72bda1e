package cn.com.solvidex.frame.entity.response;

/**
 * 网格边界上的一个经纬度点
 */
public class IResLatLonObject {
    public double latitude = 0;
    public double longitude = 0;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
