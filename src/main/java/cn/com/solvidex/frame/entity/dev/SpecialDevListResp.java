/*
 * One row of the special device list: id, name, property right and spec.
 */
package cn.com.solvidex.frame.entity.dev;

import cn.com.solvidex.frame.entity.common.BaseResp;

/**
 * 专业设备 列表 接口 返回字段
 */
public class SpecialDevListResp extends BaseResp {
    public String id;
    public String name;
    public String propertyRight;
    public String devSpec; // 设备规格
}
