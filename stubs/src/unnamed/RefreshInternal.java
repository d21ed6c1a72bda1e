// Stands in for SmartRefreshLayout 1.x's RefreshInternal (com.scwang.smartrefresh), in the
// package its callers use: what the layout asks of its header and footer.
package unnamed;

import android.view.View;

public interface RefreshInternal extends OnStateChangedListener {

    View getView();

    /**
     * Background colour, then text colour.
     */
    void setPrimaryColors(int... colors);
}
