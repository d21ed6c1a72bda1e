/*
 * Lists prefabricated-label scan records that match search conditions from the launching intent,
 * and opens a record's details on tap. initData copies the intent extras into a request object,
 * and requestData sends it, pairing startLoading with stopLoading on both outcomes. onDataLoaded
 * appends each result to dataList and adds it to the adapter as a PrintItemInfo row. Each row
 * stores the record id in its size field, which the click handler reads back to launch
 * LogPreLabelDetailsActivity.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.log.LogPreLabelListAdapter;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListReq;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModuleApiFactory;
import unnamed.PrintItemInfo;
import unnamed.ToastUtil;

public class LogPreLabelListActivity extends BaseRecyclerListActivity<LogPreLabelListReq, LogPreLabelListResp> {

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new LogPreLabelListAdapter() {
            @Override
            public void onItemClick(int position) {
                // The size field carries the record id set in onDataLoaded.
                String id = ((PrintItemInfo) LogPreLabelListActivity.this.adapter.getItem(position)).getSize();
                LogPreLabelDetailsActivity.start(LogPreLabelListActivity.this, id);
            }
        };
    }

    @Override
    public String getTitleText() {
        return "预制标签清单";
    }

    @Override
    public void initData() {
        super.initData();

        // A fresh request and list are built each time initData runs; extras absent from the
        // intent stay null in the request.
        request = new LogPreLabelListReq();
        dataList = new ArrayList<>();

        // startWithPreLabel supplies only preLabel and startWithConditions supplies only the other
        // six, so with either helper the other group is null.
        String preLabel = getIntent().getStringExtra("preLabel");
        String opticalPathCode = getIntent().getStringExtra("opticalPathCode");
        String sn = getIntent().getStringExtra("sn");
        String scanAccount = getIntent().getStringExtra("scanAccount");
        String scanPerson = getIntent().getStringExtra("scanPerson");
        String startDate = getIntent().getStringExtra("startDate");
        String endDate = getIntent().getStringExtra("endDate");

        request.setPreLabel(preLabel);
        request.setOpticalPathCode(opticalPathCode);
        request.setSn(sn);
        request.setScanAccount(scanAccount);
        request.setScanPerson(scanPerson);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with a waiting dialog, neither as a refresh nor as a next page, using the
        // request already built in initData.
        requestData(true, false, false);
    }

    @Override
    public void requestData(boolean isShowDialog, boolean isRefresh, boolean isUp) {
        // The same three flags go to startLoading and to stopLoading in both callbacks, so each
        // indicator that is started is also ended.
        startLoading(isShowDialog, isRefresh, isUp);
        ModuleApiFactory.createLogPreLabelApi()
                .queryLogPreLabelList(request, list -> {
                    stopLoading(isShowDialog, isRefresh, isUp);
                    onDataLoaded(list);
                }, (code, msg) -> {
                    stopLoading(isShowDialog, isRefresh, isUp);
                    ToastUtil.show(msg);
                });
    }

    @Override
    public void onDataLoaded(List<LogPreLabelListResp> result) {
        super.onDataLoaded(result);

        // Numbering continues from the rows already held: with 30 loaded and 2 new, the new rows
        // get remarks 31 and 32. The size is taken before addAll, which would otherwise count the
        // new rows too.
        int tmpIndex = dataList.size();
        dataList.addAll(result);
        for (LogPreLabelListResp item:result) {
            tmpIndex = tmpIndex + 1;
            PrintItemInfo printItemInfo = new PrintItemInfo();
            // The optical path code becomes the name, the access code the text, the running number
            // the remark, and the label info the code.
            printItemInfo.setName(item.getGlCode());
            printItemInfo.setText(item.getAccessCode());
            printItemInfo.setRemark(tmpIndex + "");
            printItemInfo.setCode(item.getLabelInfo());
            printItemInfo.setSize(item.getId());
            adapter.addItem(printItemInfo);
        }
    }

    /**
     * Opens the list filtered by a single label value.
     */
    public static void startWithPreLabel(Context context, String preLabel) {
        Intent intent = new Intent(context, LogPreLabelListActivity.class);
        intent.putExtra("preLabel", preLabel);
        context.startActivity(intent);
    }

    /**
     * Opens the list filtered by the query form's fields; empty strings pass through unchanged.
     */
    public static void startWithConditions(Context context, String opticalPathCode, String sn, String scanAccount,
                                           String scanPerson, String startDate, String endDate) {
        Intent intent = new Intent(context, LogPreLabelListActivity.class);
        intent.putExtra("opticalPathCode", opticalPathCode);
        intent.putExtra("sn", sn);
        intent.putExtra("scanAccount", scanAccount);
        intent.putExtra("scanPerson", scanPerson);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        context.startActivity(intent);
    }
}
