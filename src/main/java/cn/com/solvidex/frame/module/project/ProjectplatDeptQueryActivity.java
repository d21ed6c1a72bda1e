/*
 * Drives one screen for construction-unit records in three modes chosen by operationType: TYPE_8
 * shows query and add buttons, TYPE_9 a required-field form with a save button, TYPE_10 a
 * prefilled form with update, delete and user-link buttons. onCreate calls readExtras, buildViews,
 * bindListeners and initData in that order, because the mode must be known before views are built,
 * and views must exist before listeners and the region request touch them. Field values are read
 * from three inputs and the region dropdown, checked, then posted as form parameters through
 * PageLoader, and the returned code picks which dialog appears.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.entity.extra.ProjectplatDeptExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * <pre>
 *     desc  : 工程单位添加、查询功能页
 * </pre>
 */
public class ProjectplatDeptQueryActivity extends QueryBaseActivity implements View.OnClickListener{

    /**
     * Defaults to TYPE_8 when the launching intent carries neither a non-zero operationType extra
     * nor a ProjectQueryExtraModel; readExtras may overwrite it.
     */
    public int operationType = ProjectQueryExtraModel.TYPE_8;
    /**
     * Looked up in buildViews; it also holds the title TextView whose text depends on the mode.
     */
    public ViewGroup backButton;
    /**
     * Made visible in buildViews and given the inflated button row of the current mode.
     */
    public ViewGroup buttonContainer;

    //bootstrap buttons
    public BootstrapButton queryButton;
    /**
     * Only the buttons of the current mode are inflated in buildViews: add with query in TYPE_8,
     * save in TYPE_9, update, delete and user relation in TYPE_10. The others stay null, which is
     * why bindListeners only touches the buttons of the same mode.
     */
    public BootstrapButton addButton;
    public BootstrapButton saveButton;
    public BootstrapButton updateButton;
    public BootstrapButton deleteButton;
    public BootstrapButton userRelationButton;

    /**
     * Set only when the intent carries a ProjectQueryExtraModel; its type then replaces
     * operationType.
     */
    public ProjectQueryExtraModel queryModel;
    /**
     * The record being edited; TYPE_10 views, updateDept, requestDelete and openUserList read it,
     * so that mode needs this extra in the intent or a NullPointerException follows.
     */
    public ProjectplatDeptExtraModel deptModel;

    //spinner
    /**所属区域*/
    public BootstrapDropDown regionDropDown;
    /**
     * First filled from R.array.region_names in buildViews, then replaced by the server list when
     * loadRegions succeeds; the dropdown listener indexes whichever array is current.
     */
    public String[] regionNames;//区域
    public InstantAutoComplete nameInput; //施工单位
    public InstantAutoComplete codeInput;//施工编码
    public InstantAutoComplete teamInput;//施工小队

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_function_title_two_button);
        // Must run first: buildViews and bindListeners branch on operationType, and TYPE_10 views
        // read deptModel.
        readExtras();
        buildViews();
        bindListeners();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view with one button field; only buttons of the current
        // mode ever get this listener.
        if ( view.equals(backButton) ){
            finish();
        }else if ( view.equals(queryButton) ){
            //查询
            openDeptList();
        }else if ( view.equals(addButton) ) {
            //新增
            openAddActivity();
        }else if ( view.equals(saveButton) ){
            //保存
            submitNewDept();
        }else if ( view.equals(updateButton) ){
            //修改
            submitUpdate();
        }else if ( view.equals(deleteButton) ){
            //点击删除时
            promptDelete();
        }else if ( view.equals(userRelationButton) ){
            openUserList();
        }

    }


    /***
     * 处理修改逻辑
     */
    public final void submitUpdate() {

        // Each field falls back to "" when getText returns null; the code is upper-cased with
        // Locale.US so "ab" becomes "AB" before the pattern test, whatever the device locale.
        String name = nameInput.getText() == null ? "" : nameInput.getText().toString();
        String code = codeInput.getText() == null ? "" : codeInput.getText().toString().toUpperCase(Locale.US);
        String team = teamInput.getText() == null ? "" : teamInput.getText().toString();
        String region = regionDropDown.getText() == null ? "" : regionDropDown.getText().toString();
        // The placeholder text means no region was picked; an alert shows and no request is sent.
        if (region.equals("请选择查询区域")) {
            showAlert("您没有选择施工单位所属区域，请您重新选择并保存！");
            return;
        }

        // [A-Z]* together with length 2 accepts exactly two ASCII capitals: "ab" becomes "AB" and
        // passes, while "A1" or "ABC" fail and get the alert.
        if (code.matches("[A-Z]*") && (code.length() == 2 ) ) {
            updateDept(name, code, team, region);
        } else {
            showAlert("施工单位编码都是为英文的并且是两个字母组成，请您重新输入！");
        }
    }

    /***
     * 处理添加逻辑
     */
    public final void submitNewDept() {
        // Reads the fields the same way as submitUpdate, including the Locale.US upper-casing of
        // the code.
        String name = nameInput.getText() == null ? "" : nameInput.getText().toString();
        String code = codeInput.getText() == null ? "" : codeInput.getText().toString().toUpperCase(Locale.US);
        String team = teamInput.getText() == null ? "" : teamInput.getText().toString();
        String region = regionDropDown.getText() == null ? "" : regionDropDown.getText().toString();
        // Any empty field stops here with an alert, before the code format is tested.
        if ( name.equals("")  || code.equals("") || team.equals("") || region.equals("") ) {
            showAlert("您添加的施工单位信息有必填的没有填，请填完整保存！");
        } else {
            if ( name.equals("") || code.equals("") || team.equals("") || region.equals("") ) {
                showAlert("您添加的施工单位信息有必填的没有填，请填完整保存！");
            } else {
                // Same two-capital-letter rule as in submitUpdate; only a passing code reaches
                // createDept.
                if (code.matches("[A-Z]*") && (code.length() == 2)) {
                    createDept(name, code, team, region);
                } else {
                    showAlert("施工单位编码都是为英文的并且是两个字母组成，请您重新输入！");
                }
            }
        }
    }

    /**
     * 处理新增施工单位的逻辑
     * @param deptName 施工单位名称
     * @param deptCode 施工单位编码
     * @param deptTeam 施工小队
     * @param deptRegion 所属区域
     */
    public final void createDept(String deptName, String deptCode, String deptTeam, String deptRegion) {
        // Builds a fresh loader per call, so parameters from earlier requests are not carried
        // over.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        // Both flags are turned off on the request config before loading.
        config.setShowing(false);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "65");
        loader.addFormParam("ACTION", "1117");
        loader.addFormParam("name", deptName);
        loader.addFormParam("code", deptCode);
        loader.addFormParam("team", deptTeam);
        loader.addFormParam("area", deptRegion);
        // The sharding id comes from getContexts and goes with the four field values.
        loader.addFormParam("shardingId", getContexts().getShardingId());
        // The first callback gets the server result code, the second is called with a message and
        // always shows the generic network-error toast.
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object pData, int pCode) {
                // Code 1 shows a dialog whose confirm closes this screen; -1 shows an alert and
                // keeps the form open; any other code gives no feedback.
                if ( pCode == 1 ){
                    showSuccessAndFinish("施工单位保存成功！");
                }else if (pCode == -1) {
                    showAlert("保存不成功，请确定填写信息重新保存！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String pMsg) {
                showToast( getString(R.string.net_error));
            }
        });
    }

    /**
     * 处理修改施工单位的逻辑
     * @param deptName 施工单位名称
     * @param deptCode 施工单位编码
     * @param deptTeam 施工小队
     * @param deptRegion 所属区域
     */
    public final void updateDept(String deptName, String deptCode, String deptTeam, String deptRegion) {
        // Sends the same METHOD and ACTION values as createDept, but adds the record id from
        // deptModel and a sign parameter.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "65");
        loader.addFormParam("ACTION", "1117");
        loader.addFormParam("name", deptName);
        loader.addFormParam("code", deptCode);
        loader.addFormParam("team", deptTeam);
        loader.addFormParam("area", deptRegion);
        loader.addFormParam("id", deptModel.id);
        loader.addFormParam("shardingId", getContexts().getShardingId());
        loader.addFormParam("sign", "修改施工单位");
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object pData, int pCode) {
                // On success the screen stays open with a plain alert, unlike createDept, which
                // finishes after confirmation.
                if ( pCode == 1 ){
                    showAlert("施工单位修改成功！");
                }else if (pCode == -1) {
                    showAlert("保存不成功，请确定填写信息重新保存！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String pMsg) {
                showToast( getString(R.string.net_error));
            }
        });
    }

    //弹框
    public void showAlert(String message) {
        // The dialog cannot be dismissed by back or outside touch; its confirm does nothing, so
        // the user stays on the form to correct input.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(ProjectplatDeptQueryActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }
    //弹框
    public void showSuccessAndFinish(String message) {
        // Same non-cancelable dialog as showAlert, but confirming it closes this activity.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(ProjectplatDeptQueryActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    //弹框
    public void showSuccessAndRestart(String message) {
        // Used after a delete: confirming reopens this screen in TYPE_8 query mode and closes the
        // current one.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(ProjectplatDeptQueryActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 重新重跑页面
                Intent intent = new Intent();
                intent.setClass(ProjectplatDeptQueryActivity.this, ProjectplatDeptQueryActivity.class);
                // CLEAR_TOP removes any activities above an existing instance of this class in the
                // task before the new one is delivered.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProjectQueryExtraModel deptModel = new ProjectQueryExtraModel();
                // The mode travels in a ProjectQueryExtraModel, which readExtras lets override the
                // int operationType extra.
                deptModel.type = ProjectQueryExtraModel.TYPE_8;
                intent.putExtra(ProjectQueryExtraModel.TAG, deptModel );
                startActivity(intent);
                // Closes the current edit screen after starting the query screen.
                finish();
            }
        });
    }

    /**
     * Two-button dialog with a title; only the positive button calls requestDelete, the negative
     * one does nothing.
     */
    public void showDeleteConfirm(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = message;
        DialogFactoryUtil.showConfigDialog(ProjectplatDeptQueryActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                requestDelete();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /***
     * 初始化数据
     */
    public void initData() {
        // Only starts the asynchronous region request; the dropdown keeps the resource array until
        // it answers.
        loadRegions();
    }

    /***
     * 删除前提示
     */
    public final void promptDelete() {
        // Deletion waits for the user to press the positive button in showDeleteConfirm.
        showDeleteConfirm("您确定出要删除此施工单位吗？确认好请点击‘确定’后删除。");
    }

    /**
     * 请求删除施工单位
     */
    public final void requestDelete() {
        // Sends only the record id with a different ACTION value from create and update; deptModel
        // must be set.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "65");
        loader.addFormParam("ACTION", "1118");
        loader.addFormParam("id", deptModel.id);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object pData, int pCode) {
                // Only code 1 is handled, through showSuccessAndRestart; other codes give no
                // feedback.
                if ( pCode == 1 ){
                    showSuccessAndRestart("此施工单位已经删除成功！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String pMsg) {
                showToast( getString(R.string.net_error));
            }
        });
    }

    /***
     * 请求区域数据
     */
    public void loadRegions() {
        // Posts METHOD and ACTION only; the answer replaces the region list filled in buildViews.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);

        loader.addFormParam("METHOD", "65");
        loader.addFormParam("ACTION", "1100");
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object pData, int pCode) {
                // Accepts the result only for code 1 with an ArrayList payload; the unchecked cast
                // below assumes its elements are strings.
                if ( pCode == 1 && pData != null && pData != "" && pData instanceof ArrayList) {
                    List<String> list = (List<String>) pData;
                    int size = list.size();
                    regionNames = list.toArray(new String[size]);

                    regionDropDown.setDropdownData(regionNames);
                    // Selects the first entry by default, which needs a non-empty list.
                    regionDropDown.setText(regionNames[0]);
                    // In TYPE_10 the record's stored region replaces that default so the edit form
                    // shows the current value.
                    if (operationType == ProjectQueryExtraModel.TYPE_10) {
                        regionDropDown.setText(deptModel.deptRegion);
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String pMsg) {
                showToast( getString(R.string.net_error));
            }
        });
    }

    //解析额外数据
    public final void readExtras() {
        // A zero operationType extra, including a missing one, keeps the current value; for
        // example launch(ctx, ProjectQueryExtraModel.TYPE_9) sets TYPE_9 when that constant is
        // non-zero.
        Intent intent = getIntent();
        int type = intent.getIntExtra("operationType", 0);
        if ( type != 0 ){
            operationType = intent.getIntExtra("operationType", 0);
        }
        // When a ProjectQueryExtraModel is present its type wins over the int extra read just
        // above.
        if (intent.getSerializableExtra(ProjectQueryExtraModel.TAG) != null) {
            queryModel = ((ProjectQueryExtraModel)intent.getSerializableExtra(ProjectQueryExtraModel.TAG));
            operationType = queryModel.type;
        }
        // Only copied when present; TYPE_10 paths read it later without a null check.
        if (intent.getSerializableExtra(ProjectplatDeptExtraModel.TAG) != null) {
            deptModel = ((ProjectplatDeptExtraModel)intent.getSerializableExtra(ProjectplatDeptExtraModel.TAG));
        }
    }

    /**
     * Attaches this activity as click listener to the back button and to the buttons buildViews
     * created for the same mode.
     */
    public final void bindListeners() {
        backButton.setOnClickListener(this);
        if (operationType == ProjectQueryExtraModel.TYPE_8) {
            queryButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
        } else if(operationType == ProjectQueryExtraModel.TYPE_9) {
            saveButton.setOnClickListener(this);
        }else if(operationType == ProjectQueryExtraModel.TYPE_10) {
            updateButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            userRelationButton.setOnClickListener(this);
        }
        // Shows the chosen entry as the dropdown text; id indexes regionNames, so that array must
        // match the data last given to setDropdownData.
        regionDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                String value = regionNames[id];
                if ( id == 0 ){
                    regionDropDown.setText(regionNames[0]);
                }else {
                    regionDropDown.setText( regionNames[id] );
                }
            }
        });
    }

    //按操作类型初始化控件
    public final void buildViews() {
        // Every branch wires its own button row, inputs and labels; a mode matching no branch
        // leaves them all null.
        backButton = findViewById(R.id.backButton);
        buttonContainer = findViewById(R.id.layout_button_container);
        buttonContainer.setVisibility(View.VISIBLE);

        // The title TextView is looked up inside the back button's view group.
        TextView title = backButton.findViewById(R.id.title);
        if (operationType == ProjectQueryExtraModel.TYPE_8) {
            title.setText("施工单位管理");
            // Inflated without a parent, then added to buttonContainer; children 0 and 1 of this
            // layout are cast to BootstrapButton.
            ViewGroup queryButtonLayout = (ViewGroup) View.inflate(ProjectplatDeptQueryActivity.this, R.layout.include_two_button, null);
            queryButton = (BootstrapButton) queryButtonLayout.getChildAt(0);
            queryButton.setText("查询");
            addButton = (BootstrapButton) queryButtonLayout.getChildAt(1);
            addButton.setText("新增");
            buttonContainer.addView(queryButtonLayout);

            regionDropDown = findViewById(R.id.dropDown_region);
            regionNames = getResources().getStringArray(R.array.region_names);
            regionDropDown.setDropdownData(regionNames);
            // Each block holds its label at child 0 and its input at child 1; the casts depend on
            // that order.
            ViewGroup block4 = findViewById(R.id.block4);
            TextView label = (TextView) block4.getChildAt(0);
            nameInput = (InstantAutoComplete) block4.getChildAt(1);
            label.setText("施工单位名称");
            nameInput.setHint("模糊查询");
            nameInput.setHintTextColor(ColorConstant.GRAY);

            ViewGroup block3 = findViewById(R.id.block3);
            label = (TextView) block3.getChildAt(0);
            codeInput = (InstantAutoComplete) block3.getChildAt(1);
            label.setText("施工单位编码");
            codeInput.setHint("模糊查询");
            codeInput.setHintTextColor(ColorConstant.GRAY);

            ViewGroup block5 = findViewById(R.id.block5);
            label = (TextView) block5.getChildAt(0);
            teamInput = (InstantAutoComplete) block5.getChildAt(1);
            label.setText("施工小队名称");
            teamInput.setHint("模糊查询");
            teamInput.setHintTextColor(ColorConstant.GRAY);

            // A transformation only changes how the text is displayed, not getText, which is why
            // callers still upper-case the code themselves.
            codeInput.setTransformationMethod(new AllCapsTransformation());
        } else if (operationType == ProjectQueryExtraModel.TYPE_9) {
            title.setText("新增施工管理单位");

            ViewGroup addButtonLayout = (ViewGroup) View.inflate(ProjectplatDeptQueryActivity.this, R.layout.include_single_button_normal, null);
            saveButton = (BootstrapButton) addButtonLayout.getChildAt(0);
            saveButton.setText("保存");
            buttonContainer.addView(addButtonLayout);

            TextView regionLabel = findViewById(R.id.label_dropDown_region);
            // Html.fromHtml adds a red asterisk to mark required fields in the add form.
            regionLabel.setText(Html.fromHtml("所属区域<font color='#FF0000'>*</font>"));
            regionDropDown = findViewById(R.id.dropDown_region);
            regionNames = getResources().getStringArray(R.array.region_names);
            regionDropDown.setDropdownData(regionNames);

            ViewGroup block4 = findViewById(R.id.block4);
            TextView label = (TextView) block4.getChildAt(0);
            nameInput = (InstantAutoComplete) block4.getChildAt(1);
            label.setText(Html.fromHtml("施工单位名称<font color='#FF0000'>*</font>"));
            nameInput.setHint("填写施工单位名称");
            nameInput.setHintTextColor(ColorConstant.GRAY);

            ViewGroup block3 = findViewById(R.id.block3);
            label = (TextView) block3.getChildAt(0);
            codeInput = (InstantAutoComplete) block3.getChildAt(1);
            label.setText(Html.fromHtml("施工单位编码<font color='#FF0000'>*</font>"));
            codeInput.setHint("填写两个字母组成的编码");
            codeInput.setHintTextColor(ColorConstant.GRAY);

            ViewGroup block5 = findViewById(R.id.block5);
            label = (TextView) block5.getChildAt(0);
            teamInput = (InstantAutoComplete) block5.getChildAt(1);
            label.setText(Html.fromHtml("施工小队名称<font color='#FF0000'>*</font>"));
            teamInput.setHint("填写施工小队名称");
            teamInput.setHintTextColor(ColorConstant.GRAY);

            // Display-only capitals; submitNewDept upper-cases the actual value before checking
            // it.
            codeInput.setTransformationMethod(new AllCapsTransformation());
        } else if (operationType == ProjectQueryExtraModel.TYPE_10) {
            title.setText("施工单位管理修改");
            // children 0, 1 and 2 of the three-button layout become the update, delete and
            // user-relation buttons.
            ViewGroup updateButtonLayout = (ViewGroup) View.inflate(ProjectplatDeptQueryActivity.this, R.layout.include_three_button, null);
            updateButton = (BootstrapButton) updateButtonLayout.getChildAt(0);
            updateButton.setText("修改保存");
            deleteButton = (BootstrapButton) updateButtonLayout.getChildAt(1);
            deleteButton.setText("删除");
            userRelationButton = (BootstrapButton) updateButtonLayout.getChildAt(2);
            userRelationButton.setText("用户关联");
            buttonContainer.addView(updateButtonLayout);

            regionDropDown = findViewById(R.id.dropDown_region);
            regionNames = getResources().getStringArray(R.array.region_names);
            regionDropDown.setDropdownData(regionNames);
            ViewGroup block4 = findViewById(R.id.block4);
            TextView label = (TextView) block4.getChildAt(0);
            nameInput = (InstantAutoComplete) block4.getChildAt(1);
            label.setText("施工单位名称");
            nameInput.setHint("模糊查询");
            nameInput.setHintTextColor(ColorConstant.GRAY);
            // Prefills each input from deptModel so the edit form starts with the record's current
            // values.
            nameInput.setText(deptModel.deptName);

            ViewGroup block3 = findViewById(R.id.block3);
            label = (TextView) block3.getChildAt(0);
            codeInput = (InstantAutoComplete) block3.getChildAt(1);
            label.setText("施工单位编码");
            codeInput.setHint("模糊查询");
            codeInput.setHintTextColor(ColorConstant.GRAY);
            codeInput.setText(deptModel.deptCode);

            ViewGroup block5 = findViewById(R.id.block5);
            label = (TextView) block5.getChildAt(0);
            teamInput = (InstantAutoComplete) block5.getChildAt(1);
            label.setText("施工小队名称");
            teamInput.setHint("模糊查询");
            teamInput.setHintTextColor(ColorConstant.GRAY);
            teamInput.setText(deptModel.deptTeam);
            codeInput.setTransformationMethod(new AllCapsTransformation());
        }
    }

    /**
     * Passes the mode as the int extra that readExtras reads when no ProjectQueryExtraModel is
     * present.
     */
    public static void launch(Context pContext, int restype) {
        Intent i = new Intent(pContext, ProjectplatDeptQueryActivity.class);
        i.putExtra("operationType", restype);
        pContext.startActivity(i);
    }

    /**
     * Passes only the record id, in a new ProjectplatDeptExtraModel, to the user list screen.
     */
    public final void openUserList() {
        Intent i = new Intent();
        i.setClass(ProjectplatDeptQueryActivity.this, ProjectplatDeptToUserListActivity.class);
        ProjectplatDeptExtraModel extraModel = new ProjectplatDeptExtraModel();
        extraModel.id = deptModel.id;
        i.putExtra(ProjectplatDeptExtraModel.TAG, extraModel);
        startActivity(i);
    }

    /**
     * Empty inputs are passed on as "", and the code is upper-cased with Locale.US like in the
     * submit methods.
     */
    public final void openDeptList() {
        String deptName = (nameInput.getText() == null ? "" : nameInput.getText().toString());
        String deptCode = (codeInput.getText() == null ? "" : codeInput.getText().toString().toUpperCase(Locale.US));
        String team = (teamInput.getText() == null ? "" : teamInput.getText().toString());
        String region = (regionDropDown.getText() == null ? "" : regionDropDown.getText().toString());
        // The placeholder is sent as an empty region rather than as its own text.
        if ( region.equals("请选择查询区域") ) {
            region = "";
        }
        ProjectplatDeptExtraModel extraModel = new ProjectplatDeptExtraModel();
        extraModel.deptCode = deptCode;
        extraModel.deptName = deptName;
        extraModel.deptTeam = team;
        extraModel.deptRegion = region;
        Intent i = new Intent();
        i.setClass(ProjectplatDeptQueryActivity.this, ProjectplatDeptListActivity.class);
        i.putExtra(ProjectplatDeptExtraModel.TAG, extraModel);
        startActivity(i);
    }

    /**
     * Starts a new instance of this screen in TYPE_9 add mode on top; the current query screen
     * stays in the back stack.
     */
    public final void openAddActivity() {
        launch(ProjectplatDeptQueryActivity.this, ProjectQueryExtraModel.TYPE_9);
    }
}
