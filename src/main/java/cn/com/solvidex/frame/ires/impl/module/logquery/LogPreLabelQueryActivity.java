/*
 * Collects search conditions for prefabricated-label scan records and opens
 * LogPreLabelListActivity with them. afterInit finds the views, and initData then attaches the
 * click listeners. The two date fields share one date picker, and onDateSet writes its result into
 * whichever field pickerTarget names. search requires the dates to be filled as a pair and at
 * least one condition to be filled before it starts the list.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Context;
import android.content.Intent;
import cn.com.solvidex.frame.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.module.base.BaseQueryActivity;
import cn.com.solvidex.frame.util.datepicker.pickerview.TimePickerDialog;
import cn.com.solvidex.frame.util.datepicker.pickerview.data.Type;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CommonUtils;
import unnamed.TextViewUtils;
import unnamed.TimePickerCallback;
import unnamed.ToastUtil;
import unnamed.ViewClickListener;

public class LogPreLabelQueryActivity extends BaseQueryActivity implements View.OnClickListener, TimePickerCallback {

    public ImageView backButton;
    public TextView titleView;
    public EditText opticalPathInput;
    public EditText snInput;
    public EditText scanAccountInput;
    public EditText scanPersonInput;
    public EditText startDateInput;
    public EditText endDateInput;
    public Button searchButton;

    // 1 = start date, 2 = end date
    public int pickerTarget;

    @Override
    public int initToast() {
        // Layout that supplies every view id looked up in afterInit.
        return R.layout.activity_log_pre_label_query;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        // These listeners use views found in afterInit, so the base class has to run afterInit
        // before initData.
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        startDateInput.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The target is recorded before the picker shows, and onDateSet reads it when the
                // date comes back.
                pickerTarget = 1;
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                builder.setCallBack(LogPreLabelQueryActivity.this);
                TimePickerDialog dialog = builder.build();
                // Both date fields use the same picker type and fragment tag; only pickerTarget
                // tells them apart.
                dialog.show(getFragmentManager(), "year_month_day");
            }
        });
        endDateInput.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                pickerTarget = 2;
                TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                builder.setCallBack(LogPreLabelQueryActivity.this);
                TimePickerDialog dialog = builder.build();
                dialog.show(getFragmentManager(), "year_month_day");
            }
        });
    }

    @Override
    public void afterInit() {
        super.afterInit();
        backButton = (ImageView) findViewById(R.id.left);
        titleView = (TextView) findViewById(R.id.head_title);
        opticalPathInput = (EditText) findViewById(R.id.optical_path_input);
        snInput = (EditText) findViewById(R.id.disassemble_one_click_change_query_input_edit);
        scanAccountInput = (EditText) findViewById(R.id.scan_account_input);
        scanPersonInput = (EditText) findViewById(R.id.scan_person_input);
        startDateInput = (EditText) findViewById(R.id.start_date_input);
        endDateInput = (EditText) findViewById(R.id.end_date_input);
        searchButton = (Button) findViewById(R.id.log_pre_label_query_search_button);

        // Sets the header title; the title view comes from the shared head layout id.
        TextViewUtils.setTextOrEmpty(titleView, "预制标签查询");
    }

    public final void goBack() {
        finish();
    }

    public final void search() {
        String opticalPathCode = opticalPathInput.getText().toString();
        String sn = snInput.getText().toString();
        String scanAccount = scanAccountInput.getText().toString();
        String scanPerson = scanPersonInput.getText().toString();
        String startDate = startDateInput.getText().toString();
        String endDate = endDateInput.getText().toString();

        // Rejects exactly one filled date: a start date with an empty end date shows the toast,
        // and nothing is launched.
        if ((CommonUtils.isEmpty(startDate) && CommonUtils.isNotEmpty(endDate))
                || (CommonUtils.isNotEmpty(startDate) && CommonUtils.isEmpty(endDate))) {
            ToastUtil.show("开始和结束时间必须同时填写");
            return;
        }

        boolean dateDoubleValid = CommonUtils.isNotEmpty(startDate) && CommonUtils.isNotEmpty(endDate);
        boolean opticalPathValid = CommonUtils.isNotEmpty(opticalPathCode);
        boolean snValid = CommonUtils.isNotEmpty(sn);
        boolean scanAccountValid = CommonUtils.isNotEmpty(scanAccount);
        boolean scanPersonValid = CommonUtils.isNotEmpty(scanPerson);

        // Any single condition is enough; for example, SN 123 alone launches the list with the
        // other fields as empty strings. The label value used by startWithPreLabel is not one of
        // these conditions.
        if (dateDoubleValid || opticalPathValid || snValid || scanAccountValid || scanPersonValid) {
            LogPreLabelListActivity.startWithConditions(this, opticalPathCode, sn, scanAccount, scanPerson,
                    startDate, endDate);
        } else {
            ToastUtil.show("请输入查询内容");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                goBack();
                break;
            case R.id.log_pre_label_query_search_button:
                search();
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog dialog, long millSecond) {
        String timeString = formatDate(millSecond);
        // Values other than 1 and 2 leave both date fields unchanged.
        switch (pickerTarget) {
            case 1:
                TextViewUtils.setTextOrEmpty(startDateInput, timeString);
                break;

            case 2:
                TextViewUtils.setTextOrEmpty(endDateInput, timeString);
                break;
        }
    }

    public String formatDate(long millSecond) {
        // Formats as year-month-day in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Zero or a negative value falls back to the current date; for example, 0 gives today's
        // date.
        if (millSecond > 0) {
            return dateFormat.format(new Date(millSecond));
        }
        return dateFormat.format(new Date());
    }

    /**
     * Opens the form empty, since it takes no preset conditions.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LogPreLabelQueryActivity.class);
        context.startActivity(intent);
    }
}
