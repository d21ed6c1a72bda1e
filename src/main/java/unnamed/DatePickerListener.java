/*
 * Interface called with the picked Date and the confirm View when a time is confirmed.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器点确定后回调所选时间及确定按钮
 */
public interface DatePickerListener {
    void onTimeSelect(Date date, View view);
}
