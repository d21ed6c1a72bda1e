// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal), which
// no registry serves: what the layout asks of its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import unnamed.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {

    View getView();

    /**
     * Background colour, then text colour.
     */
    void setPrimaryColors(int... colors);
}
