package cn.com.solvidex.frame.entity.quality_control;

/**
 * <p>Title:HiddenLibCheckFlowItemStyle </p>
 * <p>Description:隐患流程选中类型 </p>
 */
public enum HiddenLibCheckFlowItemStyle {
    /**
     * The trailing numbers are ordinals, so inserting a constant shifts every later one.
     */
    text,//0 文本
    dropdown, // 1下拉 隐患类型
    edit,//2 文本编辑框 工单内容
    search,// 3派单处理人 查询
    time; // 4 时间
}
