/*
 * Two room inspection field kinds, type and factory, carrying no data.
 */
package cn.com.solvidex.frame.constant;

public enum RoomInspFieldTypeEnum {

    type,
    factory
}
