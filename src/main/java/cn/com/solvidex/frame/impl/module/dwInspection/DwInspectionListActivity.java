/*
 * Shows a paged list of inspection tasks, either a resource search (TYPE_DEFAULT) or the user's
 * own tasks (TYPE_TASK), chosen by the DwInspectionExtraModel read from the launching intent. The
 * first load goes through startRequest and onDataLoaded, which parses the JSON reply and hands it
 * to populateList. Later reloads, from the filter button, a new intent or a finished archive, go
 * through reloadData and the inspection provider and also end in populateList. responseObjects
 * holds the shown rows in adapter order, so click positions index it directly. showDistance
 * switches the third line between inspection month and distance, and long-pressing a row from
 * another month offers to archive it.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.response.DwInspectionResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.InspectionActionsFactory;
import unnamed.DevBaseListAdapter;
import unnamed.ResponseCallback;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * classname DwInspectionListActivity
 * description 综合代维巡检任务管理界面
 */
public class DwInspectionListActivity extends DevBaseListActivity {
    /**
     * Rows are appended in the same order as the adapter rows by populateList, and cleared
     * together with the adapter in reloadData, so a row position is also an index here.
     */
    public List<DwInspectionResponseObject> responseObjects;// 响应结果集合

    // 传入的参数
    public DwInspectionExtraModel extraModel;

    // 是否为筛选模式（显示巡检距离）
    public boolean showDistance = false;

    // 筛选功能按钮
    public BootstrapButton filterButton;
    @Override
    public String getHeaderTitle() {
        return "任务列表";
    }

    @Override
    public void preInit() {
        super.preInit();

        // Every request path reads extraModel.type, so the intent must carry this extra; both
        // launches from the query screen put one.
        extraModel = (DwInspectionExtraModel) getIntent().getSerializableExtra(DwInspectionExtraModel.TAG);
        responseObjects = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();

        // 刷新列表，获得数据
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        filterButton.setOnClickListener(this);
    }

    @Override
    public boolean hasMore() {
        // Reports more data on every call, whatever the last page held.
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        DwInspectionResponseObject model = responseObjects.get(position);
        // Hands the tapped task and the original query parameters to the provider, which decides
        // how the inspection is opened.
        InspectionActionsFactory.createProvider().openInspection(this, model, extraModel);
    }

    @Override
    public void onItemLongClick4(int position) {
        // 长按进行已超时巡检任务的归档相关操作
        DwInspectionResponseObject model = responseObjects.get(position);
        Date now = new Date();
        // Formats the current month as a six-digit year-month string so it can be compared with
        // INSP_MONTH as text; a null INSP_MONTH becomes empty and therefore always counts as
        // another month.
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
        String nowS = month.format(now);
        String inspM = model.INSP_MONTH == null ? "" : model.INSP_MONTH.trim();
        if(nowS.equals(inspM)){
            // 本月的代维巡检任务不需要归档操作
        }else {
            String getArchiveText = "归档后将无法在任务清单中查询，您是否将此条已超时工单进行归档？";
            showArchiveConfirm(getArchiveText, model.ID, model.NAME);
        }
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(true, true);
        // METHOD 69 is shared by all calls here, and ACTION picks the query: 1801 sends the search
        // fields, while 1802 sends only the user id. Any other type sends no ACTION at all.
        loader.addFormParam("METHOD", "69");
        if (extraModel.type == DwInspectionExtraModel.TYPE_DEFAULT) {
            loader.addFormParam("ACTION", "1801");
            loader.addFormParam("code", extraModel.code);
            loader.addFormParam("name", extraModel.name);
            loader.addFormParam("type", extraModel.resourceType);
        } else if (extraModel.type == DwInspectionExtraModel.TYPE_TASK) {
            loader.addFormParam("ACTION", "1802");
        }
        loader.addFormParam("userId", getContexts().getUserId());
    }

    public final void populateList(List<DwInspectionResponseObject> objs) {
        // An empty or null page only shows the no-more-results toast and leaves existing rows
        // untouched.
        if (objs == null || objs.size() < 1) {
            showToast(getString(R.string.no_more_result));
        } else {
            String shardingId = getContexts().getShardingId();

            Date now=new Date();
            SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
            String nowS = month.format(now);

            // This must run before count is computed, since count subtracts the new page from the
            // grown list. For example, with 20 rows shown and 10 arriving, size becomes 30 and
            // count starts at 30 - 10 + 1 = 21, numbering the new rows 21 to 30.
            responseObjects.addAll(objs);

            // Numbering continues from the rows already shown, so appended pages follow on.
            int count = responseObjects.size() - objs.size() + 1;
            int len = objs.size();
            for (int i = 0; i < len; i++) {
                DwInspectionResponseObject obj = objs.get(i);

                String name = NumericStrings.toStringSafe(obj.NAME) + "|" + NumericStrings.toStringSafe(obj.CODE);
                String type = "资源类型：" + NumericStrings.toStringSafe(obj.TYPE);
                // The month is concatenated directly, so a null month shows as the text null; in
                // filter mode the distance replaces it.
                String month1 = "巡检月份：" + obj.INSP_MONTH;
                if(this.showDistance){
                    month1 = "巡检距离：" + obj.DISTANCE;
                }

                String stateM = NumericStrings.toStringSafe(obj.STATUS);
                // STATUS 0 reads as not inspected and 1 as done; any other value, including an
                // empty one, reads as in progress.
                String checkState = "巡检状态：" + ("0".equals(stateM) ? "未巡检" : "1".equals(stateM) ? "已完成"
                        : "巡检中");

                String wzCheckState = "";
                // The second status line is filled only for the WZ sharding and only for the two
                // room types; otherwise it stays empty but still takes its slot in the item.
                if (Constant.SHARDING_ID_WZ.equals(shardingId)) {
                    if ("接入网机房".equals(obj.TYPE)
                            || "基站".equals(obj.TYPE)) {
                        String wzState = NumericStrings.toStringSafe(obj.res_inspection_state);
                        wzCheckState = "资源巡检：" + ("0".equals(wzState) ? "未巡检" : "1".equals(wzState) ? "已完成"
                                : "巡检中");
                    }
                }

                String number = String.valueOf(count);
                int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                // Overdue marking compares the raw, untrimmed INSP_MONTH and is skipped in
                // distance mode, where the month is not shown; only the first text, the name,
                // turns red.
                if(!this.showDistance && !nowS.equals(obj.INSP_MONTH)){
                    // 需要对已超时的下标记提示
                    colors = new int[]{ColorConstant.RED, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                }
                // Texts and colours pair by position, six of each.
                addStyledItem(new String[]{name, type, month1, checkState,
                        wzCheckState, number}, colors, 2,DevBaseListAdapterStyleEnum.ZONG_HE_HUA_DAI_WEI_LIST_XY);

                count++;
            }
        }
    }

    /**
     * 触发已超时标记巡检的归档请求操作
     * @param archiveQuery  提示文字
     * @param inspectionCode  巡检资源的id
     * @param title  巡检资源的名称
     */
    public void showArchiveConfirm(String archiveQuery, final String inspectionCode, final String title) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        // The dialog can be closed only through its buttons, and the negative one does nothing, so
        // only the positive button sends the archive request.
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = archiveQuery;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // 确认，进行对已超时代维巡检资源的归档处理
                sendArchiveRequest(inspectionCode, title);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * 执行归档的逻辑
     * @param inspectionCode   巡检资源的id
     * @param title  巡检资源的名称
     */
    public final void sendArchiveRequest(String inspectionCode, final String title) {
        // 发起归档请求
        PageLoader load = new PageLoader(this);
        // Uses its own loader rather than the list's, sending only METHOD, ACTION 1803 and the
        // task id.
        load.addFormParam("METHOD", "69");
        load.addFormParam("ACTION", "1803");
        load.addFormParam("id", inspectionCode);

        // The string callback is empty; the outcome is handled only through respCode.
        load.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int respCode) {
                  // Only respCode 1 is an archive done; its confirm then reloads in month mode.
                  if (respCode == 1) {
                      showMessageDialog3("对象名称为：" + title + ",已经归档处理成功！");
                  } else {
                      showToast(getString(R.string.operation_failed));
                  }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * 显示提示信息，确认后重新加载列表
     * @param message  提示文字
     */
    public void showMessageDialog3(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Passing false turns showDistance off, so the refreshed rows show months and
                // overdue marks again.
                reloadData(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this brings back the query screen. With CLEAR_TOP and
        // SINGLE_TOP, an existing query instance receives onNewIntent, which refreshes its task
        // count, instead of a new one being created.
        super.onBackPressed();

        Intent intent = new Intent(this, DwInspectionQueryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // backView comes from the base activity; the filter button reloads in distance mode.
        if (v.equals(backView)) {
            onBackPressed();
        } else if(v.equals(filterButton)){
            // 筛选
            reloadData(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Any new intent reloads in month mode without reading the intent, so extraModel keeps its
        // first value.
        reloadData(false);
    }

    @Override
    public void findViews() {
        super.findViews();
        // Reuses the header's right icon as the filter button; bindListeners dereferences
        // filterButton, so it relies on this having run first.
        filterButton = findViewById(R.id.btn_rightIcon);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setText("筛选");
    }

    @Override
    public void onDataLoaded(Object result) {
        try {
            String text = result.toString();
            // The local list shadows the field, and populateList appends to the field. A parse
            // failure is printed and leaves the rows as they were.
            List<DwInspectionResponseObject> responseObjects = new Gson()
                    .fromJson(text,
                            new TypeToken<List<DwInspectionResponseObject>>() {
                            }.getType());
            populateList(responseObjects);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reloadData(boolean After){

        // The mode is set even when nothing is reloaded.
        this.showDistance = After;

        // Clearing and re-querying happen only when rows are shown; with an empty list this method
        // changes nothing but the mode. Adapter and list are cleared together to keep positions
        // aligned.
        if (responseObjects != null && responseObjects.size() > 0) {
            // 清空前面实体
            adapter.clear();
            adapter.notifyDataSetChanged();
            responseObjects.clear();
            // After is passed on to the provider as well, and either reply is appended through
            // populateList.
            if (extraModel.type == DwInspectionExtraModel.TYPE_DEFAULT){
                // 请求网络 普通列表查询
                InspectionActionsFactory.createProvider().searchInspections(this, After, extraModel.code, extraModel.name,
                        extraModel.resourceType, new ResponseCallback<List<DwInspectionResponseObject>>() {
                    @Override
                    public void onResponse(List<DwInspectionResponseObject> result) {
                        populateList(result);
                    }
                });

            } else if (extraModel.type == DwInspectionExtraModel.TYPE_TASK) {
                // 请求网络 我的巡检任务
                InspectionActionsFactory.createProvider().queryInspections(this, After, new ResponseCallback<List<DwInspectionResponseObject>>() {
                    @Override
                    public void onResponse(List<DwInspectionResponseObject> result) {
                        populateList(result);
                    }
                });
            }
        }
    }

}
