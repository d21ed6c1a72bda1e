/*
 * Builds and shows a dialog with a title, a message, a positive button and an optional negative
 * button. It does nothing when UIUtils reports the context as gone, which avoids showing a window
 * on a finished Activity.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框工具类
 */
public class AlertDialogUtils {

    public static void showAlertDialog(Context context, String title, String message, String positiveText) {
        // The short form passes no listeners and no negative text, so the dialog has a single
        // button.
        showAlertDialog(context, title, message, positiveText, null, null, null);
    }

    public static void showAlertDialog(Context context, String title, String message,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        if (!UIUtils.isContextExisted(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog cannot be dismissed with back or an outside touch, so only a button closes
        // it.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, positiveListener);
        // The negative button is added only when its text is non-null. A null listener still gives
        // a button that closes the dialog.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
