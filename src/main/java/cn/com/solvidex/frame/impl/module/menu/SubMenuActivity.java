/*
 * Base activity for a grid menu screen. A subclass supplies the title and a MenuTypeEnum, and
 * onCreate builds the title bar, a four-column RecyclerView and its adapter from the menu that
 * ProviderFactory returns for that type. Tapping an item whose url names an Activity starts that
 * class, while title items only act as full-width headers. The title-bar action button starts a
 * scan, and a result that comes back with request code 100 is passed to the scan launcher.
 * initViews must run before bindClickListeners, because the listeners attach to views that
 * initViews looks up.
 */
package cn.com.solvidex.frame.impl.module.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.res_input.ResInputMenuAdapter;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuM;
import cn.com.solvidex.frame.module.base.BaseActivity;

import java.util.List;

import unnamed.ComponentFactory;
import unnamed.ItemClickListener;
import unnamed.ProviderFactory;

/**
 * 通用资源菜单模块，通过呈现xml布局
 */
public abstract class SubMenuActivity extends BaseActivity implements ItemClickListener, View.OnClickListener {
    public ViewGroup backLayout;
    public Button actionButton;
    public RecyclerView recyclerView;
    public ResInputMenuM menuModel;
    public ResInputMenuAdapter adapter;

    /**
     * 标题
     */
    public abstract String getMenuTitle();

    /**
     * 返回菜单类型
     */
    public abstract MenuTypeEnum getMenuType();

    @Override
    public void onItemClick(int viewType) {
        // The int is used as an adapter position; a title row returns early, so tapping a section
        // header does nothing.
        ResInputMenuAdapterM m = adapter.getItem(viewType);
        if (m.isTitle) {
            return;
        }
        String url = m.url;
        // Only a non-empty url containing "Activity" is launched, as a class name resolved in this
        // app's package by setClassName(this, url); any other url is ignored.
        if (!TextUtils.isEmpty(url) && url.contains("Activity")) {
            Intent intent = new Intent();
            intent.setClassName(this, url);
            startActivity(intent);
        }
    }

    /**
     * 初始化必要数据
     */
    public void initData() {

    }

    /**
     * 初始化view后
     */
    public void onViewsReady() {

    }

    /**
     * 按菜单类型加载菜单数据
     */
    public ResInputMenuM initToast() {
        // Asks a new provider for the menu of this screen's type; initViews stores the result in
        // menuModel.
        return ProviderFactory.createProvider().getMenu(this, getMenuType());
    }

    /**
     * 绑定listener
     */
    public void bindClickListeners() {
        backLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * 创建资源菜单
     */
    public void initViews() {
        ViewGroup titleLayout = findViewById(R.id.res_input_menu_header_layout);
        backLayout = titleLayout.findViewById(R.id.title_bar_back_layout);
        actionButton = titleLayout.findViewById(R.id.title_bar_back_button);
        actionButton.setBackgroundResource(R.drawable.__picker_ic_photo_white_48dp);
        actionButton.setVisibility(View.VISIBLE);
        TextView titleView = titleLayout.findViewById(R.id.title_bar_title_textview);
        titleView.setText(getMenuTitle());
        // Four spans per row: a title item takes all 4 and any other item takes 1, so each header
        // fills its own row and up to four entries sit side by side. The lookup reads the adapter
        // field, so adapter must be set before the grid is laid out.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter.getItem(i).isTitle) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView = findViewById(R.id.res_input_menu_recyclerview);
        recyclerView.setLayoutManager(layoutManager);

        menuModel = initToast();
        // Builds the flat list of header and entry items from menuModel; the adapter and the span
        // lookup both read this list.
        List<ResInputMenuAdapterM> menuTitles = ProviderFactory.createProvider().buildAdapterList(this, menuModel, this);
        adapter = new ResInputMenuAdapter(menuTitles);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with request code 100 is handled; the scanned text is read from the
        // "data" extra and given to the scan launcher, and every other result is ignored after the
        // super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String data = intent.getStringExtra("data");
                    ComponentFactory.createScanLauncher().handleScanResult(this, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched against the fields set in initViews: back closes this screen and the
        // action button starts a scan.
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(actionButton)) {
            ComponentFactory.createScanLauncher().startScan(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_res_input_menu);
        // initData runs before the views are built so subclasses can prepare what getMenuType and
        // getMenuTitle return. onViewsReady runs last, after the listeners are bound.
        initData();
        initViews();
        bindClickListeners();
        onViewsReady();
    }
}
