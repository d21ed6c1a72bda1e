/*
 * Interface a date-time picker queries for the allowed range of each field. The limits of each
 * field depend on the fields above it, so callers resolve year, then month, day, hour and minute
 * in that order.
 */
package unnamed;

/**
 * 时间选择器各字段的可选范围。月份从 1 开始
 */
public interface DateLimits {
    int getMinYear();

    int getMaxYear();

    int getMinMonth(int year);

    int getMaxMonth(int year);

    /**
     * Month is the 1-based month within the given year, so 1 is January.
     */
    int getMinDay(int year, int month);

    /**
     * 该月可选的最后一天
     */
    int getDaysInMonth(int year, int month);

    /**
     * The hour and minute limits narrow with each earlier field the caller passes in, so a range
     * can differ from day to day or hour to hour.
     */
    int getMinHour(int year, int month, int day);

    int getMaxHour(int year, int month, int day);

    int getMinMinute(int year, int month, int day, int hour);

    int getMaxMinute(int year, int month, int day, int hour);

    /**
     * 是否为起始日期所在的年、月、日、时
     */
    boolean isValidYear(int year);

    boolean isValidMonth(int year, int month);

    boolean isValidDay(int year, int month, int day);

    boolean isValidHour(int year, int month, int day, int hour);

    /**
     * 初始选中的日期
     */
    DateTimeParts getExtraRange();
}
