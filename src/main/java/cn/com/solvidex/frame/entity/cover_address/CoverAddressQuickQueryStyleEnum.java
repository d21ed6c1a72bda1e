package cn.com.solvidex.frame.entity.cover_address;

/**
 * 覆盖地址 快速查询 样式
 */
public enum CoverAddressQuickQueryStyleEnum {
    /**
     * Picks one of the two quick query styles.
     */
    auto_get,
    auto_manual_get,
}
