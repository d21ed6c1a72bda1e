/*
 * Device spec option, a code paired with its display name.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * 设备规格 条件
 */
public class SpecialDevSpecResp {
    public String code;
    public String name;
}
