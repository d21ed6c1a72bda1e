/*
 * Lets the user link a person to the record whose id arrives in the ProjectplatDeptExtraModel
 * extra, by picking from a dropdown or by typing a name. onCreate runs readIntentExtra, initViews,
 * bindListeners and initData in that order, so the extra and all views exist before listeners are
 * attached and before the request that refills the dropdown starts. The dropdown first shows
 * resource labels and is then replaced by the server list; usersLoaded records that swap, and
 * associateUser checks it together with the search box to decide which username to send.
 * searchUsers opens ProjectplatDictionPeopleListActivity for a result, and onActivityResult writes
 * the returned name into the search box. After an association request, a dialog moves on to
 * ProjectplatDeptToUserListActivity and passes only the id.
 */
package cn.com.solvidex.frame.module.project;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.extra.ProjectplatDeptExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class ProjectplatDeptRelaUserQueryActivity extends QueryBaseActivity implements View.OnClickListener {
    // view
    public ViewGroup backLayout;
    /**
     * Shows dropDownItems; when the search box is empty and usersLoaded is true, associateUser
     * sends its text as the username.
     */
    public BootstrapDropDown queryTypeDropDown;
    public BootstrapButton associateButton = null;
    public InstantAutoComplete searchInput;
    public Button searchButton;
    // data
    public String[] dropDownItems;
    /**
     * Set only by the dropdown listener: empty for item 0, otherwise the label of the chosen item.
     */
    public String selectedName;
    /**
     * Stays false until a server list with at least one entry has been put into the dropdown, and
     * goes back to false if a later list is empty.
     */
    public boolean usersLoaded = false;
    /**
     * Remains null unless the start intent carried the extra; associateUser and the confirm dialog
     * both read its id.
     */
    public ProjectplatDeptExtraModel extraModel;


    /**
     * 加载界面后执行的第一步操作，读取页面传参数
     */
    public final void readIntentExtra() {
        // 接收
        Intent startIntent = getIntent();
        // When the extra is absent, extraModel keeps its earlier value, which is null on a new
        // activity.
        if (startIntent.getSerializableExtra(ProjectplatDeptExtraModel.TAG) != null) {
            extraModel = (ProjectplatDeptExtraModel) startIntent.getSerializableExtra(ProjectplatDeptExtraModel.TAG);
        }
    }

    /**
     * 加载界面后执行的第四步操作,用于初始化数据
     */
    public void initData() {
        // Only starts the dropdown request; the dropdown is filled later, inside that request's
        // callback.
        initSoftInputAndStore();
    }

    /**
     * 加载界面后执行的第三步操作,用于绑定事件
     */
    public final void bindListeners() {
        // All three views share onClick, which tells them apart by instance.
        backLayout.setOnClickListener(this);
        associateButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        this.queryTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View view, int id) {
                // id indexes the array that is current at click time: the resource labels before
                // the server list arrives, and the server list after it.
                queryTypeDropDown.setText(dropDownItems[id]);
                // For example, id 2 sets selectedName to dropDownItems[2], while id 0 clears it.
                if (id == 0) {
                    selectedName = "";
                } else {
                    selectedName = dropDownItems[id];
                }
            }
        });
    }

    /**
     * 加载界面后执行的第二步操作,用于初始化控件
     */
    public final void initViews() {
        backLayout = (ViewGroup)findViewById(R.id.header_a);
        ((TextView) backLayout.findViewById(R.id.header_c1)).setText("选择施工单位关联用户");
        queryTypeDropDown = (BootstrapDropDown) findViewById(R.id.edit_type);

        // These labels stay in place until initSoftInputAndStore gets back a list.
        dropDownItems = getResources().getStringArray(R.array.area_name_array);
        queryTypeDropDown.setText(dropDownItems[0]);
        // The container's children are read by position (0 label, 1 search input, 2 search
        // button), so the layout must keep this order for the casts to hold.
        ViewGroup container = (ViewGroup)findViewById(R.id.group_container);
        TextView nameLabel = (TextView)container.getChildAt(0);
        this.searchInput = (InstantAutoComplete) container.getChildAt(1);
        this.searchButton = (Button)container.getChildAt(2);

        searchInput.setEnabled(true);

        nameLabel.setText("方式二：选择用户");
        searchInput.setHint("模糊查询");
        searchInput.setHintTextColor(ColorConstant.GRAY);
        associateButton = (BootstrapButton) findViewById(R.id.associate_btn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches searchUsers. The chosen name goes into the search box, and
        // associateUser uses it ahead of the dropdown.
        if (requestCode == 1 && resultCode == RESULT_OK){
            String name = data.getStringExtra("name");
            searchInput.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so this compares the exact instances bound in
        // bindListeners.
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(associateButton)) {
            associateUser();
        } else if (v.equals(searchButton)) {
            searchUsers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_platdept_rela_user_query);
        // The order matters: bindListeners dereferences the views that initViews finds, and
        // initData's callback writes into queryTypeDropDown.
        readIntentExtra();
        initViews();
        bindListeners();
        initData();
    }



    /**
     * 加载下拉框的用户数据
     */
    public void initSoftInputAndStore() {
        // Showing and refreshing are turned off in the config; the message dialog created below is
        // shown by hand and dismissed in both callbacks.
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        // 发送文本请求
        pageLoader.addFormParam("METHOD", "65");
        pageLoader.addFormParam("ACTION", "1120");

        // This dialog is closed in onResult and in the failure callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "指派中");
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int action) {
                dialog.dismiss();
                // The dropdown is left unchanged if action is anything other than 1 or the result
                // is not an ArrayList.
                if (action == 1) {
                    if (result != null && result != "") {
                        if (result instanceof ArrayList) {
                            List<String> list = (ArrayList<String>) result;
                            int i = list.size();
                            // The server list replaces dropDownItems, so item ids in the click
                            // listener now index this list. Index 0 is shown only when the list
                            // has at least one entry.
                            dropDownItems = list.toArray(new String[i]);
                            // Example: a list of 3 names sets usersLoaded to true and shows the
                            // first name. An empty list sets it to false, gives the dropdown no
                            // data, and leaves the old label as its text.
                            usersLoaded = i > 0;
                            queryTypeDropDown.setDropdownData(dropDownItems);
                            if (i > 0) {
                                queryTypeDropDown.setText(dropDownItems[0]);
                            }
                        }
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                showToast(getString(R.string.load_fail));
            }
        });


    }

    /**
     * 提示信息对话框，确认后打开关联用户列表
     *
     * @param message 提示信息语句
     */
    public void showMessageThenOpenList(final String message) {
        // The dialog cannot be closed with back or by touching outside it, so the user has to
        // press a button; only the confirm button has an action here.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {
                // A fresh model carrying only the id is passed on, so extraModel must be non-null
                // when the user confirms.
                ProjectplatDeptExtraModel extraModel1 = new ProjectplatDeptExtraModel();
                extraModel1.id = extraModel.id;
                Intent intent = new Intent();
                intent.setClass(ProjectplatDeptRelaUserQueryActivity.this, ProjectplatDeptToUserListActivity.class);
                intent.putExtra(ProjectplatDeptExtraModel.TAG , extraModel1);
                startActivity(intent);
                // Finishing here, like openQueryActivity on the list screen, makes the two screens
                // replace each other instead of stacking up.
                finish();
            }
        });
    }

    /**
     * 提示信息对话框不需要跳转
     *
     * @param message 提示信息语句
     */
    public void showMessage(final String message) {
        // Same non-cancelable dialog as above, but confirming does nothing.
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

    /**
     * 关联用户
     */
    public final void associateUser() {
        PageLoader pageLoader = new PageLoader(ProjectplatDeptRelaUserQueryActivity.this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        // 发送文本请求
        pageLoader.addFormParam("METHOD", "65");
        pageLoader.addFormParam("ACTION", "1122");
        String name;

        // Typed text takes priority. When the box is empty, the dropdown's current text is sent
        // once the user list has come; until then it shows only the resource labels, and "" is sent.
        if ((searchInput.getText() == null || searchInput.getText().toString().equals(""))) {
            name = usersLoaded ? queryTypeDropDown.getText().toString() : "";
        }else{
            name = searchInput.getText().toString();
        }
        pageLoader.addFormParam("username", name);
        // Requires extraModel to have been set from the start intent.
        pageLoader.addFormParam("conId", extraModel.id);


        // shardingId and userId come from the base class's getUserInfo.
        pageLoader.addFormParam("shardingId", getUserInfo().getShardingId());
        pageLoader.addFormParam("userId", getUserInfo().getUserId());

        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int action) {
                // Both action outcomes lead to showMessageThenOpenList and differ only in the
                // message; only the StringCallback keeps the user on this screen.
                if (action == 1) {
                    showMessageThenOpenList("已关联用户！");
                } else {
                    showMessageThenOpenList("此关联用户已经关联！");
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
     * 关联目录查询用户列表
     */
    public final void searchUsers() {
        String name = "";
        if (searchInput.getText() == null) {
            name = "";
        }else{
            name = searchInput.getText().toString();
        }
        // Blank input shows a prompt instead of opening the picker, so the picker always receives
        // a non-empty name.
        if (name==null||name.equals("")) {
            showMessage("方式二选择用户查询框没有填写查询信息，请填写查询内容！");
        }else{
            Intent intent = new Intent();
            intent.setClass(this, ProjectplatDictionPeopleListActivity.class);
            intent.putExtra("name", name);
            // The "sign" extra makes the picker run in the mode that returns username in its
            // "name" result extra.
            intent.putExtra("sign", "sign");
            startActivityForResult(intent, 1);
        }

    }

}
