/*
 * Static helpers used across the app: building server addresses, unit and screen queries,
 * clipboard, toast and dialer shortcuts, and deep copies made through Java serialization. Most
 * address helpers read the same server_base_url string resource, either from a passed Context or
 * from the MyApplication singleton. getApiUrl and the two dispatch builders append paths to that
 * base. The dispatch builders also read the current token from the application's contexts object,
 * so they depend on MyApplication.getInstance() being available. All members are static and keep
 * no state of their own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import cn.com.solvidex.frame.module.base.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    /**
     * Reads the base address through the given Context, whereas getBaseUrl reads the same resource
     * through the application singleton.
     */
    public static String getServerBaseUrl(Context context) {
        return context.getString(R.string.server_base_url);
    }

    /**
     * 获取服务器基地址
     */
    public static String getBaseUrl(){
        return MyApplication.getInstance().getString(R.string.server_base_url);
    }

    /**
     * 版本文件与安装包所在的 apps/ 地址，与服务器基地址同级
     */
    public static String getAppsBaseUrl() {
        // URI resolution drops the last path segment of the base before applying "../": a base
        // path /a/b/ gives /a/apps/, but /a/b without the trailing slash gives /apps/.
        return URI.create(getBaseUrl()).resolve("../apps/").toString();
    }

    /**
     * 是否是中国地区的经纬度
     */
    public static boolean isInChinaBounds(double longitude, double latitude) {
        // Tests a rectangular box with strict comparisons, so points exactly on an edge return
        // false.
        return longitude > 73.33 && longitude < 135.05 && latitude > 3.51 && latitude < 53.33;
    }

    public static int dipToPx(Context context, int dip) {
        // Zero or negative dip returns 0 without conversion; positive results are truncated by the
        // int cast, e.g. 3 dip at density 1.5 gives 4.5, which becomes 4.
        if (dip > 0) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    public static String getApiBaseUrl(Context context) {
        return context.getString(R.string.server_base_url);
    }

    /**
     * 获取api地址
     */
    public static String getApiUrl (String uri) {
        // Plain concatenation with no separator added, so the slash between base and path must
        // come from one of the two strings.
        String baseUrl = getBaseUrl();
        return baseUrl + uri;
    }


    /**
     * 获取当前执行语句所在的文件名和行号
     */
    public static String currentCodeLocation() {
        // Element 0 is this method's own frame, so index 1 is the frame of the method that called
        // it.
        final StackTraceElement[] ste = new Throwable().getStackTrace();
        return ste[1].getFileName() + ": Line "
                + ste[1].getLineNumber();
    }

    /**
     * 判断是否是竖屏
     */
    public static boolean isPortrait(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 复制到剪切板
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String copyText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is ignored and leaves the clipboard content unchanged.
        if (copyText != null) {
            clipboard.setText(copyText);
        }
    }

    /**
     * 判断距离上次时间是否超过 2s
     */
    public static boolean hasIntervalPassed(long lastUploadTime) {
        long now = System.currentTimeMillis();
        // Strictly greater than 2000 ms, so exactly 2000 ms after lastUploadTime still returns
        // false.
        return now - lastUploadTime > 2000;
    }

    public static boolean isEmpty(String text) {
        // A string of only whitespace counts as not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }


    public static int getScreenHeight(Activity activity) {
        // Fills the metrics from the window's default display and returns the pixel height;
        // getScreenWidth does the same for the width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置新的Toast内容
     *
     * @param toast 原来的Toast
     * @param text  要显示的内容
     */
    public static void setToastText(Toast toast, String text) {
        /* Toast是否已释放 */
        if (null != toast && text != null) {
            // show() is called again after setText so the existing toast appears with the new
            // text; a null toast or text does nothing.
            toast.setText(text);
            toast.show();
        }
    }

    /**
     * 调用系统的拨打电话功能
     */
    public static void dialPhone(Context context, String phoneNumber) {

        // With no number the call-button action opens the dialer directly; with a number,
        // ACTION_DIAL and a tel: URI pre-fill it without placing the call, and only this branch
        // adds FLAG_ACTIVITY_NEW_TASK.
        if (phoneNumber == null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL_BUTTON);
            context.startActivity(intent);
        } else {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 深拷贝操作
     */
    public static Object deepCopy(Object obj) throws IOException, ClassNotFoundException {
        // Serializes into memory and reads the bytes straight back, so obj and everything it
        // references must be Serializable, or writeObject throws NotSerializableException.
        ByteArrayOutputStream ao = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(ao);
        oo.writeObject(obj);

        ByteArrayInputStream ai = new ByteArrayInputStream(ao.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(ai);
        return oi.readObject();
    }


    /**
     * Same serialize-and-read round trip as deepCopy; the cast back to List<T> is unchecked, so
     * element types are not verified.
     */
    public static <T> List<T> deepCopyList(List<T> srcList) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream ao = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(ao);
        oo.writeObject(srcList);

        ByteArrayInputStream ai = new ByteArrayInputStream(ao.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(ai);
        return (List<T>) oi.readObject();
    }

    /**
     * 构建图片下载地址
     *
     * @param imagePath 包含 filepath=/ 的文件路径
     * @return 完整路径，可以用于访问图片，包括 token。
     */
    public static String buildDispatchUrl(String imagePath) {
        // Empty or null paths return null. FILE_PATH keeps the text from the last "filepath=/"
        // onward, e.g. "x?filepath=/a/b.jpg" gives "filepath=/a/b.jpg"; without that marker
        // lastIndexOf returns -1 and substring throws. The token is added only when present, the
        // parameters follow HashMap order, and appendQueryParameter encodes each value.
        if (!CommonUtils.isEmpty(imagePath)) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("METHOD", "25");
            queryMap.put("QUERY_TYPE", "171");
            queryMap.put("FILE_PATH", imagePath.substring(imagePath.lastIndexOf("filepath=/")));//截取从 filepath=/ 开始的路径
            String token = MyApplication.getInstance().getContexts().getToken();
            if (token != null) {
                queryMap.put("token", token);
            }


            String baseUrl = getBaseUrl();
            if (baseUrl != null) {
                Uri.Builder builder = Uri.parse(baseUrl + "inventory/dispatch.json?").buildUpon();
                for (Map.Entry<String, String> param : queryMap.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                return builder.build().toString();
            }
        }
        return null;
    }

    /**
     * 构建图片下载地址
     *
     * @param imagePath 包含 filepath=/ 的文件路径
     * @return 完整路径，可以用于访问图片，包括 token。
     */
    public static String buildFileDispatchUrl(Context context, String imagePath) {
        // Builds the same dispatch URL as buildDispatchUrl, but takes the base from the given
        // Context and checks only for null, so an empty path reaches substring(-1) and throws.
        if (imagePath != null) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("METHOD", "25");
            queryMap.put("QUERY_TYPE", "171");
            queryMap.put("FILE_PATH", imagePath.substring(imagePath.lastIndexOf("filepath=/")));//截取从 filepath=/ 开始的路径
            String token = MyApplication.getInstance().getContexts().getToken();
            if (token != null) {
                queryMap.put("token", token);
            }


            String baseUrl = getApiBaseUrl(context);
            if (baseUrl != null) {
                Uri.Builder builder = Uri.parse(baseUrl + "inventory/dispatch.json?").buildUpon();
                for (Map.Entry<String, String> param : queryMap.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                return builder.build().toString();
            }
        }
        return null;
    }
}
