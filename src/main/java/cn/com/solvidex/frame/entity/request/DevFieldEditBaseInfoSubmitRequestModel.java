/*
 * Identity block used by the frame, rack and room edit models: entity id, spec id, code, name,
 * user and region, each defaulting to "" rather than null, and Serializable.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

public class DevFieldEditBaseInfoSubmitRequestModel implements Serializable {

    //对象ID
    public String entity_id = "";
    //对象模型ID
    public String entity_sepc_id = "";
    //通用编码
    public String entity_code = "";
    //对象名称
    public String entity_name = "";
    //用户ID
    public String user_id = "";
    //地市ID
    public String sharding_id = "";
}
