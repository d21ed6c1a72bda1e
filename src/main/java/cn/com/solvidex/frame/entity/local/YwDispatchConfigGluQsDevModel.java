/*
 * Three device strings that each start as "", so an unset one reads empty, not null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/**
 * 起始设备 信息 部分
 *
 */
public class YwDispatchConfigGluQsDevModel implements Serializable{
    public static final long serialVersionUID = 1L;
    public String devId = ""; // id
    public String devCode = ""; // 编码
    public String specId = ""; // 规格id
}
