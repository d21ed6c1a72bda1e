// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// string checks.
package com.blankj.utilcode.util;

public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
