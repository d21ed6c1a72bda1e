/*
 * A work-order search form whose behaviour depends on the "title" extra it was launched with.
 * onCreate reads the extras, and initViews maps the title to queryType and wires each form row.
 * Listeners are then bound, and two server requests are fired; when they answer, they replace the
 * area and dispatch-step dropdown lists. On search, the current widget text is gathered, dropdown
 * prompt texts become empty strings, and the filters travel in a ProjectQueryExtraModel to a list
 * screen chosen by queryType. The construction unit field is filled only through a department
 * picker started for result with request code 1.
 */
package cn.com.solvidex.frame.module.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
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
import unnamed.TextBinder;

/**
 * Acts as its own click listener: onClick tells the header back area, search, reset, department
 * and my-order buttons apart by comparing the clicked view with the stored fields.
 */
public class ProjectWorkOrderQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /**
     * Read from the "title" extra; initViews compares it with six fixed titles to set queryType
     * and decide whether the my-order header button stays visible.
     */
    public String title;
    public Button myOrderButton;
    /**
     * Set only in initViews from title and stays at the int default 0 when title is empty or
     * matches none of the six titles; onClick and the dispatch-step callback both branch on it.
     */
    public int queryType;
    /**
     * Filled by onActivityResult from the picker's "deptName" extra and reset to "" by
     * clearDeptSelection; the search methods read the construction unit input text rather than
     * this field.
     */
    public String deptName; // 选中的部门

    public ViewGroup backLayout;
    public InstantAutoComplete workOrderCodeInput;
    public InstantAutoComplete workOrderNameInput;
    public InstantAutoComplete projectCodeInput;
    public InstantAutoComplete demandCodeInput;
    public BootstrapDropDown drawingTypeDropDown;
    public BootstrapDropDown channelTypeDropDown;
    public BootstrapDropDown dispatchStepDropDown;
    public InstantAutoComplete constructionUnitInput;
    public BootstrapDropDown areaDropDown;
    public InstantAutoComplete entrustContentInput;
    public Button deptSelectButton;
    public BootstrapButton searchButton = null;
    public BootstrapButton resetButton = null;
    /**
     * Arrays backing the dropdowns; item-click listeners index them by clicked position, so each
     * must be the array last passed to setDropdownData. areas and dispatchSteps are swapped for
     * server data when the requests succeed.
     */
    public String[] channelTypes;
    public String[] drawingTypes;
    /**
     * Created empty in readIntentExtras and updated by the dropdown listeners; the search methods
     * each build their own local model from widget text and send that one.
     */
    public ProjectQueryExtraModel queryModel;
    public String[] dispatchSteps;
    public String[] areas;

    /**
     * SINGLE_TOP together with CLEAR_TOP: if an instance already exists in the task, activities
     * above it are cleared and that instance receives the intent through onNewIntent instead of
     * being recreated.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProjectWorkOrderQueryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Must run before initViews, because initViews derives queryType from title.
     */
    public final void readIntentExtras() {
        title = this.getIntent().getStringExtra("title");
        queryModel = new ProjectQueryExtraModel();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ProjectQueryExtraModel queryModel = (ProjectQueryExtraModel) intent.getSerializableExtra(ProjectQueryExtraModel.TAG);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_workorder_query);

        // Order matters: title must be read before initViews maps it, bindListeners needs the
        // views initViews assigns, and the request callbacks in loadDropdownData write into those
        // views and read queryType.
        readIntentExtras();
        initViews();
        bindListeners();
        loadDropdownData();

    }


    /**
     * Starts two independent asynchronous requests, one for areas and one for dispatch steps;
     * neither waits for the other, and the form is usable before either returns.
     */
    public void loadDropdownData() {
        initSoftInputAndStore();
        loadDispatchSteps();

    }

    /**
     * 绑定事件监听器
     */
    public final void bindListeners() {
        backLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        deptSelectButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        myOrderButton.setOnClickListener(this);

        // Entry 0 of each dropdown is treated as the prompt, so choosing it clears the filter with
        // "" instead of storing prompt text; e.g. choosing id 2 stores drawingTypes[2] through
        // setOrderPape.
        drawingTypeDropDown.setOnDropDownItemClickListener((parent, v, id) -> {
            drawingTypeDropDown.setText(drawingTypes[id]);
            if (0 == id) {
                queryModel.setOrderPape("");
            } else {
                queryModel.setOrderPape(drawingTypes[id]);
            }
        });

        channelTypeDropDown.setOnDropDownItemClickListener((parent, v, id) -> {
            channelTypeDropDown.setText(channelTypes[id]);
            if (0 == id) {
                queryModel.setOrderPass("");
            } else {
                queryModel.setOrderPass(channelTypes[id]);
            }
        });

        dispatchStepDropDown.setOnDropDownItemClickListener((parent, v, id) -> {
            dispatchStepDropDown.setText(dispatchSteps[id]);
            if (0 == id) {
                queryModel.setOrderLink("");
            } else {
                queryModel.setOrderLink(dispatchSteps[id]);
            }
        });

        // Indexes the current areas array, which may already be the server list from
        // initSoftInputAndStore, so id refers to whatever list is shown at click time.
        areaDropDown.setOnDropDownItemClickListener((parent, v, id) -> {
            areaDropDown.setText(areas[0]);
            areaDropDown.setText(areas[id]);
            if (0 == id) {
                queryModel.setOrderArea("");
            } else {
                queryModel.setOrderArea(areas[id]);
            }
        });

    }

    /**
     * 初始化页面视图
     */
    public final void initViews() {
        // 设置标题
        TextBinder.getInstance().setTitle(this, R.id.layout_title, title);
        backLayout = TextBinder.getInstance().getBackLayout(this, R.id.layout_title);
        myOrderButton = TextBinder.getInstance().createButton(this, R.id.layout_title, R.drawable.project_query_header_my_order);
        // "工单查询" gives TYPE_1 and keeps the my-order button; the other five titles pick TYPE_4,
        // TYPE_2, TYPE_3, TYPE_6 or TYPE_7 and hide it with INVISIBLE, which keeps its space in
        // the header.
        if (!TextUtils.isEmpty(title)) {
            if ("工单查询".equals(title))
                queryType = ProjectQueryExtraModel.TYPE_1;
            else if ("工单删除".equals(title)) {
                queryType = ProjectQueryExtraModel.TYPE_4;
                myOrderButton.setVisibility(View.INVISIBLE);
            } else if ("工单指派".equals(title)) {
                queryType = ProjectQueryExtraModel.TYPE_2;
                myOrderButton.setVisibility(View.INVISIBLE);
            } else if ("工单修改".equals(title)) {
                queryType = ProjectQueryExtraModel.TYPE_3;
                myOrderButton.setVisibility(View.INVISIBLE);
            } else if ("资料审核".equals(title)) {
                queryType = ProjectQueryExtraModel.TYPE_6;
                myOrderButton.setVisibility(View.INVISIBLE);
            } else if ("施工录入".equals(title)) {
                queryType = ProjectQueryExtraModel.TYPE_7;
                myOrderButton.setVisibility(View.INVISIBLE);
            }
        }

        // 工单编码
        ViewGroup idGroup = findViewById(R.id.project_query_workorder_name);
        // Layout contract: each form row group holds its label TextView at child 0 and its
        // InstantAutoComplete at child 1. Reordering the row in the layout breaks these casts with
        // a ClassCastException.
        TextView idTextView = (TextView) idGroup.getChildAt(0);
        workOrderCodeInput = (InstantAutoComplete) idGroup.getChildAt(1);
        idTextView.setText("工单编码");
        workOrderCodeInput.setHint("模糊查询");
        workOrderCodeInput.setHintTextColor(ColorConstant.GRAY);

        // 工单名称
        ViewGroup nameGroup = findViewById(R.id.project_query_workorder_code);
        TextView nameTextView = (TextView) nameGroup.getChildAt(0);
        workOrderNameInput = (InstantAutoComplete) nameGroup.getChildAt(1);
        nameTextView.setText("工单名称");
        workOrderNameInput.setHint("模糊查询");
        workOrderNameInput.setHintTextColor(ColorConstant.GRAY);

        // 需求编码
        ViewGroup demandGroup = findViewById(R.id.project_query_demand_code);
        TextView demandTextView = (TextView) demandGroup.getChildAt(0);
        demandCodeInput = (InstantAutoComplete) demandGroup.getChildAt(1);
        demandTextView.setText("需求编码");
        demandCodeInput.setHint("模糊查询");
        demandCodeInput.setHintTextColor(ColorConstant.GRAY);

        // 工程编码
        ViewGroup projectGroup = findViewById(R.id.project_query_project_code);
        TextView usernameTextView = (TextView) projectGroup.getChildAt(0);
        projectCodeInput = (InstantAutoComplete) projectGroup.getChildAt(1);
        usernameTextView.setText("工程编码");
        projectCodeInput.setHint("模糊查询");
        projectCodeInput.setHintTextColor(ColorConstant.GRAY);

        // 图纸类型
        drawingTypeDropDown = findViewById(R.id.project_query_dropdown_drawing_type);
        drawingTypes = getResources().getStringArray(R.array.drawing_type);
        drawingTypeDropDown.setDropdownData(drawingTypes);
        // Entry 0 is the prompt shown at start; the search methods recognise that exact text and
        // turn it into "".
        drawingTypeDropDown.setText(drawingTypes[0]);


        // 通道类型
        channelTypeDropDown = findViewById(R.id.project_query_dropdown_channel_type);
        channelTypes = getResources().getStringArray(R.array.channel_type);
        channelTypeDropDown.setDropdownData(channelTypes);
        channelTypeDropDown.setText(channelTypes[0]);

        // 派单环节
        dispatchStepDropDown = findViewById(R.id.project_query_dropdown_dispatch_step);

        // No initial text is set here; loadDispatchSteps sets the shown entry once its response is
        // accepted.
        dispatchSteps = getResources().getStringArray(R.array.dispatch_step);
        dispatchStepDropDown.setDropdownData(dispatchSteps);

        // 施工单位
        ViewGroup companyGroup = findViewById(R.id.project_query_construction_unit);
        TextView companyTextView = (TextView) companyGroup.getChildAt(0);
        constructionUnitInput = (InstantAutoComplete) companyGroup.getChildAt(1);
        // The construction unit row has a third child, the button that opens the department picker
        // through onClick and openDeptList.
        deptSelectButton = (Button) companyGroup.getChildAt(2);

        // Disabled so the value comes only from the picker via onActivityResult, or is cleared by
        // the reset button.
        constructionUnitInput.setEnabled(false);
        companyTextView.setText("施工单位");
        constructionUnitInput.setHint("需查询施工单位");
        constructionUnitInput.setHintTextColor(ColorConstant.GRAY);

        // 查询区域
        areaDropDown = findViewById(R.id.project_query_dropdown_area);
        // 大区数据在请求接口中获取

        areas = getResources().getStringArray(R.array.project_area_list);
        // Resource list shown until the initSoftInputAndStore response replaces both the array and
        // the dropdown data.
        areaDropDown.setDropdownData(areas);

        // 委托内容
        ViewGroup entrustContentViewGroup = findViewById(R.id.project_query_entrust_content);
        TextView entrustContentTextView = (TextView) entrustContentViewGroup.getChildAt(0);
        entrustContentInput = (InstantAutoComplete) entrustContentViewGroup.getChildAt(1);
        entrustContentTextView.setText("委托内容");
        entrustContentInput.setHint("模糊查询");
        entrustContentInput.setHintTextColor(ColorConstant.GRAY);

        // 查询和重置按钮
        searchButton = findViewById(R.id.project_query_search);
        resetButton = findViewById(R.id.project_query_reset);

        // The transformation only changes how the text is displayed; the stored text keeps the
        // typed case, which is why every search method calls toUpperCase(Locale.US) when it reads
        // this field.
        workOrderCodeInput.setTransformationMethod(new AllCapsTransformation());

    }


    /**
     * Used by onClick for TYPE_3 and TYPE_4. Null widget text becomes "", prompt texts become "",
     * and the current queryType goes with the model to ProjectWorkOrderListActivity. The demand
     * code is not read here.
     */
    public final void openWorkOrderList() {
        String workOrderCode;
        String workOrderName;
        String dispatchStep;
        String channelType;
        String drawingType;
        String projectCode;
        String constructionUnit;
        String area;
        String entrustContent;

        if (null == workOrderCodeInput.getText())
            workOrderCode = "";
        else
            workOrderCode = workOrderCodeInput.getText().toString().toUpperCase(Locale.US);
        if (null == workOrderNameInput.getText())
            workOrderName = "";
        else
            workOrderName = workOrderNameInput.getText().toString();
        if (null == dispatchStepDropDown.getText())
            dispatchStep = "";
        else
            dispatchStep = dispatchStepDropDown.getText().toString();
        if (null == channelTypeDropDown.getText())
            channelType = "";
        else
            channelType = channelTypeDropDown.getText().toString();
        if (null == drawingTypeDropDown.getText())
            drawingType = "";
        else
            drawingType = drawingTypeDropDown.getText().toString();
        if (null == projectCodeInput.getText())
            projectCode = "";
        else
            projectCode = projectCodeInput.getText().toString();
        if (null == constructionUnitInput.getText())
            constructionUnit = "";
        else
            constructionUnit = constructionUnitInput.getText().toString();
        if (null == areaDropDown.getText())
            area = "";
        else
            area = areaDropDown.getText().toString();
        if (null == entrustContentInput.getText())
            entrustContent = "";
        else
            entrustContent = entrustContentInput.getText().toString();

        // Only an exact match with the prompt text is cleared; e.g. an untouched channel dropdown
        // showing "请选择通道类型" yields channelType "", which means no filter.
        if (dispatchStep.equals("请选择查询派单环节"))
            dispatchStep = "";
        if (channelType.equals("请选择通道类型"))
            channelType = "";
        if (drawingType.equals("请选择图纸类型"))
            drawingType = "";
        if (area.equals("请选择查询区域"))
            area = "";

        // This local model shadows the field, so values the dropdown listeners stored in the field
        // model are not carried over; the dropdown text read above is used instead.
        Intent intent;
        ProjectQueryExtraModel queryModel;
        queryModel = new ProjectQueryExtraModel();
        intent = new Intent();
        intent.setClass(this, ProjectWorkOrderListActivity.class);
        queryModel.setOrderCode(workOrderCode);
        queryModel.setOrderName(workOrderName);
        queryModel.setOrderPape(drawingType);
        queryModel.setOrderPass(channelType);
        queryModel.setOrderProjectCode(projectCode);
        queryModel.setOrderLink(dispatchStep);
        queryModel.setOrderContext(entrustContent);
        queryModel.setOrderArea(area);
        queryModel.setOrderDept(constructionUnit);
        queryModel.type = queryType;
        intent.putExtra(ProjectQueryExtraModel.TAG, queryModel);
        startActivity(intent);

    }

    /**
     * Same collection steps as openWorkOrderList, but the model type is fixed to TYPE_2 instead of
     * copied from queryType; onClick calls it only when queryType is TYPE_2.
     */
    public final void openAssignWorkOrderList() {
        String workOrderCode;
        String workOrderName;
        String dispatchStep;
        String channelType;
        String drawingType;
        String projectCode;
        String constructionUnit;
        String area;
        String entrustContent;

        if (null == workOrderCodeInput.getText())
            workOrderCode = "";
        else
            workOrderCode = workOrderCodeInput.getText().toString().toUpperCase(Locale.US);
        if (null == workOrderNameInput.getText())
            workOrderName = "";
        else
            workOrderName = workOrderNameInput.getText().toString();
        if (null == dispatchStepDropDown.getText())
            dispatchStep = "";
        else
            dispatchStep = dispatchStepDropDown.getText().toString();
        if (null == channelTypeDropDown.getText())
            channelType = "";
        else
            channelType = channelTypeDropDown.getText().toString();
        if (null == drawingTypeDropDown.getText())
            drawingType = "";
        else
            drawingType = drawingTypeDropDown.getText().toString();
        if (null == projectCodeInput.getText())
            projectCode = "";
        else
            projectCode = projectCodeInput.getText().toString();
        if (null == constructionUnitInput.getText())
            constructionUnit = "";
        else
            constructionUnit = constructionUnitInput.getText().toString();
        if (null == areaDropDown.getText())
            area = "";
        else
            area = areaDropDown.getText().toString();
        if (null == entrustContentInput.getText())
            entrustContent = "";
        else
            entrustContent = entrustContentInput.getText().toString();

        if (dispatchStep.equals("请选择查询派单环节"))
            dispatchStep = "";
        if (channelType.equals("请选择通道类型"))
            channelType = "";
        if (drawingType.equals("请选择图纸类型"))
            drawingType = "";
        if (area.equals("请选择查询区域"))
            area = "";

        Intent intent;
        ProjectQueryExtraModel queryModel;
        queryModel = new ProjectQueryExtraModel();
        intent = new Intent();
        intent.setClass(this, ProjectWorkOrderListActivity.class);
        queryModel.setOrderCode(workOrderCode);
        queryModel.setOrderName(workOrderName);
        queryModel.setOrderPape(drawingType);
        queryModel.setOrderPass(channelType);
        queryModel.setOrderProjectCode(projectCode);
        queryModel.setOrderLink(dispatchStep);
        queryModel.setOrderContext(entrustContent);
        queryModel.setOrderArea(area);
        queryModel.setOrderDept(constructionUnit);
        queryModel.type = ProjectQueryExtraModel.TYPE_2;
        intent.putExtra(ProjectQueryExtraModel.TAG, queryModel);
        startActivity(intent);

    }

    /**
     * Used by onClick for TYPE_1, TYPE_6 and TYPE_7. Besides the nine shared filters, it also
     * reads the demand code and sends it through setOrderXuqiu.
     */
    public final void searchWorkOrders() {
        String workOrderCode;
        String workOrderName;
        String dispatchStep;
        String channelType;
        String drawingType;
        String projectCode;
        String constructionUnit;
        String area;
        String entrustContent;

        if (null == workOrderCodeInput.getText())
            workOrderCode = "";
        else
            workOrderCode = workOrderCodeInput.getText().toString().toUpperCase(Locale.US);
        if (null == workOrderNameInput.getText())
            workOrderName = "";
        else
            workOrderName = workOrderNameInput.getText().toString();
        if (null == dispatchStepDropDown.getText())
            dispatchStep = "";
        else
            dispatchStep = dispatchStepDropDown.getText().toString();
        if (null == channelTypeDropDown.getText())
            channelType = "";
        else
            channelType = channelTypeDropDown.getText().toString();
        if (null == drawingTypeDropDown.getText())
            drawingType = "";
        else
            drawingType = drawingTypeDropDown.getText().toString();
        if (null == projectCodeInput.getText())
            projectCode = "";
        else
            projectCode = projectCodeInput.getText().toString();
        if (null == constructionUnitInput.getText())
            constructionUnit = "";
        else
            constructionUnit = constructionUnitInput.getText().toString();
        if (null == areaDropDown.getText())
            area = "";
        else
            area = areaDropDown.getText().toString();
        if (null == entrustContentInput.getText())
            entrustContent = "";
        else
            entrustContent = entrustContentInput.getText().toString();
        String demandCode;
        if (null == demandCodeInput.getText())
            demandCode = "";
        else
            demandCode = demandCodeInput.getText().toString();

        if (dispatchStep.equals("请选择查询派单环节"))
            dispatchStep = "";
        if (channelType.equals("请选择通道类型"))
            channelType = "";
        if (drawingType.equals("请选择图纸类型"))
            drawingType = "";
        if (area.equals("请选择查询区域"))
            area = "";

        Intent intent;
        ProjectQueryExtraModel queryModel;
        // When all ten filters are empty, the search opens the my-work-order list with sign
        // "NODATA" instead of the filtered list. A single non-empty value, e.g. a chosen area,
        // leads to the else branch.
        if (workOrderCode.equals("") && workOrderName.equals("") && dispatchStep.equals("") && channelType.equals("") && drawingType.equals("")
                && projectCode.equals("") && constructionUnit.equals("") && area.equals("") && entrustContent.equals("") && demandCode.equals("")) {
            intent = new Intent();
            intent.setClass(ProjectWorkOrderQueryActivity.this, ProjectplatMyWorkOrderListActivity.class);
            intent.putExtra("sign", "NODATA");
            startActivity(intent);
        } else {
            queryModel = new ProjectQueryExtraModel();
            intent = new Intent();
            intent.setClass(this, ProjectWorkOrderListActivity.class);
            queryModel.setOrderCode(workOrderCode);
            queryModel.setOrderName(workOrderName);
            queryModel.setOrderPape(drawingType);
            queryModel.setOrderPass(channelType);
            queryModel.setOrderProjectCode(projectCode);
            queryModel.setOrderLink(dispatchStep);
            queryModel.setOrderContext(entrustContent);
            queryModel.setOrderArea(area);
            queryModel.setOrderDept(constructionUnit);
            queryModel.setOrderXuqiu(demandCode);
            queryModel.type = queryType;
            intent.putExtra(ProjectQueryExtraModel.TAG, queryModel);
            startActivity(intent);
        }


    }

    /**
     * Opens the same screen as an empty search, but with sign "MYORDER", so the target can tell
     * the two entries apart.
     */
    public final void openMyOrderList() {

        Intent intent;
        intent = new Intent();
        intent.setClass(this, ProjectplatMyWorkOrderListActivity.class);
        intent.putExtra("sign", "MYORDER");
        startActivity(intent);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches openDeptList; other codes, or a cancelled picker, are ignored.
        // The returned name goes into the disabled construction unit input, which the search
        // methods then read.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            deptName = data.getStringExtra("deptName");
            constructionUnitInput.setText(deptName);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(resetButton)) {
            // Clears only the construction unit and deptName; the other inputs and the dropdown
            // selections keep their values.
            clearDeptSelection();
        } else if (v.equals(searchButton)) {
            // Chooses the target by queryType: TYPE_1, TYPE_6 and TYPE_7 use the search with the
            // empty-filter shortcut, TYPE_2 uses the assign list, and TYPE_3 and TYPE_4 use the
            // plain list.
            if (queryType == ProjectQueryExtraModel.TYPE_1 ||
                    queryType == ProjectQueryExtraModel.TYPE_6 ||
                    queryType == ProjectQueryExtraModel.TYPE_7) {
                searchWorkOrders();
            } else if (queryType == ProjectQueryExtraModel.TYPE_2) {
                //工单指派
                openAssignWorkOrderList();
            } else if (queryType == ProjectQueryExtraModel.TYPE_3) {
                openWorkOrderList();
            } else if (queryType == ProjectQueryExtraModel.TYPE_4){
                //工单删除
                openWorkOrderList();
            } else {
                // Any other queryType, including the default 0 left when no title matched, shows
                // this tip dialog instead of searching.
                showTip("温馨提示：该功能正在开发中，尽情期待！");
            }
        } else if (v.equals(deptSelectButton)) {
            String area;

            // The area filter is passed to the picker with the prompt stripped, so the picker gets
            // "" when no area has been chosen.
            if (null == areaDropDown.getText())
                area = "";
            else
                area = areaDropDown.getText().toString();

            if (area.equals("请选择查询区域"))
                area = "";

            openDeptList(area);
        } else if (v.equals(myOrderButton)) {
            // 我的工单
            openMyOrderList();
        }

    }

    public void clearDeptSelection() {
        deptName = "";
        constructionUnitInput.setText("");
    }

    /**
     * The dialog cannot be closed by touching outside or by the back key, and its confirm callback
     * does nothing, so it only dismisses through its own buttons.
     */
    public void showTip(String str) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = str;
        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 不做操作
            }
        });
    }

    /**
     * Request code 1 here is the value onActivityResult checks; the "area" extra carries the area
     * filter to ProjectplatDeptListActivity.
     */
    public void openDeptList(String area) {
        Intent intent;
        intent = new Intent();
        intent.setClass(this, ProjectplatDeptListActivity.class);
        intent.putExtra("area", area);
        startActivityForResult(intent, 1);
    }

    /**
     * Sends a request with METHOD "65" and ACTION "1100"; on success, the returned string list
     * becomes the area dropdown data. On error, only a toast is shown, and the resource list from
     * initViews stays.
     */
    public void initSoftInputAndStore() {
        PageLoader dialogHelper;
        dialogHelper = new PageLoader(this);
        PageRequestConfig requestConfig;
        requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        dialogHelper.addParam("METHOD", "65");
        dialogHelper.addParam("ACTION", "1100");
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object jsonObjectInfo, int notifyFlag) {

                // A result is accepted only when notifyFlag is 1 and the payload is an ArrayList;
                // any other payload leaves the dropdown unchanged.
                if (notifyFlag == 1 && jsonObjectInfo != null && jsonObjectInfo != ""
                        && jsonObjectInfo instanceof ArrayList) {
                    List<String> list = (ArrayList<String>) jsonObjectInfo;
                    int size = list.size();
                    // Replaces the field as well as the dropdown data, so the area click listener
                    // indexes the new list, and its first element becomes the shown text.
                    areas = list.toArray(new String[size]);
                    areaDropDown.setDropdownData(areas);
                    areaDropDown.setText(areas[0]);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorInfo) {
                // The error text is not shown; every failure shows the same system_exception
                // string.
                showToast(getString(R.string.system_exception));
            }
        });

    }


    /**
     * Sends a request with METHOD "65" and ACTION "1101" and fills the dispatch-step dropdown, the
     * only place that dropdown gets its data and initial text.
     */
    public void loadDispatchSteps() {
        PageLoader dialogHelper;
        dialogHelper = new PageLoader(this);
        PageRequestConfig requestConfig;
        requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);
        dialogHelper.addParam("METHOD", "65");
        dialogHelper.addParam("ACTION", "1101");
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object jsonObjectInfo, int notifyFlag) {

                if (notifyFlag == 1 && jsonObjectInfo != null && jsonObjectInfo != ""
                        && jsonObjectInfo instanceof ArrayList) {
                    List<String> list = (ArrayList<String>) jsonObjectInfo;
                    int size = list.size();
                    dispatchSteps = list.toArray(new String[size]);
                    // For TYPE_2, TYPE_6 and TYPE_7, a fixed list replaces the server list; e.g.
                    // TYPE_7 shows "施工资料上传" and "资料审核退单", with the first one shown. Because the
                    // search reads dropdown text, that first step is sent as the filter, since it
                    // does not equal the prompt text.
                    if (queryType == ProjectQueryExtraModel.TYPE_2) {
                        dispatchSteps = new String[]{"资料待录入", "资料录入"};
                        dispatchStepDropDown.setDropdownData(dispatchSteps);
                        dispatchStepDropDown.setText(dispatchSteps[0]);
                    } else if (queryType == ProjectQueryExtraModel.TYPE_6) {
                        dispatchSteps = new String[]{"资料审核"};
                        dispatchStepDropDown.setDropdownData(dispatchSteps);
                        dispatchStepDropDown.setText(dispatchSteps[0]);
                    }
                    else if(queryType==ProjectQueryExtraModel.TYPE_7){
                        dispatchSteps = new String[]{"施工资料上传", "资料审核退单"};
                        dispatchStepDropDown.setDropdownData(dispatchSteps);
                        dispatchStepDropDown.setText(dispatchSteps[0]);
                    }
                    else {
                        // All other query types use the server list unchanged, with its first
                        // element as the shown text.
                        dispatchStepDropDown.setDropdownData(dispatchSteps);
                        dispatchStepDropDown.setText(dispatchSteps[0]);
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errorInfo) {
                showToast(getString(R.string.system_exception));
            }
        });

    }

}
