/*
 * Opens the default login screen with CLEAR_TOP and SINGLE_TOP, which reuses an existing login
 * activity and closes those above it. It then finishes the caller, so the context must be an
 * Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.DefaultLoginPage;

/**
 * 默认跳转登陆授权验证 拦截器
 */
public class LoginRedirector implements LoginNavigator {

    @Override
    public void navigateToLogin(Context context) {
        // 跳转到应用程序登录界面
        Intent intent = new Intent(context, DefaultLoginPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
