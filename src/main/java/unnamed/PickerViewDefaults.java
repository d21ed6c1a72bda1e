/*
 * Constants for the date-time picker. The default type shows year, month and day wheels, the six
 * labels are the units for year through second, and the last two texts are cancel and confirm.
 */
package unnamed;

import cn.com.solvidex.frame.util.datepicker.pickerview.data.Type;

/**
 * 时间选择器的默认设置
 */
public class PickerViewDefaults {
    public static final Type DEFAULT_TYPE = Type.YEAR_MONTH_DAY;
    public static final String YEAR_LABEL = "年";
    public static final String MONTH_LABEL = "月";
    public static final String DAY_LABEL = "日";
    public static final String HOUR_LABEL = "时";
    public static final String MINUTE_LABEL = "分";
    public static final String SECOND_LABEL = "秒";
    // 左右两个按钮的文字
    public static final String START_LABEL = "取消";
    public static final String END_LABEL = "确定";
}
