/*
 * Details response adding string fields, such as name, code, vendor and cover data, to those
 * inherited from BaseDetailsResp; antennaNum is held as a String, not a number.
 */
package cn.com.solvidex.frame.entity.dev;

import unnamed.BaseDetailsResp;

/**
 * 详情 返回字段
 */
public class SfDetailsResp extends BaseDetailsResp {
    public String id;
    public String name;
    public String code;
    public String vendorName;
    public String belongFacility;
    public String coverDesc;
    public String coverStyle;
    public String maintenanceDepartment; // 维护部门
    public String physicalLevel; // 物理层次
    public String dwUnit;
    public String antennaNum;
    public String coverObject;
    public String joinRouteInfo;
    public String benefitNetwork;
    public String signalSourceType; // 信号源类型名称
    public String facilityId;

}
