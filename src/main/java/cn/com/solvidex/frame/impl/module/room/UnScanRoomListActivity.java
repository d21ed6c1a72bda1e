/*
 * Lists unscanned rooms for one ID on a single page, with no further pages loaded.
 */
package cn.com.solvidex.frame.impl.module.room;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class UnScanRoomListActivity extends RoomListActivity {
    @Override
    public String getHeaderTitle() {
        return "未扫描机房列表";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "226");
        // Queries METHOD 14, ACTION 226 with the id from extraModel, which must be non-null or
        // this line throws.
        pageLoader.addFormParam("ID", extraModel.id);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }
}
