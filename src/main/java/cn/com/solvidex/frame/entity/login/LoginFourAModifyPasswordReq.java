package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginFourAModifyPasswordReq </p>
 * <p>Description: 4A密码修改  请求体</p>
 */
public class LoginFourAModifyPasswordReq {

    /**
     * 手机号 String LoginFourAModifyPasswordReq.mobile
     */
    public String mobile;

    /**
     * 短信验证码 String LoginFourAModifyPasswordReq.authCode
     */
    public String authCode;

    /**
     * 新密码 String LoginFourAModifyPasswordReq.password
     */
    public String password;

    /**
     * 设备号 String LoginFourAModifyPasswordReq.uuid
     */
    public String uuid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
