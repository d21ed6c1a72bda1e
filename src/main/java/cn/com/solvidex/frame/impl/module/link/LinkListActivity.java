/*
 * Shows a paged three-column list of circuits that match a query passed in through the launching
 * intent, and opens a detail screen for a tapped row. onCreate binds the views, then sets the
 * listeners (which create the adapter), then builds the request. The request sends the query extra
 * as JSON in a form field and schedules the first load 100 ms later. Each load goes through
 * requestPage to the PageLoader. A successful list result is appended both to dataList and, as
 * rows, to the adapter, so a row position indexes the same map in dataList. Reaching the end of
 * the list triggers further loads along the same path.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.request.LinkQueryRequestObjcect;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 电路清单
 */
public class LinkListActivity extends BaseActivity {
    /**
     * Prefix for the log line written when a request raises an exception.
     */
    private final String tag = LinkListActivity.class.getSimpleName();


    // 数据请求者
    private PageLoader request;
    /**
     * This config is passed to every load call. initRequest sets its refreshing flag to true, and
     * that flag is what lets requestPage and updateLoadState keep more pages available.
     */
    private PageRequestConfig paging;
    // ui
    private ViewGroup titleBar;
    private ViewGroup statusLayout;
    private GetMoreListView listView;
    private DevBaseListAdapter adapter;
    /**
     * Holds the raw result maps in the same order as the adapter rows. openDetail reads
     * ACCESS_CODE and ID from here by list position, so the list and the adapter must grow
     * together.
     */
    List<HashMap<String, Object>> dataList;

    /**
     * Passes the row's ACCESS_CODE as code and its ID as id to LinkDisplayActivity inside a
     * DevLinkExtraModel. If either key is missing, toString throws, the catch prints the trace,
     * and no screen opens.
     */
    private void openDetail(int index) {
        try {
            Intent intent = new Intent(LinkListActivity.this, LinkDisplayActivity.class);
            DevLinkExtraModel model = new DevLinkExtraModel();
            model.code = dataList.get(index).get("ACCESS_CODE").toString();
            model.id = dataList.get(index).get("ID").toString();
            intent.putExtra(DevLinkExtraModel.TAG, model);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        // 标题
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkListActivity.this.finish();
            }
        });

        // 加载更多
        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The 500 ms delay runs the next page request after the scroll callback has
                // returned. handler is inherited from BaseActivity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPage();
                    }
                }, 500);
            }
        });

        // The adapter is created here, before initRequest schedules the first load, because
        // onDataLoaded adds rows to it.
        adapter = new DevBaseListAdapter(LinkListActivity.this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 is ignored, so openDetail never indexes dataList with it.
                if (position == -1) {
                    return;
                }
                openDetail(position);
            }
        });
    }

    private void initRequest() {
        Intent intent = getIntent();
        // The query object is expected in the extras under the key LINKQUERYREQUESTOBJCECT. An
        // intent with no extras makes getExtras return null, and this line then throws.
        LinkQueryRequestObjcect linkQueryRequestObjcect = (LinkQueryRequestObjcect) intent.getExtras()
                .get("LINKQUERYREQUESTOBJCECT");

        request = new PageLoader(this);
        paging = new PageRequestConfig();

        // Showing is off and refreshing is on. With refreshing true, updateLoadState does not mark
        // the list as exhausted after each page.
        paging.setShowing(false);
        paging.setRefreshing(true);

        request.addFormParam("METHOD", "27");
        request.addFormParam("ACTION", "350");

        // The whole query object is sent as one JSON string in a form field of the same name.
        Gson gson = new Gson();
        String linkJson = gson.toJson(linkQueryRequestObjcect);
        request.addFormParam("LINKQUERYREQUESTOBJCECT", linkJson);

        scheduleLoad();
    }

    private void initViews() {
        // 标题
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        TextView titleText = (TextView) titleBar.findViewById(R.id.head_title);
        titleText.setText("电路清单");
        statusLayout = (ViewGroup) findViewById(R.id.status_list);
        statusLayout.setVisibility(View.VISIBLE);

        // 列表
        listView = (GetMoreListView) findViewById(R.id.device_list);
    }

    /**
     * Defers the first request by 100 ms on a Handler created during onCreate. The null check
     * skips the request if the list view was never bound.
     */
    private void scheduleLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    requestPage();
                }
            }
        }, 100);
    }

    /**
     * Ends the list's loading indicator after any outcome. Only when paging is not refreshing does
     * it also mark that no more pages exist.
     */
    private void updateLoadState() {
        if (listView == null) {
            return;
        }
        listView.getMoreComplete();
        if (!paging.isRefreshing()) {
            listView.setNoMore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. dataList and the views must exist before the listeners are set, and
        // the listeners create the adapter that the scheduled load fills.
        setContentView(R.layout.fragment_ok_list_layout);
        dataList = new ArrayList<HashMap<String, Object>>();
        initViews();
        initListeners();
        initRequest();
    }

    /*************************** 数据请求 ***********************************/

    private void onDataLoaded(Object data) {
        try {
            // Any result that is not a non-empty List, including null, leads to the no-data toast.
            // A ClassCastException from elements that are not maps is caught inside the try and
            // printed.
            if (null != data && data instanceof List && ((List<HashMap<String, Object>>) data).size() > 0) {
                List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) data;
                // All maps are added to dataList before any rows are built, keeping positions
                // aligned. A missing R, ACCESS_CODE or NAME shows as an empty cell: for example, a
                // map holding only NAME gives the row ("", name, "").
                dataList.addAll(list);
                int addSize = list.size();
                for (int i = 0; i < addSize; i++) {
                    String r = "";
                    String name = "";
                    String code = "";
                    if (list.get(i).get("R") != null)
                        r = list.get(i).get("R").toString();
                    if (list.get(i).get("ACCESS_CODE") != null)
                        code = list.get(i).get("ACCESS_CODE").toString();
                    if (list.get(i).get("NAME") != null)
                        name = list.get(i).get("NAME").toString();
                    addRow(String.valueOf(r), name, code, ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY);
                }
            } else {
                showToast("没有查到所需的数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one THREE_COL_1 item. Values and colors are paired by index, so a takes aColor, b
     * takes bColor and c takes cColor.
     */
    protected void addRow(String a, String b, String c, int aColor, int bColor, int cColor) {
        String[] values = new String[]{a, b, c};
        int[] colors = new int[]{aColor, bColor, cColor};
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.THREE_COL_1, values, colors);
        adapter.add(item);
    }

    private void requestPage() {
        // When paging is refreshing but the loader reports no further page, the list is marked
        // finished and no request is sent. updateLoadState still runs, so the loading indicator is
        // cleared.
        if (paging.isRefreshing() && !request.getLoadMore()) {
            listView.setNoMore();
            updateLoadState();
            return;
        }

        request.loadWithConfig(paging, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int errCode) {
                updateLoadState();
                // 回调1表示请求正确返回
                if (errCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = paging.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(LinkListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                    return;
                }

                // 结果为null
                if (result == null) {
                    showToast("没有查到所需的数据");
                    return;
                }

                onDataLoaded(result);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errCode) {
                // This callback handles request exceptions: it logs the error string, resets the
                // load state and shows a generic error toast.
                Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + errCode);
                updateLoadState();
                showToast(getString(R.string.request_exception));
            }
        });
    }
}
