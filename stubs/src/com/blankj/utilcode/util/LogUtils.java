// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// logging tagged with the calling class.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void i(Object... contents) {
        Log.i(callerTag(), join(contents));
    }

    public static void e(Object... contents) {
        Log.e(callerTag(), join(contents));
    }

    private static String callerTag() {
        String caller = new Throwable().getStackTrace()[2].getClassName();
        return caller.substring(caller.lastIndexOf('.') + 1);
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(sb.length() > 0 ? " " : "").append(content);
        }
        return sb.toString();
    }
}
