/*
 * Holds thirteen public string fields with no initializers or methods, so every value is null
 * until assigned.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 各种日志的实体相关属性
 */
public class OBDLogEntityRequestModel {

    public String entity_code;
    public String entity_id;
    public String entity_name;
    public String entity_sepc_id;
    /**
     * 具体调整的字段
     */
    public String field_name;
    public String mobilephone;
    /**
     * 调整的位置信息
     */
    public String name;
    public String newinfo;
    public String oldinfo;
    public String sharding_id;
    /**
     * time is a plain string, so no date format is checked here.
     */
    public String time;
    public String user_id;
    public String username;
}
