package cn.com.solvidex.frame.entity.dev;

/**
 * 专业设备 操作类型
 */
public enum SpecialDevOperationEnum {
    /**
     * Three rack operations and one room operation, each with its own value.
     */
    special_dev_up_rack, // 机架上架
    special_dev_change_rack, // 机架调整
    special_dev_add_rack, // 机架增加
    special_dev_add_room, // 机房增加
}
