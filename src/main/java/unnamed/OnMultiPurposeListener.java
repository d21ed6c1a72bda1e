/*
 * Listener type that gathers the refresh-layout callbacks in one place: refresh and load-more
 * triggers, state changes, and for both header and footer the drag progress, release, start of the
 * settle animation and finish. Every method declared here is abstract, so an implementer must
 * supply each one even if it leaves the body empty.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Combines both parent interfaces and adds the moving, released, start-animator and finish events of
 * the footer (RefreshFooter) and the header (RefreshHeader).
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onHeaderMoving(RefreshHeader header,boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);
}
