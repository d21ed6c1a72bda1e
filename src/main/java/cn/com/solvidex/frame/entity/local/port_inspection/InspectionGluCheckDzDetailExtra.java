package cn.com.solvidex.frame.entity.local.port_inspection;

import java.io.Serializable;

/**
 * <p>Title:InspectionGluCheckDzDetailExtra </p>
 * <p>Description:光交物理端子详情参数 </p>
 */
public class InspectionGluCheckDzDetailExtra implements Serializable {

    /**
     * String InspectionGluCheckDzDetailExtra.TAG
     */
    public static String TAG = "InspectionGluCheckDzDetailExtra";

    /**
     * long InspectionGluCheckDzDetailExtra.serialVersionUID
     */
    public static final long serialVersionUID = 1L;

    /**
     * 进入类型
     * InspectionGluCheckDzDetailEnum InspectionGluCheckDzDetailExtra.type
     */
    public InspectionGluCheckDzDetailEnum type = InspectionGluCheckDzDetailEnum.DEFAULT;

    /**
     * 光交id String InspectionGluCheckDzDetailExtra.devId
     */
    public String devId;

    /**
     * 光交编码 String InspectionGluCheckDzDetailExtra.devCode
     */
    public String devCode;

    /**
     * 光交类型 String InspectionGluCheckDzDetailExtra.devType
     */
    public String devType;

    /**
     * 物理端子 String InspectionGluCheckDzDetailExtra.dz
     */
    public String dz;

    /**
     * 物理端子id String InspectionGluCheckDzDetailExtra.dzId
     */
    public String dzId;

}
