package cn.com.solvidex.frame.entity.local.port_inspection;

import java.io.Serializable;

/**
 * <p>Title:InspectionDevListExtra </p>
 * <p>Description:巡检设备列表参数 </p>
 */
public class InspectionDevListExtra implements Serializable {

    /**
     * String InspectionDevListExtra.TAG
     */
    public static String TAG = "InspectionDevListExtra";

    /**
     * long InspectionDevListExtra.serialVersionUID
     */
    public static final long serialVersionUID = 1L;

    /**
     * 类型枚举 InspectionDevListEnum InspectionDevListExtra.type
     */
    public InspectionDevListEnum type = InspectionDevListEnum.DEFAULT;

    /**
     * 规格id String InspectionDevListExtra.specId
     */
    public String specId;

    /**
     * 规格名称 String InspectionDevListExtra.specName
     */
    public String specName;

    /**
     * 设备编码 String InspectionDevListExtra.code
     */
    public String code;

    /**
     * 设备名称 String InspectionDevListExtra.name
     */
    public String name;

    /**
     * double InspectionDevListExtra.latitude
     */
    public double latitude = 0.0;

    /**
     * double InspectionDevListExtra.longitude
     */
    public double longitude = 0.0;

    /**
     * int InspectionDevListExtra.distance
     */
    public int distance = 0;

}
