/*
 * First step of the password reset: the user enters an account name, which can be prefilled from a
 * "USERNAME" intent extra. Tapping next with a non-empty account asks the login API for that
 * account. The response goes through AesCipherUtil.decryptHex, is parsed with Gson into a
 * UserInfoResponseModel and is passed to ForgetPasswordActivity. A failure on that path, or a
 * network error, appears in a one-button dialog. initViews must run before fillAccountFromExtra
 * and bindListeners, because both use the views it finds.
 */
package cn.com.solvidex.frame.impl.module.modify_ps;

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
import cn.com.solvidex.frame.entity.login.LoginMobileByAccountGetReq;
import cn.com.solvidex.frame.entity.response.UserInfoResponseModel;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import unnamed.AesCipherUtil;
import unnamed.ModuleApiFactory;
import unnamed.VolleyErrorCallback;
import unnamed.ResponseCallback;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * @DESC 忘记密码第一步
 */
public class InputAccountNumberActivity extends BaseActivity {
    public ViewGroup backLayout;
    public BootstrapButton nextButton;
    public EditText accountEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_account_number);

        initRequests();
        initViews();
        fillAccountFromExtra();
        bindListeners();
    }

    public final void fillAccountFromExtra() {
        Intent intent = getIntent();
        String account = intent.getStringExtra("USERNAME");
        // A missing or empty extra leaves the field as it is; a present account is logged under
        // the "USERNAME" tag and filled in.
        if (!TextUtils.isEmpty(account)) {
            Log.i("USERNAME", account);
            accountEdit.setText(account);
        }
    }

    public final void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(backLayout)) {
                    finish();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = accountEdit.getText().toString();
                // Only an empty field is rejected here, with a short toast; any other text is sent
                // unchanged, spaces included.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(InputAccountNumberActivity.this,
                            "请输入你要修改的账号！", Toast.LENGTH_SHORT).show();
                } else {
                    requestUserInfo(userName);
                }
            }

        });
    }

    /**
     * DESC 获取用户信息请求策略
     */
    public PageLoader accountRequest = null;
    public PageRequestConfig accountRequestPolicy = null;
    public UserInfoResponseModel userInfo = null;

    public final void initRequests() {
        accountRequest = new PageLoader(this);
        accountRequest.addFormParam("METHOD", "67");
        accountRequest.addFormParam("ACTION", "2001");

        accountRequestPolicy = new PageRequestConfig();
        // Timeout of 30 * 1000 = 30 000 ms for the account lookup config.
        accountRequestPolicy.setTimeout(30 * 1000);
    }

    public final void initViews() {
        ViewGroup title = findViewById(R.id.input_account_number_header_layout);
        backLayout = title.findViewById(R.id.title_bar_back_layout);
        nextButton = findViewById(R.id.input_account_number_button_next);
        accountEdit = findViewById(R.id.input_account_number_account);

        TextView tView = title.findViewById(R.id.title_bar_title_textview);
        // The title text comes from initToast, which returns a fixed string.
        String title1 = initToast();
        tView.setText(title1);
    }

    public final void requestUserInfo(String userName) {
        LoginMobileByAccountGetReq request = new LoginMobileByAccountGetReq();
        request.setAccount(userName);
        request.setUuid(getContexts().getUuid());
        ModuleApiFactory.createLoginApi().getMobileByAccount(this, request, new ResponseCallback<String>() {

            @Override
            public void onResponse(String response) {
                // Decryption, JSON parsing and starting the next screen share one try block, so a
                // failure in any of them prints the stack trace and shows the raw response text in
                // a dialog.
                try {
                    String json = AesCipherUtil.decryptHex(response);
                    Gson gson = new Gson();
                    // The parsed model is kept in userInfo and sent as the extra that
                    // ForgetPasswordActivity reads in readUserInfo.
                    userInfo = gson.fromJson(json, UserInfoResponseModel.class);
                    Intent intent = new Intent(InputAccountNumberActivity.this, ForgetPasswordActivity.class);
                    intent.putExtra(UserInfoResponseModel.extra, userInfo);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(response);
                }
            }
        }, new VolleyErrorCallback() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows the VolleyError message in the same one-button dialog.
                showMessage(error.getMessage());
            }
        });

    }

    /**
     * @DESC 弹出提示消息
     */
    public void showMessage(String error) {
        // The previous dialog is closed first, so at most one message dialog from this screen is
        // open at a time.
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showOneButtonDialog(
                InputAccountNumberActivity.this, error, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    /**
     * @DESC 返回标题
     */
    public final String initToast() {
        return "账号";
    }
}
