/*
 * Lists the user's inspection tasks, filtered by the code, name, substation, task type and
 * resource type that startWithFilter puts in the intent. initData copies those extras into the
 * request once. requestData sends the request, and each loaded batch is appended to dataList and
 * turned into numbered adapter rows. Tapping a row hands the matching task and the filter's task
 * type to the API's openTask. startTaskList sends no extras, so every filter field is null in that
 * case.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlInspAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskQueryListReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlResTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskListTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.entity.response.quality_control.TechnicalOperationTaskResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ListItemRow;
import unnamed.QualityControlApiFactory;

/**
 * 任务清单
 */

public class QualityControlListActivity extends BaseRecyclerListActivity<QualityControlMyTaskQueryListReq, TechnicalOperationTaskResp> implements ItemClickListener {

    /**
     * Passed unchanged to every row; nothing in this class changes it from 1.
     */
    public int pageIndex = 1;

    public QualityControlTaskTypeEnum taskType;

    public QualityControlResTypeEnum resType;

    public static void startWithFilter(Context context, String code, String name, String substation,
                                       QualityControlTaskTypeEnum taskTypeEnum, QualityControlResTypeEnum resTypeEnum) {
        Intent starter = new Intent(context, QualityControlListActivity.class);
        starter.putExtra("code", code);
        starter.putExtra("name", name);
        starter.putExtra("substation", substation);
        starter.putExtra("taskTypeEnum", taskTypeEnum);
        starter.putExtra("resTypeEnum", resTypeEnum);
        context.startActivity(starter);
    }

    /**
     * With single-top and clear-top, an existing instance is brought forward and gets onNewIntent
     * instead of a new initData, so the earlier filter stays in request.
     */
    public static void startTaskList(Context context) {
        Intent starter = new Intent(context, QualityControlListActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        super.initData();
        setDefaultRefresh(true);
        this.request = new QualityControlMyTaskQueryListReq();
        dataList = new ArrayList<>();
        //query filter
        Intent intent = getIntent();
        taskType = (QualityControlTaskTypeEnum) intent.getSerializableExtra("taskTypeEnum");
        resType = (QualityControlResTypeEnum) intent.getSerializableExtra("resTypeEnum");
        request.code = intent.getStringExtra("code");
        request.name = intent.getStringExtra("name");
        request.substation = intent.getStringExtra("substation");
        request.resTypeEnum = resType;
        request.taskTypeEnum = taskType;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlInspAdapter();
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Reloads with the request built in initData; the new intent's extras are not read, so the
     * filter stays the same.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestData(true, false, false);
    }

    @Override
    public void requestData(boolean isLoading, boolean isLoadMore, boolean needBackground) {
        startLoading(isLoading, isLoadMore, needBackground);
        QualityControlApiFactory.create().queryMyTaskList(request,
                list -> {
                    stopLoading(isLoading, isLoadMore, needBackground);
                    onDataLoaded(list);
                },
                volleyError -> {
                    stopLoading(isLoading, isLoadMore, needBackground);
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onDataLoaded(List<TechnicalOperationTaskResp> dataList2) {
        super.onDataLoaded(dataList2);
        int idx = dataList.size();
        dataList.addAll(dataList2);
        for (TechnicalOperationTaskResp resp : dataList2) {
            idx ++;
            String title = resp.sub_site_name + "|" + resp.entity_name;
            String info = "";
            if (!TextUtils.isEmpty(resp.distance)) {
                info = resp.distance + "米";
            }
            ListItemRow lir = new ListItemRow(pageIndex, title, resp.insp_type, resp.insp_state, info, idx + "", this);
            adapter.addItem(lir);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public String getTitleText() {
        return "任务清单";
    }

    @Override
    public void onItemClick(int position) {
        // Looks up the task at this position in dataList and opens it with the filter's task type,
        // which is null when the screen was launched through startTaskList.
        QualityControlApiFactory.create().openTask(this, dataList.get(position), taskType, QualityControlTaskListTypeEnum.query_list);
    }
}
