// Stands in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh), in the
// package and with the renamed members its callers use.
package unnamed;

public interface RefreshLayout {

    /**
     * Sets the colours, as resource ids, of the header and footer: background, then text.
     */
    void a(int... colorIds);

    /**
     * Turns pull-down refresh on or off.
     */
    void a(boolean enabled);

    /**
     * Turns pull-up load-more on or off.
     */
    void c(boolean enabled);

    void a(OnRefreshListener listener);

    void a(OnLoadMoreListener listener);

    /**
     * Ends a refresh after the given delay in ms.
     */
    void a(int delayed);

    /**
     * Ends a load-more after the given delay in ms.
     */
    void b(int delayed);
}
