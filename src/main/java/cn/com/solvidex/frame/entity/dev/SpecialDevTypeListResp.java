/*
 * Device type option, an id paired with its display name.
 */
package cn.com.solvidex.frame.entity.dev;

/**
 * 设备类型 条件
 */
public class SpecialDevTypeListResp {
    public String id;
    public String name;
}
