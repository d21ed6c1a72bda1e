/*
 * Sends login and account calls to the server, all built the same way. Each call shows a wait
 * dialog, puts the request body into a JSONObject, sends it as a GsonRequest to an endpoint under
 * 10001, and closes the dialog before passing the parsed reply or the VolleyError to the caller.
 * Most methods serialize the request object with Gson, encrypt it to hex and send it under the key
 * data. getLoginType encrypts a raw string instead, getAreaList sends its token unencrypted, and
 * modifyFourAPassword uses a LoadingDialog. If building the request throws, the error is only
 * printed and neither callback fires.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.login.AuthCodeReq;
import cn.com.solvidex.frame.entity.login.LoginAccountReq;
import cn.com.solvidex.frame.entity.login.LoginFourAModifyPasswordReq;
import cn.com.solvidex.frame.entity.login.LoginMobileByAccountGetReq;
import cn.com.solvidex.frame.entity.login.LoginMobileReq;
import cn.com.solvidex.frame.entity.login.LoginMobileResp;
import cn.com.solvidex.frame.entity.login.LoginModifyPasswordMobileAuthCodeGetReq;
import cn.com.solvidex.frame.entity.login.LoginRegisterAndInfoGetReq;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class LoginApiImpl implements LoginApi {
    /**
     * Requests an SMS code through endpoint 10001/4 and forwards the Boolean reply to callback
     * unchanged.
     */
    @Override
    public void sendSmsAuthCode(Context context, AuthCodeReq req, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is created before the try so that every way out of this method can close it:
        // a response, an error response, or an exception while building the request.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            // Serializes req with Gson, encrypts that JSON to a hex string and stores it as the
            // single field data. If encryption throws, the request is never created.
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<Boolean> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/4"),
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        // Runs with the reply already parsed into a Boolean. The dialog is closed
                        // before the caller's callback runs.
                        @Override
                        public void onResponse(Boolean resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server failure the dialog is closed and the
                            // VolleyError is passed through unchanged, with no retry and no
                            // mapping to another error type.
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            // Nothing is returned here; the caller gets the result only through the listener
            // above.
            request.execute();
        } catch (Exception e) {
            // Reached when building the body or the request throws. The dialog is closed, but
            // neither callback runs, so the caller receives no response and no error.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Asks endpoint 10001/3 for an Integer reply.
     */
    @Override
    public void getLoginType(Context context, String data, final ResponseCallback<Integer> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the other calls, the caller's string is encrypted as it is, without Gson, so
            // it must already be in the form the server expects.
            jsonObject.put("data", AesCipherUtil.encryptHex(data));
            GsonRequest<Integer> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/3"),
                    jsonObject,
                    new VolleyResponseListener<Integer>() {
                        @Override
                        public void onResponse(Integer resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Mobile login through 10001/6. The encrypted LoginMobileReq is sent, and the LoginMobileResp
     * is handed on once the dialog has closed.
     */
    @Override
    public void loginByMobile(Context context, LoginMobileReq req, final ResponseCallback<LoginMobileResp> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<LoginMobileResp> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/6"),
                    jsonObject,
                    new VolleyResponseListener<LoginMobileResp>() {
                        @Override
                        public void onResponse(LoginMobileResp resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Account login through 10001/5. It follows the same flow and returns the same LoginMobileResp
     * type as loginByMobile, but the body is built from a LoginAccountReq.
     */
    @Override
    public void loginByAccount(Context context, LoginAccountReq req, final ResponseCallback<LoginMobileResp> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<LoginMobileResp> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/5"),
                    jsonObject,
                    new VolleyResponseListener<LoginMobileResp>() {
                        @Override
                        public void onResponse(LoginMobileResp resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Fetches a list of strings from 10001/8 for the given login token.
     */
    @Override
    public void getAreaList(Context context, String loginToken, final ResponseCallback<List<String>> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            // The token is sent unencrypted under the key loginToken rather than wrapped in data,
            // so this body has a different shape from the other calls here.
            jsonObject.put("loginToken", loginToken);
            // The reply is parsed as a List<String>. An empty list is forwarded like any other
            // value.
            GsonRequest<List<String>> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/8"),
                    jsonObject,
                    new VolleyResponseListener<List<String>>() {
                        @Override
                        public void onResponse(List<String> resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * 注册账号并获取信息
     */
    @Override
    public void registerAndGetInfo(Context context, LoginRegisterAndInfoGetReq req, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {
        // Sends the encrypted request to 10001/9 and forwards the String reply as it is, without
        // checking for null or empty.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<String> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/9"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * 根据登录帐号获取相关联的电话号码
     */
    @Override
    public void getMobileByAccount(Context context, LoginMobileByAccountGetReq req, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {
        // Follows the same pattern against 10001/10. The String reply goes to callback without any
        // check, so the caller has to handle an empty or null value.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<String> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/10"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * 请求修改密码的验证码
     */
    @Override
    public void getMobileAuthCode(Context context, LoginModifyPasswordMobileAuthCodeGetReq req, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // Sends the encrypted request to 10001/11. The Boolean reply is forwarded unchanged, so
        // the caller decides what a false reply means.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message2));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<Boolean> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/11"),
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Sends the encrypted request to 10001/7 and shows a LoadingDialog instead of the message
     * dialog used by the other methods.
     */
    @Override
    public void modifyFourAPassword(Context context, LoginFourAModifyPasswordReq req, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is shown before the try. Both listener paths close it with its own dismiss
        // method, while the catch closes it through DialogFactoryUtil.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));
            GsonRequest<Boolean> request = new GsonRequest<>(
                    CommonUtils.getApiUrl("10001/7"),
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean resp) {
                            // The dialog is closed before the Boolean is passed on, matching the
                            // order used by the other methods.
                            loadingDialog.dismiss();
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadingDialog.dismiss();
                            errorCallback.onErrorResponse(error);
                        }
                    });

            request.execute();
        } catch (Exception e) {
            // As in every other method, a failure while building the request closes the dialog but
            // calls neither callback.
            DialogFactoryUtil.dismissDialog(loadingDialog);
            e.printStackTrace();
        }
    }
}
