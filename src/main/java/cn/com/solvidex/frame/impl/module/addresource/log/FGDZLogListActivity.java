/*
 * Lists the coverage-address records entered from this device as a four-column table. postInit
 * adds the header row and startRequest fills the form for the server query. onDataLoaded parses
 * the JSON array, keeps each record in records and adds one numbered row per record to adapter. A
 * tapped row is mapped back to its record by skipping the header, and that record's id is passed
 * to the screen from getDetailClass.
 */
package cn.com.solvidex.frame.impl.module.addresource.log;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.AddResLogResponseObject;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class FGDZLogListActivity extends AddResLogListBaseActivity {

    @Override
    public Class<?> getDetailClass() {
        return FGDZLogDetailActivity.class;
    }

    @Override
    public String getSpecId() {
        return "";
    }

    @Override
    public String getHeaderTitle() {
        return "本机录入覆盖地址日志查询";
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshing(false);
        pageConfig.setShowing(true);

        pageLoader.addFormParam("METHOD", "59");
        pageLoader.addFormParam("ACTION", "579");
        pageLoader.addFormParam("USER_ID", getContexts().getUserId());
    }

    @Override
    public void onDataLoaded(Object o) {
        List<AddResLogResponseObject> list = null;
        try {
            // A malformed payload is only logged and toasted; list stays null, so the check below
            // adds nothing.
            list = new Gson().fromJson(o.toString(), new TypeToken<List<AddResLogResponseObject>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("数据解析出错！");
        }

        if (list != null && list.size() > 0) {
            // records and the adapter rows stay parallel but offset by the header, so record k is
            // adapter row k+1, which onItemClick4 relies on.
            records.addAll(list);
            // The serial column comes from i, so it restarts at 1 for each loaded batch rather
            // than continuing from earlier rows.
            for (int i = 0; i < list.size(); i++) {
                AddResLogResponseObject o1 = list.get(i);
                DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.FOUR_COL_2443_MID,
                        new String[]{"" + (i + 1), o1.entity_code, o1.fgdzAddress, o1.time},
                        new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK});
                adapter.add(model);
            }
        }
    }

    @Override
    public void onItemClick4(int pos) {
        // 第0行为表头
        if (pos < 1) return;
        // Row 1 is the first record, so a tap on pos 1 reads records index 0.
        pos -= 1;
        Intent intent = new Intent(this, getDetailClass());
        intent.putExtra("id", records.get(pos).id);
        startActivity(intent);
    }

    @Override
    public void postInit() {
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.FOUR_COL_2443_MID,
                new String[]{"序号", "编码", "覆盖地址", "录入时间"},
                new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK});
        adapter.add(model);
    }
}
