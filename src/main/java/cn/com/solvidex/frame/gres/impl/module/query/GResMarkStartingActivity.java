/*
 * Lets the user pick two facilities on either side of a starting point on a cable and show them on
 * the map. loadStartingPoints requests the starting points for the cable and device in the intent
 * extra. It fills the drop-down with them and loads the first point's facility list. Choosing
 * another point calls loadDistanceList, which refills distanceList in place and resets the picks.
 * Check boxes in RouteAdapter report to onRouteCheckChanged, which keeps firstIndex and
 * secondIndex. The mark button then hands the facilities between the two picks to MapActivity.
 * loadingDialog is created in loadStartingPoints and reused by loadDistanceList, so that request
 * must come first.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.response.GResDistanceBetweenFacilities;
import cn.com.solvidex.frame.entity.response.GResGlanDuanObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.RouteAdapter;

/**
 * 标记起点。
 */
public class GResMarkStartingActivity extends BaseActivity
        implements View.OnClickListener, RouteAdapter.RouteCheckListener {


    /**
     * 标题栏。
     */
    public ViewGroup titleBar;
    /**
     * 起点下拉框。
     */
    public BootstrapDropDown dropDown;
    /**
     * 在地图上显示所选区间的按钮。
     */
    public BootstrapButton markButton;
    /**
     * 光缆段信息的结果列表。
     */
    public ListView listView;
    /**
     * 数据的适配器。
     */
    public RouteAdapter adapter;
    /**
     * 数据源。
     */
    public List<GResDistanceBetweenFacilities> distanceList;
    /**
     * 用户的查询条件
     */
    public IGResChangeQueryExtra queryExtra;
    /**
     * 请求对象。
     */
    public PageLoader request;
    /**
     * 获取到的起始点列表。
     */
    public List<GResGlanDuanObject> startingList;
    /**
     * 起点的编码。
     */
    public String[] pointCodes;
    /**
     * 进度对话框。
     */
    public Dialog loadingDialog;
    /**
     * 所选的2个点的下标。
     */
    public int firstIndex = -1;
    /**
     * -1 means no pick. When the first pick is cleared, secondIndex moves into firstIndex, so
     * firstIndex is set whenever secondIndex is.
     */
    public int secondIndex = -1;

    @Override
    public void onClick(View v) {
        // The mark button opens the map with the picked range, and tapping the title bar closes
        // the page.
        switch (v.getId()) {
            //在地图上查看所选两点之间的设施
            case R.id.tv_charts:
                initToast();
                break;
            //返回按钮
            case R.id.rl_title_bar:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 在地图上显示所选两点之间的设施。
     */
    public final void initToast() {
        if (firstIndex == -1 || secondIndex == -1) {
            showToast("请选择两个点");
            return;
        }
        List<GResDistanceBetweenFacilities> facilityList;
        if (firstIndex < secondIndex) {
            // subList excludes its end index, so it ends one past the higher pick to include it.
            // With picks 2 and 5, facilities 2, 3, 4 and 5 are shown.
            facilityList = distanceList.subList(firstIndex, secondIndex + 1);
        } else {
            facilityList = distanceList.subList(secondIndex, firstIndex + 1);
        }

        // The range holds both picked facilities and any between them.
        if (facilityList != null && facilityList.size() > 1) {
            // The dialog is dismissed by a delayed task once the map activity has been started.
            loadingDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.window_loading),
                    true);
            int size = facilityList.size();
            MapExtraObject startObj = new MapExtraObject();
            ArrayList<MapMarkObject> mapMarkObjects = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                MapMarkObject mark = new MapMarkObject();
                GResDistanceBetweenFacilities facility = facilityList.get(i);
                // The map's starting position comes from the lower-index pick. Coordinates arrive
                // as strings, with y as latitude and x as longitude, so a value that is not
                // numeric throws NumberFormatException.
                if (i == 0) {
                    startObj.latitude = Double.parseDouble(facility.getY());
                    startObj.longitude = Double.parseDouble(facility.getX());
                    startObj.type = MapExtraObject.TYPE_START;
                }
                mark.setCode(facility.getCode());
                mark.setAddressDesc(facility.getName());
                mark.setName(facility.getName());
                mark.setId(facility.getId());
                mark.setLongitude(Double.parseDouble(facility.getX()));
                mark.setLatitude(Double.parseDouble(facility.getY()));
                mapMarkObjects.add(mark);
            }
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("MapExtraObject", startObj);
            intent.putExtra("MapMarkObject", mapMarkObjects);
            // REORDER_TO_FRONT brings an existing map activity forward instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//复用已存在的地图页面
            startActivity(intent);
            // Closes the loading dialog one second later through the base class handler.
            handler.postDelayed(() -> dismissDialog(loadingDialog), 1000);
        }

    }

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gres_mark_starting);
        initViews();
        bindListeners();
        loadStartingPoints();
    }

    /**
     * 绑定点击事件监听。
     */
    public final void bindListeners() {
        titleBar.setOnClickListener(this);
        markButton.setOnClickListener(this);
        // position indexes both pointCodes and startingList, which are built in the same order in
        // loadStartingPoints.
        dropDown.setOnDropDownItemClickListener((parent, view, position) -> {
            dropDown.setText(pointCodes[position]);
            String lineId = startingList.get(position).getId();
            loadDistanceList(lineId);
        });
    }

    /**
     * 初始化组件引用。
     */
    public final void initViews() {
        titleBar = findViewById(R.id.rl_title_bar);
        TextView tvTitle = titleBar.findViewById(R.id.tv_title);
        tvTitle.setText("标记起点");
        dropDown = findViewById(R.id.ddm_g_res_net_context);
        markButton = findViewById(R.id.tv_charts);
        listView = findViewById(R.id.ll_g_res_net_table_content);
        ProgressBar progressBar = findViewById(R.id.pb_g_res_net_waiting);

        // The list object handed to RouteAdapter is kept for the life of the page. Later loads
        // clear and refill it rather than replacing it.
        distanceList = new ArrayList<>();
        adapter = new RouteAdapter(this, distanceList, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消请求
        request.cancelAll();
    }

    @Override
    public int[] onRouteCheckChanged(CompoundButton buttonView, boolean isChecked, int position) {
        // colorNum ends as the index of the last row whose distance is the string "0", or -1 if
        // there is none.
        if (isChecked) {
            int colorNum = -1;
            for (int i = 0; i < distanceList.size(); i++) {
                GResDistanceBetweenFacilities distance = distanceList.get(i);
                //距离为0的点即当前起点
                if (distance.getDistance().equals("0")) {
                    colorNum = i;
                }
            }
            // A check is refused if two points are already picked or if the row is the starting
            // point itself. A refused check is undone on the button.
            if (secondIndex != -1 || position == colorNum) {
                showToast("请在标记起点两侧各选择一个点！");
                buttonView.setChecked(false);
            } else {
                if (firstIndex != -1) {
                    // The second pick must lie on the other side of the starting point from the
                    // first. For example, with the start at 3 and a first pick at 1, position 5 is
                    // accepted and position 2 is refused. If no row has distance "0", colorNum is
                    // -1, so no second pick can be accepted.
                    if ((firstIndex > colorNum && position < colorNum) || firstIndex < colorNum && position > colorNum) {
                        secondIndex = position;
                    } else {
                        showToast("请在标记起点两侧各选择一个点！");
                        buttonView.setChecked(false);
                    }
                } else {
                    // The first pick may be on either side of the starting point.
                    firstIndex = position;
                }
            }
        } else {
            // Clearing the first pick promotes the second one to first. Clearing any other row
            // drops the second pick.
            if (position == firstIndex) {
                firstIndex = secondIndex;
                secondIndex = -1;
            } else {
                secondIndex = -1;
            }
        }
        // The current pair goes back to the adapter, with -1 in any unused slot.
        return new int[]{firstIndex, secondIndex};
    }

    /**
     * 请求指定光缆段的起始点。
     */
    public final void loadStartingPoints() {
        queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
        if (queryExtra != null) {
            request = new PageLoader(this);
            request.addFormParam("METHOD", "10");
            // ACTION 197 asks for the starting points of the cable glid at device devid.
            request.addFormParam("ACTION", "197");
            request.addFormParam("glid", queryExtra.glanId);
            request.addFormParam("devid", queryExtra.devId);

            PageRequestConfig requestConfig = new PageRequestConfig();
            requestConfig.setShowing(true);
            requestConfig.setRefreshing(false);
            // Cancelling the dialog stops the requests and closes the page.
            loadingDialog = DialogFactoryUtil.showCancelableDialog(this, "正在请求...", new DialogFactoryUtil.CancelListener() {
                @Override
                public void onCancel() {
                    request.cancelAll();
                    finish();
                }
            });
            request.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object o, int statusCode) {
                    // Only status 1 with a non-null body counts as success. Anything else closes
                    // the dialog and shows an unknown-error message.
                    if (statusCode == 1 && o != null) {
                        Gson gson = new Gson();
                        startingList = gson.fromJson(o.toString(), new TypeToken<List<GResGlanDuanObject>>(){}.getType());
                        List<String> codeList = new ArrayList<>();
                        for (GResGlanDuanObject point : startingList) {
                            codeList.add(point.getCode());
                        }
                        pointCodes = codeList.toArray(new String[codeList.size()]);
                        dropDown.setDropdownData(pointCodes);
                        // With no points the drop-down is left empty and no facility list is
                        // requested.
                        if (pointCodes.length == 0) {
                            loadingDialog.dismiss();
                            return;
                        }
                        dropDown.setText(pointCodes[0]);
                        // The dialog is left open on purpose: loadDistanceList reuses it and
                        // dismisses it when its own result arrives.
                        loadDistanceList(startingList.get(0).getId());
                    } else {
                        loadingDialog.dismiss();
                        showToast("未知错误!");
                    }
                }
            }, new PageLoader.StringCallback() {

                @Override
                public void onResponse(String s) {
                    loadingDialog.dismiss();
                    // The second callback closes the dialog and shows the check_server_time
                    // message.
                    showToast(getString(R.string.check_server_time));
                }
            });
        }
    }

    /**
     * 加载光缆段信息。
     *
     * @param lineId 根据选择的起始点id查询光缆段信息。
     */
    public final void loadDistanceList(String lineId) {
        // Each call replaces request with a new loader. It reads queryExtra and loadingDialog,
        // which are set only by loadStartingPoints.
        request = new PageLoader(this);
        request.addFormParam("METHOD", "10");
        // ACTION 196 asks for the facilities along cable cableid, seen from facility facilityid.
        request.addFormParam("ACTION", "196");
        request.addFormParam("cableid", lineId);
        request.addFormParam("facilityid", queryExtra.devId);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);
        // Shows the dialog again when a new point is chosen from the drop-down after an earlier
        // load has closed it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        request.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
                            @Override
                            public void onResult(Object o, int statusCode) {
                                loadingDialog.dismiss();
                                if (statusCode == 1) {
                                    if (o != null) {
                                        listView.setVisibility(View.VISIBLE);
                                        Gson gson = new Gson();
                                        List<GResDistanceBetweenFacilities> distanceList = gson.fromJson(o.toString(),
                                                new TypeToken<List<GResDistanceBetweenFacilities>>() {}.getType());
                                        // The new rows are copied into the list that the adapter
                                        // already holds, which is why it is cleared and refilled
                                        // instead of replaced.
                                        GResMarkStartingActivity.this.distanceList.clear();
                                        GResMarkStartingActivity.this.distanceList.addAll(distanceList);
                                        // The old picks are indexes into the previous rows, so
                                        // both are cleared.
                                        firstIndex = -1;
                                        secondIndex = -1;
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // On failure, the config's keyword is shown as the error text
                                    // if it is not empty.
                                    String errMsg = requestConfig.getKeyword();
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        showToast(errMsg);
                                    } else {
                                        showToast("未知错误!");
                                    }
                                }
                            }
                        },
                new PageLoader.StringCallback() {

                    @Override
                    public void onResponse(String s) {
                        // The second callback closes the dialog and shows a connection-timeout
                        // message.
                        loadingDialog.dismiss();
                        showToast("连接服务器超时！");
                    }
                });
    }

}
