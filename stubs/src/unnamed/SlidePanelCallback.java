// Stands in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (com.scwang.smartrefresh), under
// the renamed name SlidePanelListener uses: both the refresh and the load-more listener.
package unnamed;

public interface SlidePanelCallback extends OnRefreshListener, OnLoadMoreListener {
}
