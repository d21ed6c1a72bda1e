// Stands in for SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh), in the
// package its callers use: told when the user pulls the list down far enough.
package unnamed;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout layout);
}
