/*
 * Prints one label through the iTPrinter library: it opens the printer, sends the label data as
 * JSON, then posts the outcome to the given Handler. Each posted runnable dismisses the dialog and
 * then shows either a connect prompt, a success toast or a failure toast. Because the UI work runs
 * through the Handler, printLabel can be called off the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dravitor.itprinter.iTPrinter;

public class LnLabelPrinter extends LabelPrinter {

    /**
     * 打印标签
     */
    @Override
    public void printLabel(final Context context, LabelData labelData, final Handler handler,final Dialog dialog) {
        try {
            // openPrinter(null) returning false means no printer could be opened. The method posts
            // a dialog asking the user to connect the device over Bluetooth and returns early, so
            // nothing is printed.
            if (!iTPrinter.openPrinter(null)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                        alertOptions.message = "没有找到指定的打印机，请先蓝牙连接“理念打印机”设备！";
                        DialogFactoryUtil.showTwoButtonDialog(context, alertOptions, null);
                    }
                });
                return;
            }
            // LabelJsonUtil turns labelData into the JSON string that the printer library takes.
            // If either step throws, control jumps to the catch and the success toast below is
            // never posted.
            iTPrinter.printLabel(LabelJsonUtil.toDataJson(labelData));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context,"打印成功",Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            // This catch posts the dialog dismissal and a failure message to the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context,"打印失败",Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
        }
    }
}
