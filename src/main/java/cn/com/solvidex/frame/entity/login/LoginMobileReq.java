package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginMobileReq </p>
 * <p>Description: 移动端登录  请求体</p>
 */
public class LoginMobileReq {

    /**
     * 手机号 String LoginMobileReq.phone
     */
    public String phone;

    /**
     * 密码 String LoginMobileReq.authCode
     */
    public String authCode;

    /**
     * 验证码 String LoginMobileReq.smsAuthCode
     */
    public String smsAuthCode;

    /**
     * 设备号 String LoginMobileReq.uuid
     */
    public String uuid;

    /**
     * get authCode
     *
     * @return String this.authCode
     */
    public String getAuthCode() {
        // authCode carries the password and smsAuthCode the SMS code, as the field comments say.
        // Keep them apart when filling the request.
        return authCode;
    }

    /**
     * get phone
     *
     * @return String this.phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * get smsAuthCode
     *
     * @return String this.smsAuthCode
     */
    public String getSmsAuthCode() {
        // Returns null when no SMS code was set. The accessors pass values through unchanged and
        // apply no default or validation.
        return smsAuthCode;
    }

    /**
     * get uuid
     *
     * @return String this.uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * set authCode
     *
     * @param authCode
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * set phone
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * set smsAuthCode
     *
     * @param smsAuthCode
     */
    public void setSmsAuthCode(String smsAuthCode) {
        this.smsAuthCode = smsAuthCode;
    }

    /**
     * set uuid
     *
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
