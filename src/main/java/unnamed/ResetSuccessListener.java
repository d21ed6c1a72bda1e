/*
 * Handles confirmation of the dialog shown after a password reset: it opens the login page and
 * finishes the forget-password activity, so going back does not return to it.
 */
package unnamed;

import android.content.Intent;

import cn.com.solvidex.frame.DefaultLoginPage;
import cn.com.solvidex.frame.impl.module.modify_ps.ForgetPasswordActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

/**
 * 找回密码成功：确认后打开登录页并关闭当前页面
 */
public class ResetSuccessListener implements DialogFactoryUtil.ConfirmListener {

    public final ForgetPasswordActivity activity;

    public ResetSuccessListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, DefaultLoginPage.class));
        activity.finish();
    }
}
