/*
 * Loads a paged list of records for a route code and opens the detail screen for a tapped record.
 * onCreate configures and triggers the first page load, which makes the loader call bindPresenter
 * for request parameters. The server reply reaches onDataLoaded as a list of maps, and each map
 * becomes one type 2 row in the adapter. onItemClick2 hands the chosen row's code and id to
 * GResGluDetailActivity.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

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

public class GResGluListActivity extends IResCustomInfoActivity implements View.OnClickListener {
    @Override
    public void bindPresenter(PageLoader presenter) {

        Intent extra = getIntent();
        if (null == extra) {
            return;
        }
        // Without the serialized query extra, no parameters are added at all.
        if (extra.getSerializableExtra(IGResChangeQueryExtra.EXTRA_QUERY) != null) {

            IGResChangeQueryExtra queryExtra = (IGResChangeQueryExtra) extra.getSerializableExtra(IGResChangeQueryExtra.EXTRA_QUERY);
            // METHOD and ACTION are set before the null check on the code, so a missing code still
            // sends these two but no GRBM, QUERYTYPE or AREACODE.
            presenter.addFormParam("METHOD", "11");
            presenter.addFormParam("ACTION", "140");

            String gluCode = queryExtra.gluCode;
            if (null == gluCode) {
                return;
            }
            presenter.addFormParam("GRBM", gluCode);

            presenter.addFormParam("QUERYTYPE", String.valueOf(queryExtra.querytype));
            presenter.addFormParam("AREACODE", getContexts().getAreaCode());

            int queryType = queryExtra.querytype;
        }
    }

    @Override
    public void onDataLoaded(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            // Replies that are not a List are ignored. Each entry's CODE, NAME, YYZT and ID values
            // are converted with NumericStrings.toStringSafe before being stored on the row.
            if (obj instanceof List) {
                List<Map> responseList = (List) obj;
                BusinessNumberItem item;
                for (int i = 0; i < responseList.size(); ++i) {
                    item = new BusinessNumberItem();
                    Map<String, Object> objNode = responseList.get(i);

                    item.setType(2);
                    item.setCode(NumericStrings.toStringSafe(objNode.get("CODE")));
                    item.setName(NumericStrings.toStringSafe(objNode.get("NAME")));
                    item.setStatus(NumericStrings.toStringSafe(objNode.get("YYZT")));
                    item.setId(NumericStrings.toStringSafe(objNode.get("ID")));

                    addToAdapter(adapter, item);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        // Supplies the list adapter that renders the BusinessNumberItem rows added in
        // onDataLoaded.
        return new BusinessNumberListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_light_route_list);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the inherited list and loader exist before reloadPage
        // starts the first request.
        initPageConfig();
    }

    public final void initPageConfig() {
        PageRequestConfig rc = new PageRequestConfig();
        rc.setShowing(false);
        // Pages hold 30 rows. The first load uses the refreshing indicator rather than the showing
        // one.
        rc.setPageSize(30);
        rc.setRefreshing(true);
        reloadPage(rc);
    }

    @Override
    public void onItemClick2(int i) {
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(i);
        if (item.getType() == 2) {

            Intent intent = new Intent(this, GResGluDetailActivity.class);

            IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
            // Null code or id becomes an empty string. The detail screen reads both from
            // EXTRA_QUERY because no plain "grbm" extra is set here.
            queryExtra.gluCode = item.getCode() != null ? item.getCode() : "";
            queryExtra.gluId = item.getId() != null ? item.getId() : "";

            intent.putExtra(IGResChangeQueryExtra.EXTRA_QUERY, queryExtra);
            startActivity(intent);
        }
    }
}
