/*
 * Shows short toasts from any thread by posting them to a handler bound to the main looper. Every
 * message is printed to standard output. A toast appears only after init has stored a non-null
 * Application and only when the message is not null.
 */
package cn.com.ixvodor.extapi.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示消息工具类，可在任意线程调用
 */
public class ToastUtils {
    public static Application sApplication;
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(final String message) {
        // The message is printed before the null checks, so console output still happens when no
        // toast can be shown.
        System.out.println(message);
        if (sApplication == null || message == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApplication, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
