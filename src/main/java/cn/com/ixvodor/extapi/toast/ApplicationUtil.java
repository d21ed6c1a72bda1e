/*
 * Reaches the process Application by reflection on the framework's
 * ActivityThread.currentApplication. Any reflection failure prints the stack trace and returns
 * null.
 */
package cn.com.ixvodor.extapi.toast;

import android.app.Application;

/**
 * 获取当前进程的Application
 */
public class ApplicationUtil {

    public static Application application() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
