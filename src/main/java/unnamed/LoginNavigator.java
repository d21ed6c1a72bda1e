/*
 * Single-method hook that opens the login screen from a given Context.
 */
package unnamed;

import android.content.Context;

/**
 * 跳转登录界面
 */
public interface LoginNavigator {
    void navigateToLogin(Context context);
}
