/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was there before. When a thread crashes, it writes a trace file to external storage holding
 * the time, app and device details and the stack trace. It then passes the exception on to the
 * earlier handler, or exits the process if there was none. Callers reach the one shared instance
 * through getInstance, and nothing is recorded until init has run.
 */
package cn.com.ixvodor.extapi.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final boolean DEBUG = true;

    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/Crash/log/";
    public static final String FILE_NAME = "crash";
    public static final String FILE_NAME_SUFFIX = ".trace";
    public static final String TAG = "CrashHandler";
    public Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    public Context mContext;

    public static CrashHandler sInstance = new CrashHandler();

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The previous default is read before this instance replaces it, so uncaughtException can
        // still pass the crash along to it afterwards.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        //获取Context，方便内部使用
        if (context != null) {
            // Only the application context is kept. With a null context, mContext stays null and
            // dumpPhoneInfo writes a one-line note instead of device details.
            mContext = context.getApplicationContext();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // The dump runs first, on the crashing thread, so the file exists before control
            // passes on. Failures inside the writer are caught and logged in dumpExceptionToSDCard
            // itself.
            dumpExceptionToSDCard(e);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        e.printStackTrace();
        //如果有系统的处理则交给系统处理
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler to chain to, the process ends with status 0.
            System.exit(0);
        }
    }

    /**
     * Returns without writing when external storage is not mounted. The file name joins PATH,
     * "crash", a yyyy-MM-dd HH:mm:ss timestamp and ".trace". Two crashes within the same second
     * share one name, and FileWriter opened without append replaces the earlier file.
     */
    private void dumpExceptionToSDCard(Throwable e) throws IOException {
        //如果SD不可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.w(TAG, "sdcard unmounted,skip dump exception");
            return;
        }
        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long current = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current));
        File file = new File(PATH + FILE_NAME + time + FILE_NAME_SUFFIX);
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            // File layout: the timestamp line, the app and device lines, one blank line, then the
            // stack trace.
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception e2) {
            Log.e(TAG, e2.getMessage());
            Log.e(TAG, "dump crash info failed");
        }
    }

    /**
     * Writes the lines "App Version: name_code", "OS Version: release_sdk", "Vendor:" and
     * "Model:". A NameNotFoundException propagates to the catch in dumpExceptionToSDCard, which
     * logs it, and the stack trace is not written.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        if (mContext == null) {
            pw.println("Context is null, So can not dump Phone info");
            return;
        }

        //获取软件信息
        PackageManager pmInstance = mContext.getPackageManager();
        PackageInfo packageInfo = pmInstance.getPackageInfo(mContext.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(packageInfo.versionName);
        pw.print("_");
        pw.println(packageInfo.versionCode);

        //Android版本号
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        //手机厂商
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        //手机型号
        pw.print("Model: ");
        pw.println(Build.MODEL);

    }

}
