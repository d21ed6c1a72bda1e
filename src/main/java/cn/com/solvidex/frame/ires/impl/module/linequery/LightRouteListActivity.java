/*
 * Lists route records matching a code taken from the launching intent, and opens
 * LightRouteDetailsActivity for the tapped row. bindPresenter turns the serializable extra into
 * form params, and initList starts a paged load of 30 rows. onDataLoaded turns each map in a list
 * response into a type 2 row. onItemClick2 hands that row's code and id to the details screen,
 * whose bindPresenter reads them back through its serializable-extra branch.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import java.util.List;
import java.util.Map;

import unnamed.BusinessNumberItem;
import unnamed.BusinessNumberListAdapter;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class LightRouteListActivity extends IResCustomInfoActivity implements View.OnClickListener {

    /**
     * 绑定请求
     */
    public void bindPresenter(PageLoader pageLoader) {


        Intent intent = getIntent();
        // Params are added only when the serializable extra is present; without it the request
        // carries none. With a null gluCode only METHOD and ACTION are sent.
        if (intent != null && intent.getSerializableExtra(IGResChangeQueryExtra.a) != null) {
            IGResChangeQueryExtra iintent = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.a);
            pageLoader.addFormParam("METHOD", "11");
            pageLoader.addFormParam("ACTION", "140");
            if (iintent.gluCode != null) {
                pageLoader.addFormParam("GRBM", iintent.gluCode);
                // querytype is sent as its decimal string, so 2 becomes "2".
                pageLoader.addFormParam("QUERYTYPE", String.valueOf(iintent.querytype));
                pageLoader.addFormParam("AREACODE", getContexts().getAreaCode());

                int querytype = iintent.querytype;

            }
        }
    }


    //查询结果回调
    public void onDataLoaded(Object o) {
        // A null or non-list response adds nothing. Any exception, such as a ClassCastException
        // from an element that is not a Map, is printed, and the rows added before it stay in the
        // list.
        if (o == null) return;
        try {


            if (o instanceof List) {

                List<Map<String, Object>> dataList = (List<Map<String, Object>>) o;
                for (int i = 0; i < dataList.size(); i++) {
                    BusinessNumberItem item = new BusinessNumberItem();
                    Map<String, Object> devMap = dataList.get(i);
                    item.setType(2);
                    // Each map value is turned into text by toStringSafe before being stored on
                    // the row.
                    item.setCode(NumericStrings.toStringSafe(devMap.get("CODE")));  //光路编码
                    item.setName(NumericStrings.toStringSafe(devMap.get("NAME")));
                    item.setStatus(NumericStrings.toStringSafe(devMap.get("YYZT")));
                    item.setId(NumericStrings.toStringSafe(devMap.get("ID")));
                    addToAdapter(adapter, item);

                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ListDataAdapter initToast() {
        return new BusinessNumberListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_light_route_list);
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initList();
    }

    public final void initList() {
        // Pages hold 30 rows each, and setRefreshing(true) is set; unlike the details screen,
        // setShowing is false.
        PageRequestConfig params = new PageRequestConfig();
        params.setShowing(false);
        params.setPageSize(30);//设置分页大小
        params.setRefreshing(true);
        reloadPage(params);


    }


    @Override
    public void onItemClick2(int i) {
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(i);
        // Only type 2 rows, which onDataLoaded builds, open details. A null code or id is sent as
        // an empty string.
        if (item.getType() == 2) {
            Intent intent = new Intent(this, LightRouteDetailsActivity.class);
            IGResChangeQueryExtra iintent = new IGResChangeQueryExtra();
            iintent.gluCode = item.getCode() != null ? item.getCode() : "";
            iintent.gluId = item.getId() != null ? item.getId() : "";
            intent.putExtra(IGResChangeQueryExtra.a, iintent);
            startActivity(intent);
        }
    }
}
