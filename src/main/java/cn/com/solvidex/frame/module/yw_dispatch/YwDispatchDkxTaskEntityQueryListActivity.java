/*
 * Lets the user choose a device type and enter a device code, pages through the matching devices,
 * and passes the chosen device to the plan design screen. search puts the form values into the
 * shared presenter, resets paging, the adapter and results, and then refreshes. startRequest adds
 * the paging settings and the fixed method parameter for each request. onDataLoaded parses each
 * page as a list of maps, appends them to results and adds one row per map, so row positions index
 * into results. Tapping a row sends that device's code and id onward in a YwDispatchExtraModel.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.YwDispatchTypeEnum;
import cn.com.solvidex.frame.entity.local.YwDispatchExtraModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class YwDispatchDkxTaskEntityQueryListActivity extends DevBaseListActivity implements View.OnClickListener {
    public InstantAutoComplete searchInput = null;

    public BootstrapDropDown typeDropdown = null;

    public BootstrapButton searchButton = null;

    /**
     * Labels for the type dropdown. The first label is the initial selection, and the chosen label
     * is sent unchanged as DEVTYPE.
     */
    public String[] deviceTypes = {
            "光交接箱",
            "光配线架",
            "综合配线箱",
            "光分纤箱",
            "分光器",
            "光终端盒",
            "光纤总配线架",
    };

    /**
     * Raw maps of every loaded row in list order, which onItemClick4 indexes by row position. It
     * is created in preInit and cleared by each search.
     */
    public List<HashMap<String, Object>> results = null;

    /**
     * Selecting an item writes items[position] into the dropdown's label, which search reads
     * later, so items must be the same array the dropdown was filled with.
     */
    public final void bindDropdown(final BootstrapDropDown dropdown, final String[] items) {
        dropdown.setOnDropDownItemClickListener(
                new BootstrapDropDown.OnDropDownItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View v, int position) {
                        dropdown.setText(items[position]);
                    }
                });
    }

    @Override
    public void onDataLoaded(Object o) {
        try {
            Gson gson = new Gson();
            List<HashMap<String, Object>> result =
                    gson.fromJson(o.toString(), new TypeToken<List<HashMap<String, Object>>>() {
                    }.getType());
            // A null or empty page adds no rows; it calls setLoadingVisible(true) and returns.
            if (null == result
                    || result.size() < 1) {
                setLoadingVisible(true);
                return;
            }
            // Maps are appended before their rows are added, so position n in results matches row
            // n in the list.
            results.addAll(result);
            int[] colors = new int[]{
                    ColorConstant.BLACK
            };
            int resultSize = result.size();
            for (int i = 0; i < resultSize; i++) {
                HashMap<String, Object> singleItem = result.get(i);
                // A missing NAME or CODE becomes an empty string, so a map with NAME "A" and no
                // CODE is shown as "A()".
                String name = "";
                if (null != singleItem.get("NAME")) {
                    name = singleItem.get("NAME").toString();
                }
                String code = "";
                if (null != singleItem.get("CODE")) {
                    code = singleItem.get("CODE").toString();
                }
                String showText = name + "(" + code + ")";
                addStyledItem(new String[]{showText},
                        colors, 1, DevBaseListAdapterStyleEnum.HEAD);
            }
        } catch (Exception e) {
            // Any parse or formatting failure is only printed, and nothing already added from this
            // page is removed.
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Positions past the end of the loaded maps are ignored.
        if (results.size() > position) {
            HashMap<String, Object> singleMap = results.get(position);
            String code = "";
            if (null != singleMap.get("CODE")) {
                code = singleMap.get("CODE").toString();
            }
            String id = "";
            if (null != singleMap.get("ID")) {
                id = singleMap.get("ID").toString();
            }
            YwDispatchExtraModel extra = new YwDispatchExtraModel();
            extra.devCode = code;
            extra.devId = id;
            extra.ywDispatchType = YwDispatchTypeEnum.GET_ENTITY_CODE;
            Intent intent = new Intent();
            intent.putExtra(YwDispatchExtraModel.TAG, extra);
            intent.setClass(this, YwDispatchDkxTaskFangAnDesignActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, a design screen already in the task is brought back,
            // and the extra reaches it through onNewIntent instead of a new instance. The design
            // screen reads the device code only in onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // results must exist before any page arrives or a search clears it.
        results = new ArrayList<>();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        searchButton.setOnClickListener(this);
        // The type dropdown uses deviceTypes for its data in findViews and for its click mapping
        // here.
        bindDropdown(typeDropdown, deviceTypes);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.equals(searchButton)) {
            search();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void findViews() {
        super.findViews();
        // Adds a type dropdown row and a search row to the filter container. Children are taken by
        // index, so the inflated layouts must keep the dropdown at index 0, and the input and
        // button at indexes 0 and 1.
        ViewGroup filterContainer = (ViewGroup) findViewById(R.id.filter_container_layout);
        ViewGroup dropdownWrap = (ViewGroup) View.inflate(this,
                R.layout.inflater_dropdown_wrap, null);
        typeDropdown = (BootstrapDropDown) dropdownWrap.getChildAt(0);
        typeDropdown.setDropdownData(deviceTypes);
        typeDropdown.setText(deviceTypes[0]);
        filterContainer.addView(dropdownWrap);
        ViewGroup searchWrap = (ViewGroup) View.inflate(this,
                R.layout.inflater_search_wrap, null);
        searchInput = (InstantAutoComplete) searchWrap.getChildAt(0);
        searchButton = (BootstrapButton) searchWrap.getChildAt(1);
        searchInput.setHint("请输入设备编码查询");
        searchInput.setHintTextColor(ColorConstant.GRAY);
        filterContainer.addView(searchWrap);
        filterContainer.setVisibility(View.VISIBLE);
    }

    public final void search() {
        // Input is trimmed and upper-cased with Locale.US, so " ab12 " becomes "AB12"; an empty
        // result stops here with a toast and sends nothing.
        String queryValue = searchInput.getText().toString().trim().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(queryValue)) {
            showToast("请输入查询条件！");
            return;
        }
        presenter.addFormParam("CODE", queryValue);
        String queryType = typeDropdown.getText().toString();
        presenter.addFormParam("DEVTYPE", queryType);
        String shardingId = getContexts().getShardingId();
        presenter.addFormParam("SHARDING_ID", shardingId);
        // Pending requests are cancelled, and paging, adapter rows and results are reset before
        // refreshList, so rows from an earlier search are not mixed with the new ones.
        presenter.cancelAll();
        presenter.setLoadMore(true);
        queryParam.reset();
        adapter.clear();
        results.clear();
        refreshList();
    }

    @Override
    public void startRequest(PageLoader presenter, PageRequestConfig queryParam) {
        // Pages hold 30 rows; the timeout is the default one.
        queryParam.setRefreshState(true, true);
        queryParam.setPageSize(30);
        queryParam.setTimeout(Constant.TIMEOUT_MS_DEFAULT);
        // METHOD is added on each request, while CODE, DEVTYPE and SHARDING_ID are added by
        // search.
        presenter.addFormParam("METHOD", "48");
    }

    @Override
    public String getHeaderTitle() {
        return "实体查询";
    }

    @Override
    public boolean hasMore() {
        // Reports further pages whatever the last page held; an empty page goes through the empty
        // branch of onDataLoaded instead.
        return true;
    }
}
