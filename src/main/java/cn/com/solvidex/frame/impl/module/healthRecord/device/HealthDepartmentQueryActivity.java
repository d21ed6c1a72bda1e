/*
 * Collects a department name and/or a department code and opens the department result list with
 * them. `start` puts the caller's `type` into a new query extra, and `readExtra` reads it back in
 * `onCreate`. `onCreate` then finds the views and attaches the listeners. The query button runs
 * `initSoftInputAndStore`, which checks that at least one field has text and passes `type`, code
 * and name to `HealthDepartmentListActivity`. Clicking the title bar finishes the screen.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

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
import cn.com.solvidex.frame.entity.extra.health.HealthDepartmentQueryExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class HealthDepartmentQueryActivity extends QueryBaseActivity implements View.OnClickListener {
    public HealthDepartmentQueryExtra queryExtra;

    /**
     * Only `type` is set on the extra. It is stored under the extra's `TAG` key, which is the key
     * `readExtra` uses to get it back.
     */
    public static void start(final Context context, int type) {
        final Intent intent = new Intent(context, HealthDepartmentQueryActivity.class);
        HealthDepartmentQueryExtra queryExtra = new HealthDepartmentQueryExtra();
        queryExtra.type = type;
        intent.putExtra(HealthDepartmentQueryExtra.TAG, queryExtra);
        context.startActivity(intent);
    }

    public ViewGroup backView;
    public InstantAutoComplete departmentNameInput=null;
    public Button hiddenButton=null;
    public InstantAutoComplete departmentCodeInput=null;
    public BootstrapButton queryButton=null;

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The order matters: the layout must be set before `initViews` can find anything, and
        // `initViews` must run before `bindListeners`, which uses the fields it assigns.
        setContentView(R.layout.activity_health_department_query);
        readExtra();
        initViews();
        bindListeners();
    }

    /**
     * Opens the list when either field has text. For example, a blank name with code "A1" still
     * starts the list, passing an empty name. When both fields are blank, a toast is shown and the
     * screen stays open.
     */
    public final void initSoftInputAndStore()
    {
        final String departmentName = departmentNameInput.getText().toString();
        final String departmentCode = departmentCodeInput.getText().toString();

        if (TextUtils.isEmpty(departmentName) && TextUtils.isEmpty(departmentCode)) {
            showToast(getString(R.string.query_condition_required));
        } else {
            // `queryExtra.type` depends on `readExtra` having found the extra under `TAG` when the
            // screen was created.
            HealthDepartmentListActivity.start(this, queryExtra.type, departmentCode, departmentName);
        }
    }

    public void readExtra() {
        queryExtra = (HealthDepartmentQueryExtra) getIntent().getSerializableExtra(HealthDepartmentQueryExtra.TAG);
    }

    public void bindListeners() {
        backView.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    public void initViews() {
        // The whole title group is the click target for going back, not just a child view inside
        // it.
        backView=(ViewGroup)findViewById(R.id.title);
        ((TextView)backView.findViewById(R.id.titleLabel)).setText("维护负责部门查询");

        // Both rows are read by child position: 0 is the label, 1 is the input and 2 is a button
        // that gets hidden. The layout must keep this order, or the casts will fail.
        ViewGroup group=(ViewGroup)findViewById(R.id.departmentMainGroup);
        TextView label=(TextView)group.getChildAt(0);
        departmentNameInput=(InstantAutoComplete)group.getChildAt(1);
        hiddenButton=(Button)group.getChildAt(2);
        hiddenButton.setVisibility(View.GONE);
        label.setText("部门名称");
        departmentNameInput.setHint("模糊查询");
        departmentNameInput.setHintTextColor(ColorConstant.GRAY);

        ViewGroup group2=(ViewGroup)findViewById(R.id.departmentSubGroup);
        TextView label2=(TextView)group2.getChildAt(0);
        departmentCodeInput=(InstantAutoComplete)group2.getChildAt(1);
        group2.getChildAt(2).setVisibility(View.GONE);
        label2.setText("部门编码");
        departmentCodeInput.setHint("模糊查询");
        departmentCodeInput.setHintTextColor(ColorConstant.GRAY);

        queryButton=(BootstrapButton)findViewById(R.id.query);
    }

    @Override
    public void onClick(final View v) {
        // Only the two registered views lead to an action here. A click from any other view does
        // nothing.
        if(v.equals(backView))
        {
            finish();
        }
        else if(v.equals(queryButton))
        {
            initSoftInputAndStore();
        }
    }

}
