/*
 * Builds a wheel date picker from a title, an initial date and a start/end range, and reports the
 * chosen date to a DateListener.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * 按标题、初始日期与可选范围创建年月日选择器
 */
public class DatePickerHelper {

    public WheelDatePicker build(Context context, String title, Calendar date, Calendar startDate, Calendar endDate,
                             final DateListener listener) {
        // The builder's callback gets the picked value and the view. Only the value is forwarded
        // to listener.onDateSelected, and the view is dropped.
        return new DatePickerBuilder(context, (selected, view) -> listener.onDateSelected(selected))
                .setTitleText(title)
                .setDate(date)
                .setRange(startDate, endDate)
                .build();
    }
}
