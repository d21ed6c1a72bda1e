package cn.com.solvidex.frame.entity.local.port_inspection;

/**
 * <p>Title:InspectionGluCheckEnum </p>
 * <p>Description:光路查询界面打开方式 </p>
 */
public enum InspectionGluCheckEnum {
    /**
     * InspectionGluCheckExtra.type starts as DEFAULT, the case opened from the button.
     */
    DEFAULT, // 默认 点击光路查询按钮
    FIBER_CODE_INSPECTION_BACK; // 通纤编码巡检后光路查询
}
