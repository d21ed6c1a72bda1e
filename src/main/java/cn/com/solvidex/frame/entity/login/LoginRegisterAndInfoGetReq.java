package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginRegisterAndInfoGetReq </p>
 * <p>Description: 注册成功并获取登录人信息期间 请求参数</p>
 */
public class LoginRegisterAndInfoGetReq {

    /**
     * 区域名称 String LoginRegisterAndInfoGetReq.areaName
     */
    public String areaName;

    /**
     * 设备号 String LoginRegisterAndInfoGetReq.imei
     */
    public String imei;

    /**
     * 登录凭证 String LoginRegisterAndInfoGetReq.loginToken
     */
    public String loginToken;

    /**
     * get areaName
     *
     * @return String this.areaName
     */
    public String getAreaName() {
        // All three fields stay null until set, and the getters pass them back unchanged.
        return areaName;
    }

    /**
     * get imei 获取设备imei
     *
     * @return String this.imei
     */
    public String getImei() {
        // imei carries the label 设备号, the same label the uuid fields of the other login requests
        // carry.
        return imei;
    }

    /**
     * get loginToken
     *
     * @return String this.loginToken
     */
    public String getLoginToken() {
        // This field has the same name and label as LoginMobileResp.loginToken.
        return loginToken;
    }

    /**
     * set areaName
     *
     * @param areaName
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * set imei 设置 imei
     *
     * @param imei
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * set loginToken
     *
     * @param loginToken
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
