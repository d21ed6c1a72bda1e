/*
 * Tracks whether the app has any started activity and tells one listener when that count moves
 * from zero to one (foreground) or from one to zero (background). register stores the listener and
 * hooks the shared lifecycle callbacks into the Application. Only the started and stopped
 * callbacks act; the others are empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundMonitor {
    public ForegroundListener listener;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts activities that are started and not yet stopped. Counting begins when register
        // hooks the callbacks in.
        public int startedActivitiesInLayer = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++startedActivitiesInLayer;
            // Fires only on the step to exactly one. When one activity opens another, the new one
            // starts before the old one stops (1, then 2, then 1), so switching screens raises no
            // event.
            if (startedActivitiesInLayer == 1 && null != listener)
                listener.onForeground();
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) {
            --startedActivitiesInLayer;
            // Mirrors onActivityStarted. Only reaching zero reports background, so a stop that
            // leaves another started activity stays silent.
            if (startedActivitiesInLayer == 0 && null != listener)
                listener.onBackground();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * The listener is stored before the callbacks are registered, so the first onActivityStarted
     * already sees it.
     */
    public void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }
}
