/*
 * Launch screen that tries an automatic login with the stored token once the inherited update
 * check reports no update. onCreate goes fullscreen, starts the update check and creates the
 * PageLoader; onUpdateUnavailable then calls requestFastLogin. A successful response is parsed
 * with Gson into LoginFastRespModel, copied into the shared contexts, and followed by a jump to
 * HomeActivity. A missing token, an unparsable body or a failed request ends in exitApp or finish
 * instead, some of them after an error dialog.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.LoginFastRespModel;
import cn.com.solvidex.frame.entity.response.UserMenuModel;
import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.module.update.UpdateActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.List;

import unnamed.ActivityTracker;
import unnamed.CommonUtils;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 加载界面
 */
public class FirstActivity extends UpdateActivity {
    public final String TAG = FirstActivity.class.getSimpleName();
    /**
     * 登入请求
     */
    public PageLoader loginRequest = null;

    @Override
    public void onUpdateUnavailable() {
        requestFastLogin();
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // Finishes every activity tracked by ActivityTracker, not only this one.
        ActivityTracker.finishAll(this);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, without the tracker-wide exit.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first);
        initUpdate();
        initRequest();
    }


    /**
     * 初始化请求
     */
    public final void initRequest() {
        createLoginRequest();
    }

    /**
     * 创建登入的请求
     */
    public final void createLoginRequest() {
        // The loader is created once in onCreate and reused; requestFastLogin expects it to be
        // non-null.
        loginRequest = new PageLoader(this,
                "inventory/dispatch.json?",
                null, null);
    }


    /**
     * 请求快速登入
     */
    public void requestFastLogin() {
        if (getContexts().getToken() == null) {
            // 当前未登入 不用进行自动登入
            exitApp();
            return;
        }

        // 创建请求参数
        loginRequest.clearParams(true, true);
        // 请求方法号
        loginRequest.addFormParam("METHOD", "26");
        // 子方法
        loginRequest.addFormParam("ACTION", "851");

        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        loginRequest.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int statusCode) {
                // Any status other than 1 shows the error with type 3, so closing the dialog exits
                // the whole app.
                if (statusCode != 1) {
                    progressDialog = showErrorDialog(requestConfig.getKeyword(), 3);
                    return;
                }
                handleFastLoginResponse(o);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // This path shows the re-login message with type 1, so closing the dialog only
                // finishes this screen.
                progressDialog = showErrorDialog(getString(R.string.re_login), 1);
            }
        });
    }

    /**
     * 处理自动登入的结果
     */
    public void handleFastLoginResponse(Object object) {
        // Every failure in this method exits the app: a null result, a body Gson cannot parse, or
        // a null model.
        if (null == object) {
            Log.w(TAG, CommonUtils.currentCodeLocation() + " 欢迎界面解析快速登入数据为空或者格式错误 ！");
            exitApp();
            return;
        }

        LoginFastRespModel loginFastRespModel = null;
        try {
            Gson gson = new Gson();
            loginFastRespModel = gson.fromJson(object.toString(), LoginFastRespModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            exitApp();
            return;
        }
        if (loginFastRespModel == null) {
            exitApp();
            return;
        }
        getContexts().setToken(loginFastRespModel.token);
        getContexts().setMenu(loginFastRespModel.menus);
        // Only the value 1 counts as agreed; any other value, including 0, is stored as no.
        if (loginFastRespModel.isAgree == 1) {
            getContexts().setAgree(MyContexts.IsAgreeEnum.yes);
        } else {
            getContexts().setAgree(MyContexts.IsAgreeEnum.no);
        }
        getContexts().setTelephone(loginFastRespModel.loginCode);

        navigateToHome(loginFastRespModel.menus);
    }

    /**
     * 跳转到首页
     */
    public final void navigateToHome(List<UserMenuModel> menuModels) {
        Intent intent = new Intent();
        // The jump uses CLEAR_TOP, and finish() removes this screen so Back from home does not
        // return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 显示错误信息，关闭后按类型退出应用(3)或结束界面(1)
     */
    public Dialog showErrorDialog(String error, int type) {
        // Both callers store the returned dialog in progressDialog, so
        // dismissDialog(progressDialog) closes this same dialog before acting on type. Any type
        // other than 3 or 1 just closes it.
        return DialogFactoryUtil.showOneButtonDialog(this, error, ()->{
            dismissDialog(progressDialog);
            switch (type) {
                case 3:
                    exitApp();
                    break;
                case 1:
                    finish();
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    public void setStatusBarColor() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whatever is still pending on loginRequest when the screen is destroyed.
        if (loginRequest != null) {
            loginRequest.cancelAll();
        }
    }

}
