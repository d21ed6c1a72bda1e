/*
 * Declares asynchronous login and password-recovery calls. Each method takes a Context plus a
 * request object or string and returns nothing. Its outcome arrives later through a
 * ResponseCallback typed to the result, such as Boolean, Integer, String, a list of strings or
 * LoginMobileResp, or through the VolleyErrorCallback on failure.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.login.AuthCodeReq;
import cn.com.solvidex.frame.entity.login.LoginAccountReq;
import cn.com.solvidex.frame.entity.login.LoginFourAModifyPasswordReq;
import cn.com.solvidex.frame.entity.login.LoginMobileByAccountGetReq;
import cn.com.solvidex.frame.entity.login.LoginMobileReq;
import cn.com.solvidex.frame.entity.login.LoginMobileResp;
import cn.com.solvidex.frame.entity.login.LoginModifyPasswordMobileAuthCodeGetReq;
import cn.com.solvidex.frame.entity.login.LoginRegisterAndInfoGetReq;

import java.util.List;

/**
 * 4A/短信登录与密码找回接口（10001/…）
 */
public interface LoginApi {
    void sendSmsAuthCode(Context context, AuthCodeReq req, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void getLoginType(Context context, String data, ResponseCallback<Integer> callback, VolleyErrorCallback errorCallback);

    void loginByMobile(Context context, LoginMobileReq req, ResponseCallback<LoginMobileResp> callback, VolleyErrorCallback errorCallback);

    void loginByAccount(Context context, LoginAccountReq req, ResponseCallback<LoginMobileResp> callback, VolleyErrorCallback errorCallback);

    /**
     * Unlike the other calls, this one takes a bare token string in place of a request object.
     */
    void getAreaList(Context context, String loginToken, ResponseCallback<List<String>> callback, VolleyErrorCallback errorCallback);

    void registerAndGetInfo(Context context, LoginRegisterAndInfoGetReq req, ResponseCallback<String> callback, VolleyErrorCallback errorCallback);

    void getMobileByAccount(Context context, LoginMobileByAccountGetReq req, ResponseCallback<String> callback, VolleyErrorCallback errorCallback);

    void getMobileAuthCode(Context context, LoginModifyPasswordMobileAuthCodeGetReq req, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void modifyFourAPassword(Context context, LoginFourAModifyPasswordReq req, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);
}
