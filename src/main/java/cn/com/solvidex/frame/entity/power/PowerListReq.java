package cn.com.solvidex.frame.entity.power;

import cn.com.solvidex.frame.entity.common.BasePageReq;

/**
 * <p>Title:PowerListReq </p>
 * <p>Description: 动环信息列表请求</p>
 */
public class PowerListReq extends BasePageReq {

    /**
     * 设备id String PowerListReq.deviceId
     */
    public String deviceId;

}
