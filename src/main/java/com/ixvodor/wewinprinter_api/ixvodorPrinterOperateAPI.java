/*
 * Public entry point for printer work. It declares the enums and callback interfaces shared across
 * the API, including the DPI and RFID types used by the label and layer settings classes. It keeps
 * one lazily created shared instance and exposes the operations of ixvodorPrinterOperateHelper.
 * Every overriding method calls the same superclass method with the same arguments and returns its
 * result, so behaviour, state and any required call order live in the superclass. Most outcomes
 * come back through the nested interfaces, which callers register with the setIPrinter methods;
 * some queries, such as the one-argument doOperateCheckPrinter, return their result directly
 * instead.
 */
package com.ixvodor.wewinprinter_api;

import android.content.Context;

import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothBLESearchHelper;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.network.NetworkSearchHelper;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：打印机操作对外公用接口
 */
public class ixvodorPrinterOperateAPI extends ixvodorPrinterOperateHelper {

    /**
     * Set by getInstance. It is volatile so that a thread seeing it non-null also sees a fully
     * constructed object, which the double-checked locking there relies on.
     */
    public static volatile ixvodorPrinterOperateAPI instance;

    /**
     * The constructor is public, so code may build separate instances beside the shared one;
     * getInstance neither tracks nor returns those.
     */
    public ixvodorPrinterOperateAPI(Context context) {
        super(context);
    }

    /**
     * Clock style passed along with a date to doOperatePrinterSetDate.
     */
    public enum DateType {
        Hours_24,
        Hours_12,
    }

    public enum LanguageType {
        /**
         * Each constant carries an explicit code from 0 to 5 in the order listed, read through
         * value or getValue, so stored or sent codes do not depend on ordinal positions.
         */
        Default(0), Chinese_Simplified(1), Chinese_Traditional(2), English(3), Japanese(4), Korea(5);
        public final int value;

        private LanguageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LableClearanceType {
        /**
         * Kinds of gap between labels, passed to setLabelClearanceType; the constant names are
         * used as spelled.
         */
        translucent, blackmark, ddf, none,
    }

    //region//枚举

    public enum OperatePrinterType {
        /**
         * Command kinds for doOperatePrinterCommand, whose int argument carries that command's
         * parameter.
         */
        operateIntoPaper, //进纸
        operateBackPaper, //退纸
        operateDarkness, //浓度调节
        operateShakeHand, //握手
        operateCheck, //检测
        operatePrinterName, //重命名
        operatePrinterCharge, //设置充电
        operateCheckCuttingPaperType, //校准对刀/垂直口类型
        operateTearPaper, //开启关闭撕纸模式
        operateManualCuttingPaper, //切纸
        operateAutoCuttingPaper, //自动切入切出
        operateSendModelId, //发送ModelId
        operatePrinterFirmware, //固件升级
    }

    /**
     * 检测打印机状态
     */
    public enum OperateCheckStatus {
        /**
         * Keys of the status maps returned by doOperateCheckPrinter and passed to both status
         * callbacks. The map values are typed Object, so the receiver must cast each value
         * according to its key.
         */
        printerStatus,
        electricityPercent,
        printerBlackness, //打印浓度
        labelThickness, //标签厚度
        printerShearMode, //切纸类型
        isCharging, //是否在充电
        labelRemainingCount, //剩余标签
        labelTotalCount, //标签总数
        labelRemainingLength, //剩余长度
        labelTotalLength, //总长度
        labelHeight, //标签高度
        labelTypeNumber, //标签类型
        ribbonNumber, //碳带类型
        printSpeed, //打印速度
        hasCutter, //是否有切刀
        hasBluetooth, //是否有蓝牙
        hasWifi, //是否有wifi
        hasRfid, //是否有rfid
        hasM2M, //是否有M2M
        printerHorizontalDpi, //打印机水平分辨率
        printerVerticalDpi, //打印机垂直分辨率
        printerType,
    }

    /**
     * RFID写入类型枚举
     */
    public enum RFIDStorageByteType {
        /**
         * Chooses how the RFID string is stored; the label settings class defaults to single_byte.
         */
        single_byte, //单字节存储
        double_byte //双字节存储
    }

    /**
     * RFID写入位置枚举
     */
    public enum RFIDStorageLocation {
        /**
         * RFID memory area to write; the label settings class defaults to epc.
         */
        reserved, //RESERVED
        epc, //EPC
        tid, //TID
        user //USER
    }

    /**
     * 存储当前标签模板枚举
     */
    public enum SaveLabelType {
        /**
         * The codes 0, 1 and 2 are fixed through the constructor and exposed through value and
         * getValue, independent of ordinal order.
         */
        none(0), //不保存
        answer_label(1), //保存为答题标签
        today_label(2); //保存为今日标签

        public final int value;

        private SaveLabelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 打印机连接类型
     */
    public enum ixvodorPrinterOperatePrinterType {
        /**
         * Connection kind given to doOpenConnection and returned by getOperatePrinterType.
         */
        none,
        bluetooth,
        bluetooth_ble,
        wifi,
        serialport,
        network
    }

    /**
     * 连接断开原因
     */
    public enum PrinterDisconnectReason {
        /**
         * Delivered through OnPrinterDisconnectChangeListener of the connection callback.
         */
        power_off, //电源关闭
        occupied, //被占用
        others //其他未知原因
    }

    /**
     * 打印机DPI类型
     */
    public enum PrinterDPI {
        /**
         * The constants are not listed in order of resolution, so comparing ordinals does not
         * compare DPI; DPI_203 is the default for both axes in the label settings class.
         */
        DPI_203_FontArea,
        DPI_300_FontArea,
        DPI_300,
        DPI_600,
        DPI_203, //使用203DPI
        DPI_180,
        DPI_288,
    }

    /**
     * 更新固件状态
     */
    public enum UpdateFirmwareStatus {
        /**
         * Failure kinds delivered to OnPrinterUpdateFirmwareFailedEvent.
         */
        Failed,
        SwitchModeFailed,
        DisConnected,
        ReConnectFailed,
        NoResponse,
        FileNameError,
        FileError,
        PrinterError,
    }

    //endregion//枚举

    //region//接口

    /**
     * 操作打印机结果回调
     */
    public interface IPrinterOperationInterface {

        /**
         * 完成打印
         *
         * @param printCount 打印份数
         */
        void OnPrinterOperateSuccessEvent(int printCount); //完成打印

        /**
         * 出错回调
         *
         * @param errorCode    打印机状态码
         * @param printedCount 已打成功的份数
         * @param errorMessage 打印出错
         */
        void OnPrinterOperateFailedEvent(int errorCode, int printedCount, String errorMessage); //打印出错

        /**
         * 操作过程全部结束
         */
        void OnPrinterOperateOverEvent();
    }

    /**
     * 打印机自动暂停通知
     */
    public interface IPrinterAutoPauseInterface {

        /**
         * 打印机触发暂停事件
         */
        void OnPrinterPausedEvent(int errorCode, int printedCount, String errorMessage);

        /**
         * 打印机触发恢复继续打印事件
         */
        void OnPrinterRestoredEvent();
    }

    /**
     * 连接打印机通知
     */
    public interface IPrinterConnectionInterface {

        /**
         * 获取连接状态
         */
        void OnPrinterConnectionChangeListener(boolean bConnected, Object devices); //获取连接状态

        /**
         * 获取连接断开原因
         *
         * @param reason 连接断开原因
         */
        void OnPrinterDisconnectChangeListener(PrinterDisconnectReason reason);

        /**
         * Delivers the DPI data as raw bytes; decoding them is left to the receiver.
         */
        void OnPrinterGetDPIListener(byte[] bytes); //获取DPI
    }

    /**
     * 查询打印机结果回调
     */
    public interface IPrinterCheckStatusInterface {

        /**
         * 查询打印机结果回调(查询打印机状态)
         *
         * @param statusList 状态列表
         */
        void OnPrinterCheckStatusEvent(HashMap<OperateCheckStatus, Object> statusList); //查询打印机结果回调
    }

    /**
     * 设置打印机日期
     */
    public interface IPrinterSetDateInterface {

        /**
         * 成功回调
         *
         * @param code 返回码
         */
        void OnPrinterSetDateSuccessEvent(int code); //成功回调

        /**
         * 设置日期失败回调
         */
        void OnPrinterSetDateFailedEvent(); //设置失败
    }

    /**
     * 设置标签参数线程
     */
    public interface IPrinterSetLabelParamInterface {

        /**
         * 标签参数回调
         *
         * @param labelParam 标签参数
         * @param printNum   当前打印数量
         */
        void SetLabelParamThread(ixvodorPrinterLabelParamHelper labelParam, int printNum); //标签参数回调
    }

    /**
     * 更新固件
     */
    public interface IPrinterUpdateFirmwareInterface {
        void OnPrinterUpdateFirmwareSuccessEvent(); //更新成功回调

        /**
         * Progress arrives as two package numbers rather than a percentage; a caller computing
         * current divided by total turns 30 of 120 into 25 percent.
         */
        void OnPrinterUpdateFirmwareProgressEvent(long nCurrentPackageNumber, long nTotalPackageNumber); //当前包和最大包回调

        void OnPrinterUpdateFirmwareFailedEvent(UpdateFirmwareStatus updateFirmwareStatus); //更新失败回调
    }

    /**
     * 检测打印机状态返回（新）
     *
     */
    public interface IPrinterAutoCheckStatusInterface {

        /**
         * 检测打印机状态返回
         *
         */
        void OnPrinterAutoCheckStatusEvent(HashMap<OperateCheckStatus, Object> statusList); //打印机自动检测状态回调
    }

    //endregion//接口

    //region//对外公共方法

	//region//get&set

	public ixvodorPrinterOperatePrinterType getOperatePrinterType() {
		// Reads the connection type field inherited from the superclass.
		return operatePrinterType;
	}

	//endregion//get&set

    public static ixvodorPrinterOperateAPI getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check, done under the lock, stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ixvodorPrinterOperateAPI.class) {
                if (instance == null) {
                    // Only the context from the very first call reaches the constructor.
                    instance = new ixvodorPrinterOperateAPI(context);
                }
            }
        }

        // Runs on every call, so the shared instance holds the context from the most recent
        // getInstance call, not the one it was built with.
        instance.setContext(context);

        return instance;
    }

    /**
     * 关闭蓝牙
     */
	@Override
    public void doCloseBluetooth() {
        // Like every override below, it adds no behaviour of its own and forwards straight to the
        // superclass.
        super.doCloseBluetooth();
    }

    /**
     * 关闭现在连接
     */
	@Override
    public void doCloseConnection() {
        super.doCloseConnection();
    }

	/**
	 * 关闭Wifi
	 */
	@Override
	public void doCloseWifi() {
		super.doCloseWifi();
	}

	/***
     * 打开蓝牙
     */
	@Override
    public void doOpenBluetooth() {
        super.doOpenBluetooth();
    }

    /**
     * 连接打印机
     *
     * @param connectType 连接打印机类型
     * @param obj         连接打印机对象
     * @param timeOut     连接超时时长
     */
	@Override
    public void doOpenConnection(ixvodorPrinterOperatePrinterType connectType, Object obj, int timeOut) {
        // One of three overloads: target only, target with timeout, and target with timeout plus
        // an extra flag. Each forwards its own arguments to the matching superclass overload.
        super.doOpenConnection(connectType, obj, timeOut);
    }

    /**
     * 连接打印机
     *
     * @param connectType 连接打印机类型
     * @param obj         连接打印机对象
     * @param timeOut     连接超时时长
     * @param flag        附加连接选项
     */
	@Override
    public void doOpenConnection(ixvodorPrinterOperatePrinterType connectType, Object obj, int timeOut, boolean flag) {
        super.doOpenConnection(connectType, obj, timeOut, flag);
    }

    /**
     * 连接打印机
     *
     * @param connectType 连接打印机类型
     * @param obj         连接打印机对象
     */
	@Override
    public void doOpenConnection(ixvodorPrinterOperatePrinterType connectType, Object obj) {
        super.doOpenConnection(connectType, obj);
    }

	/**
	 * 打开Wifi
	 *
	 *
	 */
	@Override
	public void doOpenWifi() {
		super.doOpenWifi();
	}

	/**
     * 操作打印机检测功能
     *
     * @param checkTypeList 检测类型
     */
	@Override
    public HashMap<OperateCheckStatus, Object> doOperateCheckPrinter(List<OperateCheckStatus> checkTypeList) {
        // Synchronous form that hands back the superclass's status map directly; the overload
        // below gives the result to a callback instead.
        return super.doOperateCheckPrinter(checkTypeList);
    }

	/**
     * 操作打印机检测功能，结果通过回调返回
     *
     * @param checkTypeList 检测类型
     * @param iCallback     回调接口
     */
	@Override
    public void doOperateCheckPrinter(List<OperateCheckStatus> checkTypeList, IPrinterCheckStatusInterface iCallback) {
        super.doOperateCheckPrinter(checkTypeList, iCallback);
    }

	/**
	 * 打印机固件版本号
	 */
	@Override
	public List<String> doOperateCheckPrinterFirmware() {
		return super.doOperateCheckPrinterFirmware();
	}

	/**
     * 启动执行打印机队列
     */
	@Override
	public void doOperatePrinter(Context context) {
		// Takes its own Context argument, separate from the one stored by getInstance.
		super.doOperatePrinter(context);
	}

    /**
     * 发送打印机指令操作
     * @param operateType 操作类型
     * @param restoreCount 指令参数
     * @return 字节流
     */
	@Override
    public byte[] doOperatePrinterCommand(OperatePrinterType operateType, int restoreCount) {
        // Returns the superclass's byte result for the chosen command; restoreCount is that
        // command's parameter.
        return super.doOperatePrinterCommand(operateType, restoreCount);
    }

	/**
     * 发送设置日期
     *
     * @param setDate   设置的日期
     * @param dateType  24小时或12小时
     * @param ICallback 回调接口
     */
	@Override
    public void doOperatePrinterSetDate(Date setDate, DateType dateType, IPrinterSetDateInterface ICallback) {
        // dateType picks the 24 or 12 hour form; the outcome reaches ICallback through its success
        // or failure method.
        super.doOperatePrinterSetDate(setDate, dateType, ICallback);
    }

    /**
     * 暂停打印机操作
     */
	@Override
    public void doPauseOperatePrinter() {
        // Paired with doRestoreOperatePrinter below; both forward without checking whether
        // printing is under way.
        super.doPauseOperatePrinter();
    }

	/**
	 * 恢复打印机操作
	 */
	@Override
	public void doRestoreOperatePrinter() {
		super.doRestoreOperatePrinter();
	}

	/**
     * 扫描蓝牙
     *
     * @param onSearchListener 搜索回调
     */
	@Override
    public void doSearchBluetooth(Context context, BluetoothSearchHelper.SearchBluetoothListener onSearchListener) {
        // Each search method takes a Context per call plus its own listener type from the connect
        // package.
        super.doSearchBluetooth(context, onSearchListener);
    }

    /**
     * 扫描蓝牙BLE
     *
     * @param bleSearchListener 搜索回调
     */
	@Override
	public void doSearchBluetoothBLE(Context context,BluetoothBLESearchHelper.SearchBluetoothBLEListener bleSearchListener) {
        super.doSearchBluetoothBLE(context, bleSearchListener);
    }

    /**
     * 扫描局域网
     *
     * @param onSearchListener 搜索回调
     */
	@Override
    public void doSearchNetwork(Context context, NetworkSearchHelper.SearchNetworkListener onSearchListener) {
        super.doSearchNetwork(context, onSearchListener);
    }

	/**
     * 扫描Wifi设备
     *
     * @param onSearchListener 搜索回调
     */
	@Override
    public void doSearchWifi(Context context,WifiSearchHelper.SearchWifiListener onSearchListener) {
        super.doSearchWifi(context,onSearchListener);
    }

	/**
     * 停止连接
     */
	@Override
    public void doStopConnection() {
        // Forwards to a superclass method separate from doCloseConnection and
        // doStopOperatePrinter.
        super.doStopConnection();
    }

	/**
     * 停止所有操作
     */
	@Override
    public void doStopOperatePrinter() {
        super.doStopOperatePrinter();
    }

	/**
	 * 停止扫描
	 */
	@Override
	public void doStopSearch() {
		super.doStopSearch();
	}

	/**
     * 固件升级
     *
     * @param fileName               固件文件名
     * @param fileData               固件数据
     * @param iPrinterUpdateFirmware 回调接口
     */
	@Override
    public void doUpdatePrinterFirmware(String fileName, byte[] fileData, final IPrinterUpdateFirmwareInterface iPrinterUpdateFirmware) {
        // The file name, the firmware bytes and the callback go to the superclass together; the
        // callback reports progress, success or a failure kind.
        super.doUpdatePrinterFirmware(fileName, fileData, iPrinterUpdateFirmware);
    }

	/**
     * 当前第几份打印
     */
	@Override
    public int getCurrPrintNum() {
        // Returns the superclass's count as is.
        return super.getCurrPrintNum();
    }

    /**
     * 打印机水平分辨率
     */
	@Override
    public ixvodorPrinterOperateAPI.PrinterDPI getPrinterHorizontalDPI() {
        // This and the vertical getter return per-axis values as PrinterDPI constants, which may
        // differ between the axes.
        return super.getPrinterHorizontalDPI();
    }

    /**
     * 打印机名称
     */
	@Override
    public String getPrinterName() {
        return super.getPrinterName();
    }

    /**
     * 打印机垂直分辨率
     */
	@Override
    public ixvodorPrinterOperateAPI.PrinterDPI getPrinterVerticalDPI() {
        return super.getPrinterVerticalDPI();
    }

    /**
     * 获取显示的语言
     */
	@Override
    public ixvodorPrinterOperateAPI.LanguageType getShowLanguageType() {
        return super.getShowLanguageType();
    }

	/**
	 * 判断现在是否已连接打印机
	 *
	 * @return 是否已经联机
	 */
	@Override
	public boolean isConnected() {
		// This and the following state queries return the superclass's flags as is.
		return super.isConnected();
	}

	/**
	 * 判断现在是否正在连接打印机
	 *
	 * @return 是否正在连接
	 */
	@Override
	public boolean isConnecting() {
		return super.isConnecting();
	}

	/**
     * 判断现在是否正在打印
     *
     * @return 是否正在打印
     */
	@Override
    public boolean isPrinting() {
        return super.isPrinting();
    }

    /**
     * 是否为RFID打印机
     */
	@Override
    public boolean isRFIDPrinter() {
        return super.isRFIDPrinter();
    }

	/**
	 * 获取当前是否在扫描设备
	 */
	@Override
	public boolean isScanning() {
		return super.isScanning();
	}

	/**
     * 判断串口是否在工作
     */
	@Override
	public boolean isSerialWorking() {
        return super.isSerialWorking();
    }

    /**
     * 判断现在是否正在升级固件
     */
	@Override
    public boolean isUpdatingFirmware() {
        return super.isUpdatingFirmware();
    }

	/**
     * 设置蓝牙Mtu
     *
     * @param bluetoothBleMtu Mtu值
     */
	@Override
    public void setBluetoothBleMtu(int bluetoothBleMtu) {
        // Forwards the MTU value as given.
        super.setBluetoothBleMtu(bluetoothBleMtu);
    }

	/**
	 * 设置取消打印任务
	 *
	 * @param cancalRunnable 取消时执行的任务
	 */
	@Override
	public void setCancalRunnable(Runnable cancalRunnable) {
		// The method name is spelled as in the superclass; the Runnable is passed on unchanged.
		super.setCancalRunnable(cancalRunnable);
	}

	/**
     * 卡片厚度模式
     *
     * @param cardThickMode 厚度模式
     */
	@Override
    public void setCardThickMode(int cardThickMode) {
        super.setCardThickMode(cardThickMode);
    }

	/**
     * 设置打印浓度
     *
     * @param darkness 浓度
     */
	@Override
    public void setDarkness(int darkness) {
        super.setDarkness(darkness);
    }

    /**
     * 设置走纸间隙
     *
     * @param ddfGap 间隙
     */
	@Override
    public void setDdfGap(int ddfGap) {
        super.setDdfGap(ddfGap);
    }

	/**
	 * 设置关闭时的回调
	 *
	 * @param DismissRunnable 关闭时执行的任务
	 */
	@Override
	public void setDismissRunnable(Runnable DismissRunnable) {
		super.setDismissRunnable(DismissRunnable);
	}

	/**
	 * 设置像素位转换值
	 *
	 * @param value 转换值
	 */
	@Override
	public void setDotConvertValue(int value) {
		super.setDotConvertValue(value);
	}

	/**
	 * 设置是否隐藏打印按钮
	 *
	 * @param value 是否隐藏
	 */
	@Override
	public void setHiddenPrintButton(boolean value) {
		super.setHiddenPrintButton(value);
	}

	/**
	 * 设置打印机自动暂停回调
	 *
	 */
	@Override
	public void setIPrinterAutoPauseInterface(IPrinterAutoPauseInterface iResultCallback) {
		super.setIPrinterAutoPauseInterface(iResultCallback);
	}

	/**
	 * 设置查询打印机状态结果回调
	 *
	 * @param iResultCallback 回调接口
	 */
	@Override
	public void setIPrinterCheckStatusInterface(IPrinterAutoCheckStatusInterface iResultCallback) {
		// Takes IPrinterAutoCheckStatusInterface, the automatic-check callback, not
		// IPrinterCheckStatusInterface, which is passed per call to doOperateCheckPrinter.
		super.setIPrinterCheckStatusInterface(iResultCallback);
	}

	/**
	 * 设置连接打印机结果回调
	 *
	 * @param iResultCallback 回调接口
	 */
	@Override
	public void setIPrinterConnectionInterface(ixvodorPrinterOperateAPI.IPrinterConnectionInterface iResultCallback) {
		super.setIPrinterConnectionInterface(iResultCallback);
	}

	/**
	 * 设置打印结果回调
	 *
	 * @param iResultCallback 回调接口
	 */
	@Override
	public void setIPrinterOperationInterface(ixvodorPrinterOperateAPI.IPrinterOperationInterface iResultCallback) {
		super.setIPrinterOperationInterface(iResultCallback);
	}

	/**
	 * 设置打印标签参数结果回调
	 *
	 * @param iCallback 回调接口
	 */
	@Override
	public void setIPrinterSetLabelParamInterface(ixvodorPrinterOperateAPI.IPrinterSetLabelParamInterface iCallback) {
		// Registers the callback that receives a label settings object together with the current
		// print number.
		super.setIPrinterSetLabelParamInterface(iCallback);
	}

	/**
	 * 设置标签间隙类型
	 *
	 * @param lableClearanceType 间隙类型
	 *
	 */
	@Override
	public void setLabelClearanceType(ixvodorPrinterOperateAPI.LableClearanceType lableClearanceType) {
		super.setLabelClearanceType(lableClearanceType);
	}

	/**
	 * 设置切纸类型
	 *
	 * @param cutType 切纸类型
	 *
	 */
	@Override
	public void setLabelCutType(int cutType) {
		super.setLabelCutType(cutType);
	}

	/**
	 * 设置打印标签的备注名
	 *
	 * @param labelName 标签名
	 */
	@Override
	public void setLabelName(String labelName) {
		super.setLabelName(labelName);
	}

	/**
	 * 设置标签保存类型
	 *
	 * @param saveType 保存类型
	 */
	@Override
	public void setLabelSaveType(ixvodorPrinterOperateAPI.SaveLabelType saveType) {
		super.setLabelSaveType(saveType);
	}

	/**
	 * 是否打印调试日志信息
	 *
	 * @param isDebug 是否调试
	 */
	@Override
	public void setOutputDebugMessage(boolean isDebug) {
		super.setOutputDebugMessage(isDebug);
	}

	/**
	 * 是否显示Toast消息
	 *
	 * @param popup 是否显示
	 */
	@Override
	public void setPopupToastMessage(boolean popup) {
		super.setPopupToastMessage(popup);
	}

	/**
	 * 设置打印份数
	 *
	 * @param printCounts 打印份数
	 */
	@Override
	public void setPrintCounts(int printCounts) {
		// Sets the number of copies; setPrintListCount below sets the number of labels to print, a
		// separate value.
		super.setPrintCounts(printCounts);
	}

	/**
	 * 设置打印方向
	 *
	 * @param printDirect 打印方向
	 */
	@Override
	public void setPrintDirect(int printDirect) {
		super.setPrintDirect(printDirect);
	}

	/**
	 * 设置待打印标签数量
	 *
	 * @param listCount 标签数量
	 */
	@Override
	public void setPrintListCount(int listCount) {
		// Label count, kept apart from the per-label copy count set above.
		super.setPrintListCount(listCount);
	}

	/**
	 * 设置保存调试图片的路径
	 *
	 * @param saveDebugImagePath 图片路径
	 */
	@Override
	public void setSaveDebugImagePath(String saveDebugImagePath) {
		super.setSaveDebugImagePath(saveDebugImagePath);
	}

	/**
	 * 设置显示的语言
	 *
	 * @param languageType 语言类型
	 */
	@Override
	public void setShowLanguageType(ixvodorPrinterOperateAPI.LanguageType languageType) {
		// Forwards the language choice; getShowLanguageType above reads it back from the
		// superclass.
		super.setShowLanguageType(languageType);
	}

	//endregion//对外公共方法

}
