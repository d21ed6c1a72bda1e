/*
 * Shows a load-more list of inspection records for one room. onAfterInit adds a header row, and
 * initRequest asks METHOD 14, ACTION 10001 for the room id carried in the intent's
 * DevRoomExtraModel. onDataReceived parses each page's JSON into InspectionRecordListResponseModel
 * objects, appends them to configList and adds one numbered row per record. Tapping a record row
 * only shows a not-yet-available notice.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.InspectionRecordListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机房巡检记录(列表形式)
 */
public class RoomInspectionRecordListLayout extends DevBaseListLayout {

    public DevRoomExtraModel extraModel;
    /**
     * Collects the records of every page received; its size drives the running row numbers.
     */
    public List<InspectionRecordListResponseModel> configList = new ArrayList<>();

    public RoomInspectionRecordListLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        String[] titles = {"序号", "巡检人", "巡检时间"};
        int[] colors = {ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
        // The header is added with 1 and record rows with 2, both in the three-column style.
        this.addItem(titles, colors, 1,
                DevBaseListAdapterStyleEnum.THREE_COL_1);
    }

    @Override
    public void onItemClick5(int i) {
        super.onItemClick5(i);
        try {
            // Index 0 is skipped, since the header is the first item this layout adds; every other
            // index shows the same notice without looking up the record.
            if (i < 1){
                return;
            }
            showDialog("开发中，敬请期待！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否载入更多
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void initRequest(PageLoader page, PageRequestConfig option) {
        option.setRefreshState(false, true);
        page.addFormParam("METHOD", "14");
        page.addFormParam("ACTION", "10001");
        //页面间传输
        Intent intent = activity.getIntent();
        // Without the extra model no ID parameter is sent, and extraModel keeps its previous
        // value.
        if (intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY) != null) {
            extraModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
            page.addFormParam("ID", extraModel.id);
        }
    }

    @Override
    public void onDataReceived(Object obj) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<InspectionRecordListResponseModel>>() {
            }.getType();
            // A null obj or malformed JSON throws and is caught below, adding no rows.
            List<InspectionRecordListResponseModel> mList = gson
                    .fromJson(obj.toString(), type);
            // An empty page shows the no-data dialog and adds nothing; this also happens when a
            // later page comes back empty.
            if (mList == null || mList.size() < 1){
                super.showDialog("未查询到数据！");
                return;
            }
            configList.addAll(mList);
            int deltaSize = mList.size();
            int[] colors = {ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY};
            for (int i = 0; i < deltaSize; i++) {
                InspectionRecordListResponseModel model = mList.get(i);
                // Numbering continues from the rows already held. A second page of 10 rows is
                // numbered 11 to 20.
                int no = configList.size() - deltaSize + i + 1;
                // Null fields become empty text, so a record with name "A" and no mobile phone
                // shows "A()".
                String name = (model.name == null ? "" : model.name) + "(" + (model.mobilephone == null ? "" : model.mobilephone) + ")";
                String time = model.end_time == null ? "" : model.end_time;

                String[] content = {no + "", name, time};
                this.addItem(content, colors, 2,
                        DevBaseListAdapterStyleEnum.THREE_COL_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
