/*
 * Keeps a static list of registered activities, each held at most once, so that finishAll can
 * finish every one still registered and then empty the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的activity，用于退出应用时全部关闭
 */
public class ActivityTracker {
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        // Duplicate registrations are ignored, so one unregister removes the activity completely.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有activity
     */
    public static void finishAll(Context context) {
        // A copy is iterated so that changes to the list during the loop do not break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
