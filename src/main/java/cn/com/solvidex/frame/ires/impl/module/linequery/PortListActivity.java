/*
 * Lists the ports of one device for a port query, driven by the query extra that the previous
 * screen put in the launching Intent. initHelpers reads that extra into queryExtra. The adapter
 * choice, the title, the request form and the click handling all branch on queryExtra, so they see
 * its values only when called after initHelpers. bindPresenter sends one METHOD 11 / ACTION 133
 * request of up to 200 rows, and onDataLoaded wraps each returned map in a list item. Tapping a
 * row is allowed only when dzstate is "1", and it opens PortYWDetailsActivity for that port.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.entity.request.IResPortListRequestObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomPortListActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import unnamed.DeviceStatusAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;

public class PortListActivity extends IResCustomPortListActivity {
    //数据数组
    public List<HashMap<String, Object>> items;
    //上一页面传递的查询参数
    public IGResChangeQueryExtra queryExtra = null;

    @Override
    public void onItemLongClick3(int position) {
    }

    /**
     * A row opens only when the query asked for port state "1", the same value that switches the
     * title to the idle-port query; any exception while reading the row is printed and the tap is
     * ignored.
     */
    @Override
    public void onItemClick3(int position) {
        try {
            ResPortListItem item = (ResPortListItem) adapter.getItem(position);
            if (null == item) {
                return;
            }
            //只有空闲端子才可以点击
            if (queryExtra != null)
                if (queryExtra != null && queryExtra.dzstate != null && queryExtra.dzstate.equals("1")) {
                    openPortDetails(item);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the extra for the details screen from just two values: the carried-over dgflag and
     * the row's "ID" entry as dzId. PortYWDetailsActivity reads both back under the same key,
     * IGResChangeQueryExtra.a.
     */
    public void openPortDetails(ResPortListItem item) {
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        // 承载上一页面传值
        if (queryExtra != null) {
            extra.dgflag = queryExtra.dgflag;
        }
        //ID
        if (item.getData().get("ID") != null) {
            extra.dzId = item.getData().get("ID").toString();
        }
        Intent intent = new Intent(PortListActivity.this, PortYWDetailsActivity.class);
        intent.putExtra(IGResChangeQueryExtra.a, extra);
        startActivity(intent);
    }

    @Override
    public ListDataAdapter createAdapter() {
        // Both DK service-change types make the adapter read the row state from the
        // "STANDARD_NAME" column; every other type, or a null queryExtra, keeps the adapter's
        // default state key.
        DeviceStatusAdapter adapter = new DeviceStatusAdapter(this);
        if (null != queryExtra && ChangeResTypeEnum.DK_SERVICE_CHANGE == queryExtra.changeResType) {
            adapter.setStateKey("STANDARD_NAME");
        }
        if (null != queryExtra && ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX == queryExtra.changeResType) {
            adapter.setStateKey("STANDARD_NAME");
        }
        return adapter;
    }


    @Override
    public String getTitleText() {
        //需要从上个页面传值来设置title
        String titile = getString(R.string.dg_port_list);
        // Without a query extra, or with any dzstate other than "1", the generic port-list title
        // stays.
        if (queryExtra != null) {
            String dzstate = queryExtra.dzstate;
            if (dzstate != null && dzstate.equals("1")) {
                titile = getString(R.string.prodid_resource_port_idle_query);
            }
        }
        return titile;
    }

    @Override
    public void initHelpers() {
        super.initHelpers();
        //获取上页面传递过来的值
        Intent intent = getIntent();
        // The extra is read only when present, so queryExtra stays null on a bare launch and every
        // method that depends on it falls back to its null branch.
        if (intent.getSerializableExtra(IGResChangeQueryExtra.a) != null) {
            queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.a);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindPresenter(PageLoader loader, PageRequestConfig pageConfig) {
        fillRequestParams(loader);
        // The page size of 200 must match the 200 threshold in onDataLoaded, which treats a
        // shorter page as the last one.
        pageConfig.setPageSize(200);
        pageConfig.setRefreshing(true);
        pageConfig.setShowing(false);
    }

    public void fillRequestParams(PageLoader loader) {
        // With no queryExtra, no form parameters are added at all, so the request goes out without
        // METHOD, ACTION or PORT_LIST.
        if (queryExtra != null) {
            loader.addFormParam("METHOD", "11");
            loader.addFormParam("ACTION", "133");

            //1.参数数据
            IResPortListRequestObject paramsObject = new IResPortListRequestObject();
            // Null fields of queryExtra are not copied, which leaves the request object's own
            // value for them.
            if (queryExtra.devId != null) {
                paramsObject.setDevid(queryExtra.devId);
            }
            if (queryExtra.dgflag != null) {
                paramsObject.setDgflag(queryExtra.dgflag);
            }
            if (queryExtra.devtype != null) {
                paramsObject.setDevtype(queryExtra.devtype);
            }
            if (queryExtra.dzstate != null) {
                paramsObject.setDzstate(queryExtra.dzstate);
            }
            // Both service-change types send the same changeResType string.
            if (ChangeResTypeEnum.DK_SERVICE_CHANGE == queryExtra.changeResType) {
                paramsObject.changeResType = "ipran_service_change";
            }
            if (ChangeResTypeEnum.DK_SERVICE_CHANGE_YZX == queryExtra.changeResType) {
                paramsObject.changeResType = "ipran_service_change";
            }
            // isfrom_lrej_OBD is copied unconditionally, whether or not it is null.
            paramsObject.setIsfrom_lrej_OBD(queryExtra.isfrom_lrej_OBD);
            Gson gson = new Gson();
            String portObjs = gson.toJson(paramsObject);
            loader.addFormParam("PORT_LIST", portObjs);
        }

    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            // Data that is not a List adds no rows; only the adapter refresh below runs.
            if (data instanceof List) {
                items = (List<HashMap<String, Object>>) data;
                if (items != null && items.size() > 0) {
                    int count = items.size();
                    for (int j = 0; j < count; ++j) {
                        HashMap<String, Object> hastData = items.get(j);
                        ResPortListItem candidateItem = new ResPortListItem();
                        candidateItem.setData(hastData);
                        // Each raw HashMap is kept as the item's data, which is where
                        // openPortDetails later reads the "ID" key.
                        addToAdapter(adapter, candidateItem);
                    }
                }

                //容错
                if (items == null || items.size() < 200) {
                    // Fewer than 200 rows marks the end: a page of 150 rows calls setNoMore, while
                    // exactly 200 leaves paging on even if the next page turns out empty.
                    gridView.setNoMore();
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
