package cn.com.solvidex.frame.entity.local.port_inspection;

import cn.com.solvidex.frame.entity.response.IResDeviceInfoResponseObject;

import java.io.Serializable;

/**
 * <p>Title:InspectionCdtGridExtra </p>
 * <p>Description:巡检查询界面参数(光交列表页面/端子列表页面) </p>
 */
public class InspectionCdtGridExtra implements Serializable {

    /**
     * String InspectionCdtGridExtra.TAG
     */
    public static String TAG = "InspectionCdtGridExtra";

    /**
     * long InspectionCdtGridExtra.serialVersionUID
     */
    public static final long serialVersionUID = 1L;

    /**
     * 类型 InspectionCdtGridEnum InspectionCdtGridExtra.type
     */
    public InspectionCdtGridEnum type = InspectionCdtGridEnum.DEFAULT;

    /**
     * 设备id String InspectionCdtGridExtra.dev_id
     */
    public String dev_id;

    /**
     * 设备编码 String InspectionCdtGridExtra.dev_code
     */
    public String dev_code;

    /**
     * 设备名称 String InspectionCdtGridExtra.dev_name
     */
    public String dev_name;

    /**
     * 端子/光交标识 String InspectionCdtGridExtra.seq
     */
    public String seq;

    /**
     * 设备信息 IResDeviceInfoResponseObject InspectionCdtGridExtra.dev_info
     */
    public IResDeviceInfoResponseObject dev_info;

    /**
     * 端子id String InspectionCdtGridExtra.dz_id
     */
    public String dz_id;

}
