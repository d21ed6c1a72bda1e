package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * 通过账号获取的用户信息（解密后），在找回密码的页面间传递
 */
public class UserInfoResponseModel implements Serializable {

    public static final String extra = "UserInfoResponseModel";

    public String id;
    public String username;
    public String mobilephone;
    public String sharding_id;
}
