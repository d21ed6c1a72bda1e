/*
 * Lists the cables that match a search term and opens the detail screen for the tapped cable.
 * initMapNavigator reads the query extra from the intent, bindPresenter sends its dlan text as the
 * DLBMORMC search parameter, and onDataLoaded appends one row per result. A tap passes the row's
 * ID0 value to GResDlanDetailActivity as dlanId.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.GResEditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.ResListItemObject;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 电缆列表
 */
public class GResDlanListActivity extends IResCustomInfoActivity implements View.OnClickListener {

    public IGResChangeQueryExtra queryExtra;

    @Override
    public void bindPresenter(PageLoader presenter) {
        // With no queryExtra no search parameters are sent.
        if (queryExtra != null) {
            presenter.addFormParam("METHOD", "10");
            presenter.addFormParam("ACTION", "104");
            presenter.addFormParam("DLBMORMC", queryExtra.dlan);
        }
    }

    @Override
    public void onDataLoaded(Object responseObject) {
        List<HashMap<String, Object>> response = (List<HashMap<String, Object>>) responseObject;

        for (int i = 0; i < response.size(); i++) {
            String mcStr = "";
            if (response.get(i).get("MC") != null) {
                mcStr = response.get(i).get("MC").toString();
            }
            String dllxStr = "";
            if (response.get(i).get("DLLX") != null) {
                dllxStr = response.get(i).get("DLLX").toString();
            }
            String id0Str = "";
            if(response.get(i).get("ID0") != null){
                id0Str = response.get(i).get("ID0").toString();
            }
            // The title joins name and type; for example, MC "A" and DLLX "B" give "A(B)", and a
            // missing DLLX gives "A()". id0Str is the content that onItemClick2 reads back as the
            // dlanId.
            ResListItemObject listItem = new ResListItemObject(false, 0, 1, mcStr + "(" + dllxStr + ")", id0Str);
            adapter.add(listItem);
        }
    }


    @Override
    public void onItemClick2(int position) {
        ResListItemObject data = (ResListItemObject) adapter.getItem(position);

        String dlanId = data.getContent2().toString();
        Intent intent = new Intent(this,GResDlanDetailActivity.class);
        IGResChangeQueryExtra rval = new IGResChangeQueryExtra();
        rval.dlanId = dlanId;
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, rval);
        // The detail screen reads this extra in its initMapNavigator and sends dlanId as DLID.
        startActivity(intent);
    }

    @Override
    public void onItemLongClick2(int position) {

        final ResListItemObject data = (ResListItemObject) adapter.getItem(position);
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // No reload happens here, so the list keeps the rows it already has.
        super.onNewIntent(intent);
    }


    public final void loadList() {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        // Asks for pages of 30 rows with refreshing on, unlike the detail screens, which set
        // neither.
        config.setPageSize(30);
        config.setRefreshing(true);
        reloadPage(config);
    }

    @Override
    public ListDataAdapter initToast() {
        return new GResEditListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "电缆列表";
    }
}
