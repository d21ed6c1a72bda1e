// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no
// registry serves: the members of the layout that its callers use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
