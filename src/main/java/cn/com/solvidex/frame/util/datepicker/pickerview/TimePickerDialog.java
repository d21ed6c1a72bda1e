/*
 * A DialogFragment that builds a bottom-anchored dialog in code, with a cancel and confirm bar
 * above three wheels for year, month and day. Builder fills a PickerViewConfig. onCreateDialog
 * derives the date limits from it through DateRangeHelper and builds the views. initWheels then
 * fills the wheels in year, month, day order, because each later wheel's range depends on the
 * values before it. Changing the year rebuilds months and days, and changing the month rebuilds
 * days; each rebuild keeps the previous value, clamped into the new range. Confirm passes the
 * chosen date, as milliseconds at local midnight, to config.listener and then closes.
 */
package cn.com.solvidex.frame.util.datepicker.pickerview;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.com.solvidex.frame.util.datepicker.pickerview.wheel.WheelView;
import unnamed.DateLimits;
import unnamed.DateRangeHelper;
import unnamed.DateTimeParts;
import unnamed.NumericWheelAdapter;
import unnamed.PickerViewConfig;
import unnamed.OnWheelChangedListener;

/**
 * 从屏幕底部弹出的年月日选择器，点确定回调所选日期当天零点的毫秒数
 */
public class TimePickerDialog extends DialogFragment {

    /**
     * Set by Builder; when missing, onCreateDialog replaces it with a default.
     */
    public PickerViewConfig config;
    /**
     * Source of the minimum and maximum year, month and day, and of the starting date.
     */
    public DateLimits limits;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public TextView cancelView;
    public TextView sureView;

    public static class Builder {
        public PickerViewConfig config = new PickerViewConfig();

        public Builder setType(cn.com.solvidex.frame.util.datepicker.pickerview.data.Type type) {
            config.pickerType = type;
            return this;
        }

        public Builder setCallBack(unnamed.TimePickerCallback callback) {
            config.listener = callback;
            return this;
        }

        /**
         * The dialog uses this builder's config object itself.
         */
        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = config;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (config == null) {
            // A default config lets later code read its fields without null checks.
            config = new PickerViewConfig();
        }
        limits = new DateRangeHelper(config);
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is built before initWheels, which needs the wheel fields created here.
        dialog.setContentView(createContentView(context));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width; together with bottom gravity this docks the dialog along the
            // bottom edge.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        initWheels();
        return dialog;
    }

    private View createContentView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        // startLabel labels the cancel button and endLabel the confirm button, which alone takes
        // centerTextColor.
        cancelView = createButton(context, config.startLabel, padding);
        sureView = createButton(context, config.endLabel, padding);
        sureView.setTextColor(config.centerTextColor);
        View space = new View(context);
        toolbar.addView(cancelView);
        // A zero-width spacer with weight 1 takes the leftover width, pushing cancel to the left
        // and confirm to the right.
        toolbar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        toolbar.addView(sureView);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setConfig(config);
            // Equal weights give each wheel one third of the width.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.listener != null) {
                    // The listener receives this dialog and the selected milliseconds; the dialog
                    // is dismissed whether or not a listener is set.
                    config.listener.onDateSet(TimePickerDialog.this, getSelectedMillis());
                }
                dismiss();
            }
        });
        return root;
    }

    private TextView createButton(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        // Set in sp, so the button text follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        return view;
    }

    private void initWheels() {
        // The year, month and day fields of this result are used as the starting selection.
        DateTimeParts initial = limits.getExtraRange();
        int minYear = limits.getMinYear();
        yearWheel.setCyclic(false);
        yearWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), minYear, limits.getMaxYear(), null, config.yearLabel));
        // Indexes count from minYear, so with minYear 1990 the year 2015 is index 25.
        yearWheel.setCurrentItem(initial.year - minYear);
        // Months need the year to be set, and days need both year and month, so this order is
        // required.
        updateMonths();
        monthWheel.setCurrentItem(initial.month - limits.getMinMonth(getYear()));
        updateDays();
        dayWheel.setCurrentItem(initial.day - limits.getMinDay(getYear(), getMonth()));

        // Listeners are added only after the starting positions are set, so setup does not trigger
        // extra rebuilds.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldItem, int newItem) {
                updateMonths();
                // Days are rebuilt after months because their range depends on the month just
                // chosen.
                updateDays();
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldItem, int newItem) {
                updateDays();
            }
        });
    }

    /**
     * 换年后重建月份滚轮，尽量保持原来的月份
     */
    private void updateMonths() {
        // On the first call there is no adapter yet, so getMonth cannot be read; 0 is then clamped
        // up to the range minimum.
        int month = monthWheel.getViewAdapter() == null ? 0 : getMonth();
        int year = getYear();
        int min = limits.getMinMonth(year);
        int max = limits.getMaxMonth(year);
        monthWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), min, max, "%02d", config.monthLabel));
        // Keeps the old month if it is allowed, otherwise the nearest bound: month 12 with a range
        // of 1–6 becomes 6, index 5.
        monthWheel.setCurrentItem(Math.max(min, Math.min(max, month)) - min);
    }

    /**
     * 换年或换月后重建日期滚轮，超过当月天数时取最后一天
     */
    private void updateDays() {
        // On the first call there is no adapter, so 0 is used and clamped up to the minimum day.
        int day = dayWheel.getViewAdapter() == null ? 0 : getDay();
        int year = getYear();
        int month = getMonth();
        int min = limits.getMinDay(year, month);
        int max = limits.getDaysInMonth(year, month);
        dayWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), min, max, "%02d", config.dayLabel));
        // A day past the new maximum moves to it: day 31 with a maximum of 30 becomes 30.
        dayWheel.setCurrentItem(Math.max(min, Math.min(max, day)) - min);
    }

    private int getYear() {
        // Value = the adapter's minValue + the wheel index, which relies on each wheel holding a
        // NumericWheelAdapter.
        return ((NumericWheelAdapter) yearWheel.getViewAdapter()).minValue + yearWheel.getCurrentItem();
    }

    private int getMonth() {
        return ((NumericWheelAdapter) monthWheel.getViewAdapter()).minValue + monthWheel.getCurrentItem();
    }

    private int getDay() {
        return ((NumericWheelAdapter) dayWheel.getViewAdapter()).minValue + dayWheel.getCurrentItem();
    }

    private long getSelectedMillis() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight; Calendar months start
        // at 0, hence the -1, so 8 March 2015 is set(2015, 2, 8).
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, getDay());
        return calendar.getTimeInMillis();
    }
}
