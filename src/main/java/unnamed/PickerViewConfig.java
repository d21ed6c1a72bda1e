/*
 * Holds the settings of a date and time picker as public mutable fields. The constructor fills
 * every field except listener with a default value.
 */
package unnamed;

import cn.com.solvidex.frame.util.datepicker.pickerview.data.Type;

/**
 * Configuration holder for picker view framework
 */
public class PickerViewConfig {

    /*显示年月日时分秒的标记*/
    public Type pickerType;
    public int centerTextColor;
    public String yearLabel, monthLabel, dayLabel;
    public int outerTextColor;
    public int dividerColor;
    public int textSize;
    public boolean cyclic;

    public String hourLabel, minuteLabel, secondLabel;

    public String startLabel, endLabel;
    public DateTimeParts startDate, endDate, currentDate;

    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public TimePickerCallback listener;

    public PickerViewConfig() {
        this.pickerType = PickerViewDefaults.DEFAULT_TYPE;
        this.centerTextColor = -16734219;
        this.yearLabel = PickerViewDefaults.YEAR_LABEL;
        this.monthLabel = PickerViewDefaults.MONTH_LABEL;
        this.dayLabel = PickerViewDefaults.DAY_LABEL;
        this.outerTextColor = -6710887;
        this.dividerColor = -16734219;
        this.textSize = 12;
        this.cyclic = true;

        this.hourLabel = PickerViewDefaults.HOUR_LABEL;
        this.minuteLabel = PickerViewDefaults.MINUTE_LABEL;
        this.secondLabel = PickerViewDefaults.SECOND_LABEL;

        this.startLabel = PickerViewDefaults.START_LABEL;
        this.endLabel = PickerViewDefaults.END_LABEL;
        // startDate and endDate are both built from 0L. currentDate captures
        // System.currentTimeMillis() at construction, so a config reused later keeps that earlier
        // moment.
        this.startDate = new DateTimeParts(0L);
        this.endDate = new DateTimeParts(0L);
        this.currentDate = new DateTimeParts(System.currentTimeMillis());
    }
}
