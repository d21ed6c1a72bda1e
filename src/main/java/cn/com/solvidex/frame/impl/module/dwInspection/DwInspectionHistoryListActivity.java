/*
 * Lists past inspection tasks that match the criteria chosen on the history query screen. preInit
 * reads the DwHistoryInspectionExtraModel from the intent and creates records, and postInit calls
 * refreshList. startRequest sends the month, resource name, resource type and user id with METHOD
 * 69 and ACTION 1810. onDataLoaded parses the JSON reply and adds one styled row per record.
 * Tapping a row opens DwInspectionItemListAvtivity for that record's task, and going back returns
 * to the query screen through a clear-top intent.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DwHistoryInspectionExtraModel;
import cn.com.solvidex.frame.entity.response.DwHistoryInspectionResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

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
 * 历史巡检清单
 *
 */
public class DwInspectionHistoryListActivity extends DevBaseListActivity {
    public DwHistoryInspectionExtraModel extraModel=null;   //巡检记录请求

    public List<DwHistoryInspectionResponseObject> records;
    public DwHistoryInspectionResponseObject currentRecord;

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // The three criteria come straight from extraModel; criteria the user left blank stay at
        // whatever the model holds by default.
        config.setRefreshState(true, true);
        loader.addFormParam("METHOD", "69");
        loader.addFormParam("ACTION", "1810");
        loader.addFormParam("INSPECTIONMONTH",extraModel.inspectionMonth);
        loader.addFormParam("RESOURCENAME",extraModel.resourceName);
        loader.addFormParam("RESOURCETYPE",extraModel.resourceType);
        loader.addFormParam("USERID", getContexts().getUserId());
    }

    @Override
    public void onDataLoaded(Object result) {
        try {
            Type listType = new TypeToken<List<DwHistoryInspectionResponseObject>>() {
            }.getType();
            List<DwHistoryInspectionResponseObject> datas = new Gson().fromJson(result.toString(), listType);
            // A null or empty reply shows the empty-list toast and adds no rows.
            if(datas==null ||datas.size()<1){
                showToast(getString(R.string.empty_list));
                return;
            }

            // Records are stored so that onItemClick4 can map a row position back to its record.
            records.addAll(datas);

            for (int i = 0,len=datas.size(); i < len; i++) {
                if(currentRecord == null){
                    currentRecord = new DwHistoryInspectionResponseObject();
                }

                currentRecord = datas.get(i);   //一个个取出来
                // The row number is the 1-based position within this reply: the third record gets
                // "3".
                String num = String.valueOf(i + 1);

                // Every field falls back to an empty string when it is null, so each row gets five
                // non-null strings.
                String name = currentRecord.TASK_TYPE != null ? currentRecord.TASK_TYPE.toString() : "";
                String roomName = currentRecord.TASK_NAME != null ? currentRecord.TASK_NAME.toString() : "";
                String roomCode = currentRecord.TASK_CODE != null ? currentRecord.TASK_CODE.toString() : "";
                String status = currentRecord.TASK_INSPECTION_PERSON != null ? currentRecord.TASK_INSPECTION_PERSON.toString() : "";
                String task_real_end_time = currentRecord.TASK_REAL_END_TIME != null ? currentRecord.TASK_REAL_END_TIME.toString() : "";
                // The task code is appended after a slash only when it is present: name "R1" with
                // code "07" gives "R1/07", and with an empty code the label stays "R1".
                if (!TextUtils.isEmpty(roomCode)) {
                    roomName += '/' + roomCode;
                }

                // The columns are passed in this order: name with code, task type, inspection
                // person, real end time, row number; all are drawn in black.
                addStyledItem(new String[]{roomName, name, status, task_real_end_time, num},
                        new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK},
                        2, DevBaseListAdapterStyleEnum.ZONG_HE_HUA_DAI_WEI_LIST_XY);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure shows the same toast as an empty result.
            showToast(getString(R.string.empty_list));
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "\u5386\u53f2\u5de1\u68c0\u6e05\u5355";
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // The tapped record supplies the task id and name as the TASK_ID and TASK_NAME extras.
        DwHistoryInspectionResponseObject wo = records.get(position);

        Intent intent = new Intent(this, DwInspectionItemListAvtivity.class);
        intent.putExtra("TASK_ID",wo.TASK_ID);
        intent.putExtra("TASK_NAME",wo.TASK_NAME);
        startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        extraModel = (DwHistoryInspectionExtraModel)getIntent().getSerializableExtra(DwHistoryInspectionExtraModel.TAG);

        records = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();

        refreshList();

    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        backView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP and SINGLE_TOP the existing query screen is brought back and activities
        // above it are removed, so no second query screen is created.
        super.onBackPressed();
        Intent intent = new Intent(this,DwInspectionHistoryQueryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals(backView)) {
            // A tap on the title bar takes the same path as the system back key.
            onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void findViews() {
        super.findViews();

        // backView must be assigned here before bindListeners attaches the click listener to it.
        backView = (ViewGroup) findViewById(R.id.title_bar);
    }

}
