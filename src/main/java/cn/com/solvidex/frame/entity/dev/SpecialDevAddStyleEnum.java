package cn.com.solvidex.frame.entity.dev;

/**
 * 新增专业设备 输入项 样式
 */
public enum SpecialDevAddStyleEnum {
    /**
     * Each input on the add form uses one of these three styles.
     */
    show,
    edit,
    search,
}
