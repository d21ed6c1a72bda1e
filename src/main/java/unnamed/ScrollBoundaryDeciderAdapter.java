package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * When delegate is set it answers both directions. Otherwise SmartUtil decides using
 * touchPoint, and checkEdges affects only the downward check.
 */
public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public boolean checkEdges = true;
    public PointF touchPoint;

    @Override
    public boolean canRefresh(View view) {
        if (delegate != null) {
            return delegate.canRefresh(view);
        }

        return SmartUtil.canRefresh(view, touchPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        if (delegate != null) {
            return delegate.canLoadMore(view);
        }
        return SmartUtil.canLoadMore(view, touchPoint, checkEdges);
    }

}
