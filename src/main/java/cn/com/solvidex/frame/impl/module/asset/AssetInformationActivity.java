/*
 * Shows one asset's details as a read-only list of label/value rows. launch packs the asset id and
 * code into an AssetInfoExtra on the Intent, and preInit reads it back into assetInfo.
 * startRequest sends that id and code as form parameters. onDataLoaded turns the JSON reply into
 * twelve rows in a fixed order. The list is loaded once (hasMore is false), so assetInfo must be
 * set before startRequest runs.
 */
package cn.com.solvidex.frame.impl.module.asset;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.asset.AssetInfoExtra;
import cn.com.solvidex.frame.entity.response.AssetInformationResponseModle;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class AssetInformationActivity extends EditBaseListActivity{

    /**
     * 接口返回json解析后实体
     */
    public AssetInformationResponseModle response = null;

    /**
     * 资产信息
     */
    public AssetInfoExtra assetInfo;

    @Override
    public String getHeaderTitle() {
        return "资产详情";
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // 请求配置, 是否显示进度条
        config.setShowing(true);
        // Shows a progress indicator for this load rather than a pull-to-refresh state.
        config.setRefreshing(false);

        loader.addFormParam("METHOD", "66");
        loader.addFormParam("ACTION", "1600");
        // Both values come from launch via preInit; a null id or code is passed through as given.
        loader.addFormParam("ID",assetInfo.id);
        loader.addFormParam("CODE",assetInfo.code);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Reads the extra under the same TAG key that launch writes, so both must keep using
        // AssetInfoExtra.TAG.
        assetInfo = (AssetInfoExtra) getIntent().getSerializableExtra
                (AssetInfoExtra.TAG);
    }

    @Override
    public boolean hasMore() {
        // The details come back in one reply, so no further pages are requested.
        return false;
    }

    @Override
    public void onSaveClicked() {

    }

    @Override
    public void findViews() {
        super.findViews();
        // Runs after the base lookup so this assignment of backView is the one that stays in
        // place.
        backView = (ViewGroup) findViewById(R.id.dev_header_back);
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onDataLoaded(Object data) {

        try {

            Gson gson = new Gson();
            // data.toString() must be a JSON object matching AssetInformationResponseModle; a null
            // data or malformed JSON throws and is caught below.
            AssetInformationResponseModle model = gson.fromJson(data.toString(), new
                    TypeToken<AssetInformationResponseModle>() {
                    }.getType());
            // An empty reply parses to null and leaves the list with no rows.
            if (model == null) { return; }
            response = model;

            // Each null field is shown as an empty string, so all twelve rows always appear in the
            // same order. Labels are black and values gray.
            String assetCode = response.asset_card_coding != null ?
                    response.asset_card_coding : "";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"资产卡片编码"
                    ,assetCode, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetName = response.old_card_code != null ?response.old_card_code:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"资产名称"
                    ,assetName, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetDesc = response.specification_coding != null ?
                    response.specification_coding : "";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"规格编码"
                    ,assetDesc, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetArea = response.location_description != null ? response
                    .location_description : "";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"地点描述"
                    ,assetArea, ColorConstant.BLACK, ColorConstant.GRAY);

            String factory = response.manufacturer != null ?response.manufacturer:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"生产厂家"
                    ,factory, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetVal = response.capitalization_date != null ? response
                    .capitalization_date : "";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"资产化日期"
                    ,assetVal, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetNumber = response.asset_number != null ? response.asset_number:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"资产数量"
                    ,assetNumber, ColorConstant.BLACK, ColorConstant.GRAY);

            String isAssetCreate = response.transform_status != null ?response
                    .transform_status:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"是否转固"
                    ,isAssetCreate, ColorConstant.BLACK, ColorConstant.GRAY);

            String isAsset = response.is_idle != null ?response.is_idle:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"是否闲置"
                    ,isAsset, ColorConstant.BLACK, ColorConstant.GRAY);

            String cardCode = response.asset_notes != null ? response.asset_notes : "";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"资产备注"
                    ,cardCode, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetCardCode = response.old_card_number != null ? response
                    .old_card_number:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"老卡片编号"
                    ,assetCardCode, ColorConstant.BLACK, ColorConstant.GRAY);

            String assetPosition = response.use_department != null ?response.use_department:"";
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1,"使用部门"
                    ,assetPosition, ColorConstant.BLACK, ColorConstant.GRAY);


        } catch (Exception e) {
            // Any failure is only logged, and rows added before the failing step stay on screen.
            e.printStackTrace();
        }

    }

    @Override
    public void postInit() {
        // Starts the single load once initialization is done, which relies on assetInfo already
        // being set by preInit.
        refreshList();
    }

    /**
     * 启动资产信息界面
     * @param context  上下文
     * @param assetId  资产id
     * @param assetCode  资产编码
     */
    public static void launch(Context context, String assetId, String assetCode) {
        // The id and code travel as one Serializable AssetInfoExtra under AssetInfoExtra.TAG,
        // which preInit reads back.
        Intent intent = new Intent(context, AssetInformationActivity.class);
        AssetInfoExtra assetInfo = new AssetInfoExtra();
        assetInfo.id = assetId;
        assetInfo.code = assetCode;
        intent.putExtra(AssetInfoExtra.TAG, assetInfo);
        context.startActivity(intent);

    }
}
