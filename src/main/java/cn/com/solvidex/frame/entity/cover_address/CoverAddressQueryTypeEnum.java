/*
 * Tells a cover address page whether it received device or cover address data.
 */
package cn.com.solvidex.frame.entity.cover_address;

/**
 * 区分覆盖地址页面传入的数据类型
 */
public enum CoverAddressQueryTypeEnum {
    device,
    cover_address,
}
