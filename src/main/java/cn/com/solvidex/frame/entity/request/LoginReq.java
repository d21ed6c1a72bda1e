/*
 * Six public string fields with no initializers or methods, so any unset field is null.
 */
package cn.com.solvidex.frame.entity.request;

public class LoginReq {

    public String username;

    public String password;

    public String imei;

    // N:未验证、F:验证失败、Y验证成功
    public String mark;
    // 验证码
    public String authCode;
    public String shardingId;
}
