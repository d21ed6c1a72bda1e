/*
 * Computes the bounds of each date-time picker column from the start and end dates in a
 * PickerViewConfig. Each getMinX returns the start date's field only when ViewUtils.matchesValues
 * accepts the larger fields against the start date, and otherwise returns the column's natural
 * floor. Each getMaxX does the same against the end date and the natural ceiling. A date whose
 * isZero() is true is treated as absent, so that side stays open.
 */
package unnamed;

import java.util.Calendar;

public class DateRangeHelper implements DateLimits {
    public PickerViewConfig config;

    public DateTimeParts baseRange;
    public DateTimeParts currentRange;

    public boolean baseFixed;
    public boolean currentFixed;

    public DateRangeHelper(PickerViewConfig config){
        this.config = config;
        baseRange = config.startDate;
        currentRange = config.endDate;
        // The Fixed flags are true when the date is zero, meaning no bound; e.g. a zero start
        // gives getMinYear 2015 and getMinMonth 1.
        baseFixed = baseRange.isZero();
        currentFixed = currentRange.isZero();
    }

    @Override
    public int getMaxMonth(int year) {
        return !currentFixed && ViewUtils.matchesValues(currentRange, year) ? currentRange.month : 12;
    }

    @Override
    public int getMaxYear() {
        // With no end date the year range spans 50 years from the minimum, e.g. 2015 to 2065 when
        // neither date is set.
        return currentFixed ? getMinYear() + 50 : currentRange.year;
    }

    @Override
    public int getMinYear() {
        return baseFixed ? 2015 : baseRange.year;
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        if(!currentFixed && ViewUtils.matchesValues(currentRange, year, month))
            return currentRange.day;

        // Day is set to 1 before the month so a current day like 31 cannot roll February into
        // March before getActualMaximum; Calendar months are 0-based, hence month - 1. E.g. year
        // 2024, month 2 gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean isValidYear(int year) {
        return ViewUtils.matchesValues(baseRange, year);
    }

    @Override
    public int getMinMonth(int year) {
        return !baseFixed && ViewUtils.matchesValues(baseRange, year) ? baseRange.month : 1;
    }

    @Override
    public boolean isValidMonth(int year, int month) {
        return ViewUtils.matchesValues(baseRange, year, month);
    }

    @Override
    public boolean isValidDay(int year, int month, int day) {
        return ViewUtils.matchesValues(baseRange, year, month, day);
    }

    @Override
    public int getMinDay(int year, int month) {
        return !baseFixed && ViewUtils.matchesValues(baseRange, year, month) ? baseRange.day : 1;
    }

    @Override
    public boolean isValidHour(int year, int month, int day, int hour) {
        return ViewUtils.matchesValues(baseRange, year, month, day, hour);
    }

    @Override
    public int getMinHour(int year, int month, int day) {
        return !baseFixed && ViewUtils.matchesValues(baseRange, year, month, day) ? baseRange.hour : 0;
    }

    @Override
    public int getMaxHour(int year, int month, int day) {
        return !currentFixed && ViewUtils.matchesValues(currentRange, year, month,day) ? currentRange.hour : 23 ;
    }

    @Override
    public int getMinMinute(int year, int month, int day, int hour) {
        // When the hour matches the start date, the start minute itself is included, e.g. start
        // 10:30 gives a minimum of 30.
        return !baseFixed && ViewUtils.matchesValues(baseRange, year, month, day,hour) ? baseRange.minute : 0;
    }

    @Override
    public int getMaxMinute(int year, int month, int day, int hour) {
        return !currentFixed && ViewUtils.matchesValues(currentRange, year, month,day,hour) ? currentRange.minute : 59;
    }

    @Override
    public DateTimeParts getExtraRange() {
        return config.currentDate;
    }
}
