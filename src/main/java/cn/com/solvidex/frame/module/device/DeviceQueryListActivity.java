/*
 * Loads device query results for the META criteria passed in the intent and shows them in an
 * expandable list grouped by category. onCreate runs initViews, then initToast, which binds the
 * adapter to the shared lists groupNames and childData, then requestData, which builds a
 * PageLoader and starts executeRequest. The result callback fills those lists through
 * groupByCategory and then notifies the adapter. A tap on a row opens DeviceDisplayActivity with
 * that row as JSON. A long press offers a dialog whose first item opens MapActivity for the first
 * row of the pressed group.
 */
package cn.com.solvidex.frame.module.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.QueryMetaObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ExpandableAdapter;
import unnamed.JsonMapHolder;
import unnamed.PageLoader;
import unnamed.QueryParamBuilder;

public class DeviceQueryListActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, View.OnClickListener {

    public ExpandableListView listView;
    public View loadingFooter;
    // list title bar
    public ViewGroup titleBar;
    public ExpandableAdapter adapter;
    public Dialog dialog;
    /**
     * The ENTITY_CODE values that get a group of their own. Every other code, and any row with
     * neither field, goes into otherCategory.
     */
    public String odfCategory = "ODF";
    public String ddfCategory = "DDF";
    public String otherCategory = "OTHER";
    /**
     * childData.get(k) holds the rows of group groupNames.get(k). The two lists stay parallel and
     * are the same objects passed to the adapter.
     */
    public ArrayList<List<Map>> childData = new ArrayList<>();
    public ArrayList<String> groupNames = new ArrayList<>();
    public List<String> dialogItems = new ArrayList<>();
    public Toast toast2 = null;


    // request
    public PageLoader request = null;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar) {
            finish();
        }
    }

    // set up the adapter and the child click listener
    public final void initToast() {
        // title bar
        titleBar.setOnClickListener(this);

        // Must run after initViews, which creates listView and titleBar.
        adapter = createAdapter(groupNames, childData);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition
                    , long id) {

                Log.i("DeviceQueryListActivity", CommonUtils.currentCodeLocation() + " setOnChildClickListener groupPosition  " + groupPosition + " childPosition " + childPosition);

                // 查看设备详情
                if (groupPosition != -1 && childPosition != -1) {
                    Intent intent = new Intent(DeviceQueryListActivity.this, DeviceDisplayActivity.class);

                    // 从childData中取到指定设备信息Map<String, Object>
                    Map<String, Object> rowMap = childData.get(groupPosition).get(childPosition);

                    // 转为JsonMapHolder
                    JsonMapHolder jsonMapHolder = new JsonMapHolder(rowMap);

                    // 转为json数据通过EXTRAS传到DeviceDisplayActivity中
                    intent.putExtra("EXTRAS", jsonMapHolder.toJson2());

                    startActivity(intent);

                } else {
                    return false;
                }

                return true;
            }

        });
    }

    /**
     * create request
     */
    public final void requestData() {
        // Nothing is requested without a META extra, so request stays null and executeRequest does
        // nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        Intent intent = getIntent();
        if (intent.getSerializableExtra("META") != null) {

            // QueryParamBuilder turns the QueryMetaObject into request parameters under the
            // "QUERY" tag. formParams stays empty.
            QueryParamBuilder.putQueryParams(params, (QueryMetaObject) intent.getSerializableExtra("META"), "QUERY");

            request = new PageLoader(this, "inventory/dispatch.json?", params, formParams, 500);

            executeRequest();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_device_requst_data_list_activity);
        initViews();
        initToast();
        requestData();
    }

    // set the views
    public final void initViews() {
        // title bar
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        TextView title = (TextView) titleBar.findViewById(R.id.mainTitle);
        title.setText(R.string.deviceQueryListActivityName);

        // main 数据列表
        listView = (ExpandableListView) findViewById(R.id.content_list);
        loadingFooter = getLayoutInflater().inflate(R.layout.view_jz_query_loading, null);
        // The footer is not selectable. It shows progress while loading and is hidden in both
        // callbacks.
        listView.addFooterView(loadingFooter, null, false);

        // dialog
        dialogItems.add("定位");
        dialogItems.add("取消");
    }

    public final void executeRequest() {
        if (request != null) {
            loadingFooter.setVisibility(View.VISIBLE);
            request.refresh(false,
                    new PageLoader.ResultCallback() {
                        @Override
                        public void onResult(Object result, int total) {
                            loadingFooter.setVisibility(View.GONE);
                            // Rows are grouped only when total is 1 and the result is a List. Any
                            // other total only hides the footer.
                            if (total == 1) {
                                if (result == null || !(result instanceof List)) {
                                    CommonUtils.setToastText(toast2, getString(R.string.exeredbj));
                                } else {
                                    groupByCategory((List) result);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    },
                    new PageLoader.StringCallback() {
                        @Override
                        public void onResponse(String result) {
                            loadingFooter.setVisibility(View.GONE);
                            CommonUtils.setToastText(toast2, getString(R.string.errorServer));
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending page requests so no callback touches the views after destruction.
        if (request != null) {
            request.cancelAll();
        }
    }

    /**
     * Builds groups in the order their keys first appear. Example: rows [OWNER_NET=A],
     * [ENTITY_CODE=ODF], [OWNER_NET=A], [ENTITY_CODE=XYZ] give groupNames [A, ODF, OTHER] and
     * childData [[r1, r3], [r2], [r4]]. It appends to the existing lists without clearing them.
     */
    public final void groupByCategory(List<Map> results) {
        HashMap<String, Integer> mapGroup = new HashMap<>();
        Integer index = 0;
        for (Map map : results) {
            String key;
            // OWNER_NET takes priority: a row with both fields is grouped by network, not by
            // entity code.
            if (map.get("OWNER_NET") != null) { // OWNER_NET
                key = map.get("OWNER_NET").toString();
            } else if (map.get("ENTITY_CODE") != null) {// ENTITY_CODE
                String entity_code = map.get("ENTITY_CODE").toString();
                if (entity_code.equals(odfCategory)) {
                    key = odfCategory;
                } else if (entity_code.equals(ddfCategory)) {
                    key = ddfCategory;
                } else {
                    key = otherCategory;
                }
            } else {
                key = otherCategory;
            }

            if (!mapGroup.containsKey(key)) {
                // The post-increment stores the current size as the new slot, which keeps
                // mapGroup's index equal to the key's position in groupNames and childData.
                mapGroup.put(key, index++);
                groupNames.add(key);

                List<Map> child = new ArrayList<Map>();
                child.add(map);

                childData.add(child);
            } else {
                Integer slot = mapGroup.get(key);
                childData.get(slot).add(map);
            }
        }
    }

    // Activity OnItemLongClick
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The group of the pressed row is read from its packed position, and the dialog acts on
        // the first row of that group.
        int pos = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(position));
        // show popup view
        this.dialog = this.createActionDialog(childData.get(pos).get(0), dialogItems);
        // Returning true consumes the long press, so no child click follows it.
        return true;
    }

    // create dialog view
    public Dialog createActionDialog(final Map<String, Object> data, List<String> items) {
        Dialog aDialog = DialogFactoryUtil.showStringListDialog(DeviceQueryListActivity.this, items, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    openMapActivity(data);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return aDialog;
    }

    // open map
    public void openMapActivity(Map<String, Object> map) {
        Intent intent = new Intent(DeviceQueryListActivity.this, MapActivity.class);
        // REORDER_TO_FRONT brings an existing MapActivity to the front instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        if (map.get("ID") != null) {
            bundle.putString("ID", map.get("ID").toString());
        }
        if (map.get("ENTITY_CODE") != null) {
            bundle.putString("METACATEGORY", map.get("ENTITY_CODE").toString());
        }
        // ID, ENTITY_CODE and SITEID are optional, but CODE and NAME are read without checks, so
        // every row sent here must contain both.
        bundle.putString("_config", "cn/com/solvidex/frame/impl/module/arcgismap/MapViewModule.xml");
        bundle.putString("CODE", map.get("CODE").toString());
        bundle.putString("NAME", map.get("NAME").toString());
        if (map.get("SITEID") != null) {
            bundle.putString("SITEID", map.get("SITEID").toString());
        }
        intent.putExtras(bundle);

        startActivity(intent);
    }

    public ExpandableAdapter createAdapter(ArrayList<String> groupData, ArrayList<List<Map>> childData) {
        ExpandableAdapter null_adapter = new ExpandableAdapter(getApplicationContext());
        null_adapter.setGroupData(groupData);
        null_adapter.setChildData(childData);
        return null_adapter;
    }
}
