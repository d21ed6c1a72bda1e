/*
 * Shows the distribution boxes under one device and lets the user sort, open, copy or locate them.
 * initMapNavigator stores the launching query extra in queryExtra, which bindPresenter,
 * getTitleText, refreshList and toggleSort all read. Its dgflag picks both the request ACTION and
 * which length field, CDQX or CDXX, is shown and sorted on. initViews3 wires the header icon to
 * sorting and starts the load; onDataLoaded parses the JSON reply into dataList, and refreshList
 * turns that list into rows.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.IResListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CodeComparator;
import unnamed.DeviceRouteLocator;
import unnamed.EditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.NumericPrefixComparator;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;
import unnamed.CommonUtils;

/**
 * 实现功能：设备下联的分纤盒列表信息
 * 功能点：
 * 1.加载数据
 * 2.上下文菜单
 * 3.显示GPS跳转
 * 4.设备信息页跳转
 */
public class DPListActivity extends IResCustomInfoActivity implements
        View.OnClickListener {

    // 请求解析后的数据列表
    public List<HashMap<String, Object>> dataList;
    // 排序方式切换标志
    public boolean ascending;
    // 列表样式
    public int listStyle = 2;
    // 上一级传入的查询参数
    public IGResChangeQueryExtra queryExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews3();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reloads with the progress indicator shown but not in refreshing mode. The icon click goes
     * through the static sortData, which simply calls toggleSort.
     */
    public final void initViews3() {
        iconButton.setVisibility(View.VISIBLE);
        iconButton.setBackgroundResource(R.drawable.dp_list_action_icon);
        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortData(DPListActivity.this);
            }
        });
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        reloadPage(config);
    }

    /**
     * 将数据填充到列表
     */
    public final void refreshList() {
        // Appends one row per entry of dataList without clearing the adapter first, so callers
        // that redraw, such as toggleSort, clear it beforehand. queryExtra must be non-null here.
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, Object> dataMap = dataList.get(i);
            String key2 = "";
            // dgflag "1" shows the CDQX value and anything else shows CDXX. Any missing field
            // becomes an empty string, so the three-column row stays full.
            if (queryExtra.dgflag.equals("1")) {
                key2 = "CDQX";
            } else {
                key2 = "CDXX";
            }
            String code = "";
            if (dataMap.get("CODE") != null)
                code = dataMap.get("CODE").toString();
            String cd = "";
            if (dataMap.get(key2) != null)
                cd = dataMap.get(key2).toString();
            String address = "";
            if (dataMap.get("AZDZ") != null)
                address = dataMap.get("AZDZ").toString();
            String[] items = {code, cd, address};
            int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY};
            addStyledItem(IResListAdapterStyleEnum.DP_LIST, items, colors, listStyle);
        }
        adapter.notifyDataSetChanged();
    }

    public static void sortData(DPListActivity oLTActivity) {
        oLTActivity.toggleSort();
    }

    @Override
    public String getTitleText() {
        // The title is the part of devCode after its last slash plus a suffix chosen by dgflag.
        // For example, "A/B/C" with dgflag "1" gives "C下联光分纤盒"; a code without a slash is used
        // whole, because lastIndexOf returns -1 and the substring starts at 0.
        String str = "分线盒";
        if (queryExtra.dgflag.equals("1")) {
            str = "光分纤盒";
        }
        String sbm = queryExtra.devCode;
        return sbm.substring(sbm.lastIndexOf("/") + 1) + "下联" + str;

    }

    @Override
    public void initMapNavigator() {
        super.initMapNavigator();
        // 接收上一级的数据对象
        Intent intent = getIntent();
        // queryExtra is stored here and used later by bindPresenter and by the title and list
        // code. It is null when the intent has no such extra.
        queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
    }


    @Override
    public void bindPresenter(PageLoader loader) {
        // 接收数据
        if (null != queryExtra) {
            String action = "";
            // dgflag "2" selects ACTION 138 and any other value selects 139. The device id is sent
            // as "id" only when it is present.
            if (queryExtra.dgflag.equals("2")) {
                action = "138";
            } else {
                action = "139";
            }
            loader.addFormParam("METHOD", "11");
            loader.addFormParam("ACTION", action);
            //id
            String id = queryExtra.devId;
            if (null != id) {
                loader.addFormParam("id", id);
            }
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        Gson gson = new Gson();
        // The reply's string form is parsed as a JSON array of objects, replacing dataList before
        // the rows are built.
        dataList = gson.fromJson(data.toString(), new TypeToken<List<HashMap<String, Object>>>() {
        }.getType());
        refreshList();
    }

    @Override
    public void onItemClick2(final int tag) {
        // 获取数据Map
        HashMap<String, Object> dataMap = dataList.get(tag);
        // Opens device details for the tapped row using its CODE. dataList order matches the rows
        // because refreshList adds them in list order.
        Intent intent = new Intent(this, DeviceDetailsActivity.class);
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        queryExtra.devCode = dataMap.get("CODE").toString();
        intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick2(final int tag) {
        // The copy option copies the row's first content field from the adapter, while the locate
        // option reads the ID from dataList at the same position.
        final ResListItemObject devInfo = (ResListItemObject) adapter.getItem(tag);
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;

        List<String> testList = new LinkedList<>();
        testList.add("复制");
        testList.add("定位");
        options.items = testList;
        options.adapter = new ArrayAdapter<>(this,
                R.layout.dialog_list_item,
                R.id.mxx_dialog_list_item_textview, testList);
        DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                HashMap<String, Object> dataMap = null;
                switch (which) {
                    case 0:// 复制
                        CommonUtils.copyToClipboard(DPListActivity.this,
                                devInfo.getContent1().toString());
                        break;
                    case 1:// 定位

                        // 关闭旧的进度框后显示加载提示
                        setDialog(DPListActivity.this, getProgressDialog(DPListActivity.this));
                        setProgressDialog(DPListActivity.this, DialogFactoryUtil.showTextDialog(DPListActivity.this, getString(R.string.querying_wait), true));

                        Intent intent = new Intent(DPListActivity.this, MapActivity.class);
                        IResDeviceLocationRequestObject req = new IResDeviceLocationRequestObject();

                        dataMap = dataList.get(tag);
                        req.setDevid(dataMap.get("ID") != null ? dataMap.get("ID").toString() : "");
                        getNavigator(DPListActivity.this).requestDeviceLocationMap(DPListActivity.this, getDialog(DPListActivity.this), intent, req);

                        break;
                }
            }
        });
    }

    public static DeviceRouteLocator getNavigator(DPListActivity oLTActivity) {
        return oLTActivity.mapNavigator;
    }

    public static Dialog getDialog(DPListActivity oLTActivity) {
        return oLTActivity.progressDialog;
    }

    /**
     * Dismisses the given dialog through the activity and stores nothing.
     */
    public static void setDialog(DPListActivity oLTActivity, Dialog progressDialog) {
        oLTActivity.dismissDialog(progressDialog);
    }

    public static Dialog getProgressDialog(DPListActivity oLTActivity) {
        return oLTActivity.progressDialog;
    }

    /**
     * Stores the dialog in progressDialog and returns it, so getDialog and getProgressDialog both
     * return it afterwards.
     */
    public static Dialog setProgressDialog(DPListActivity oLTActivity, Dialog progressDialog) {

        oLTActivity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static List getDataList(DPListActivity oLTActivity) {
        return oLTActivity.dataList;
    }

    @Override
    public ListDataAdapter initToast() {
        return new EditListAdapter(this);
    }


    public final void toggleSort() {
        // ascending starts false, so the first press sorts with CodeComparator and sets it to
        // true. The next press sorts with NumericPrefixComparator on CDQX when dgflag is "1", or
        // on CDXX otherwise, and the two sorts keep alternating.
        if (ascending) {
            String key1 = "CDXX";
            if (queryExtra.dgflag.equals("1")) {
                key1 = "CDQX";
            }
            Collections.sort(dataList, new NumericPrefixComparator(key1));
            ascending = false;
        } else {
            Collections.sort(dataList, new CodeComparator());
            ascending = true;
        }
        // The adapter is cleared before refreshList, which only appends, so the sorted rows
        // replace the old ones instead of doubling the list.
        adapter.clear();
        refreshList();
    }

}
