/*
 * Shows a vertical list of log-query entries and opens the matching log list screen when one is
 * tapped. buildMenuItems turns a fixed name array into adapter models that report clicks back to
 * this activity, and onItemClick picks the target screen by comparing the tapped item's name
 * against those same strings. onCreate sets the layout and builds the views before binding the
 * back button, which finishes the activity.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.adapters.res_input.ResInputLogMenuAdapter;
import cn.com.solvidex.frame.entity.res_input.ResInputLogMenuAdapterM;
import cn.com.solvidex.frame.impl.module.addresource.log.CdLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.FGDZLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.GbLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.GfLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.GjLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.LinkLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.PoleLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.RoomLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.SiteLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.WellLogListActivity;
import cn.com.solvidex.frame.impl.module.addresource.log.ZhxLogListActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;

/**
 * 日志菜单界面
 */

public class ResInputLogMenuActivity extends BaseActivity implements
        ItemClickListener, View.OnClickListener {

    /**
     * Assigned in initViews, so bindListeners has to run after it.
     */
    public ViewGroup backButton;

    public RecyclerView recyclerView;
    public ResInputLogMenuAdapter adapter;

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_input_log_menu);
        initToast();
        initViews();
        bindListeners();
    }

    public final void initToast() {

    }

    public final void initViews() {

        // Title and back button are looked up inside the header view rather than the whole layout.
        ViewGroup header = (ViewGroup) findViewById(R.id.top_head);
        backButton = (ViewGroup) header.findViewById(R.id.dev_rack_select_query_back_button);
        TextView tv_title = (TextView) header.findViewById(R.id.head_title);
        tv_title.setText("日志查询");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // A LinearLayoutManager lays the entries out in a single vertical column.
        recyclerView = (RecyclerView) findViewById(R.id.rv_menu);
        recyclerView.setLayoutManager(layoutManager);

        // 创建数据
        List<ResInputLogMenuAdapterM> data = buildMenuItems();
        adapter = new ResInputLogMenuAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    // 构建日志菜单项的模型
    public final List<ResInputLogMenuAdapterM> buildMenuItems() {
        // Each name becomes one model in array order with this activity as its click listener, so
        // a list position maps to the same array index.
        List<ResInputLogMenuAdapterM> data = new ArrayList<>();

        String[] names = new String[]{
                "光分纤箱日志查询", "光终端盒日志查询", "光交接箱日志查询", "综合配线箱日志查询",
                "局站日志查询", "局向光纤日志查询", "覆盖地址日志查询",
                "机房日志查询", "人手井日志查询", "电杆日志查询", "撑点日志查询"};

        for (String name : names) {
            data.add(new ResInputLogMenuAdapterM(name, this));
        }

        return data;
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The target is chosen by name text, so every string here has to equal one in
        // buildMenuItems exactly; renaming only one side breaks navigation for that entry.
        ResInputLogMenuAdapterM m = adapter.getItem(position);
        String name = m.name;

        Intent intent = new Intent();

        if (name.equals("光分纤箱日志查询")) {
            intent.setClass(this, GfLogListActivity.class);
        } else if (name.equals("光终端盒日志查询")) {
            intent.setClass(this, GbLogListActivity.class);
        } else if (name.equals("光交接箱日志查询")) {
            intent.setClass(this, GjLogListActivity.class);
        } else if (name.equals("综合配线箱日志查询")) {
            intent.setClass(this, ZhxLogListActivity.class);
        } else if (name.equals("局站日志查询")) {
            intent.setClass(this, SiteLogListActivity.class);
        } else if (name.equals("局向光纤日志查询")) {
            intent.setClass(this, LinkLogListActivity.class);
        } else if (name.equals("覆盖地址日志查询")) {
            intent.setClass(this, FGDZLogListActivity.class);
        } else if (name.equals("机房日志查询")) {
            intent.setClass(this, RoomLogListActivity.class);
        } else if (name.equals("人手井日志查询")) {
            intent.setClass(this, WellLogListActivity.class);
        } else if (name.equals("电杆日志查询")) {
            intent.setClass(this, PoleLogListActivity.class);
        } else if (name.equals("撑点日志查询")) {
            intent.setClass(this, CdLogListActivity.class);
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.equals(backButton)) {
            finish();
        }
    }

}
