/*
 * Reuses RackListActivity's list screen and replaces only the request, header title and adapter,
 * so the list asks for the racks of a single room, identified by the inherited queryExtra.roomId,
 * under its own action.
 */
package cn.com.solvidex.frame.impl.module.rack;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Description:  机房内未扫描二维码机架清单
 */
public class UnScanRackListActivity extends RackListActivity {



    @Override
    public void startRequest(PageLoader loader, PageRequestConfig pageConfig) {
        // 修改刷新状态
        pageConfig.setRefreshState(false, true);
        loader.addFormParam("METHOD", "15");
        loader.addFormParam("ACTION", "685");
        loader.addFormParam("room_id", queryExtra.roomId);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "机房内未扫描二维码机架清单";
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
