// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// dp to px.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
