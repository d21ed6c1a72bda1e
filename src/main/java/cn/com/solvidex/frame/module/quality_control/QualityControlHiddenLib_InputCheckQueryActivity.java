/*
 * Search form for hidden-danger records: dropdowns for type, stage and business unit, text fields
 * for code, submitter and handler, and a start/end date range. queryHiddenLibs turns these into
 * extras for QualityControlHiddenLib_ListActivity. Business-unit names start from a string-array
 * resource and are replaced by server data when queryBusinessUnits succeeds; names are then mapped
 * back to ids at query time. Stage text is likewise converted to an id through HiddenLibLinkEnum,
 * while type and the text fields are sent as typed.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibLinkEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlBusinessUnitResp;
import cn.com.solvidex.frame.module.base.BaseQueryActivity;

import com.android.volley.VolleyError;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.blankj.utilcode.util.SizeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ModuleApiFactory;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.TextBinder;

/**
 * 录入后检查查询
 */

public class QualityControlHiddenLib_InputCheckQueryActivity extends BaseQueryActivity {
    /**
     * These fields are assigned in afterInit through TextBinder, not Butter Knife. initData sets
     * click listeners on backLayout and the date fields, so afterInit must have run first.
     */
    public ViewGroup backLayout;
    public BootstrapEditText codeEdit;
    public BootstrapEditText submitterEdit;
    public BootstrapEditText handlerEdit;
    public BootstrapDropDown typeDropDown;
    public BootstrapDropDown businessUnitDropDown;
    public BootstrapEditText startDateEdit;
    public BootstrapEditText endDateEdit;
    public BootstrapDropDown stageDropDown;

    @BindView(R.id.query_btn)
    public BootstrapButton queryBtn;

    /**
     * The selected type is sent as its raw text, not converted to an id.
     */
    public String[] typeNames = new String[]{"线路类", "管道类", "资源类", "机房", "光交接箱", "室分"};
    /**
     * The selected stage is converted to an id through HiddenLibLinkEnum.fromName at query time.
     */
    public String[] stageNames = new String[]{"隐患录入", "录入后审核", "隐患处理", "处理后审核", "归档"};

    /**
     * Holds the resource defaults until setBusinessUnits replaces them with server names.
     */
    public String[] businessUnitNames;
    /**
     * Null until a non-empty server list arrives; until then getBusinessUnitId always returns
     * null.
     */
    public List<QualityControlBusinessUnitResp> businessUnits;

    /**
     * A null or empty list is ignored, so the resource names stay in the dropdown. Otherwise the
     * names keep the server's order.
     */
    public final void setBusinessUnits(List<QualityControlBusinessUnitResp> businessUnits) {
        if (businessUnits != null && businessUnits.size() > 0) {
            this.businessUnits = businessUnits;

            final int size = businessUnits.size();
            List<String> names = new ArrayList<>();
            for (QualityControlBusinessUnitResp item : businessUnits) {
                names.add(item.getName());
            }
            businessUnitNames = names.toArray(new String[size]);
            businessUnitDropDown.setDropdownData(businessUnitNames);
        }
    }

    /**
     * Linear search by exact name, where the first match wins on duplicate names. A
     * resource-default name with no server counterpart yields null.
     */
    public final String getBusinessUnitId(String name) {
        if (businessUnits == null) {
            return null;
        }
        for (QualityControlBusinessUnitResp item : businessUnits) {
            if (item.getName().equals(name)) {
                return item.getId();
            }
        }
        return null;
    }

    /**
     * Unknown text yields null; otherwise the enum id is turned into its decimal string by
     * concatenation.
     */
    public final String getLinkEnumValue(String text) {
        HiddenLibLinkEnum linkEnum = HiddenLibLinkEnum.fromName(text);
        return linkEnum == null ? null : linkEnum.getId() + "";
    }

    @Override
    public void initViews() {
        super.initViews();

        // These defaults are what afterInit binds into the business-unit dropdown.
        businessUnitNames = getResources().getStringArray(R.array.business_unit);
    }

    @Override
    public void initData() {
        super.initData();
        backLayout.setOnClickListener(this);

        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        TextBinder.getInstance().setTitle(this, R.id.title, "隐患查询");
        backLayout = TextBinder.getInstance().getBackLayout(this, R.id.title);

        TextBinder.getInstance().bindDropDown(this, R.id.QualityControlHiddenLib_InputCheckQueryActivity_type, "隐患类型", typeNames);
        typeDropDown = TextBinder.getInstance().getDropDown(this, R.id.QualityControlHiddenLib_InputCheckQueryActivity_type);

        TextBinder.getInstance().bindEditText(this, R.id.code, "隐患编码", "模糊查询");
        codeEdit = TextBinder.getInstance().getEditText(this, R.id.code);

        TextBinder.getInstance().bindEditText(this, R.id.submitter,"隐患提出人", "精确查询");
        submitterEdit = TextBinder.getInstance().getEditText(this, R.id.submitter);

        TextBinder.getInstance().bindEditText(this, R.id.handler, "隐患处理人", "精确查询");
        handlerEdit = TextBinder.getInstance().getEditText(this, R.id.handler);

        TextBinder.getInstance().bindDropDown(this, R.id.QualityControlHiddenLib_InputCheckQueryActivity_stage, "当前环节", stageNames);
        stageDropDown = TextBinder.getInstance().getDropDown(this, R.id.QualityControlHiddenLib_InputCheckQueryActivity_stage);
        // The stage filter starts preselected instead of empty.
        stageDropDown.setText("录入后审核");

        TextBinder.getInstance().bindDropDown(this, R.id.businessUnit, "经营单元", businessUnitNames);
        businessUnitDropDown = TextBinder.getInstance().getDropDown(this, R.id.businessUnit);

        // The range defaults to the formatted previous month through today, both in yyyyMMdd, the
        // same format the picker writes.
        String previousMonth = DateUtils.formatPreviousMonth("yyyyMMdd");
        TextBinder.getInstance().bindEditText(this, R.id.start_date, "起始时间", "");
        startDateEdit = TextBinder.getInstance().getEditText(this, R.id.start_date);
        // One drawable instance is shared by both date fields. setCompoundDrawables uses the
        // drawable's existing bounds, so they are set to 20dp here.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_float);
        drawable.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        startDateEdit.setCompoundDrawables(null, null, drawable, null);
        startDateEdit.setText(previousMonth);
        // Clickable but not focusable in touch mode, so a tap reaches onClick and opens the picker
        // instead of the keyboard.
        startDateEdit.setClickable(true);
        startDateEdit.setFocusableInTouchMode(false);

        String now = DateUtils.formatNow("yyyyMMdd");
        TextBinder.getInstance().bindEditText(this, R.id.end_date, "结束时间", "");
        endDateEdit = TextBinder.getInstance().getEditText(this, R.id.end_date);
        endDateEdit.setCompoundDrawables(null, null, drawable, null);
        endDateEdit.setText(now);
        endDateEdit.setClickable(true);
        endDateEdit.setFocusableInTouchMode(false);

        // The error callback is empty, so a failed request silently keeps the resource names.
        ModuleApiFactory.createHiddenLibApi().queryBusinessUnits((List<QualityControlBusinessUnitResp> businessUnits) -> {
            setBusinessUnits(businessUnits);
        }, (VolleyError error) -> {

        });
    }

    @Override
    public int initToast() {
        return R.layout.quality_control_hidden_lib_input_check_query_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(queryBtn)) {
            queryHiddenLibs();
        } else if (v.equals(startDateEdit)) {
            pickStartDate();
        } else if (v.equals(endDateEdit)) {
            pickEndDate();
        }
    }

    /**
     * Tag 1 makes the picker write into the start-date field.
     */
    public final void pickStartDate() {
        showDatePicker("开始时间", 1);
    }

    /**
     * Tag 2 makes the picker write into the end-date field.
     */
    public final void pickEndDate() {
        showDatePicker("结束时间", 2);
    }

    /**
     * Lets the user pick from January 1 five years back (year Y-5 when the current year is Y) up
     * to today. It always opens on today, regardless of the field's current text.
     */
    public final void showDatePicker(String title, final int tag) {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        startDate.set(year - 5, Calendar.JANUARY, 1);
        endDate.set(year, month, day);

        DatePickerHelper datePickerDialog = new DatePickerHelper();
        datePickerDialog.build(QualityControlHiddenLib_InputCheckQueryActivity.this, title,
                selectedDate,
                startDate,
                endDate,
                (date) -> {
                    if (tag == 1) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        startDateEdit.setText(sdf.format(date));
                    } else if (tag == 2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        endDateEdit.setText(sdf.format(date));
                    }
                }
        ).show();
    }

    /**
     * describe is always empty. stage and businessUnit become ids and may be null when they cannot
     * be matched. The arguments line up with start's workType, code, describe, creator, modifier,
     * singleLinkId, regionId, startDate, endDate.
     */
    public final void queryHiddenLibs() {
        String type = typeDropDown.getText() + "";

        String code = codeEdit.getText() + "";
        String describe = "";
        String submitter = submitterEdit.getText() + "";
        String handler = handlerEdit.getText() + "";

        String stage = stageDropDown.getText() + "";
        stage = getLinkEnumValue(stage);

        String businessUnit = businessUnitDropDown.getText() + "";
        businessUnit = getBusinessUnitId(businessUnit);

        String startDate = startDateEdit.getText() + "";
        String endDate = endDateEdit.getText() + "";

        QualityControlHiddenLib_ListActivity.start(this, type, code, describe, submitter, handler, stage, businessUnit, startDate, endDate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
