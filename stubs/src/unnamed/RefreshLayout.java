// Stands in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh), in the
// package its callers use.
package unnamed;

public interface RefreshLayout {

    /**
     * Sets the colours, as resource ids, of the header and footer: background, then text.
     */
    void setPrimaryColorsId(int... colorIds);

    /**
     * Turns pull-down refresh on or off.
     */
    void setEnableRefresh(boolean enabled);

    /**
     * Turns pull-up load-more on or off.
     */
    void setEnableLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Ends a refresh after the given delay in ms.
     */
    void finishRefresh(int delayed);

    /**
     * Ends a load-more after the given delay in ms.
     */
    void finishLoadMore(int delayed);
}
