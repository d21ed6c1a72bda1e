/*
 * Runs the login screen: it collects an account or phone number, a password or SMS code, and an
 * image captcha, then signs the user in by one of several request chains and routes onward.
 * onCreate builds the request builders, then the views, then the listeners, and binding the
 * listeners loads the first captcha. Password login first asks the login API for the account's
 * type, then uses either the API's account login or a form-post chain (ACTION 853, then 850 or
 * 852) built on the shared loginRequest and loginHttpRequest. SMS login and the API account login
 * both store a loginToken and then pick an area. Every successful chain ends in onLoginSuccess or
 * handleFastLogin, which fill the shared MyContexts and open the home screen or, for an external
 * launch, the requested screen; the one progressDialog field is shared by all steps, so each new
 * dialog replaces the previous one.
 */
package cn.com.solvidex.frame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.CommonMenuEnum;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevMenuEnum;
import cn.com.solvidex.frame.constant.ExternalCallActionEnum;
import cn.com.solvidex.frame.constant.GResMenuEnum;
import cn.com.solvidex.frame.constant.IResMenuEnum;
import cn.com.solvidex.frame.constant.MenuModuleEnum;
import cn.com.solvidex.frame.constant.PermissionEnum;
import cn.com.solvidex.frame.entity.extra.DkServiceQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.dev.DeviceQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.glu.GluExtraModel;
import cn.com.solvidex.frame.entity.extra.linkres.LinkResouresExtraModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.local.HomeExtraModel;
import cn.com.solvidex.frame.entity.login.AuthCodeReq;
import cn.com.solvidex.frame.entity.login.LoginAccountReq;
import cn.com.solvidex.frame.entity.login.LoginMethodEnum;
import cn.com.solvidex.frame.entity.login.LoginMobileReq;
import cn.com.solvidex.frame.entity.login.LoginRegisterAndInfoGetReq;
import cn.com.solvidex.frame.entity.login.LoginTypeEnum;
import cn.com.solvidex.frame.entity.request.LoginReq;
import cn.com.solvidex.frame.entity.response.LoginFastRespModel;
import cn.com.solvidex.frame.entity.response.LoginRespModel;
import cn.com.solvidex.frame.entity.response.LoginResponseObject;
import cn.com.solvidex.frame.entity.response.UserMenuModel;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGlanNavigationActivity;
import cn.com.solvidex.frame.impl.module.addresource.ResTypesMenuActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionQueryActivity;
import cn.com.solvidex.frame.impl.module.gl.GluQueryActivity;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.impl.module.link.LinkDisplayActivity;
import cn.com.solvidex.frame.impl.module.link.LinkQueryActivity;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.modify_ps.InputAccountNumberActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthServiceQueryActivity;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.module.device.DeviceQueryActivity;
import cn.com.solvidex.frame.module.update.UpdateActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mividor.phone.cfg.Cfg;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AesCipherUtil;
import unnamed.CommonUtils;
import unnamed.ModuleApiFactory;
import unnamed.NetworkHelper;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.SignUtil;
import unnamed.TextViewUtils;
import unnamed.TickCountDownTimer;
import unnamed.ToastUtil;

/**
 * Extends UpdateActivity, whose update check calls back onUpdateUnavailable here to try a
 * token-based fast login. As its own View.OnClickListener, the page sends every tappable view to
 * the single onClick switch.
 */
public class DefaultLoginPage extends UpdateActivity implements View.OnClickListener {

    /**
     * Starts in password mode. toggleLoginMethod flips it, and onLoginClicked reads it to choose
     * between checkLoginType and loginWithSms.
     */
    public LoginMethodEnum loginMethod = LoginMethodEnum.passwordLogin;

    public TextView switchLoginText;
    public Button getCodeButton;
    /**
     * Holds the account name in password mode and the phone number in SMS mode, so every login
     * path reads the same field.
     */
    public EditText firstInput;
    /**
     * Holds the password in password mode and the SMS code in SMS mode. Its input type is
     * rewritten by setPasswordVisible and by refreshLoginModeUi.
     */
    public EditText secondInput;
    public CheckBox showPasswordCheck;
    /**
     * Image captcha text. Every login path requires it, and requestAuthCode also requires exactly
     * 4 characters and sends it upper-cased.
     */
    public EditText authCodeInput;
    public TextView forgetAccountText;
    public ImageView captchaImage;
    public Button loginButton;
    /**
     * Stays null until initViews runs, which is why setVerifyLayoutVisible checks for null before
     * touching it.
     */
    public ViewGroup verifyLayout = null;
    public CheckBox agreementCheck;
    public TextView agreementText;


    /**
     * Created empty in initLoginRequest and filled by loginWithAccount. loginWithShardingId later
     * adds shardingId and re-serializes the whole object, so it relies on loginWithAccount having
     * filled the other fields earlier in the same session.
     */
    public LoginReq loginRequest;

    /**
     * Built in initRequests with fixed METHOD and ACTION query params. refreshCaptcha adds the
     * encrypted id on every call.
     */
    public PageLoader captchaRequest = null;
    /**
     * Reused by loginWithAccount and then loginWithShardingId, and each of them adds its own
     * ACTION and data form params to this one loader.
     */
    public PageLoader loginHttpRequest = null;
    /**
     * Shared config for the visible login requests. When a callback reports an action other than
     * 1, requestConfigOf reads it back so getKeyword can supply the error text.
     */
    public PageRequestConfig requestConfig = null;

    /**
     * Timestamp of the last accepted login tap. CommonUtils.hasIntervalPassed compares against it
     * to drop rapid repeat taps.
     */
    public long lastClickTime = 0;
    /**
     * lastBackTime and exitPending together implement the press-back-twice-to-exit rule in
     * onBackPressed. onStart clears exitPending.
     */
    public long lastBackTime = 0;
    public boolean exitPending = false;
    /**
     * Set by initLoginRequest when the launch intent carries a cfg, mainActivity or action extra.
     * It makes the verify layout visible, starts the update check, and sends a successful login to
     * routeAfterLogin instead of openHome.
     */
    public boolean fromExternalCall = false;

    /**
     * Switching into SMS mode stores the password-mode text in savedSmsAccount and savedSmsSecret,
     * and switching back restores them. The savedPwd pair does the same for the SMS-mode text, so
     * each mode gets back what was typed in it.
     */
    public String savedSmsAccount;
    public String savedSmsSecret;
    public String savedPwdAccount;
    public String savedPwdSecret;
    /**
     * Created once in initViews and attached to a new 60-second timer after each successful SMS
     * code request.
     */
    public TickCountDownTimer.TickListener countdownCallback;
    public String captchaKey;
    /**
     * Set by loginWithSms or loginWithAuth from the login response. It is then sent with the area
     * list request and inside the loginWithAreaName request.
     */
    public String loginToken;

    /**
     * Must run after setContentView, because it looks up the views, and after initLoginRequest,
     * because it reads fromExternalCall.
     */
    private void initViews() {
        switchLoginText = findViewById(R.id.switch_login_text);
        getCodeButton = findViewById(R.id.get_code_button);

        firstInput = findViewById(R.id.first_input);
        secondInput = findViewById(R.id.second_input);
        showPasswordCheck = findViewById(R.id.show_password_checkbox);
        authCodeInput = findViewById(R.id.auth_code_input);
        forgetAccountText = findViewById(R.id.forget_account_text);

        captchaImage = findViewById(R.id.pic_auth_code);
        // Placeholder shown until refreshCaptcha delivers a bitmap. The same image is put back
        // when the captcha fails to load.
        captchaImage.setImageResource(R.drawable.loadimagefailed);

        loginButton = findViewById(R.id.login_button);

        verifyLayout = findViewById(R.id.verify_code_layout);

        agreementCheck = findViewById(R.id.agreement_checkbox);
        agreementText = findViewById(R.id.agreement_text);

        // Makes the second field's input type match the checkbox's starting state before any
        // listener exists.
        setPasswordVisible(showPasswordCheck.isChecked());

        countdownCallback = new TickCountDownTimer.TickListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Shows the remaining whole seconds using integer division, so 59,400 ms left
                // displays as 59.
                getCodeButton.setText(String.format("%ds后重新获取验证码", (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Re-enables the button that requestAuthCode disabled before sending, and restores
                // its normal label.
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.text_get_verify_code));
            }
        };

        if (fromExternalCall) {
            verifyLayout.setVisibility(android.view.View.VISIBLE);
        }


    }

    /**
     * Asks the login API for the areas open to loginToken. A null or empty list ends the flow with
     * no message, a list of one area logs in at once, and longer lists open a picker.
     */
    public final void selectLoginArea() {
        ModuleApiFactory.createLoginApi().getAreaList(this, loginToken, listRespModel -> {
            if (listRespModel == null || listRespModel.size() <= 0) {
                return;
            }
            if (listRespModel.size() == 1) {
                loginWithAreaName(listRespModel.get(0));
            } else {
                showAreaDialog(listRespModel);
            }
        }, error -> {
            // Area list errors show the error message in a one-button dialog. The captcha is not
            // refreshed on this path.
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });
    }

    /**
     * Must follow initViews, since every view it touches is looked up there.
     */
    public final void bindListeners() {

        forgetAccountText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        switchLoginText.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setPasswordVisible(isChecked);
        });

        // Loads the first captcha. This needs captchaRequest, so initRequests must already have
        // run.
        refreshCaptcha();

        if (fromExternalCall) {
            // Only external launches start the update check here. When no update is found,
            // onUpdateUnavailable goes on to tryFastLogin.
            startUpdateCheck2();
        }
    }

    /**
     * Sends the device uuid, hex-encrypted by AesCipherUtil, as the "id" query param, so the
     * captcha is tied to the same uuid that the login requests send. Each failed login calls this
     * again to fetch a new image.
     */
    public final void refreshCaptcha() {
        String encryptedId = AesCipherUtil.encryptHex(getContexts().getUuid());
        captchaRequest.addQueryParam("id", encryptedId);
        captchaRequest.loadWithCallbacks(new PageRequestConfig(),
                new NetworkHelper.ImageListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        captchaImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // On load failure, shows the placeholder again and a network toast. The
                        // user can tap the image to retry.
                        captchaImage.setImageResource(R.drawable.loadimagefailed);
                        showToast(getString(R.string.error_network_media_loading));
                    }
                }, new NetworkHelper.ImageCookieCallback() {
                    @Override
                    public void onCookie(String cookie) {
                    }
                }, captchaKey);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP together with finish() removes the login page from the back stack,
     * so Back from home does not return here.
     */
    public final void openHome() {
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    /**
     * Must run before initViews, because fromExternalCall decides whether the verify layout is
     * shown.
     */
    public final void initLoginRequest() {
        loginRequest = new LoginReq();

        boolean bExternal = hasExternalIntent();
        if (bExternal) {
            fromExternalCall = true;
        }
    }

    /**
     * Builds the captcha loader, the reusable login loader and the shared config. Every later
     * request method depends on these fields being non-null.
     */
    public final void initRequests() {

        captchaRequest = new PageLoader(this);
        captchaRequest.addQueryParam("METHOD", "26");
        captchaRequest.addQueryParam("ACTION", "178");

        loginHttpRequest = new PageLoader(this);
        loginHttpRequest.addFormParam("METHOD", "26");

        requestConfig = new PageRequestConfig();
        requestConfig.setRefreshing(false);
        requestConfig.setShowing(true);
        // 30000 ms gives each login request a 30-second timeout. setShowing(true) is set here,
        // while tryFastLogin uses its own config with setShowing(false).
        requestConfig.setTimeout(30000);
    }

    public final void startUpdateCheck2() {
        initUpdate();
    }

    /**
     * Returns true as soon as any one of the three extras is present. A non-null but empty
     * mainActivity or action string still counts as external.
     */
    public final boolean hasExternalIntent() {
        Intent i = getIntent();
        if (i == null) {
            return false;
        }
        Serializable feature = i.getSerializableExtra("cfg");
        if (feature != null) {
            return true;
        }
        String mainActivity = i.getStringExtra("mainActivity");
        if (mainActivity != null) {
            return true;
        }
        String action = i.getStringExtra("action");
        if (action != null) {
            return true;
        }
        return false;
    }

    /**
     * Permissions are checked first because loginWithAccount and loginWithAreaName read the device
     * id. onPermissionGranted runs this method again once the app permission is granted.
     */
    @SuppressLint("MissingPermission")
    public final void onLoginClicked() {
        if (!hasAllPermissions()) {
            requestMissingPermissions();
            return;
        }
        if (loginMethod == LoginMethodEnum.passwordLogin) {
            checkLoginType();
        } else {
            loginWithSms();
        }
    }

    /**
     * Checks the fields in a fixed order (account, password, captcha, agreement) and toasts only
     * the first failure. The chosen login method then reads and checks the fields again itself.
     */
    public final void checkLoginType() {
        String account = firstInput.getText().toString();
        String secret = secondInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        boolean agreed = agreementCheck.isChecked();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getString(R.string.empty_tip_username));
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            ToastUtil.show(getString(R.string.empty_tip_pwd));
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(getString(R.string.empty_tip_verify));
            return;
        }
        if (!agreed) {
            ToastUtil.show(getString(R.string.agree_tip));
            return;
        }

        // 4A accounts use the new login, all others the old one
        ModuleApiFactory.createLoginApi().getLoginType(this, account, loginType -> {
            if (LoginTypeEnum.fourA.getType() == loginType.intValue()) {
                // loginWithAuth goes through the login API and ends in area selection.
                // loginWithAccount goes through the form-post chain.
                loginWithAuth();
            } else {
                loginWithAccount();
            }
        }, error -> ToastUtil.show(error.getMessage()));
    }

    /**
     * The phone check needs a non-empty string of exactly 11 characters that contains the
     * character '1' somewhere. For example, "23456789012" passes and "22222222222" fails.
     */
    public final void loginWithSms() {
        String phone = firstInput.getText().toString();
        String code = secondInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        boolean agreed = agreementCheck.isChecked();

        if (TextUtils.isEmpty(phone) || !phone.contains("1") || phone.length() != 11) {
            ToastUtil.show(getString(R.string.empty_tip_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getString(R.string.empty_tip_code));
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(getString(R.string.empty_tip_verify));
            return;
        }
        if (!agreed) {
            ToastUtil.show(getString(R.string.agree_tip));
            return;
        }

        LoginMobileReq req = new LoginMobileReq();
        req.setUuid(getContexts().getUuid());
        req.setPhone(phone);
        req.setSmsAuthCode(code);
        req.setAuthCode(authCode);

        // A null response ends the flow silently. Otherwise the token is stored before
        // selectLoginArea, which reads it.
        ModuleApiFactory.createLoginApi().loginByMobile(this, req, resp -> {
            if (resp == null) {
                return;
            }
            loginToken = resp.getLoginToken();
            selectLoginArea();
        }, error -> {
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });
    }


    /**
     * Unlike loginWithAccount, this trims the username and password before sending. The captcha is
     * sent as typed.
     */
    public final void loginWithAuth() {
        String account = firstInput.getText().toString();
        String secret = secondInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        boolean agreed = agreementCheck.isChecked();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getString(R.string.empty_tip_username));
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            ToastUtil.show(getString(R.string.empty_tip_pwd));
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(getString(R.string.empty_tip_verify));
            return;
        }
        if (!agreed) {
            ToastUtil.show(getString(R.string.agree_tip));
            return;
        }

        LoginAccountReq req = new LoginAccountReq();
        req.setUuid(getContexts().getUuid());
        // The API account request carries the uuid, so the server can match the captcha fetched by
        // refreshCaptcha for that same uuid.
        req.setUsername(account.trim());
        req.setPassword(secret.trim());
        req.setAuthCode(authCode);

        ModuleApiFactory.createLoginApi().loginByAccount(this, req, resp -> {
            if (resp == null) {
                return;
            }
            loginToken = resp.getLoginToken();
            selectLoginArea();
        }, error -> {
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });
    }

    /**
     * First step of the form-post chain. It fills the shared loginRequest that loginWithShardingId
     * later re-sends.
     */
    @SuppressLint("MissingPermission")
    public final void loginWithAccount() {
        String account = firstInput.getText().toString();
        String secret = secondInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        boolean agreed = agreementCheck.isChecked();

        if (CommonUtils.isEmpty(account)) {
            toastObject(getString(R.string.tip_input_username));
            return;
        }
        if (CommonUtils.isEmpty(secret)) {
            toastObject(getString(R.string.tip_input_password));
            return;
        }
        if (CommonUtils.isEmpty(authCode)) {
            toastObject(getString(R.string.tip_input_auth_code));
            return;
        }
        if (!agreed) {
            toastObject(getString(R.string.agree_tip));
            return;
        }

        // The username is stored untrimmed here.
        loginRequest.username = account;
        try {
            SignUtil signUtil = new SignUtil();
            // The password never leaves in plain form on this path. If SignUtil fails, the method
            // toasts and returns before any request is sent.
            String signed = signUtil.signWithCell32(secret);
            loginRequest.password = signed;
        } catch (Exception ee) {
            ee.printStackTrace();
            showToast("密码加密失败");
            return;
        }

        loginRequest.mark = getContexts().getUuid();
        loginRequest.authCode = authCode;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission. The lint suppression relies on
        // onLoginClicked having checked permissions first.
        String deviceId = telephonyManager.getDeviceId();
        loginRequest.imei = deviceId;

        Gson gson = new Gson();
        String loginData = gson.toJson(loginRequest);
        // The whole loginRequest is serialized to JSON and hex-encrypted, then sent as the single
        // "data" form field.
        loginHttpRequest.addFormParam("data", AesCipherUtil.encryptHex(loginData));
        loginHttpRequest.addFormParam("ACTION", "853");
        progressDialog = showLoadingDialog(getString(R.string.text_logging_status));

        // In these callbacks, an action of 1 means success. Any other value refreshes the captcha
        // and shows the config keyword. The StringCallback path is also handled as a failure.
        loginHttpRequest.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object response, int action) {
                dismissAuthDialog(DefaultLoginPage.this, getAuthLoadingDialog(DefaultLoginPage.this));
                if (action != 1) {
                    refreshCaptcha();
                    showErrorMessage(requestConfigOf(DefaultLoginPage.this).getKeyword());
                    return;
                }
                parseLoginInfoOf(DefaultLoginPage.this, response, action);
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String text) {
                dismissAuthErrorDialog(DefaultLoginPage.this, getAuthErrorLoadingDialog(DefaultLoginPage.this));
                refreshCaptcha();
                showErrorMessage(getString(R.string.error_response));
            }
        });
        // The username goes into the shared contexts as soon as the request is sent, before the
        // response arrives.
        getContexts().setUserName(account);
    }


    /**
     * Reads the plain JSON response. A shardingId of "33" sends the user through loginWithUserId
     * and an area choice; any other value, including null, logs in directly with that sharding id.
     */
    public final void parseLoginInfo(final Object response, int action) {
        try {
            Gson gson = new Gson();
            LoginResponseObject loginRsp = gson.fromJson(response.toString(), LoginResponseObject.class);
            if ("33".equals(loginRsp.shardingId)) {
                loginWithUserId(loginRsp.userId);
            } else {
                loginWithShardingId(loginRsp.shardingId);
            }
        } catch (Exception e) {
            // A parse failure refreshes the captcha, since the one just used was already sent.
            refreshCaptcha();
            showErrorMessage("APP解析用户登录信息出错！");
            e.printStackTrace();
        }
    }

    /**
     * Uses a fresh loader rather than loginHttpRequest. On success, it passes the response to
     * showAreaList so the user can choose an area.
     */
    public final void loginWithUserId(String userId) {
        progressDialog = showLoadingDialog(getString(R.string.text_logging_status));

        PageLoader requestParams = new PageLoader(this);
        requestParams.addFormParam("METHOD", "26");
        requestParams.addFormParam("ACTION", "852");
        requestParams.addFormParam("ID", userId);

        requestParams.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object response, int action) {
                dismissLoginDialog(DefaultLoginPage.this, getLoginLoadingDialog(DefaultLoginPage.this));
                if (action != 1) {
                    // This failure branch shows the keyword in a message dialog without refreshing
                    // the captcha. The StringCallback branch below does refresh it.
                    showMessageDialog(DefaultLoginPage.this, requestConfigOf(DefaultLoginPage.this).getKeyword());
                    return;
                }
                showAreaListOf(DefaultLoginPage.this, response, action);
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String text) {
                dismissResendDialog(DefaultLoginPage.this, getResendLoadingDialog(DefaultLoginPage.this));
                refreshCaptcha();
                showErrorMessage(getString(R.string.error_response));
            }
        });
    }


    /**
     * Second step of the form-post chain. It re-sends the loginRequest filled by loginWithAccount,
     * now with the chosen shardingId added, through the same loginHttpRequest.
     */
    public final void loginWithShardingId(String shardingId) {
        progressDialog = showLoadingDialog(getString(R.string.text_logging_status));

        loginHttpRequest.addFormParam("METHOD", "26");
        loginHttpRequest.addFormParam("ACTION", "850");
        loginRequest.shardingId = shardingId;
        Gson gson = new Gson();
        String loginData = gson.toJson(loginRequest);
        loginHttpRequest.addFormParam("data", AesCipherUtil.encryptHex(loginData));

        loginHttpRequest.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object response, int action) {
                dismissPageDialog(DefaultLoginPage.this, getShardingLoadingDialog(DefaultLoginPage.this));
                if (action != 1) {
                    refreshCaptcha();
                    showErrorMessage(requestConfigOf(DefaultLoginPage.this).getKeyword());
                    return;
                }
                // Success hands the response to onLoginSuccess, which expects a hex-encrypted
                // body.
                handleLoginResult(DefaultLoginPage.this, response);
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String text) {
                dismissCaptchaDialog(DefaultLoginPage.this, getCaptchaLoadingDialog(DefaultLoginPage.this));
                refreshCaptcha();
                showErrorMessage(getString(R.string.error_response));
            }
        });
    }

    /**
     * Final step of the API login paths. It sends the area name, device id and loginToken, and
     * passes the reply to onLoginSuccess.
     */
    @SuppressLint("MissingPermission")
    public final void loginWithAreaName(String areaName) {
        LoginRegisterAndInfoGetReq req = new LoginRegisterAndInfoGetReq();
        req.setAreaName(areaName);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        req.setImei(deviceId);
        req.setLoginToken(loginToken);

        ModuleApiFactory.createLoginApi().registerAndGetInfo(this, req, s -> {
            onLoginSuccess(s);
        }, error -> {

            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });

    }

    /**
     * The response is a hex-encrypted JSON body. It is decrypted first, then parsed, and a decrypt
     * or parse error and a null result each show their own message and refresh the captcha.
     */
    public final void onLoginSuccess(Object response) {
        LoginRespModel loginRsp = null;
        try {
            String decrypted = AesCipherUtil.decryptHex(response.toString());
            Gson gson = new Gson();
            loginRsp = gson.fromJson(decrypted, LoginRespModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage("APP解析用户登录信息出错！");
            refreshCaptcha();
            return;
        }
        if (loginRsp == null) {
            showErrorMessage(getString(R.string.error_login_sharding));
            refreshCaptcha();
            return;
        }
        // Copies identity, sharding, token and menu data into the shared contexts, which the next
        // screens read. routeAfterLogin later checks these menus through hasMenu.
        MyContexts contexts = getContexts();
        contexts.setUserId(loginRsp.id);
        contexts.setCname(loginRsp.name);
        contexts.setUserName(loginRsp.username);
        contexts.setShardingId(loginRsp.sharding_id);
        contexts.setTelephone(loginRsp.telephone);
        contexts.setToken(loginRsp.token);
        contexts.setMenu(loginRsp.menus);
        getContexts().setTelephone(loginRsp.telephone);
        // Closes the loading dialog only after the contexts are filled, just before leaving the
        // page.
        dismissDialog(progressDialog);
        // External launches go to the requested screen, and all other launches go to the home
        // screen.
        if (fromExternalCall) {
            routeAfterLogin(loginRsp.menus);
            return;
        }
        openHome();
    }

    /**
     * Dialog for the API area list. The picked index is mapped back into the original list and
     * logged in through loginWithAreaName.
     */
    public final void showAreaDialog(List<String> areaList) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.items = new java.util.LinkedList<>();
        for (String area : areaList) {
            options.items.add(area);
        }
        options.adapter = new ArrayAdapter<>(
                DefaultLoginPage.this,
                R.layout.item_dialog_list,
                R.id.item_text,
                options.items);
        DialogFactoryUtil.showOptionsDialog(this, options, index -> {
            loginWithAreaName(areaList.get(index));
        });
    }

    /**
     * Dialog for the form-post chain. The response must be a JSON array of area name strings, and
     * a parse failure shows only a toast.
     */
    public final void showAreaList(Object response, int action) {
        try {
            String[] areas = new Gson().fromJson(response.toString(), String[].class);
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.items = new LinkedList<>();
            for (String area : areas) {
                options.items.add(area);
            }
            options.adapter = new ArrayAdapter<>(
                    DefaultLoginPage.this,
                    R.layout.item_dialog_list,
                    R.id.item_text,
                    options.items);
            DialogFactoryUtil.showOptionsDialog(this, options, index -> {
                // map the chosen city to its sharding id
                String shardingId = Constant.SHARDING_ID_HZ;
                // An area name that matches none of the listed cities keeps the default
                // SHARDING_ID_HZ. For example, choosing "宁波市" sends SHARDING_ID_NB to
                // loginWithShardingId.
                if (areas[index].equals("杭州市")) {
                    shardingId = Constant.SHARDING_ID_HZ;
                } else if (areas[index].equals("湖州市")) {
                    shardingId = Constant.SHARDING_ID_HU;
                } else if (areas[index].equals("嘉兴市")) {
                    shardingId = Constant.SHARDING_ID_JX;
                } else if (areas[index].equals("宁波市")) {
                    shardingId = Constant.SHARDING_ID_NB;
                } else if (areas[index].equals("绍兴市")) {
                    shardingId = Constant.SHARDING_ID_SX;
                } else if (areas[index].equals("台州市")) {
                    shardingId = Constant.SHARDING_ID_TZ;
                } else if (areas[index].equals("温州市")) {
                    shardingId = Constant.SHARDING_ID_WZ;
                } else if (areas[index].equals("丽水市")) {
                    shardingId = Constant.SHARDING_ID_LS;
                } else if (areas[index].equals("金华市")) {
                    shardingId = Constant.SHARDING_ID_JH;
                } else if (areas[index].equals("舟山市")) {
                    shardingId = Constant.SHARDING_ID_ZS;
                } else if (areas[index].equals("衢州市")) {
                    shardingId = Constant.SHARDING_ID_QZ;
                }
                callLoginWithShardingId(DefaultLoginPage.this, shardingId);
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("温馨提示：本地网列表解析错误");
        }
    }

    /**
     * Static bridges like this one let the anonymous callbacks reach instance members through an
     * explicit activity argument.
     */
    public static void handleLoginResult(DefaultLoginPage activity, Object response) {
        activity.onLoginSuccess(response);
    }

    public static Dialog showMessageDialog(DefaultLoginPage activity, String message) {
        return activity.showMessageDialog(message);
    }

    /**
     * Every get*LoadingDialog helper returns the same progressDialog field. Each dismiss helper
     * therefore closes whichever dialog is current, whatever its name says.
     */
    public static Dialog getLoginLoadingDialog(DefaultLoginPage activity) {
        return activity.progressDialog;
    }

    public static Dialog getResendLoadingDialog(DefaultLoginPage activity) {
        return activity.progressDialog;
    }

    public static void showAreaListOf(DefaultLoginPage activity, Object response, int action) {
        activity.showAreaList(response, action);
    }

    public static void parseLoginInfoOf(DefaultLoginPage activity, Object response, int action) {
        activity.parseLoginInfo(response, action);
    }


    public static void dismissLoginDialog(DefaultLoginPage activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static void dismissResendDialog(DefaultLoginPage activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    /**
     * Uses view ids as case labels in a switch, which needs the R ids to be compile-time
     * constants.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_login_text:
                toggleLoginMethod();
                break;
            case R.id.get_code_button:
                requestAuthCode();
                break;
            case R.id.pic_auth_code:
                refreshCaptcha();
                break;
            case R.id.forget_account_text:
                openInputAccount();
                break;
            case R.id.login_button:
                // Taps that come before the interval has passed are dropped. The timestamp changes
                // only on accepted taps, so a burst of taps cannot keep pushing it forward.
                if (!CommonUtils.hasIntervalPassed(lastClickTime)) {
                    break;
                }
                lastClickTime = System.currentTimeMillis();
                onLoginClicked();
                break;
            case R.id.agreement_text:
                // Opens the agreement dialog with no listener. The agreement checkbox itself is
                // not changed here.
                DialogFactoryUtil.showConfirmDialog(this, null);
                break;
            default:
                break;
        }
    }

    public final void toggleLoginMethod() {
        if (loginMethod == LoginMethodEnum.smsLogin) {
            loginMethod = LoginMethodEnum.passwordLogin;
        } else {
            loginMethod = LoginMethodEnum.smsLogin;
        }
        refreshLoginModeUi();
    }

    /**
     * The label on the switch text names the other mode. The current field text is saved before
     * the other mode's saved text is restored; reversing this order would overwrite what the user
     * typed.
     */
    public final void refreshLoginModeUi() {
        switchLoginText.setVisibility(View.VISIBLE);

        if (loginMethod == LoginMethodEnum.smsLogin) {
            getCodeButton.setVisibility(View.VISIBLE);

            switchLoginText.setText(getString(R.string.text_login_with_password));
            // Both fields get a phone keypad in SMS mode, since the second field then holds the
            // SMS code.
            secondInput.setInputType(InputType.TYPE_CLASS_PHONE);
            secondInput.setHint(getString(R.string.empty_tip_verify));

            firstInput.setInputType(InputType.TYPE_CLASS_PHONE);
            firstInput.setHint(getString(R.string.phone_hint));
            savedSmsAccount = firstInput.getText().toString();
            savedSmsSecret = secondInput.getText().toString();
            // setTextOrEmpty is used because the saved fields are still null before the first
            // switch.
            TextViewUtils.setTextOrEmpty(firstInput, savedPwdAccount);
            TextViewUtils.setTextOrEmpty(secondInput, savedPwdSecret);
            return;
        }

        getCodeButton.setVisibility(View.GONE);
        switchLoginText.setText(getString(R.string.text_login_with_sms));
        // Returning to password mode always hides the password again, whatever state
        // showPasswordCheck is in.
        secondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        secondInput.setHint(getString(R.string.empty_tip_pwd));

        firstInput.setInputType(InputType.TYPE_CLASS_TEXT);
        firstInput.setHint(getString(R.string.empty_tip_username));
        savedPwdAccount = firstInput.getText().toString();
        savedPwdSecret = secondInput.getText().toString();
        TextViewUtils.setTextOrEmpty(firstInput, savedSmsAccount);
        TextViewUtils.setTextOrEmpty(secondInput, savedSmsSecret);
    }

    /**
     * Requests an SMS code. It needs a valid phone number and a 4-character image captcha, and it
     * always sends the fourA login type.
     */
    public final void requestAuthCode() {
        String phone = firstInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        if (TextUtils.isEmpty(phone) || !phone.contains("1") || phone.length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(authCode) || authCode.length() != 4) {
            ToastUtil.show("请输入正确的图形验证码");
            return;
        }
        // The button is disabled before sending so repeat taps cannot send more codes. A false
        // result or an error enables it again; otherwise the countdown does so when it finishes.
        getCodeButton.setEnabled(false);

        AuthCodeReq req = new AuthCodeReq();
        req.setPhone(phone);
        // Upper-casing with Locale.US keeps the captcha text the same on devices with other
        // default locales.
        req.setAuthCode(authCode.toUpperCase(Locale.US));
        req.setUuid(getContexts().getUuid());
        req.setType(LoginTypeEnum.fourA.getType());

        ModuleApiFactory.createLoginApi().sendSmsAuthCode(this, req, success -> {
            if (success) {
                // 60000 ms gives a 60-second wait before another code can be requested.
                TickCountDownTimer timer = new TickCountDownTimer(60000);
                timer.setListener(countdownCallback);
                timer.start();
                return;
            }
            getCodeButton.setEnabled(true);

        }, error -> {
            ToastUtil.show(error.getMessage());
            getCodeButton.setEnabled(true);
        });
    }

    /**
     * Passes the current first-field text as USERNAME to the account recovery screen. The login
     * page stays open underneath.
     */
    public final void openInputAccount() {
        String account = firstInput.getText().toString();
        Intent i = new Intent();
        i.setClass(this, InputAccountNumberActivity.class);
        i.putExtra("USERNAME", account);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_page);

        // The order is required: the request state sets fromExternalCall and the loaders,
        // initViews reads that flag, and bindListeners needs both the views and the loaders.
        initLoginRequest();
        initRequests();
        initViews();
        bindListeners();
    }

    /**
     * The first press arms exitPending and shows a toast. A second press before
     * CommonUtils.hasIntervalPassed says the interval is over finishes the page, and a later press
     * simply arms it again.
     */
    @Override
    public void onBackPressed() {
        if (exitPending && !CommonUtils.hasIntervalPassed(lastBackTime)) {
            finish();
        } else {
            exitPending = true;
            lastBackTime = System.currentTimeMillis();
            toastObject(getString(R.string.exit_back_pressed));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning from another screen clears the pending exit, so a single Back press cannot
        // close the page straight away.
        exitPending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUpdateUnavailable() {
        // Fast login is tried only when no update is pending.
        tryFastLogin();
    }

    /**
     * A stored token lets the user skip the form. With no token, or on any failure, the verify
     * layout is hidden and the page waits for manual login.
     */
    public final void tryFastLogin() {
        if (getContexts().getToken() == null) {
            setVerifyLayoutVisible(false);
            return;
        }

        PageLoader requestParams = new PageLoader(DefaultLoginPage.this);
        requestParams.addFormParam("METHOD", "26");
        requestParams.addFormParam("ACTION", "851");

        // A local config with setShowing(false) is used so the shared requestConfig stays
        // unchanged. No string callback is passed, so only onResult handles the reply.
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);

        requestParams.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object response, int action) {
                if (action != 1) {
                    setVerifyLayoutVisibleOf(DefaultLoginPage.this, false);
                    return;
                }
                handleFastLogin(response);
            }

        }, null);
    }

    /**
     * Parses a plain JSON reply holding a new token and menus. A null, unparsable or null-parsed
     * reply hides the verify layout and stops.
     */
    public void handleFastLogin(Object response) {
        if (response == null) {
            setVerifyLayoutVisible(false);
            return;
        }

        LoginFastRespModel loginRsp;
        try {
            Gson gson = new Gson();
            loginRsp = gson.fromJson(response.toString(), LoginFastRespModel.class);
        } catch (Exception ee) {
            ee.printStackTrace();
            setVerifyLayoutVisible(false);
            return;
        }
        if (loginRsp == null) {
            setVerifyLayoutVisible(false);
            return;
        }

        getContexts().setToken(loginRsp.token);
        getContexts().setMenu(loginRsp.menus);

        // Routes straight to the requested screen. In this file the only way here begins at
        // startUpdateCheck2, which runs only for external launches.
        routeAfterLogin(loginRsp.menus);
    }

    /**
     * Thin static wrappers used by the anonymous callbacks. They add no logic of their own.
     */
    public static void dismissAuthDialog(DefaultLoginPage activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static Dialog getAuthLoadingDialog(DefaultLoginPage activity) {
        return activity.progressDialog;
    }

    public static void dismissAuthErrorDialog(DefaultLoginPage activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static Dialog getAuthErrorLoadingDialog(DefaultLoginPage activity) {
        return activity.progressDialog;
    }

    public static void refreshCaptchaOf(DefaultLoginPage activity) {
        activity.refreshCaptcha();
    }

    public static PageRequestConfig requestConfigOf(DefaultLoginPage activity) {
        return activity.requestConfig;
    }

    public static void dismissCaptchaDialog(DefaultLoginPage activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static Dialog getCaptchaLoadingDialog(DefaultLoginPage activity) {
        return activity.progressDialog;
    }

    public static Dialog getShardingLoadingDialog(DefaultLoginPage activity) {
        return activity.progressDialog;
    }

    /**
     * Lets the area picker callback in showAreaList continue the form-post chain with the mapped
     * sharding id.
     */
    public static void callLoginWithShardingId(DefaultLoginPage activity, String shardingId) {
        activity.loginWithShardingId(shardingId);
    }

    public static Button getCodeButtonOf(DefaultLoginPage activity) {
        return activity.getCodeButton;
    }

    public static ImageView getCaptchaImageOf(DefaultLoginPage activity) {
        return activity.captchaImage;
    }

    public static void dismissPageDialog(DefaultLoginPage activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static void setVerifyLayoutVisibleOf(DefaultLoginPage activity, boolean visible) {
        activity.setVerifyLayoutVisible(visible);
    }

    /**
     * Closes the current dialog before creating a new one, so progressDialog always refers to the
     * one dialog on screen.
     */
    public Dialog showLoadingDialog(String loadingMessage) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showMessageDialog(this, loadingMessage);
        return progressDialog;
    }

    /**
     * Replaces the loading dialog with a one-button message. The confirm listener has no body, so
     * confirming does nothing beyond what DialogFactoryUtil does.
     */
    public void showErrorMessage(String msg) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showOneButtonDialog(this, msg, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    public final void setPasswordVisible(boolean visible) {
        if (visible) {
            // The visible-password variation shows the text while keeping the field in text class.
            secondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            return;
        }
        secondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Reads the target class name from the Cfg extra if present, otherwise from the mainActivity
     * extra. Each enum group that contains the name overwrites menuInfo, so the last matching
     * group wins, and menuInfo stays empty when no group matches.
     */
    public final void routeAfterLogin(List<UserMenuModel> models) {
        Intent i = getIntent();
        Serializable feature = i.getSerializableExtra("cfg");
        String mainActivity = "";
        if (feature != null) {
            Cfg cfg = (Cfg) feature;
            mainActivity = cfg.getMainActivity();
        } else {
            mainActivity = i.getStringExtra("mainActivity");
        }
        String menuInfo = "";
        for (IResMenuEnum value : IResMenuEnum.values()) {
            if (value.get().equals(mainActivity)) {
                menuInfo = MenuModuleEnum.IRES.getName();
                break;
            }
        }
        for (GResMenuEnum value : GResMenuEnum.values()) {
            if (value.get().equals(mainActivity)) {
                menuInfo = MenuModuleEnum.GRES.getName();
                break;
            }
        }
        for (CommonMenuEnum value : CommonMenuEnum.values()) {
            if (value.get().equals(mainActivity)) {
                menuInfo = MenuModuleEnum.COMMON.getName();
                break;
            }
        }
        for (DevMenuEnum value : DevMenuEnum.values()) {
            if (value.get().equals(mainActivity)) {
                menuInfo = MenuModuleEnum.DEV.getName();
                break;
            }
        }

        String action = i.getStringExtra("action");
        // A known action opens its screen. An unknown action matches no branch and leaves the
        // login page open.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(ExternalCallActionEnum.HOME_SCAN.getAction())) {
                openHomeScan();
            } else if (action.equals(ExternalCallActionEnum.GLU_DETAIL_BY_GLU_CODE.getAction())) {
                openGluQuery(i.getStringExtra("glu_code"));
            } else if (action.equals(ExternalCallActionEnum.GLU_RESCHANGE_BY_GLU_CODE.getAction())) {
                openGResChangeRes(i.getStringExtra("glu_code"));
            } else if (action.equals(ExternalCallActionEnum.GLU_DUANDIAN_GLU_DETAIL_BY_GLU_CODE.getAction())) {
                openGResGlanNavigation(i.getStringExtra("glu_code"));
            } else if (action.equals(ExternalCallActionEnum.LINK_QUERY_BY_LINK_NAME_OR_NUMBER.getAction())) {
                openLinkQuery(i);
            } else if (action.equals(ExternalCallActionEnum.DEV_QUERY_BY_NAME_IP_NUMBER.getAction())) {
                openDeviceQuery(i);
            } else if (action.equals(ExternalCallActionEnum.RES_TYPES_MENU.getAction())) {
                openResTypesMenu(i);
            } else if (action.equals(ExternalCallActionEnum.DW_INSPECTION_QUERY.getAction())) {
                openDwInspection(i);
            }
        } else if (getContexts().hasMenu(menuInfo)) {
            jumpToTargetActivity();
        } else {
            openHomeWithModule(menuInfo);
        }
    }

    /**
     * Like the other open* methods that receive Intent i, this one finishes the login page after
     * starting the new screen.
     */
    public final void openDwInspection(Intent i) {
        Intent dwInspectionIntent = new Intent();
        dwInspectionIntent.setClass(this, DwInspectionQueryActivity.class);
        startActivity(dwInspectionIntent);
        finish();
    }


    public final void openGResChangeRes(String code) {
        Intent intent = new Intent();
        intent.setClass(this, GResChangeResActivity.class);

        GluExtraModel extraModel = new GluExtraModel();
        // The change-resource screen gets TYPE_2, while the two query screens below set flag
        // instead. All three put the code in module.
        extraModel.type = GluExtraModel.TYPE_2;
        extraModel.module = code;
        intent.putExtra("GluExtraModel", extraModel);

        startActivity(intent);
        finish();
    }

    public final void openGluQuery(String code) {
        Intent intent = new Intent();
        intent.setClass(this, GluQueryActivity.class);

        GluExtraModel extraModel = new GluExtraModel();
        extraModel.flag = true;
        extraModel.module = code;
        intent.putExtra("GluExtraModel", extraModel);

        startActivity(intent);
        finish();
    }

    public final void openGResGlanNavigation(String code) {
        Intent intent = new Intent();
        intent.setClass(this, GResGlanNavigationActivity.class);

        GluExtraModel extraModel = new GluExtraModel();
        extraModel.flag = true;
        extraModel.module = code;
        intent.putExtra("GluExtraModel", extraModel);

        startActivity(intent);
        finish();
    }

    /**
     * Copies the link name, access number and zx number extras as they are. Missing extras become
     * null fields.
     */
    public final void openLinkQuery(Intent i) {
        Intent linkQueryIntent = new Intent();
        linkQueryIntent.setClass(this, LinkQueryActivity.class);

        LinkResouresExtraModel extraModel = new LinkResouresExtraModel();
        extraModel.link_name = i.getStringExtra("link_name");
        extraModel.access_number = i.getStringExtra("access_number");
        extraModel.zx_number = i.getStringExtra("zx_number");
        linkQueryIntent.putExtra("LinkResouresExtraModel", extraModel);

        startActivity(linkQueryIntent);
        finish();
    }

    public final void openDeviceQuery(Intent i) {
        Intent deviceQueryIntent = new Intent();
        deviceQueryIntent.setClass(this, DeviceQueryActivity.class);

        DeviceQueryExtraModel extraModel = new DeviceQueryExtraModel();
        extraModel.device_name = i.getStringExtra("device_name");
        extraModel.ip_address = i.getStringExtra("ip_address");
        extraModel.net_number = i.getStringExtra("net_number");
        deviceQueryIntent.putExtra("DeviceQueryExtraModel", extraModel);

        startActivity(deviceQueryIntent);
        finish();
    }


    public final void openResTypesMenu(Intent i) {
        Intent resTypesMenuIntent = new Intent();
        resTypesMenuIntent.setClass(this, ResTypesMenuActivity.class);
        startActivity(resTypesMenuIntent);
        finish();
    }

    /**
     * Copies the device extras only when functionFlag is present, and audit only for
     * "FROM_CSS_CHOICE_ADDR". This does not finish the page, because jumpToTargetActivity does.
     */
    public final void openAroundSearch(Intent i) {
        // 周边搜索
        Intent intent = new Intent(this, AroundSearchActivity.class);
        MapExtraObject extraObject = new MapExtraObject();
        String functionFlag = i.getStringExtra("functionFlag");
        if (functionFlag != null) {
            extraObject.devCode = i.getStringExtra("devbm");
            extraObject.devType = i.getStringExtra("devType");
            extraObject.functionFlag = functionFlag;
            if (functionFlag.equals("FROM_CSS_CHOICE_ADDR")) {
                extraObject.audit = i.getStringExtra("audit");
            }
        }
        extraObject.type = MapExtraObject.TYPE_AROUND_SEARCH;
        intent.putExtra("MapExtraObject", extraObject);
        startActivity(intent);
    }

    /**
     * Opens the detail view for the "number" extra with yw_type fixed to "1". jumpToTargetActivity
     * finishes the page afterwards.
     */
    public final void openBandwidthServiceQuery(Intent i) {
        Intent bandwidthServiceQueryIntent = new Intent(this, BandwidthServiceQueryActivity.class);
        String number = i.getStringExtra("number");
        i.getStringExtra("type");
        DkServiceQueryExtraModel extraModel = new DkServiceQueryExtraModel();
        extraModel.type = DkServiceQueryExtraModel.TYPE_DETAIL;
        extraModel.yw_number = number;
        extraModel.yw_type = "1";
        bandwidthServiceQueryIntent.putExtra(DkServiceQueryExtraModel.TAG, extraModel);
        startActivity(bandwidthServiceQueryIntent);
    }

    /**
     * Three screens are matched by full class name and the bandwidth screen by substring. Any
     * other name listed in the menu enums opens by class name with all the original extras copied
     * over.
     */
    public final void jumpToTargetActivity() {
        Intent i = getIntent();
        String mainActivity;
        Serializable feature = i.getSerializableExtra("cfg");
        if (feature != null) {
            Cfg cfg = (Cfg) feature;
            mainActivity = cfg.getMainActivity();
        } else {
            mainActivity = i.getStringExtra("mainActivity");
        }
        if (mainActivity.equals("cn.com.solvidex.frame.impl.module.link.LinkDisplayActivity")) {
            Intent intent = new Intent(this, LinkDisplayActivity.class);
            DevLinkExtraModel model = new DevLinkExtraModel();
            model.code = i.getExtras().getString("ACCESS_CODE");
            intent.putExtra(DevLinkExtraModel.TAG, model);
            startActivity(intent);
        } else if (mainActivity.equals("cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity")) {
            Intent numberDetail = new Intent(this, NumberDetailsActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            String number = i.getStringExtra("number");
            if (number == null) {
                // A missing number returns early, so the page is not finished and login stays on
                // screen.
                return;
            }
            extra.relaCode = number;
            extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_RELA_CODE;
            numberDetail.putExtra(IGResChangeQueryExtra.TAG, extra);
            startActivity(numberDetail);
        } else if (mainActivity.equals("cn.com.solvidex.frame.impl.module.map.AroundSearchActivity")) {
            // 周边搜索
            openAroundSearch(i);
        } else if (mainActivity.contains("BandwidthServiceQueryActivity")) {
            openBandwidthServiceQuery(i);
        } else if (isMenuActivity(mainActivity)) {
            Intent target = new Intent();
            target.setClassName(getPackageName(), mainActivity);
            if (i.getExtras() != null) {
                target.putExtras(i.getExtras());
            }
            startActivity(target);
        }
        // Reached by every other branch, including when no branch matches, so the page closes even
        // if nothing was started.
        finish();
    }

    /**
     * Returns true when the name appears in any of the four menu enum groups. jumpToTargetActivity
     * uses this as the rule for its generic fallback.
     */
    private boolean isMenuActivity(String name) {
        for (IResMenuEnum value : IResMenuEnum.values()) {
            if (value.get().equals(name)) {
                return true;
            }
        }
        for (GResMenuEnum value : GResMenuEnum.values()) {
            if (value.get().equals(name)) {
                return true;
            }
        }
        for (CommonMenuEnum value : CommonMenuEnum.values()) {
            if (value.get().equals(name)) {
                return true;
            }
        }
        for (DevMenuEnum value : DevMenuEnum.values()) {
            if (value.get().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * TYPE_OTHER with a module name tells home which module to open. It is used when the user
     * lacks the menu for the requested screen.
     */
    public final void openHomeWithModule(String module) {
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HomeExtraModel extraModel = new HomeExtraModel();
        extraModel.type = HomeExtraModel.TYPE_OTHER;
        extraModel.module = module;
        i.putExtra("HomeExtraModel", extraModel);
        startActivity(i);
        finish();
    }

    /**
     * TYPE_MODULE with no module set is the home entry used for the scan action.
     */
    public final void openHomeScan() {
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HomeExtraModel extraModel = new HomeExtraModel();
        extraModel.type = HomeExtraModel.TYPE_MODULE;
        i.putExtra("HomeExtraModel", extraModel);
        startActivity(i);
        finish();
    }

    /**
     * The null guard covers calls from the fast-login path before or without initViews.
     */
    public final void setVerifyLayoutVisible(boolean visible) {
        if (verifyLayout == null) {
            return;
        }
        if (visible) {
            verifyLayout.setVisibility(android.view.View.VISIBLE);
            return;
        }
        verifyLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onPermissionGranted(PermissionEnum permissionEnum) {
        super.onPermissionGranted(permissionEnum);
        // Only the app permission group resumes login. Grants for other permissions are left to
        // the base class.
        if (permissionEnum != PermissionEnum.APP_PERMISSION) {
            return;
        }
        onLoginClicked();
    }

    @Override
    public void setStatusBarColor() {

    }


}
