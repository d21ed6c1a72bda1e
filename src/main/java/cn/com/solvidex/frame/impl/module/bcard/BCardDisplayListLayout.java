/*
 * Lists board/slot records page by page. initRequest builds the form request and adds the ID from
 * a DevFrameExtraModel on the host activity's Intent when one is present. onDataReceived parses
 * each JSON array reply, keeps the records in cards, and adds one four-column row per record.
 */
package cn.com.solvidex.frame.impl.module.bcard;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.response.DevBCardListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 说明：板卡/槽道信息展示列表布局
 */
public class BCardDisplayListLayout extends DevBaseListLayout {

    /**
     * 存储接口返回 板卡/槽道信息 数据  的列表
     */
    public List<DevBCardListResponseModel> cards = new ArrayList<>();

    public BCardDisplayListLayout(Context activity) {
        super(activity);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initRequest(PageLoader loader, PageRequestConfig config) {
        // 设置http请求状态
        config.setRefreshState(true, true);
        loader.addFormParam("METHOD", "22");
        loader.addFormParam("ACTION", "260");
        // 获取intent中的板卡主键id
        Intent intent = activity.getIntent();
        // Without the extra, the request is sent with no ID parameter at all.
        if (intent.getSerializableExtra(DevFrameExtraModel.TAG) != null) {
            DevFrameExtraModel frameExtraModel = (DevFrameExtraModel) intent
                    .getSerializableExtra(DevFrameExtraModel.TAG);
            loader.addFormParam("ID", frameExtraModel.id);
        }
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
    }

    @Override
    public void onDataReceived(Object data) {

        try {

            Gson gson = new Gson();
            List<DevBCardListResponseModel> list = gson.fromJson(data.toString(), new
                    TypeToken<List<DevBCardListResponseModel>>() {
                    }.getType());

            // A null parse result ends the call without adding rows or touching cards.
            if (list == null) {
                return;
            }

            // The first column (the type) is black and the other three are gray, matching the four
            // strings of each row.
            int[] color = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant
                    .GRAY, ColorConstant.GRAY};
            // Records are stored before any row is built, so a later addItem failure still leaves
            // them all in cards.
            cards.addAll(list);
            for (int i = 0, size = list.size(); i < size; i++) {

                DevBCardListResponseModel model = list.get(i);

                String id = model.xh;
                String code = model.code;
                String type = model.type;
                String useCount = model.count;

                // Null fields become the text "null" after their prefix. For example, type "A",
                // count "24/10", code "03" and xh "5" give the row {"类型：A", "端口总数/占用数：24/10",
                // "槽道编号：03", "5"}.
                addItem(new String[]{"类型：" + type,
                                "端口总数/占用数：" + useCount
                                , "槽道编号：" + code,
                                id,
                        }, color, 2,
                        DevBaseListAdapterStyleEnum.STYLE_2_1_3);

            }
        } catch (Exception e) {
            // Parse or row errors are only logged, and the page simply shows fewer rows.
            e.printStackTrace();
        }

    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
