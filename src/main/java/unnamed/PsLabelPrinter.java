/*
 * Prints one label on a Bluetooth label printer: it connects if needed, sends the label data as
 * JSON, and reports the outcome on the handler's thread by dismissing the progress dialog and
 * showing a toast or a connect prompt.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import Jack.IxvodorPrinterHelper.Print;

/**
 * 品胜打印机
 */
public class PsLabelPrinter extends LabelPrinter {

    @Override
    public void printLabel(final Context context, LabelData labelData, Handler handler, final Dialog dialog) {
        try {
            // 打印助手以空上下文取打印实例，先用当前上下文初始化
            // 连接保持打开，只在未连接时连接（关闭后心跳的最后一次检测会把断开报给下次连接）
            if (!WwPrintUtils.getInstance(context).isConnected() && !Print.openPrinter(null)) {
                // With no connection the method returns without printing. The prompt is posted
                // through the handler so the dialog work runs on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogFactoryUtil.dismissDialog(dialog);
                        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                        dialogOptions.message = "没有找到指定的打印机，请先蓝牙连接“品胜打印机”设备！";
                        DialogFactoryUtil.showTwoButtonDialog(context, dialogOptions, null);
                    }
                });
                return;
            }
            // The print counts as a success only when the call returns the library's printSuccess
            // code; any other code shows the failure toast.
            final boolean success = Print.LabelPrint(LabelJsonUtil.toJsonString(labelData)) == WwCommon.PrintResult.printSuccess.value;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context, success ? "打印成功" : "打印失败", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Any exception, including one from the JSON conversion, still dismisses the progress
            // dialog so it does not stay open.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context, "打印失败", Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
        }
    }
}
