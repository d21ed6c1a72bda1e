/*
 * Serializable holder for one map line segment: a start point in longitude/latitude and an end
 * point in endLongitude/endLatitude, all public doubles that default to 0 and are printed by
 * toString.
 */
package cn.com.solvidex.frame.impl.module.map;

import java.io.Serializable;

/**
 * @desc 地图上画线用的连线坐标点(经度，纬度，终点经度，终点纬度)
 */
public class MapPolyLineObject implements Serializable {

    public static final long serialVersionUID = 1L;
    //起点
    public double longitude = 0;
    public double latitude = 0;
    //终点
    public double endLongitude = 0;
    public double endLatitude = 0;

    @Override
    public String toString() {
        return "MapPolyLineObject [longitude=" + longitude + ", latitude="
                + latitude + ", endLongitude=" + endLongitude
                + ", endLatitude=" + endLatitude + "]";
    }
}
