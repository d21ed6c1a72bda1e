package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginAccountReq </p>
 * <p>Description: 4A账号密码登录  请求体</p>
 */
public class LoginAccountReq {

    /**
     * 账号 String LoginAccountReq.username
     */
    public String username;

    /**
     * 密码 String LoginAccountReq.password
     */
    public String password;

    /**
     * 图形验证码 String LoginAccountReq.authCode
     */
    public String authCode;

    /**
     * 设备号 String LoginAccountReq.uuid
     */
    public String uuid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
