/*
 * List request for the special devices in one room, paged by the BasePageReq defaults.
 */
package cn.com.solvidex.frame.entity.dev;

import cn.com.solvidex.frame.entity.common.BasePageReq;

/**
 * 专业设备 列表 接口 请求字段
 */
public class SpecialDevListReq extends BasePageReq {
    public String roomId;
    public SpecialDevListReq(String roomId){
        this.roomId = roomId;
    }
}
