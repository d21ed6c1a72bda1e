/*
 * Drives a label printer for an app. It passes connection, search and radio calls on to the shared
 * ixvodorPrinterConnectionHelper, builds and sends protocol frames for status, attribute, paper,
 * darkness, cutter, date and firmware commands, and parses replies into maps keyed by
 * OperateCheckStatus. A print job starts in doOperatePrinter, which runs either on a worker thread
 * or behind a progress dialog. The job takes printLock, starts the MyDotArrayThread generator that
 * asks the app for each label's parameters and queues dot arrays, and runs the print runnable
 * supplied by ixvodorPrinterManager. Outcomes come back through callbackPrinterOperateInterface,
 * which pauses, resumes or ends the job; doClearPrinterParam then resets the shared flags, queues
 * and job settings. Every exchange passes through sendMessage or sendMessagePro, which pause the
 * heartbeat check around the send, while MyHandler turns integer status codes into localized
 * toasts on the main looper.
 */
package com.ixvodor.wewinprinter_api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterManager;
import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterParsingProtocol;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothBLESearchHelper;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.network.NetworkSearchHelper;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterAsyncProgress;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterByteHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterLanguageHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterMessageBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ixvodorPrinterOperateHelper implements ixvodorPrinterConnectionHelper.IPropertyConnectedListener, ixvodorPrinterConnectionHelper.IPropertyAutoCheckStatusListener {
    public Context mContext;
    /**
     * Rebuilt by every setContext call and bound to the main looper, so handleMessage runs on the
     * UI thread whichever thread posts a status code with sendEmptyMessage.
     */
    public Handler myHandler;
    /**
     * Created lazily by the synchronized getDotArrayThreadClass, so code should go through that
     * getter rather than read this field, which stays null until the first call.
     */
    public MyDotArrayThread dotArrayThreadClass;
    /**
     * Written by doOpenConnection. sendMessage and sendMessagePro check it for wifi or network to
     * decide whether a main-thread call hands the exchange to a worker thread, and
     * doUpdatePrinterFirmware refuses to start while it is none.
     */
    public ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none;
    public Object deviceObject = null;//==========设备连接对象
    /**
     * Recomputed at the start of every doOperatePrinter call. When true the job runs on a new
     * worker thread and errors are shown as toasts; when false a progress dialog on the Activity
     * runs the job from its confirm callback.
     */
    public boolean isThreadOperate = false;//==========标签打印是否开启线程执行
    /**
     * A job's thread locks this before it starts and unlocks it in a finally block after the print
     * runnable returns, so only one job's setup and runnable execute at a time even when
     * doOperatePrinter is called repeatedly.
     */
    public final Lock printLock = new ReentrantLock();//==========用于多次调用打印操作
    /**
     * Each job thread appends itself before locking printLock. doClearPrinterParam removes the
     * head entry, and only when the list has become empty does it reset the per-job settings and
     * resume the heartbeat.
     */
    public ArrayList<Thread> printThreadList = new ArrayList<>();//==========打印线程列表
    /**
     * Filled only by OnPrinterAutoCheckStatusEvent from the periodic status bytes. When its
     * responseType is error, doOperatePrinter reports that error and refuses to start; nothing in
     * this class clears it, so it stays set until a newer status arrives.
     */
    public ixvodorPrinterParsingProtocol.ResponseResult CheckStatusResult = null;//==========返回的检测状态结果
    /**
     * Recomputed on every automatic status event from the electricityPercent field. A reading of
     * 20 or less sets it, and doOperatePrinter then posts a warning toast but still starts the
     * job.
     */
    public boolean isBatteryTooLow = false;//==========打印机电池电量过低
    public boolean isOutputDebugMessage = false;//==========是否输出打印机操作调试消息
    public boolean isHiddenPauseButton = false;//==========隐藏暂停打印进度条按钮
    public boolean isPopupToastMessage = true;//==========弹框提示错误消息
    public boolean isPrinting = false;//==========打印机是否正在打印标签
    public boolean isCloseConnectionByPrintOver = false;//==========打印结束后是否自动断开连接
    /**
     * One-based number of the label currently being handled. It appears in the progress text and
     * is passed to the failure and pause callbacks; doClearPrinterParam resets it to 1 once no
     * other job thread is queued.
     */
    public int currPrintNum = 1;//==========异步当前打印张数索引
    public int sendPrintNum = 0;//==========异步已经发送至打印机打印的张数索引
    /**
     * Number of label parameter sets the generator asks the app for, one per position. The total
     * copies shown on new-protocol printers are printListCount times printCounts, for example 3
     * sets times 2 copies gives 6.
     */
    public int printListCount = 1;//==========异步打印参数总数
    public int printCounts = 1;//==========异步打印份数
    public int printDirect = 0;//==========打印方向
    /**
     * A value of -1 means no distance is set. getDdfGap passes -1 through unchanged and multiplies
     * any value of zero or more by 8.
     */
    public int ddfGap = -1;//==========补偿距离
    public ixvodorPrinterOperateAPI.LableClearanceType labelClearanceType = ixvodorPrinterOperateAPI.LableClearanceType.none;//==========标签间隙类型
    public String labelName = "";//==========标签名称
    public int darkness = 0;//==========标签打印浓度
    public int modelId = 0;//==========需要设置的标签模板ID
    public int labelCutType = -1;//==========标签切刀类型
    public ixvodorPrinterOperateAPI.SaveLabelType saveLabelType = ixvodorPrinterOperateAPI.SaveLabelType.none;//==========保存标签类型
    public int cardThickMode = -1;//==========卡片厚薄模式
    /**
     * Both DPI fields start at DPI_203 and are overwritten only by CheckPrinterAttributeOperate,
     * which falls back to DPI_203 for any direction it cannot read.
     */
    public ixvodorPrinterOperateAPI.PrinterDPI printerHorizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;//==========记录当前打印机打印头水平分辨率
    public ixvodorPrinterOperateAPI.PrinterDPI printerVerticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;//==========记录当前打印机打印头垂直分辨率
    /**
     * True while CheckPrinterAttributeOperate runs. The dot-array thread waits for it to drop, for
     * at most 5 seconds, before it starts generating labels.
     */
    public boolean isCheckingPrinterAttribute = false;//==========正在检测打印机属性
    public boolean isRFIDPrinter = false;//==========当前打印机是否为RFID打印机
    /**
     * Checked by the generator between labels. While it is true the generator sleeps in 100 ms
     * steps, unless the stop flag is also set.
     */
    public boolean isPauseDotArrayThread = false;//==========是否暂停点阵换算线程
    /**
     * Set by doStopOperatePrinter and read by the generator, pausedPrintThread and the callback
     * branches. doClearPrinterParam clears it again when the job ends.
     */
    public boolean isStopPrintThread = false;//==========是否终止打印线程
    /**
     * Makes doStopOperatePrinter run once per job: a second call returns at once until
     * doClearPrinterParam clears this flag.
     */
    public boolean isStoppingPrintThread = false;//==========是否正在终止打印线程
    public boolean isPausePrintThread = false;//==========是否正在暂停打印线程
    /**
     * Read by the default branch of callbackPrinterOperateInterface to pause rather than abort on
     * a printer error. doClearPrinterParam sets it back to false after every job, so it has to be
     * enabled again before each new job.
     */
    public boolean isPrinterAutoThread = false;//==========打印异常是否开启自动暂停
    /**
     * Both runnables are one-shot: the dialog's close and cancel callbacks run them and then clear
     * them with setDismissRunnable(null) and setCancalRunnable(null).
     */
    public Runnable dismissRunnable = null;
    public Runnable cancalRunnable = null;
    /**
     * While true, sendMessage and sendMessagePro leave the heartbeat paused after each exchange,
     * just as they do during a print job.
     */
    public boolean isUpdatingFirmware = false;//==========是否正在进行固件升级操作
    public ixvodorPrinterOperateAPI.IPrinterSetLabelParamInterface iPrinterSetLabelParamInterface = null;
    public ixvodorPrinterOperateAPI.IPrinterOperationInterface iPrinterOperationInterface = null;
    public ixvodorPrinterOperateAPI.IPrinterAutoPauseInterface iPrinterAutoPauseInterface = null;
    public ixvodorPrinterOperateAPI.IPrinterConnectionInterface iPrinterConnectionInterface = null;
    public ixvodorPrinterOperateAPI.IPrinterAutoCheckStatusInterface iPrinterAutoCheckStatusInterface = null;

    //==================================================================================================================
    //----------------------------------------------------构造函数----------------------------------------------------
    //==================================================================================================================
    /**
     * @param context 上下文。
     */
    public ixvodorPrinterOperateHelper(Context context){
        // The stored context is the one passed to ixvodorPrinterCommonUtil.getApplicationContext,
        // and it also gives MyHandler the context its toasts use.
        setContext(context);//设置上下文
        // Registers this object with the shared connection helper, which calls
        // CheckPrinterAttributeEvent, UpdatePrinterConnection and PrinterDisconnectReason on it.
        ixvodorPrinterConnectionHelper.getInstance(context).setIPropertyConnectedListener(this);//设置属性链接回调监听器
        ixvodorPrinterConnectionHelper.getInstance(context).setIPropertyAutoCheckStatusListener(this);//设置属性定时打印机状态回调监听器
        // Besides clearing flags, this creates the MyDotArrayThread object through its getter and,
        // because printThreadList starts empty, resets every job setting and resumes the
        // heartbeat.
        doClearPrinterParam();//清除打印机属性
    }

    //==================================================================================================================
    //---------------------------------------------------状态码常量---------------------------------------------------
    //==================================================================================================================
    public static final int Message_Empty = 1;//==========消息内容为空
    /**
     * sendMessage and sendMessagePro post this code for a null frame. It is also the one error
     * code that callbackPrinterOperateInterface never auto-pauses on, even when auto-pause is
     * enabled.
     */
    public static final int OperateError = 2;//==========发送控制指令至打印机失败

    /**
     * Posted by sendMessage and sendMessagePro when the printer is neither connected nor in the
     * middle of connecting.
     */
    public static final int Connect_Error = 3;//==========打印机已断开
    public static final int Address_Error = 4;//==========尚未与打印机连接
    /**
     * Posted by sendMessage when the reply is null or shorter than the recLen the caller asked
     * for.
     */
    public static final int Socket_Error = 5;//==========与打印机通信错误
    public static final int Switch_Not_In_Place_Error = 6;//==========仓盖/锁紧杆异常

    public static final int EEPRom_Failed_Error = 7;//==========数据存储器失效
    public static final int Ribbon_Lost_Error = 8;//==========没有插入碳带
    public static final int Ribbon_Over_Error = 9;//==========碳带已用完
    public static final int Label_Lost_Error = 10;//==========没有放入标签
    public static final int Printer_Error = 11;//==========操作打印机异常
    public static final int Printer_Busy_Error = 12;//==========打印机忙
    public static final int Printing_Error = 13;//==========打印机打印中
    public static final int No_Printing_Content = 14;//==========无打印内容
    public static final int Label_Over_Error = 15;//==========标签用完
    public static final int Label_Template_Error = 16;//==========标签与模板不相符
    public static final int Label_Input_Error = 17;//==========无标签盒

    public static final int MemoryCard_Error = 18;//==========存储卡检测出问题
    public static final int Label_Fake_Error = 19;//==========标签识别失败
    public static final int Label_Unlock_Error = 20;//==========无标签盒
    public static final int Chip_Wrong_Error = 21;//==========芯片故障
    public static final int Ribbon_Fake_Error = 22;//==========碳带异常

    public static final int Check_Connect_Error = 23;//==========请检查当前打印连接模式
    public static final int Cutter_Error = 24;//==========切刀卡住
    public static final int Cover_Error = 25;//==========出纸口盖板未打开
    public static final int Paper_Thick_Error = 26;//==========标签太厚
    public static final int Adapter_Mismatch_Error = 27;//==========适配器错误

    public static final int Motor_Overheating_Error = 28;//==========电机过热
    public static final int Print_Head_Overheating_Error = 29;//==========打印头过热
    public static final int Cancel_Printing_Error = 30;//==========取消打印
    public static final int No_Memory_Error = 31;//==========内存不足
    public static final int Pause_Printing_Error = 32;//==========暂停打印

    public static final int Paper_Back_Error = 33;//==========标签退回未到位
    /**
     * Printer_Pause and Printer_Restore are the only two codes with no text in getFindMessageById.
     * callbackPrinterOperateInterface handles them as pause and resume requests instead of errors,
     * so they never produce a toast.
     */
    public static final int Printer_Pause = 34;//----------打印机暂停----------
    public static final int Printer_Unknow_Error = 35;//==========未知状态
    public static final int Printer_Restore = 36;//----------打印机恢复正常状态----------
    public static final int Printer_Paper_Jam = 37;//==========卡纸

    public static final int Printer_Closed_Or_Standby = 38;//==========打印机已关机或待机
    public static final int Label_Check_Error = 39;//==========标签异常
    public static final int Printer_SerialPort_Busy_Error = 40;//==========打印机已连接其他设备
    public static final int Print_Rfid_Error = 41;//==========打印RFID异常，内容可能过长，或者存储设置有误
    public static final int Security_Line_Fault_Error = 42;//==========标签识别失败

    /**
     * doOperatePrinter posts this as a warning only; the print job still starts afterwards.
     */
    public static final int Battery_Is_Too_Low_Error= 43;//==========电量过低
    //==================================================================================================================
    //---------------------------------------------------属性设置与获取---------------------------------------------------
    //==================================================================================================================
    /**
     * 获取Context
     * @return Context
     */
    private Context getContext(){
        return mContext;
    }

    /**
     * 设置上下文
     * @param context 上下文
     */
    public void setContext(Context context) {
        // A null argument keeps the previously stored context, but the handler below is still
        // rebuilt, so any messages queued on the old handler are left on that instance.
        if (context != null)this.mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
        if (mContext != null) {
            // This handler holds a weak reference to the stored context, which lets handleMessage
            // show toasts for status codes.
            myHandler = new MyHandler(mContext,Looper.getMainLooper());//自动获取主线程Looper
        } else {
            // This handler is built without a context, so its reference stays null and
            // handleMessage shows nothing until setContext is called with a non-null context.
            myHandler = new MyHandler(Looper.getMainLooper());//自动获取主线程Looper
        }
    }

    /**
     * 获取点阵换算对象，使用此类生成打印所需点阵字节数组。
     * @return 点阵换算对象。
     */
    public synchronized MyDotArrayThread getDotArrayThreadClass() {
        // Synchronized so that two threads asking at the same moment cannot create two generators
        // with separate queues.
        if (dotArrayThreadClass == null)dotArrayThreadClass = new MyDotArrayThread();
        return dotArrayThreadClass;
    }

    /**
     * 获取Handler
     * @return Handler
     */
    public Handler getMyHandler(){
        // A fallback handler with no context. It accepts messages but never shows a toast, because
        // its weak reference is never set.
        if (myHandler == null)myHandler = new MyHandler(Looper.getMainLooper());
        return myHandler;
    }

    /**
     * 设置语言类型
     * @param languageType 语言类型
     */
    public void setShowLanguageType(ixvodorPrinterOperateAPI.LanguageType languageType){
        ixvodorPrinterLanguageHelper.getInstance().setShowLanguageType(languageType);
    }

    /**
     * 获取当前语言类型
     * @return 语言类型
     */
    public ixvodorPrinterOperateAPI.LanguageType getShowLanguageType(){
        return ixvodorPrinterLanguageHelper.getInstance().getShowLanguageType();
    }

    /**
     * 停止打印进度条
     * @param runnable 执行段
     */
    public void setDismissRunnable(Runnable runnable) {
        this.dismissRunnable = runnable;
    }

    /**
     * 停止打印进度条（同时停止打印线程）
     * @param runnable 执行段
     */
    public void setCancalRunnable(Runnable runnable) {
        this.cancalRunnable = runnable;
    }

    /**
     * 设置隐藏暂停打印按钮
     * @param isHidden 是否隐藏
     */
    public void setHiddenPrintButton(boolean isHidden) {
        this.isHiddenPauseButton = isHidden;
    }

    /**
     * 是否隐藏暂停打印按钮
     * @return 是否隐藏
     */
    public boolean isHiddenPrintButton() {
        return isHiddenPauseButton;
    }

    /**
     * 设置是否输出Log调试消息
     * @param debug 是否输出
     */
    public void setOutputDebugMessage(boolean debug) {
        isOutputDebugMessage = debug;//设置输出Log调试消息
        // The connection helper keeps its own debug flag, so both are set here to keep sending and
        // receiving logs in step.
        ixvodorPrinterConnectionHelper.getInstance(getContext()).setOutputDebugMessage(debug);//同步设置输出Log调试消息
    }

    /**
     * 是否输出Log调试消息
     * @return 是否输出
     */
    public boolean isOutputDebugMessage() {
        return isOutputDebugMessage;
    }

    /**
     * 设置SDK保存调试信息路径
     * @param saveDebugPath Dir路径
     */
    public void setSaveDebugImagePath(String saveDebugPath) {
        ixvodorPrinterManager.getInstance().setSaveDebugImagePath(saveDebugPath);
    }

    /**
     * 设置是否输出Toast弹框错误信息
     * @param flag 是否输出
     */
    public void setPopupToastMessage(boolean flag) {
        isPopupToastMessage = flag;
    }

    private boolean isPopupToastMessage() {
        return isPopupToastMessage;
    }

    /**
     * 获取当前连接的打印机名称
     * @return 打印机名称
     */
    public String getPrinterName(){
        return ixvodorPrinterConnectionHelper.getInstance(getContext()).getPrinterName();
    }

    /**
     * 是否正在打印中
     * @return 是否打印中
     */
    public boolean isPrinting() {
        return isPrinting;
    }

    /**
     * 设置是否正在打印中
     * @param printing 是否打印中
     */
    private synchronized void setPrinting(boolean printing) {
        isPrinting = printing;
    }

    private boolean isCheckingPrinterAttribute() {
        return isCheckingPrinterAttribute;
    }

    private void setCheckingPrinterAttribute(boolean checkingPrinterAttribute) {
        isCheckingPrinterAttribute = checkingPrinterAttribute;
    }

    public boolean isRFIDPrinter() {
        return isRFIDPrinter;
    }

    private void setRFIDPrinter(boolean RFIDPrinter) {
        if(RFIDPrinter){
            // Written only from CheckPrinterAttributeOperate. PrivateDotArrayThread reads the flag
            // to decide whether each label must carry RFID data and whether the RFID queues are
            // filled.
            System.out.println("设置打印机为RFID打印机！");
        } else {
            System.out.println("设置打印机为非RFID打印机！");
        }
        isRFIDPrinter = RFIDPrinter;
    }

    public ixvodorPrinterOperateAPI.PrinterDPI getPrinterHorizontalDPI() {
        return printerHorizontalDPI;
    }

    private void setPrinterHorizontalDPI(ixvodorPrinterOperateAPI.PrinterDPI printerHorizontalDPI) {
        this.printerHorizontalDPI = printerHorizontalDPI;
    }

    public ixvodorPrinterOperateAPI.PrinterDPI getPrinterVerticalDPI() {
        return printerVerticalDPI;
    }

    private void setPrinterVerticalDPI(ixvodorPrinterOperateAPI.PrinterDPI printerVerticalDPI) {
        this.printerVerticalDPI = printerVerticalDPI;
    }

    private boolean isCloseConnectionByPrintOver() {
        return isCloseConnectionByPrintOver;
    }

    private void setCloseConnectionByPrintOver(boolean closeConnectionByPrintOver) {
        isCloseConnectionByPrintOver = closeConnectionByPrintOver;
    }

    private boolean isPauseDotArrayThread() {
        return isPauseDotArrayThread;
    }

    private void setPauseDotArrayThread(boolean pauseDotArrayThread) {
        isPauseDotArrayThread = pauseDotArrayThread;
    }

    public boolean isPausePrintThread() {
        return isPausePrintThread;
    }

    private void setPausePrintThread(boolean pausePrintThread) {
        isPausePrintThread = pausePrintThread;
    }

    public boolean isPrinterAutoPause(){
        return isPrinterAutoThread;
    }

    public void setPrinterAutoPause(boolean isAuto){
        isPrinterAutoThread = isAuto;
    }

    public boolean isStopPrintThread() {
        return isStopPrintThread;
    }

    public void setStopPrintThread(boolean stopPrintThread) {
        isStopPrintThread = stopPrintThread;
    }

    public boolean isStoppingPrintThread() {
        return isStoppingPrintThread;
    }

    private void setStoppingPrintThread(boolean stoppingPrintThread) {
        isStoppingPrintThread = stoppingPrintThread;
    }

    public boolean isUpdatingFirmware() {
        return isUpdatingFirmware;
    }

    public void setUpdatingFirmware(boolean updatingFirmware) {
        isUpdatingFirmware = updatingFirmware;
    }

    /**
     * 设置点阵转换误差值
     * @param dotConvertValue [1, 255]
     */
    public void setDotConvertValue(int dotConvertValue){
        // Clamped to 1 to 255, so 0 becomes 1 and 300 becomes 255. It is stored in a static field
        // of ixvodorPrinterManager, so the value is shared by every helper instance.
        if(dotConvertValue < 1){
            dotConvertValue = 1;
        }
        if(dotConvertValue > 255){
            dotConvertValue = 255;
        }
        ixvodorPrinterManager.dotConvertValue = dotConvertValue;
    }

    public void setIPrinterSetLabelParamInterface(ixvodorPrinterOperateAPI.IPrinterSetLabelParamInterface iPrinterParamInterface) {
        this.iPrinterSetLabelParamInterface = iPrinterParamInterface;
    }

    public void setIPrinterOperationInterface(ixvodorPrinterOperateAPI.IPrinterOperationInterface iPrinterOperationInterface) {
        this.iPrinterOperationInterface = iPrinterOperationInterface;
    }

    public void setIPrinterAutoPauseInterface(ixvodorPrinterOperateAPI.IPrinterAutoPauseInterface iPrinterAutoPauseInterface) {
        this.iPrinterAutoPauseInterface = iPrinterAutoPauseInterface;
    }

    public void setIPrinterConnectionInterface(ixvodorPrinterOperateAPI.IPrinterConnectionInterface iPrinterConnectionInterface) {
        this.iPrinterConnectionInterface = iPrinterConnectionInterface;
    }

    public ixvodorPrinterOperateAPI.IPrinterConnectionInterface getIPrinterConnectionInterface() {
        return iPrinterConnectionInterface;
    }

    public void setIPrinterCheckStatusInterface(ixvodorPrinterOperateAPI.IPrinterAutoCheckStatusInterface iPrinterCheckStatusInterface) {
        this.iPrinterAutoCheckStatusInterface = iPrinterCheckStatusInterface;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setPrintDirect(int printDirect) {
        this.printDirect = printDirect;
    }

    /**
     * 设置补偿距离
     * @param ddfGap 补偿距离
     */
    public void setDdfGap(int ddfGap) {
        this.ddfGap = ddfGap;
    }

    public int getDdfGap() {
        // Non-negative values are scaled by 8, so a stored 3 is returned as 24, while the unset
        // marker -1 passes through unchanged.
        if(ddfGap >= 0){
            return ddfGap * 8;
        }
        return ddfGap;
    }

    public void setLabelClearanceType(ixvodorPrinterOperateAPI.LableClearanceType labelClearanceType) {
        this.labelClearanceType = labelClearanceType;
    }

    public ixvodorPrinterOperateAPI.LableClearanceType getLabelClearanceType() {
        return labelClearanceType;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        // Stores an empty string instead of null, so readers of labelName never have to check for
        // null.
        labelName = labelName == null ? "" : labelName;
        this.labelName = labelName;
    }

    public void setDarkness(int darkness) {
        this.darkness = darkness;
    }

    public int getDarkness() {
        return darkness;
    }

    public void setLabelCutType(int labelCutType) {
        this.labelCutType = labelCutType;
    }

    public int getLabelCutType() {
        return labelCutType;
    }

    public ixvodorPrinterOperateAPI.SaveLabelType getLabelSaveType() {
        return saveLabelType;
    }

    public void setLabelSaveType(ixvodorPrinterOperateAPI.SaveLabelType saveLabelType) {
        this.saveLabelType = saveLabelType;
    }

    public void setCardThickMode(int cardThickMode) {
        this.cardThickMode = cardThickMode;
    }

    public int getCardThickMode() {
        return cardThickMode;
    }

    public int getPrintListCount() {
        return printListCount;
    }

    public void setPrintListCount(int printListCount) {
        this.printListCount = printListCount;
    }

    public int getCurrPrintNum() {
        return currPrintNum;
    }

    public void setCurrPrintNum(int currPrintNum) {
        this.currPrintNum = currPrintNum;
    }

    public int getSendPrintNum() {
        return sendPrintNum;
    }

    public void setSendPrintNum(int sendPrintNum) {
        this.sendPrintNum = sendPrintNum;
    }

    public int getPrintCounts() {
        return printCounts;
    }

    public void setPrintCounts(int printCounts) {
        // Values below one are raised to one, so 0 or -5 become 1 and the totals shown in the
        // progress text never drop to zero through this field.
        this.printCounts = printCounts < 1 ? 1 : printCounts;
    }

    public void setPausedCheckConnection(boolean pause) {
        // The pause set here lasts only until the next sendMessage or sendMessagePro call, which
        // resumes the heartbeat after its exchange unless a job or firmware update is active.
        ixvodorPrinterConnectionHelper.getInstance(getContext()).setPausedCheckConnection(pause);
    }

    public int getPrintDirect() {
        return printDirect;
    }

    //==================================================================================================================
    //----------------------------------------------------连接回调----------------------------------------------------
    //==================================================================================================================

    @Override
    public byte[] CheckPrinterAttributeEvent() {
        // Invoked by the connection helper through IPropertyConnectedListener. It runs the full
        // attribute probe on the calling thread, including retries and 200 ms sleeps, and returns
        // the printer's raw reply.
        return CheckPrinterAttributeOperate();
    }

    @Override
    public void OnPrinterAutoCheckStatusEvent(byte[] statusBytes) {
        // Returns before anything is parsed when no listener is registered, so CheckStatusResult
        // and isBatteryTooLow only track the printer while an IPrinterAutoCheckStatusInterface is
        // set.
        if (iPrinterAutoCheckStatusInterface == null) {
            return;
        }
        if (statusBytes == null) {
            return;
        }
        // Saved so that doOperatePrinter can refuse to start a job while the last status reply
        // reported an error.
        CheckStatusResult = new ixvodorPrinterParsingProtocol(this).parsingResponseByteArray(statusBytes);
        //----------根据电量判断电池电量是否过低----------
        isBatteryTooLow = false;
        // The battery field comes back as "" when the reply has no readable level, for example on
        // an old-protocol printer whose name does not start with p30, and the flag then stays
        // false. A value of 20 counts as low; 21 does not.
        List<ixvodorPrinterOperateAPI.OperateCheckStatus> batteryList = new ArrayList<>();
        batteryList.add(ixvodorPrinterOperateAPI.OperateCheckStatus.electricityPercent);
        Object battery = parsePrinterStatus(batteryList, statusBytes).get(ixvodorPrinterOperateAPI.OperateCheckStatus.electricityPercent);
        if (battery != null) {
            String batteryStr = battery.toString();
            if (!batteryStr.isEmpty()) {
                isBatteryTooLow = Integer.parseInt(batteryStr) <= 20;
            }
        }
        //----------解析全部状态并回调----------
        List<ixvodorPrinterOperateAPI.OperateCheckStatus> statusList = new ArrayList<>();
        // Every OperateCheckStatus value is requested, so the listener's map holds each key;
        // fields the printer does not report map to "".
        for (ixvodorPrinterOperateAPI.OperateCheckStatus status : ixvodorPrinterOperateAPI.OperateCheckStatus.values()) {
            statusList.add(status);
        }
        HashMap<ixvodorPrinterOperateAPI.OperateCheckStatus, Object> statusMap = parsePrinterStatus(statusList, statusBytes);
        // Clearing the local list does not affect the map, which was already filled before the
        // listener call below.
        statusList.clear();
        iPrinterAutoCheckStatusInterface.OnPrinterAutoCheckStatusEvent(statusMap);
    }

    @Override
    public void PrinterDisconnectReason(ixvodorPrinterOperateAPI.PrinterDisconnectReason reason) {
        // Logs and forwards the disconnect reason to the app, or logs only when no connection
        // interface is set.
        if (iPrinterConnectionInterface != null) {
            System.out.println("设备断开回调成功，状态：" + reason + "！");
            iPrinterConnectionInterface.OnPrinterDisconnectChangeListener(reason);
        } else {
            System.out.println("设备断开回调失败，接口为null！");
        }
    }

    @Override
    public void UpdatePrinterConnection(boolean isConnected, Object deviceObject) {
        // Forwards the connect or disconnect change and the device object to the app's connection
        // interface, if one is set.
        if (iPrinterConnectionInterface != null) {
            System.out.println("设备连接回调成功，状态：" + isConnected + "！");
            iPrinterConnectionInterface.OnPrinterConnectionChangeListener(isConnected, deviceObject);
        } else {
            System.out.println("设备连接回调失败，接口为null！");
        }
    }

    //==================================================================================================================
    //----------------------------------------------------网络/WIFI连接----------------------------------------------------
    //==================================================================================================================

    /**
     * 获取打印机连接状态
     * @return 已经连接返回true，反之返回false
     */
    public boolean isConnected(){
        // Every connection query in this block asks the shared connection helper for its state,
        // obtained through getInstance with the stored context.
        return ixvodorPrinterConnectionHelper.getInstance(getContext()).isConnected();
    }

    /**
     * 是否正在连接打印机
     * @return 正在连接返回true，反之返回false
     */
    public boolean isConnecting(){
        return ixvodorPrinterConnectionHelper.getInstance(getContext()).isConnecting();
    }

    /**
     * 是否正在检测连接状态
     * @return 是否检测
     */
    public boolean isCheckingConnection() {
        return ixvodorPrinterConnectionHelper.getInstance(getContext()).isCheckingConnection();
    }

    /**
     * 是否正在搜索设备
     * @return 是否搜索
     */
    public boolean isScanning() {
        return ixvodorPrinterConnectionHelper.getInstance(getContext()).isScanning();
    }

    /**
     * 串口是否正在工作
     * @return 是否正在工作
     */
    public boolean isSerialWorking(){
        return ixvodorPrinterConnectionHelper.getInstance(getContext()).isSerialPortWorking();
    }

    /**
     * 执行断开连接操作
     */
    public void doCloseConnection(){
        // While a job is printing, the disconnect is deferred: the flag set below makes
        // doClearPrinterParam close the socket once the job ends. When neither connecting nor
        // connected, the call does nothing.
        if (isConnecting()) {//打印机正在连接
            System.out.println("========>执行停止连接操作！");
            doStopConnection();//停止连接
        } else if (isConnected()) {//连接成功
            if (isPrinting()) {//打印中，则打印结束后断开连接
                System.out.println("========>打印结束断开连接操作！");
                setCloseConnectionByPrintOver(true);
            } else {//未打印中，则直接断开连接
                System.out.println("========>执行断开连接操作！");
                ixvodorPrinterConnectionHelper.getInstance(getContext()).closeSocket();
            }
        }
    }

    /**
     * 关闭蓝牙设备
     */
    public void doCloseBluetooth(){
        System.out.println("关闭蓝牙设备！");
        ixvodorPrinterConnectionHelper.getInstance(getContext()).closeBluetooth();
    }

    /**
     * 执行断开WIFI链接
     */
    public void doCloseWifi(){
        System.out.println("关闭WIFI设备！");
        ixvodorPrinterConnectionHelper.getInstance(getContext()).closeWifi();
    }

    /**
     * 启动WIFI设备
     */
    public void doOpenWifi(){
        System.out.println("启动WIFI设备！");
        ixvodorPrinterConnectionHelper.getInstance(getContext()).openWifi();
    }

    /**
     * 执行停止连接操作
     */
    public void doStopConnection() {
        System.out.println("停止连接打印机！");
        // Only sets a stop flag in the connection helper; whether and when the connection attempt
        // ends is up to that helper.
        ixvodorPrinterConnectionHelper.getInstance(getContext()).setStopConnection(true);
    }

    /**
     * 停止查找操作
     */
    public void doStopSearch() {
        ixvodorPrinterConnectionHelper.getInstance(getContext()).doStopSearch();
    }

    /**
     * 执行连接操作
     * @param printerType 打印机连接类型
     * @param object 打印机设备连接对象
     */
    public void doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType printerType, Object object){
        // Passes -1 as the baud rate when the caller gives none.
        doOpenConnection(printerType,object,-1);
    }

    /**
     * 执行连接操作
     * @param printerType 打印机连接类型
     * @param object 打印机设备连接对象
     * @param baudrate 波特率
     * @param isDoSearchBLE 是否搜索BLE设备
     */
    public void doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType printerType, Object object, int baudrate, boolean isDoSearchBLE){
        if(printerType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
            // The BLE search flag is updated only for bluetooth_ble connections; other types leave
            // the helper's current setting as it is.
            ixvodorPrinterConnectionHelper.getInstance(getContext()).setDoSearchBLEDevice(isDoSearchBLE);
        }
        doOpenConnection(printerType,object,baudrate);
    }

    /**
     * 执行连接操作
     * @param printerType 打印机连接类型
     * @param object 打印机设备连接对象
     * @param baudrate 波特率
     */
    public void doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType printerType, Object object, int baudrate){
        // Only the RFID flag is reset here. The horizontal and vertical DPI fields keep their
        // values from the previous printer until CheckPrinterAttributeOperate runs again.
        deviceObject = object;//==========保存到全局变量
        isRFIDPrinter = false;//==========重置为false
        this.operatePrinterType = printerType;//==========保存到全局变量
        // Each of the five listed connection types is stored unchanged, and any other value,
        // including none, is stored as none before the socket is opened.
        switch (operatePrinterType){
            case bluetooth:this.operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth;break;
            case bluetooth_ble:this.operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble;break;
            case wifi:this.operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi;break;
            case serialport:this.operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport;break;
            case network:this.operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.network;break;
            default:this.operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none;break;
        }
        ixvodorPrinterConnectionHelper.getInstance(getContext()).openSocket(operatePrinterType, object, baudrate);
    }

    /**
     * 执行暂停打印操作
     */
    public void doPauseOperatePrinter() {
        // Empty strings make the overload below fall back to the default pausing title and the
        // progress message.
        doPauseOperatePrinter("","","");
    }

    /**
     * 执行暂停打印操作，并显示提示内容
     * @param title 标题（为空时显示暂停中）
     * @param showMessage 消息（为空时显示打印进度）
     * @param showIntro 说明
     */
    private void doPauseOperatePrinter(String title, String showMessage, String showIntro) {
        // Both flags are set together: the generator waits between labels, and any job thread
        // inside pausedPrintThread stays blocked until doRestoreOperatePrinter or
        // doClearPrinterParam clears them.
        setPauseDotArrayThread(true);
        setPausePrintThread(true);
        // An empty title falls back to the localized pausing title. An empty message becomes the
        // preprint text on new-protocol printers and the printed text on others, with the total
        // count as the remark; a message supplied by the caller clears the remark.
        ixvodorPrinterAsyncProgress.showTitle = title.isEmpty() ? showAsyncProcessTitle(AsyncProcessTitle.pausing) : title;
        if (showMessage.isEmpty()) {
            showMessage = ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())
                    ? showAsyncProcessMessage(AsyncProcessMessage.preprint)
                    : showAsyncProcessMessage(AsyncProcessMessage.printed);
            ixvodorPrinterAsyncProgress.showRemark = showAsyncProcessMessage(AsyncProcessMessage.totalCount);
        } else {
            ixvodorPrinterAsyncProgress.showRemark = "";
        }
        ixvodorPrinterAsyncProgress.showMessage = showMessage;
        ixvodorPrinterAsyncProgress.showIntro = showIntro;
        // Passes the current pause state, which lets the progress view switch its button between
        // pause and resume.
        ixvodorPrinterAsyncProgress.refreshProgressButton(isPausePrintThread());
    }

    /**
     * 执行恢复打印操作
     */
    public void doRestoreOperatePrinter() {
        //==========设置异步点阵转换标识==========
        setPauseDotArrayThread(false);
        //==========设置异步暂停打印标识==========
        setPausePrintThread(false);
        //==========恢复打印进度条提示（打印中）==========
        ixvodorPrinterAsyncProgress.showTitle = showAsyncProcessTitle(AsyncProcessTitle.printing);//==========设置显示的进度条标题（打印中）
        // Restoring shows the preprint progress text, the current label over the total, rather
        // than the printed count that the pause view showed.
        ixvodorPrinterAsyncProgress.showMessage = showAsyncProcessMessage(AsyncProcessMessage.preprint);//--------------------准备中操作--------------------//
        ixvodorPrinterAsyncProgress.showRemark = showAsyncProcessMessage(AsyncProcessMessage.totalCount);//==========设置参数总张数（打印总张数）
        ixvodorPrinterAsyncProgress.showIntro = "";
        ixvodorPrinterAsyncProgress.refreshProgressButton(isPausePrintThread());//==========隐藏或显示进度条关闭按钮
    }

    /**
     * 执行停止打印操作
     */
    public void doStopOperatePrinter() {
        //==========是否正在终止打印线程========
        if(isStoppingPrintThread()){
            // A second stop request while one is in progress returns at once. Both flags stay set
            // until doClearPrinterParam clears them at the end of the job.
            return;
        }
        //==========设置是否正在终止打印线程========
        setStoppingPrintThread(true);
        //==========设置是否需要终止打印线程========
        setStopPrintThread(true);
    }

    //==================================================================================================================
    //---------------------------------------------------打印机操作指令---------------------------------------------------
    //==================================================================================================================

    /**
     * 检测打印机属性（打印头分辨率、是否RFID打印机），最多重试3次
     * @return 打印机返回的数据
     */
    private byte[] CheckPrinterAttributeOperate() {
        // Probes the printer's print-head resolution and RFID support by name family. Names
        // starting p70 use the P70 check reply, names that IsNewProtocolPrinter accepts use the
        // 0x10 check, and all others send an 0xAE frame. Failed attempts are retried, and the
        // results go into the DPI and RFID fields.
        setCheckingPrinterAttribute(true);
        String printerName = getPrinterName().toLowerCase(Locale.US);
        ixvodorPrinterOperateAPI.PrinterDPI horizontalDPI = null;
        ixvodorPrinterOperateAPI.PrinterDPI verticalDPI = null;
        byte[] retByte = null;
        // The loop runs while the counter is 0 or more and decrements it first, so it makes at
        // most four attempts (counter 3, 2, 1, 0). The log line shows the counter value from
        // before its decrement.
        int retryCount = 3;
        boolean isRfid = false;
        // An empty printer name skips the loop entirely, so both DPIs fall back to DPI_203, RFID
        // is cleared and the callback receives null.
        while (retryCount >= 0 && !printerName.isEmpty()) {
            if (retryCount < 3) {
                System.out.println("获取打印头分辨率失败，执行第" + retryCount + "次！");
            }
            retryCount--;
            if (printerName.startsWith("p70")) {//----------P70系列----------
                retByte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateCheck);
                if (printerName.startsWith("p70s")) {
                    // A P70S reply is accepted when it has at least 15 bytes and byte 2 is 0xA1.
                    // Character 4 of Bytes2Bin(byte 12) flags RFID, and byte 14 equal to 1 selects
                    // 300 dpi; any other value selects 203.
                    if (retByte != null && retByte.length >= 15 && retByte[2] == (byte) 0xA1) {
                        if (ixvodorPrinterByteHelper.Bytes2Bin(retByte[12]).charAt(4) == '1') {
                            isRfid = true;
                        }
                        if (retByte[14] == 1) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300;
                        } else {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
                        }
                        verticalDPI = horizontalDPI;
                    }
                } else if (retByte != null && retByte.length >= 20 && retByte[8] == (byte) 0xA1) {
                    if (ixvodorPrinterByteHelper.Bytes2Bin(retByte[17]).charAt(4) == '1') {
                        isRfid = true;
                    }
                    if (retByte[19] == 2) {
                        horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300;
                    } else {
                        horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
                    }
                    verticalDPI = horizontalDPI;
                }
            } else if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) {//----------新协议打印机----------
                retByte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateCheck);
                // Byte 3 has to echo 0x10, the function code that operate10Check sends. Bytes 6
                // and 15 are read only when the reply is long enough to hold them.
                if (retByte != null && retByte.length >= 4 && retByte[3] == 0x10) {
                    if (retByte.length >= 7) {
                        if (ixvodorPrinterByteHelper.Bytes2Bin(retByte[6]).charAt(1) == '1') {
                            isRfid = true;
                        }
                        // The low three bits pick the horizontal DPI. For example, 0x41 & 0x07 = 1
                        // selects DPI_300; values 5 to 7 leave it null, so the loop may try again.
                        int dpiType = retByte[6] & 0x07;//水平分辨率类型
                        if (dpiType == 0) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
                        }
                        if (dpiType == 1) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300;
                        }
                        if (dpiType == 2) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_600;
                        }
                        if (dpiType == 3) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_180;
                        }
                        if (dpiType == 4) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_288;
                        }
                    }
                    if (retByte.length >= 16) {
                        // The low four bits of byte 15 pick the vertical DPI. Zero normally means
                        // 300, but names starting c18 get 180 and names starting p31 get 288;
                        // values 6 to 15 leave it null.
                        int dpiType = 0x0F & retByte[15];//垂直分辨率类型
                        if (dpiType == 0) {
                            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300;
                            if (printerName.startsWith("c18")) {
                                verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_180;
                            }
                            if (printerName.startsWith("p31")) {
                                verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_288;
                            }
                        }
                        if (dpiType == 1) {
                            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
                        }
                        if (dpiType == 2) {
                            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300;
                        }
                        if (dpiType == 3) {
                            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_600;
                        }
                        if (dpiType == 4) {
                            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_180;
                        }
                        if (dpiType == 5) {
                            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_288;
                        }
                    }
                }
            } else {//----------旧协议打印机----------
                // The frame is header, length, command and checksum. Here getCheckNum gives
                // -(0x66+0x04+0xAE) mod 256 = -280 mod 256 = 0xE8.
                byte[] sendByte = new byte[4];
                sendByte[0] = 0x66;//帧头
                sendByte[1] = 4;//长度
                sendByte[2] = (byte) 0xAE;//命令码
                sendByte[3] = getCheckNum(sendByte);//校验码
                // A recLen of 0 accepts a reply of any length, and errors are not popped up
                // because the probe runs silently during connection handling.
                retByte = sendMessage(sendByte, 0, false, 0);
                if (retByte != null) {
                    if (retByte.length >= 6) {
                        // Reply byte 4 values 1 to 4 map to the four old-protocol DPI variants.
                        // Any other value leaves horizontalDPI null and forces another attempt.
                        if (retByte[4] == 1) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
                        }
                        if (retByte[4] == 4) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203_FontArea;
                        }
                        if (retByte[4] == 2) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300;
                        }
                        if (retByte[4] == 3) {
                            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_300_FontArea;
                        }
                    } else {
                        // A reply shorter than six bytes is still taken as 203 dpi, which also
                        // ends the retry loop.
                        horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
                    }
                }
            }
            // The loop stops once horizontal DPI is known. New-protocol printers also stop on a
            // reply whose byte 1 equals its own length, even if the DPI bits could not be mapped.
            if (horizontalDPI != null
                    || ixvodorPrinterManager.IsNewProtocolPrinter(printerName) && retByte != null && retByte.length >= 2 && retByte[1] == retByte.length) {
                break;
            }
            try {
                // A 200 ms pause between attempts gives the printer time before the next check is
                // sent.
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Whatever could not be read falls back to DPI_203, so the DPI fields are never left null
        // by this method.
        if (horizontalDPI == null) {
            horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
            if (printerName.isEmpty()) {
                System.out.println("获取打印机名称失败，将设置默认DPI为203！");
            } else {
                System.out.println("获取打印头分辨率失败，将设置默认DPI为203！");
            }
        }
        if (verticalDPI == null) {
            verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;
        }
        // The RFID flag and DPIs are written even after a failed probe. The connection callback
        // receives the raw reply from the last attempt, which may be null.
        setRFIDPrinter(isRfid);
        setPrinterHorizontalDPI(horizontalDPI);
        setPrinterVerticalDPI(verticalDPI);
        if (iPrinterConnectionInterface != null) {
            iPrinterConnectionInterface.OnPrinterGetDPIListener(retByte);
        }
        // The flag is cleared only after all results are stored, so a dot-array thread waiting on
        // it sees the new DPI values when it continues.
        setCheckingPrinterAttribute(false);
        return retByte;
    }

    /**
     * 执行控制打印机操作指令
     * @param operatePrinterType 操作类型
     * @return Byte数组
     */
    public byte[] doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType operatePrinterType) {
        // Uses 0 as the parameter for commands that take none.
        return doOperatePrinterCommand(operatePrinterType, 0);
    }

    /**
     * 执行控制打印机操作指令（需要参数的指令使用此方法）
     * @param operatePrinterType 操作类型
     * @param value  指令参数（走纸长度、浓度、切纸次数、模板ID）
     * @return Byte数组
     */
    public byte[] doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType operatePrinterType, int value) {
        // Builds the frame that fits the operation and the printer family taken from the
        // lower-cased name, then sends it. Unsupported combinations return null without sending.
        // Feed, darkness, handshake, charge, cutter-type and firmware frames reach the final
        // sendMessage call with error popups enabled.
        byte[] sendByte = null;//字节数组
        String printerName = getPrinterName().toLowerCase(Locale.US);//保存打印机名称
        //发送进纸或者退纸指令
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateIntoPaper || operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateBackPaper) {
            // Paper feed and retract are old-protocol only. operatePaper encodes the distance and
            // the direction taken from the operation type.
            if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) return null;//--------------------新协议不支持进纸指令--------------------//
            if (printerName.startsWith("p70")) return null;//--------------------P70系列不支持进纸指令--------------------//
            sendByte = operatePaper(value,operatePrinterType);
        }
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateDarkness) {
            // Darkness is old-protocol only; operateDarkness clamps the value to 1..20 before
            // encoding it.
            if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) return null;//--------------------新协议不支持设置打印浓度--------------------//
            if (printerName.startsWith("p70")) return null;//--------------------P70系列打印机暂不支持此功能--------------------//
            sendByte = operateDarkness(value);
        }
        //握手指令
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateShakeHand) {
            // The A0 handshake is also old-protocol only. doOperateCheckPrinter uses it in place
            // of the status check for names starting p30.
            if (printerName.startsWith("p70")) return null;//--------------------P70系列打印机暂不支持此功能--------------------//
            if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) return null;//--------------------新协议打印机暂不支持此功能--------------------//
            sendByte = operateA0ShakeHand();
        }
        //检测状态指令
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateCheck) {
            // P70S uses a single fixed frame. Other P70 models need two exchanges, A1 and then B5,
            // whose replies are merged into one array that the attribute and status parsers read
            // at fixed offsets.
            if (printerName.startsWith("p70")) {//--------------------P70系列单独组合指令--------------------//
                if (printerName.startsWith("p70s")) {
                    sendByte = operateP70S_A1Check();
                } else {
                    // recLen 13 and 16 make sendMessage return null for shorter replies; a failure
                    // in either step makes the whole check return null.
                    byte[] retByte = sendMessage(operateP70_A1Check(), 13, false, 0);//状态检测
                    if (retByte != null) {//打印机状态数据
                        byte[] b5RetByte = sendMessage(operateP70_B5Check(), 15 + 1, false, 0);
                        if (b5RetByte != null) {
                            byte[] retBytes = new byte[7];
                            System.arraycopy(b5RetByte, 9, retBytes, 0, retBytes.length);//(15+1)-9=7
                            return ixvodorPrinterByteHelper.byteArrayMerger(retByte, retBytes);
                        }
                    }
                    return null;
                }
            } else {
                if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) {
                    sendByte = operate10Check();//--------------------新协议检测--------------------//
                } else {
                    sendByte = operateCheck();//--------------------旧协议检测--------------------//
                }
            }
            // The check is sent with error popups off, so status polling and probing stay silent
            // when the printer does not answer.
            return sendMessage(sendByte, 0, false, 0);
        }
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operatePrinterName) {//获取打印机名称
            // The name query is old-protocol only and is sent without error popups.
            if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) return null;
            if (printerName.startsWith("p70")) return null;
            return sendMessage(operatePrinterName(), 0, false, 0);
        }
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operatePrinterCharge) {//获取打印机充电状态，H50系列打印机
            // The charge query is sent only to printers that IsH50SeriesPrinter accepts; all
            // others return null.
            if(ixvodorPrinterManager.IsH50SeriesPrinter(printerName)){
                sendByte = operatePrinterCharge();
            } else {
                return null;
            }
        }
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateSendModelId) {//发送模板ID
            // The model ID is sent without waiting for a reply and only to names starting p50 with
            // a positive ID. The method returns null either way.
            if (printerName.startsWith("p50") && value > 0) {
                sendMessagePro(operateSendModelID(value));
            }
            return null;
        }
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateTearPaper ||
                operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateManualCuttingPaper ||
                operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateAutoCuttingPaper) {//各种切纸方式
            // The three cut modes are sent with a count of 1 and without waiting for a reply, so
            // the caller always receives null.
            if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) return null;
            if (printerName.startsWith("p70")) return null;
            sendByte = operateCuttingPaper(operatePrinterType, 1);
            sendMessagePro(sendByte);//发送完不等待打印机返回
            return null;
        }else if(operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateCheckCuttingPaperType){
            if (ixvodorPrinterManager.IsNewProtocolPrinter(printerName)) return null;//--------------------新协议打印机不支持此指令--------------------//
            if (printerName.startsWith("p70")) return null;//--------------------P70系列打印机暂不支持指令--------------------//
            // The cutter-type query uses the same frame with a count of 0 and goes through the
            // final sendMessage so its reply is returned.
            sendByte = operateCuttingPaper(operatePrinterType, 0);
        }
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operatePrinterFirmware) {//获取打印机固件版本
            // Firmware info is new-protocol only; old-protocol printers get null without anything
            // being sent.
            if (!ixvodorPrinterManager.IsNewProtocolPrinter(printerName)){//--------------------旧协议打印机不支持获取打印机固件信息--------------------//
                return null;
            }
            sendByte = operatePrinterFirmware();
        }
        // A type that none of the branches above handled arrives here with sendByte still null,
        // which sendMessage turns into an OperateError toast and a null return while connected.
        return sendMessage(sendByte);
    }

    /**
     * 获取打印机固件版本
     * @return 固件文件名
     */
    public List<String> doOperateCheckPrinterFirmware(){
        // Names start at reply byte 4, and the final byte is excluded. The remaining bytes are
        // split at zero bytes. For example 'A','B',0,'C',0,'D','E' yields "AB" and "C"; a last
        // segment without a terminating zero is dropped.
        int bytestart = 4;
        int byteNumStart = 0;
        int byteNum = 0;
        List<String> fireWareFileNames = new ArrayList<>();
        byte[] sendbyte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operatePrinterFirmware);
        // A null reply or one shorter than six bytes gives an empty list instead of null.
        if (sendbyte == null || sendbyte.length < bytestart + 2) {
            return fireWareFileNames;
        }
        byte[] fireNameBytes = new byte[sendbyte.length - bytestart - 1];
        System.arraycopy(sendbyte, bytestart, fireNameBytes, 0, fireNameBytes.length);
        for (int i = 0; i < fireNameBytes.length; i++) {
            // On each zero byte the bytes collected since the last split become one name, decoded
            // as UTF-8 and trimmed. byteNumStart then moves past the zero.
            if (fireNameBytes[i] == 0) {
                byte[] bysFileName = new byte[byteNum];
                System.arraycopy(fireNameBytes, byteNumStart, bysFileName, 0, bysFileName.length);
                fireWareFileNames.add(ixvodorPrinterByteHelper.Bytes2String(bysFileName, "utf-8").trim());
                byteNum = 0;
                byteNumStart += bysFileName.length + 1;
            } else {
                byteNum++;
            }
        }
        return fireWareFileNames;
    }

    /**
     * 获取打印机属性
     * @param printerAttributes  判别属性的类型
     * @param printerStatusListener  获取属性结果的回调接口
     */
    public void doOperateCheckPrinter(final List<ixvodorPrinterOperateAPI.OperateCheckStatus> printerAttributes, final ixvodorPrinterOperateAPI.IPrinterCheckStatusInterface printerStatusListener){
        // Runs the query on a new thread and calls the listener on that same thread, not the main
        // thread. A null reply gives an empty map; otherwise every requested key is present, with
        // "" for values that could not be read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] sendByte = null;
                // Names starting p30 are queried with the A0 handshake instead of the status
                // check, and parsePrinterStatus reads the p30 battery and label fields from that
                // reply.
                if(getPrinterName().toLowerCase(Locale.US).startsWith("p30")){
                    sendByte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateShakeHand);
                }else{
                    sendByte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateCheck);
                }
                HashMap<ixvodorPrinterOperateAPI.OperateCheckStatus, Object> hashMap = parsePrinterStatus(printerAttributes, sendByte);
                if(printerStatusListener != null){
                    printerStatusListener.OnPrinterCheckStatusEvent(hashMap);
                }
            }
        }).start();
    }

    /**
     * 获取打印机属性
     * @param printerAttributes  判别属性的类型
     */
    public HashMap<ixvodorPrinterOperateAPI.OperateCheckStatus, Object> doOperateCheckPrinter(final List<ixvodorPrinterOperateAPI.OperateCheckStatus> printerAttributes){
        // Blocking version of the query above: it performs the exchange on the caller's thread and
        // returns the parsed map directly.
        byte[] sendByte = null;
        if(getPrinterName().toLowerCase(Locale.US).startsWith("p30")){
            sendByte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateShakeHand);
        }else{
            sendByte = doOperatePrinterCommand(ixvodorPrinterOperateAPI.OperatePrinterType.operateCheck);
        }
        return parsePrinterStatus(printerAttributes, sendByte);
    }

    /**
     * 设置打印机日期（仅新协议打印机）
     * @param date 日期
     * @param dateType 小时制类型
     * @param setDateInterface 设置结果回调接口
     */
    public void doOperatePrinterSetDate(final Date date, final ixvodorPrinterOperateAPI.DateType dateType, final ixvodorPrinterOperateAPI.IPrinterSetDateInterface setDateInterface) {
        // Every precondition is checked and logged in turn, so several reasons can be logged for
        // one call, but the failure callback fires only once.
        boolean isSetDate = true;
        if (date == null) {
            System.out.println("打印机设置日期失败，日期对象为null！");
            isSetDate = false;
        }
        if (!isConnected()) {
            System.out.println("打印机设置日期失败，未连接打印机！");
            isSetDate = false;
        }
        if (isPrinting()) {
            System.out.println("打印机设置日期失败，打印机正在打印！");
            isSetDate = false;
        }
        if (!ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())) {
            System.out.println("打印机设置日期失败，非新协议打印机不支持此操作！");
            isSetDate = false;
        }
        // Failures found before the worker thread starts are reported on the caller's thread;
        // success and later failures are reported on the worker thread.
        if (!isSetDate) {
            if (setDateInterface != null) {
                setDateInterface.OnPrinterSetDateFailedEvent();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar counts Sunday as 1 and Saturday as 7, so subtracting one and indexing
                // this table makes Sunday 7 and Monday 1.
                int[] weekDays = {7, 1, 2, 3, 4, 5, 6};//星期日为7
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int week = weekDays[dayOfWeek < 0 ? 0 : dayOfWeek];
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Keeps only the last two digits of the year by taking the year's decimal text
                // from index 2, which assumes a four-digit year.
                int year = Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR)).substring(2));//两位年份
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // The frame is header, length, direction, function code 0x1C, seven date and time
                // bytes, the 12- or 24-hour flag, and a checksum.
                byte[] sendByte = new byte[14];
                sendByte[0] = 0x66;//帧头
                sendByte[1] = 14;//长度
                sendByte[2] = 0x00;//信息方向
                sendByte[3] = 0x1C;//功能码
                sendByte[4] = (byte) (week & 0xff);
                sendByte[5] = (byte) (month & 0xff);
                sendByte[6] = (byte) (day & 0xff);
                sendByte[7] = (byte) (year & 0xff);
                sendByte[8] = (byte) (hour & 0xff);
                sendByte[9] = (byte) (minute & 0xff);
                sendByte[10] = (byte) (second & 0xff);
                // 24-hour time is sent as 0 and every other DateType as 1.
                sendByte[11] = (byte) (dateType == ixvodorPrinterOperateAPI.DateType.Hours_24 ? 0 : 1);
                sendByte[12] = getCheckNum(sendByte);
                byte[] retByte = sendMessage(sendByte);
                // Success requires at least six reply bytes echoing 0x1C at byte 3; reply byte 4
                // is handed to the callback as an unsigned value.
                if (retByte != null && retByte.length >= 6 && retByte[3] == 0x1C) {
                    if (setDateInterface != null) {
                        setDateInterface.OnPrinterSetDateSuccessEvent(retByte[4] & 0xff);
                    }
                    return;
                }
                if (setDateInterface != null) {
                    setDateInterface.OnPrinterSetDateFailedEvent();
                }
            }
        }).start();
    }

    public void setBluetoothBleMtu(int mtu) {
        System.out.println("设置蓝牙BLE的MTU值为：" + mtu + "！");
        // Passes the MTU straight to the connection helper.
        ixvodorPrinterConnectionHelper.getInstance(getContext()).setBluetoothBleMtu(mtu);
    }

    //==================================================================================================================
    //----------------------------------------------------搜索打印机----------------------------------------------------
    //==================================================================================================================

    /**
     * 搜索蓝牙设备
     * @param msb  搜索结果的回调接口
     */
    public void doSearchBluetooth(Context context, BluetoothSearchHelper.SearchBluetoothListener msb){
        // The search methods use the context passed in, not the stored application context, to get
        // the connection helper.
        ixvodorPrinterConnectionHelper.getInstance(context).doSearchBluetooth(msb);
    }

    /**
     * 搜索BLE蓝牙设备
     * @param listener  搜索结果的回调接口
     */
    public void doSearchBluetoothBLE(Context context, BluetoothBLESearchHelper.SearchBluetoothBLEListener listener){
        ixvodorPrinterConnectionHelper.getInstance(context).doSearchBluetoothBLE(listener);
    }

    /**
     * 搜索网络设备
     * @param listener  搜索结果的回调接口
     */
    public void doSearchNetwork(Context context, NetworkSearchHelper.SearchNetworkListener listener){
        ixvodorPrinterConnectionHelper.getInstance(context).doSearchNetwork(listener);
    }

    /**
     * 搜索WIFI设备
     * @param listener  搜索结果的回调接口
     */
    public void doSearchWifi(Context context, WifiSearchHelper.SearchWifiListener listener){
        ixvodorPrinterConnectionHelper.getInstance(context).doSearchWifi(listener);
    }

    /**
     * 打开蓝牙适配器
     */
    public void doOpenBluetooth(){
        ixvodorPrinterConnectionHelper.getInstance(getContext()).openBluetooth();
    }

    //==================================================================================================================
    //----------------------------------------------------打印机打印操作----------------------------------------------------
    //==================================================================================================================

    /**
     * 开始执行打印线程，使用此方法必须有setIPrinterSetLabelParamInterface接口参数。
     * 如果需要在线程中开启打印任务，不采用线程则context必须为Activity。
     * @param context  当前窗口执行上下文，或者非线程（该Context必须为当前活动窗口）。
     */
    public synchronized void doOperatePrinter(final Context context){
        try{
            // On the main thread, a missing, non-Activity or finishing context switches to
            // worker-thread mode, because the progress dialog needs a live Activity; off the main
            // thread, worker-thread mode is always used.
            if(Looper.myLooper() == Looper.getMainLooper()){//主线程中
                isThreadOperate = (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing());
            }else{
                isThreadOperate = true;
            }
            //--------------------打印机状态异常--------------------//
            if (CheckStatusResult != null && CheckStatusResult.responseType == ixvodorPrinterParsingProtocol.ResponseType.error) {
                // The job is refused when the last automatic status reply reported an error. The
                // error is reported the same way a failed job is.
                String title="";
                String msgTxt="";
                String intro="";
                String[] resultMsg = getFindMessageById(CheckStatusResult.reError);
                title = resultMsg[0];
                msgTxt = resultMsg[1];
                intro = resultMsg[2];
                if (msgTxt == null || msgTxt.isEmpty()) {
                    msgTxt = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("未知原因！");
                }
                //显示错误提示
                if (isThreadOperate || title.isEmpty()) {
                    // A modal alert is used only for a live Activity and an error that has a
                    // title; otherwise the code goes to the handler, which shows a toast when
                    // allowed.
                    getMyHandler().sendEmptyMessage(CheckStatusResult.reError);
                } else {
                    ixvodorPrinterMessageBox.showAlertBox(context, title, msgTxt, "", intro,null,null,false);
                }
                System.out.println("打印任务异常终止！======>［" + CheckStatusResult.reError + "］：" + msgTxt);
                // The label number is captured before doClearPrinterParam, because that call may
                // reset currPrintNum to 1 before the failure callback reads it.
                int PrintNum = getCurrPrintNum();
                doClearPrinterParam();//--------------------清除所有打印机参数--------------------//
                try {
                    if (iPrinterOperationInterface != null){
                        iPrinterOperationInterface.OnPrinterOperateFailedEvent(PrintNum, CheckStatusResult.reError, msgTxt);
                    }
                } catch (Exception e) {
                    System.out.println("打印单张标签失败时，回调异常，原因：" + e.getMessage());
                }
                try {
                    if (iPrinterOperationInterface != null){
                        iPrinterOperationInterface.OnPrinterOperateOverEvent();
                    }
                } catch (Exception e) {
                    System.out.println("打印任务结束时，回调异常，原因：" + e.getMessage());
                }
                // CheckStatusResult is not cleared here, so later calls are refused in the same
                // way until a newer status event replaces it.
                return;
            }
            //--------------------电池电量过低--------------------//
            if(isBatteryTooLow){
                // Low battery only produces a warning toast; the job continues.
                getMyHandler().sendEmptyMessage(Battery_Is_Too_Low_Error);//电池电量过低
            }
            //--------------------创建打印任务线程--------------------//
            if (isThreadOperate) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printThreadList.add(Thread.currentThread());//将当前线程添加到列队中
                        // The thread is queued before locking, because doClearPrinterParam drops
                        // the list head at the end of each job. After locking it still polls
                        // isPrinting every 100 ms, because that flag is cleared by
                        // doClearPrinterParam rather than by the previous holder releasing the
                        // lock.
                        printLock.lock();
                        //--------------------如果正在打印，则进行等待--------------------//
                        while (isPrinting()) {//正在打印
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Pauses the heartbeat for the whole job; doClearPrinterParam resumes it
                        // once no queued job remains.
                        ixvodorPrinterConnectionHelper.getInstance(context).setPausedCheckConnection(true);
                        // The printing flag is set before the stop flags are cleared and before
                        // the generator starts, so doCloseConnection already defers any disconnect
                        // request for this job.
                        setPrinting(true);//==========设置为正在打印==========
                        setStoppingPrintThread(false);//==========设置未终止打印线程==========
                        setStopPrintThread(false);//==========设置为未终止打印操作==========
                        // Label generation runs on its own thread alongside the print runnable
                        // below, which ixvodorPrinterManager builds from this helper.
                        getDotArrayThreadClass().DotArrayThreadStart();//--------------------执行点阵换算--------------------//
                        // Runs the print runnable synchronously on this thread while printLock is
                        // still held. A runnable that throws ends the job as a failure, and the
                        // lock is released either way.
                        Runnable runnable = ixvodorPrinterManager.getInstance().OperatePrinterRunnable(ixvodorPrinterOperateHelper.this);
                        try {
                            runnable.run();//--------------------运行Runnable--------------------//
                        } catch (Exception e) {
                            callbackPrinterOperateInterface(-1);//----------异常终止----------
                        } finally {
                            printLock.unlock();
                        }
                    }
                }).start();
                // The caller returns at once, while the job continues on the worker thread.
                return;
            }
            //--------------------显示异步提示操作--------------------//
            ixvodorPrinterAsyncProgress.progressRingShowAllButton(context, showAsyncProcessTitle(AsyncProcessTitle.printing), showAsyncProcessMessage(AsyncProcessMessage.preprint), showAsyncProcessMessage(AsyncProcessMessage.totalCount), "",
                    //确定回调
                    new Runnable() {
                        // In dialog mode, ixvodorPrinterAsyncProgress shows a progress view with
                        // five callbacks. This first one repeats the worker-thread job sequence on
                        // whatever thread the progress view runs it on, including the lock, the
                        // isPrinting wait and the failure callback on exceptions.
                        @Override
                        public void run() {
                            //--------------------添加当前线程至列队--------------------//
                            printThreadList.add(Thread.currentThread());
                            //--------------------如果正在打印，则进行等待--------------------//
                            printLock.lock();
                            // The same wait as in the worker branch: the lock alone does not prove
                            // the previous job has cleared its printing flag.
                            while (isPrinting()) {//===================正在打印
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ixvodorPrinterConnectionHelper.getInstance(context).setPausedCheckConnection(true);
                            setPrinting(true);//==========设置为正在打印==========
                            setStoppingPrintThread(false);//==========设置未终止打印线程==========
                            setStopPrintThread(false);//==========设置为未终止打印操作==========
                            getDotArrayThreadClass().DotArrayThreadStart();//--------------------执行点阵换算--------------------//
                            Runnable runnable = ixvodorPrinterManager.getInstance().OperatePrinterRunnable(ixvodorPrinterOperateHelper.this);
                            try {
                                runnable.run();//--------------------运行Runnable--------------------//
                            } catch (Exception e) {
                                callbackPrinterOperateInterface(-1);//----------异常终止----------
                            } finally {
                                printLock.unlock();
                            }
                        }
                    },
                    //关闭回调
                    new Runnable() {
                        @Override
                        public void run() {
                            // Close only runs the app's dismiss hook once and does not stop
                            // printing.
                            if (dismissRunnable != null) {
                                dismissRunnable.run();//执行回调
                                setDismissRunnable(null);//清除回调
                            }
                        }
                    },
                    //取消回调
                    new Runnable() {
                        @Override
                        public void run() {
                            // Cancel requests a stop before running the app's one-shot cancel
                            // hook, which is cleared afterwards.
                            doStopOperatePrinter();
                            if (cancalRunnable != null) {
                                cancalRunnable.run();//执行回调
                                setCancalRunnable(null);//清除回调
                            }
                        }
                    },
                    //暂停回调
                    new Runnable() {
                        @Override
                        public void run() {
                            // The pause and resume buttons map directly onto the pause and restore
                            // methods, which toggle both pause flags.
                            doPauseOperatePrinter();
                        }
                    },
                    //恢复回调
                    new Runnable() {
                        @Override
                        public void run() {
                            doRestoreOperatePrinter();
                        }
                    }
            );
        } catch (Exception e) {
            // Exceptions during setup are only logged; no failure callback is raised for them.
            System.out.println("操作打印机失败，原因：" + e.getMessage());
        }
    }

    /**
     * The Chinese literals are keys into the resource map of the current language. A key with no
     * translation yields "" rather than null.
     */
    public String showAsyncProcessTitle(AsyncProcessTitle asyncProcessTitle) {
        String result = null;
        switch (asyncProcessTitle) {
            case waiting:
                result = "等待中";
                break;
            case printing:
                result = "打印中";
                break;
            case pausing:
                result = "暂停中";
                break;
        }
        result = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get(result);
        return result == null ? "" : result;
    }

    /**
     * Builds the progress text; waiting and totalCount return fixed texts, and the other values
     * produce a count over the total.
     */
    public String showAsyncProcessMessage(AsyncProcessMessage asyncProcessMessage) {
        String result = null;
        switch (asyncProcessMessage) {
            case waiting:
                result = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("等待生成...");
                break;
            case printed:
                if (ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())) {
                    //新协议打印机显示打印份数
                    int sendPrintNum = getSendPrintNum();
                    // Before the first label is sent, 0 is shown as 1. For example, sendPrintNum 0
                    // with 3 parameter sets and 2 copies reads "1/6" on a new-protocol printer and
                    // "1/3" on others.
                    if (sendPrintNum < 1) sendPrintNum = 1;
                    result = String.valueOf(sendPrintNum) + "/" + String.valueOf(getPrintListCount() * getPrintCounts());
                } else {
                    //其它打印机显示生成的张数
                    int sendPrintNum = getSendPrintNum();
                    if (sendPrintNum < 1) sendPrintNum = 1;
                    result = String.valueOf(sendPrintNum) + "/" + String.valueOf(getPrintListCount());
                }
                break;
            case totalCount:
                // The localized template has "**" replaced by the total copies. For example, 3
                // sets times 2 copies turns "(共**张)" into "(共6张)"; a missing translation returns
                // "".
                result = "(共**张)";
                result = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get(result);
                result = result == null ? "" : result;
                result = result.replace("**", String.valueOf(getPrintListCount() * getPrintCounts()));
                return result;
            default:
                // preprint lands here and uses currPrintNum, so label 2 of 3 sets with 2 copies
                // reads "2/6" on new-protocol printers and "2/3" on others.
                if (ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())) {//--------------------新协议打印机显示打印份数--------------------//
                    result = String.valueOf(getCurrPrintNum()) + "/" + String.valueOf(getPrintListCount() * getPrintCounts());
                } else {//--------------------其它打印机显示生成的张数--------------------//
                    result = String.valueOf(getCurrPrintNum()) + "/" + String.valueOf(getPrintListCount());
                }
                break;
        }
        return result == null ? "" : result;
    }

    /**
     * 返回异步线程内暂停打印进度
     * @param listener  是否暂停打印任务的回调接口（回调为true时，结束等待，继续执行点阵生成程序，反之不执行返回，继续等待）
     */
    public void pausedPrintThread(IPausedPrintThreadListener listener) {
        // Called from the job thread to block while a pause is requested, refreshing the paused
        // progress text every 500 ms.
        boolean isPausing = false;//----------暂停中开关----------
        if (isPausePrintThread()) {
            isPausing = true;//----------打开暂停中开关----------
            System.out.println("程序请求暂停打印操作！");
        }
        while (isPausePrintThread()) {//----------（异步侦测）暂停打印操作----------
            // A stop request ends the wait at once, without restoring the printing text.
            if (isStopPrintThread()) {
                return;
            }
            if (listener != null) {
                // A listener that returns true ends the wait while the pause flag is still set.
                // This also skips the restore text below.
                if (listener.onPausedStateChangeEvent()) {
                    return;
                }
            }
            ixvodorPrinterAsyncProgress.showTitle = showAsyncProcessTitle(AsyncProcessTitle.pausing);//==========设置显示的进度条标题（暂停中）
            ixvodorPrinterAsyncProgress.showMessage = showAsyncProcessMessage(AsyncProcessMessage.printed);//--------------------已打印张数--------------------//
            ixvodorPrinterAsyncProgress.showRemark = showAsyncProcessMessage(AsyncProcessMessage.totalCount);//==========设置参数总张数（打印总张数）
            ixvodorPrinterAsyncProgress.showIntro = "";
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The printing progress text is restored only when this call actually waited and the pause
        // flag was cleared normally.
        if (isPausing) {
            System.out.println("程序请求恢复打印操作！");
            //----------恢复异步提示（打印中）----------
            ixvodorPrinterAsyncProgress.showTitle = showAsyncProcessTitle(AsyncProcessTitle.printing);//==========设置显示的进度条标题（打印中）
            ixvodorPrinterAsyncProgress.showMessage = showAsyncProcessMessage(AsyncProcessMessage.preprint);//--------------------准备中操作--------------------//
            ixvodorPrinterAsyncProgress.showRemark = showAsyncProcessMessage(AsyncProcessMessage.totalCount);//==========设置参数总张数（打印总张数）
            ixvodorPrinterAsyncProgress.showIntro = "";
        }
    }

    //==================================================================================================================
    //---------------------------------------------------异步生成点阵对象---------------------------------------------------
    //==================================================================================================================
    public class MyDotArrayThread {
        /**
         * The thread most recently started by DotArrayThreadStart; StopDotArrayThread interrupts
         * it and clears this reference.
         */
        public Thread dotArrayThread;//============================点阵生成线程
        /**
         * Set true just before generation begins and false when the loop ends. The callback
         * branches poll it while stopping the thread.
         */
        public boolean isDotArrayThreadRunning = false;//============================是否点阵生成线程正在运行
        /**
         * Counts labels whose dot arrays were queued successfully; doClearPrinterParam resets it
         * to 0.
         */
        public int printWaitCount = 0;//============================已生成打印点阵队列张数
        /**
         * One entry per generated label, in position order. A failed position gets a null entry,
         * and DotArrayReSetThreadStart replaces the head entry.
         */
        public ArrayList<ArrayList<ixvodorPrinterByteArrayHelper>> currDotByteArrayList = null;//============================当前所有生成点阵的字节数组队列
        /**
         * The three RFID lists receive one entry per position only on RFID printers, in the same
         * order as the dot-array queue.
         */
        public ArrayList<String> rfidStringList = null;//==========需要写入的RFID字符串
        public ArrayList<ixvodorPrinterOperateAPI.RFIDStorageLocation> rfidStorageLocationList = null;//==========需要写入的内容所在存储区域
        public ArrayList<ixvodorPrinterOperateAPI.RFIDStorageByteType> rfidStorageByteTypeList = null;//==========字节存储格式
        /**
         * Holds the width and height of each label parameter set as a two-element array, added
         * before that label's dot array is created.
         */
        public ArrayList<int[]> labelRectangleList = null;//==========标签矩形（宽，高）
        /**
         * True while DotArrayReSetThreadStart rebuilds the head entry on its worker thread; it is
         * cleared in a finally block.
         */
        public boolean DotArrayReseting = false;//============================点阵队列重置中

        /**
         * 创建点阵生成对象
         */
        public MyDotArrayThread() {
            // The queue is created up front, while the RFID and rectangle lists are created lazily
            // by their getters.
            currDotByteArrayList = new ArrayList<>();//============================声明字节数组列队
        }

        public boolean isDotArrayReseting() {
            return DotArrayReseting;
        }

        public boolean isDotArrayThreadRunning() {
            return isDotArrayThreadRunning;
        }

        public int getPrintWaitCount() {
            return printWaitCount;
        }

        public void setPrintWaitCount(int printWaitCount) {
            this.printWaitCount = printWaitCount;
        }

        public ArrayList<ArrayList<ixvodorPrinterByteArrayHelper>> getCurrDotByteArrayList() {
            // Each list getter creates its list on first use, so callers can clear or add without
            // checking for null.
            if (currDotByteArrayList == null) {
                currDotByteArrayList = new ArrayList<>();
            }
            return currDotByteArrayList;
        }

        public void addCurrDotByteArray(ArrayList<ixvodorPrinterByteArrayHelper> currDotByteArray) {
            getCurrDotByteArrayList().add(currDotByteArray);
        }

        public ArrayList<String> getRfidStringList() {
            if (rfidStringList == null) {
                rfidStringList = new ArrayList<>();
            }
            return rfidStringList;
        }

        private void addRfidString(String rfidString) {
            // The RFID text is trimmed before it is queued, so surrounding spaces are never sent.
            rfidString = rfidString.trim();
            getRfidStringList().add(rfidString);
        }

        public ArrayList<ixvodorPrinterOperateAPI.RFIDStorageLocation> getRfidStorageLocationList() {
            if (rfidStorageLocationList == null) {
                rfidStorageLocationList = new ArrayList<>();
            }
            return rfidStorageLocationList;
        }

        private void addRfidStorageLocation(ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation) {
            getRfidStorageLocationList().add(rfidStorageLocation);
        }

        public ArrayList<ixvodorPrinterOperateAPI.RFIDStorageByteType> getRfidStorageByteTypeList() {
            if (rfidStorageByteTypeList == null) {
                rfidStorageByteTypeList = new ArrayList<>();
            }
            return rfidStorageByteTypeList;
        }

        private void addRfidStorageByteType(ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType) {
            getRfidStorageByteTypeList().add(rfidStorageByteType);
        }

        public ArrayList<int[]> getLabelRectangleList() {
            if (labelRectangleList == null) {
                labelRectangleList = new ArrayList<>();
            }
            return labelRectangleList;
        }

        private void addLabelRectangle(int[] labelRectangle) {
            getLabelRectangleList().add(labelRectangle);
        }

        /**
         * （线程）创建点阵
         */
        private Thread DotArrayThread() {
            // Returns an unstarted thread that waits for pending checks, verifies DPI and the
            // label count, generates labels in order and raises the failure callback when fewer
            // labels succeed than were requested.
            return new Thread(new Runnable() {
                @Override
                public void run() {
                    //==========等待心跳执行结束==========
                    final long startTime = new Date().getTime();
                    while (isCheckingConnection() || isCheckingPrinterAttribute()) {
                        // The timeout is measured from the thread's start. If a heartbeat or
                        // attribute probe is still running after 5000 ms the job fails with -1; a
                        // stop request ends the wait quietly.
                        int timeOut = 5;
                        long curTime = new Date().getTime();
                        if (curTime - startTime > timeOut * 1000) {
                            if(isCheckingConnection()){
                                System.out.println("等待心跳结束超时，超时时间" + timeOut + "秒！");
                            }else{
                                System.out.println("获取打印机属性超时，超时时间" + timeOut + "秒！");
                            }
                            //--------------------回调异常终止--------------------//
                            callbackPrinterOperateInterface(-1);
                            return;
                        }
                        if (isStopPrintThread()) {
                            System.out.println("取消点阵换算！");
                            return;
                        }
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //--------------------获取打印机打印头分辨率--------------------//
                    if (getPrinterHorizontalDPI() == null || getPrinterVerticalDPI() == null) {
                        // Runs the attribute probe again only if a DPI field is null. A null reply
                        // from that probe fails the job.
                        if (CheckPrinterAttributeOperate() == null) {//----------如果未检测到打印机属性，则返回异常----------
                            //--------------------回调异常终止--------------------//
                            callbackPrinterOperateInterface(-1);
                            return;
                        }
                    }
                    System.out.println("当前打印头分辨率为：" + "======>" + getPrinterHorizontalDPI() + " * " + getPrinterVerticalDPI());
                    //==========获取参数列表信息==========
                    if (getPrintListCount() <= 0) {
                        // A count of zero or less fails the job, because no label parameters would
                        // be requested.
                        System.out.println("未设置待打印标签总张数！======>setPrintListCount");
                        //--------------------回调异常终止--------------------//
                        callbackPrinterOperateInterface(-1);
                        return;
                    }
                    //==========设置异步点阵转换标识==========
                    ixvodorPrinterAsyncProgress.showTitle = showAsyncProcessTitle(AsyncProcessTitle.printing);//==========设置显示的进度条标题（打印中）==========
                    // Resets the progress text to the printing title and the first-label message
                    // before generation begins.
                    ixvodorPrinterAsyncProgress.showMessage = showAsyncProcessMessage(AsyncProcessMessage.preprint);//--------------------准备中操作--------------------//
                    ixvodorPrinterAsyncProgress.showRemark = showAsyncProcessMessage(AsyncProcessMessage.totalCount);//========== 设置参数总张数（打印总张数）==========
                    ixvodorPrinterAsyncProgress.showIntro = "";
                    //------------点阵生成线程运行中（防止重复开启点阵生成线程）------------
                    isDotArrayThreadRunning = true;
                    // successCount is compared with the requested count after the loop, so any
                    // early break, a stop request included, ends in the -1 failure callback.
                    int successCount = 0;//点阵生成成功的张数
                    for (int i = 0; i < getPrintListCount(); i++) {
                        try {
                            //----------判断是否需要暂停异步点阵转换----------
                            while (isPauseDotArrayThread()) {
                                // While paused, the loop sleeps in 100 ms steps. A stop request
                                // breaks the wait, and the stop check that follows ends
                                // generation.
                                if (!isStopPrintThread()) {//设置未终止打印操作
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Logs the JVM memory figures in megabytes before each label.
                            long max = Runtime.getRuntime().maxMemory();
                            long total = Runtime.getRuntime().totalMemory();
                            long free = Runtime.getRuntime().freeMemory();
                            System.out.println("======> maxMemory=" + max / 1024 / 1024 + "M,totalMemory=" + total / 1024 / 1024 + "M,freeMemory=" + free / 1024 / 1024 + "M");
                            if(isStopPrintThread()){
                                System.out.println("取消点阵换算！");
                                break;
                            }
                            // Generation stops at the first label that fails or throws; the rest
                            // of the positions are not attempted.
                            boolean isSucc = PrivateDotArrayThread(i, getPrinterHorizontalDPI());
                            if (isSucc) {
                                successCount++;
                                continue;
                            } else {
                                System.out.println("======>第" + (i + 1) + "张点阵换算！");
                                break;
                            }
                        } catch (Exception e) {
                            System.out.println("执行点阵生成线程失败，原因：" + e.getMessage());
                            break;
                        }
                    }
                    //当前线程运行结束
                    isDotArrayThreadRunning = false;
                    // Raises the failure callback when fewer labels succeeded than requested,
                    // whether because of an error or a stop request.
                    if(successCount != getPrintListCount()){
                        //--------------------回调异常终止--------------------//
                        callbackPrinterOperateInterface(-1);
                    }
                }
            });
        }

        /**
         * 私有点阵生成线程
         * @return 是否生成成功
         */
        private synchronized boolean PrivateDotArrayThread(int position, ixvodorPrinterOperateAPI.PrinterDPI printerHorizontalDPI) {
            // Synchronized on the generator object, so this method and the other synchronized
            // generator methods never run at the same time for one generator.
            ixvodorPrinterLabelParamHelper lableParam = new ixvodorPrinterLabelParamHelper();//标签参数对象
            try {
                // Without a parameter interface no label can be built, so the job fails at the
                // first position.
                if (iPrinterSetLabelParamInterface == null) {
                    System.out.println("未设置标签参数列表回调对象！======>setIPrinterSetLabelParamInterface");
                    isDotArrayThreadRunning = false;
                    //--------------------回调异常终止--------------------//
                    callbackPrinterOperateInterface(-1);
                    return false;
                }
                // The app's callback fills lableParam for a one-based position, so position 0 is
                // asked for as label 1.
                iPrinterSetLabelParamInterface.SetLabelParamThread(lableParam, position + 1);//----------返回当前线程中参数列表----------
                boolean isSetParam = false;//是否成功设置了标签参数
                if (isRFIDPrinter()) {//填入RFID内容
                    // On RFID printers a label counts as set if it has RFID text, blocks or a
                    // background; on others it needs blocks or a background.
                    isSetParam = !(lableParam.getRfidString().isEmpty() && lableParam.getBlockParamList().size() == 0 && lableParam.getBackground() == null);
                } else {
                    isSetParam = !(lableParam.getBlockParamList().size() == 0 && lableParam.getBackground() == null);
                }
                if (!isSetParam) {
                    System.out.println("未设置标签参数列表！======>ixvodorPrinterBlockParamHelper");
                    isDotArrayThreadRunning = false;
                    //--------------------回调异常终止--------------------//
                    callbackPrinterOperateInterface(-1);
                    return false;
                }
                // The label size is queued before the dot array is built, so it is recorded even
                // when CreateDotArray then throws.
                int[] labelRectangle = {lableParam.getLabelWidth(), lableParam.getLabelHeight()};
                addLabelRectangle(labelRectangle);
                //--------------------开始生成打印点阵字节数组--------------------//
                ArrayList<ixvodorPrinterByteArrayHelper> OutPutBytes = ixvodorPrinterManager.getInstance().CreateDotArray(ixvodorPrinterOperateHelper.this, lableParam);
                // Queues the label's dot array; on RFID printers its RFID text, storage location
                // and byte type follow in the lists below.
                addCurrDotByteArray(OutPutBytes);//----------将数据添加到发送队列中----------
                if (isRFIDPrinter()) {//填入RFID内容
                    addRfidString(lableParam.getRfidString());
                    addRfidStorageLocation(lableParam.getRFIDStorageLocation());
                    addRfidStorageByteType(lableParam.getRFIDStorageByteType());
                }
            } catch (Exception e) {
                // A failed position still takes a slot: a null dot array and, on RFID printers, an
                // empty RFID string with epc and single_byte placeholders.
                System.out.println("生成打印点阵队列异常，原因：" + e.getMessage());
                addCurrDotByteArray(null);
                if (isRFIDPrinter()) {//填入RFID内容
                    addRfidString("");
                    addRfidStorageLocation(ixvodorPrinterOperateAPI.RFIDStorageLocation.epc);
                    addRfidStorageByteType(ixvodorPrinterOperateAPI.RFIDStorageByteType.single_byte);
                }
                return false;
            }
            //--------------------增加一个已准备好的打印队列--------------------//
            setPrintWaitCount(getPrintWaitCount() + 1);
            // Only labels that reach this point increase printWaitCount.
            return true;
        }

        /**
         * 重新生成当前点阵
         */
        public void DotArrayReSetThreadStart(final ixvodorPrinterLabelParamHelper OutLabelParam, ixvodorPrinterOperateAPI.PrinterDPI printerHorizontalDPI) {
            // The flag is raised before the worker starts, so a reader that polls
            // isDotArrayReseting right after this call already sees true.
            DotArrayReseting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Replaces the head of the queue with a rebuilt dot array. When the queue
                        // is empty, remove(0) throws and the catch below inserts a null head
                        // instead.
                        getCurrDotByteArrayList().remove(0);//-----删除上一个点阵字节数组-----
                        //----------生成字节数组列表----------
                        ArrayList<ixvodorPrinterByteArrayHelper> OutPutBytes = ixvodorPrinterManager.getInstance().CreateDotArray(ixvodorPrinterOperateHelper.this, OutLabelParam);
                        getCurrDotByteArrayList().add(0, OutPutBytes);
                    } catch (Exception e) {
                        System.out.println("生成打印点阵队列异常，原因：" + e.getMessage());
                        // A null head marks a rebuild that failed.
                        getCurrDotByteArrayList().add(0, null);
                    } finally {
                        //----------重置生成点阵已完成----------
                        DotArrayReseting = false;
                    }
                }
            }).start();
        }

        public void DotArrayThreadStart() {
            // Each call creates and starts a new thread, and this field then points only at the
            // newest one.
            dotArrayThread = DotArrayThread();
            dotArrayThread.start();
        }

        public void StopDotArrayThread() {
            // The interrupt only wakes a sleeping thread. The generator's sleeps catch and print
            // the exception, so the loop actually ends through the stop flag, which callers set
            // before polling isDotArrayThreadRunning.
            if (dotArrayThread != null) dotArrayThread.interrupt();
            dotArrayThread = null;
        }
    }

    //==================================================================================================================
    //------------------------------------------------------打印回调信息------------------------------------------------------
    //==================================================================================================================
    public void callbackPrinterOperateInterface(final int msgWhat) {
        // The print runnable and the generator report through these codes: 34 pauses, 36 resumes,
        // -1 fails, 0 completes, 999 reports one printed label, 777 cancels, and any other value
        // is treated as a printer error code.
        switch (msgWhat) {
            // A pause request pauses both flags and the progress view, then tells the auto-pause
            // listener which label and message are affected.
            case Printer_Pause://----------打印机暂停操作----------
                System.out.println("打印任务暂停操作！======>［" + msgWhat + "］：打印暂停！");
                doPauseOperatePrinter();//执行暂停打印机（包括异步点阵线程）
                //--------------------暂停回调--------------------//
                try {
                    if (iPrinterAutoPauseInterface != null) iPrinterAutoPauseInterface.OnPrinterPausedEvent(getCurrPrintNum(), msgWhat, getFindMessageById(msgWhat)[1]);
                } catch (Exception e) {
                    System.out.println("打印任务暂停时，回调异常，原因：" + e.getMessage());

                }
                break;
            // A resume clears both pause flags, restores the printing text and notifies the
            // auto-pause listener.
            case Printer_Restore://----------打印机恢复操作----------
                System.out.println("打印任务恢复操作！======>［" + msgWhat + "］：打印恢复！");
                doRestoreOperatePrinter();//执行恢复打印机（包括异步点阵线程）
                try {
                    if (iPrinterAutoPauseInterface != null) iPrinterAutoPauseInterface.OnPrinterRestoredEvent();
                } catch (Exception e) {
                    System.out.println("打印任务恢复时，回调异常，原因：" + e.getMessage());
                }
                break;
            // A failure sets the stop flag unless one is already set, then interrupts the
            // generator every 50 ms until it reports it is no longer running, so the queues are
            // not cleared while it is still writing them.
            case -1://----------提前终止（异常）----------
                if (!isStopPrintThread()) doStopOperatePrinter();//----------停止打印线程（包括异步点阵线程）----------
                while (getDotArrayThreadClass().isDotArrayThreadRunning()) {
                    getDotArrayThreadClass().StopDotArrayThread();
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A further 50 ms pause after the generator stops, before the job state is
                // cleared.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("打印任务失败告终！======>［" + msgWhat + "］：异常终止！");
                // Captured before doClearPrinterParam may reset currPrintNum to 1, so the failure
                // callback gets the real label number.
                int PrintNum = getCurrPrintNum();
                doClearPrinterParam();//--------------------清除所有打印机参数--------------------//
                try {//--------------------单张打印标签失败--------------------//
                    if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateFailedEvent(PrintNum, msgWhat, ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("打印操作终止，或没有通信应答！"));
                } catch (Exception e) {
                    System.out.println("打印单张标签失败时，回调异常，原因：" + e.getMessage());
                }
                try {
                    if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateOverEvent();
                } catch (Exception e) {
                    System.out.println("打印任务结束时，回调异常，原因：" + e.getMessage());
                }
                break;
            // Normal completion goes through the same stop and clear steps as a failure but only
            // raises the over event.
            case 0://----------打印完成结束----------
                if (!isStopPrintThread()) doStopOperatePrinter();//----------停止打印线程（包括异步点阵线程）----------
                while (getDotArrayThreadClass().isDotArrayThreadRunning()) {
                    getDotArrayThreadClass().StopDotArrayThread();
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("打印任务正常结束！======>［" + msgWhat + "］：打印完成！");
                doClearPrinterParam();//--------------------清除所有打印机参数--------------------//
                try {//--------------------打印结束回调--------------------//
                    if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateOverEvent();
                } catch (Exception e) {
                    System.out.println("打印任务结束时，回调异常，原因：" + e.getMessage());
                }
                break;
            // Per-label success reports sendPrintNum, the number of labels sent so far, and leaves
            // the job running.
            case 999://----------打印完成当前张数----------
                System.out.println("打印单张标签结束！======>［" + msgWhat + "］：正常结束！");
                try {
                    //--------------------单张打印张数成功--------------------//
                    if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateSuccessEvent(getSendPrintNum());
                } catch (Exception e) {
                    System.out.println("打印单张标签成功时，回调异常，原因：" + e.getMessage());
                }
                break;
            // A cancel ends the job with only the over event and no failure callback.
            case 777://----------提前终止----------
                if (!isStopPrintThread()) doStopOperatePrinter();//----------停止打印线程（包括异步点阵线程）----------
                while (getDotArrayThreadClass().isDotArrayThreadRunning()) {
                    getDotArrayThreadClass().StopDotArrayThread();
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("打印任务取消！======>［" + msgWhat + "］：正常取消！");
                doClearPrinterParam();//--------------------清除所有打印机参数--------------------//
                try {
                    if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateOverEvent();
                } catch (Exception e) {
                    System.out.println("打印任务结束时，回调异常，原因：" + e.getMessage());
                }
                break;
            default://----------打印异常退出----------
                // The toast is posted even when no job is printing; only the pause or abort
                // handling below is skipped in that case.
                getMyHandler().sendEmptyMessage(msgWhat);
                //--------------------如果未处于打印状态--------------------//
                if (!isPrinting()) return;
                //----------弹框提示并结束当前线程----------
                String title = null;
                String MsgObj = null;
                String intro = null;
                String[] resultMsg = getFindMessageById(msgWhat);
                title = resultMsg[0];
                MsgObj = resultMsg[1];
                intro = resultMsg[2];
                if (MsgObj == null || MsgObj.isEmpty()) {
                    MsgObj = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("未知原因！");
                }
                // With auto-pause enabled, any printer error except OperateError pauses the job
                // with the error's title, message and intro instead of ending it.
                if(isPrinterAutoPause() && msgWhat != OperateError){//----------打印机异常，自动挂起----------
                    System.out.println("打印机异常，请检查打印机！======>［" + msgWhat + "］：" + MsgObj);
                    try {
                        //--------------------暂停打印操作--------------------//
                        if (iPrinterAutoPauseInterface != null) iPrinterAutoPauseInterface.OnPrinterPausedEvent(getCurrPrintNum(), msgWhat, MsgObj);
                    } catch (Exception e) {
                        System.out.println("打印任务暂停时，回调异常，原因：" + e.getMessage());
                    }
                    doPauseOperatePrinter(title,MsgObj,intro);//暂停打印机（包括异步点阵线程）
                }else{//----------报错，停止打印----------
                    // Without auto-pause, or on OperateError, the job stops and reports the
                    // failure with the localized message, as in the -1 branch.
                    if (!isStopPrintThread()) doStopOperatePrinter();//----------停止打印线程（包括异步点阵线程）----------
                    while (getDotArrayThreadClass().isDotArrayThreadRunning()) {
                        getDotArrayThreadClass().StopDotArrayThread();
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("打印任务异常终止！======>［" + msgWhat + "］：" + MsgObj);
                    PrintNum = getCurrPrintNum();
                    doClearPrinterParam();//--------------------清除所有打印机参数--------------------//
                    try {//--------------------单张打印标签失败--------------------//
                        if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateFailedEvent(PrintNum, msgWhat, MsgObj);
                    } catch (Exception e) {
                        System.out.println("打印单张标签失败时，回调异常，原因：" + e.getMessage());
                    }
                    try {
                        if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateOverEvent();
                    } catch (Exception e) {
                        System.out.println("打印任务结束时，回调异常，原因：" + e.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * 清除打印机打印任务相关属性。
     */
    private synchronized void doClearPrinterParam() {
        //==========设置未终止打印线程==========
        setStoppingPrintThread(false);
        //==========设置为未终止打印操作==========
        setStopPrintThread(false);
        //==========设置异步点阵转换标识==========
        setPauseDotArrayThread(false);
        //==========设置异步打印暂停标识==========
        setPausePrintThread(false);
        //----------关闭打印机异常自动暂停----------
        setPrinterAutoPause(false);
        //----------重置点阵执行准备标识----------
        getDotArrayThreadClass().setPrintWaitCount(0);
        //----------停止点阵生成线程----------
        getDotArrayThreadClass().StopDotArrayThread();
        //----------清空所有打印字节数组列队----------
        getDotArrayThreadClass().getCurrDotByteArrayList().clear();
        //----------清空RFID数据队列----------
        getDotArrayThreadClass().getRfidStringList().clear();
        // By this point the stop and pause flags are cleared, the generator thread has been
        // interrupted and the dot-array and RFID queues are empty.
        getDotArrayThreadClass().getRfidStorageLocationList().clear();
        getDotArrayThreadClass().getRfidStorageByteTypeList().clear();
        //----------清空标签矩形列队----------
        getDotArrayThreadClass().getLabelRectangleList().clear();
        //----------判断打印完是否断开连接----------
        if (isCloseConnectionByPrintOver()) {
            // Completes a disconnect that doCloseConnection deferred because a job was printing.
            setCloseConnectionByPrintOver(false);
            //----------断开连接----------
            ixvodorPrinterConnectionHelper.getInstance(getContext()).closeSocket();
        }
        //----------移除列队中的第一个线程----------
        if(printThreadList.size() > 0){
            // Drops the head entry, which is the finished job's thread when jobs end in the order
            // they started.
            printThreadList.remove(0);
        }
        //----------如果未存在其它打印线程，则清除线程参数----------
        if(printThreadList.size() <= 0){
            //----------重置标签切刀打印类型----------
            setLabelCutType(-1);
            //----------重置补偿距离----------
            setDdfGap(-1);
            //----------重置标签间隙类型----------
            setLabelClearanceType(ixvodorPrinterOperateAPI.LableClearanceType.none);
            //----------重置打印浓度----------
            setDarkness(0);
            //----------重置卡片厚薄模式----------
            setCardThickMode(-1);
            //----------重置已生成张数----------
            setPrintListCount(1);
            // Job settings return to their defaults only when no other job thread is queued, so a
            // waiting job keeps the settings the app gave it.
            setCurrPrintNum(1);
            setSendPrintNum(0);
            // setPrinting(false) comes after all of this, so a queued job polling isPrinting
            // starts only once the queues and settings are already cleared.
            setPrintCounts(1);
            //----------恢复心跳检测----------
            ixvodorPrinterConnectionHelper.getInstance(getContext()).setPausedCheckConnection(false);
        }
        //----------设置未打印中----------
        setPrinting(false);
        //----------回收内存----------
        System.gc();
    }

    /**
     * 根据回调状态码查找对应的消息
     * @param findMessageId 消息回调状态码
     * @return 返回对应的消息内容（标题，消息，说明）
     */
    private String[] getFindMessageById(int findMessageId){
        // Returns title, message and intro, localized through the language helper. Codes with no
        // case return three empty strings, and most cases set only a message, which leaves the
        // title empty.
        String title = "";
        String msgObject = "";
        String msgIntro = "";
        switch (findMessageId){
            case Message_Empty:msgObject = "请输入您要打印的内容！";break;
            case OperateError:msgObject = "发送控制指令至打印机失败！";break;
            case Connect_Error:msgObject = "打印机已断开！";break;
            case Address_Error:msgObject = "系统检测到尚未与打印机连接，现在进入系统设置？";break;
            case Socket_Error:msgObject = "打印机通信错误，请重启打印机！";break;
            // Cases with a title produce the three-part alert used by doOperatePrinter; cases with
            // only a message are shown as a toast.
            case Switch_Not_In_Place_Error:
            {
                title = "打印机异常";
                msgObject = "仓盖/锁紧杆异常";
                msgIntro = "请关闭仓盖或合上锁紧杆！";
            }
            break;
            case EEPRom_Failed_Error:msgObject = "数据存储器失效，请重试！";break;
            case Printer_Error:msgObject = "操作打印机异常！";break;
            case No_Printing_Content:msgObject = "无打印内容！";break;
            case MemoryCard_Error:msgObject = "存储卡检测出问题！";break;
            // Several codes share one text: Label_Input_Error and Label_Unlock_Error both report a
            // missing label case.
            case Label_Input_Error:
            case Label_Unlock_Error:
            {
                title = "标签异常";
                msgObject = "无标签盒";
                msgIntro = "请放入标签盒！";
            }
            break;
            case Label_Fake_Error:
            case Security_Line_Fault_Error:
            {
                title = "标签异常";
                msgObject = "标签识别失败";
                msgIntro = "请更换正品耗材/返厂维修！";
            }
            break;
            case Chip_Wrong_Error:msgObject = "芯片故障请联系客服！";break;
            case Label_Lost_Error:msgObject = "没有放入标签，请放入标签后重试！";break;
            case Label_Over_Error:
            {
                title = "标签异常";
                msgObject = "标签用完";
                msgIntro = "请重新放入标签！";
            }
            break;
            case Label_Template_Error:
            {
                title = "标签异常";
                msgObject = "标签与模板不相符！";
                msgIntro = "请重新放入标签！";
            }
            break;
            case Printer_Closed_Or_Standby:
            {
                msgObject = "打印机已关机或待机，轻按开机键唤醒打印机！";
            }
            break;
            case Printer_SerialPort_Busy_Error:
            {
                msgObject = "请先断开与打印机连接的其他设备！";
            }
            break;
            case Ribbon_Over_Error:msgObject = "碳带已用完或碳带检测出错，请尝试更换碳带或整理碳带后重新插入！";break;
            case Ribbon_Fake_Error:
            {
                title = "碳带异常";
                msgObject = "碳带异常";
                msgIntro = "请重新放入碳带！";
            }
            break;
            case Label_Check_Error:
            {
                title = "标签异常";
                msgObject = "标签异常";
                msgIntro = "请在“设置>参数设置”中正确设置间隙类型后重新放入标签！";
            }
            break;
            case Ribbon_Lost_Error:
            {
                msgObject = "没有插入碳带，请插入碳带后重试！";
            }
            break;
            case Adapter_Mismatch_Error:
            {
                title = "配件异常";
                msgObject = "适配器错误";
                msgIntro = "请更换正确伏数适配器！";
            }
            break;
            case Paper_Back_Error:msgObject = "标签纸回退未到位！";break;
            case Pause_Printing_Error:msgObject = "暂停打印！";break;
            case Cancel_Printing_Error:msgObject = "取消打印！";break;
            case No_Memory_Error:msgObject = "内存不足，请稍候！";break;
            case Cutter_Error:
            {
                title = "配件异常";
                msgObject = "切刀卡住";
                msgIntro = "手动清理切刀/返厂维修！";
            }
            break;
            case Check_Connect_Error:
            {
                msgObject = "请检查当前打印连接模式！";
            }
            break;
            case Motor_Overheating_Error:msgObject = "电机过热！";break;
            case Paper_Thick_Error:msgObject = "标签纸太厚！";break;
            case Print_Head_Overheating_Error:
            {
                title = "配件异常";
                msgObject = "打印头异常";
                msgIntro = "打印头温度过高，请降温后重试！";
            }
            break;
            case Cover_Error:msgObject = "出纸口盖板未打开！";break;
            case Printer_Paper_Jam:
            {
                title = "标签异常";
                msgObject = "卡纸";
                msgIntro = "请在“设置>参数设置”中正确设置间隙类型后重新放入标签！";
            }
            break;
            case Printing_Error:
                msgObject = "打印机正在打印，请稍候重试！";
                break;
            case Printer_Busy_Error:
            {
                title = "打印机异常";
                msgObject = "打印机忙";
                msgIntro = "请按打印“确定”键退出模式选择！";
            }
            break;
            case Printer_Unknow_Error:msgObject = "未知状态！";break;
            case Print_Rfid_Error:
                msgObject = "打印RFID异常，内容可能过长，或者存储设置有误！";
                break;
            case Battery_Is_Too_Low_Error://----------电量过低----------
                msgObject = "电量过低";
                break;
        }
        //----------根据当前语言类型获取对应文字----------
        if(!title.isEmpty()){
            // Only non-empty keys are looked up. A key with no translation returns null, which the
            // checks below turn into "".
            title = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get(title);
        }
        if(!msgObject.isEmpty()){
            msgObject = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get(msgObject);
        }
        if(!msgIntro.isEmpty()){
            msgIntro = ixvodorPrinterLanguageHelper.getInstance().getResourceString().get(msgIntro);
        }
        if(title == null){
            title = "";
        }
        if(msgObject == null){
            msgObject = "";
        }
        if(msgIntro == null){
            msgIntro = "";
        }
        return new String[] {title,msgObject,msgIntro};
    }

    //==================================================================================================================
    //---------------------------------------------------检测/获取打印机数据指令---------------------------------------------------
    //==================================================================================================================

    /**
     * 旧协议检测打印机状态指令（0xA1）
     * @return Byte数组
     */
    private byte[] operateCheck() {
        // The last byte is a placeholder that getCheckNum fills in: -(0x66+0x05+0xA1+0x00) = -268,
        // which is 0xF4 modulo 256.
        byte[] toBytes =new byte[] { (byte) 0x66, 0x05, (byte) 0xA1,0x00, 0x00 };
        toBytes[toBytes.length-1] = getCheckNum(toBytes);
        return toBytes;
    }

    /**
     * 发送获取打印机充电状态指令
     *
     * @return Byte数组
     */
    private byte[] operatePrinterCharge() {
        byte[] toBytes;
        // New-protocol printers take the six-byte frame with a direction byte; others take the
        // five-byte frame. Both end in a checksum.
        if (ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())) {
            toBytes = new byte[] { 0x66, 0x06, 0x00, (byte) 0xB9, 0x00, 0x00 };
        } else {
            toBytes = new byte[] { 0x66, 0x05, (byte) 0xB9, 0x00, 0x00 };
        }

        toBytes[toBytes.length - 1] = getCheckNum(toBytes);
        return toBytes;
    }

    /**
     * 发送获取打印机固件版本指令
     *
     * @return Byte数组
     */
    private byte[] operatePrinterFirmware() {
        // The checksum works out to -(0x66+0x05+0x00+0x50) = -187, which is 0x45 modulo 256.
        byte[] toBytes = new byte[] { 0x66, 0x05, 0x00, 0x50, 0x00 };
        toBytes[toBytes.length - 1] = getCheckNum(toBytes);
        return toBytes;
    }

    /**
     * 获取打印机名称指令
     * @return Byte数组
     */
    private byte[] operatePrinterName() {
        // The checksum is written in directly; 0xE0 is what getCheckNum would give, since
        // 0x66+0x05+0xB5 = 288 and -288 is 0xE0 modulo 256.
        return new byte[] { 0x66, 0x05, (byte) 0xB5, 0x00, (byte) 0xE0 };
    }

    /**
     * 新协议检测打印机状态指令（0x10）
     */
    private byte[] operate10Check() {
        // The frame is header, length 6, direction, function code 0x10, one data byte and a
        // checksum. The checksum comes to -(0x66+0x06+0x10) = -124, which is 0x84.
        byte[] toBytes = new byte[]{
                0x66,//帧头
                0x06,//长度
                0x00,//信息方向
                0x10,//功能码
                0x00,//数据
                0x00,//校验码
        };
        toBytes[toBytes.length - 1] = getCheckNum(toBytes);
        return toBytes;
    }

    /**
     * 检测P70的A1状态
     * @return Byte数组
     */
    private byte[] operateP70_A1Check() {
        // The P70 frames use a different layout without the 0x66 header and are sent exactly as
        // written, with no checksum step.
        return new byte[] { 0x06, 0x0A, 0x16, 0x0F, 0x00, 0x00, 0x00, 0x00, (byte) 0xA1 };
    }

    /**
     * 检测P70的各种状态
     * @return Byte数组
     */
    private byte[] operateP70_B5Check() {
        return new byte[] { 0x06, 0x0A, 0x16, 0x0F, 0x00, 0x00, 0x00, 0x00, (byte) 0xB5 };
    }

    /**
     * 检测P70S的各种状态
     * @return Byte数组
     */
    private byte[] operateP70S_A1Check() {
        // The final 0xF3 matches getP70SCheckNum, which adds up from index 2: 0x66+0xA1+0x06 =
        // 269, and -269 is 0xF3 modulo 256.
        return new byte[] { 0x06, 0x00, 0x66, (byte) 0xA1, 0x06, 0x00, 0x00, (byte) 0xF3 };
    }

    /**
     * 操作打印机握手数据0XA0
     * @return Byte数组
     */
    private byte[] operateA0ShakeHand() {
        // The fixed 0xF5 matches getCheckNum: 0x66+0x05+0xA0 = 267, and -267 is 0xF5 modulo 256.
        return new byte[] { 0x66, 0x05, (byte) 0xA0, 0x00, (byte) 0xF5 };
    }

    /**
     * 设置打印机模板ID
     * @param modelId 模板ID
     * @return Byte数组
     */
    private byte[] operateSendModelID(int modelId) {
        // IDs above 0xFF have their first two converted bytes written in swapped order, matching
        // the low-byte-first note; IDs up to 0xFF fill byte 3 and leave byte 4 as zero.
        byte[] array = new byte[6];
        array[0] = 0x66;//帧头
        array[1] = (byte) 6;//数据块长度
        array[2] = (byte) 0xBD;//信息方向，功能码
        byte[] modelIdBytes = ixvodorPrinterByteHelper.HexString2Bytes(ixvodorPrinterByteHelper.Integer2HexString(modelId));
        if (modelId > 0xFF) {//----------数据----------
            array[3] = modelIdBytes[1];//低字节在前
            array[4] = modelIdBytes[0];//-----
        } else {
            array[3] = modelIdBytes[0];//低字节在前
            array[4] = (byte) 0x00;//-----
        }
        array[5] = getCheckNum(array);//校验码
        return array;
    }

    /**
     * 操作打印机走纸
     * @param operatePrinterType 操作类型
     * @param value 走纸距离
     * @return Byte数组
     */
    private byte[] operatePaper(int value, ixvodorPrinterOperateAPI.OperatePrinterType operatePrinterType) {
        /*
        命令功能描述：用于控制打印机进纸或回纸
        命令格式：0x66+0x07+0xA2+进/退纸+0x01+打印机进/退纸的距离+检验码
        进/退纸（0x00=进纸，0x01 = 退纸）
        */
        byte[] sendBytes = new byte[7];
        // The distance is kept to its low eight bits, so 300 is sent as 44.
        sendBytes[0] = 0x66;//帧头
        sendBytes[1] = 7;//长度
        sendBytes[2] = (byte) 0xA2;//命令码
        if(operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateIntoPaper){
            sendBytes[3] = 0x00;//进纸
        }else{
            sendBytes[3] = 0x01;//退纸
        }
        sendBytes[4] = 0x01;//数据块
        sendBytes[5] = (byte) (value & 0xff);//走纸距离
        sendBytes[6] = getCheckNum(sendBytes);//校验码
        return sendBytes;
    }

    /**
     * 操作打印机浓度
     * @param value 浓度值（1~20为有效值）
     * @return Byte数组
     */
    private byte[] operateDarkness(int value) {
        // Out-of-range darkness is clamped rather than rejected, so 0 becomes 1 and 25 becomes 20.
        if (value < 1)value = 1;
        if (value > 20)value = 20;
        byte[] sendBytes = new byte[5];
        sendBytes[0] = 0x66;//帧头
        sendBytes[1] = 5;//长度
        sendBytes[2] = (byte) 0xA5;//命令码
        sendBytes[3] = (byte) (value & 0xff);
        sendBytes[4] = getCheckNum(sendBytes);//校验码
        return sendBytes;
    }

    /**
     * 操作打印机切纸
     * @param operatePrinterType 操作类型
     * @param value 切纸次数
     * @return Byte数组
     */
    private byte[] operateCuttingPaper(ixvodorPrinterOperateAPI.OperatePrinterType operatePrinterType, int value) {
        // Byte 3 carries the count passed in: 1 for cut commands and 0 for the type query. Byte 4
        // selects tear as 0, manual as 1 and any other type as 2.
        byte[] cutBytes = new byte[6];
        cutBytes[0] = 0x66;//帧头
        cutBytes[1] = 6;//长度
        cutBytes[2] = (byte) 0xE5;//命令码
        cutBytes[3] = (byte) (value & 0xff);
        if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateTearPaper) {//----------撕纸----------
            cutBytes[4] = 0;
        } else if (operatePrinterType == ixvodorPrinterOperateAPI.OperatePrinterType.operateManualCuttingPaper) {//----------手动切纸----------
            cutBytes[4] = 1;
        } else {//----------自动切纸----------
            cutBytes[4] = 2;
        }
        cutBytes[5] = getCheckNum(cutBytes);//校验码
        return cutBytes;
    }

    /**
     * 解析打印机状态
     * @param operateCheckStatusLists 检测状态列表
     * @param sendByte 检测数据
     * @return 值
     */
    private HashMap<ixvodorPrinterOperateAPI.OperateCheckStatus, Object> parsePrinterStatus(final List<ixvodorPrinterOperateAPI.OperateCheckStatus> operateCheckStatusLists, byte[] sendByte) {
        // Each requested status is read from fixed offsets that depend on the printer family; a
        // status that cannot be read, or that the family does not report, maps to "".
        HashMap<ixvodorPrinterOperateAPI.OperateCheckStatus, Object> hashMap = new HashMap<>();
        // With a null reply or list the result is an empty map, not one holding "" values.
        if(sendByte == null || operateCheckStatusLists == null){
            return hashMap;
        }
        for (ixvodorPrinterOperateAPI.OperateCheckStatus printerCheckStatusModel : operateCheckStatusLists) {
            boolean isSucceeded = false;
            switch (printerCheckStatusModel) {
                case printerStatus://----------打印机状态----------
                    // New-protocol status is the low six bits of byte 4, stored as an Integer; for
                    // example 0xC5 gives 5.
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 4 + 1){
                        hashMap.put(printerCheckStatusModel, (byte) (sendByte[4] & 0x3F) & 0xFF);
                        isSucceeded = true;
                    }
                    if (getPrinterName().toLowerCase(Locale.US).startsWith("p70")) {
                        if (getPrinterName().toLowerCase(Locale.US).startsWith("p70s")) {//----------P70S系列----------
                            if (sendByte.length >= 4 + 1) {
                                // On P70S the scan finds the first character of Bytes2Bin(byte 3)
                                // that is not '1', and 7 minus its index picks the state. A '0' at
                                // index 6 gives 1, which is state 3; a case that maps to 0 lets
                                // the scan continue.
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[3]);
                                int printerState = 0;//----------没有错误----------
                                if (binStr.indexOf("0") >= 0) {//----------里面包含有0则说明有错误----------
                                    for (int ni = 0; ni < binStr.length(); ni++) {//----------检测错误信息----------
                                        if (!binStr.substring(ni, ni + 1).equals("1")) {//----------如果不等于1则说明有问题----------
                                            switch (7 - ni) {
                                                case 0:
                                                    printerState = 6;
                                                    break;
                                                case 1:
                                                    printerState = 3;
                                                    break;
                                                case 2:
                                                case 3:
                                                    printerState = 10;
                                                    break;
                                                case 4:
                                                    printerState = 0;
                                                    break;
                                                case 5:
                                                case 6:
                                                    printerState = 13;
                                                    break;
                                                case 7:
                                                    printerState = 9;
                                                    break;
                                            }
                                            if (printerState != 0) {//----------如果有错误则退出----------
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (printerState == 0) {//----------如果上一层没有错误则继续----------
                                    // Byte 4 is scanned only when byte 3 produced no state, using
                                    // a different mapping; bits that map to 0 are skipped.
                                    binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[4]);
                                    if (binStr.indexOf("0") >= 0) {//----------里面包含有0则说明有错误----------
                                        for (int ni = 0; ni < 8; ni++) {//----------检测错误信息----------
                                            if (!binStr.substring(ni, ni + 1).equals("1")) {//----------如果不等于1则说明有问题----------
                                                switch (7 - ni) {
                                                    case 0:
                                                    case 3:
                                                        printerState = 8;
                                                        break;
                                                    case 1:
                                                        printerState = 13;
                                                        break;
                                                    case 2:
                                                        printerState = 12;
                                                        break;
                                                    case 4:
                                                    case 5:
                                                        printerState = 0;
                                                        break;
                                                }
                                                if (printerState != 0) {//----------如果有错误则退出----------
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // P70 states are stored as a boxed Byte, while new-protocol status
                                // is an Integer, so readers must not assume one numeric type.
                                hashMap.put(printerCheckStatusModel, (byte) printerState);
                                isSucceeded = true;
                            }
                        } else {//----------非P70S系列----------
                            if (sendByte.length >= 10 + 1) {
                                // Non-P70S models scan bytes 9 and 10 of the merged reply,
                                // selecting the state by the character index directly rather than
                                // by 7 minus the index.
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[9]);
                                int printerState = 0;//----------没有错误----------
                                if (binStr.indexOf("0") >= 0) {//----------里面包含有0则说明有错误----------
                                    for (int ni = 0; ni < binStr.length(); ni++) {//----------检测错误信息----------
                                        if (!binStr.substring(ni, ni + 1).equals("1")) {//----------如果不等于1则说明有问题----------
                                            switch (ni) {
                                                case 0:
                                                    printerState = 9;
                                                    break;
                                                case 1:
                                                case 2:
                                                    printerState = 13;
                                                    break;
                                                case 3:
                                                    printerState = 0;
                                                    break;
                                                case 4:
                                                case 5:
                                                    printerState = 10;
                                                    break;
                                                case 6:
                                                    printerState = 3;
                                                    break;
                                                case 7:
                                                    printerState = 6;
                                                    break;
                                            }
                                            if (printerState != 0) {//----------如果有错误则退出----------
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (printerState == 0) {//----------如果上一层没有错误则继续----------
                                    binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[10]);
                                    if (binStr.indexOf("0") >= 0) {//----------里面包含有0则说明有错误----------
                                        for (int ni = 0; ni < 8; ni++) {//----------检测错误信息----------
                                            if (!binStr.substring(ni, ni + 1).equals("1")) {//----------如果不等于1则说明有问题----------
                                                switch (ni) {
                                                    case 4:
                                                    case 7:
                                                        printerState = 8;
                                                        break;
                                                    case 5:
                                                        printerState = 12;
                                                        break;
                                                    case 6:
                                                        printerState = 13;
                                                        break;
                                                }
                                                if (printerState != 0) {//----------如果有错误则退出----------
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                hashMap.put(printerCheckStatusModel, (byte) printerState);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case printerHorizontalDpi://----------打印机水平分辨率----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 6 + 1){
                        //DPI类型（0=203，1=300，2=600，3=180，4=288）
                        int index = (sendByte[6] & 0x07);
                        hashMap.put(printerCheckStatusModel, index);
                        isSucceeded = true;
                    }
                    break;
                case printerVerticalDpi://----------打印机垂直分辨率----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 15 + 1){
                        // The raw low four bits of byte 15 are returned, without the c18 and p31
                        // adjustments CheckPrinterAttributeOperate applies.
                        int index = (sendByte[15] & 0x0F);
                        hashMap.put(printerCheckStatusModel, index);
                        isSucceeded = true;
                    }
                    break;
                case printerBlackness://----------打印机浓度----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 7 + 1){
                        // Darkness is the low five bits of byte 7.
                        hashMap.put(printerCheckStatusModel, (byte) (sendByte[7] & 0x1F) & 0xFF);
                        isSucceeded = true;
                    }
                    break;
                case labelThickness://----------卡片模式----------
                case printerShearMode://----------切刀模式----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 7 + 1){
                        // Card thickness and cutter mode both read the top three bits of byte 7;
                        // for example 0xA3 & 0xE0 is 0xA0, which shifted right by 5 gives 5.
                        int state = ((byte) (sendByte[7] & 0xE0) & 0xFF) >> 5;
                        hashMap.put(printerCheckStatusModel, state);
                        isSucceeded = true;
                    }
                    break;
                case electricityPercent://----------电池电量----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 5 + 1){
                        // The level is the low seven bits of byte 5, with 0x7F read as 100. For
                        // example 0xB2 gives 50, and its top bit also marks the printer as
                        // charging.
                        int state = (sendByte[5] & 0x7F);
                        if(state == 0x7F){
                            state = 100;
                        }
                        hashMap.put(printerCheckStatusModel, state);
                        isSucceeded = true;
                    }
                    if (getPrinterName().toLowerCase(Locale.US).startsWith("p30")) {
                        if(sendByte.length >= 25+1){
                            // Names starting p30 read the level from byte 25 of the handshake
                            // reply, overwriting any value stored above.
                            hashMap.put(printerCheckStatusModel, sendByte[25] & 0xFF);
                            isSucceeded = true;
                        }
                    }
                    break;
                case isCharging://----------电池是否充电中----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 5 + 1){
                        // Charging is the top bit of byte 5, stored as 1 or 0.
                        int state = (sendByte[5] & 0x80) == 0x80 ? 1 : 0;
                        hashMap.put(printerCheckStatusModel, state);
                        isSucceeded = true;
                    }
                    if (getPrinterName().toLowerCase(Locale.US).startsWith("p30")) {
                        if (sendByte.length >= 24+1) {
                            hashMap.put(printerCheckStatusModel, sendByte[24] & 0xFF);
                            isSucceeded = true;
                        }
                    }
                    break;
                case labelRemainingLength://----------标签剩余长度----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 17 + 1){
                        int printerStatus1 = sendByte[16] & 0xFF;//----------低字节----------
                        int printerStatus2 = sendByte[17] & 0xFF;//----------高字节----------
                        // Lengths are little-endian 16-bit values: bytes 16 = 0x34 and 17 = 0x12
                        // give 0x1234, which is 4660.
                        int printerStatus = (printerStatus2 << 8) & 0xFF00 | printerStatus1;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    break;
                case labelTotalLength://----------标签总长度----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 19 + 1){
                        int printerStatus1 = sendByte[18] & 0xFF;//----------低字节----------
                        int printerStatus2 = sendByte[19] & 0xFF;//----------高字节----------
                        int printerStatus = (printerStatus2 << 8) & 0xFF00 | printerStatus1;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    break;
                case labelRemainingCount://----------标签剩余张数----------
                    if (getPrinterName().toLowerCase(Locale.US).startsWith("p30")) {
                        if(sendByte.length >= 21 + 1){
                            // Label counts exist only for names starting p30, read little-endian
                            // from bytes 20 and 21 for remaining and 22 and 23 for total.
                            int printerStatus1 = sendByte[20] & 0xFF;//----------低字节----------
                            int printerStatus2 = sendByte[21] & 0xFF;//----------高字节----------
                            int printerStatus = (printerStatus2 << 8) & 0xFF00 | printerStatus1;
                            hashMap.put(printerCheckStatusModel, printerStatus);
                            isSucceeded = true;
                        }
                    }
                    break;
                case labelTotalCount://----------标签总张数----------
                    if (getPrinterName().toLowerCase(Locale.US).startsWith("p30")) {
                        if(sendByte.length >= 23 + 1){
                            int printerStatus1 = sendByte[22] & 0xFF;//----------低字节----------
                            int printerStatus2 = sendByte[23] & 0xFF;//----------高字节----------
                            int printerStatus = (printerStatus2 << 8) & 0xFF00 | printerStatus1;
                            hashMap.put(printerCheckStatusModel, printerStatus);
                            isSucceeded = true;
                        }
                    }
                    break;
                case labelHeight://----------标签高度----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 9 + 1){
                        // Label height is read little-endian from bytes 8 and 9.
                        int printerStatus1 = sendByte[8] & 0xFF;//----------低字节----------
                        int printerStatus2 = sendByte[9] & 0xFF;//----------高字节----------
                        int printerStatus = (printerStatus2 << 8) & 0xFF00 | printerStatus1;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    break;
                case labelTypeNumber://----------标签型号----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())){//----------新协议----------
                        // The new-protocol label model is the 14 bytes from index 20, with zero
                        // bytes turned into spaces and the result trimmed, so padding does not
                        // appear in the text.
                        if (sendByte.length >= 19 + 15) {
                            byte[] bys = new byte[14];
                            for (int nb = 0; nb < bys.length; nb++) {
                                byte b = sendByte[nb + 20];
                                if (b == 0x00) {
                                    b = 0x20;//空格
                                }
                                bys[nb] = b;
                            }
                            String printerStatus = ixvodorPrinterByteHelper.Bytes2String(bys, "utf-8").trim();
                            hashMap.put(printerCheckStatusModel, printerStatus);
                            isSucceeded = true;
                        }
                    }
                    if (getPrinterName().toLowerCase(Locale.US).startsWith("p30")) {//----------P30----------
                        if(sendByte.length >= 5 + 21){
                            // For p30, byte 5 gives the name length, and 0xFF marks no valid
                            // label. Copying stops at index 25, so at most 20 bytes are filled and
                            // any remaining slots stay zero.
                            if (sendByte[5] != (byte) 0xFF) {//----------有效标签----------
                                byte[] bys = new byte[sendByte[5] & 0xFF];
                                for (int nb = 0; nb < bys.length; nb++) {
                                    if (nb + 6 > 25) {
                                        break;
                                    }
                                    byte b = sendByte[nb + 6];
                                    if (b == 0x00) {
                                        b = 0x20;//空格
                                    }
                                    bys[nb] = b;
                                }
                                String printerStatus = ixvodorPrinterByteHelper.Bytes2String(bys, "utf-8").trim();
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case ribbonNumber://----------碳带余量信息----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 34 + 1){
                        // A 0xFF ribbon byte is reported as 0; any other value keeps its low seven
                        // bits.
                        if (sendByte[34] == (byte) 0xFF) {
                            hashMap.put(printerCheckStatusModel, 0);
                            isSucceeded = true;
                        } else {
                            hashMap.put(printerCheckStatusModel, (sendByte[34] & 0x7F));
                            isSucceeded = true;
                        }
                    }
                    break;
                case printSpeed://----------打印机当前打印速度----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 35 + 1){
                        //此字节的低四位表示打印速度
                        int printerStatus = (sendByte[35] & 0x0F);
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    break;
                case hasCutter://----------是否连接切刀----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 6 + 1){
                        // On new-protocol printers the module flags are single bits of byte 6:
                        // cutter 0x08, bluetooth 0x10, wifi 0x20, RFID 0x40 and M2M 0x80, each
                        // stored as 1 or 0.
                        int printerStatus = (sendByte[6] & 0x08);
                        printerStatus = printerStatus == 8 ? 1 : 0;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    if(getPrinterName().toLowerCase(Locale.US).startsWith("p70")){//----------P70/P70S----------
                        if(getPrinterName().toLowerCase(Locale.US).startsWith("p70s")){//----------P70S系列----------
                            if(sendByte.length >= 12 + 1){
                                // P70S reads its flags as characters of Bytes2Bin(byte 12), and
                                // other P70 models from byte 17: index 5 for the cutter, 4 for
                                // RFID, 6 for wifi, 7 for bluetooth and 3 for M2M.
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[12]);
                                boolean bl = binStr.charAt(5) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }else{
                            if(sendByte.length >= 17 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[17]);
                                boolean bl = binStr.charAt(5) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case hasRfid://----------是否有RFID模块----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 6 + 1){
                        int printerStatus = (sendByte[6] & 0x40);
                        printerStatus = printerStatus == 64 ? 1 : 0;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    if(getPrinterName().toLowerCase(Locale.US).startsWith("p70")){//----------P70/P70S----------
                        if(getPrinterName().toLowerCase(Locale.US).startsWith("p70s")){//----------P70S系列----------
                            if(sendByte.length >= 12 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[12]);
                                boolean bl = binStr.charAt(4) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }else{
                            if(sendByte.length >= 17 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[17]);
                                boolean bl = binStr.charAt(4) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case hasWifi://----------是否使用WIFI连接----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 6 + 1){
                        int printerStatus = (sendByte[6] & 0x20);
                        printerStatus = printerStatus == 32 ? 1 : 0;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    if(getPrinterName().toLowerCase(Locale.US).startsWith("p70")){//----------P70/P70S----------
                        if(getPrinterName().toLowerCase(Locale.US).startsWith("p70s")){//----------P70S系列----------
                            if(sendByte.length >= 12 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[12]);
                                boolean bl = binStr.charAt(6) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }else{
                            if(sendByte.length >= 17 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[17]);
                                boolean bl = binStr.charAt(6) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case hasBluetooth://----------是否使用蓝牙连接----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 6 + 1){
                        int printerStatus = (sendByte[6] & 0x10);
                        printerStatus = printerStatus == 16 ? 1 : 0;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    if(getPrinterName().toLowerCase(Locale.US).startsWith("p70")){//----------P70/P70S----------
                        if(getPrinterName().toLowerCase(Locale.US).startsWith("p70s")){//----------P70S系列----------
                            if(sendByte.length >= 12 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[12]);
                                boolean bl = binStr.charAt(7) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }else{
                            if(sendByte.length >= 17 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[17]);
                                boolean bl = binStr.charAt(7) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case hasM2M://----------是否使用M2M连接----------
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && sendByte.length >= 6 + 1){
                        int printerStatus = (sendByte[6] & 0x80);
                        printerStatus = printerStatus == 128 ? 1 : 0;
                        hashMap.put(printerCheckStatusModel, printerStatus);
                        isSucceeded = true;
                    }
                    if(getPrinterName().toLowerCase(Locale.US).startsWith("p70")){//----------P70/P70S----------
                        if(getPrinterName().toLowerCase(Locale.US).startsWith("p70s")){//----------P70S系列----------
                            if(sendByte.length >= 12 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[12]);
                                boolean bl = binStr.charAt(3) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }else{
                            if(sendByte.length >= 17 + 1){
                                String binStr = ixvodorPrinterByteHelper.Bytes2Bin(sendByte[17]);
                                boolean bl = binStr.charAt(3) == '1';
                                int printerStatus = bl ? 1 : 0;
                                hashMap.put(printerCheckStatusModel, printerStatus);
                                isSucceeded = true;
                            }
                        }
                    }
                    break;
                case printerType://----------打印机类型----------
                    String printerType = "";
                    if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())){
                        // New-protocol printers report their type as the five bytes from index 10,
                        // with zero bytes turned into spaces and the result trimmed.
                        if(sendByte.length >= 10 + 5){
                            byte[] bys = new byte[5];
                            for (int nb = 0; nb < bys.length; nb++) {
                                byte b = sendByte[nb + 10];
                                if (b == 0x00) {
                                    b = 0x20;//空格
                                }
                                bys[nb] = b;
                            }
                            printerType = ixvodorPrinterByteHelper.Bytes2String(bys, "utf-8").trim();
                            isSucceeded = true;
                        }
                    }else {
                        String printerName = getPrinterName().toLowerCase(Locale.US);
                        // Old-protocol types come from the name prefix. The checks run in order,
                        // so a name starting p70s first matches P70 and is then overwritten with
                        // P70S.
                        if (printerName.startsWith("p1200")) {
                            printerType = "P1200";
                            isSucceeded = true;
                        }
                        if (printerName.startsWith("p30")) {
                            printerType = "P30";
                            isSucceeded = true;
                        }
                        if (printerName.startsWith("p50")) {
                            printerType = "P50";
                            isSucceeded = true;
                        }
                        if (printerName.startsWith("p70")) {
                            printerType = "P70";
                            isSucceeded = true;
                        }
                        if (printerName.startsWith("p70s")) {
                            printerType = "P70S";
                            isSucceeded = true;
                        }
                    }
                    // The type is stored even when empty, and the failure check below stores ""
                    // again in that case.
                    hashMap.put(printerCheckStatusModel, printerType);
                    break;
                default:
                    isSucceeded = false;
                    break;
            }
            if(isSucceeded == false){
                hashMap.put(printerCheckStatusModel, "");
            }
        }
        return hashMap;
    }
    //==================================================================================================================
    //---------------------------------------------------更新打印机固件---------------------------------------------------
    //==================================================================================================================
    public void doUpdatePrinterFirmware(final String fileName, final byte[] firmwareBytes, final ixvodorPrinterOperateAPI.IPrinterUpdateFirmwareInterface updateFirmwareInterface){
        // The updating flag is raised first, so exchanges made while the checks run leave the
        // heartbeat paused; it is lowered again when any check fails.
        setUpdatingFirmware(true);//----------设置更新固件中----------
        boolean isSend = true;//----------是否可以发送固件----------
        //------------检查打印机是否已经连接------------
        if(!isConnected()){
            // Every check runs and reports on its own, so a single call can raise several failure
            // callbacks with different statuses.
            isSend = false;
            System.out.println("升级打印机固件失败，未连接打印机！");
            if(updateFirmwareInterface != null){
                updateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.DisConnected);//----------打印机未连接----------
            }
        }
        //------------检查固件文件内容是否为空------------
        if (firmwareBytes == null || firmwareBytes.length <= 0) {
            isSend = false;
            System.out.println("升级打印机固件失败，升级文件内容为空！");
            if(updateFirmwareInterface != null){
                updateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.FileError);//----------固件文件异常----------
            }
        }
        //------------检查是否获取到连接类型------------
        if (operatePrinterType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none) {
            isSend = false;
            System.out.println("升级打印机固件失败，未获取到打印机连接类型！");
            if(updateFirmwareInterface != null){
                updateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.DisConnected);//----------打印机未连接----------
            }
        }
        //------------检查当前型号是否可升级固件------------
        if (!ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())) {
            isSend = false;
            System.out.println("升级打印机固件失败，该打印机不支持固件升级！");
            if(updateFirmwareInterface != null){
                updateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.PrinterError);//----------打印机型号错误----------
            }
        }
        //------------检查文件名与型号是否相符------------
        if (fileName == null || !fileName.contains("_")) {
            isSend = false;
            System.out.println("升级打印机固件失败，固件型号不匹配！");
            if(updateFirmwareInterface != null){
                updateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.FileNameError);//----------打印机固件文件名错误----------
            }
        } else {
            // The part of the file name before the first underscore, lower-cased, must appear in
            // the printer name. For example "P50_x.bin" needs a name that contains "p50".
            String fireWareName = fileName.substring(0, fileName.indexOf('_')).toLowerCase(Locale.US).trim();
            if (!getPrinterName().toLowerCase(Locale.US).contains(fireWareName)) {
                isSend = false;
                System.out.println("升级打印机固件失败，固件型号不匹配！");
                if(updateFirmwareInterface != null){
                    updateFirmwareInterface.OnPrinterUpdateFirmwareFailedEvent(ixvodorPrinterOperateAPI.UpdateFirmwareStatus.FileNameError);//----------打印机固件文件名错误----------
                }
            }
        }
        //------------------------------------------------------发送固件------------------------------------------------------
        if (isSend) {
            // Sending is handed to ixvodorPrinterManager together with the callback; this method
            // does not lower the updating flag on this path.
            ixvodorPrinterManager.getInstance().OperatePrinterFirmware(ixvodorPrinterOperateHelper.this, firmwareBytes, updateFirmwareInterface);
        } else {
            setUpdatingFirmware(false);//----------设置停止更新固件----------
        }
    }

    //==================================================================================================================
    //----------------------------------------------------接口对象类----------------------------------------------------
    //==================================================================================================================

    /**
     * 获取暂停打印线程接口
     */
    public interface IPausedPrintThreadListener {
        /**
         * 异步线程暂停打印任务回调
         * @return 返回true不再等待，继续执行点阵生成线程。反之继续等待
         */
        boolean onPausedStateChangeEvent();
    }

    /**
     * 操作打印机异步进度标题类型
     */
    public enum AsyncProcessTitle {
        //正在打印
        printing,
        //等待生成
        waiting,
        //正在暂停
        pausing
    }

    /**
     * 操作打印机异步进度内容类型
     */
    public enum AsyncProcessMessage {
        //等待生成
        waiting,
        //准备/已经生成
        preprint,
        //已经打印
        printed,
        //发送总张数
        totalCount
    }
    //==================================================================================================================
    //----------------------------------------------------创建消息提示（必须在主线程加载）----------------------------------------------------
    //==================================================================================================================
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the context alive; when the context
         * is gone the toast is skipped.
         */
        public WeakReference<Context> reference;//上下文引用

        public MyHandler(Looper looper) {
            super(looper);
        }

        public MyHandler(Context context, Looper looper) {
            super(looper);
            if (context == null) return;
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the message text is used. Codes without text, such as Printer_Pause and
            // Printer_Restore, produce no toast.
            String[] result = getFindMessageById(msg.what);
            String message = result[1];
            if (message.isEmpty())return;
            if (reference == null || reference.get() == null)return;
            // The toast is shown only when popups are enabled through setPopupToastMessage.
            if(isPopupToastMessage())ixvodorPrinterMessageBox.ToastMessage(message, reference.get(), ixvodorPrinterMessageBox.timeType.shortTime);
        }
    }

    //==================================================================================================================
    //---------------------------------------------------生成连接报文对象---------------------------------------------------
    //==================================================================================================================

    /**
     * 发送报文并等待打印机应答
     *
     * @param sendByte 需要发送的报文
     * @return 返回（接收）的报文
     */
    public synchronized byte[] sendMessage(byte[] sendByte) {
        // This overload and the next enable error toasts and pass a timeout of 0;
        // sendMessage(sendByte) also accepts a reply of any length.
        return sendMessage(sendByte, 0, true, 0);
    }

    /**
     * 发送报文并等待打印机应答
     *
     * @param sendByte   需要发送的报文
     * @param recLen     返回长度
     * @return 返回（接收）的报文
     */
    public synchronized byte[] sendMessage(byte[] sendByte, int recLen) {
        return sendMessage(sendByte, recLen, true, 0);
    }

    /**
     * 发送打印指令的封装，网络，WIFI连接请注意防止出现窗口为无响应状态！
     *
     * @param sendByte     发送的指令
     * @param recLen       预计需要返回的报文长度
     * @param isShowError  是否需要弹出消息框
     * @param timeOut      读取数据等待时间
     * @return 返回响应报文
     */
    public synchronized byte[] sendMessage(final byte[] sendByte, final int recLen, boolean isShowError, final int timeOut) {
        // Sends one frame and returns the reply, or null. The method is synchronized on the
        // helper, so concurrent exchanges are serialized, and it keeps the heartbeat paused for
        // the duration of the exchange.
        byte[] backByte = null;
        try {
            //没有连接打印机
            if (!isConnected() && !isConnecting()) {
                // A connection still being set up counts as usable, so commands such as the
                // attribute probe can be sent before isConnected turns true.
                if (isShowError) {
                    myHandler.sendEmptyMessage(Connect_Error);
                }
                return null;
            }
            //暂停蓝牙/串口心跳检测
            ixvodorPrinterConnectionHelper.getInstance(getContext()).setPausedCheckConnection(true);
            //等待心跳检测结束
            while (isCheckingConnection()) {
                // Polls every 10 ms until a heartbeat check already in progress finishes, because
                // the heartbeat was paused only for new checks.
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //发送控制指令至打印机失败
            if (sendByte == null) {
                if (isShowError) {
                    myHandler.sendEmptyMessage(OperateError);
                }
                return null;
            }
            byte[] printByte = null;
            //复制一份发送的数据（最多32字节）用于输出
            if (sendByte.length > 32) {
                // The debug log shows at most the first 32 bytes of large frames; the full frame
                // is still sent.
                printByte = new byte[32];
                System.arraycopy(sendByte, 0, printByte, 0, 32);
            } else {
                printByte = new byte[sendByte.length];
                System.arraycopy(sendByte, 0, printByte, 0, sendByte.length);
            }
            //如果允许Log消息打印则输出发送数据
            if (isOutputDebugMessage()) {
                ixvodorPrinterByteHelper.printHexString(ixvodorPrinterByteHelper.PrintHexStringIntro.Send, printByte);
            }
            byte[] receivedByte;
            //WIFI/网络连接且在主线程时，单独开启一个线程,防止堵塞UI线程
            if (operatePrinterType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi || operatePrinterType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.network) {
                // On the main thread, wifi and network exchanges run on a worker thread while this
                // thread polls it every 30 ms, so the calling thread still waits for the reply.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    final List<byte[]> waitObject = new ArrayList<>();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            byte[] sendByteAll = ixvodorPrinterConnectionHelper.getInstance(getContext()).SendByteData(sendByte, recLen, timeOut);
                            waitObject.add(sendByteAll);
                        }
                    });
                    thread.start();
                    while (thread.isAlive()) {
                        try {
                            Thread.sleep(30);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty list means the worker ended without storing a reply, for example
                    // after an exception, and that case is treated as a null reply.
                    if (waitObject.size() <= 0) waitObject.add(null);
                    receivedByte = waitObject.get(0);
                } else {
                    receivedByte = ixvodorPrinterConnectionHelper.getInstance(getContext()).SendByteData(sendByte, recLen, timeOut);
                }
            } else {
                receivedByte = ixvodorPrinterConnectionHelper.getInstance(getContext()).SendByteData(sendByte, recLen, timeOut);
            }
            backByte = receivedByte;
            if (isOutputDebugMessage()) {
                ixvodorPrinterByteHelper.printHexString(ixvodorPrinterByteHelper.PrintHexStringIntro.Receive, receivedByte);
            }
            //返回数据长度不足
            if (receivedByte == null || receivedByte.length < recLen) {
                // A null reply or one shorter than recLen becomes null. With recLen 0, any
                // non-null reply passes.
                backByte = null;
                if (isShowError) {
                    myHandler.sendEmptyMessage(Socket_Error);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the method returns whatever backByte held at that
            // moment.
            System.out.println("异步返回打印消息异常，原因：" + e.getMessage());
        }
        // The heartbeat resumes only when no job is printing and no firmware update is running, so
        // long-running operations keep it paused between exchanges.
        if (!isPrinting() && !isUpdatingFirmware()) {
            //恢复蓝牙/串口心跳检测
            ixvodorPrinterConnectionHelper.getInstance(getContext()).setPausedCheckConnection(false);
        }
        return backByte;
    }

    //==================================================================================================================
    //---------------------------------------------------发送打印操作指令---------------------------------------------------
    //==================================================================================================================

    /**
     * 发送报文，不等待打印机应答
     * @param sendByte 需要发送的报文
     */
    public synchronized void sendMessagePro(byte[] sendByte) {
        // Fire-and-forget send with error toasts enabled.
        sendMessagePro(sendByte, true);
    }

    /**
     * 发送一条指令至打印机
     * @param sendByte     发送的指令
     * @param showMessage  是否需要弹出消息框
     */
    public synchronized void sendMessagePro(final byte[] sendByte, boolean showMessage) {
        // Follows the same steps as sendMessage: connection check, heartbeat pause and wait, null
        // check, debug copy and worker thread for wifi or network on the main thread, but it never
        // reads a reply.
        try {
            final boolean isShowMsg = showMessage;
            //没有连接打印机
            if (!isConnected() && !isConnecting()) {
                if (isShowMsg) {
                    myHandler.sendEmptyMessage(Connect_Error);
                }
                return;
            }
            //暂停蓝牙/串口心跳检测
            ixvodorPrinterConnectionHelper.getInstance(getContext()).setPausedCheckConnection(true);
            //等待心跳检测结束
            while (isCheckingConnection()) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //发送控制指令至打印机失败
            if (sendByte == null) {
                if (isShowMsg) {
                    myHandler.sendEmptyMessage(OperateError);
                }
                return;
            }
            byte[] printByte = null;
            //复制一份发送的数据（最多32字节）用于输出
            if (sendByte.length > 32) {
                printByte = new byte[32];
                System.arraycopy(sendByte, 0, printByte, 0, 32);
            } else {
                printByte = new byte[sendByte.length];
                System.arraycopy(sendByte, 0, printByte, 0, sendByte.length);
            }
            //如果允许Log消息打印则输出发送数据
            if (isOutputDebugMessage()) {
                ixvodorPrinterByteHelper.printHexString(ixvodorPrinterByteHelper.PrintHexStringIntro.Send, printByte);
            }
            //WIFI/网络连接且在主线程时，单独开启一个线程,防止堵塞UI线程
            if (operatePrinterType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi || operatePrinterType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.network) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ixvodorPrinterConnectionHelper.getInstance(getContext()).SendByteDataPro(sendByte);
                        }
                    });
                    thread.start();
                    while (thread.isAlive()) {
                        try {
                            Thread.sleep(30);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ixvodorPrinterConnectionHelper.getInstance(getContext()).SendByteDataPro(sendByte);
                }
            } else {
                ixvodorPrinterConnectionHelper.getInstance(getContext()).SendByteDataPro(sendByte);
            }
        } catch (Exception e) {
            System.out.println("发送打印消息异常，原因：" + e.getMessage());
        }
        // The same conditional heartbeat resume as in sendMessage.
        if (!isPrinting() && !isUpdatingFirmware()) {
            //恢复蓝牙/串口心跳检测
            ixvodorPrinterConnectionHelper.getInstance(getContext()).setPausedCheckConnection(false);
        }
    }

    //==================================================================================================================
    //----------------------------------------------------生成校验码----------------------------------------------------
    //==================================================================================================================

    /**
     * 获取校验码（最后一个字节之前所有字节之和的负数）
     * @param beans 需要计算的数值数组
     * @return 返回数值
     */
    public byte getCheckNum(byte[] beans) {
        // Subtracts every byte except the last, so the sum of the whole frame comes to 0 modulo
        // 256. For 0x66,0x05,0xA1,0x00 the running value is -268, which as a byte is 0xF4.
        byte intRet = 0;
        for (int i = 0; i < beans.length - 1; i++) {
            int hexI = (beans[i] & 0xFF);
            intRet -= hexI;
        }
        return intRet;
    }

    /**
     * 获取P70S校验码（从第3个字节开始计算）
     * @param beans 需要计算的数值数组
     * @return 返回数值
     */
    public byte getP70SCheckNum(byte[] beans) {
        byte intRet = 0;
        // The same rule, but starting at index 2, so the first two bytes of a P70S frame are not
        // part of the checksum.
        for (int i = 2; i < beans.length - 1; i++) {
            int hexI = (beans[i] & 0xFF);
            intRet -= hexI;
        }
        return intRet;
    }
}
