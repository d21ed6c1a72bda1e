/*
 * Scroll listener that calls the LoadMoreCallback when scrolling stops and the last item in the
 * list is visible.
 */
package unnamed;

import android.widget.AbsListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    public LoadMoreCallback callback;

    public LoadMoreScrollListener(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

        // Only the idle state counts, so the callback runs once per stop rather than on every
        // scroll frame.
        if (i != SCROLL_STATE_IDLE) {
            return;
        }

        // The last visible position must be the final index; with 20 items that is position 19.
        if (absListView.getLastVisiblePosition() != absListView.getCount() - 1) {
            return;
        }

        this.callback.execute();
    }

    @Override
    public void onScroll(AbsListView absListView,
                         int i,
                         int i1,
                         int i2) {

    }

    public interface LoadMoreCallback {
        void execute();
    }
}
