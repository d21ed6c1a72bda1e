/*
 * Base for list screens that query one type of locally entered resource log record and open a
 * detail screen for a tapped record. startRequest sends the user id and the subclass's spec id.
 * onDataLoaded parses a JSON array into records and appends one numbered row per record.
 * onItemClick4 maps the tapped row back to its record and passes that record's entity_id to the
 * subclass's detail class.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.AddResLogResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public abstract class AddResLogListBaseActivity extends DevBaseListActivity {
    /**
     * Parsed records in row order; the list is created in preInit, appended to on load and read on
     * tap.
     */
    public List<AddResLogResponseObject> records;

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig config) {
        config.setRefreshing(false);
        config.setShowing(true);
        pageLoader.addFormParam("METHOD", "59");
        pageLoader.addFormParam("ACTION", "561");
        pageLoader.addFormParam("SPEC_ID", getSpecId());
        pageLoader.addFormParam("USER_ID", getLoginUser().getUserId());
    }

    @Override
    public void onDataLoaded(Object result) {
        Gson gson = new Gson();
        List<AddResLogResponseObject> list = null;
        try {
            // On a parse error a toast is shown and list stays null, so no rows are added.
            list = gson.fromJson(result.toString(), new TypeToken<List<AddResLogResponseObject>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }
        if (list != null && list.size() > 0) {
            records.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                AddResLogResponseObject record = list.get(i);
                // The first column numbers records from 1; for example, the third record in the
                // response shows "3".
                String[] txts = new String[]{i + 1 + "", record.entity_code, record.time};
                int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
                DevBaseListAdapterItemModel adapterM = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.THREE_COL_1, txts, colors);
                adapter.add(adapterM);
            }
        }
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshList();
    }

    @Override
    public void preInit() {
        super.preInit();
        this.records = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();
        // A header row is added once at position 0, which shifts every record row down by one.
        String[] txts = new String[]{"序号", "编码", "录入时间"};
        int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
        DevBaseListAdapterItemModel adapterM = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.THREE_COL_1, txts, colors);
        adapter.add(adapterM);
    }

    @Override
    public void onItemClick4(int realPosition) {
        super.onItemClick4(realPosition);
        // Taps on the header are ignored; a tap on row 2 opens records.get(1).
        if (realPosition < 1) return;
        Intent intent = new Intent(this, getDetailClass());
        // The detail screen reads this value under "id" as its record id.
        intent.putExtra("id", records.get(realPosition - 1).entity_id);
        startActivity(intent);
    }

    public abstract String getSpecId();

    public abstract Class<?> getDetailClass();
}
