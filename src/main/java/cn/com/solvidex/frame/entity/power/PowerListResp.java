package cn.com.solvidex.frame.entity.power;

import cn.com.solvidex.frame.entity.common.BaseResp;

/**
 * <p>Title:PowerListResp </p>
 * <p>Description:动环信息返回 </p>
 */
public class PowerListResp extends BaseResp {
    /**
     * 传感器位置  String PowerListResp.colNo
     */
    public String colNo;

    /**
     * 传感器型号 String PowerListResp.model
     */
    public String model;

    /**
     * 传感器名称 String PowerListResp.name
     */
    public String name;

}
