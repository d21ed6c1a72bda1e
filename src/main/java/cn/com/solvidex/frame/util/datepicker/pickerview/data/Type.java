package cn.com.solvidex.frame.util.datepicker.pickerview.data;

/**
 * 时间选择器显示的字段
 */
public enum Type {
    // 年月日
    YEAR_MONTH_DAY
}
