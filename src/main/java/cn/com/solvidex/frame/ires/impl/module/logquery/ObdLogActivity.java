/*
 * Shows the OBD log records that match the date range and username in the IResLogQueryExtra that
 * launched it, and opens a detail screen for a tapped record. onCreate runs initViews, then
 * initToast, which adds listeners to the views initViews found, then loadLogs. loadLogs sends a
 * single request, and Gson turns the response into records, which both fill the adapter and back
 * item clicks. onNewIntent clears the list and loads it again.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.IResAddObdLogReponseObject;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;

import com.google.gson.Gson;

import java.util.List;

import unnamed.LogListTypeToken;
import unnamed.ObdLogAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 二级OBD日志查询
 */
public class ObdLogActivity extends BaseActivity {

    public ViewGroup titleBar;
    public ViewGroup headerRow;
    public ObdLogAdapter adapter;
    /**
     * Holds the last parsed response; item clicks index into it by list position.
     */
    public List<IResAddObdLogReponseObject> records;
    public GetMoreListView listView;


    /**
     * Uses titleBar and listView, so it must run after initViews.
     */
    public final void initToast() {
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tapped record is passed to the detail screen as the "log" extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IResAddObdLogReponseObject object = records.get(position);
                Intent intent = new Intent(ObdLogActivity.this, ObdLogDetailActivity.class);
                intent.putExtra("log", object);
                startActivity(intent);
            }
        });
        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    public final void initViews() {
        titleBar = findViewById(R.id.titlebar);
        ((TextView) titleBar.findViewById(R.id.text_header_title)).setText("本机录入二级OBD日志查询");

        // The header row's first four children get the column labels, in this order.
        headerRow = (ViewGroup) findViewById(R.id.include1);
        listView = findViewById(R.id.fault_list_view);

        ((TextView) headerRow.getChildAt(0)).setText("序号");
        ((TextView) headerRow.getChildAt(1)).setText("OBD编码");
        ((TextView) headerRow.getChildAt(2)).setText("录入时间");
        ((TextView) headerRow.getChildAt(3)).setText("光路编码");

        adapter = new ObdLogAdapter(this);
        listView.setAdapter(adapter);
    }

    public final void loadLogs() {
        // Paging is switched on before the request and set to no-more in both callbacks, so each
        // load is a single request with no further pages.
        listView.setHasMore();
        PageLoader request = new PageLoader(this);
        request.addFormParam("METHOD", "12");
        request.addFormParam("ACTION", "306");
        // The launching Intent must carry this extra, because its fields are read without a null
        // check.
        IResLogQueryExtra iResLogQueryExtra=(IResLogQueryExtra) getIntent().getSerializableExtra(IResLogQueryExtra.extraKey);
        request.addFormParam("start_date",iResLogQueryExtra.startdate);
        request.addFormParam("end_date",iResLogQueryExtra.enddate);
        request.addFormParam("username",iResLogQueryExtra.username);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        request.loadWithConfig(config, (result, requestCode) -> {
            listView.setNoMore();
            if(result!=null) {
                // The result's string form is parsed as JSON into the list type that
                // LogListTypeToken supplies.
                records = new Gson().fromJson(result.toString(), new LogListTypeToken(ObdLogActivity.this).getType());

                // An empty or null list shows a no-logs message and leaves the adapter unchanged.
                if (records != null && records.size() > 0) {
                    adapter.setItems(records);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("没有查到此时间段的日志");
                }

            }
        }, errorMsg -> {
            listView.setNoMore();
            showToast("请求超时！");
        });

    }

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_obd_list);
        initViews();
        initToast();
        loadLogs();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 清空旧数据
        adapter.clear();
        adapter.notifyDataSetChanged();
        // 重新加载数据
        loadLogs();
    }
}
