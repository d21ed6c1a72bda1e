/*
 * Returns the application context of the given context, or the context itself when that is null,
 * so long-lived holders avoid keeping an Activity; null input gives null.
 */
package com.ixvodor.wewinprinter_utils;

import android.content.Context;

/**
 * 通用工具
 */
public class ixvodorPrinterCommonUtil {

    /**
     * 取应用级上下文，避免持有Activity
     */
    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        return appContext == null ? context : appContext;
    }
}
