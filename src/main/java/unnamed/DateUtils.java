package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 显示某时间多久之前
     *
     * @param milliseconds 输入的时间，格式为毫秒表示
     * @return 多久之前
     */
    public static String formatTimeAgo(long milliseconds) {
        String agoStr = null;
        // Whole seconds elapsed. A time in the future gives a negative gap and falls through to
        // "刚刚".
        long timeGap = (System.currentTimeMillis() - milliseconds) / 1000;//与现在时间相差秒数
        System.out.println("timeGap: " + timeGap);
        // Thresholds are strict and the division truncates. A gap of exactly 60 s gives "刚刚", and
        // 90000 s (25 h) gives "1天前". A month counts as 30 days, so 45 days gives "1个月前".
        if (timeGap > 365 * 24 * 60 * 60) {//大于365天
            agoStr = timeGap / (365 * 24 * 60 * 60) + "年前";
        } else if (timeGap > 30 * 24 * 60 * 60) {//大于30天
            agoStr = timeGap / (30 * 24 * 60 * 60) + "个月前";
        } else if (timeGap > 24 * 60 * 60) {//大于1天
            agoStr = timeGap / (24 * 60 * 60) + "天前";
        } else if (timeGap > 60 * 60) {//大于1小时
            agoStr = timeGap / (60 * 60) + "小时前";
        } else if (timeGap > 60) {//大于1分钟
            agoStr = timeGap / 60 + "分钟前";
        } else {
            agoStr = "刚刚";
        }

        return agoStr;
    }

    /**
     * Parse a time from local date string.
     *
     * @param localDateString A String that represents a local date.
     * @param pattern The format of parameter localDateString.
     * @return a long value in time millis, or 0
     */
    public static long parseTimeMillis(String localDateString, String pattern) {
        Date date = parseDate(localDateString, pattern);
        // An unparseable string yields 0, which callers cannot tell apart from the epoch itself.
        if (date == null) {
            return 0;
        }

        return toMillis(date);
    }

    /**
     * 显示前一个月 显示格式为 yyyy-MM-dd HH:mm
     */
    public static String formatPreviousMonth(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        // A null or blank pattern falls back to "yyyy-MM-dd HH:mm".
        if (pattern == null || pattern.trim().equals("")) {
            formatter.applyPattern("yyyy-MM-dd HH:mm");
        } else {
            formatter.applyPattern(pattern);
        }
        Date currDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currDate);

        // Calendar is lenient, so month minus one in January rolls back to December of the
        // previous year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        String dateStr = formatter.format(cal.getTime());

        return dateStr;
    }

    /**
     * Parse a date object to millis.
     *
     * @param date The original date object parsed from local date string.
     * @return a long value in time millis.
     */
    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Parse a date object from local date string.
     *
     * @param dateString A String that represents a local date.
     * @param pattern The format of parameter dateString.
     * @return a valid date object or null
     */
    public static Date parseDate(String dateString, final String pattern) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Any parse failure, including a null dateString, is caught and returned as null.
        try {
            date = sdf.parse(dateString);
        } catch (Exception ex) {
            ex.printStackTrace();
            date = null;
        }

        return date;
    }

    /**
     * 以指定的格式返回当前格式化的日期, e.g. "yyyy-MM-dd HH:mm"
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        // A null or blank pattern falls back to "yyyy-MM-dd HH:mm".
        if (pattern == null || pattern.trim().equals("")) {
            formatter.applyPattern("yyyy-MM-dd HH:mm");
        } else {
            formatter.applyPattern(pattern);
        }
        Date currDate = new Date();
        String dateStr = formatter.format(currDate);

        return dateStr;
    }
}
