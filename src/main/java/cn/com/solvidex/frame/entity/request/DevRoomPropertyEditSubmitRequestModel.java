/*
 * Room edit submission made of a base identity block plus one DevFieldEditSubmitRequestModel for
 * each editable room attribute: address, ring station, dimensions, levels, areas, rack and power
 * capacity, systems, department and people. Each change record carries a field name with old and
 * new values and ids, so one shape serves every attribute. All members start null, so any record
 * that is not filled in stays null in the submission.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * The level field uses the plain change-record type, which has the same five string fields as
 * DevItemLevelSubmitRequestModel. Unlike the base and change-record classes, this class does not
 * implement Serializable, and neither do the frame and rack variants.
 */
public class DevRoomPropertyEditSubmitRequestModel {

    //基础信息
    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;
    //地址描述
    public DevFieldEditSubmitRequestModel addressEditModel = null;
    //归属环站
    public DevFieldEditSubmitRequestModel ringStationEditModel = null;
    //机房信息__长
    public DevFieldEditSubmitRequestModel lengthEditModel = null;
    //机房信息__宽
    public DevFieldEditSubmitRequestModel widthEditModel = null;
    //机房信息__高
    public DevFieldEditSubmitRequestModel heightEditModel = null;
    //机房等级
    public DevFieldEditSubmitRequestModel itemLevelModel = null;
    //允许载重
    public DevFieldEditSubmitRequestModel weightCapacityModel = null;
    //机房净高
    public DevFieldEditSubmitRequestModel roomHeightModel = null;
    //机房通信等级
    public DevFieldEditSubmitRequestModel roomLevelIdModel = null;
    //可用面积
    public DevFieldEditSubmitRequestModel usableAreaModel = null;
    //建筑面积
    public DevFieldEditSubmitRequestModel buildAreaModel = null;
    //已用建筑面积
    public DevFieldEditSubmitRequestModel usedBuildAreaModel = null;
    //空闲面积
    public DevFieldEditSubmitRequestModel idleAreaModel = null;
    //楼面负荷 ID
    public DevFieldEditSubmitRequestModel floorHeightModel = null;
    //吹放方式
    public DevFieldEditSubmitRequestModel blowingModeId = null;
    //规划编码
    public DevFieldEditSubmitRequestModel planNumberModel = null;
    //机房总机架容量
    public DevFieldEditSubmitRequestModel roomTotalRackModel = null;
    //已用机架数
    public DevFieldEditSubmitRequestModel usedRackModel = null;
    //机房已占用机架
    public DevFieldEditSubmitRequestModel roomUsedRackModel = null;
    //机架耗占比
    public DevFieldEditSubmitRequestModel rackConsumptionModel = null;
    //最大电力容量
    public DevFieldEditSubmitRequestModel maxPowerCapabilityModel = null;
    //机房最大带机容量
    public DevFieldEditSubmitRequestModel maxLoadCapabilityModel = null;
    //机房已占用设备量
    public DevFieldEditSubmitRequestModel roomUsedDeviceModel = null;
    //最大制冷能力
    public DevFieldEditSubmitRequestModel maxRefrigerationCapabilityModel = null;
    //机房业务系统
    public DevFieldEditSubmitRequestModel roomBusinessSystemModel = null;
    //机房空调系统
    public DevFieldEditSubmitRequestModel roomAirconditionSystemModel = null;
    //所属部门
    public DevFieldEditSubmitRequestModel roomDepartmentNameModel = null;
    //管理人员
    public DevFieldEditSubmitRequestModel managementPersonModel = null;
    //管理人员手机号
    public DevFieldEditSubmitRequestModel managementPhoneModel = null;
    //维护人员
    public DevFieldEditSubmitRequestModel maintainPeopleModel = null;
    //安全负责人
    public DevFieldEditSubmitRequestModel safePeopleModel = null;

}
