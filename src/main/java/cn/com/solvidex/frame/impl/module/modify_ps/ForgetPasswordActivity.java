/*
 * Password reset screen that expects a UserInfoResponseModel in its intent. It shows the account's
 * mobile number partly masked, requests an SMS code through the login API, and after a successful
 * request locks the send button behind a 120-second countdown. The new-password fields are checked
 * for strength and for a match when they lose focus, and the same checks run again on submit
 * before the code, mobile and new password are sent to the login API. readUserInfo must run first
 * in onCreate because initViews and every later check read userInfo.
 */
package cn.com.solvidex.frame.impl.module.modify_ps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.login.LoginFourAModifyPasswordReq;
import cn.com.solvidex.frame.entity.login.LoginModifyPasswordMobileAuthCodeGetReq;
import cn.com.solvidex.frame.entity.response.UserInfoResponseModel;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.regex.Pattern;

import unnamed.ModuleApiFactory;
import unnamed.VolleyErrorCallback;
import unnamed.ResponseCallback;
import unnamed.LoadingDialog;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResetSuccessListener;
import unnamed.ToastUtil;
import unnamed.VerifyCodeTimer;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public ViewGroup backLayout;
    public EditText mobileEdit;
    public EditText authCodeEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public BootstrapButton sendCodeButton;
    public TextView passwordHint;
    public TextView confirmHint;
    public BootstrapButton submitButton;
    public UserInfoResponseModel userInfo;
    /**
     * Set only after a code request succeeds; onDestroy cancels it so the countdown stops when the
     * screen is destroyed.
     */
    public VerifyCodeTimer countDownTimer = null;

    /**
     * DESC 重新设置密码，第二步
     */
    public PageLoader sendCodeRequest = null;
    public PageRequestConfig sendCodePolicy = null;

    /**
     * DESC 重新设置密码 第三步
     */
    public PageLoader submitRequest = null;
    public PageRequestConfig submitPolicy = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_input);

        readUserInfo();
        initViews();
        bindListeners();
        initRequests();
    }

    public void readUserInfo() {
        Intent intent = getIntent();
        // Reads the model serialized under UserInfoResponseModel.extra, which
        // InputAccountNumberActivity puts there before it starts this screen.
        UserInfoResponseModel userInfo = (UserInfoResponseModel) intent.getSerializableExtra(UserInfoResponseModel.extra);
        this.userInfo = userInfo;
    }

    public void initViews() {
        ViewGroup title = findViewById(R.id.forgetpwd_input_header_layout);
        backLayout = title.findViewById(R.id.title_bar_back_layout);

        TextView tv = title.findViewById(R.id.title_bar_title_textview);
        tv.setText("密码重置");
        mobileEdit = findViewById(R.id.forget_password_input_phone);
        authCodeEdit = findViewById(R.id.forget_password_input_short_msg_check_code);
        newPasswordEdit = findViewById(R.id.forget_password_input_new_password);
        confirmPasswordEdit = findViewById(R.id.forget_password_input_confirm_new_password);
        passwordHint = findViewById(R.id.forget_password_input_password_notice);
        confirmHint = findViewById(R.id.forget_password_input_password_notice1);
        sendCodeButton = (BootstrapButton) findViewById(R.id.forget_password_input_short_msg_check_code_button);
        submitButton = (BootstrapButton) findViewById(R.id.forget_password_input_button);

        // Only an 11-character number is masked, with its last three characters replaced:
        // "12345678901" shows as "12345678***". A number of any other length leaves the field
        // untouched.
        String phone = userInfo.mobilephone;
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String replace = phone.substring(0, phone.length() - 3);
            replace += "***";
            mobileEdit.setText(replace);
        }
    }

    public final void bindListeners() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // The focus listeners give hints while the user types; the three buttons all go through
        // onClick.
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updatePasswordHint(v, hasFocus);
            }
        });
        confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateConfirmHint(v, hasFocus);
            }
        });
    }

    /**
     * @DESC 密码更新提示
     */
    public void updateConfirmHint(View v, boolean hasFocus) {
        // When the field loses focus, a non-empty confirmation that differs from the new password
        // shows a mismatch hint. Gaining focus clears the hint, so after a matching entry it stays
        // empty.
        if (!hasFocus) {
            String password = newPasswordEdit.getText().toString();
            String confirm = confirmPasswordEdit.getText().toString();
            if (!TextUtils.isEmpty(confirm)) {
                if (!confirm.equals(password)) {
                    confirmHint.setText("两次密码不一致");
                }
            }
        } else {
            confirmHint.setText("");
        }
    }

    /**
     * @DESC 密码更新提示
     */
    public final void updatePasswordHint(View v, boolean hasFocus) {
        // On blur the strength result is shown in passwordHint; submitPasswordReset recomputes it
        // when the form is submitted.
        if (!hasFocus) {
            String password = newPasswordEdit.getText().toString();
            String account = userInfo.username;
            String error = checkPasswordStrength(password, account);
            if (!TextUtils.isEmpty(error)) {
                passwordHint.setText(error);
            } else {
                passwordHint.setText("");
            }
        } else {
            passwordHint.setText("");
        }
    }

    /**
     * @DESC 校验密码是否正确
     */
    public final String checkPasswordStrength(String password, String account) {
        // Returns the message of the first rule that fails, or empty text when all rules pass. The
        // rules are checked in this order: fewer than 8 characters, contains the account name,
        // digits only, letters only, no character outside A-Z, a-z and 0-9. For example, "abc12"
        // fails on length, "12345678" on digits only, "abcd1234" on the special-character rule,
        // and "abcd123!" passes.
        String errMsg = "";
        if (password.length() < 8) {
            errMsg = "密码长度不低于八位";
        } else if (password.contains(account)) {
            errMsg = "密码不能有用户名";
        } else if (password.matches("^\\d+$")) {
            errMsg = "密码不能是单纯数字";
        } else if (password.matches("^[a-zA-Z]+$")) {
            errMsg = "密码不能是单纯字母";
        } else {
            // Any character outside those ranges satisfies this rule, so an underscore, a space or
            // a non-ASCII letter also counts.
            String regEx = ".*[^A-Za-z0-9]+.*";
            if (!Pattern.matches(regEx, password)) {
                errMsg = "密码必须有特殊字符";
            }
        }
        return errMsg;
    }

    /**
     * Builds a loader and a config for the code step and for the submit step, each with fixed
     * METHOD and ACTION form parameters and a timeout of 10 * 1000 = 10 000 ms.
     */
    public final void initRequests() {
        sendCodeRequest = new PageLoader(this);
        sendCodeRequest.addFormParam("METHOD", "67");
        sendCodeRequest.addFormParam("ACTION", "2002");
        sendCodePolicy = new PageRequestConfig();
        sendCodePolicy.setTimeout(10 * 1000);

        submitRequest = new PageLoader(this);
        submitRequest.addFormParam("METHOD", "67");
        submitRequest.addFormParam("ACTION", "2004");
        submitPolicy = new PageRequestConfig();
        submitPolicy.setTimeout(10 * 1000);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(submitButton)) {
            submitPasswordReset();
        } else if (v.equals(sendCodeButton)) {
            initToast();
        }
    }

    /**
     * @DESC 请求短信验证码，成功后开始倒计时
     */
    public final void initToast() {
        // The loading dialog stays up for the whole request and is dismissed in both the success
        // callback and the error callback.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        LoginModifyPasswordMobileAuthCodeGetReq request = new LoginModifyPasswordMobileAuthCodeGetReq();
        // The request uses the app's uuid and the full mobilephone from userInfo, not the masked
        // text shown in mobileEdit.
        request.setUuid(getContexts().getUuid());
        request.setMobile(userInfo.mobilephone);
        ModuleApiFactory.createLoginApi().getMobileAuthCode(this, request, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                dialog.dismiss();
                if (response) {
                    // Counts down 120 000 ms in 1 000 ms ticks on sendCodeButton; a false response
                    // leaves the button unchanged and shows no message.
                    countDownTimer = new VerifyCodeTimer(sendCodeButton, 120 * 1000, 1 * 1000);
                    countDownTimer.start();
                }
            }
        }, new VolleyErrorCallback() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ToastUtil.show(error.getMessage());
            }
        });
    }

    /**
     * @DESC 提交密码重置
     */
    public final void submitPasswordReset() {
        String authCode = authCodeEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // The strength error is recomputed here from the current new-password text.
        String errMsg = checkPasswordStrength(newPassword, userInfo.username);
        // Checks run in order and show one message: empty fields first, then the strength
        // error, then the match between the two passwords.
        if (TextUtils.isEmpty(authCode)) {
            showMessage("请输入短信验证码");
        } else if (TextUtils.isEmpty(newPassword)) {
            showMessage("请输入新密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showMessage("请输入确认密码");
        } else if (!TextUtils.isEmpty(errMsg)) {
            showMessage(errMsg);
        } else if (!newPassword.equals(confirmPassword)) {
            showMessage("两次的密码不一致，请重新输入");
        } else {
            // The request is built only after every check has passed; the mobile number again
            // comes from userInfo rather than the edit field.
            LoginFourAModifyPasswordReq model = new LoginFourAModifyPasswordReq();
            model.setUuid(getContexts().getUuid());
            model.setMobile(userInfo.mobilephone);
            model.setAuthCode(authCode);
            model.setPassword(newPassword);
            ModuleApiFactory.createLoginApi().modifyFourAPassword(this, model, new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // Boolean.TRUE.equals treats both a false and a null response as a failure.
                    if (!Boolean.TRUE.equals(response)) {
                        showMessage("密码修改失败");
                        return;
                    }
                    // On success the one-button dialog is kept in progressDialog, and its
                    // ResetSuccessListener receives this activity.
                    progressDialog = DialogFactoryUtil.showOneButtonDialog(
                            ForgetPasswordActivity.this,
                            "密码修改成功，将跳转到登录页面", new ResetSuccessListener(
                                    ForgetPasswordActivity.this));
                }
            }, new VolleyErrorCallback() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only shows a toast; the form keeps its input, so the user
                    // can submit again.
                    ToastUtil.show(error.getMessage());
                }
            });
        }
    }

    /**
     * @DESC 弹出提示消息
     */
    public void showMessage(String error) {
        // Any dialog still held in progressDialog is dismissed before the new one is shown, so
        // repeated messages don't pile up.
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showOneButtonDialog(
                ForgetPasswordActivity.this, error, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels a running countdown so it stops updating sendCodeButton once the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();

    }
}
