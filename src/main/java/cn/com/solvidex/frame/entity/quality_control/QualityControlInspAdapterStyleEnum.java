/*
 * Two style constants, base and port_sxf, with no attached data.
 */
package cn.com.solvidex.frame.entity.quality_control;

public enum QualityControlInspAdapterStyleEnum {
    base,
    port_sxf
}
