/*
 * Provides the search form for inspection resources and the entry points to the task list and
 * history. On create and on every new intent it sends a METHOD 69, ACTION 1800 request with the
 * user id, and a respCode 1 reply sets pendingCount and the my-tasks button label. The query
 * button launches DwInspectionListActivity with a TYPE_DEFAULT model holding name, code and
 * resource type. The my-tasks button launches the same screen with a TYPE_TASK model, but only
 * once pendingCount is non-zero.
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
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * classname DwInspectionQueryActivity
 * description 综合代维巡检资源搜索界面
 */
public class DwInspectionQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    // 请求
    public PageLoader request = null;
    /**
     * Built once in initRequest and reused for every count request.
     */
    public PageRequestConfig params = null;

    // 返回按钮
    public ViewGroup backLayout;

    // 资源类型下拉框
    public BootstrapDropDown resourceTypeDropDown;
    /**
     * Loaded from resources; the first entry is the initial selection, and the click listener
     * indexes it by dropdown position.
     */
    public String[] resourceTypes;

    // 资源名称与编码输入框
    public InstantAutoComplete nameInput = null;// 名称
    public InstantAutoComplete codeInput = null;// 编码

    // 执行查询
    public BootstrapButton queryButton = null;

    // 查询自己的巡检任务
    public BootstrapButton myTaskButton = null;

    // 历史巡检查询
    public BootstrapButton historyButton = null;

    // 我的巡检任务数量
    public int pendingCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initRequest must come before initData, whose request uses request and params; initViews
        // must come before initListeners, which attach to its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dw_inspection_query);

        initRequest();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Returning from the list screen lands here, so the pending count is refreshed each time.
        initSoftInputAndStore();
    }

    public final void initViews() {

        backLayout = this.findViewById(R.id.header_lefticon);
        ((TextView) backLayout.findViewById(R.id.btn_leftTxt))
                .setText("综合代维巡检");

        resourceTypeDropDown = findViewById(R.id.resource_type_spinner);

        resourceTypes = getResources().getStringArray(R.array.resource_type);
        resourceTypeDropDown.setDropdownData(resourceTypes);

        // Requires a non-empty resource_type array.
        resourceTypeDropDown.setText(resourceTypes[0]);

        ViewGroup nameLayout = findViewById(R.id.header_item1);
        // Relies on each header item holding the label at child 0 and the input at child 1.
        TextView nameHeader = (TextView) nameLayout.getChildAt(0);
        nameInput = (InstantAutoComplete) nameLayout.getChildAt(1);
        nameHeader.setText("资源名称");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        ViewGroup codeLayout = findViewById(R.id.header_item2);
        TextView codeHeader = (TextView) codeLayout.getChildAt(0);
        codeInput = (InstantAutoComplete) codeLayout.getChildAt(1);
        codeHeader.setText("资源编码");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        queryButton = findViewById(R.id.query_button);

        // This only shows the text in capitals; the stored text is uppercased separately when a
        // query starts.
        nameInput.setTransformationMethod(new AllCapsTransformation());
        codeInput.setTransformationMethod(new AllCapsTransformation());

        // 自动补全
        initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME);
        initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);

        // 我的巡检任务按钮
        myTaskButton = findViewById(R.id.my_task_button);

        // 历史查询
        historyButton = findViewById(R.id.query_history_button);
    }

    public final void initListeners() {
        backLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        myTaskButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        resourceTypeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View v0, int position) {
                resourceTypeDropDown.setText(resourceTypes[position]);
            }
        });
    }

    public final void initRequest() {
        request = new PageLoader(this);
        request.addFormParam("METHOD", "69");
        request.addFormParam("ACTION", "1800");
        request.addFormParam("userId", getContexts().getUserId());

        params = new PageRequestConfig();
        params.setShowing(true);
        params.setRefreshing(true);
    }

    public final void initData() {
        initSoftInputAndStore();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(queryButton)) {
            startListActivity();
        } else if(v.equals(myTaskButton)) {
            openMyTasks();
        } else if(v.equals(historyButton)){
            openHistory();
        }
    }

    public final void startListActivity() {
        String name = nameInput.getText().toString();
        String code = codeInput.getText().toString();

        // Falls back to an empty type when the dropdown has no text.
        String type = resourceTypeDropDown.getText() == null ? "" : resourceTypeDropDown
                .getText().toString();

        DwInspectionExtraModel model = new DwInspectionExtraModel();
        if (!TextUtils.isEmpty(name)) {
            // For example, " ab12 " becomes "AB12"; only non-empty input is saved to the
            // autocompletion history.
            name = name.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(
                    AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME, name);
            model.name = name;
        }

        if (!TextUtils.isEmpty(code)) {
            code = code.toUpperCase(Locale.US).trim();
            saveAutoCompletionText(
                    AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, code);
            model.code = code;
        }

        model.type = DwInspectionExtraModel.TYPE_DEFAULT;
        // These assignments overwrite the ones above with the same locals, so empty fields are
        // sent as empty strings rather than left unset.
        model.code = code;
        model.name = name;
        model.resourceType = type;

        Intent intent = new Intent();
        intent.setClass(this, DwInspectionListActivity.class);
        intent.putExtra(DwInspectionExtraModel.TAG, model);
        startActivity(intent);
    }

    public final void openHistory(){
        Intent intent = new Intent(this, DwInspectionHistoryQueryActivity.class);
        startActivity(intent);
    }

    /**
     * 打开我的巡检任务列表界面
     */
    public final void openMyTasks(){
        // pendingCount stays 0 until a respCode 1 reply parses, so the button does nothing before
        // the count arrives or while it is zero.
        if (pendingCount == 0) {
            return;
        }

        DwInspectionExtraModel model = new DwInspectionExtraModel();
        model.type = DwInspectionExtraModel.TYPE_TASK;

        Intent intent = new Intent(this, DwInspectionListActivity.class);
        intent.putExtra(DwInspectionExtraModel.TAG, model);
        startActivity(intent);
    }

    public final void initSoftInputAndStore() {

        // Only respCode 1 updates the count; other codes leave pendingCount and the button label
        // as they were.
        request.loadWithConfig(params, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int respCode) {
                if (respCode == 1) {
                    updateMyTaskCount(result);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });
    }

    public final void updateMyTaskCount(Object result) {
        try {
            // result + "" turns null into "null", which fails to parse; the exception is printed
            // and the count and label stay unchanged. A reply of 3 labels the button 我的巡检任务(3).
            pendingCount = Integer.parseInt(result + "");

            String text = "我的巡检任务(" + pendingCount + ")";
            myTaskButton.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
