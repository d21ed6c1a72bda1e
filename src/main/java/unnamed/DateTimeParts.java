/*
 * Splits an epoch-millisecond time into year, 1-based month, day, hour and minute in the default
 * time zone, and treats 0 as an unset time flagged by zero.
 */
package unnamed;

import java.util.Calendar;

public class DateTimeParts {
    public int day;
    public int hour;
    public int minute;
    public int month;
    public boolean zero;
    public int year;

    public DateTimeParts(long millis) {
        setFromMillis(millis);
    }

    public final void setFromMillis(long millis) {
        // For 0, only zero is set; the other fields stay as they were.
        if (millis == 0) {
            this.zero = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January becomes 1.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isZero() {
        return this.zero;
    }
}
