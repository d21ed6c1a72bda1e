/*
 * Holds two unrelated helpers: one hides a set of views, the other checks a DateTimeParts against
 * the leading fields given.
 */
package unnamed;

import android.view.View;

public class ViewUtils {
    /**
     * Sets each view to GONE, which also frees its layout space; every element must be non-null.
     */
    public static void hideAll(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    /**
     * Values are matched in order against year, month, day and hour, as many as are given: values
     * (3, 7) pass only when year is 3 and month is 7. Zero values, or more than four, return
     * false.
     */
    public static boolean matchesValues(DateTimeParts parts, int... values) {
        int length = (values.length);
        boolean matches = true;
        switch (length) {
            case 1:
                if (parts.year != values[0]) {
                    matches = false;
                }
                return matches;
            case 2:
                if (parts.year != values[0] || parts.month != values[1]) {
                    matches = false;
                }
                return matches;
            case 3:
                if (parts.year != values[0] || parts.month != values[1] || parts.day != values[2]) {
                    matches = false;
                }
                return matches;
            case 4:
                if (parts.year != values[0] || parts.month != values[1] || parts.day != values[2] || parts.hour != values[3]) {
                    matches = false;
                }
                return matches;
        }
        return false;
    }
}
