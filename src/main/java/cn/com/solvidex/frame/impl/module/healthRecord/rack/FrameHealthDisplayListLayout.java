/*
 * Pages through the frames mounted on one rack and opens the health record of a tapped frame.
 * onInit takes the rack from the launching intent, onAfterInit adds a header row, and initRequest
 * asks for that rack's frames. Each reply is parsed and appended both to frameList and to the
 * adapter, as one row per frame.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.DevFrameListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机框健康档案列表（机框列表）
 */
public class FrameHealthDisplayListLayout extends DevBaseListLayout {

    public FrameHealthDisplayListLayout(Context context) {
        super(context);
    }

    /**
     * Set in onInit. initRequest reads its id, so the rack extra must be present in the launching
     * intent.
     */
    public DevRackExtraModel rackExtra = null;//机架扩展实体

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onInit() {
        super.onInit();
        Intent i = activity.getIntent();
        if (i.getSerializableExtra(DevRackExtraModel.TAG) != null) {
            rackExtra = (DevRackExtraModel) i.getSerializableExtra(DevRackExtraModel.TAG);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        //添加表头
        int[] headNameTextColor = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
        // The header sits at adapter position 0 and is tagged 1, while data rows are tagged 2.
        addItem(new String[]{"序号", "所属设备", "编码", "安装高度"}, headNameTextColor, 1, DevBaseListAdapterStyleEnum.FOUR_COL_2533_LEFT);
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig r) {
        r.setShowing(true);
        r.setRefreshing(true);
        pageLoader.addFormParam("METHOD", "21");
        pageLoader.addFormParam("ACTION", "240");
        pageLoader.addFormParam("ID", rackExtra.id);
    }

    /**
     * Runs parallel to the data rows, offset by the header: adapter row n holds frameList element
     * n - 1. Replies are appended, not replaced, which keeps the offset right as further pages
     * load.
     */
    public List<DevFrameListResponseModel> frameList = new ArrayList<DevFrameListResponseModel>();

    @Override
    public void onDataReceived(Object result) {
        try {
            List<DevFrameListResponseModel> list = new Gson().fromJson(result.toString(), new TypeToken<List<DevFrameListResponseModel>>() {
            }.getType());
            // A null parse result adds nothing to frameList or the adapter, so the two stay
            // aligned.
            if (list == null) {
                return;
            }
            frameList.addAll(list);
            int size = list.size();
            for (int k = 0; k < size; k++) {
                DevFrameListResponseModel frame = list.get(k);
                int[] textColors = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                addItem(
                        new String[]{frame.xh, frame.belongDev, frame.code,
                                frame.install_height},
                        textColors, 2, DevBaseListAdapterStyleEnum.FOUR_COL_2533_LEFT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick5(int index) {
        super.onItemClick5(index);
        // Index 0 is the header. For example, tapping adapter row 3 opens frameList.get(2).
        if (index < 1)
            return;
        try {
            Intent intent = new Intent(activity, FrameHealthDisplayActivity.class);
            DevFrameExtraModel data = new DevFrameExtraModel();
            data.id = frameList.get(index - 1).id;
            intent.putExtra(DevFrameExtraModel.TAG, data);
            activity.startActivity(intent);

        } catch (Exception e) {
            // An index past the end of frameList is caught and only printed, so the tap does
            // nothing.
            e.printStackTrace();
        }
    }

}
