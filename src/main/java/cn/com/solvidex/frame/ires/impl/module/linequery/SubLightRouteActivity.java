/*
 * Lists the sub optical routes for one route code and opens the detail screen for a tapped route.
 * onCreate triggers the load through requestData. bindPresenter sends the route code as GRBM.
 * onDataLoaded turns each returned map into a BusinessNumberItem of type 2 with a state label
 * derived from USING_STATE_ID.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.BusinessNumberListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class SubLightRouteActivity extends IResCustomInfoActivity {

    @Override
    public void bindPresenter(PageLoader pageLoader) {
        Intent intent = getIntent();
        if (intent != null) {
            final IGResChangeQueryExtra extra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);
            if (null != extra) {
                pageLoader.addFormParam("METHOD", "11");
                pageLoader.addFormParam("ACTION", "143");
                if (null != extra.gluCode) {
                    pageLoader.addFormParam("GRBM", extra.gluCode);
                }
            }
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_sub_light_route);
    }

    @Override
    public void onDataLoaded(Object data) {
        BusinessNumberItem item;
        // Expects a List of HashMap rows. An empty list prints as "[]", so it is treated like null
        // and shows the no-data toast instead of an empty list.
        if (data != null && !(data.toString().equals("[]"))) {
            List busNumberList = (List) data;
            for (int i = 0; i < busNumberList.size(); i++) {
                item = new BusinessNumberItem();
                String state = "";
                String uci_state = "";
                if (((HashMap) busNumberList.get(i)).get("USING_STATE_ID") != null) {
                    uci_state = ((HashMap) busNumberList.get(i)).get("USING_STATE_ID").toString();
                }
                // 100721 maps to the idle label and 100722 to the reserved label. Any other value
                // maps to the occupied label, including a missing id that leaves uci_state empty.
                if (uci_state.equals("100721")) {
                    state = "空闲";
                } else if (uci_state.equals("100722")) {
                    state = "预占";
                } else {
                    state = "占用";
                }
                String id = "";
                if (((HashMap) busNumberList.get(i)).get("ID") != null) {
                    id = ((HashMap) busNumberList.get(i)).get("ID").toString();
                }
                item.setType(2);
                // ID is optional and defaults to an empty string. CODE and NAME are read without a
                // null check, so each row must carry them.
                item.setCode(((HashMap) busNumberList.get(i)).get("CODE").toString());
                item.setName(((HashMap) busNumberList.get(i)).get("NAME").toString());
                item.setState(state);
                item.setId(id);
                addToAdapter(adapter, item);
            }
        } else {
            showToast(getString(R.string.no_data_queried));
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new BusinessNumberListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认加载线路信息.
        requestData();
    }

    public final void requestData(){
        // Loads with setShowing(false), unlike the detail screen, which enables it.
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        reloadPage(config);
    }

    @Override
    public void onItemClick2(int position) {
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(position);
        int itemType = item.getType();
        // Every item built here has type 2, so every tap opens the detail screen with the route's
        // code and id, and a null code or id is passed as an empty string.
        if(itemType == 2){
            //子光路
            Intent intent = new Intent(this,LightRouteDetailsActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.gluCode = (item.getCode() != null) ? item.getCode() : "";
            extra.gluId  = (item.getId() != null) ? item.getId() : "";
            intent.putExtra(IGResChangeQueryExtra.TAG,extra);
            startActivity(intent);
        }
    }
}
