/*
 * Query form for maintenance departments by name and/or code. search packs the typed text into a
 * DepartmentExtraModel and opens DepartmentListActivity. It passes ACTIONTYPE on only when it
 * names LNetRRUActivity or ENodeBActivity. onCreate sets the layout, then initViews finds the
 * fields, then bindListeners attaches clicks; this order matters because the listeners need views
 * that initViews has already found.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DepartmentExtraModel;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class DepartmentActivity extends QueryBaseActivity implements View.OnClickListener {

    public ViewGroup titleBar;
    public Button clearButton = null;
    public BootstrapButton searchButton = null;

    public InstantAutoComplete nameInput = null;
    public InstantAutoComplete codeInput = null;

    /**
     * Despite its name, this returns the code field. It is null until initViews has run.
     */
    public InstantAutoComplete initSoftInputAndStore() {
        return codeInput;
    }

    public InstantAutoComplete getNameInput() {
        return nameInput;
    }

    public final String getTitleText(){
        return "维护负责部门查询";
    }

    /**
     * Needs at least one non-empty field, and either field may hold partial text. When both are
     * empty, it dismisses progressDialog and shows a warning toast instead of opening the list.
     */
    public void search()
    {
        String name = nameInput.getText().toString();
        String code = codeInput.getText().toString();


        if (!TextUtils.isEmpty(name)||
                !TextUtils.isEmpty(code))
        {
            DepartmentExtraModel departmentExtraModel = new DepartmentExtraModel();
            departmentExtraModel.name = name;
            departmentExtraModel.code = code;
            Intent intent = new Intent();
            intent.setClass(DepartmentActivity.this,
                    DepartmentListActivity.class);
            intent.putExtra(DepartmentExtraModel.TAG,
                    departmentExtraModel);
            Intent deliverdIntent = getIntent();
            String actionType = deliverdIntent.getStringExtra("ACTIONTYPE");
            // Only these two ACTIONTYPE values are passed on. DepartmentListActivity uses them to
            // choose where a picked department goes, and any other value leads there to
            // FindInsertInfoActivity.
            if (actionType != null && actionType.length() > 0){
                if ("LNetRRUActivity".equals(actionType) || "ENodeBActivity".equals(actionType)){
                    intent.putExtra("ACTIONTYPE", actionType);
                }
            }

            startActivity(intent);
        }

        else
        {
            dismissDialog(progressDialog);
            showToast(getString(R.string.no_query_message_warning));
        }
    }

    public void bindListeners()
    {
        titleBar.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the header bar works as back and closes the form.
        if (v.equals(titleBar)){
            finish();
        }else if(v.equals(searchButton)){
            search();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before bindListeners, because titleBar and searchButton are null
        // until it does.
        setContentView(getLayoutId());
        initData();
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final int getLayoutId() {
       return R.layout.department_query;
    }

    public void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.widget_query_header);
        TextView titleTextView = (TextView) titleBar.findViewById(R.id.widget_header_text);
        String title = getTitleText();
        titleTextView.setText(title);

        // Each input row is a container: child 0 is the label, child 1 the input and child 2 a
        // clear button. The clear button is hidden for both rows.
        ViewGroup itemTemplate = (ViewGroup) findViewById(R.id.department_name);
        TextView nameTextView = (TextView) itemTemplate.getChildAt(0);
        nameInput = (InstantAutoComplete) itemTemplate.getChildAt(1);
        clearButton = (Button) itemTemplate.getChildAt(2);
        clearButton.setVisibility(View.INVISIBLE);
        nameTextView.setText("部门名称");
        nameInput.setHint("模糊查询");
        nameInput.setHintTextColor(ColorConstant.GRAY);

        itemTemplate = (ViewGroup) findViewById(R.id.department_code);
        TextView codeTextView = (TextView) itemTemplate.getChildAt(0);
        codeInput = (InstantAutoComplete) itemTemplate.getChildAt(1);
        View clear2 = itemTemplate.getChildAt(2);
        clear2.setVisibility(View.INVISIBLE);

        codeTextView.setText("部门编码");
        codeInput.setHint("模糊查询");
        codeInput.setHintTextColor(ColorConstant.GRAY);

        searchButton = (BootstrapButton) findViewById(R.id.key_search_btn);
    }

    public void initData() {

    }
}
