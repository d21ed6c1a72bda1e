// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), which no
// registry serves: what the layout asks of its header.
package com.scwang.smartrefresh.layout.api;

/**
 * The header part of a refresh layout.
 */
public interface RefreshHeader extends RefreshInternal {
}
