// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState),
// which no registry serves: the states of a pull.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
