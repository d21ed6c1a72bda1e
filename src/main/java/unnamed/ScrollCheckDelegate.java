package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * When delegate is set it answers both directions. Otherwise SmartUtil decides using
 * touchPoint, and checkEdges affects only the downward check.
 */
public class ScrollCheckDelegate implements ScrollChecker {
    public ScrollChecker delegate;
    public boolean checkEdges = true;
    public PointF touchPoint;

    @Override
    public boolean canScrollUp(View view) {
        if (delegate != null) {
            return delegate.canScrollUp(view);
        }

        return SmartUtil.canScrollUp(view, touchPoint);
    }

    @Override
    public boolean canScrollDown(View view) {
        if (delegate != null) {
            return delegate.canScrollDown(view);
        }
        return SmartUtil.canScrollDeep(view, touchPoint, checkEdges);
    }

}
