/*
 * Shows messages from any thread by posting the UI work to the main looper, so the toast or dialog
 * appears after the call returns, not during it. showAlertBox builds a dialog only for an Activity
 * that is not finishing. For any other context it falls back to ToastMessage, which drops the
 * title, intro, buttons and listeners and shows only the message text.
 */
package com.ixvodor.wewinprinter_utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 消息提示（Toast与提示框），可在任意线程调用
 */
public class ixvodorPrinterMessageBox {

    /**
     * Selects the toast duration: only longTime maps to LENGTH_LONG, and every other value, null
     * included, gives LENGTH_SHORT.
     */
    public enum timeType {
        shortTime, longTime
    }

    public static void ToastMessage(final String message, final Context context, final timeType type) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, type == timeType.longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示提示框
     * @param buttonText 确定按钮文字（为空时显示“确定”）
     * @param intro 说明，显示在消息下方
     */
    public static void showAlertBox(final Context context, final String title, final String message, final String buttonText, final String intro,
                                    final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener,
                                    final boolean cancelable) {
        // A dialog needs a live Activity window, so a non-Activity context or a finishing Activity
        // gets a short toast instead. A null context also lands here, and ToastMessage then does
        // nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ToastMessage(message, context, timeType.shortTime);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                // The intro is added on its own line under the message. For example, message
                // "Saved" with intro "Tap OK" displays "Saved\nTap OK".
                builder.setMessage(TextUtils.isEmpty(intro) ? message : message + "\n" + intro);
                builder.setCancelable(cancelable);
                // The positive button is always added, even when okListener is null. An empty
                // buttonText shows the default label.
                builder.setPositiveButton(TextUtils.isEmpty(buttonText) ? "确定" : buttonText, okListener);
                // The negative button appears only when a cancel listener is supplied.
                if (cancelListener != null) {
                    builder.setNegativeButton("取消", cancelListener);
                }
                builder.show();
            }
        });
    }
}
