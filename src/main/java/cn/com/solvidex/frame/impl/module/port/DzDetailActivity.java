/*
 * Shows the details of a single port as a single-page list. preInit reads the port and device ids
 * from the intent, startRequest adds them to the form parameters, and onDataLoaded parses the JSON
 * reply into DevOdmPortResponseObject. It then appends one labelled row per field, a header, and
 * one row per business-info line. The parsed portInfo is kept so a click can open the light-path
 * display for its grbm, and a long click offers to copy a row's value.
 */
package cn.com.solvidex.frame.impl.module.port;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.DzDetailExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.response.DevOdmPortResponseObject;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;

import java.util.List;

import unnamed.ContextMenuDialogs;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DzDetailActivity extends DevBaseListActivity {

    /**
     * Set in preInit; startRequest reads dz_id and dev_id from it, so it must be loaded before the
     * request starts.
     */
    public DzDetailExtraModel detailExtra;

    /**
     * Stays null until onDataLoaded parses a reply; onItemClick4 reads grbm from it.
     */
    public DevOdmPortResponseObject portInfo;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "端子详情";
    }

    @Override
    public boolean hasMore() {
        // The details come back in one response, so no further pages are requested.
        return false;
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {

        config.setRefreshState(false,true);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "464");
        // The port and device ids come from the intent extra, while the login name and sharding id
        // come from the context.
        loader.addFormParam("ID", detailExtra.dz_id);
        loader.addFormParam("DEVID", detailExtra.dev_id);
        loader.addFormParam("LOGINNAME", getContexts().getLoginName());
        loader.addFormParam("SHARDING_ID", getContexts().getShardingId());

    }

    @Override
    public void onDataLoaded(Object obj) {
        try {
            // Parses the result's string form. A null parse leaves the loading view shown and adds
            // no rows, and any exception, including one from a null obj, ends in a toast.
            portInfo = new Gson().fromJson(obj.toString(), DevOdmPortResponseObject.class);
            if (portInfo == null) {
                setLoadingVisible(true);
                return;
            }

            // A missing field is shown as an empty string. This row is added with 1 as its last
            // argument, unlike the header and business rows, which are built with 2; onItemClick4
            // acts only on items whose layout weight is 1.
            String lineInfo = (portInfo.grbm != null) ? portInfo.grbm : "";
            addTwoColItem("光路信息",lineInfo, ColorConstant.BLACK, ColorConstant.GRAY, 1);
            String code = (portInfo.code != null) ? portInfo.code : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子编码", code, ColorConstant.BLACK, ColorConstant.GRAY);
            String seq = (portInfo.seq != null) ? portInfo.seq : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子序号", seq, ColorConstant.BLACK, ColorConstant.GRAY);
            String yzLabel = portInfo.yzLabel != null ? portInfo.yzLabel : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "预制标签", yzLabel, ColorConstant.BLACK, ColorConstant.GRAY);
            String ywzt =portInfo.ywzt!=null?portInfo.ywzt:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子业务状态", ywzt, ColorConstant.BLACK, ColorConstant.GRAY);
            String wlzt =portInfo.wlzt!=null?portInfo.wlzt:"";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子物理状态", wlzt, ColorConstant.BLACK, ColorConstant.GRAY);
            String cdInfo = portInfo.cdInfo != null ? portInfo.cdInfo : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "成端纤芯编码", cdInfo, ColorConstant.BLACK, ColorConstant.GRAY);
            String glName = portInfo.glName != null ? portInfo.glName : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "光缆名称", glName, ColorConstant.BLACK, ColorConstant.GRAY);
            String jxgq = portInfo.jxgq != null ? portInfo.jxgq : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "局向光纤编码", jxgq, ColorConstant.BLACK, ColorConstant.GRAY);
            String ddInfo = portInfo.ddInfo != null ? portInfo.ddInfo : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "对端设备及端子", ddInfo, ColorConstant.BLACK, ColorConstant.GRAY);
            String tjInfo = portInfo.tjInfo != null ? portInfo.tjInfo : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "跳接设备及端子", tjInfo, ColorConstant.BLACK, ColorConstant.GRAY);

            String[] headText = new String[]{"业务信息"};
            int[] headColor = new int[]{ColorConstant.GRAY};
            // The business-info header is always added, even when ywInfo is null or empty.
            DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.HEAD, headText, headColor, 2);
            adapter.add(item);

            List<String> ywInfo = portInfo.ywInfo;
            if (ywInfo != null && ywInfo.size() > 0) {
                for (int i = 0; i < ywInfo.size(); i++) {
                    String[] textString = new String[]{ywInfo.get(i)};
                    int[] colors = new int[]{ColorConstant.BLACK};
                    DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.ONE_COL, textString,
                            colors, 2);
                    // Each business row gets its list index as its view type.
                    itemModel.setViewType(i);
                    adapter.add(itemModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.common_data_get_parser_null));
        }

    }

    @Override
    public void onItemClick4(int pos) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(pos);
        int lw = item.getLayoutWeight();
        // Only an item with layout weight 1 opens GluDisplayActivity, and only when the loaded
        // grbm is non-empty. It passes grbm as gluCode in a DevGluExtraModel extra.
        if (1 == lw) {
            if (TextUtils.isEmpty(portInfo.grbm)) {
                return;
            } else {
                Intent intent = new Intent(this, GluDisplayActivity.class);
                DevGluExtraModel extraModel = new DevGluExtraModel();
                extraModel.gluCode = portInfo.grbm;
                intent.putExtra(DevGluExtraModel.TAG, extraModel);
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onItemLongClick4(int pos) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(pos);
        String[] strs = item.getTexts();
        String rstStr = "";
        try {
            // The value to copy is the item's second text. Items with fewer texts or a null array
            // land in the catch, rstStr stays empty, and no menu is shown.
            rstStr = strs[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(rstStr)) {
            // no content
            return;
        }
        ContextMenuDialogs dialogs = new ContextMenuDialogs();
        dialogs.showCopyMenu(this, rstStr);
    }

    @Override
    public void preInit() {
        super.preInit();
        detailExtra = (DzDetailExtraModel) getIntent().getSerializableExtra(DzDetailExtraModel.TAG);

    }

    @Override
    public void postInit() {
        super.postInit();
        // Requests the list contents once the base class has finished its setup.
        refreshList();
    }
}
