/*
 * Shows the second-level menus of type "设备APP" as a grid and opens the tapped one by its class
 * name. loadMenus copies matching entries from the app component's menu list into the adapter,
 * with no permission check. onCreate sets the window feature and layout first, then initViews
 * assigns the header, grid and adapter that bindListeners uses. launchMenuItem adds a sign of 5 or
 * 4 for the two room inspection names and skips class names containing a slash.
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
import cn.com.solvidex.frame.entity.local.RoomInspectionExtraModel;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import cn.com.solvidex.frame.ui.widgets.NoScrollGridView;

import java.util.List;

import unnamed.MenuAdapter;

/**
 * 机房巡检菜单界面
 */
public class HomeRoomMenuActivity extends BaseActivity implements View.OnClickListener {

	public MenuAdapter menuAdapter = null;
	public ViewGroup backButton = null;
	public NoScrollGridView menuGrid=null;

	public final void initToast() {
	}

	/**
	 * 初始化相关布局
	 */
	public final void initViews() {
		//顶部标题栏
		ViewGroup headerLayout = (ViewGroup) findViewById(R.id.header);
		TextView headerText = (TextView) headerLayout.findViewById(R.id.header_text);
		headerText.setText("机房巡检");
        backButton = (ViewGroup) headerLayout.findViewById(R.id.back_button);

		//菜单布局
		menuGrid = (NoScrollGridView) findViewById(R.id.menu_grid);

		// adapter
		menuAdapter = new MenuAdapter(this);
		
		loadMenus(menuAdapter);

		// feed into adapter
		menuGrid.setAdapter(menuAdapter);

	}

	/**
	 * 加载设备APP类的二级菜单
	 */
	public final void loadMenus(MenuAdapter adapter) {
		List<MenuModel> menuList = getAppComponent().menuModels;
		if (menuList == null) {
			return;
		}
		// The adapter is cleared only when a menu list exists; a null list keeps the previous
		// items.
		adapter.clear();
		int size = menuList.size();
		for (int i = 0; i < size; i++) {
			MenuModel model = menuList.get(i);
			String name = model.name;
			String type = model.type;
			String level = model.level;
			// Only entries of type "设备APP" at level "2" are shown, in list order.
			if (type.equals("设备APP") && level.equals("2")) {
				adapter.add(model);
			}
		}
	}

	/**
	 * 入口方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must precede setContentView, because Android refuses window features once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_home_menu);

		initToast();
		initViews();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 模块的点击入口
	 */
	public final void bindListeners() {
		backButton.setOnClickListener(this);
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Object item = menuAdapter.getItem(arg2);
				if (item instanceof MenuModel) { // just simple check

					try {
						// Launch failures, for example a class name that cannot be resolved, are
						// printed and the tap is ignored.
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
			finish();
		}
	}

	/**
	 * 点击每项菜单进入下一级页面
	 */
	public final void launchMenuItem(MenuModel menuItem, Intent data) {
		String className = menuItem.className;
		
		RoomInspectionExtraModel roomInspectionExtraModel = new RoomInspectionExtraModel();
		Intent intent = data;
		// Names other than the two inspection menus get an intent without a sign extra, and a
		// supplied intent is used unchanged.
		if (data == null) {

			intent = new Intent();
			if (menuItem.name.equals("资源机房巡检")) {
				intent.putExtra("sign", 5);
			} else if (menuItem.name.equals("动力机房巡检")) {
				intent.putExtra("sign", 4);
			}
		} 
		

		if (className.contains("/")) {
			return;
		}
		intent.setClassName(this, className);
		startActivity(intent);

	}


}
