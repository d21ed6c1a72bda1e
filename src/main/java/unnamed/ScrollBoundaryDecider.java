/*
 * Tells whether a view currently allows pull-to-refresh or load-more.
 */
package unnamed;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View view);

    boolean canLoadMore(View view);
}
