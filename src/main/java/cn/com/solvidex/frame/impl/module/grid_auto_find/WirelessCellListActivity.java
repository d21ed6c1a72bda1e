/*
 * Lists the wireless cells that match the search model built by WirelessCellQueryActivity, and
 * opens LNetRRUActivity for the cell that is tapped. startRequest sends that model as JSON.
 * onDataLoaded parses the JSON array it gets back into WirelessCellModel objects, appends them to
 * cellList and adds one styled row for each. onItemClick4 then uses the row position to pick the
 * matching model back out of cellList.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.WirelessCellModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 无线小区清单
 */

public class WirelessCellListActivity extends DevBaseListActivity {
    /**
     * 传入参数主要有
     *      code 无线小区编码
     *      codeinems 无线小区网管编码
     *      name 无线小区名称
     *      nameinems 无线小区网管名称
     */

    public List<WirelessCellModel> cellList = new ArrayList<>();

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // This lookup relies on onDataLoaded adding exactly one row per cell, in the same order it
        // appends to cellList, so a row's index matches its list index.
        WirelessCellModel model = cellList.get(position);

        Intent intent = new Intent(this, LNetRRUActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an LNetRRUActivity already in the task instead of
        // stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(WirelessCellModel.TAG, model);
        startActivity(intent);

    }

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public boolean hasMore() {
        // Each loaded page is appended to cellList and to the rows rather than replacing them,
        // which keeps positions aligned across pages.
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return "无线小区清单";
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(true, true);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "3005");
        Intent intent = getIntent();
        WirelessCellModel model = (WirelessCellModel) intent.getSerializableExtra(WirelessCellModel.TAG);
        // The whole query model is sent as JSON; search fields left blank go as empty strings.
        pageLoader.addFormParam("data", new Gson().toJson(model));
    }

    @Override
    public void onDataLoaded(Object result) {
        try {
            List<WirelessCellModel> cells = new Gson().fromJson(result.toString(), new TypeToken<List<WirelessCellModel>>() {
            }.getType());
            // A null or empty array adds nothing to the rows or to cellList.
            if (cells == null || cells.size() < 1) {
                return;
            }
            cellList.addAll(cells);
            int size = cells.size();
            for (int i = 0; i < size; i++) {
                WirelessCellModel current = cells.get(i);
                String spe = current.xh;
                String gzcj = current.XQBH;
                String box = current.CODEINEMS;
                String ipranName = current.BELONG_ENODEB_NAME;
                // Each row shows CODEINEMS, BELONG_ENODEB_NAME, XQBH and xh, in that order, all in
                // black.
                addStyledItem(new String[]{box, ipranName, gzcj, spe},
                        new int[]{ColorConstant.BLACK, ColorConstant.BLACK,
                                ColorConstant.BLACK, ColorConstant.BLACK},
                        0, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
            }
        } catch (Exception e) {
            // A parse failure is only printed. No message is shown, and cellList keeps any cells
            // from earlier pages.
            e.printStackTrace();
        }

    }

}
