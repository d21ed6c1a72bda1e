/*
 * Shows a two-column list of process links and their work-order counts from the server, and opens
 * the order list for a link when its row is tapped. preInit reads the "sign" extra and creates the
 * orders list; postInit then adds a header row and refreshes. startRequest picks form parameters
 * by sign, and onDataLoaded parses each JSON array into orders and adds one row per item. The
 * header takes row position 0, so a tapped row maps to orders at position minus one. If sign is
 * neither "NODATA" nor "MYORDER", no form parameters are added and taps open nothing.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.ProjectplatResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ProjectplatMyWorkOrderListActivity extends DevBaseListActivity{
    public List<ProjectplatResponseObject> orders;
    public ProjectplatResponseObject currentOrder;
    /**
     * Stays null until preInit; only the values "NODATA" and "MYORDER" change request or click
     * behaviour.
     */
    public String sign =null;
    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(true,true);
        // Both modes call METHOD 65 / ACTION 1113; only "MYORDER" also sends the user's id and
        // name.
        if(sign!=null&&sign.equals("NODATA")){
            pageLoader.addFormParam("METHOD", "65");
            pageLoader.addFormParam("ACTION", "1113");

        }else
        if(sign!=null&&sign.equals("MYORDER")){
            pageLoader.addFormParam("METHOD", "65");
            pageLoader.addFormParam("ACTION", "1113");
            pageLoader.addFormParam("userId", getContexts().getUserId());
            pageLoader.addFormParam("username",getContexts().getUserName());
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        List<ProjectplatResponseObject > items=null;
        try{
            Gson gson = new Gson();
            items = gson.fromJson(o.toString(), new TypeToken<List<ProjectplatResponseObject>>() {}.getType());
            if (items==null){
                return;
            }
            // Items are appended in the same order as their rows are added, which keeps position -
            // 1 in onItemClick4 pointing at the right order.
            orders.addAll(items);
            for (int i=0;i<items.size();i++) {
                if(currentOrder==null){
                    currentOrder = new ProjectplatResponseObject();
                }
                currentOrder = items.get(i);
                // A null LINKNAME or COUNT is shown as an empty cell; the name column is red and
                // the count black, with 2 for data rows where the header in postInit uses 1.
                addStyledItem(
                        new String[]{

                                    currentOrder.LINKNAME!=null ? currentOrder.LINKNAME.toString() : "",

                                    currentOrder.COUNT!=null ? currentOrder.COUNT.toString() : "",
                                },
                                new int[]{

                                    ColorConstant.RED,
                                    ColorConstant.BLACK,
                                },

                        2,
                        DevBaseListAdapterStyleEnum.TOW_COL_2
                );
            }
        }catch (Exception e){
            // Any parse or row error is printed and the user is told the list could not be loaded.
            e.printStackTrace();
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Position 0 is the header row, so it is ignored; tapping position 3 opens orders.get(2).
        if(position<1){
            return;
        }
        if(sign!=null&&sign.equals("MYORDER")) {
            Intent it = new Intent();
            it.setClass(this, ProjectWorkOrderListActivity.class);
            it.putExtra("link", orders.get(position - 1).LINKNAME);
            it.putExtra("sign", "MYORDER");
            startActivity(it);
        }else
        if(sign!=null&&sign.equals("NODATA")) {
            Intent it = new Intent();
            it.setClass(this, ProjectWorkOrderListActivity.class);
            it.putExtra("link", orders.get(position - 1).LINKNAME);
            it.putExtra("sign", "NODATA");
            startActivity(it);
        }
    }

    @Override
    public void onClick(View area) {
        super.onClick(area);
        if(area.equals(backView)){
            this.finish();
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // Null when the intent has no "sign" extra.
        sign = (String) this.getIntent().getSerializableExtra("sign");
        // Must exist before the first onDataLoaded, which appends to it.
        orders = new ArrayList<ProjectplatResponseObject>();
    }

    @Override
    public void postInit() {
        super.postInit();
        addStyledItem(
                new String[]{"环节名称","工单数量"},
                new int[]{ColorConstant.BLACK,ColorConstant.BLACK},
                1,
                DevBaseListAdapterStyleEnum.TOW_COL_2);
        // Runs after preInit, so startRequest already sees the sign.
        refreshList();
    }

    @Override
    public void findViews() {
        super.findViews();
        // bindListeners and onClick both use backView, so this must run before them.
        backView = (ViewGroup) findViewById(R.id.top_head);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);
    }

    @Override
    public boolean hasMore() {
        // Always reports that more pages exist.
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return "我的工单列表";
    }
}
