/*
 * Lists change-resource log entries for a searched number, on top of the query screen inherited
 * from LoginLogQueryActivity. A number can arrive in the launching intent's IResLogQueryExtra.
 * restoreDateRange copies it into searchNumber, and initViews shows it in the input. search()
 * checks the input, stores it in searchNumber and starts a fresh PageLoader whose form params come
 * from putCommonParams. Response rows reach fillUserList, which turns each map into a LogListItem
 * with a status label and a type. openDetails then uses that type to pick the detail screen,
 * passing only the row id.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.solvidex.R;
import java.util.HashMap;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.LogListItem;

public class AllChangeResourceActivity extends LoginLogQueryActivity {


    /**
     * Sent as NUMBER. It stays null when the intent carries no extra, and only a non-empty search
     * replaces it.
     */
    public String searchNumber;

    @Override
    public void putCommonParams(PageLoader request) {
        // NUMBER is read when this runs, so search() must set searchNumber before calling it, as
        // it does.
        request.addFormParam("METHOD", "12");
        request.addFormParam("ACTION", "302");
        request.addFormParam("NUMBER", searchNumber);
    }

    @Override
    public void fillUserList(Object data) {
        // A null response is ignored silently, while an empty list shows a toast instead.
        if (data == null) {
            return;
        }
        try {
            // A response of an unexpected shape throws inside this try. Rows added before the
            // failure stay in the adapter, and the rest are dropped after the stack trace.
            List<HashMap<String, Object>> dataList = (List<HashMap<String, Object>>) data;

            if (dataList.size() < 1) {
                showToast(getString(R.string.no_data_queried));
                return;
            }

            for (int i = 0; i < dataList.size(); i++) {

                // Each field falls back to an empty string when its key is absent or null, so
                // items never carry null text.
                String username = dataList.get(i).get("USERNAME") != null ? dataList.get(i).get("USERNAME").toString() : "";

                String name = dataList.get(i).get("NAME") != null ? dataList.get(i).get("NAME").toString() : "";

                String organization = dataList.get(i).get("ORGANIZATIONNAME") != null ? dataList.get(i).get("ORGANIZATIONNAME").toString() : "";

                String code = dataList.get(i).get("CODE") != null ? dataList.get(i).get("CODE").toString() : "";

                String changetime = dataList.get(i).get("CHANGETIME") != null ? dataList.get(i).get("CHANGETIME").toString() : "";

                String flag = dataList.get(i).get("SUCFLAG_ID") != null ? dataList.get(i).get("SUCFLAG_ID").toString() : "";

                String id = dataList.get(i).get("ID") != null ? dataList.get(i).get("ID").toString() : "";

                LogListItem u = new LogListItem();
                u.setItemType(3);
                u.setId(id);
                u.setUsername(username);
                u.setName(name);
                u.setOrganization(organization);
                u.setCode(code);
                u.setChangeTime(changetime);

                u.setType(dataList.get(i).get("CHANGE_TYPE_ID") != null ? dataList.get(i).get("CHANGE_TYPE_ID").toString() : "");

                // Status comes from groups of SUCFLAG_ID values. For example, "21" gives the first
                // label, "22" the second, "53" the third and "14" its own label; any other or
                // empty flag gives an empty status.
                if (flag.equals("11") || flag.equals("21") || flag.equals("31")) {
                    u.setStatus("归档中");
                } else if (flag.equals("12") || flag.equals("22") || flag.equals("32") || flag.equals("52")) {
                    u.setStatus("成功");
                } else if (flag.equals("13") || flag.equals("23") || flag.equals("33") || flag.equals("53")) {
                    u.setStatus("失败");
                } else if (flag.equals("14")) {
                    u.setStatus("更改纤发起失败");
                } else {
                    u.setStatus("");
                }

                // flags 52 and 53 open in the port log detail view
                if (flag.equals("52") || flag.equals("53")) {
                    // This overwrites the CHANGE_TYPE_ID set above. A row whose CHANGE_TYPE_ID is
                    // already "3" also opens the port view, since openDetails checks only the
                    // type.
                    u.setType("3");
                }
                adapter.addItem(u);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void openDetails(int position) {

        Intent intent = new Intent(this, ChangeResourceDetailsActivity.class);

        // to port detail activity
        String type = ((LogListItem) adapter.getItem(position)).getType();

        // Comparing from the constant side means a null type simply keeps the default target.
        if (String.valueOf(3).equals(type)) {
            intent = new Intent(this, ChangePortLogDetailActivity.class);
        }

        // Only the id is passed; the detail screen sends it as ID in its own request.
        IResLogQueryExtra extra = new IResLogQueryExtra();
        extra.id = ((LogListItem) adapter.getItem(position)).getId();

        intent.putExtra(IResLogQueryExtra.extraKey, extra);
        startActivity(intent);
    }


    @Override
    public int initToast() {
        return R.layout.activity_all_change_resource;
    }


    @Override
    public String getTitleText() {
        return "全部更改资源日志查询";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void restoreDateRange() {

        Intent intent = getIntent();

        if (null != intent && null != intent.getSerializableExtra(IResLogQueryExtra.extraKey)) {

            IResLogQueryExtra extra = (IResLogQueryExtra) intent.getSerializableExtra(IResLogQueryExtra.extraKey);
            searchNumber = extra.number;
        }
    }


    @Override
    public void initViews() {
        super.initViews();

        LinearLayout layoutName = (LinearLayout) findViewById(R.id.layout_name);
        layoutName.setVisibility(View.GONE);

        usernameInput.setHint("号码");
        usernameInput.setText(searchNumber);
    }


    public final void search() {
        if (request.isLoading()) {
            return;
        }

        String number = usernameInput.getText().toString();

        // An empty input shows a toast and leaves the current list and searchNumber untouched.
        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.query_number_required));
            return;
        }

        // Marks the list as able to load more and drops the old rows before the new result
        // arrives.
        listView.setHasMore();
        adapter.clear();

        searchNumber = number;

        // A new loader per search keeps form params from an earlier search out of this request.
        request = new PageLoader(this);
        putCommonParams(request);

        pageParams = new PageRequestConfig();
        pageParams.setRefreshing(true);
        scheduleLoad(pageParams);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(queryButton)) {
            search();
        }
    }
}
