/*
 * Lets a logged-in user change their password by giving the old one and the new one twice, then
 * sending both to the server. onCreate builds the request, binds the views, reads the username,
 * user id and sharding id from the shared contexts, and attaches the listeners. validatePassword
 * checks the new password when its field loses focus and again on submit. submitPasswordChange
 * encrypts both passwords, sends them through the PageLoader and routes the result code to
 * handleResult. Every dialog is kept in progressDialog, so each new one first dismisses the one
 * before it.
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

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.regex.Pattern;

import unnamed.AesCipherUtil;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ModifyPSActivity extends BaseActivity {

    /**
     * Created once in initRequest and reused on every submit, so the user and password params are
     * put on the same loader again each time.
     */
    public PageLoader request = null;

    public PageRequestConfig requestConfig = null;

    public ViewGroup backLayout;

    public EditText newPasswordInput;
    public EditText oldPasswordInput;
    public EditText confirmPasswordInput;
    public BootstrapButton submitButton;
    public TextView errorView;
    public TextView usernameView;

    /**
     * Filled by loadUserInfo; username is also passed to validatePassword so that a password
     * containing it is rejected.
     */
    public String username;
    public String userId;
    public String shardingId;

    /**
     * Stays null until handleResult sees code 1; showMessage's confirm button only leaves the
     * screen when this is set, so error dialogs just close.
     */
    public Intent nextIntent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_ps);

        // The loader must exist before any submit, and initViews must run before loadUserInfo
        // because loadUserInfo writes into usernameView.
        initRequest();

        initViews();

        loadUserInfo();

        bindListeners();
    }

    public final void loadUserInfo() {
        MyContexts contexts = this.getContexts();

        this.username = contexts.getUserName();
        this.shardingId = contexts.getShardingId();
        this.userId = contexts.getUserId();

        usernameView.setText(this.username);
    }

    public final void initViews() {
        ViewGroup toolbarView = findViewById(R.id.fragment_toolbar);
        // 初始化顶部标题栏
        backLayout = (ViewGroup) toolbarView.findViewById(R.id.toolbar_left_container);
        newPasswordInput = findViewById(R.id.edit_modify_new_ps);
        oldPasswordInput = findViewById(R.id.old_ps);
        confirmPasswordInput = findViewById(R.id.edit_modify_new_ps_confirm);
        submitButton = findViewById(R.id.modify_button);
        errorView = findViewById(R.id.modify_ps_tip);
        usernameView = findViewById(R.id.ess_code);

        TextView titleView = (TextView) toolbarView.findViewById(R.id.fragment_toolbar_title);
        titleView.setText(initToast());
    }

    public final void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on the toolbar's left container closes the screen.
                if (v.equals(backLayout)) {
                    ModifyPSActivity.this.finish();
                }
            }
        });

        // The password rules run when the new-password field loses focus. Regaining focus hides
        // the tip and re-enables the confirm field. The submit handler checks presence, the rules
        // and matching.
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    errorView.setVisibility(View.INVISIBLE);
                    confirmPasswordInput.setEnabled(true);
                    return;
                }

                // When the field loses focus with a failing password, the confirm field is
                // disabled until the user returns to the new-password field.
                String newPassword = newPasswordInput.getText().toString();
                String message = validatePassword(newPassword, username);

                if (message != "") {
                    errorView.setText(message);
                    errorView.setVisibility(View.VISIBLE);
                    confirmPasswordInput.setEnabled(false);
                } else {
                    errorView.setVisibility(View.INVISIBLE);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPs = oldPasswordInput.getText().toString();
                String newPs = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();

                if (TextUtils.isEmpty(oldPs)) {
                    showMessage("请输入原密码！");
                    return;
                }

                if (TextUtils.isEmpty(newPs)) {
                    showMessage("请输入新密码！");
                    return;
                }

                if (!TextUtils.isEmpty(newPs) && TextUtils.isEmpty(confirmPassword)) {
                    showMessage("请再次输入新密码！");
                    return;
                }

                // The password rules are checked again here, since the field may still have focus.
                String message = validatePassword(newPs, username);
                if (!TextUtils.isEmpty(message)) {
                    showMessage(message);
                    return;
                }

                // Matching is checked last, so a rule failure is reported before a mismatch
                // between the two entries.
                if (!newPs.equals(confirmPassword)) {
                    showMessage("两次的密码不一致，请重新输入！");
                    return;
                }

                // Reached only when all three fields are filled, the rules pass and both new
                // entries are equal.
                submitPasswordChange();
            }
        });
    }

    /**
     * Tries the rules in order and returns the message of the first that fails, or "" when all
     * pass. Example with username "zhang": "abc12345" has 8 characters, no username, is neither
     * all digits nor all letters, but has no symbol, so it returns the special-character message;
     * "abc@1234" passes every rule and returns "".
     */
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

    public void submitPasswordChange() {
        // Reads the new-password field; the submit handler has already made sure it equals the
        // confirm field.
        String confirmPassword = newPasswordInput.getText().toString();
        String oldPassword = oldPasswordInput.getText().toString();

        // If initRequest has not run, submitting does nothing.
        if (this.request != null) {
            this.request.putParam("USERNAME", this.username);
            this.request.putParam("USER_ID", this.userId);
            this.request.putParam("SHARDING_ID", this.shardingId);

            // An empty encryption result stops the submit with a short toast before anything is
            // sent; USERNAME, USER_ID and SHARDING_ID stay on the loader.
            String pwdAlt = AesCipherUtil.encryptHex(oldPassword);
            if (TextUtils.isEmpty(pwdAlt)) {
                Toast.makeText(ModifyPSActivity.this, "密码为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            this.request.putParam("SOURCEPASSWORD", pwdAlt);

            pwdAlt = AesCipherUtil.encryptHex(confirmPassword);
            if (TextUtils.isEmpty(pwdAlt)) {
                Toast.makeText(ModifyPSActivity.this, "密码为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            this.request.putParam("PASSWORD", pwdAlt);
            // Stored in progressDialog so that either callback, or showMessage, can dismiss it.
            progressDialog = showLoading(getString(R.string.loading_hint));

            // The first callback hands the data and code to handleResult; the second only shows
            // the error_message string. Both dismiss the loading dialog first.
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
     * Only the code decides the outcome; data is logged nowhere and unused. Code 0 shows the
     * keyboard-order rule as an inline tip and keeps the form open. Code 1 sets nextIntent to
     * HomeActivity, then shows the success dialog. Code 2 reports a wrong old password, and any
     * other code, such as 3, shows the network-error message.
     */
    public final void handleResult(Object data, int code) {
        Log.i("STATE:", code + "");

        if (code == 0) {
            errorView.setText("密码不符合键盘顺序要求");
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        if (code == 1) {
            // 修改密码请求成功
            nextIntent = new Intent();
            nextIntent.setClass(this, HomeActivity.class);
            showMessage("密码修改成功！");
        } else if (code == 2) {
            // 显示【输入的原密码不正确，请重新输入！如果不记得原密码，请注销后在登录页面‘点击忘记’密码进行密码重置！】
            showMessage("您输入的原密码不正确，请重新输入！如果不记得原密码，请注销后在登录页面‘点击忘记’密码进行密码重置！");
        } else {
            // 显示网络请求异常
            showMessage("网络请求异常，请稍后重试！");
        }
    }

    /**
     * Closes the current dialog first, so progressDialog always refers to the single dialog on
     * screen.
     */
    public void showMessage(String message) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showOneButtonDialog(ModifyPSActivity.this,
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
     * Returns the same dialog it stores in progressDialog, so the caller's assignment refers to
     * the same object.
     */
    public Dialog showLoading(String message) {
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showMessageDialog(ModifyPSActivity.this, message);
        return progressDialog;
    }

    public final String initToast() {
        return "密码修改";
    }

    /**
     * Puts the fixed METHOD and ACTION header params once; only the user and password params are
     * added later, and the request timeout is set to 30000.
     */
    public final void initRequest() {
        //网络请求
        this.request = new PageLoader(this);
        //消息头
        this.request.putParam("METHOD", "67");
        this.request.putParam("ACTION", "2005");
        //网络参数配置
        this.requestConfig = new PageRequestConfig();
        this.requestConfig.setTimeout(30000);
    }
}
