/*
 * Shows the current user's inspection tasks as a four-column list and opens a device screen when a
 * task row is tapped. preInit builds two loaders, one for list-side requests and one for device
 * detail. postInit adds a black title row, sends the count request whose reply rewrites the header
 * title, then refreshes the list. The base class calls startRequest to fill in the list request
 * and onDataLoaded with each reply, which appends models to taskList and one gray row per model in
 * the same order. A click maps its row back to taskList by that order, sends a detail request, and
 * starts the ODF viewer or the generic device screen.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.response.InspectionTaskResponseModel;
import cn.com.solvidex.frame.entity.response.PortInspectionMyInsTaskCountResponseModel;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;

public class InspectionMyTaskListActivity extends DevBaseListActivity {
    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return "我的巡检任务";
    }

    /**
     * Holds every task model received so far, in the same order as their list rows; onItemClick4
     * indexes into it, so entries and rows must always be appended together.
     */
    public List<InspectionTaskResponseModel> taskList = new ArrayList<>();
    public PageLoader listQuery = null;
    public PageRequestConfig listOptions = null;
    public PageRequestConfig detailOptions = null;
    public PageLoader detailQuery = null;

    //加载总数
    public final void loadMyTaskCount() {
        listOptions.setShowing(true);
        listOptions.setRefreshing(true);
        listQuery.addFormParam("METHOD", "18");
        listQuery.addFormParam("ACTION", "620");
        listQuery.addFormParam("USER_ID", getContexts().getUserId());
        listQuery.loadWithConfig(listOptions, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object response, int status) {
                // only status 1 carries a usable result
                if (status != 1) {
                    return;
                }
                InspectionMyTaskListActivity.forwardCountResponse(InspectionMyTaskListActivity.this, response);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
            }
        });
    }

    public static void forwardCountResponse(final InspectionMyTaskListActivity that, Object response) {
        that.setCountText(response);
    }

    /**
     * Parses the reply text as a count model; for count 12 and noFinishCount 5 the title reads
     * "(总数/未完成数:12/5)". A null parse result leaves the title unchanged, and parse errors are only
     * printed.
     */
    public final void setCountText(Object response) {
        try {
            PortInspectionMyInsTaskCountResponseModel r = new Gson().fromJson(response.toString(), PortInspectionMyInsTaskCountResponseModel.class);
            if (r == null) {
                return;
            }

            String countText = "(总数/未完成数:" + r.count + "/" + r.noFinishCount + ")";
            titleView.setText(countText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // These must exist before postInit runs, since loadMyTaskCount dereferences listQuery and
        // listOptions there.
        detailQuery = new PageLoader(this);
        detailOptions = new PageRequestConfig();
        listQuery = new PageLoader(this);
        listOptions = new PageRequestConfig();
    }

    @Override
    public void postInit() {
        super.postInit();
        //这里添加数据

        String[] leftTitle = {"创建人", "创建时间", "设备类型", "设备编码"};
        int[] colors = new int[]{ColorConstant.BLACK,
                ColorConstant.BLACK, ColorConstant.BLACK,
                ColorConstant.BLACK};
        // Style 1 marks the title row, which takes position 0; that is why onItemClick4 ignores
        // position 0 and subtracts one.
        addStyledItem(leftTitle, colors, 1, DevBaseListAdapterStyleEnum.FOUR_COL_1212);

        loadMyTaskCount();
        refreshList();
    }

    @Override
    public void startRequest(PageLoader mQuery, PageRequestConfig mOptions) {
        // Only sets flags and form fields on the loader the base class hands in; the reply for
        // this list request comes back through onDataLoaded.
        mOptions.setShowing(true);
        mOptions.setRefreshing(true);

        mQuery.addFormParam("METHOD", "18");
        mQuery.addFormParam("ACTION", "487");
        mQuery.addFormParam("USER_ID", getContexts().getUserId());
    }

    @Override
    public void onDataLoaded(Object response) {
        // The reply is a JSON array of task models; a null or empty result returns early, so
        // neither taskList nor the rows change.
        List<InspectionTaskResponseModel> list =
                new Gson().fromJson(response.toString(), new TypeToken<List<InspectionTaskResponseModel>>() {
                }.getType());
        if (list == null || list.size() < 1) {
            return;
        }
        taskList.addAll(list);

        //这里添加数据
        for (int i = 0, j = list.size(); i < j; i++) {
            InspectionTaskResponseModel item = list.get(i);
            String devTypeLabel = "";
            // Linear search for the enum entry with a matching spec id; with no match the
            // device-type column stays empty.
            for (DevTypeEnum type : DevTypeEnum.values()) {
                if (type.getSpecId().equals(item.spec_id)) {
                    devTypeLabel = type.getName();
                    break;
                }
            }
            String[] leftTitle = {item.creatname, item.create_date, devTypeLabel, item.entity_code};
            int[] colors = new int[]{ColorConstant.GRAY,
                    ColorConstant.GRAY, ColorConstant.GRAY,
                    ColorConstant.GRAY};
            addStyledItem(leftTitle, colors, 2, DevBaseListAdapterStyleEnum.FOUR_COL_1212);
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        if (position < 1) {
            return;
        }

        // Data rows start after the title row, so position 3 reads taskList index 2.
        InspectionTaskResponseModel item = taskList.get(position - 1);
        // Sent with no callbacks, so its reply is not read here and the navigation below does not
        // wait for it.
        requestDeviceDetail(item.entity_id);
        //点击设备
        if (item.spec_id.equals(DevTypeEnum.ODF.getSpecId()) || item.spec_id.equals(DevTypeEnum.MODF.getSpecId())) {
            //光配
            Intent intent = new Intent(this, OdfDisplayActivity.class);
            DevOdfQueryExtra odfQueryExtra = new DevOdfQueryExtra();
            odfQueryExtra.devId = item.entity_id;
            odfQueryExtra.devCode = item.entity_code;
            intent.putExtra(DevOdfQueryExtra.TAG, odfQueryExtra);
            startActivity(intent);
        } else {
            Intent intent;
            intent = new Intent(this, DeviceDetailsActivity.class);
            IGResChangeQueryExtra d = new IGResChangeQueryExtra();
            d.devCode = item.entity_code;
            d.dgflag = "1";
            d.querytype = IGResChangeQueryExtra.QUERY_TYPE_DEV_CODE;
            intent.putExtra(IGResChangeQueryExtra.TAG, d);
            startActivity(intent);
        }
    }

    public final void requestDeviceDetail(String devId) {
        detailOptions.setShowing(false);
        detailOptions.setRefreshing(true);

        detailQuery.addFormParam("METHOD", "18");
        detailQuery.addFormParam("ACTION", "488");
        detailQuery.addFormParam("DEVID", devId);
        detailQuery.addFormParam("USER_ID", getContexts().getUserId());

        detailQuery.loadWithConfig(detailOptions, null, null);
    }
}
