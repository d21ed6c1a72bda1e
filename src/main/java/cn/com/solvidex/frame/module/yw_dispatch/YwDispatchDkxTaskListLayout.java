/*
 * Shows a pageable list of dispatch tasks for the signed-in user and opens an order detail screen
 * for a tapped row. initRequest sets the form parameters sent with each page request.
 * onDataReceived parses each JSON page into task models, appends them to taskList and adds one
 * six-column row per task. onItemClick5 reads taskList at the tapped position to build a
 * YwDispatchExtraModel for YwDispatchDkxTaskOrderDetailActivity, so taskList is the state that
 * links parsing to click handling.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.YwDispatchTypeEnum;
import cn.com.solvidex.frame.entity.local.YwDispatchExtraModel;
import cn.com.solvidex.frame.entity.response.YwDispatchDkxTaskListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class YwDispatchDkxTaskListLayout extends DevBaseListLayout {

    /**
     * Grows with every page and is not cleared in this class; a tap at position n reads element n,
     * so it must stay in the same order as the rows added by addItem.
     */
    public List<YwDispatchDkxTaskListResponseModel> taskList= new ArrayList<>();

    /**
     * 父类构造方法
     */
    public YwDispatchDkxTaskListLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {

        requestConfig.setRefreshState(true, true);
        // The detail screen sends the same METHOD with ACTION 491, so ACTION is what tells the two
        // requests apart here.
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "490");
        pageLoader.addFormParam("USERNAME", getContexts().getUserName());
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onDataReceived(Object object) {

        try {
            // The anonymous TypeToken subclass keeps the generic List element type, so Gson builds
            // YwDispatchDkxTaskListResponseModel objects instead of plain maps.
            Type type = new TypeToken<List<YwDispatchDkxTaskListResponseModel>>() {
            }.getType();
            List<YwDispatchDkxTaskListResponseModel> list = new Gson().fromJson(object.toString(), type);
            // A null or empty page shows the error hint and adds nothing; malformed JSON throws,
            // ends in the catch below and also adds nothing.
            if (null == list || list.size() < 1) {
                setErrorHintVisible(true);
                return;
            }
            taskList.addAll(list);

            int length = list.size();
            // One gray entry per column: the six colors line up with the six strings in items.
            int[] color = {ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY, ColorConstant.GRAY};
            for (int i = 0; i < length; i++) {
                //设置item值
                YwDispatchDkxTaskListResponseModel model = list.get(i);
                // Column order is xh, crm_order_code, access_code, product_name, hj_name,
                // order_action, each shown with the matching gray color and the DKX_TASK_LIST
                // style.
                String[] items = {model.xh, model.crm_order_code, model.access_code, model.product_name,
                        model.hj_name, model.order_action};

                //信息添加到列表
                addItem(items, color, 1, DevBaseListAdapterStyleEnum.DKX_TASK_LIST);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);

        // A position past the end of taskList throws IndexOutOfBoundsException, which is caught,
        // so no screen opens.
        try {
            Intent i = new Intent(activity, YwDispatchDkxTaskOrderDetailActivity.class);
            YwDispatchExtraModel extraModel = new YwDispatchExtraModel();
            extraModel.crmOrderCode = taskList.get(position).crm_order_code;
            extraModel.accessCode = taskList.get(position).access_code;

            String hjName = taskList.get(position).hj_name;
            // hj_name picks which detail layout the next screen builds: the four known values map
            // to their own enum constants, and anything else, null included since equals is called
            // on the literal, falls to GET_ORDER_DETAIL, for which the detail screen creates no
            // action buttons.
            if ("方案设计".equals(hjName)) {
                extraModel.ywDispatchType = YwDispatchTypeEnum.GET_FANGAN_DESIGN_ORDER_DETAIL;
            } else if ("配光路".equals(hjName)) {
                extraModel.ywDispatchType = YwDispatchTypeEnum.GET_CONFIG_GLU_ORDER_DETAIL;
            } else if ("配端口".equals(hjName)) {
                extraModel.ywDispatchType = YwDispatchTypeEnum.GET_CONFIG_PORT_ORDER_DETAIL;
            } else if ("外勘".equals(hjName)) {
                extraModel.ywDispatchType = YwDispatchTypeEnum.GET_WAIKAN_ORDER_DETAIL;
            } else {
                extraModel.ywDispatchType = YwDispatchTypeEnum.GET_ORDER_DETAIL;
            }
            i.putExtra(YwDispatchExtraModel.TAG, extraModel);
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
