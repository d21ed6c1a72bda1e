/*
 * Property right choice, given as a code and its display name.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * 设备产权属性 条件
 */
public class SpecialDevPropertyRightResp {
    public String code;
    public String name;
}
