/*
 * Sets a new password for the user whose UserInfoResponseModel arrives as an intent extra, then
 * sends them to DefaultLoginPage on success. It follows the same path as ModifyPSActivity: build
 * the request, bind the views, load the user, attach listeners, encrypt and send, then map the
 * result code to a dialog. It has no old-password field and uses a different ACTION value. The
 * password rules run only when the password field loses focus; the submit handler checks only
 * presence and matching.
 */
package cn.com.solvidex.frame.impl.module.modify_ps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.DefaultLoginPage;
import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.UserInfoResponseModel;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.regex.Pattern;

import unnamed.AesCipherUtil;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class PasswordConfirmationActivity extends BaseActivity {

    public PageLoader request = null;

    public PageRequestConfig requestConfig = null;

    /**
     * Set only when handleResult gets code 1; the dialog's confirm button navigates only when this
     * is non-null.
     */
    public Intent nextIntent = null;

    public ViewGroup backLayout;

    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public BootstrapButton submitButton;

    public TextView errorView;

    /**
     * Read from the intent by loadUserInfo. It supplies the username for the rule check and the
     * id, username and sharding id sent with the request.
     */
    public UserInfoResponseModel userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_confirmation);

        initRequest();

        initViews();

        loadUserInfo();

        bindListeners();
    }

    public final void loadUserInfo() {
        Intent currentIntent = this.getIntent();
        // Uses the key UserInfoResponseModel.extra, then logs the id, mobile phone and sharding id
        // joined with no separator.
        userInfo = (UserInfoResponseModel) currentIntent.getSerializableExtra(UserInfoResponseModel.extra);
        Log.i("UserINFO:", userInfo.id + userInfo.mobilephone + userInfo.sharding_id);
    }

    public final void initViews() {
        ViewGroup toolbarView = findViewById(R.id.fragment_toolbar);
        // 初始化顶部标题栏
        backLayout = (ViewGroup) toolbarView.findViewById(R.id.toolbar_left_container);
        passwordInput = findViewById(R.id.edit_new_ps);
        confirmPasswordInput = findViewById(R.id.confirm_new_ps);
        submitButton = findViewById(R.id.confirm_button);
        errorView = findViewById(R.id.ps_tip);

        TextView titleView = (TextView) toolbarView.findViewById(R.id.fragment_toolbar_title);
        titleView.setText(initToast());

    }

    public final void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on the toolbar's left container closes the screen.
                if (v.equals(backLayout)) {
                    PasswordConfirmationActivity.this.finish();
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    errorView.setVisibility(View.INVISIBLE);
                    confirmPasswordInput.setEnabled(true);
                    return;
                }

                String newPassword = passwordInput.getText().toString();
                // userInfo is already set here, because onCreate calls loadUserInfo before
                // bindListeners.
                String message = validatePassword(newPassword, userInfo.username);

                if (message != "") {
                    errorView.setText(message);
                    errorView.setVisibility(View.VISIBLE);
                    confirmPasswordInput.setEnabled(false);
                } else {
                    errorView.setVisibility(View.INVISIBLE);
                }
            }

            // Declared inside the anonymous listener, so only this focus handler can call it.
            // Example with username "admin": "12345678" returns the digits-only message, while
            // "Passw0rd!" passes every rule and returns "".
            public final String validatePassword(String newPassword, String currentAccount) {
                if (newPassword.length() < 8) {
                    return "密码长度不能低于八位";
                } else if (newPassword.contains(currentAccount)) {
                    return "密码里不能有用户名";
                } else if (newPassword.matches("^\\d+$")) {
                    return "密码不能单纯是数字";
                } else if (newPassword.matches("^[a-zA-Z]+$")) {
                    return "密码不能是单纯字母";
                } else if (!Pattern.matches(".*[^A-Za-z0-9]+.*", newPassword)) {
                    return "密码里必须有特殊字符";
                } else {
                    return "";
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPs = passwordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();

                if (TextUtils.isEmpty(newPs)) {
                    showMessage("请输入新密码！");
                    return;
                }

                if (!TextUtils.isEmpty(newPs) && TextUtils.isEmpty(confirmPassword)) {
                    showMessage("请再次输入新密码！");
                    return;
                }

                // With both fields non-empty, only an exact match is sent.
                if (!newPs.equals(confirmPassword)) {
                    showMessage("两次的密码不一致，请重新输入！");
                    return;
                }

                submitPasswordChange();
            }
        });
    }

    public void submitPasswordChange() {
        // A single field is read because the confirm field has already been checked equal to it.
        String password = passwordInput.getText().toString();
        if (this.request != null) {
            this.request.putParam("USERNAME", this.userInfo.username);
            this.request.putParam("USER_ID", this.userInfo.id);
            this.request.putParam("SHARDING_ID", this.userInfo.sharding_id);
            // An empty encryption result stops the submit with a short toast; the user params stay
            // on the loader.
            String pwdAlt = AesCipherUtil.encryptHex(password);
            if (TextUtils.isEmpty(pwdAlt)) {
                Toast.makeText(PasswordConfirmationActivity.this, "密码为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            this.request.putParam("PASSWORD", pwdAlt);

            // Kept in progressDialog so the callbacks and showMessage can dismiss it.
            progressDialog = showLoading(getString(R.string.loading_hint));

            // The first callback passes the code to handleResult; the second shows error_message.
            // Both close the loading dialog first.
            this.request.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int code) {
                    dismissDialog(progressDialog);
                    handleResult(data, code);
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String code) {
                    dismissDialog(progressDialog);
                    showMessage(getString(R.string.error_message));
                }
            });
        }
    }

    /**
     * Code 0 shows the keyboard-order tip inline and keeps the form open. Code 1 sets nextIntent
     * to DefaultLoginPage and shows the success dialog. Any other code gets the generic
     * request-error dialog.
     */
    public final void handleResult(Object data, int code) {
        Log.i("State", code + "");
        if (code == 0) {
            errorView.setText("密码不符合键盘顺序要求");
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        if (code == 1) {
            // 跳转到登录页面
            nextIntent = new Intent(PasswordConfirmationActivity.this, DefaultLoginPage.class);
            showMessage("密码修改成功，将跳转到登录页面！");
        } else {
            showMessage("请求异常！");
        }
    }

    /**
     * Replaces whatever dialog is in progressDialog with a one-button dialog; confirming moves on
     * only after success.
     */
    public void showMessage(String message) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showOneButtonDialog(PasswordConfirmationActivity.this,
                message,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (nextIntent != null) {
                            startActivity(nextIntent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Dismisses the previous dialog and returns the new one it stored.
     */
    public Dialog showLoading(String message) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showMessageDialog(PasswordConfirmationActivity.this, message);
        return progressDialog;
    }

    public final String initToast() {
        return "密码确认";
    }

    /**
     * Same fixed METHOD and timeout as ModifyPSActivity, but ACTION is 2004 rather than 2005.
     */
    public final void initRequest() {
        //网络请求
        this.request = new PageLoader(this);
        //消息头
        this.request.putParam("METHOD", "67");
        this.request.putParam("ACTION", "2004");
        //网络参数配置
        this.requestConfig = new PageRequestConfig();
        this.requestConfig.setTimeout(30000);
    }
}
