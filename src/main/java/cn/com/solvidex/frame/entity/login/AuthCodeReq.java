package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:AuthCodeReq </p>
 * <p>Description: 短信验证码获取 请求体</p>
 */
public class AuthCodeReq {

    /**
     * 手机号 String AuthCodeReq.phone
     */
    public String phone;

    /**
     * 图形验证码 String AuthCodeReq.authCode
     */
    public String authCode;

    /**
     * 设备号 String AuthCodeReq.uuid
     */
    public String uuid;

    /**
     * 登录类型 int AuthCodeReq.type
     */
    public int type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
