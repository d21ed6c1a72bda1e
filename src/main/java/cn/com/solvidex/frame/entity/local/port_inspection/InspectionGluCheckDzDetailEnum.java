package cn.com.solvidex.frame.entity.local.port_inspection;

/**
 * <p>Title:InspectionGluCheckDzDetailEnum </p>
 * <p>Description: 巡检光路查询类型 </p>
 */
public enum InspectionGluCheckDzDetailEnum {
    /**
     * InspectionGluCheckDzDetailExtra.type starts as DEFAULT unless a caller sets it.
     */
    DEFAULT, // 默认
    FIBER_CODE; // 光交端子标识查询光路
}
