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
            WwPrintUtils.getInstance(context);
            if (!Print.openPrinter(null)) {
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
            final boolean success = Print.LabelPrint(LabelJsonUtil.toJsonString(labelData)) == WwCommon.PrintResult.printSuccess.value;
            // 每张标签后断开，下次打印重新连接（否则下次连接时旧连接的心跳会报断开）
            Print.bluetoothClose();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFactoryUtil.dismissDialog(dialog);
                    Toast.makeText(context, success ? "打印成功" : "打印失败", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
