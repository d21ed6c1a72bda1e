package cn.com.solvidex.frame.entity.local.port_inspection;

/**
 * <p>Title:InspectionCdtGridEnum </p>
 * <p>Description:巡检查询界面 </p>
 */
public enum InspectionCdtGridEnum {
    /**
     * DEFAULT is the value InspectionCdtGridExtra.type starts with when no caller sets it.
     */
    DEFAULT, // 0 默认 端子光交  查询条件界面
    END_CDT, // 1 端子
    GCD_GRID; // 2 光交列表

}
