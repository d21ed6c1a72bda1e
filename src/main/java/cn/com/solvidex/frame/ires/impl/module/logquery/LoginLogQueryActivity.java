/*
 * Lists login-log entries for a date range and lets the user narrow the range, reload, or open one
 * account's details. The range comes from the launching Intent, and both date fields share one
 * picker callback. onCreate runs its steps in a fixed order: restoreDateRange must come before
 * initViews, because the date hints read startDate and endDate, and every later step uses the
 * views that initViews finds. Both the first load and a query-button reload build a PageLoader
 * with putCommonParams and post sendPageRequest after a short delay. Load-more requests reuse the
 * same PageLoader and pageParams, and fillUserList turns each response into LogListItem rows.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.datepicker.pickerview.TimePickerDialog;
import cn.com.solvidex.frame.util.datepicker.pickerview.data.Type;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ListItemAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TimePickerCallback;
import unnamed.LogListItem;
import unnamed.ViewClickListener;

/**
 * 登录日志查询
 */

public class LoginLogQueryActivity extends BaseActivity
        implements View.OnClickListener, TimePickerCallback {

    /**
     * Clicking the title bar finishes the activity, because onClick compares the clicked view with
     * this field.
     */
    public ViewGroup titleBar;
    public TextView startDateText;
    public TextView endDateText;
    public InstantAutoComplete usernameInput;
    public BootstrapButton queryButton;
    /**
     * Starts as the Intent's value and becomes a yyyy-MM-dd string once the picker sets it; it is
     * sent as STARTDATE and forwarded to the details screen.
     */
    public String startDate;
    public String endDate;

    public GetMoreListView listView;
    public ListItemAdapter adapter;

    /**
     * Replaced by every new query; sendPageRequest only ends the load-more footer while this is
     * null.
     */
    public PageLoader request = null;
    /**
     * Kept so that load-more requests reuse the config from the last query.
     */
    public PageRequestConfig pageParams = null;

    // 1=开始日期 2=结束日期
    public int pickerField = 0;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource id comes from initToast.
        setContentView(initToast());

        // Must run before initViews, which shows these dates as hints; without an extra both dates
        // stay null.
        restoreDateRange();
        initViews();
        hideUsernameInput();
        initListeners();
        startInitialLoad();
    }

    public int initToast() {
        return R.layout.activity_login_log_list;
    }

    /**
     * 从 Intent 中读取日期范围
     */
    public void restoreDateRange() {
        Intent intent = getIntent();
        if (intent != null && intent.getSerializableExtra(IResLogQueryExtra.extraKey) != null) {
            IResLogQueryExtra extra = (IResLogQueryExtra) intent.getSerializableExtra(IResLogQueryExtra.extraKey);
            startDate = extra.startdate;
            endDate = extra.enddate;
        }
    }

    public void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.titlebar);
        TextView titleText = (TextView) titleBar.findViewById(R.id.text_header_title);
        titleText.setText(getTitleText());
        startDateText = findViewById(R.id.user_log_startdate);
        endDateText = findViewById(R.id.user_log_enddate);
        // The dates appear only as hints, and onDateSet updates them the same way.
        startDateText.setHint(startDate);
        endDateText.setHint(endDate);
        // 禁用软键盘，强制使用日历选择器
        startDateText.setInputType(InputType.TYPE_NULL);
        endDateText.setInputType(InputType.TYPE_NULL);
        ViewGroup queryPanel = (ViewGroup) findViewById(R.id.searchbox);
        // The search box's children are used by position: index 0 is the account field and index 1
        // the query button, so reordering the layout breaks these casts.
        usernameInput = (InstantAutoComplete) queryPanel.getChildAt(0);
        usernameInput.setHint("账号");

        queryButton = (BootstrapButton) queryPanel.getChildAt(1);

        listView = findViewById(R.id.user_log_list);
    }

    /**
     * 隐藏账号输入框
     */
    public final void hideUsernameInput() {
        usernameInput.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("NewApi")
    public void initListeners() {
        titleBar.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        startDateText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both date fields share one picker callback. pickerField tells onDateSet
                // which field to write.
                pickerField = 1;
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                builder.setCallBack(LoginLogQueryActivity.this);
                DialogFragment fragment = builder.build();
                // Below HONEYCOMB no picker is shown, but pickerField is still set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    fragment.show(getFragmentManager(), "year_month_day");
                }
            }
        });

        endDateText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                pickerField = 2;
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                builder.setCallBack(LoginLogQueryActivity.this);
                DialogFragment fragment = builder.build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    fragment.show(getFragmentManager(), "year_month_day");
                }
            }
        });
        adapter = new ListItemAdapter(this);
        // A load-more waits 1000 ms and then requests the next page with the same pageParams,
        // skipping the request if listView has been cleared.
        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) {
                            sendPageRequest(pageParams);
                        }
                    }
                }, 1000);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 is ignored, so only real rows open details.
                if (position == -1)
                    return;
                openDetails(position);
            }
        });
    }

    public void startInitialLoad(){
        request = new PageLoader(this);
        putCommonParams(request);
        pageParams = new PageRequestConfig();
        pageParams.setShowing(false);
        // The first load uses a page size of 30, shows no progress and has refreshing set.
        pageParams.setPageSize(30);
        pageParams.setRefreshing(true);
        scheduleLoad(pageParams);
    }

    /**
     * The dates are read when this is called, so a date picked later only takes effect once the
     * query button builds a new request.
     */
    public void putCommonParams(PageLoader request){
        request.addFormParam("METHOD", "12");
        request.addFormParam("ACTION", "164");
        request.addFormParam("STARTDATE", startDate);
        request.addFormParam("ENDDATE", endDate);
    }

    /**
     * Posts the request 100 ms later instead of sending it inside the current call.
     */
    public void scheduleLoad(PageRequestConfig params) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    sendPageRequest(params);
                }
            }
        }, 100);
    }

    public void sendPageRequest(PageRequestConfig params) {
        if (request == null) {
            finishLoadMore();
            return;
        }

        // When the loader reports no further pages, the list is marked as having no more, the
        // footer is stopped and a warning is shown instead of a request.
        if (!request.getLoadMore()) {
            listView.setNoMore();
            finishLoadMore();
            showToast(getString(R.string.warning_data_request_end));
            return;
        }

        request.loadWithConfig(params, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int code) {
                // Both callbacks stop the load-more footer first, so it ends whether the request
                // succeeds, returns nothing or fails.
                finishLoadMore();
                // Only code 1 with a non-null result fills the list; any other outcome shows the
                // empty-data warning.
                if (code == 1) {
                    if (result != null) {
                        fillUserList(result);
                    } else {
                        showToast(getString(R.string.warning_data_empty));
                    }
                } else {
                    showToast(getString(R.string.warning_data_empty));
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                finishLoadMore();
                showToast(getString(R.string.net_error));
            }
        });
    }

    public void finishLoadMore() {
        if (listView != null) {
            listView.getMoreComplete();
        }
    }

    /**
     * offset is the clicked list position. The item there must be a LogListItem.
     */
    public void openDetails(int offset) {
        Intent intent = new Intent(this, LoginLogDetailsActivity.class);
        IResLogQueryExtra extra = new IResLogQueryExtra();
        extra.startdate = startDate;
        extra.enddate = endDate;
        // The row at this position must be a LogListItem, and only its username is passed on,
        // together with the current dates.
        extra.username = ((LogListItem) adapter.getItem(offset)).getUsername();
        intent.putExtra(IResLogQueryExtra.extraKey, extra);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(queryButton)) {
            // Clicks are ignored while a request is running.
            if (request.isLoading()) {
                return;
            }
            String userName=usernameInput.getText().toString();
            // A non-empty account opens its details directly; an empty one reloads the summary
            // list for the current dates.
            if(!userName.equals("")){
                Intent intent = new Intent(LoginLogQueryActivity.this, LoginLogDetailsActivity.class);
                IResLogQueryExtra extra = new IResLogQueryExtra();
                extra.startdate = startDate;
                extra.enddate = endDate;
                extra.username = usernameInput.getText().toString();
                intent.putExtra(IResLogQueryExtra.extraKey, extra);
                startActivity(intent);
            }else {
                // Paging is re-enabled and the old rows are cleared before the new request is
                // built, so results don't mix with the previous query.
                listView.setHasMore();
                adapter.clear();
                request = new PageLoader(this);
                putCommonParams(request);
                pageParams = new PageRequestConfig();
                // Unlike startInitialLoad, page size and showing are left at PageRequestConfig's
                // defaults.
                pageParams.setRefreshing(true);
                scheduleLoad(pageParams);
            }

        }
    }

    public void fillUserList(Object object) {
        try {
            // The result must be a list of maps. A wrong type throws inside the try block and is
            // only printed, and rows added before the failure stay in the adapter.
            List<HashMap<String, Object>> userList = (List<HashMap<String, Object>>) object;
            if (userList == null || userList.size() == 0) {
                return;
            }
            for (int i = 0; i < userList.size(); i++) {
                LogListItem userItem = new LogListItem();
                userItem.setType(1);
                // A missing key becomes an empty string, so a record lacking COUNT still produces
                // a row with a blank count.
                userItem.setUsername(userList.get(i).get("USERNAME") != null ? userList.get(i).get("USERNAME").toString() : "");
                userItem.setName(userList.get(i).get("NAME") != null ? userList.get(i).get("NAME").toString() : "");
                userItem.setOrganization(userList.get(i).get("ORGANIZATIONNAME") != null ? userList.get(i).get("ORGANIZATIONNAME").toString() : "");
                userItem.setCount(userList.get(i).get("COUNT") != null ? userList.get(i).get("COUNT").toString() : "");
                adapter.addItem(userItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDateSet(TimePickerDialog dialog, long millseconds) {
        String date = formatDate(millseconds);
        if (pickerField == 1) {
            startDate = date;
            startDateText.setHint(date);
        } else if (pickerField == 2) {
            endDate = date;
            endDateText.setHint(date);
        }
    }

    public String formatDate(long millseconds) {
        Date d = new Date(millseconds);
        return dateFormat.format(d);
    }

    public String getTitleText() {
        return "登录日志查询";
    }
}
