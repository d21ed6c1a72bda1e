/*
 * Four room inspection resource kinds; name() returns lowercase identifiers such as "odf_ddf".
 */
package cn.com.solvidex.frame.constant;

public enum RoomInspResTypeEnum {
    rack,
    odf_ddf,
    dev,
    spec_dev
}
