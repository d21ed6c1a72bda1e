/*
 * Lists the records returned for one pre-label and opens a detail screen for the tapped one.
 * postInit triggers the first load, and startRequest builds the form request from the
 * DevGluExtraModel in the launching intent and keeps that extra in gluExtra. onDataLoaded turns
 * the reply into rows and appends the parsed models to gluItems, and onItemClick4 reads both
 * gluItems and gluExtra.actionType to decide where to go. The reply is handled as "1", a JSON
 * list, or comma-separated text; the first and last cases end in a dialog that closes the screen.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.response.DevGluListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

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

public class GluListByPreLabelActivity extends DevBaseListActivity {

    /**
     * Parsed models in row order; there is no header row, so a list position indexes this list
     * directly.
     */
    public List<DevGluListResponseModel> gluItems = new ArrayList<>();
    /**
     * Set in startRequest only when the launching intent carries the extra; onItemClick4 reads its
     * actionType.
     */
    public DevGluExtraModel gluExtra;


    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshing(true);
        pageConfig.setShowing(true);

        // METHOD and ACTION are sent on every request, while PRE_LABEL and SHARDING_ID are added
        // only when the extra exists.
        pageLoader.addFormParam("METHOD", "16");
        pageLoader.addFormParam("ACTION", "205");

        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(DevGluExtraModel.TAG);
        if (serializable != null) {
            gluExtra = (DevGluExtraModel) intent.getSerializableExtra(DevGluExtraModel.TAG);
            pageLoader.addFormParam("PRE_LABEL", gluExtra.preLabel);
            pageLoader.addFormParam("SHARDING_ID", getContexts().getShardingId());
        }
    }


    @Override
    public void onDataLoaded(Object r) {
        try {
            if (r.toString().equals("1")) { // 该预制标签没有绑定光路
                DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                dialogOptions.cancelOnTouchOutside = false;
                dialogOptions.cancelable = false;
                dialogOptions.message = "温馨提示：此预制标签没有绑定光路，请输入正确预制标签进行查询!";
                // The listener finishes the activity when the user confirms, and both cancel
                // options above are switched off.
                DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                // Returning here keeps "1" away from the JSON parser.
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<DevGluListResponseModel>>() {
            }.getType();
            List<DevGluListResponseModel> responseModels = null;
            try {
                responseModels = gson.fromJson(r.toString(), type);
            } catch (Exception e) {
                // 非列表结果为 "原光路编码,原业务号码"
                DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                dialogOptions.cancelOnTouchOutside = false;
                dialogOptions.cancelable = false;
                // For example, "A1,B2" gives origins {"A1","B2"}; a reply with no comma gives one
                // element, and the second value in the message is then left empty.
                String[] origins = r.toString().split(",");
                dialogOptions.message = "温馨提示：您查询的预制标签已拆机，对应的原光路编码为：" + origins[0] + "，原业务号码为：" + (origins.length > 1 ? origins[1] : "") + "，请重新输入预制标签进行查询！";
                DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            }

            // After the fallback dialog responseModels is still null, so this return also ends
            // that path; an empty list adds no rows.
            if (responseModels == null || responseModels.size() < 1) {
                return;
            }

            gluItems.addAll(responseModels);

            int count = responseModels.size();
            for (int i = 0; i < count; i++) {
                DevGluListResponseModel devGluListResponseModel = responseModels.get(i);
                // Each record becomes a two-row item with its code in red above its name in black.
                addStyledItem(new String[]{devGluListResponseModel.code, devGluListResponseModel.name},
                        new int[]{ColorConstant.RED, ColorConstant.BLACK},
                        0, DevBaseListAdapterStyleEnum.TOW_ROW_1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMore() {
        // The whole list comes in one reply, so no further pages are asked for.
        return false;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "光路清单";
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Valid because rows were added in the same order as gluItems; an exception thrown while
        // building or starting an intent below is printed and the tap is dropped.
        DevGluListResponseModel model = gluItems.get(position);
        try {// 展示光路
            // actionType 1 opens the display with both code and id, 4 opens the device detail with
            // the code as glbm, and other values do nothing.
            if (gluExtra.actionType == 1) {
                Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity.class);
                DevGluExtraModel devGluExtraModel = new DevGluExtraModel();
                devGluExtraModel.gluCode = model.code;
                devGluExtraModel.gluId = model.id;
                intent.putExtra(DevGluExtraModel.TAG, devGluExtraModel);
                startActivity(intent);
            } else if (gluExtra.actionType == 4) {
                Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.grid_auto_find.DaiZhuangDeviceDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                WgOnlineModel wgOnlineModel = new WgOnlineModel();
                wgOnlineModel.glbm = model.code;
                intent.putExtra(WgOnlineModel.TAG, wgOnlineModel);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void postInit() {
        super.postInit();

        // Called after the base postInit so that the list is refreshed once the base setup is
        // complete.
        refreshList();
    }
}
