/*
 * Shows login log entries, page by page, for the account and date range passed in the
 * IResLogQueryExtra extra. onCreate reads the extra, finds the views, and attaches the adapter and
 * the load-more listener. It then builds a PageLoader with the form parameters and calls loadPage
 * after 100 ms. Each later load-more calls loadPage again with the same config after 1000 ms.
 * Responses become LogListItem rows appended to the adapter, and every outcome ends the list's
 * loading state through finishLoadMore.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;

import java.util.HashMap;
import java.util.List;

import unnamed.ListItemAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.LogListItem;

/**
 * 登陆日志明细
 */
public class LoginLogDetailsActivity extends BaseActivity implements View.OnClickListener {
    public ViewGroup titleBar;

    public GetMoreListView listView;
    public ListItemAdapter listAdapter;

    public PageLoader requestTask = null;
    public PageRequestConfig pageInfo = null;

    public String username;
    public String startDate;
    public String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_log_details);

        // initToast must run before initRequest, because addRequestParams copies the username and
        // dates as they are at that moment.
        initToast();
        initViews();
        bindListeners();

        initRequest();
    }

    public final void initToast () {
        Intent intent = getIntent();

        // Without the extra, username, startDate and endDate stay null.
        if (intent != null && intent.getSerializableExtra( IResLogQueryExtra.extraKey ) != null) {
            IResLogQueryExtra extra = (IResLogQueryExtra) intent.getSerializableExtra( IResLogQueryExtra.extraKey );

            username = extra.username;
            startDate = extra.startdate;
            endDate = extra.enddate;
        }
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.top_head);

        TextView titleNameView = titleBar.findViewById(R.id.head_title);
        titleNameView.setText("登录日志详情");

        listView = (GetMoreListView) findViewById(R.id.gmlv);
    }

    public final void bindListeners() {
        titleBar.setOnClickListener(this);

        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each further page waits 1000 ms; the null check skips loading if listView is
                // null by then.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) {
                            loadPage(pageInfo);
                        }
                    }
                }, 1000 );
            }
        });

        // The adapter is set here, before initRequest, so fillList has one when the first page
        // returns.
        listAdapter = new ListItemAdapter(this);
        listView.setAdapter(listAdapter);
    }

    public final void initRequest() {
        requestTask = new PageLoader(this);
        addRequestParams(requestTask);

        // One config object, with page size 30, is created here and reused for every later load.
        pageInfo = new PageRequestConfig();
        pageInfo.setShowing(false);
        pageInfo.setPageSize(30);
        pageInfo.setRefreshing(true);

        loadPageDelayed(pageInfo);
    }

    public final void addRequestParams(PageLoader task) {
        // METHOD 12 and ACTION 165 are fixed and are added to the loader once, alongside the user
        // and dates.
        task.addFormParam("METHOD", "12");
        task.addFormParam("ACTION", "165");

        task.addFormParam("USERNAME", username);
        task.addFormParam("STARTDATE", startDate);
        task.addFormParam("ENDDATE", endDate);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleBar)) {
            finish();
        }
    }

    public final void fillList(Object data) {
        // Unchecked cast: the result must be a list of maps keyed by the upper-case names below. A
        // missing or null value becomes an empty string.
        List<HashMap<String, Object>> dataList = (List<HashMap<String, Object>>) data;

        for (int i = 0; i < dataList.size(); i++) {
            LogListItem item = new LogListItem();
            item.setType(2);
            item.setUsername(dataList.get(i).get("USERNAME") != null ? dataList.get(i).get("USERNAME").toString() : "");
            item.setName(dataList.get(i).get("NAME") != null ? dataList.get(i).get("NAME").toString() : "");
            item.setOrganizationName(dataList.get(i).get("ORGANIZATIONNAME") != null ? dataList.get(i).get("ORGANIZATIONNAME").toString() : "");
            item.setLoginTime(dataList.get(i).get("LOGINTIME") != null ? dataList.get(i).get("LOGINTIME").toString() : "");

            listAdapter.addItem(item);
        }
    }

    public final void loadPageDelayed(final PageRequestConfig config) {
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    loadPage(config);
                }
            }
        }, 100 );
    }

    public final void loadPage(PageRequestConfig config) {
        if (requestTask != null) {
            // When the loader reports no more pages, the list is marked as ended and a toast is
            // shown instead of sending a request.
            boolean b = requestTask.getLoadMore();

            if (!b) {
                listView.setNoMore();
                finishLoadMore();

                String msg = getString(R.string.no_more_pages);
                showToast( msg );
            } else {
                requestTask.loadWithConfig(config, new PageLoader.ResultCallback() {
                            @Override
                            public void onResult(Object data, int code) {
                                finishLoadMore();

                                // Code 1 with data appends rows. Code 1 without data, or any other
                                // code, shows the same no-data toast.
                                if (code == 1) {
                                    if (data != null) {
                                        fillList( data );
                                    } else {
                                        String msg = getString(R.string.no_data_queried);
                                        showToast( msg );
                                    }
                                } else {
                                    String msg = getString(R.string.no_data_queried);
                                    showToast( msg );
                                }
                            }
                        }, new PageLoader.StringCallback() {
                            @Override
                            public void onResponse(String error) {
                                // A failure ends loading and shows a retry message; rows already
                                // loaded stay in the list.
                                finishLoadMore();

                                String msg = getString(R.string.request_failed_retry);
                                showToast( msg );
                            }
                        });
            }
        } else {
            // Without a loader, only the loading indicator is cleared.
            finishLoadMore();
        }
    }

    public final void finishLoadMore() {
        if (listView != null) {
            listView.getMoreComplete();
        }
    }
}
