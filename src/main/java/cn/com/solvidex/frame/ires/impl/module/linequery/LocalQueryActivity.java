/*
 * Collects search values and opens LocalListActivity with them. The code and name rows take typed
 * text. The branch row is disabled and is filled only from GridManageLocalActivity, which the
 * row's button starts with request code 1 and whose answer onActivityResult reads back. onCreate
 * sets the layout, then initViews finds each row's controls by child position, and bindListeners
 * makes this activity the click handler.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;

/**
 * 局向查询界面
 */
public class LocalQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    private ViewGroup titleBar;
    /**
     * All three fields are taken from row layouts by child index. etLoName is disabled, so it
     * changes only through the picker result.
     */
    private InstantAutoComplete etName,etCode,etLoName;
    private Button ibtnLoNo;
    private BootstrapButton mSubmit = null;

    public void openLocalList(String code, String name, String deptName) {
        LocalListActivity.start(this, code, name, deptName);
    }
    /**
     * Holds the last branch picked; submit reads the field's text, not this value.
     */
    private String deptName;

    /**
     * Starts the branch picker; its answer comes back as request code 1.
     */
    private void initSoftInputAndStore() {
        Intent intent = new Intent();
        intent.setClass(LocalQueryActivity.this, GridManageLocalActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 为按钮绑定监听器
     */
    private void bindListeners() {
        titleBar.setOnClickListener(this);

        mSubmit.setOnClickListener(this);
        ibtnLoNo.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        ((TextView) titleBar.findViewById(R.id.middle)).setText("局向查询");

        ViewGroup row11 = (ViewGroup) findViewById(R.id.row_1);
        TextView label11 = (TextView) row11.getChildAt(0);
        // Each row must hold its label at child 0 and its field at child 1. Row 3 also holds the
        // picker button at child 2.
        etCode = (InstantAutoComplete) row11.getChildAt(1);
        label11.setText("局向编码");
        etCode.setHint("模糊查询");
        etCode.setHintTextColor(ColorConstant.GRAY);

        ViewGroup row21 = (ViewGroup) findViewById(R.id.row_2);
        TextView label21 = (TextView) row21.getChildAt(0);
        etName = (InstantAutoComplete) row21.getChildAt(1);
        label21.setText("局向名称");
        etName.setHint("模糊查询");
        etName.setHintTextColor(ColorConstant.GRAY);

        ViewGroup row31 = (ViewGroup) findViewById(R.id.row_3);
        TextView label31 = (TextView) row31.getChildAt(0);
        etLoName = (InstantAutoComplete) row31.getChildAt(1);
        ibtnLoNo = (Button) row31.getChildAt(2);
        etLoName.setEnabled(false);
        label31.setText("所属支局");
        etLoName.setHint("需查询所属支局");
        etLoName.setHintTextColor(ColorConstant.GRAY);

        mSubmit = (BootstrapButton) findViewById(R.id.btnSubmitAdd);

        // Only the code field is shown in upper case.
        etCode.setTransformationMethod(new AllCapsTransformation());
    }

    private void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed pick leaves the branch field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The picker returns the branch name under the deptName extra.
                deptName = data.getStringExtra("deptName");
                etLoName.setText(deptName);
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(mSubmit)) {
            // Only the code is uppercased, using Locale.US. The name and branch are
            // passed as entered.
            openLocalList(etCode.getText().toString().toUpperCase(Locale.US), etName.getText().toString(), etLoName.getText().toString());
        } else if (v.equals(ibtnLoNo)) {
            initSoftInputAndStore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_query);

        initData();
        initViews();
        bindListeners();

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LocalQueryActivity.class);
        context.startActivity(starter);
    }
}
