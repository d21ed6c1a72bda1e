/*
 * Two display modes for the details screen: list or edit.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * SpecialDevDetailsStyleEnum为enum
 * 状态
 */
public enum SpecialDevDetailsStyleEnum {
    list,
    edit,
}
