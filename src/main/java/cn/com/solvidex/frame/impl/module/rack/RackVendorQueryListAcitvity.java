/*
 * Lists rack manufacturers for the user to pick and hands the choice to RackAddActivity.
 * startRequest always uses the same action, and onDataLoaded parses the JSON array into vendorList
 * and adds one black single-column row per vendor showing namecn, so row positions match list
 * indices in onItemClick4. Typing in the header search box clears the list and re-queries with a
 * NAME parameter.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.RackAddExtraModel;
import cn.com.solvidex.frame.entity.extra.RackVendorQueryExtraModel;
import cn.com.solvidex.frame.entity.response.RackVendorListReponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Description:  机架生产厂家查询
 */

public class RackVendorQueryListAcitvity extends DevBaseListActivity implements View.OnClickListener {

    @Override
    public void onDataLoaded(Object result) {
        // Parse or row-building failures are caught and only printed, so rows added before the
        // failure stay shown.
        try {
            Gson gson = new Gson();
            vendorList =
                    gson.fromJson(result.toString(), new TypeToken<List<RackVendorListReponseModel>>() {
                    }.getType());

            // A null or empty result shows the loading view and adds no rows.
            if (vendorList == null || vendorList.size() < 1) {
                setLoadingVisible(true);
                return;
            }
            int styles[] = new int[1];
            styles[0] = ColorConstant.BLACK;
            for (int i = 0, j = vendorList.size(); i < j; i++) {
                addStyledItem(new String[]{vendorList.get(i).namecn}, styles, 1, DevBaseListAdapterStyleEnum.ONE_COL_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

  
    /**
     * 机架生产厂家
     */
    public List<RackVendorListReponseModel> vendorList = null;

    /**
     * search layout
     */
    public ViewGroup searchContainer = null;

    /**
     * search input component
     */
    public InstantAutoComplete searchInput = null;

    @Override
    public void preInit() {
        super.preInit();
        RackVendorQueryExtraModel queryExtra =
                (RackVendorQueryExtraModel) getIntent().getSerializableExtra(RackVendorQueryExtraModel.TAG);
    }

    @Override
    public String getHeaderTitle() {
        return "生产厂家";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load; startRequest supplies this screen's fixed parameters.
        refreshList();
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text triggers a query; clearing the box leaves the last results
                // shown.
                String name = String.valueOf(s);
                // 根据名称查询机架生产厂家
                if(!TextUtils.isEmpty(name)) queryByName(name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clears the presenter's parameters, the footer and the adapter rows, then adds NAME and
     * reloads, so the list is rebuilt from the latest text only.
     */
    public final void queryByName(String name) {
        // 清空列表
        presenter.clearParams(true, true);
        listView.setFootView(false);
        adapter.clear();
        presenter.addFormParam("NAME", name);
        // 重新查询
        refreshList();
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void findViews() {
        super.findViews();

        searchContainer = (ViewGroup) findViewById(R.id.headerAssistContainer);
        ViewGroup searchLayout = (ViewGroup) View.inflate(this, R.layout.view_instant_autocomplete, null);
        searchInput = (InstantAutoComplete) searchLayout.getChildAt(0);
        searchInput.setHint("请输入厂家名称快速查询");
        searchInput.setHintTextColor(ColorConstant.GRAY);
        searchContainer.addView(searchLayout);
        searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig pageConfig) {
        // 修改刷新状态
        pageConfig.setRefreshState(false, true);
        loader.addFormParam("METHOD", "15");
        loader.addFormParam("ACTION", "950");
    }

    /**
     * item shortClick listener
     *
     * @param position
     */
    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        try {
            // position indexes vendorList directly; an out-of-range index throws and is caught,
            // leaving this screen open.
            RackVendorListReponseModel rackVendor = vendorList.get(position);
            if (rackVendor == null || TextUtils.isEmpty(rackVendor.namecn)) return;
            Intent intent = new Intent();
            intent.setClass(this, RackAddActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing RackAddActivity in the task, and
            // finish() then drops this list from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            RackAddExtraModel rackAddExtraModel = new RackAddExtraModel();
            // TYPE_2 extras carry only vendor_id and vendor_namecn, unlike the TYPE_3 extras from
            // the type list, which also carry the model and dimensions.
            rackAddExtraModel.type = RackAddExtraModel.TYPE_2;
            rackAddExtraModel.vendor_id = rackVendor.id;
            rackAddExtraModel.vendor_namecn = rackVendor.namecn;

            intent.putExtra(RackAddExtraModel.TAG, rackAddExtraModel);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
