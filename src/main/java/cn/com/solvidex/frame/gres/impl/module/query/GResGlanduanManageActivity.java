/*
 * Shows the segments of one optical cable as a table and opens the path list of a tapped segment.
 * The cable comes from the IGResChangeQueryExtra in the launching intent, read in
 * initMapNavigator; bindPresenter sends its glanId with fixed form parameters when the page loads,
 * and onDataLoaded turns the JSON reply into a title row, a column-title row and one row per
 * segment.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.solvidex.frame.entity.response.GResGlanDuanObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.GResEditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.ResListItemObject;

/**
 * 光缆段管理
 */
public class GResGlanduanManageActivity extends IResCustomInfoActivity implements View.OnClickListener {
    public IGResChangeQueryExtra queryExtra ;
    /**
     * Replaced by each load's parsed reply; row taps index into it.
     */
    public List<GResGlanDuanObject> segmentList = new ArrayList<GResGlanDuanObject>()   ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestSegmentList() ;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final void requestSegmentList() {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        reloadPage(config);
    }

    @Override
    public String getTitleText() {
        return "光缆段管理";
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY );
    }

    @Override
    public void bindPresenter(PageLoader pageLoader) {
        // Without a query extra the page request goes out with none of these three parameters.
        if(queryExtra!=null){
            pageLoader.addFormParam("METHOD", "10");
            pageLoader.addFormParam("ACTION", "103");
            pageLoader.addFormParam("ID", queryExtra.glanId);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new GResEditListAdapter(this);
    }

    @Override
    public void onDataLoaded(Object object) {
        // Gson yields null for an empty reply, which the check below treats like an empty list.
        segmentList = new Gson().fromJson(object.toString(), new TypeToken<List<GResGlanDuanObject>>(){}.getType());
        if (segmentList != null && segmentList.size() > 0  ) {
            //添加标题最上部的分隔
            ResListItemObject ontBuilding = new ResListItemObject(false, 0, -1, 1, queryExtra.glanbm+"("+ queryExtra.glanname+")", null);
            addToAdapter(adapter, ontBuilding);
            ResListItemObject choice =  new ResListItemObject( false, 1, -1, 5, "段号", "芯数", "占用数", "利用率","段长" );
            addToAdapter(adapter, choice);
            for (int position = 0, m = segmentList.size(); position < m; position++) {
                GResGlanDuanObject item = segmentList.get(position);
                ResListItemObject rItem = new ResListItemObject(false, 1,  position, 5, String.valueOf(item.getSn()), String.valueOf( item.getCc()) ,String.valueOf( item.getOc()), item.getUr(),item.getLeng() );
                addToAdapter(adapter, rItem);
            }
        }

        // Runs even when no rows were added, so the list redraws after every load.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick2(int position) {
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        int group = item.getGroup();

        int choice = item.getSpan ();
        // Only group-1 rows with a non-negative getSpan() react, and that value is used as the
        // index into segmentList.
        if (choice >= 0 && group == 1) {
            GResGlanDuanObject entity = segmentList.get( choice );

            IGResChangeQueryExtra oppQueryExtra = new IGResChangeQueryExtra() ;
            // The segment's id travels as devId to GResGluListByGlanDuanActivity.
            oppQueryExtra.devId = entity.getId();
            Intent intent = new Intent(this,GResGluListByGlanDuanActivity.class);
            intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY ,oppQueryExtra);
            startActivity( intent );
        }
    }

    @Override
    public void  onItemLongClick2(int position){
    }


}
