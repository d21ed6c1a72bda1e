/*
 * Handles the connection events of one print job and starts printing once connected. For a
 * non-synchronous callback, the constructor shows a non-cancelable progress dialog that becomes
 * cancelable after three seconds. On connect, a busy printer is rejected, the loaded label type is
 * checked on some printer models, and doOperatePrinter is called either directly for the
 * synchronous callback or posted to the main thread otherwise. Failed connects and disconnects
 * report connectError, and hasConnected decides which of the two reports it.
 */
package cn.com.ixvodor.extapi.imp;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.AlertDialogUtils;
import cn.com.ixvodor.extapi.ui.AsyncProgressDialog;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SyncPrinterConnectionClass implements ixvodorPrinterOperateAPI.IPrinterConnectionInterface {

    public ixvodorPrinterOperateAPI operateApi;
    public List<Object> printLabelList;
    public Context context;
    public IPrintLabelCallback iPrintLabelCallback;
    /**
     * Set when a connect event carries socket info and cleared by a failed connect event. A failed
     * connect reports an error only while this is false, and a disconnect reports one only while
     * it is true.
     */
    public boolean hasConnected = false;
    public ProgressDialog progressDialog;
    public CountDownTimer countTimer;

    public SyncPrinterConnectionClass(ixvodorPrinterOperateAPI operateApi, List<Object> printLabelList, Context context, IPrintLabelCallback iPrintLabelCallback) {
        this.operateApi = operateApi;
        this.context = context;
        this.iPrintLabelCallback = iPrintLabelCallback;
        this.printLabelList = printLabelList;
        // The dialog and timer are created together, and only with a live context and a
        // non-synchronous callback. Otherwise both fields stay null.
        if (this.context != null && UIUtils.isContextExisted(this.context)) {
            if (!(this.iPrintLabelCallback instanceof SyncPrintLabelCallbackClass)) {
                this.progressDialog = AsyncProgressDialog.initProcessDialog(this.context, "连接打印机...");
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();

                // 设置进度条弹出框超时时长
                long overTime = 3 * 1000;
                // Runs for 3000 ms with one-second ticks that do nothing. Only onFinish acts, and
                // it does not dismiss the dialog.
                this.countTimer = new CountDownTimer(overTime, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {//时间用完执行的方法
                        // After the timeout the user may cancel the dialog, which otherwise stays
                        // until a connection event dismisses it.
                        progressDialog.setCancelable(true);
                        ToastUtils.show("进度框弹出超时，可手动取消");
                    }
                }.start();
            }
        }
    }

    @Override
    public void OnPrinterConnectionChangeListener(boolean isConnected, Object socketInfo) {
        // The dialog is dismissed before the result is handled. countTimer is never null here,
        // because it is created along with progressDialog.
        if (this.progressDialog != null && UIUtils.isContextExisted(this.context) && context != null) {
            if (!(this.iPrintLabelCallback instanceof SyncPrintLabelCallbackClass)) {
                this.progressDialog.dismiss();
                this.countTimer.cancel();
            }
        }
        if (isConnected) {      //连接成功后的动作
            // A printer that is already working gets its connection closed and printingError
            // reported, and nothing is printed.
            if (operateApi.isSerialWorking()) {  //判断打印机是否工作
                operateApi.doCloseConnection();
                //如有回调，则进行打印错误回调
                if (iPrintLabelCallback != null) {
                    iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printingError);
                }
                return;
            }
            //连接成功的回调口
            if (socketInfo != null) {
                this.hasConnected = true;
                if (socketInfo instanceof WifiInfo) {
                    ToastUtils.show("WIFI连接(" + ((WifiInfo) socketInfo).getSSID() + ")成功");
                } else if (socketInfo instanceof BluetoothDevice) {
                    ToastUtils.show("蓝牙连接(" + ((BluetoothDevice) socketInfo).getName() + ")成功");
                }
            }


            //判断标签是否合适
            if (printLabelList.size() > 0 && printLabelList.get(0) instanceof Label) {
                Label labelInfo = (Label) (printLabelList.get(0));
                String rawPrinterName = operateApi.getPrinterName();
                // A null name becomes an empty string, which matches none of the prefixes, so the
                // check is skipped.
                String printerName = rawPrinterName == null?"":rawPrinterName.toLowerCase();
                //过滤P30/P31/P20打印机
                if ((WwPrintUtils.ifCheckLabelType && (printerName.startsWith("p30") || (printerName.startsWith("p31")) || (printerName.startsWith("p20"))))) {
                    //声明需要查询的内容（查询：标签类型）
                    List<ixvodorPrinterOperateAPI.OperateCheckStatus> checkItemEnums = new ArrayList<>();
                    checkItemEnums.add(ixvodorPrinterOperateAPI.OperateCheckStatus.labelTypeNumber);
                    //调用明细查询接口(传入查询项目集)
                    Map<ixvodorPrinterOperateAPI.OperateCheckStatus,Object> checkResult = operateApi.doOperateCheckPrinter(checkItemEnums);
                    //获取查询结果
                    Object labelType = checkResult.get(ixvodorPrinterOperateAPI.OperateCheckStatus.labelTypeNumber);
                    //和模板中设置的标签进行对比
                    if (labelType != null && labelType instanceof String && ((String) labelType).equals(labelInfo.detectionTypeKey)) {

                    } else {    //标签类型不一致，是否继续执行
                        System.out.println(labelType);
                        // A synchronous caller, or a caller without a context, cannot be asked, so
                        // it fails at once with labelTypeError. Otherwise a dialog is posted on
                        // the main thread: Continue starts printing, and Cancel reports
                        // labelTypeError.
                        if (iPrintLabelCallback instanceof SyncPrintLabelCallbackClass || context == null) {
                            if (iPrintLabelCallback != null) {
                                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.labelTypeError);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialogUtils.showAlertDialog(context,"提示","标签不匹配，是否继续打印？", "继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {       //继续打印
                                            if (WwPrintUtils.ifShowPrintingAlert) {
                                                //操作打印机（弹出进度条）弹出框打印
                                                operateApi.doOperatePrinter(context);
                                            } else {
                                                operateApi.doOperatePrinter(null);
                                            }
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (iPrintLabelCallback != null) {
                                                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.labelTypeError);
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        // Returns in both cases, so on a mismatch printing starts only from the
                        // dialog's Continue button.
                        return;
                    }
                }
            }

            // The synchronous path calls the printer on the connection callback thread, while the
            // asynchronous path posts the call to the main looper. ifShowPrintingAlert decides
            // whether the context or null is passed in.
            if (iPrintLabelCallback instanceof SyncPrintLabelCallbackClass) {   //同步打印
                if (WwPrintUtils.ifShowPrintingAlert) {
                    //操作打印机（弹出进度条）弹出框打印
                    operateApi.doOperatePrinter(context);
                } else {
                    operateApi.doOperatePrinter(null);
                }
            } else {    //异步打印
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (WwPrintUtils.ifShowPrintingAlert) {
                            operateApi.doOperatePrinter(context);
                        } else {
                            operateApi.doOperatePrinter(null);
                        }
                    }
                });
            }

        } else {     //连接失败回调
            // A failure before any successful connect is reported as connectError. Clearing the
            // flag afterwards lets a later failed connect report again.
            if (iPrintLabelCallback != null) {
                if (!this.hasConnected) {
                    iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
                }
            }
            this.hasConnected = false;
        }
    }

    @Override
    public void OnPrinterGetDPIListener(byte[] bytes) {

    }

    @Override
    public void OnPrinterDisconnectChangeListener(ixvodorPrinterOperateAPI.PrinterDisconnectReason printerDisconnectReason) {
        // Reports connectError only after a successful connect that carried socket info.
        // hasConnected is not cleared here.
        if (iPrintLabelCallback != null) {
            if (hasConnected) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
            }
        }
        ToastUtils.show("连接断开，原因:" + printerDisconnectReason);

        if (this.progressDialog != null && UIUtils.isContextExisted(this.context) && context != null) {
            // isShowing guards against dismissing a dialog that the connect event has already
            // closed.
            if (!(this.iPrintLabelCallback instanceof SyncPrintLabelCallbackClass) && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                this.countTimer.cancel();
            }
        }
    }
}
