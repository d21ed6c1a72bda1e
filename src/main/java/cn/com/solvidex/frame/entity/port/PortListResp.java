package cn.com.solvidex.frame.entity.port;

import cn.com.solvidex.frame.entity.common.BaseResp;

/**
 * <p>Title:PortListResp </p>
 * <p>Description:端子列表响应 </p>
 */
public class PortListResp extends BaseResp {

    /**
     * 业务端子id String PortListResp.id
     */
    public String id;

    /**
     * 设备物理端子行列号   1-01   String PortListResp.dz
     */
    public String dz;

    /**
     * 物理状态 String PortListResp.physical_state_id
     * 使用状态 String PortListResp.using_state_id
     */
    public String physical_state_id;
    /**
     * Both state ids are strings. PortUsingStateEnum holds both an id and a specId, so compare
     * against the one that matches.
     */
    public String using_state_id;

    /**
     * 实际端子顺序 String PortListResp.seq
     */
    public String seq;

    /**
     * 业务规格 String PortListResp.specId
     */
    public String specId;


    /**
     * 行号 String PortListResp.row_no
     * 业务端子名称 String PortListResp.standard_name
     */
    public String row_no;
    /**
     * row_no and seq are strings, so text order puts "10" before "9".
     */
    public String standard_name;


}
