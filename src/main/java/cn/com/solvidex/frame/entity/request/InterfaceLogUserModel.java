/*
 * Five public string fields, all starting as empty strings, with no methods.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 接口日志 用户信息公共模型
 */
public class InterfaceLogUserModel {

    public String userId = "";
    public String loginName = "";
    public String userName = "";
    public String userPhone = "";
    public String shardingId = "";
}
