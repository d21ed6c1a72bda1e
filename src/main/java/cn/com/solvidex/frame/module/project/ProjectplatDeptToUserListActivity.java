/*
 * Shows the users linked to the id from the ProjectplatDeptExtraModel extra as a checkable list,
 * where the user can delete the checked rows or open the query screen to add a link. The base list
 * activity drives the first load: preInit reads the extra, findViews adds the two buttons,
 * postInit adds the header row and calls refreshList, startRequest fills in the form, and
 * onDataLoaded parses JSON into items and adds one row per entry. Row ids follow a fixed scheme,
 * with the header at 1 and entry i at i + 2, and deleteAssociations uses it to read the checked
 * rows back. After a successful delete, loadList repeats the load by hand.
 */
package cn.com.solvidex.frame.module.project;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.ProjectplatDeptExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.ProjectplatDeptToUserResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 施工单位关联用户列表
 *
 */
public class ProjectplatDeptToUserListActivity extends DevBaseListActivity {
    /**
     * Holds the entries from the latest parse and is replaced, not appended, on every load;
     * deleteAssociations uses its size to know how many rows to scan.
     */
    public List<ProjectplatDeptToUserResponseObject> items;
    /**
     * Loop cursor in onDataLoaded; after a load it holds the last entry.
     */
    public ProjectplatDeptToUserResponseObject currentItem;
    public ViewGroup contentContainer;
    /**
     * Its id is sent with the list, delete and add requests.
     */
    public ProjectplatDeptExtraModel extraModel;
	/**
	 * Both buttons are created in findViews from an inflated layout and bound in bindListeners.
	 */
	public BootstrapButton deleteButton;
	public BootstrapButton addButton;

	/**
	 * Rebuilds the list by hand: clears the adapter, puts the header back with id 1 as postInit
	 * does, then requests the same METHOD, ACTION and id that startRequest sends.
	 */
	public final void loadList() {
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "65");
        pageLoader.addFormParam("ACTION", "1119");
		pageLoader.addFormParam("id", extraModel.id);
        adapter.clear();
        adapter.notifyDataSetChanged();
        String[] items = new String[]{"选择", "所属区域", "施工单位", "用户", "小队名称"};
        int[] colors = new int[5];
        colors[0] = ColorConstant.BLACK;
        colors[1] = ColorConstant.BLACK;
        colors[2] = ColorConstant.BLACK;
        colors[3] = ColorConstant.BLACK;
        colors[4] = ColorConstant.BLACK;
        // The header has five labels while data rows have four texts; the header uses style
        // FIVE_COL_2 and rows use SELECT_FOUR_TEXT.
        addStyledItem(items, colors, 1, DevBaseListAdapterStyleEnum.FIVE_COL_2);
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int action) {
                // The dialog is closed here, before the result is looked at.
                dialog.dismiss();
                // A null result is not parsed. It only calls setLoadingVisible(true).
                if (result == null) {
                    setLoadingVisible(true);
                } else {
                    onDataLoaded(result);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                showToast(getString(R.string.load_data_fail));
            }
        });
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        // Supplies the form fields for loads the base class starts; they match what loadList
        // sends.
        pageConfig.setRefreshState(true, true);
        pageLoader.addFormParam("METHOD", "65");
        pageLoader.addFormParam("ACTION", "1119");
		pageLoader.addFormParam("id", extraModel.id);
    }

    //加载数据
    @Override
    public void onDataLoaded(Object result) {
        // Any parse or field error is printed and swallowed, and rows added before the error stay
        // in the list.
        try {
            String resultStr = result.toString();
            Gson g = new Gson();
            // Because items is overwritten, it always reflects only the most recent response.
            items = g.fromJson(
					resultStr,
					new TypeToken<List<ProjectplatDeptToUserResponseObject>>() {
					}.getType());
            // If the parse gives null, items stays null and deleteAssociations treats the list as
            // not yet loaded.
            if (items == null) {
                return;
            }
            int length = items.size();
            for (int i = 0; i < length; i++) {
                // This check only matters on the first pass, since the next line overwrites
                // currentItem anyway.
                if (currentItem == null) {
                    currentItem = new ProjectplatDeptToUserResponseObject();
                }
                currentItem = items.get(i);
                String confraNum = "";
                // Each null field becomes an empty string, so every row always has four texts.
                if (currentItem.teamName != null) {
                    confraNum = currentItem.teamName.toString();

                }
                String confraName = "";
                if (currentItem.deptName != null) {
                    confraName = currentItem.deptName.toString();
                }
                String roomName = "";
                if (currentItem.area != null) {
                    roomName = currentItem.area.toString();
                }
                String cabinet = "";
                if (currentItem.userName != null) {
                    cabinet = currentItem.userName.toString();
                }
                // Row text order is area, deptName, userName, teamName. Index 2 holds userName,
                // which deleteAssociations sends.
                String[] item = new String[]{
                        roomName,
                        confraName,
                        cabinet,
                        confraNum
                };
                int[] colors = new int[4];
                colors[0] = ColorConstant.GRAY;
                colors[1] = ColorConstant.GRAY;
                colors[2] = ColorConstant.GRAY;
                colors[3] = ColorConstant.GRAY;
                // Row id is i + 2; for example, the third entry (i = 2) gets id 4, and
                // deleteAssociations finds rows with the same formula.
                addStyledItem(item, colors, i + 2, DevBaseListAdapterStyleEnum.SELECT_FOUR_TEXT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        DevBaseListAdapter devBaseListAdapter;
        return devBaseListAdapter = new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
    }

	@Override
	public boolean hasMore() {
		// Always true, whatever the last load returned.
		return true;
	}

	/**
     * 提示信息对话框需要刷新
     *
     * @param message 提示信息语句
     */
    public void showMessageThenRefresh(final String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {
				// Confirming rebuilds the header and rows through loadList.
				loadList();
            }
        });
    }

    /**
     * 提示信息对话框不需要刷新
     *
     * @param message 提示信息语句
     */
    public void showMessage(final String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();
        // 接收
        Intent startIntent = getIntent();
        // 接收数据项
        if (startIntent.getSerializableExtra(ProjectplatDeptExtraModel.TAG) != null) {
            // extraModel stays null if the extra is missing, and every request in this class reads
            // extraModel.id.
            extraModel = (ProjectplatDeptExtraModel) startIntent.getSerializableExtra(ProjectplatDeptExtraModel.TAG);
        }
    }

    @Override
    public void postInit() {
        super.postInit();
        String[] headerItems = new String[]{"选择", "所属区域", "施工单位", "用户", "小队名称"};
        int[] colors = new int[5];
        colors[0] = ColorConstant.BLACK;
        colors[1] = ColorConstant.BLACK;
        colors[2] = ColorConstant.BLACK;
        colors[3] = ColorConstant.BLACK;
        colors[4] = ColorConstant.BLACK;
        // The header gets id 1 before refreshList, so data rows, which start at id 2, come after
        // it.
        addStyledItem(headerItems, colors, 1, DevBaseListAdapterStyleEnum.FIVE_COL_2);
		refreshList();
	}

    @Override
    public void bindListeners() {
        super.bindListeners();
		// addButton and deleteButton must already exist from findViews before they are bound here.
		addButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this class checks its own three views.
        super.onClick(v);
        if (v.equals(backView)) {//返回事件
            this.finish();
		} else if (v.equals(addButton)) {//新增关联
			openQueryActivity();
		} else if (v.equals(deleteButton)) {//删除关联
			deleteAssociations();
        }
    }


    /**
     * Passes a new model holding only the id and finishes, so the query screen takes this one's
     * place; the user comes back through that screen's confirm dialog.
     */
    public final void openQueryActivity() {
		Intent intent = new Intent();
		intent.setClass(ProjectplatDeptToUserListActivity.this, ProjectplatDeptRelaUserQueryActivity.class);
		ProjectplatDeptExtraModel extraModel3 = new ProjectplatDeptExtraModel();
		extraModel3.id = extraModel.id;
		intent.putExtra(ProjectplatDeptExtraModel.TAG, extraModel3);
		startActivity(intent);
		finish();
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
	}

    /**
	 * 删除所有勾选的关联用户
	 *
	 */
	public final void deleteAssociations() {
		// Does nothing until a list has been loaded, because items is null until the first parse.
		// Only enabled rows count as checked.
		if (items == null) {
			return;
		}
		int length = items.size();
		String idsString = "";
		for (int i = 0 ; i < length; i++) {
			// Looks rows up by id i + 2, the same scheme onDataLoaded uses to add them.
			DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(i + 2);
			if (item.isEnabled()) {
				// Example: if the checked rows hold names a and c, the result is "a,c". With no
				// checked rows, an empty string is sent.
				if (idsString.equals("")) {
					idsString = item.getTexts()[2];
				}else{
					idsString = idsString + "," + item.getTexts()[2];
				}
			}
		}
		System.out.println(idsString);

		PageLoader pageLoader = new PageLoader(ProjectplatDeptToUserListActivity.this);
		PageRequestConfig pageConfig = new PageRequestConfig();
		pageConfig.setShowing(false);
		pageConfig.setRefreshing(false);
		// 发送文本请求
		pageLoader.addFormParam("METHOD", "65");
		pageLoader.addFormParam("ACTION", "1123");
		pageLoader.addFormParam("user",idsString);
		pageLoader.addFormParam("conId", extraModel.id);
		pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {

			@Override
			public void onResult(Object result, int action) {
				// Action 1 reloads the list after confirmation; any other action just shows a
				// message.
				if (action == 1) {
					showMessageThenRefresh("已删除成功所有勾选的关联用户！");
				} else {
					showMessage("您操作有误或没有勾选删除用户，请您重新操作！！！");
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String response) {
				showToast(getString(R.string.load_fail));
			}
		});
	}

	/**
	 * 返回页面标题
	 *
	 * @return 页面标题
	 */
	@Override
	public String getHeaderTitle() {
		return "施工单位关联用户列表";
	}

	@Override
	public void findViews() {
		super.findViews();
        // backView is the header group, and bindListeners binds it.
        backView = (ViewGroup) findViewById(R.id.header_a);
        contentContainer = (ViewGroup)findViewById(R.id.my_home_app_close_layout);
		contentContainer.setVisibility(View.VISIBLE);
		// Buttons are taken by child position in the inflated layout: 0 is add and 1 is delete.
		ViewGroup buttonLine = (ViewGroup)View.inflate(this, R.layout.operation_two_horizontal_container, null);
		deleteButton = (BootstrapButton) buttonLine.getChildAt(1);
		deleteButton.setText("删除关联");
		addButton = (BootstrapButton) buttonLine.getChildAt(0);
		addButton.setText("新增关联");

		// The button row is added to a container that is made visible first.
		contentContainer.addView(buttonLine);
    }
}
