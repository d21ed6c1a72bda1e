// Stands in for SmartRefreshLayout 1.x's OnLoadMoreListener (com.scwang.smartrefresh), in the
// package its callers use: told when the user pulls the list up past its end far enough.
package unnamed;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout layout);
}
