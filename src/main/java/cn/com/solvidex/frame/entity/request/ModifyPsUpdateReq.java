package cn.com.solvidex.frame.entity.request;

/**
 * 修改密码
 */
public class ModifyPsUpdateReq {
    // 用户名
    public String username;
    // 新密码
    public String ps;
    // 短信验证码
    public String authCode;

    // 1.代表供资源使用2.代表测量使用
    public String mark;

    //2.代表：sharding_id
    //1.代表：shard_id
    public String shardingId;
}
