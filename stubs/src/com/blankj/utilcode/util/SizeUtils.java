// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// dp to px.
package com.blankj.utilcode.util;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
