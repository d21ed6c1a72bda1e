package cn.com.solvidex.frame.entity.cover_address;

/**
 * 覆盖地址 查询列表 样式
 */
public enum CoverAddressQueryListStyleEnum {
    /**
     * Selects which of two list layouts the query page uses.
     */
    res_confirm,
    cover_address_query,
}
