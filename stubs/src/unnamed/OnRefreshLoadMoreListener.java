// Stands in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (com.scwang.smartrefresh), in
// the package its callers use: both the refresh and the load-more listener.
package unnamed;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
