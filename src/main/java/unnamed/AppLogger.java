package unnamed;

import android.util.Log;

/**
 * LogUtils 日志打印
 *
 */
public class AppLogger {

    /**
     * 打印信息日志
     *
     * @param tag
     * @param msg
     */
    public static void info(String tag, Object msg) {
        // A null message is dropped silently instead of logging "null".
        if (msg == null) {
            return;
        }
        Log.i(tag, msg.toString());
    }

    /**
     * 打印错误信息
     *
     * @param msg
     */
    public static void error(String msg) {
        // All error messages share one fixed tag.
        Log.e("\u638c\u4e0a\u7efc\u8d44", msg);
    }
}
