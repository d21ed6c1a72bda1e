// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// whether an activity of a class is alive; the activity created last of those alive.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    public static boolean isActivityExistsInStack(Class<?> clz) {
        for (Activity activity : Utils.ACTIVITIES) {
            if (activity.getClass().equals(clz)) {
                return true;
            }
        }
        return false;
    }

    public static Activity getTopActivity() {
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.get(Utils.ACTIVITIES.size() - 1);
    }
}
