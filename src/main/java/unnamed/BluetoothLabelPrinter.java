/*
 * Prints a label on a Bluetooth printer through SPPrinter, which must first be opened. Every
 * outcome (printer not found, success, or any exception) dismisses the given progress dialog and
 * then shows a prompt or a toast. All of that UI work is posted to the given handler, so it runs
 * on the handler's thread rather than on the caller's.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dravitor.spprinter.SPPrinter;

public class BluetoothLabelPrinter extends LabelPrinter {
    @Override
    public void printLabel(
            final Context context,
            final LabelData labelData,
            Handler handler,
            final Dialog dialog
    ) {
        try {
            // When opening fails, the caller gets a dialog asking them to connect the printer over
            // Bluetooth, and nothing is printed.
            boolean b = SPPrinter.openPrinter(null);

            if (!b){

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.DialogOptions dialogOptions2 = new DialogFactoryUtil.DialogOptions();
                        dialogOptions2.message = "没有找到指定的打印机，请先蓝牙连接“舜普打印机”设备！";
                        DialogFactoryUtil.showTwoButtonDialog(context, dialogOptions2, null);
                    }
                });
                return;
            }

            // The label data is turned into a JSON string, which is the form SPPrinter.printLabel
            // takes.
            String printJson = LabelJsonUtil.toPrintJson(labelData);
            SPPrinter.printLabel(printJson);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context, "打印成功", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context, "打印失败", Toast.LENGTH_LONG).show();
                }
            });
        }

    }
}
