/*
 * Lists rack type models for the user to pick and hands the choice to RackAddActivity.
 * startRequest sets the request parameters: one action by default, or another action plus a VENDOR
 * filter when the RackTypeQueryExtraModel read in preInit has type TYPE_2. onDataLoaded parses the
 * JSON array into rackModels and adds one black single-column row per model, so row positions
 * match list indices for onItemClick4. Typing in the header search box clears the list and
 * re-queries with a MODEL parameter.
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
import cn.com.solvidex.frame.entity.extra.RackTypeQueryExtraModel;
import cn.com.solvidex.frame.entity.response.RackModelListReponseModel;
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
 * Description:  机架类型查询
 */

public class RackTypeQueryListAcitvity extends DevBaseListActivity implements View.OnClickListener {

    @Override
    public void onDataLoaded(Object result) {
        // Any parse or row-building failure is caught and only printed, leaving whatever rows were
        // already added.
        try {
            Gson gson = new Gson();
            rackModels = gson.fromJson(result.toString(), new TypeToken<List<RackModelListReponseModel>>() {
            }.getType());

            // A null or empty result shows the loading view and adds no rows.
            if (rackModels == null || rackModels.size() < 1) {
                setLoadingVisible(true);
                return;
            }
            // A single style entry, black, matches the single column of each row.
            int styles[] = new int[1];
            styles[0] = ColorConstant.BLACK;
            for (int i = 0, j = rackModels.size(); i < j; i++) {
                addStyledItem(new String[]{rackModels.get(i).type_model}, styles, 1, DevBaseListAdapterStyleEnum.ONE_COL_CONTENT);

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
     * application extra
     */
    public RackTypeQueryExtraModel queryExtra = null;
    /**
     * 机架类型列表
     */
    public List<RackModelListReponseModel> rackModels = null;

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
        // queryExtra is null if the intent lacks the extra; startRequest dereferences it to read
        // its type.
        queryExtra =
                (RackTypeQueryExtraModel) getIntent().getSerializableExtra(RackTypeQueryExtraModel.TAG);
    }

    @Override
    public String getHeaderTitle() {
        return "机架类型";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load; startRequest then adds this screen's parameters to the loader.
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
                // Only non-empty text triggers a query, so clearing the box leaves the last
                // filtered list on screen.
                String model = String.valueOf(s);
                // 根据型号查询机架类型
                if(!TextUtils.isEmpty(model)) queryByModel(model);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the presenter's parameters, the footer and the adapter rows before adding MODEL and
     * reloading, so rows from the previous text are not shown alongside the new results.
     */
    public final void queryByModel(String model) {
        // 清空列表
        presenter.clearParams(true, true);
        listView.setFootView(false);
        adapter.clear();
        presenter.addFormParam("MODEL", model);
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
        searchInput.setHint("请输入机架类型快速查询");
        searchInput.setHintTextColor(ColorConstant.GRAY);
        searchContainer.addView(searchLayout);
        searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig pageConfig) {
        // 修改刷新状态
        pageConfig.setRefreshState(false, true);
        loader.addFormParam("METHOD", "15");
        // With TYPE_2 the list is narrowed by the vendor name carried in the extra; every other
        // type uses the unfiltered action.
        if (queryExtra.type == RackTypeQueryExtraModel.TYPE_2) {
            loader.addFormParam("ACTION", "952");
            loader.addFormParam("VENDOR", queryExtra.verdon_name);
        } else {
            loader.addFormParam("ACTION", "951");
        }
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
            // position indexes rackModels directly; an out-of-range position throws and is caught
            // below, so the click does nothing.
            RackModelListReponseModel rackModel = rackModels.get(position);
            if (rackModel == null || TextUtils.isEmpty(rackModel.type_model)) return;
            Intent intent = new Intent();
            intent.setClass(this, RackAddActivity.class);
            // CLEAR_TOP with SINGLE_TOP routes back to an existing RackAddActivity in the task,
            // and the finish() below removes this list from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            RackAddExtraModel rackAddExtraModel = new RackAddExtraModel();
            // The extra is marked TYPE_3 and carries the type id and model, the vendor, and the
            // depth, width and height.
            rackAddExtraModel.type = RackAddExtraModel.TYPE_3;
            rackAddExtraModel.type_id = rackModel.type_id;
            rackAddExtraModel.type_model = rackModel.type_model;
            rackAddExtraModel.vendor_id = rackModel.vendor_id;
            rackAddExtraModel.vendor_namecn = rackModel.vendor_namecn;
            rackAddExtraModel.depth = rackModel.depth;
            rackAddExtraModel.width = rackModel.width;
            rackAddExtraModel.height = rackModel.height;

            intent.putExtra(RackAddExtraModel.TAG, rackAddExtraModel);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
