/*
 * Operation modes for cover address screens, from read-only to delete.
 */
package cn.com.solvidex.frame.entity.cover_address;

/**
 * 覆盖地址 操作类型
 */
public enum CoverAddressOperationEnum {
    read,
    add,
    update,
    delete,
}
