package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * 时间选择器
 */
public class DatePickerBuilder {
    /**
     * Every setter writes straight into this object and returns this. build hands this same object
     * to WheelDatePicker.
     */
    public PickerOptions config;

    /**
     * Context and listener are stored before any setter runs, so they are always set. The listener
     * goes into wheelLayout.
     */
    public DatePickerBuilder(Context context, DatePickerListener listener) {
        config = new PickerOptions(2);
        config.context = context;
        config.wheelLayout = listener;
    }


    /**
     * Set the string displayed on the Cancel button.
     *
     * @param textContentCancel the String to display.
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setCancelText(String textContentCancel) {
        config.cancelText = textContentCancel;
        return this;
    }


    /**
     * Set the string displayed on the Confirm button.
     *
     * @param textContentConfirm the String to display
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setSubmitText(String textContentConfirm) {
        config.submitText = textContentConfirm;
        return this;
    }

    /**
     * Show or Hide the center divider.
     *
     * @param dividerVisible true or false
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setDividerVisible(boolean dividerVisible) {
        config.dividerVisible = dividerVisible;
        return this;
    }

    /**
     * Set wheel item text size.
     *
     * @param textSize size
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setTextSize(int textSize) {
        config.itemTextSize = textSize;
        return this;
    }

    /**
     * Set the text color of the Cancel button.
     *
     * @param textColorCancel color value
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setCancelColor(int textColorCancel) {
        config.cancelColor = textColorCancel;
        return this;
    }

    /**
     * Set the text color of the Confirm button.
     *
     * @param textColorConfirm color value
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setSubmitColor(int textColorConfirm) {
        config.submitColor = textColorConfirm;
        return this;
    }

    /**
     * Set the background of the wheel.
     *
     * @param backgroundId a color value
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DatePickerBuilder setBackgroundColor(int backgroundId) {
        config.backgroundColor = backgroundId;
        return this;
    }


    /**
     * The title is stored as given. Null is not rejected here.
     */
    public DatePickerBuilder setTitleText(String label) {
        config.titleText = label;
        return this;
    }


    /**
     * 设置 true 表示可以循环滚动
     * 设置 false 表示循环滚动关闭
     *
     * @param cyclic 是否循环滚动
     * @return this 自定义选项
     */
    public DatePickerBuilder setCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }
    public DatePickerBuilder setDate(Calendar date) {
        // The Calendar is kept by reference, so changing it afterwards also changes what the
        // config holds.
        config.date = date;
        return this;
    }

    /**
     * 设置是否能够关闭
     *
     * @param b 是否能点击空白关闭
     * @return 自定义选项
     */
    public DatePickerBuilder setOutSideCancelable(boolean b) {
        config.outsideCancelable = b;
        return this;
    }

    /**
     * 设置 gravity 开关
     *
     * @param gravity Gravity
     * @return 自定义选项
     */
    public DatePickerBuilder setGravityEnabled(boolean gravity) {
        config.gravityEnabled = gravity;
        return this;
    }


    /**
     * Stored as given with no range check. Zero or negative heights are not rejected here.
     */
    public DatePickerBuilder setItemHeight(int itemHeight) {
        config.itemHeight = itemHeight;
        return this;
    }

    /**
     * 设置开始时间与结束时间
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return this 自定义选项
     */
    public DatePickerBuilder setRange(Calendar startDate, Calendar endDate) {
        // Both dates are stored as given, without checking that start comes before end or that
        // either is non-null.
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }


    /**
     * 设置显示的标签，如年、月、日、时、分、秒
     *
     * @param label1     年的标签
     * @param label2     月的标签
     * @param label3     日的标签
     * @param label4     时的标签
     * @param label5     分的标签
     * @param label6     秒的标签
     * @return this 自定义选项
     */
    public DatePickerBuilder setLabel(String label1, String label2, String label3, String label4, String label5, String label6) {
        // Labels are positional: year, month, day, hour, minute, second. Passing them in another
        // order puts labels on the wrong wheels.
        config.labelYear = label1;
        config.labelMonth = label2;
        config.labelDay = label3;
        config.labelHours = label4;
        config.labelMinutes = label5;
        config.labelSeconds = label6;
        return this;
    }


    /**
     * Finally, init Time Picker.
     *
     * @return WheelDatePicker object.
     */
    public WheelDatePicker build() {
        // Each call creates a new WheelDatePicker but passes it the same config object, so setter
        // calls made after build still change that object.
        return new WheelDatePicker(this.config);
    }
}
