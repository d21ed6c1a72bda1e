/*
 * A single constant, port_sxf, with no attached data.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlInspItemTypeEnum {
    port_sxf
}
