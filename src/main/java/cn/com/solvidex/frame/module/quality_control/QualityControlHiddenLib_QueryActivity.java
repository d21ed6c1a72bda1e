/*
 * Collects hidden-danger search filters and opens the result list with them. The dropdowns and
 * inputs are created through TextBinder in afterInit. Business unit names are first read from a
 * resource array and then replaced by the server's list when it loads. Date fields open a picker
 * instead of the keyboard. doQuery turns the step name into a link code and the unit name into a
 * unit id before starting the list screen.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibLinkEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlBusinessUnitResp;
import cn.com.solvidex.frame.module.base.BaseQueryActivity;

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

public class QualityControlHiddenLib_QueryActivity extends BaseQueryActivity {
    @BindView(R.id.qualit_control_hidden_query_btn)
    public BootstrapButton queryBtn;

    /**
     * Back area of the shared title bar, looked up in afterInit; tapping it finishes the screen.
     */
    public ViewGroup backView;
    public BootstrapDropDown typeDropDown, stepDropDown, unitDropDown;
    public BootstrapEditText codeInput, descInput, reporterInput, handlerInput, startTimeInput, endTimeInput;

    public String[] typeNames = {"线路类", "管道类", "资源类", "机房", "光交接箱", "室分"};
    public String[] stepNames = {"隐患录入", "录入后审核", "隐患处理", "处理后审核", "归档"};
    /**
     * Starts as the resource array loaded in initViews and is replaced by the server's names in
     * onUnitsLoaded.
     */
    public String[] unitNames;

    /**
     * Null until a non-empty unit list arrives; findUnitId depends on it.
     */
    public List<QualityControlBusinessUnitResp> units;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_QueryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initToast() {
        return R.layout.activity_quality_control_hidden_lib_query;
    }

    @Override
    public void initViews() {
        super.initViews();
        unitNames = getResources().getStringArray(2130903053);
    }

    @Override
    public void initData() {
        super.initData();
        backView.setOnClickListener(this);
        startTimeInput.setOnClickListener(this);
        endTimeInput.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        TextBinder.getInstance().setTitle(this, R.id.comm_query_common_bar_parent, "隐患查询");
        backView = TextBinder.getInstance().getBackLayout(this, R.id.comm_query_common_bar_parent);
        TextBinder.getInstance().bindDropDown(this, R.id.hidden_type_drop_down_parent, "隐患类型", typeNames);
        typeDropDown = TextBinder.getInstance().getDropDown(this, R.id.hidden_type_drop_down_parent);
        TextBinder.getInstance().bindEditText(this, R.id.hidden_code_input_parent, "隐患编码", "模糊查询");
        codeInput = TextBinder.getInstance().getEditText(this, R.id.hidden_code_input_parent);
        TextBinder.getInstance().bindEditText(this, R.id.hidden_desc_parent, "隐患描述", "模糊查询");
        descInput = TextBinder.getInstance().getEditText(this, R.id.hidden_desc_parent);
        TextBinder.getInstance().bindEditText(this, R.id.hidden_reporter_input_parent, "隐患提出人", "精确查询");
        reporterInput = TextBinder.getInstance().getEditText(this, R.id.hidden_reporter_input_parent);
        TextBinder.getInstance().bindEditText(this, R.id.hidden_handler_input_parent, "隐患处理人", "精确查询");
        handlerInput = TextBinder.getInstance().getEditText(this, R.id.hidden_handler_input_parent);
        TextBinder.getInstance().bindDropDown(this, R.id.hidden_num_drop_down_parent, "当前环节", stepNames);
        stepDropDown = TextBinder.getInstance().getDropDown(this, R.id.hidden_num_drop_down_parent);
        // Preselects one of the stepNames entries as the default step filter.
        stepDropDown.setText("录入后审核");
        TextBinder.getInstance().bindDropDown(this, R.id.unit_drop_down_parent, "经营单元", unitNames);
        unitDropDown = TextBinder.getInstance().getDropDown(this, R.id.unit_drop_down_parent);
        // The default range runs from DateUtils' previous-month value to today, both in yyyyMMdd,
        // which is the same format the picker writes.
        String startTime = DateUtils.formatPreviousMonth("yyyyMMdd");
        TextBinder.getInstance().bindEditText(this, R.id.check_time_start_input_parent, "起始时间", "");
        startTimeInput = TextBinder.getInstance().getEditText(this, R.id.check_time_start_input_parent);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_date_picker);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to a 20 dp
        // square first. The same drawable is reused for the end field.
        drawable.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        startTimeInput.setCompoundDrawables(null, null, drawable, null);
        startTimeInput.setText(startTime);
        // Clickable but not focusable in touch mode, so a tap reaches onClick and opens the date
        // picker instead of the keyboard.
        startTimeInput.setClickable(true);
        startTimeInput.setFocusableInTouchMode(false);
        String endTime = DateUtils.formatNow("yyyyMMdd");
        TextBinder.getInstance().bindEditText(this, R.id.check_time_end_input_parent, "结束时间", "");
        endTimeInput = TextBinder.getInstance().getEditText(this, R.id.check_time_end_input_parent);
        endTimeInput.setCompoundDrawables(null, null, drawable, null);
        endTimeInput.setText(endTime);
        endTimeInput.setClickable(true);
        endTimeInput.setFocusableInTouchMode(false);

        // load errors are ignored
        ModuleApiFactory.createHiddenLibApi().queryBusinessUnits(response -> onUnitsLoaded(response), error -> {
        });
    }

    /**
     * A null or empty reply keeps the resource names and leaves units null, so findUnitId then
     * returns null for any name.
     */
    public final void onUnitsLoaded(List<QualityControlBusinessUnitResp> response) {
        if (response != null && response.size() > 0) {
            units = response;
            int size = units.size();
            List<String> names = new ArrayList<>();
            for (QualityControlBusinessUnitResp resp : response) {
                names.add(resp.getName());
            }
            unitNames = names.toArray(new String[size]);
            unitDropDown.setDropdownData(unitNames);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finish();
        } else if (v.equals(queryBtn)) {
            doQuery();
        } else if (v.equals(startTimeInput)) {
            showStartDatePicker();
        } else if (v.equals(endTimeInput)) {
            showEndDatePicker();
        }
    }

    /**
     * Linear search for the first unit whose name equals the chosen text. It returns null when
     * units never loaded or when no name matches.
     */
    public final String findUnitId(String unitName) {
        if (units == null) {
            return null;
        }
        for (QualityControlBusinessUnitResp unitResp : units) {
            if (unitResp.getName().equals(unitName)) {
                return unitResp.getId();
            }
        }
        return null;
    }

    /**
     * Looks the step name up in HiddenLibLinkEnum and returns its id as a string; an unknown name
     * yields null.
     */
    public final String findLinkCode(String stepName) {
        HiddenLibLinkEnum linkEnum = HiddenLibLinkEnum.fromName(stepName);
        if (linkEnum == null) {
            return null;
        }
        return linkEnum.getId() + "";
    }

    /**
     * Each field's text is turned into a String by concatenation. The step and unit are sent as a
     * code and an id, and the other fields as typed.
     */
    public final void doQuery() {
        String type = typeDropDown.getText() + "";
        String code = codeInput.getText() + "";
        String desc = descInput.getText() + "";
        String reporter = reporterInput.getText() + "";
        String handler = handlerInput.getText() + "";
        String step = stepDropDown.getText() + "";
        String unitName = unitDropDown.getText() + "";
        String start = startTimeInput.getText() + "";
        String end = endTimeInput.getText() + "";

        QualityControlHiddenLib_ListActivity.start(this, type, code, desc, reporter, handler,
                findLinkCode(step), findUnitId(unitName), start, end);
    }

    public final void showStartDatePicker() {
        showDatePicker("开始时间", 1);
    }

    public final void showEndDatePicker() {
        showDatePicker("结束时间", 2);
    }

    // dateType 1 fills the start time, 2 the end time; selectable range is from five years ago until today
    public final void showDatePicker(String title, final int dateType) {
        // calendar (now) is the initial selection. The range starts at January 1 of the year five
        // before the current one (Calendar month 0 is January) and ends today, so a future date
        // cannot be picked.
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar rangeCalendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int startNum = 5;
        startCalendar.set(curYear - startNum, 0, 1);
        rangeCalendar.set(curYear, curMonth, curDay);
        DatePickerHelper datePicker = new DatePickerHelper();
        // Both branches format with yyyyMMdd, so picked dates match the defaults set in afterInit.
        // Any other dateType changes nothing.
        datePicker.build(this, title, calendar, startCalendar, rangeCalendar, time -> {
            if (dateType == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String timeText = sdf.format(time);
                startTimeInput.setText(timeText);
            } else if (dateType == 2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String timeText = sdf.format(time);
                endTimeInput.setText(timeText);
            }
        }).show();
    }
}
