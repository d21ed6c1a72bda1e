/*
 * Collects task search criteria and opens the filtered task list: a task level and a resource type
 * from dropdowns, plus code, name and substation text fields. TextBinder creates the views in
 * afterInit, while view binding supplies the two Bootstrap buttons. initData attaches this
 * activity as the click listener for all four clickable views, so it needs those fields already
 * set. The substation picker comes back through start, whose flags let the existing screen receive
 * the chosen name in onNewIntent.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.quality_control.QualityControlResTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.module.base.BaseQueryActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import unnamed.TextBinder;

/**
 * 任务查询
 */

public class QualityControlQueryActivity extends BaseQueryActivity {

    public ViewGroup backLayout;
    public BootstrapDropDown taskLevelDropDown, resTypeDropDown;
    public BootstrapEditText resCodeEdit, resNameEdit, substationEdit;
    public Button substationBtn;

    /**
     * Filled by the generated binding class, not by TextBinder.
     */
    @BindView(R.id.quality_query_btn)
    public BootstrapButton queryBtn;
    @BindView(R.id.quality_my_task)
    public BootstrapButton myTaskBtn;

    /**
     * These flags clear activities above an existing instance and deliver the name to onNewIntent
     * instead of opening a second query screen.
     */
    public static void start(Context context, String substationName) {
        Intent intent = new Intent(context, QualityControlQueryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("substationName", substationName);
        context.startActivity(intent);
    }

    @Override
    public int initToast() {
        // Returns the query list layout id to the base class.
        return R.layout.activity_query_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String substationName = intent.getStringExtra("substationName");
        // An empty or missing name leaves the field's current text in place.
        if (!TextUtils.isEmpty(substationName)) {
            substationEdit.setText(substationName);
        }
    }

    @Override
    public void initData() {
        super.initData();
        backLayout.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
        myTaskBtn.setOnClickListener(this);
        substationBtn.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        TextBinder.getInstance().setTitle(this,R.id.topBar,"任务查询");
        backLayout = TextBinder.getInstance().getBackLayout(this,R.id.topBar);

        // The labels are the enums' full names so that query can map the chosen text back with
        // fromFullName; the two must stay in sync.
        String[] tl = new String[]{QualityControlTaskTypeEnum.first.getFullName(),
                QualityControlTaskTypeEnum.second.getFullName(),
                QualityControlTaskTypeEnum.third.getFullName()
        };


        TextBinder.getInstance().bindDropDown(this, R.id.quality_task_level_btn, "工单等级", tl);
        taskLevelDropDown =  TextBinder.getInstance().getDropDown(this,R.id.quality_task_level_btn);

        // Built from getName so that fromName in query can turn the selected label back into the
        // enum.
        String[] rt = new String[]{QualityControlResTypeEnum.room.getName(),
                QualityControlResTypeEnum.gj.getName(),
                QualityControlResTypeEnum.dvs.getName()
        };

        TextBinder.getInstance().bindDropDown(this, R.id.quality_res_type_btn, "资源类型", rt);
        resTypeDropDown =  TextBinder.getInstance().getDropDown(this,R.id.quality_res_type_btn);

        TextBinder.getInstance().bindEditText(this, R.id.quality_res_code_edit, "资源编码", "模糊查询");
        resCodeEdit =  TextBinder.getInstance().getEditText(this,R.id.quality_res_code_edit);

        TextBinder.getInstance().bindEditText(this, R.id.quality_res_delay_edit, "资源名称", "模糊查询");
        resNameEdit =  TextBinder.getInstance().getEditText(this,R.id.quality_res_delay_edit);

        TextBinder.getInstance().setTextPairWithIcon(this, R.id.quality_substation_edit,"所属支局","精确查询",R.drawable.icon_entity_search);
        substationEdit =  TextBinder.getInstance().createSearchField(this,R.id.quality_substation_edit);
        substationEdit.setEnabled(true);
        // The icon button on the substation row opens the picker through onClick.
        substationBtn =  TextBinder.getInstance().createActionButton(this,R.id.quality_substation_edit);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(queryBtn)) {
            query();
        } else if (v.equals(myTaskBtn)) {
            openMyTasks();
        } else if (v.equals(substationBtn)) {
            openSubstationQuery();
        }
    }

    public final void openMyTasks() {
        QualityControlMyTaskActivity.startSimple(this);
    }

    /**
     * At least one of the three text fields must be non-empty; otherwise a tip toast appears and
     * nothing opens. The dropdowns alone do not count as criteria.
     */
    public final void query() {
        String code = resCodeEdit.getText().toString();
        String name = resNameEdit.getText().toString();
        String substationName = substationEdit.getText().toString();
        if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(substationName)) {
            QualityControlListActivity.startWithFilter(this, code, name, substationName,
                    QualityControlTaskTypeEnum.fromFullName(taskLevelDropDown.getText().toString()),
                    QualityControlResTypeEnum.fromName(resTypeDropDown.getText().toString()));
        } else {
            toastObject(getString(R.string.search_tip));
        }
    }

    public final void openSubstationQuery() {
        QualityControlQuery_SubstationActivity.start(this);
    }
}
