package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginModifyPasswordMobileAuthCodeGetReq </p>
 * <p>Description: 修改密码 短信验证码获取  请求体</p>
 */
public class LoginModifyPasswordMobileAuthCodeGetReq {

    /**
     * 手机号 String LoginModifyPasswordMobileAuthCodeGetReq.mobile
     */
    public String mobile;

    /**
     * 设备号 String LoginModifyPasswordMobileAuthCodeGetReq.uuid
     */
    public String uuid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
