/*
 * Lists cables for one of three lookup keys and lets the user either open a cable's details or
 * return a chosen cable to the calling screen. initMapNavigator reads the request extra and sets
 * queryType from the first non-null key among glan, devCode and gluCode. bindPresenter and
 * setupPage use queryType to choose the ACTION code and refresh setting. onDataLoaded turns each
 * returned map into a row that keeps the cable id in its note, which onItemClick2 later reads
 * back. The extra's actionType decides what a tap does.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.addresource.AddResExtra;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.GResEditListAdapter;
import unnamed.ResListItemObject;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.CommonUtils;

public class GResGlanListActivity extends IResCustomInfoActivity implements View.OnClickListener {
    public final String logTag = GResGlanListActivity.class.getSimpleName();

    public IGResChangeQueryExtra queryExtra;

    /**
     * 0 until initMapNavigator sets it. 1 means lookup by glan, 2 by devCode, 3 by gluCode.
     */
    public int queryType = 0;//查询类型

    /**
     * Keeps the last raw result list as returned by the load.
     */
    public List<HashMap<String, Object>> items;

    @Override
    public void bindPresenter(PageLoader queryTool) {
        if (queryExtra != null) {
            queryTool.addFormParam("METHOD", "10");
            // Both queryType 3 and the default 0 fall into the last branch and send gluCode with
            // ACTION 121.
            if (queryType == 1) {
                queryTool.addFormParam("ACTION", "101");
                queryTool.addFormParam("GLAN", queryExtra.glan);
            } else if (queryType == 2) {
                queryTool.addFormParam("ACTION", "195");
                queryTool.addFormParam("code", queryExtra.devCode);
            } else {
                queryTool.addFormParam("ACTION", "121");
                queryTool.addFormParam("code", queryExtra.gluCode);
            }

        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // Any result that is not a List is ignored, leaving the adapter unchanged.
        if (data != null && data instanceof List) {
            List<HashMap<String, Object>> queryReturnList = (List<HashMap<String, Object>>) data;
            items = queryReturnList;
            int count = queryReturnList.size();
            for (int i = 0; i < count; i++) {
                HashMap<String, Object> itemData = queryReturnList.get(i);

                String nameColumn = "name";
                String idColumn = "id";
                // Lookup by glan returns upper-case keys, so "NAME" and "ID" are read instead.
                // Locale.US keeps toUpperCase independent of the device language.
                if (queryType == 1) {
                    nameColumn = "name".toUpperCase(Locale.US);
                    idColumn = "id".toUpperCase(Locale.US);
                }
                // Rows missing a name or id are skipped, so the fallbacks to "" below only ever
                // apply to the level.
                if (itemData == null || itemData.get(nameColumn) == null || itemData.get(idColumn) == null) {
                    continue;
                }

                String id = itemData.get(idColumn) != null ? itemData.get(idColumn).toString() : "";
                String name = itemData.get(nameColumn) != null ? itemData.get(nameColumn).toString() : "";
                String level = itemData.get("MNT_LEVEL_ID") != null ? itemData.get("MNT_LEVEL_ID").toString() : "";

                ResListItemObject listItem = new ResListItemObject(false, 0, 1, name, null);
                listItem.setNote(id);
                // The row for the cable the extra already points at is highlighted. When the
                // detail page opens this list from a facility it sets glanId, so the current cable
                // stands out.
                if (id.equals(queryExtra.glanId)) {
                    listItem.setColor1(getResources().getColor(R.color.ires_color_255_1));
                }

                // Rows with any of these three level values get the same highlight colour as the
                // current cable.
                if (level.equals("80207114") || level.equals("80207115") || level.equals("80207116")) {
                    listItem.setColor1(getResources().getColor(R.color.ires_color_255_1));
                }

                addToAdapter(adapter, listItem);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick2(int position) {
        ResListItemObject itemData = (ResListItemObject) adapter.getItem(position);
        // actionType 1 opens the detail page, actionType 2 returns the choice to the caller, and
        // any other value does nothing.
        if (queryExtra.actionType == 1) {
            try {
                String glanId = itemData.getNote();
                // A deep copy is used so setting glanId on the next page's extra leaves this
                // page's queryExtra unchanged. A failed copy is only logged and no page opens.
                IGResChangeQueryExtra extraNextLevel = (IGResChangeQueryExtra) CommonUtils.deepCopy(queryExtra);
                extraNextLevel.glanId = glanId;//光缆id
                Bundle bundle = new Bundle();
                bundle.putSerializable(IGResChangeQueryExtra.a, extraNextLevel);
                startPage(GResGlanDetailActivity.class, bundle);
            } catch (Exception e) {
                Log.e(logTag, CommonUtils.currentCodeLocation() + " Exception " + e);
                e.printStackTrace();
            }
        } else if (queryExtra.actionType == 2) {
            String id = itemData.getNote();
            String name = itemData.getContent1().toString();
            Intent intent = new Intent();
            AddResExtra addResExtra = new AddResExtra();
            addResExtra.id = id;
            addResExtra.name = name;
            // The id and name are returned under the "AddResExtra" key with RESULT_OK, and the
            // page then closes.
            intent.putExtra("AddResExtra", addResExtra);
            GResGlanListActivity.this.setResult(Activity.RESULT_OK, intent);
            GResGlanListActivity.this.finish();
        }

    }

    @Override
    public void onItemLongClick2(int position) {
        ResListItemObject itemData = (ResListItemObject) adapter.getItem(position);
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.a);
        // The checks run in order, so glan wins if more than one key is set.
        if (queryExtra.glan != null) {
            queryType = 1;
        } else if (queryExtra.devCode != null) {
            queryType = 2;
        } else if (queryExtra.gluCode != null) {
            queryType = 3;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final void setupPage() {
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        // Only the glan lookup loads with refreshing on. This reads queryType, so initMapNavigator
        // must have run first to set it.
        if (queryType == 1) {
            requestConfig.setRefreshing(true);
        } else {
            requestConfig.setRefreshing(false);
        }
        reloadPage(requestConfig);
    }

    @Override
    public ListDataAdapter initToast() {
        return new GResEditListAdapter(this);
    }

    @Override
    public String getTitleText() {
        return "光缆列表";
    }

}
