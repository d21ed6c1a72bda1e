/*
 * Shows a circuit's details: its name, type and service level, followed by the light routes it
 * passes through. initMapNavigator reads the query extra, and bindPresenter sends the extra's
 * dluFlag and dlu as DLFLAG and DLBM. onDataLoaded turns the response map into BusinessNumberItem
 * rows whose view type marks each row's role. Tapping a route row opens LightRouteDetailsActivity
 * with that route's code.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.BusinessNumberListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 电路-光路详情
 */
public class GResDluDetailActivity extends IResCustomInfoActivity implements View.OnClickListener {


    public IGResChangeQueryExtra queryExtra;

    @Override
    public void bindPresenter(PageLoader presenter) {

        // Without a queryExtra no parameters are added.
        if (queryExtra != null) {
            presenter.addFormParam("METHOD", "10");
            presenter.addFormParam("ACTION", "109");
            // Joining with "" gives dluFlag's string form, since form parameters are strings.
            presenter.addFormParam("DLFLAG", "" + queryExtra.dluFlag);
            presenter.addFormParam("DLBM", queryExtra.dlu);
        }
    }

    @Override
    public void onDataLoaded(Object responseObject) {

        // Any failed cast stops adding rows. Rows added before the failure stay,
        // and the exception is only printed.
        try {
            HashMap<String, Object> data = (HashMap<String, Object>) responseObject;

            String name = "";
            if (data.get("MC") != null) {
                name = data.get("MC").toString();
            }

            String type = "";
            if (data.get("LX") != null) {
                type = data.get("LX").toString();
            }

            String level = "";
            if (data.get("YWJB") != null) {
                level = data.get("YWJB").toString();
            }

            // view type 6: title/content row
            BusinessNumberItem item = new BusinessNumberItem();
            item.setItemViewType(6);
            item.setTitle("电路名称");
            item.setContent(name);
            addToAdapter(adapter, item);

            item = new BusinessNumberItem();
            item.setItemViewType(6);
            item.setTitle("电路类型");
            item.setContent(type);
            addToAdapter(adapter, item);

            item = new BusinessNumberItem();
            item.setItemViewType(6);
            item.setTitle("业务级别");
            item.setContent(level);
            addToAdapter(adapter, item);

            // view type 4: section header for the light routes
            item = new BusinessNumberItem();
            item.setItemViewType(4);
            item.setTitle("所经过的光路");
            item.setSubtitle("");
            addToAdapter(adapter, item);

            // Without GRS only the section header appears, and no route rows follow it.
            if (data.get("GRS") != null) {
                List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) data.get("GRS");
                for (int i = 0; i < list.size(); i++) {

                    // view type 2: clickable light route row
                    item = new BusinessNumberItem();
                    item.setItemViewType(2);
                    // A missing BM or MC is shown as empty text, like the fields above.
                    Object code = list.get(i).get("BM");
                    Object routeName = list.get(i).get("MC");
                    item.setCode(code != null ? code.toString() : "");
                    item.setName(routeName != null ? routeName.toString() : "");
                    addToAdapter(adapter, item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick2(int position) {
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(position);
        // Only route rows (type 2) respond; taps on the three title rows and the header do
        // nothing.
        if (item.getItemViewType() == 2) {
            Intent intent = new Intent(this, LightRouteDetailsActivity.class);
            IGResChangeQueryExtra rval = new IGResChangeQueryExtra();
            // This is the code taken from BM in onDataLoaded; it is empty text when BM was
            // missing.
            rval.gluCode = item.getCode();
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, rval);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(int position) {
    }


    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * No page size or refreshing is set, unlike the cable list; loading is started once, from
     * onCreate.
     */
    public final void loadData() {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        reloadPage(config);
    }

    @Override
    public ListDataAdapter initToast() {
        // onDataLoaded fills this adapter with BusinessNumberItem rows, and onItemClick2 casts
        // each item back to that type.
        return new BusinessNumberListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "电路详情";
    }
}
