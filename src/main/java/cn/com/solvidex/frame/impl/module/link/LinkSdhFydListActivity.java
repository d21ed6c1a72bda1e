/*
 * Searches SDH multiplex sections by name and lists them as numbered rows. fetchData sends the
 * name from the intent's DevLinkExtraModel. onDataLoaded parses a JSON array, appends the items to
 * resultList and adds one row per item. A tap opens LinkSdhFydInfoActivity with the id at the same
 * index in resultList.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.response.DevLinkSdhFydListResponseModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * SDH 复用段查询结果列表
 */
public class LinkSdhFydListActivity extends LinkListBaseActivity {
    public List<DevLinkSdhFydListResponseModel> resultList = new ArrayList<>();
    /**
     * Running row number kept across loads. If 10 rows were already shown and 3 more arrive, they
     * are numbered 11, 12 and 13.
     */
    public int resultCount = 0;

    @Override
    public void fetchData(PageLoader loader, PageRequestConfig requestParam) {
        requestParam.setShowing(true);
        requestParam.setRefreshing(false);
        loader.addFormParam("METHOD", "27");
        loader.addFormParam("ACTION", "356");
        Intent intent = this.getIntent();
        if (intent.getSerializableExtra(DevLinkExtraModel.TAG) == null) {
            return;
        }
        DevLinkExtraModel extra = (DevLinkExtraModel)intent.getSerializableExtra(DevLinkExtraModel.TAG);
        loader.addFormParam("NAME", extra.name);
        // The load is scheduled only when the intent carries the extra; otherwise fetchData
        // returns before this line.
        scheduleRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataLoaded(Object json) {
        try {
            List<DevLinkSdhFydListResponseModel> _resultList = new Gson().fromJson(json.toString(), new TypeToken<List<DevLinkSdhFydListResponseModel>>() {}.getType());
            // A null or empty reply only shows a toast; rows that are already listed stay as they
            // are.
            if (_resultList == null || _resultList.size() == 0) {
                showToast(getString(R.string.int_serachlist_null));
                return;
            }
            resultList.addAll(_resultList);
            int size = _resultList.size();
            for (int i = 0; i < size; i++) {
                DevLinkSdhFydListResponseModel item = _resultList.get(i);
                resultCount++;
                // Missing names or codes are shown as empty cells rather than "null".
                String label1 = item.getName() != null ? item.getName() : "";
                String label2 = item.getGlbm() != null ? item.getGlbm() : "";
                addThreeColumnRow((resultCount) + "", label1, label2, ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getPageTitle() {
        return "SDH复用段清单列表";
    }

    @Override
    public void onItemClicked(int position) {
        //跳转到SDH复用段详情
        String devId = resultList.get(position).getId();
        Intent intent = new Intent(this, LinkSdhFydInfoActivity.class);
        DevLinkExtraModel extra = new DevLinkExtraModel();
        extra.id = devId;
        intent.putExtra(DevLinkExtraModel.TAG, extra);
        startActivity(intent);
    }

    @Override
    public void initHeader(ViewGroup header, TextView row1col1, TextView row1col2) {
        // These headings match the second and third columns; the first column holds the running
        // number.
        header.setVisibility(View.VISIBLE);
        row1col1.setText("SDH复用段名称");
        row1col2.setText("光路编码");
    }
}
