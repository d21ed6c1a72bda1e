/*
 * Shows the second-level menus of type "资源录入" as a grid, keeping only the ones the server allows
 * the current user to open. loadMenus walks the menu list held by the app component. For each
 * matching entry, checkMenuPermission sends a separate request that adds the entry to the adapter
 * only when dataCount is 1. onCreate must set the window feature and layout before initViews finds
 * the views, and bindListeners needs the back button and grid that initViews assigns. A tapped
 * entry is opened by class name through launchMenuItem, which tags the intent with a sign value
 * chosen by the menu name.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import cn.com.solvidex.frame.ui.widgets.NoScrollGridView;

import java.util.List;

import unnamed.MenuAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 用途: 工程资料入库菜单界面
 */
public class HomeProjectplatMenuActivity extends BaseActivity  implements View.OnClickListener{

    public ViewGroup backButton = null;
    public MenuAdapter menuAdapter = null;
    public NoScrollGridView menuGrid = null;


    public final void initViews() {
        //顶部标题栏相关
        ViewGroup headerLayout = (ViewGroup) findViewById(R.id.header);
        TextView headerText = (TextView) headerLayout.findViewById(R.id.header_text);
        headerText.setText("工程资料入库");
        backButton = (ViewGroup) headerLayout.findViewById(R.id.back_button);

        //menu关联控件
        menuGrid = (NoScrollGridView) findViewById(R.id.menu_grid);

        menuAdapter = new MenuAdapter(this);

        // Filling starts before the grid gets the adapter; entries allowed later by permission
        // replies are added to the same adapter, which is attached by then.
        loadMenus(menuAdapter);

        // feed into adapter
        menuGrid.setAdapter(menuAdapter);

    }

    /**
     * 加载资源录入类的二级菜单
     */
    public final void loadMenus(MenuAdapter adapter) {
        // A null menu list leaves the adapter untouched, including any items it already holds.
        List<MenuModel> menuList = getAppComponent().menuModels;
        if (menuList == null) {
            return;
        }
        adapter.clear();
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            MenuModel model = menuList.get(i);
            String name = model.name;
            String type = model.type;
            String level = model.level;
            // Only entries whose type is "资源录入" and whose level is "2" are sent for a permission
            // check.
            if (type.equals("资源录入") && level.equals("2")) {
                checkMenuPermission(name, adapter, model);
            }
        }
    }


    /**
     * 检查当前登录用户对应的菜单权限
     */
    public void checkMenuPermission(final String menuName, final MenuAdapter adapter, final MenuModel menu) {

        final PageLoader loader = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();
        // The check runs without a progress indicator or refresh state, one request per menu name.
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        loader.addFormParam("METHOD", "65");
        loader.addFormParam("ACTION", "1112");
        loader.addFormParam("userId", getContexts().getUserId());
        loader.addFormParam("menuName", menuName);

        loader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int dataCount) {
                // Any count other than 1, and any failed request, leave the menu out of the grid.
                if (dataCount == 1){
                    adapter.add(menu);
                }

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because Android rejects a window feature request
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_menu);

        initToast();
        initViews();
        // Runs after initViews because it attaches listeners to backButton and menuGrid, which
        // initViews assigns.
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void bindListeners() {

        backButton.setOnClickListener(this);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Object item = menuAdapter.getItem(arg2);
                // Exceptions while launching, such as a class name that cannot be resolved, are
                // printed and the tap is ignored.
                if (item instanceof MenuModel) { // just simple check

                    try {
                        launchMenuItem((MenuModel) item, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (v.equals(backButton)) {
            this.finish();
        }
    }

    /**
     * 点击每项菜单进入下一级页面
     */
    public final void launchMenuItem(MenuModel menuItem, Intent data) {
        String className = menuItem.className;

        ProjectQueryExtraModel projectQueryExtraModel = new ProjectQueryExtraModel();
        // A caller-supplied intent is used as is; only when none is given is a new one built and
        // tagged with a sign by menu name, and names not listed get no sign extra.
        Intent intent = data;
        if (data == null) {

            intent = new Intent();

            if (menuItem.name.equals("工单查询")) {
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_1);
            } else if (menuItem.name.equals("工单指派")) {
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_2);
            } else if (menuItem.name.equals("工单修改")) {
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_3);
            } else if (menuItem.name.equals("工单删除")) {
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_4);
            } else if (menuItem.name.equals("资料审核")) {//施工与勘察
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_6);
            } else if (menuItem.name.equals("施工录入")) {
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_7);
            } else if (menuItem.name.equals("施工单位管理")) {
                intent.putExtra("sign", ProjectQueryExtraModel.TYPE_8);
            }
        }

        // A class name containing a slash is not launched, and the method returns without opening
        // anything.
        if (className.contains("/")) {
            return;
        }
        intent.setClassName(this, className);
        startActivity(intent);

    }

    public final void initToast() {
    }
}
