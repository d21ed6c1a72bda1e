package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginMethodEnum </p>
 * <p>Description: 登录方式枚举</p>
 */
public enum LoginMethodEnum {
    /**
     * The trailing numbers are ordinals, so reordering the constants changes ordinal() values.
     */
    smsLogin, // 0 验证码登录方式
    passwordLogin, // 1 密码登录方式 账号登录
}
