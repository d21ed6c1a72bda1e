/*
 * Single-method callback, so a lambda can be passed wherever the picker needs one.
 */
package unnamed;

import cn.com.solvidex.frame.util.datepicker.pickerview.TimePickerDialog;

/**
 * 时间选择器点确定后回调选中的时间（毫秒）
 */
public interface TimePickerCallback {
    void onDateSet(TimePickerDialog timePickerDialog, long millseconds);
}
