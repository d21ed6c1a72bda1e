package cn.com.solvidex.frame.entity.request;

/**
 * 修改密码验证码请求
 */
public class ModifyPsAuthCodeReq {
    // 电话号码
    public String phone;

    // 1.代表供资源使用2.代表测量使用
    public String mark;

    //来源渠道，如果是资源：sharding_id ， 如果是测量：shared_id
    public String shardingId;
}
