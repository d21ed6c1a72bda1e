/*
 * Reads screen metrics and decides whether a Context can still host a window.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 界面工具类
 */
public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 上下文是否仍然可用（窗口未关闭）
     */
    public static boolean isContextExisted(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A wrapper whose base is an Activity is judged by that Activity through recursion. A null
        // context is false, and any other context, such as an Application, counts as alive.
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            return isContextExisted(((ContextWrapper) context).getBaseContext());
        }
        return true;
    }
}
