/*
 * Wraps a printer operation API in a process-wide singleton that searches for, connects to and
 * configures label printers, and prints labels or bitmaps on them. Print requests enter through
 * asyncPrint, syncPrint or previewPrint. createLabelList filters the input, then autoConnectType
 * and the bound device pick a route. The W10 and old H50 routes render bitmaps and print directly.
 * The serial, Bluetooth and Wi-Fi routes go through commonPrint, which configures operateApi and
 * either connects first or starts printing. The static context and the static flags are shared by
 * every caller and are read at print time, so changes to them affect the next request.
 */
package cn.com.ixvodor.extapi.universal;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.crash.CrashHandler;
import cn.com.ixvodor.extapi.declare.PrinterH50;
import cn.com.ixvodor.extapi.declare.PrinterW10;
import cn.com.ixvodor.extapi.imp.IBluetoothDeviceSelectedCallback;
import cn.com.ixvodor.extapi.imp.IPrintLabelCallback;
import cn.com.ixvodor.extapi.imp.IPrintPieceLabelCallback;
import cn.com.ixvodor.extapi.imp.IPrintPreviewCallback;
import cn.com.ixvodor.extapi.imp.IPrintSetCallback;
import cn.com.ixvodor.extapi.imp.OperatePrinterThreadClass;
import cn.com.ixvodor.extapi.imp.SetLabelParamThreadClass;
import cn.com.ixvodor.extapi.imp.SyncPrintLabelCallbackClass;
import cn.com.ixvodor.extapi.imp.SyncPrinterConnectionClass;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.permissions.PermissionsChecker;
import cn.com.ixvodor.extapi.toast.ApplicationUtil;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.AlertDialogUtils;
import cn.com.ixvodor.extapi.ui.BluetoothDeviceDialog;
import cn.com.ixvodor.extapi.ui.PreviewDialog;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon.ConnectType;
import cn.com.ixvodor.extapi.universal.WwCommon.CutOption;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI.IPrinterConnectionInterface;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI.OperatePrinterType;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI.PrinterDisconnectReason;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class WwPrintUtils {
    /**
     * Library version string that getVersion returns.
     */
    public static final String version = "0.1.16";

    public static boolean previewFollowPaperDirection = true;//预览图片方向与出纸方向一致

    /**
     * Read only by commonPrint, and only when the printer is already connected, the first list
     * item is a Label and the printer name starts with p30, p31 or p20.
     */
    public static boolean ifCheckLabelType = false;//是否检查标签类型匹配打印(标签类型不一致后提示用户),默认false

    /**
     * 获取库版本号
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Overwritten on every getInstance call, so searches, previews, dialogs and Wi-Fi lookups use
     * the context of the most recent caller, not the one the singleton was built with.
     */
    public static Context context;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    public static volatile WwPrintUtils instance;
    public ixvodorPrinterOperateAPI operateApi;
    public PrinterW10 w10;
    public PrinterH50 h50;
    /**
     * In seconds; every doOpenConnection call here multiplies it by 1000 before passing it.
     */
    public static final int CONNECT_DEVICE_TIMEOUT = 5;

    public static boolean ifDebug = false;
    /**
     * 已过时。直接返回实例对象
     * @deprecated
     * */
    @Deprecated
    public WwPrintUtils setConnectType(WwCommon.ConnectType connectType) {
        // The argument is ignored; the connection route is decided at print time by
        // autoConnectType and the bound device.
        return instance;
    }


    /**
     * 已过时。
     * @deprecated
     * 获取当前连接设备类型
     *
     */
    @Deprecated
    public WwCommon.ConnectType getConnectType() {

        // Always answers unknow regardless of what is connected.
        return WwCommon.ConnectType.unknow;
    }

    public static boolean cancelAlignmentAutoSwitch = true;//是否禁用对齐校准自动切换

    /**
     * 获取实例对象
     */
    public static WwPrintUtils getInstance(Context context) {

        // Assigned before the null check, so later calls replace the shared context even though
        // the constructor ran only once with the first one.
        WwPrintUtils.context = context;
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from creating two instances.
        if(instance == null){
            synchronized (WwPrintUtils.class) {
                if(instance == null){
                    instance = new WwPrintUtils(context);
                }
            }
        }
        return instance;
    }


    public WwPrintUtils(Context context) {
        if(operateApi == null){
            // The API object comes from its own getInstance, and its debug output starts switched
            // off until setOutputLogAndImage(true) is called.
            operateApi = ixvodorPrinterOperateAPI.getInstance(context);
            operateApi.setOutputDebugMessage(false);
        }
        if(w10 == null){
            w10 = new PrinterW10();
        }
        if(h50 == null){
            h50 = new PrinterH50();
        }

        // Both helpers are initialised with the first context passed to getInstance only.
        CrashHandler.getInstance().init(context);//初始化异常捕获工具类
        PermissionsChecker.getInstance().init(context);

        // The toast initialisation is posted to the main looper so it runs on the UI thread even
        // when the singleton is first created from a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.init(ApplicationUtil.application());
            }
        });
    }


    /**
     * 开启或关闭Log、图片
     * <p>
     *
     */
    public void setOutputLogAndImage(boolean debug) {
        // Guarded because this is a public instance method, though the constructor always sets
        // operateApi.
        if(operateApi != null)
            operateApi.setOutputDebugMessage(debug);
    }

    /**
     * When true, doOperatePrinter receives the shared context so the library can show its waiting
     * dialog; when false it receives null.
     */
    public static boolean ifShowPrintingAlert = true;

    public static boolean ifShowPrintCountEdit = false;

    /**
     * When true, an unconnected Bluetooth print shows a device list instead of using the bound
     * device, and syncPrint refuses to run while unconnected because it cannot wait for that
     * choice.
     */
    public static boolean ifShowBluetoothList = false;

    /**
     * Passed into each OperatePrinterThreadClass that commonPrint creates, so it must be set
     * before a print starts to affect that print.
     */
    public IPrintPieceLabelCallback iPrintPieceLabelCallback;

    public void setiPrintPieceLabelCallback(IPrintPieceLabelCallback iPrintPieceLabelCallback) {
        this.iPrintPieceLabelCallback = iPrintPieceLabelCallback;
    }

    /**
     * 设置点数转换值
     */
    public void setDotConvertValue(int valueInt) {
        operateApi.setDotConvertValue(valueInt);
    }


    /**
     * 搜索蓝牙设备
     * <p>
     * 根据传入的SearchBluetoothListener监听器，分析搜索结果
     * <p>
     */
    public void searchDevice(BluetoothSearchHelper.SearchBluetoothListener searchBluetoothListener){
        // A second search is refused while one is running. Fine-location permission is also
        // required. Both failures only show a toast and never reach the listener.
        if(operateApi.isScanning()){
            ToastUtils.show("正在搜索蓝牙打印机");
            return;
        }
        if(PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)){
            ToastUtils.show("蓝牙搜索，需要开启定位权限");
            return;
        }
        operateApi.doSearchBluetooth(context, searchBluetoothListener);
    }

    /**
     * 搜索WIFI设备
     * <p>
     * 根据传入的SearchWifiListener监听器，分析搜索结果
     * <p>
     */
    public void searchDevice(WifiSearchHelper.SearchWifiListener searchWifiListener){
        if(operateApi.isScanning()){
            ToastUtils.show("正在搜索WIFI打印机");
            return;
        }
        if(PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)){
            ToastUtils.show("WIFI搜索，需要开启定位权限");
            return;
        }
        operateApi.doSearchWifi(context,searchWifiListener);
    }

    /**
     * 停止搜索
     */
    public void stopSearchDevice(){
        // Only asks the library to stop when a scan is active, so calling this while idle does
        // nothing.
        if(operateApi.isScanning()){
            operateApi.doStopSearch();
        }
    }

    public void connectDevice(ixvodorPrinterOperatePrinterType type, Object device, IPrinterConnectionInterface iPrinterConnectionInterface){
        if(type == ixvodorPrinterOperatePrinterType.wifi) {
            // Location permission is checked only for Wi-Fi connections; Bluetooth connections
            // skip this check.
            if( PermissionsChecker.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION)){
                ToastUtils.show("连接打印机，需要开启定位权限");
                return;
            }
        }
        // Any open connection is closed first, which also closes the W10 and H50 helpers through
        // closeConnection.
        if(operateApi.isConnected()){
            closeConnection();
        }
        // Only Bluetooth and Wi-Fi are opened here; any other type returns without connecting or
        // notifying the listener. The listener is registered before the open so it receives the
        // outcome.
        if(type.equals(ixvodorPrinterOperatePrinterType.bluetooth) || type.equals(ixvodorPrinterOperatePrinterType.wifi)){
            operateApi.setIPrinterConnectionInterface(iPrinterConnectionInterface);
            operateApi.doOpenConnection(type,device);
        }
    }
    /**
     * 判断是否有设备连接
     *
     */
    public boolean isConnected() {
        return operateApi.isConnected();
    }

    /**
     * 判断是否正在打印数据
     *
     */
    public boolean isPrinting() {
        return operateApi.isPrinting();
    }

    /**
     * 获取连接的打印机名称
     *
     */
    public String getPrinterName() {
        return operateApi.getPrinterName();
    }

    /**
     * 获取连接的打印机点数
     * <p>
     * 未连接时默认8点
     */
    public float getPrinterDpiDot() {
        // Converts the connected printer's horizontal DPI to a dot value through DotsUtils;
        // without a connection the 8-dot value is returned.
        if (operateApi.isConnected()) {
            return DotsUtils.dpiConvert2Dots(operateApi.getPrinterHorizontalDPI()).getValue();
        }
        return WwCommon.DPIDots.Dots8.getValue();
    }

    /**
     * 断开所有连接
     *
     */
    public void closeConnection() {
        // Closes the library connection and both device-specific helpers together, so no
        // connection of any kind is left open.
        operateApi.doCloseConnection();
        w10.Close();
        h50.Close();
    }

    /**
     * 异步打印
     *
     */
    public void asyncPrint(Object labels, IPrintLabelCallback iPrintLabelCallback) {
        // Public entry point that prints exactly one copy; other copy counts come only through the
        // preview dialog.
        asyncPrint(1, labels, iPrintLabelCallback);
    }

    /**
     * 异步打印
     * <p>
     * copyCount为打印份数
     */
    private void asyncPrint(int copyCount, Object labels, IPrintLabelCallback iPrintLabelCallback) {
        // A busy printer or serial port fails the request at once with printingError, and nothing
        // is queued.
        if( operateApi.isPrinting()
                || operateApi.isSerialWorking()) {
            ToastUtils.show("打印机被占用（或正在打印）");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printingError);
            return;
        }
        // null means the input was null, was not an ArrayList, or held no usable Label or Bitmap.
        List<Object> labelList = createLabelList(labels);
        if(labelList == null){
            ToastUtils.show("创建标签异常-labelList为null");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            return;
        }
        // autoConnectType answers only wifi or bluetooth. A non-empty Wi-Fi device string
        // therefore wins. Otherwise the bound device's own type replaces the bluetooth guess, and
        // that type can also be w10, h50_old, serialport or unknow.
        ConnectType type = autoConnectType();//自动获取连接类型
        if(type != ConnectType.wifi) {
            type = WwBoundDeviceUtils.getWwBoundDevice().getConnectType();
        }

        if(type == ConnectType.unknow) {
            ToastUtils.show("连接设备异常-未知设备，请先在系统设置连接打印机");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectDeviceError);
            return;
        }
        // The W10 and old H50 routes ignore copyCount and always print one copy.
        if( type==(ConnectType.w10)) {
            w10Print(labelList, iPrintLabelCallback);
            return;
        } else if( type==(ConnectType.h50_old)) {
            h50OldPrint(labelList, iPrintLabelCallback);
            return;
        }
        // The serial, Bluetooth and Wi-Fi routes all end in commonPrint with copyCount passed
        // through.
        if( type==(ConnectType.serialport)) {
            serialportPrint(copyCount, labelList, iPrintLabelCallback);
            return;
        } else if( type==(ConnectType.bluetooth)) {//spp
            bluetoothSppPrint(copyCount, labelList, iPrintLabelCallback);
            return;
        } else if( type==(ConnectType.wifi)) {//wifi
           wifiPrint(copyCount, labelList, iPrintLabelCallback);
        }

    }

    /**
     * 同步打印
     */
    public WwCommon.PrintResult syncPrint(Object labels){
        return  syncPrint(1, labels);
    }
    private WwCommon.PrintResult syncPrint(int copyCount, Object labels){
        // The device list needs a user choice on the UI thread, which a blocking call cannot wait
        // for, so this combination fails with printError before anything is started.
        if(ifShowBluetoothList == true && !operateApi.isConnected()) {
            System.out.println("同步打印请使用配对方式，无法弹出设备选出框：设置ifShowBluetoothList=false");
            return WwCommon.PrintResult.printError;
        }
        // The semaphore starts with zero permits and the callback object is given it, so acquire
        // blocks the calling thread until that object releases a permit.
        Semaphore semaphore = new Semaphore(0);
        SyncPrintLabelCallbackClass splcc = new SyncPrintLabelCallbackClass(semaphore);
         asyncPrint(copyCount, labels, splcc);
        try {
            semaphore.acquire();
        }catch (InterruptedException e){
            e.printStackTrace();
            ToastUtils.show("未知异常"+e.getMessage());
            return WwCommon.PrintResult.unknowError;
        }
        // The result is whatever the callback object recorded before releasing the permit.
        return splcc.getPrintResult();
    }
    /**
     * 预览打印
     *
     */
    public void previewPrint(Object labels, IPrintLabelCallback iPrintLabelCallback) {
        // The list is built on the calling thread and is used only for the preview. The dialog
        // work is posted to the main looper because the dialog needs the UI thread.
        List<Object> labelList = createLabelList(labels);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The preview fails with previewError when there is no usable context or the input
                // produced no labels.
                if(context == null || !UIUtils.isContextExisted(context) || labelList==null ){
                    ToastUtils.show("预览异常-context或者labelList为null");
                    if(iPrintLabelCallback != null)
                        iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.previewError);
                    return;
                }
                PreviewDialog.getInstance(context).preview(labelList, new IPrintPreviewCallback() {
                    @Override
                    public void OnPrintAction(int copyCount) {
                        // Passes the original labels rather than labelList, so asyncPrint rebuilds
                        // and revalidates the list with the copy count chosen in the dialog.
                        asyncPrint(copyCount, labels, iPrintLabelCallback);
                    }
                    @Override
                    public void OnCancelAction() {
                        // Closing the preview without printing is reported as printCancel.
                        if(iPrintLabelCallback != null)
                            iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printCancel);
                    }

                });
            }
        });

    }

    /**
     * 单独设置黑度(独立接口使用)
     */
    public void singleSetDarkness(int darkness, IPrintSetCallback iPrintSetCallback){

        String g = String.valueOf(operateApi.isConnected());
        // When already connected, the darkness command is sent and success is reported right away;
        // success means the command was issued, not that the printer confirmed it.
        if(operateApi.isConnected()) {
            operateApi.doOperatePrinterCommand(OperatePrinterType.operateDarkness, darkness);
            if(iPrintSetCallback != null)
                iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetSuccess);
        } else {

            // Otherwise a listener is registered before the connection is opened, so the command
            // is sent only after a successful connect and a failed connect reports
            // darknessSetfailed.
            operateApi.setIPrinterConnectionInterface(new IPrinterConnectionInterface() {
                @Override
                public void OnPrinterConnectionChangeListener(boolean isSuccess, Object connectedDevice) {
                    if(isSuccess){
                        operateApi.doOperatePrinterCommand(OperatePrinterType.operateDarkness, darkness);
                        if(iPrintSetCallback != null)
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetSuccess);
                    } else {
                        ToastUtils.show("打印机连接失败");
                        if(iPrintSetCallback != null)
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetfailed);

                    }
                }

                @Override
                public void OnPrinterDisconnectChangeListener(PrinterDisconnectReason reason) {
                    // A later disconnect only shows a toast and does not reach iPrintSetCallback.
                    ToastUtils.show("连接断开，原因:"+reason);
                }

                @Override
                public void OnPrinterGetDPIListener(byte[] bytes) {

                }
            });

            // The bound Bluetooth device or the saved Wi-Fi device is opened with the shared
            // timeout. Wi-Fi also needs a context; when it is missing, darknessSetfailed is
            // reported without any connect attempt.
            ConnectType type = autoConnectType();
            if(type == ConnectType.bluetooth) {//spp
                operateApi.doOpenConnection(ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(),CONNECT_DEVICE_TIMEOUT * 1000);
            } else if( type==(ConnectType.wifi) && context!=null) {//wifi
                operateApi.doOpenConnection(ixvodorPrinterOperatePrinterType.wifi, WwBoundDeviceUtils.getWwWifiDevice(context).getDevice(),CONNECT_DEVICE_TIMEOUT * 1000);
            } else {
                ToastUtils.show("黑度设置失败");
                if(iPrintSetCallback != null)
                    iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.darknessSetfailed);
            }
        }

    }

    /**
     * 单独设置切刀模式(独立接口使用)
     */
    public void singleSetCutOption(CutOption cutOption, IPrintSetCallback iPrintSetCallback){
        if(operateApi.isConnected()) {
            // Option0 sends the tear-paper command and Option1 sends the manual-cut command, both
            // with argument 0. Any other option sends nothing but still reports
            // cutOptionSetSuccess.
            if(cutOption == CutOption.Option0) {
                operateApi.doOperatePrinterCommand(OperatePrinterType.operateTearPaper, 0);
            } else if(cutOption == CutOption.Option1) {
                operateApi.doOperatePrinterCommand(OperatePrinterType.operateManualCuttingPaper, 0);
            }
            if(iPrintSetCallback != null)
                iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetSuccess);
        } else {

            // Same connect-then-send pattern as singleSetDarkness. The listener decides whether
            // the cut command is sent, so it must be registered before doOpenConnection below.
            operateApi.setIPrinterConnectionInterface(new IPrinterConnectionInterface() {
                @Override
                public void OnPrinterConnectionChangeListener(boolean isSuccess, Object connectedDevice) {
                    if(isSuccess){
                        if(cutOption == CutOption.Option0) {
                            operateApi.doOperatePrinterCommand(OperatePrinterType.operateTearPaper, 0);
                        } else if(cutOption == CutOption.Option1) {
                            operateApi.doOperatePrinterCommand(OperatePrinterType.operateManualCuttingPaper, 0);
                        }
                        if(iPrintSetCallback != null)
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetSuccess);
                    } else {
                        ToastUtils.show("打印机连接失败");
                        if(iPrintSetCallback != null)
                            iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetfailed);

                    }
                }

                @Override
                public void OnPrinterDisconnectChangeListener(PrinterDisconnectReason reason) {
                    ToastUtils.show("连接断开，原因:"+reason);
                }

                @Override
                public void OnPrinterGetDPIListener(byte[] bytes) {

                }
            });

            // Bluetooth opens the bound device and Wi-Fi opens the saved Wi-Fi device. Wi-Fi
            // without a context reports cutOptionSetfailed without a connect attempt.
            ConnectType type = autoConnectType();
            if(type == ConnectType.bluetooth) {//spp
                operateApi.doOpenConnection(ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(),CONNECT_DEVICE_TIMEOUT * 1000);
            } else if( type==(ConnectType.wifi) && context!=null) {//wifi
                operateApi.doOpenConnection(ixvodorPrinterOperatePrinterType.wifi, WwBoundDeviceUtils.getWwWifiDevice(context).getDevice(),CONNECT_DEVICE_TIMEOUT * 1000);
            } else {
                ToastUtils.show("切刀设置失败");
                if(iPrintSetCallback != null)
                    iPrintSetCallback.OnSetResultEvent(WwCommon.SetResult.cutOptionSetfailed);
            }
        }

    }



    /**
     * 自动识别连接类型功能
     *
     */
    private ConnectType autoConnectType() {
        // The saved Wi-Fi device decides the route. A non-empty String chooses Wi-Fi. An empty
        // string, null or any non-String value falls back to Bluetooth; null fails instanceof, so
        // it takes the outer else branch.
        Object d = WwBoundDeviceUtils.getWwWifiDevice(context).getDevice();
        if(d instanceof String) {
            String device = (String)d;
            if(device != null && !"".equals(device)  ) {
                System.out.println("使用WIFI连接，进行打印");
                return ConnectType.wifi;
            } else {
                System.out.println("使用蓝牙连接，进行打印");
                return ConnectType.bluetooth;
            }
        } else {
            System.out.println("使用蓝牙连接，进行打印");
           return ConnectType.bluetooth;
        }
    }

    public static String popMessage = "";//弹窗自定义提示内容

    /**
     * 根据打印图形生成标签打印数据
     *
     */
    private List<Object> createLabelList(Object bitmapOrLabel) {

        // A null input returns null, and every caller turns that into an error result.
        if (bitmapOrLabel == null){
            ToastUtils.show("初始调用===============>null");
            return null;
        }
        List<Object> labelList = new ArrayList<Object>();
        // Only an ArrayList is unpacked. A single Label, a single Bitmap or any other collection
        // type yields an empty list and therefore null below. For example, a list of a 40x30
        // Label, a 0x30 Label and a String keeps only the first Label; the second is skipped for
        // its width and the String only triggers the unsupported-type toast.
        if( bitmapOrLabel instanceof ArrayList) {

            ArrayList<Object> labelOrBitmapArray = ( ArrayList<Object>)bitmapOrLabel;
            for(int i = 0; i < labelOrBitmapArray.size(); i++) {
                if(labelOrBitmapArray.get(i) instanceof Label) {
                    Label label = (Label) labelOrBitmapArray.get(i);
                    // Labels with a zero or negative width or height are skipped with a toast
                    // instead of failing the whole batch.
                    if(label.getLabelWidth() <= 0 || label.getLabelHeight() <= 0) {
                        ToastUtils.show("有标签宽度或者高度<=0");
                        continue;
                    }
                    labelList.add(label);
                } else if(labelOrBitmapArray.get(i) instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) labelOrBitmapArray.get(i);
                    if(bitmap == null) {
                        ToastUtils.show("有空图片");
                        continue;
                    }
                    labelList.add(bitmap);
                } else {
                    // Elements of any other type, including null elements, are toasted and
                    // dropped.
                    ToastUtils.show("打印模块支持bitmap和Label数组");
                }
            }
        }

        // A list in which nothing survived filtering is treated like a null input.
        if (labelList.size() < 1) {
            ToastUtils.show("初始调用===============> 数量 0");
            return null;
        }

        return labelList;
    }

    /**
     * 通用打印流程
     * 设置打印参数，未连接时先进行连接，已连接时直接打印
     */
    private void commonPrint(int copyCount, List<Object> labelList, ixvodorPrinterOperatePrinterType ixvodorPrinterOperatePrinterType, Object wwBoundDeviceDevice, IPrintLabelCallback iPrintLabelCallback) {

        // 设置将要打印的标签数量
        operateApi.setPrintListCount(labelList.size());

        // 设置打印份数
        operateApi.setPrintCounts(copyCount);

        // 隐藏通信库中打印按钮
        operateApi.setHiddenPrintButton(true);

        //标签打印完成后回调
        operateApi.setIPrinterOperationInterface(new OperatePrinterThreadClass(iPrintLabelCallback, iPrintPieceLabelCallback));
        //打印前执行打印配置的函数
        operateApi.setIPrinterSetLabelParamInterface(new SetLabelParamThreadClass(operateApi, labelList, iPrintLabelCallback));

        // 打印之前需要先进行连接设置
        // 如果打印时没建立通信会先进行连接
        if (operateApi.isConnected() == false) {
            // The device list is used only for bluetooth with ifShowBluetoothList on. Cancelling
            // the list reports printCancel to iPrintLabelCallback.
            if (ifShowBluetoothList && ixvodorPrinterOperatePrinterType == ixvodorPrinterOperatePrinterType.bluetooth) {//弹出列表并且连接类型为蓝牙
                // The list is shown only when ifShowBluetoothList is set and the route is
                // Bluetooth. Serial and Wi-Fi routes, and Bluetooth with the flag off, connect to
                // the given device directly.
                BluetoothDeviceDialog.getInstance(operateApi, context).show(new IBluetoothDeviceSelectedCallback() {
                    @Override
                    public void OnSelected(final BluetoothDevice device) {
                        // SyncPrinterConnectionClass receives the label list and the callback so
                        // it can carry the job on once the chosen device connects. It is
                        // registered before doOpenConnection so it sees the outcome.
                        operateApi.setIPrinterConnectionInterface(new SyncPrinterConnectionClass(operateApi, labelList, context, iPrintLabelCallback));
                        operateApi.doOpenConnection(ixvodorPrinterOperatePrinterType.bluetooth, device, CONNECT_DEVICE_TIMEOUT * 1000);
                    }

                    @Override
                    public void OnCancel() {
                        if(iPrintLabelCallback != null)
                            iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printCancel);

                    }
                });
            } else {
                // For serial printing wwBoundDeviceDevice is null, because serialportPrint passes
                // no device.
                operateApi.setIPrinterConnectionInterface(new SyncPrinterConnectionClass(operateApi, labelList, context, iPrintLabelCallback));
                operateApi.doOpenConnection(ixvodorPrinterOperatePrinterType, wwBoundDeviceDevice, CONNECT_DEVICE_TIMEOUT * 1000);
            }
        } else {
            //在此之前进行标签类型检测（P30、P31、P20三个系列）
            if(labelList != null && labelList.size()>0){
                // The label-type check runs only when already connected and uses the first item's
                // detectionTypeKey for the whole batch, so a list that starts with a Bitmap skips
                // it.
                if(labelList.get(0) instanceof  Label){
                    Label label = (Label) labelList.get(0);
                    String deviceName =  operateApi.getPrinterName();//获取打印机名称
                    // A null name becomes empty, so none of the prefix checks match and the check
                    // is skipped.
                    if(deviceName == null){deviceName = "";}
                    deviceName = deviceName.toLowerCase();
                    //标签类型识别三个系列p30、p20、p31  校验标签类型
                    if(ifCheckLabelType == true
                            && (deviceName.startsWith("p30")
                            ||  deviceName.startsWith("p31")
                            ||  deviceName.startsWith("p20"))){
                        // Asks the printer only for its label type number. A mismatch is any
                        // answer that is missing, is not a String, or differs from the label's
                        // detectionTypeKey.
                        List<ixvodorPrinterOperateAPI.OperateCheckStatus> labelTypeList = new ArrayList<>();
                         labelTypeList.add(ixvodorPrinterOperateAPI.OperateCheckStatus.labelTypeNumber);
                        Map<ixvodorPrinterOperateAPI.OperateCheckStatus,Object> operateCheckStatusObjectMap = operateApi.doOperateCheckPrinter(labelTypeList);
                        Object obj =  operateCheckStatusObjectMap.get(ixvodorPrinterOperateAPI.OperateCheckStatus.labelTypeNumber);
                        if(!((obj != null && obj instanceof String) && ((String) obj).equals(label.detectionTypeKey))){
                            System.out.println(obj);
                            // Only asynchronous callers with a context get the continue or cancel
                            // dialog, posted to the main looper. Callers of syncPrint get
                            // labelTypeError straight away, since their thread is blocked waiting
                            // for a result.
                            if (!(iPrintLabelCallback instanceof SyncPrintLabelCallbackClass) && context !=null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        AlertDialogUtils.showAlertDialog(context,"提示","标签不匹配，是否继续打印？","继续",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (ifShowPrintingAlert) {//通信库拉起等待框
                                                    // Choosing to continue starts printing exactly as
                                                    // the normal path below does, including the
                                                    // ifShowPrintingAlert choice.
                                                    operateApi.doOperatePrinter(WwPrintUtils.context);
                                                } else {
                                                    operateApi.doOperatePrinter(null);
                                                }
                                            }
                                        },"取消",new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (iPrintLabelCallback != null)
                                                    iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.labelTypeError);
                                            }
                                        });
                                    }
                                });
                            } else {
                                if (iPrintLabelCallback != null)
                                    iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.labelTypeError);
                            }
                            // Returning here means printing on a mismatch can only start from the
                            // dialog's continue button.
                            return;
                        }
                    }
                }
            }
                // Starts printing the configured job on the existing connection.
                if (ifShowPrintingAlert) {//通信库拉起等待框
                    operateApi.doOperatePrinter(WwPrintUtils.context);
                } else {
                    operateApi.doOperatePrinter(null);
                }
        }
    }

    /**
     * 串口进行标签连接设置与打印
     * 传入连接类型与所有数据信息，将所有参数传递过去
     */
    private void serialportPrint(int copyCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {

        // A serial connection needs no device object, so null is passed through to commonPrint.
        commonPrint(copyCount, labelList, ixvodorPrinterOperatePrinterType.serialport, null, iPrintLabelCallback);

    }

    /**
     * 蓝牙 SPP 进行标签连接设置与打印
     * 传入连接类型与所有数据信息，将所有参数传递过去
     */
    private void bluetoothSppPrint(int copyCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        // A bound Bluetooth device is required unless the device list will let the user choose
        // one, in which case commonPrint is reached with a null device.
        if(WwBoundDeviceUtils.getWwBoundDevice().getDevice() == null && ifShowBluetoothList == false) {
            ToastUtils.show("连接蓝牙操作异常-未获取配对打印机");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
            return;
        }

        commonPrint(copyCount, labelList, ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(), iPrintLabelCallback);
    }

    /**
     * Wi-Fi 进行标签连接设置与打印
     * 传入连接类型与所有数据信息，将所有参数传递过去
     */
    private void wifiPrint(int copyCount, List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        // The saved Wi-Fi device can only be read through a context, so a missing context fails
        // with connectError.
        if(context == null) {
            ToastUtils.show("连接WIFI操作异常-context为null");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.connectError);
            return;
        }

        commonPrint(copyCount, labelList, ixvodorPrinterOperatePrinterType.wifi, WwBoundDeviceUtils.getWwWifiDevice(context).getDevice(), iPrintLabelCallback);

    }

    /**
     * 对接 W10打印机
     */
    private void w10Print(List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        // Renders every label at the 8-dot value regardless of any connected printer's DPI.
        List<Bitmap> printBitmapList = BitmapUtils.createLabelBitmap(labelList, WwCommon.DPIDots.Dots8.getValue(), false, false);

        if(printBitmapList == null ||printBitmapList.size() < 1){
            ToastUtils.show("W10创建标签异常");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            return;
        }
        // Prints one copy. Only a return value of 3 is reported as success, and with a null
        // callback the result is not acted on.
        int ret = w10.LabelPrint(printBitmapList,1);
        if(iPrintLabelCallback != null) {
            if(ret == 3) {
                iPrintLabelCallback.OnPrintSuccessEvent();
            } else {
                ToastUtils.show("W10打印异常");
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printError);
            }
        }
    }
    /**
     * 对接H50 适用
     */
    private void h50OldPrint(List<Object> labelList, IPrintLabelCallback iPrintLabelCallback) {
        // Rendered the same way as for W10, at the 8-dot value.
        List<Bitmap> printBitmapList = BitmapUtils.createLabelBitmap(labelList, WwCommon.DPIDots.Dots8.getValue(),  false, false);
        if(printBitmapList == null ||printBitmapList.size() < 1){
            ToastUtils.show("H50创建标签异常");
            if(iPrintLabelCallback != null)
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            return;
        }
        ArrayList<HashMap<String, Object>> labelContentList = new ArrayList<HashMap<String, Object>>();
        // The loop overwrites these each time, so the width and height of the last bitmap are
        // passed for the whole batch.
        int labelWidth = 0;
        int labelHeight = 0;
        for(Bitmap printBitmap : printBitmapList){
            labelWidth = printBitmap.getWidth();
            labelHeight = printBitmap.getHeight();
            labelContentList.add(PrinterH50.GetPrintHashMap(printBitmap));
        }

        // Prints one copy using the gap value from operateApi. As with W10, only a return value of
        // 3 counts as success.
        int printResult = h50.PrintContent_H50(labelContentList,1,context,labelWidth,labelHeight, operateApi.getDdfGap());
        if(iPrintLabelCallback != null) {
            if(printResult == 3) {
                iPrintLabelCallback.OnPrintSuccessEvent();
            } else {
                ToastUtils.show("H50打印异常");
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.printError);
            }
        }
    }
}
