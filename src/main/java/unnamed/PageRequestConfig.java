/*
 * Mutable state for one paged list request: page number and size, search keyword, selection,
 * offset and request path, plus flags for enabled, loading, refreshing and showing. Callers change
 * it through plain accessors or directly through the public fields. reset returns only paging and
 * selection to their start values.
 */
package unnamed;

import cn.com.solvidex.frame.constant.Constant;

public class PageRequestConfig {
    public boolean enabled = true;
    public int timeout = Constant.TIMEOUT_MS_DEFAULT;
    public boolean retryOnFailure = false;
    public boolean loading = false;
    /**
     * The default path ends in '?', so query parameters can be appended straight after it.
     */
    public String path = "inventory/dispatch.json?";

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean refreshing = false;
    /**
     * Pages are counted from 1, the same value reset restores.
     */
    public int page = 1;
    public int pageSize = 30;
    public int count = 0;
    /**
     * -1 is the unselected value, which reset also restores.
     */
    public int selectedIndex = -1;
    public String keyword = "";
    public int offset = 0;
    public boolean showing = false;
    public String message = "";

    /**
     * Updates refreshing and showing together in one call.
     */
    public void setRefreshState(boolean refreshing, boolean showing) {
        this.refreshing = refreshing;
        this.showing = showing;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getMessage() {
        return this.message;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public boolean isRetryOnFailure() {
        return this.retryOnFailure;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isShowing() {
        return this.showing;
    }

    /**
     * Restores enabled, page, selectedIndex and offset. It leaves pageSize, keyword, path,
     * timeout, count, message and the loading, refreshing and showing flags as they are, so a new
     * search must set keyword itself and a load in progress stays marked.
     */
    public void reset() {
        this.enabled = true;
        this.page = 1;
        this.selectedIndex = -1;
        this.offset = 0;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return this.count;
    }

    public int getPage() {
        return this.page;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getPath() {
        return this.path;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
