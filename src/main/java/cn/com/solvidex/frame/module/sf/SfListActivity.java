/*
 * Lists 室分 sites that match four filter strings passed at launch. initData builds an SfListReq
 * from the extras and requestData sends it. Each response is appended to dataList, and matching
 * numbered rows are added to the adapter. Tapping a row opens SfDetailsActivity for the dataList
 * entry at the same position, so dataList and the adapter rows must stay in the same order.
 */
package cn.com.solvidex.frame.module.sf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.sf.SfListAdapter;
import cn.com.solvidex.frame.entity.sf.SfListReq;
import cn.com.solvidex.frame.entity.sf.SfListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.SfApiFactory;
import unnamed.SfListItem;

/**
 * 室分列表
 *
 */
public class SfListActivity extends BaseRecyclerListActivity<SfListReq, SfListResp>
        implements ItemClickListener {

    /**
     * name of sf
     */
    public String sfName;

    /**
     * physical level desc
     */
    public String physicalLevel;

    /**
     * access point
     */
    public String childAccessPoint;

    /**
     * room name
     */
    public String roomName;

    /**
     * type of the list items
     */
    public int itemType = 1;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new SfListAdapter();
    }

    @Override
    public void requestData(boolean firstLoad, boolean isRefresh, boolean loadMore) {
        // Success and error both call stopLoading with the same three flags.
        startLoading(firstLoad, isRefresh, loadMore);

        // access service
        SfApiFactory.getSfService().getSfList(request, response -> {
            stopLoading(firstLoad, isRefresh, loadMore);

            // on data loaded
            onDataLoaded(response);

        }, error -> stopLoading(firstLoad, isRefresh, loadMore));
    }

    @Override
    public void initData() {
        super.initData();

        sfName = getIntent().getStringExtra("sfName");
        physicalLevel = getIntent().getStringExtra("physicalLevel");
        childAccessPoint = getIntent().getStringExtra("childAccessPoint");
        roomName = getIntent().getStringExtra("roomName");

        // Built once from the launch extras; every request in this activity's lifetime reuses it.
        request = new SfListReq(sfName, physicalLevel, childAccessPoint, roomName);

        // Reset after super.initData so positions start at zero for this list.
        dataList = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDataLoaded(List<SfListResp> list) {

        // 先调用父类
        super.onDataLoaded(list);

        if (list != null) {
            // Numbering continues from rows already loaded. With 20 rows present and 5 arriving,
            // count starts at 21 and the new rows read 21 to 25. It must be taken before addAll.
            int count = dataList.size() + 1;
            // Entries are appended in response order, matching the rows added below, so a row's
            // position also indexes dataList.
            dataList.addAll(list);

            for (SfListResp item : list) {
                // Row number is the 1-based position as text; the belongRoom value appears as the
                // second line.
                addListItem(itemType, item.name, item.belongRoom, count + "");
                count ++;
            }
            // One notify after the whole batch is added.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加室分列表item
     *
     * @param type
     * @param sfName
     * @param sfRoom
     * @param number
     */
    public final void addListItem(int type, String sfName, String sfRoom, String number) {
        SfListItem item = new SfListItem(type, sfName, sfRoom, number, this);
        adapter.addItem(item);
    }

    @Override
    public void onItemClick(int position) {
        // position is the tapped row's index, which also selects the dataList entry.
        Log.i(className, "onItemClick btn position:" + position);

        /**
         * 每个室分item都要跳转到对应的室分详情页面
         */
        SfDetailsActivity.start(this, dataList.get(position).id);

    }

    @Override
    public String getTitleText() {
        return "室分清单";
    }

    /**
     * Public static method that used to launch current activity.
     *
     * @param context
     * @param sfName
     * @param physicalLevel
     * @param childAccessPoint
     * @param roomName
     */
    public static void start(Context context,
                             String sfName,
                             String physicalLevel,
                             String childAccessPoint,
                             String roomName
    ) {
        // Extras use the same keys initData reads; missing ones arrive as null filter values.
        Intent intent = new Intent(context, SfListActivity.class);
        intent.putExtra("sfName", sfName);
        intent.putExtra("physicalLevel", physicalLevel);
        intent.putExtra("childAccessPoint", childAccessPoint);
        intent.putExtra("roomName", roomName);

        context.startActivity(intent);
    }
}
