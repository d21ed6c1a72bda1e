/*
 * Shows the records linked to one glu code as a two-column list and opens a detail screen for the
 * tapped record. initRequest sends the glu code from the host activity's DevGluExtraModel,
 * onDataReceived parses each JSON reply into ywItems and adds one row per record, and onItemClick5
 * maps the tapped row back to ywItems. A header row is added first in onAfterInit, so list
 * positions run one ahead of ywItems. Whether a record opens a number or a link detail depends on
 * whether the glu code contains "E" and on the record's type, acc_band_id and product_type_id.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.response.DevYWListResponseModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class YWDisplayListLayout extends DevBaseListLayout {

    /**
     * Records in the order their rows were added after the header, so row position p maps to index
     * p - 1.
     */
    public List<DevYWListResponseModel> ywItems;

    public YWDisplayListLayout(Context context) {
        super(context);
        ywItems = new ArrayList<>();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // A width of 0 is passed for the header, as for the data rows.
        int itemWidth = 0;
        addItem(new String[]{"业务名称", "业务类型"},
                new int[]{ColorConstant.BLACK, ColorConstant.BLACK},
                itemWidth, DevBaseListAdapterStyleEnum.TOW_COL_2);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshing(true);
        pageConfig.setShowing(true);

        Intent intent = activity.getIntent();

        Serializable serializable = intent.getSerializableExtra(DevGluExtraModel.TAG);
        // Without the extra no form parameters at all are added here.
        if (serializable != null) {
            DevGluExtraModel extra = (DevGluExtraModel) intent.getSerializableExtra(DevGluExtraModel.TAG);
            pageLoader.addFormParam("METHOD", "17");
            pageLoader.addFormParam("ACTION", "204");
            pageLoader.addFormParam("GLU_CODE", extra.gluCode);
        }
    }


    @Override
    public void onDataReceived(Object object) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DevYWListResponseModel>>() {
            }.getType();
            List<DevYWListResponseModel> responseModels = gson.fromJson(object.toString(), type);
            // A null parse result, such as Gson gives for an empty reply, adds nothing.
            if (responseModels == null) {
                return;
            }

            // Each call appends instead of replacing, so earlier records keep their indices and
            // stay aligned with their rows.
            ywItems.addAll(responseModels);

            int count = responseModels.size();
            for (int i = 0; i < count; i++) {
                DevYWListResponseModel model = responseModels.get(i);
                addItem(new String[]{model.name, model.type},
                        new int[]{ColorConstant.GRAY, ColorConstant.GRAY},
                        0, DevBaseListAdapterStyleEnum.TOW_COL_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        // 第 0 行为表头
        if (position < 1) {
            return;
        }
        try {
            String accessCode = "";
            Intent intent = activity.getIntent();
            Serializable serializable = intent.getSerializableExtra(DevGluExtraModel.TAG);
            if (serializable != null) {
                DevGluExtraModel extra = (DevGluExtraModel) intent.getSerializableExtra(DevGluExtraModel.TAG);
                accessCode = extra.gluCode;
            }
            // With no glu code there is nothing to open.
            if (TextUtils.isEmpty(accessCode)) {
                return;
            }


            // Example: tapping position 3 reads ywItems.get(2), the third record.
            DevYWListResponseModel devYWListResponseModel = ywItems.get(position - 1);
            // Glu codes containing "E" go to openNumberOrLinkDetail, which may open a number
            // detail; all others go to openLinkDetail.
            if (accessCode.contains("E")) {
                openNumberOrLinkDetail(devYWListResponseModel, accessCode);
            } else {

                openLinkDetail(devYWListResponseModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示链路详情
     * 打开链路详情
     */
    public final void openLinkDetail(DevYWListResponseModel ywListResponseModel) {
        // The literal is on the left, so a null type takes the else branch instead of throwing.
        if ("SDH复用段".equals(ywListResponseModel.type)) {
            Intent intent = new Intent(activity, cn.com.solvidex.frame.impl.module.link.LinkSdhFydInfoActivity.class);
            DevLinkExtraModel devLinkExtraModel = new DevLinkExtraModel();
            devLinkExtraModel.id = ywListResponseModel.id;
            intent.putExtra(DevLinkExtraModel.TAG, devLinkExtraModel);
            activity.startActivity(intent);
        } else {
            String productTypeId = ywListResponseModel.product_type_id;
            // Records without a product type open nothing.
            if (TextUtils.isEmpty(productTypeId)) {
                return;
            }

            // Only these five product types open LinkDisplayActivity; any other type is ignored.
            if (productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_30B_D.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_CZGQ.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_SZDL.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_SZZJ.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_YXKD.getSpecId())) {
                Intent intent = new Intent(activity, cn.com.solvidex.frame.impl.module.link.LinkDisplayActivity.class);
                DevLinkExtraModel devLinkExtraModel = new DevLinkExtraModel();
                devLinkExtraModel.code = ywListResponseModel.access_code;
                devLinkExtraModel.id = ywListResponseModel.id;
                intent.putExtra(DevLinkExtraModel.TAG, devLinkExtraModel);
                activity.startActivity(intent);
            }

        }
    }

    /**
     * FTTH 业务打开号码详情 NumberDetailsActivity，
     * 其余业务打开链路详情 LinkDisplayActivity
     */
    public final void openNumberOrLinkDetail(DevYWListResponseModel ywListResponseModel, String accessCode) {
        // The matching record opens NumberDetailsActivity with querytype QUERY_TYPE_NUMBER_BY_GLU
        // and the screen's glu code, not the record's access_code.
        if (DevTypeEnum.FTTH_PRODUCT_CATALOG.getSpecId().equals(ywListResponseModel.acc_band_id)) {
            Intent intent = new Intent(activity, cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity.class);

            IGResChangeQueryExtra iGResChangeQueryExtra1 = new IGResChangeQueryExtra();
            iGResChangeQueryExtra1.querytype = IGResChangeQueryExtra.QUERY_TYPE_NUMBER_BY_GLU;
            iGResChangeQueryExtra1.gluCode = accessCode;
            intent.putExtra(IGResChangeQueryExtra.TAG, iGResChangeQueryExtra1);

            activity.startActivity(intent);
        } else {
            // Other records follow the same product type rule as openLinkDetail, except that an
            // SDH type gets no screen of its own here.
            String productTypeId = ywListResponseModel.product_type_id;
            if (TextUtils.isEmpty(productTypeId)) {
                return;
            }

            if (productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_30B_D.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_CZGQ.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_SZDL.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_SZZJ.getSpecId())
                    || productTypeId.equals(DevTypeEnum.PRODUCT_TYPE_YXKD.getSpecId())) {
                Intent intent = new Intent(activity, cn.com.solvidex.frame.impl.module.link.LinkDisplayActivity.class);
                DevLinkExtraModel devLinkExtraModel = new DevLinkExtraModel();
                devLinkExtraModel.code = ywListResponseModel.access_code;
                devLinkExtraModel.id = ywListResponseModel.id;
                intent.putExtra(DevLinkExtraModel.TAG, devLinkExtraModel);
                activity.startActivity(intent);
            }

        }
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }
}
