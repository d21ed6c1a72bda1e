/*
 * Checks runtime permissions against a stored Context. getInstance creates the shared instance
 * lazily with double-checked locking on the volatile field, so only one instance is built across
 * threads. init must run first. Until then, and on platforms before API 23, no permission is
 * reported as missing.
 */
package cn.com.ixvodor.extapi.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限检测工具类
 */
public class PermissionsChecker {
    public static volatile PermissionsChecker instance;
    public Context mContext;

    public static PermissionsChecker getInstance() {
        if (instance == null) {
            synchronized (PermissionsChecker.class) {
                if (instance == null) {
                    instance = new PermissionsChecker();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            // Keeps the application context when one is available, so the checker does not hold on
            // to an Activity; a null context leaves any earlier value in place.
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    /**
     * 判断权限集合中是否缺少权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission. An empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext == null) {
            return false;
        }
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }
}
