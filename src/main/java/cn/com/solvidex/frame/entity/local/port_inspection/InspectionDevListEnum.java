package cn.com.solvidex.frame.entity.local.port_inspection;

/**
 * <p>Title:InspectionDevListEnum </p>
 * <p>Description:巡检设备列表枚举 </p>
 */
public enum InspectionDevListEnum {
    /**
     * DEFAULT is the value InspectionDevListExtra.type starts with when no caller sets it.
     */
    DEFAULT, // 0 默认
    GCD_NEARBY_SEARCH, // 1 GCD附近搜索
    GCD_INPUT, // 2 GCD录入
    DZ_NEARBY_SEARCH, // 3 DZ附近搜索
    DZ_INPUT; // 4 DZ录入
}
