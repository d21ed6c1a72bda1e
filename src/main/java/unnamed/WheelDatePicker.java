/*
 * Builds a bottom dialog with year, month and day wheels whose ranges depend on each other: the
 * year limits the months, and the year and month limit the days. A wheel's adapter is rebuilt
 * whenever a wheel above it changes. Each wheel's value is read back as its adapter's minimum plus
 * the selected index. Confirming turns the three values into a Calendar and passes its Date to
 * options.wheelLayout.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;

import cn.com.solvidex.frame.util.datepicker.pickerview.wheel.WheelView;

/**
 * 从底部弹出的年月日选择器，可选范围为 startDate～endDate，点确定回调所选日期
 */
public class WheelDatePicker extends Dialog {

    public PickerOptions options;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public TextView submitView;

    public WheelDatePicker(final PickerOptions options) {
        super(options.context);
        this.options = options;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(options.context, options.layoutRes, null);
        setContentView(root);
        setCancelable(options.cancelable);
        setCanceledOnTouchOutside(options.outsideCancelable);
        // The window is pinned to the bottom and stretched to full width; if there is no window,
        // this styling is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        root.setBackgroundColor(options.bgColor);

        TextView titleView = root.findViewById(R.id.tvTitle);
        TextView cancelView = root.findViewById(R.id.btnCancel);
        submitView = root.findViewById(R.id.btnSubmit);
        titleView.setText(options.titleText);
        titleView.setTextColor(options.titleColor);
        if (!TextUtils.isEmpty(options.cancelText)) {
            cancelView.setText(options.cancelText);
        }
        if (!TextUtils.isEmpty(options.submitText)) {
            submitView.setText(options.submitText);
        }
        cancelView.setTextColor(options.cancelColor);
        submitView.setTextColor(options.submitColor);
        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            if (options.wheelLayout != null) {
                options.wheelLayout.onTimeSelect(getSelectedCalendar().getTime(), v);
            }
            dismiss();
        });

        PickerViewConfig wheelConfig = new PickerViewConfig();
        wheelConfig.centerTextColor = options.textColorCenter;
        wheelConfig.outerTextColor = options.textColorOut;
        wheelConfig.dividerColor = options.dividerVisible ? options.dividerColor : 0;
        wheelConfig.textSize = options.itemTextSize;
        wheelConfig.cyclic = options.cyclic;
        yearWheel = root.findViewById(R.id.year);
        monthWheel = root.findViewById(R.id.month);
        dayWheel = root.findViewById(R.id.day);
        yearWheel.setConfig(wheelConfig);
        monthWheel.setConfig(wheelConfig);
        dayWheel.setConfig(wheelConfig);
        // The year wheel never wraps, whatever options.cyclic says; the shared config still
        // applies cyclic to month and day.
        yearWheel.setCyclic(false);
        // typeFlags entries 0, 1 and 2 show or hide the year, month and day wheels, in that order.
        yearWheel.setVisibility(options.typeFlags[0] ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(options.typeFlags[1] ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(options.typeFlags[2] ? View.VISIBLE : View.GONE);

        Calendar initial = options.date != null ? options.date : Calendar.getInstance();
        // Missing bounds default to 100 years either side of the initial year, e.g. an initial
        // year of 2024 gives 1924 to 2124 and selects index 100.
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : initial.get(Calendar.YEAR) - 100;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : initial.get(Calendar.YEAR) + 100;
        yearWheel.setViewAdapter(new NumericWheelAdapter(options.context, startYear, endYear, null, options.labelYear));
        // The initial year is clamped into the range, so an initial date outside the bounds opens
        // on the nearest end year.
        yearWheel.setCurrentItem(Math.max(startYear, Math.min(endYear, initial.get(Calendar.YEAR))) - startYear);
        // Calendar.MONTH counts from 0, hence the +1. Months must be filled before days, because
        // updateDays reads the month wheel.
        updateMonths(initial.get(Calendar.MONTH) + 1);
        updateDays(initial.get(Calendar.DAY_OF_MONTH));
        // The listeners are added only after all three wheels hold values. A year change re-clamps
        // the current month first, then the current day.
        yearWheel.addChangingListener((wheel, oldItem, newItem) -> {
            updateMonths(getValue(monthWheel));
            updateDays(getValue(dayWheel));
        });
        monthWheel.addChangingListener((wheel, oldItem, newItem) -> updateDays(getValue(dayWheel)));
    }

    private static int getValue(WheelView wheel) {
        // Expects a NumericWheelAdapter on the wheel; e.g. a month adapter starting at 3 with
        // index 2 selected reads as 5.
        return ((NumericWheelAdapter) wheel.getViewAdapter()).minValue + wheel.getCurrentItem();
    }

    /**
     * 起止年份内只能选到起止月份
     */
    private void updateMonths(int month) {
        int year = getValue(yearWheel);
        // Bounds narrow only in the start or end year. With a start date of 15 March 2023, the
        // year 2023 offers months 3 to 12, and a requested January lands on March.
        int min = isYear(options.startDate, year) ? options.startDate.get(Calendar.MONTH) + 1 : 1;
        int max = isYear(options.endDate, year) ? options.endDate.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setViewAdapter(new NumericWheelAdapter(options.context, min, max, "%02d", options.labelMonth));
        monthWheel.setCurrentItem(Math.max(min, Math.min(max, month)) - min);
    }

    /**
     * 起止月份内只能选到起止日期，超过当月天数时取最后一天
     */
    private void updateDays(int day) {
        int year = getValue(yearWheel);
        int month = getValue(monthWheel);
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time so the calendar holds exactly the 1st of the chosen
        // month. Its actual maximum is then that month's length, e.g. 29 for February 2024 and 28
        // for February 2023.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = isMonth(options.startDate, year, month) ? options.startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int max = isMonth(options.endDate, year, month) ? options.endDate.get(Calendar.DAY_OF_MONTH)
                : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setViewAdapter(new NumericWheelAdapter(options.context, min, max, "%02d", options.labelDay));
        // Example: a requested day 31 in February 2023 becomes 28, at index 27.
        dayWheel.setCurrentItem(Math.max(min, Math.min(max, day)) - min);
    }

    private static boolean isYear(Calendar calendar, int year) {
        return calendar != null && calendar.get(Calendar.YEAR) == year;
    }

    private static boolean isMonth(Calendar calendar, int year, int month) {
        return isYear(calendar, year) && calendar.get(Calendar.MONTH) + 1 == month;
    }

    private Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        // After clear, the result is midnight at the start of the chosen day; no time of day is
        // carried over from now.
        calendar.clear();
        calendar.set(getValue(yearWheel), getValue(monthWheel) - 1, getValue(dayWheel));
        return calendar;
    }
}
