/*
 * Settings page with a single entry for logging the current account off this phone. onCreate sets
 * the layout, builds the item list, binds it to the list view and attaches listeners, in that
 * order because each step uses fields the previous one assigns. Tapping the entry of type 1 asks
 * for confirmation, and then requestLogout sends the encrypted user name. On a dataCount of 1, a
 * success dialog leads to restartToLogin, which clears the stored contexts and starts the login
 * page in a fresh task.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.DefaultLoginPage;
import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.ListViewForScrollView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AesCipherUtil;
import unnamed.ItemListAdapter;
import unnamed.ListItem;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 用途: 设置
 */
public class HomeSetupActivity extends BaseActivity implements View.OnClickListener {

	public ItemListAdapter menuAdapter;

	public ListViewForScrollView menuList; //自定义列表视图

	public ViewGroup backButton = null;

	public List<ListItem> menuItems;

	/**
	 * 初始化列表数据
	 */
	public final void loadMenuItems(){
		// Rebuilt on each call; the list holds one item, and its type 1 is what the click handler
		// checks.
		menuItems = new ArrayList<ListItem>();
		ListItem quit = new ListItem("注销当前账号",1);
		menuItems.add(quit);
	}

	public final void initViews() {

		//顶部标题栏
		backButton = (ViewGroup) findViewById(R.id.header);
		TextView headerText = (TextView) backButton.findViewById(R.id.header_text);
		headerText.setText("设置");

		//菜单布局
        menuList = (ListViewForScrollView) findViewById(R.id.menu_list);
		menuAdapter = new ItemListAdapter(this);
		// menuItems must already be filled by loadMenuItems, which onCreate calls first.
		menuAdapter.setItems(menuItems); //加载菜单列表项目

		menuList.setAdapter(menuAdapter);

		menuList.setFocusable(false);//禁止自动获取焦点

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(initToast());
		loadMenuItems();
		initViews();
		bindListeners();
	}

	public final int initToast() {
		return R.layout.activity_home_setting;
	}

	public final void bindListeners() {
		backButton.setOnClickListener(this);

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (((ListItem) menuAdapter.getItem(arg2)).getType() == 1) { // 注销当前账号

					// The name is read before the dialog opens, so the prompt and the logout
					// request use the same value.
					final String userName = getContexts().getUserName();
					DialogFactoryUtil.showTitleMessageDialog(HomeSetupActivity.this, "温馨提示", "您确定要注销账号" + userName + "在本手机上的注册信息？",
							new DialogFactoryUtil.TwoButtonListener() {
								@Override
								public void onPositiveClick() {
									requestLogout(userName); //注销
								}

								@Override
								public void onNegativeClick() {
								}
							});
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
	/*
		重启程序到登陆页面
	 */
	@SuppressLint("InlinedApi")
	public final void restartToLogin() {
		// Stored login state is cleared before the login page starts.
		getContexts().clear();
		Intent intent = new Intent();
		// CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back from the
		// login page does not return into the app.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, DefaultLoginPage.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 注销本地登陆用户
	 */
	public final void requestLogout(String userName){

		final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在注销", false);

		final PageLoader loader = new PageLoader(this);
		if(userName != null){
			loader.addFormParam("METHOD", "26");
			loader.addFormParam("ACTION", "451");
			// The user name alone is encrypted to hex and sent as the data field.
			loader.addFormParam("data", AesCipherUtil.encryptHex(userName));
		}
		PageRequestConfig requestConfig = new PageRequestConfig();
		requestConfig.setShowing(false);
		loader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int dataCount) {
				DialogFactoryUtil.dismissDialog(dialog);
				// Only a dataCount of 1 reports success and restarts to login; otherwise a failure
				// message is shown and the user stays on this page.
				if (dataCount == 1) {

					DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
					options.cancelOnTouchOutside = false;
					options.cancelable = false;
					options.message = "账号解除绑定成功";
					DialogFactoryUtil.showTwoButtonDialog(HomeSetupActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
							restartToLogin();
						}
					});

				}else{
					DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
					options.cancelOnTouchOutside = false;
					options.cancelable = false;
					options.message = "账号解除绑定失败";
					DialogFactoryUtil.showTwoButtonDialog(HomeSetupActivity.this, options, (DialogFactoryUtil.ConfirmListener) null);
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String data) {
				// On a failed request the progress dialog is dismissed and a no-network failure
				// dialog is shown with no confirm action, so the user stays on this page.
				DialogFactoryUtil.dismissDialog(dialog);
				DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
				options.cancelOnTouchOutside = false;
				options.cancelable = false;
				options.message = "无网络连接,账号解除绑定失败";
				DialogFactoryUtil.showTwoButtonDialog(HomeSetupActivity.this, options, (DialogFactoryUtil.ConfirmListener) null);
			}
		});
	}

}
