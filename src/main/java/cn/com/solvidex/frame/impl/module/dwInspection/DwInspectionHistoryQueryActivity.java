/*
 * Collects history inspection search criteria (resource name, month and resource type) and opens
 * DwInspectionHistoryListActivity with them. onCreate sets the layout and then calls initViews
 * before bindListeners, because bindListeners uses the widgets that initViews finds. initViews
 * loads the resource types from an array resource and pulls each label and input pair out of its
 * row layout by child index. Pressing the query button calls initSoftInputAndStore, which
 * normalizes the typed text, saves it to auto-completion history and passes the model on through
 * the intent.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DwHistoryInspectionExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 历史巡检查询
 */
public class DwInspectionHistoryQueryActivity extends QueryBaseActivity implements View.OnClickListener{
    /**
     * The whole title bar acts as the back button; onClick closes the page when it is tapped.
     */
    public ViewGroup titleBar = null;   //标题栏

    public InstantAutoComplete nameInput = null;     //资源名称输入框
    public InstantAutoComplete monthInput = null;        //巡检月份输入框
    public BootstrapDropDown resourceDropDown = null;
    public BootstrapButton queryButton = null; //查询按钮


    /**
     * Labels for the resource dropdown, loaded from a string array; the dropdown item id is used
     * directly as an index into this array.
     */
    public String[] resourceTypes;

    /** 保存输入的查询条件并打开历史巡检清单 */
    public final void initSoftInputAndStore() {
        String resourceName = nameInput.getText().toString();
        String inspectionMonth = monthInput.getText().toString();
        // A null dropdown text becomes an empty string; the text is otherwise whatever
        // bindListeners last copied from resourceTypes.
        String resourceType = resourceDropDown.getText()==null?
                "":resourceDropDown.getText().toString();
        DwHistoryInspectionExtraModel extraModel = new DwHistoryInspectionExtraModel();

        // An empty name is neither saved to history nor set on the model, so the list request gets
        // the model's default for it.
        if (!TextUtils.isEmpty(resourceName)) {
            // Upper-cased with Locale.US and then trimmed, so " ab1 " becomes "AB1"; the cleaned
            // value is what goes into history and into the model.
            resourceName = resourceName.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME, resourceName);
            extraModel.resourceName=resourceName;
        }

        if (!TextUtils.isEmpty(inspectionMonth)){
            // The month goes through the same cleanup, for example " 201908 " becomes "201908",
            // and is stored under the ROOM_QUERY_CODE history key.
            inspectionMonth = inspectionMonth.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, inspectionMonth);
            extraModel.inspectionMonth=inspectionMonth;
        }
        // The resource type is always set, even when it is empty, unlike the name and month.
        extraModel.resourceType=resourceType;

        Intent intent = new Intent();
        intent.setClass(this, DwInspectionHistoryListActivity.class);
        intent.putExtra(DwHistoryInspectionExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    /** 初始化监听器 */
    public final void bindListeners() {
        titleBar.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        resourceDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // The chosen label is written into the dropdown text, which is where
                // initSoftInputAndStore reads the type from.
                resourceDropDown.setText(resourceTypes[id]);
            }
        });
    }

    /** 初始化视图 */
    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.rl_title_bar);
        TextView headerText = (TextView) titleBar.findViewById(R.id.header_layout_text);
        headerText.setText("\u5386\u53f2\u5de1\u68c0\u67e5\u8be2");

        resourceDropDown = (BootstrapDropDown) findViewById(R.id.dropdown2);
        resourceTypes = getResources().getStringArray(R.array.dwinspection_resource_types);
        resourceDropDown.setDropdownData(resourceTypes);
        // The first type is preselected, so the array must hold at least one entry or this line
        // throws.
        resourceDropDown.setText(resourceTypes[0]);

        ViewGroup checkableLayout = (ViewGroup) findViewById(R.id.ll_room_name);
        // Each row layout must keep its label at child 0 and its input at child 1, or these casts
        // fail.
        TextView checkable = (TextView) checkableLayout.getChildAt(0);
        nameInput = (InstantAutoComplete) checkableLayout.getChildAt(1);
        checkable.setText("\u8d44\u6e90\u540d\u79f0");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        ViewGroup roomCase = (ViewGroup) findViewById(R.id.ll_room_id);
        TextView roomIdentificationText = (TextView) roomCase.getChildAt(0);
        monthInput = (InstantAutoComplete) roomCase.getChildAt(1);
        roomIdentificationText.setText("\u5de1\u68c0\u6708\u4efd");
        monthInput.setHintTextColor(ColorConstant.GRAY);
        monthInput.setHint("\u7cbe\u786e\u67e5\u8be2(\u683c\u5f0f:201908)");

        queryButton = (BootstrapButton) findViewById(R.id.btn_query);

        // A transformation method only changes how text is displayed; getText still returns what
        // was typed, so initSoftInputAndStore upper-cases the text itself.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        monthInput.setTransformationMethod(new AllCapsTransformation());
        // These history keys match the ones used by saveAutoCompletionText, so saved queries are
        // offered again as suggestions.
        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME);
        initAutoCompletion(monthInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);
    }

    @Override
    public void onClick(View v) {
        // The title bar closes the page and the query button starts a search; clicks from any
        // other view are ignored.
        if (v.equals(titleBar)) {
            finish();

        } else if (v.equals(queryButton)) {
            initSoftInputAndStore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_case_query);

        initViews();
        bindListeners();
    }
}
