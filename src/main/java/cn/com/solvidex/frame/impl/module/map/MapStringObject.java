package cn.com.solvidex.frame.impl.module.map;

import java.io.Serializable;

/**
 * @Description: 扩展地图上电子围栏对象
 */
public class MapStringObject implements Serializable {

    //光路名称
    public String glan = "";

    //前一个设备
    public String fronDev = "";

    //后一个设备
    public String latterDev = "";

    //纬度
    public double latitude = 0.0;

    //经度
    public double longitude = 0.0;
}
