package cn.com.solvidex.frame.entity.local.port_inspection;

import java.io.Serializable;

/**
 * <p>Title:InspectionGluCheckExtra </p>
 * <p>Description:光路查询参数 </p>
 */
public class InspectionGluCheckExtra implements Serializable {

    /**
     * String InspectionGluCheckExtra.TAG
     */
    public static String TAG = "InspectionGluCheckExtra";

    /**
     * long InspectionGluCheckExtra.serialVersionUID
     */
    public static final long serialVersionUID = 1L;

    /**
     * type  访问状态
     * InspectionGluCheckEnum InspectionGluCheckExtra.type
     */
    public InspectionGluCheckEnum type = InspectionGluCheckEnum.DEFAULT;

    /**
     * 光交id String InspectionGluCheckExtra.dev_id
     */
    public String dev_id;

    /**
     * 光交编码 String InspectionGluCheckExtra.dev_code
     */
    public String dev_code;

    /**
     * 光路名称 String InspectionGluCheckExtra.glan_name
     */
    public String glan_name;

    /**
     * 头端位置 String InspectionGluCheckExtra.head_dz_seq
     */
    public String head_dz_seq;

    /**
     * 尾端位置 String InspectionGluCheckExtra.end_dz_seq
     */
    public String end_dz_seq;

}
