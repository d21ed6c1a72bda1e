/*
 * Lists the numbers linked to one optical-path code and lets each one be opened or copied.
 * onCreate triggers loadData, which reloads the page without a progress indicator. bindPresenter
 * then fills the request from the launching extra, and onDataLoaded turns each returned record's
 * ACCESS_CODE into a row. The records field keeps the raw list so that a tap can be mapped back to
 * its record, and the copy menu comes from the action sheet built in initMapNavigator.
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
import unnamed.ContextMenuDialogs;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 实现功能：按光路编码查询关联号码
 */
public class BusinessNumberActivity extends IResCustomInfoActivity {

    /**
     * 实现功能：长按后弹出菜单
     */
    public ContextMenuDialogs actionSheet = null;


    @Override
    public void bindPresenter(PageLoader loader) {
        // 接收数据
        Intent intent = getIntent();
        // Without the extra, no form parameters are added at all.
        if (null != intent && null != intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)) {
            IGResChangeQueryExtra queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
            loader.addFormParam("METHOD", "11");
            loader.addFormParam("ACTION", "142");
            //光路编码
            String gluCode = queryExtra.gluCode;
            if (null != gluCode)
                loader.addFormParam("GRBM", gluCode);
        }
    }

    //关联号码list
    public List<HashMap<String, Object>> records;

    @Override
    public void onDataLoaded(Object data) {
        // "[null]" is how a list holding a single null element prints, so that response is treated
        // like no data and nothing is added.
        if (null == data || data.toString().equals("[null]")) {
            return;
        }
        List<HashMap<String, Object>> records = (List<HashMap<String, Object>>) data;
        this.records = records;
        // One row is added per record, in the same order, so adapter position i matches
        // records.get(i) for the click handlers.
        for (int i = 0; i < records.size(); i++) {       //获取关联号码
            // map转item
            BusinessNumberItem item = new BusinessNumberItem();
            item.setItemType(3);
            item.setContent(records.get(i).get("ACCESS_CODE").toString()); //关联号码
            addToAdapter(adapter, item);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new BusinessNumberListAdapter(this);
    }

    @Override
    public void onItemLongClick2(int tag_position) {
        super.onItemLongClick2(tag_position);
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(tag_position);
        // actionSheet is only assigned in initMapNavigator, so that method must have run before a
        // long press reaches this line.
        actionSheet.showCopyMenu(this, item.getContent());
    }


    @Override
    public String getTitleText() {
        return getString(R.string.title_business_number);
    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        actionSheet = new ContextMenuDialogs();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadData();
    }


    public final void loadData() {
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        reloadPage(config);
    }

    @Override
    public void onItemClick2(final int tag_position) {
        // 获取数据Map
        HashMap<String, Object> dataMap = records.get(tag_position);
        Intent intent = new Intent(this, NumberDetailsActivity.class);
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        // The tapped number goes to the details screen as relaCode, tagged with the number query
        // type.
        queryExtra.relaCode = dataMap.get("ACCESS_CODE").toString();//号码
        queryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_NUMBER;

        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        startActivity(intent);
    }
}
