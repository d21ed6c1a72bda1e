/*
 * Opens a classic Bluetooth serial link to a printer and exposes its input and output streams.
 * doConnectDeviceByBluetooth reports the start, then runs a worker thread: doOpenBluetooth turns
 * the adapter on, the target is resolved from an address string or a BluetoothDevice, and
 * initSocket pairs if needed and connects. initSocket first tries a socket for the SPP service
 * UUID, then RFCOMM ports 1 to 30, each secure and then insecure. The device, socket, streams and
 * the stop and timeout flags live in public fields that the caller's thread, the worker and a
 * Timer thread all read and write. setContext must come before any connect that needs pairing, and
 * doCloseConnect releases everything.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterManager;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 名    称：蓝牙连接（SPP协议）
 */

public class BluetoothConnect_SPP{


    /***************** Class BaseActivityVariable *****************/
    public boolean isCheckingConnectionTimeout = false;
    /**
     * One Timer per socket attempt, replaced on each attempt. It works with
     * isCheckingConnectionTimeout: whichever of the timer task and the worker first finds the flag
     * set clears it and reports, and the other then stays silent.
     */
    public Timer connectTimeoutTimer;



    /***************** Class Variable *****************/
    //发起设备配对
    public boolean isRequestDevicePairing = false;

    //蓝牙连接超时时间（单位：秒）
    public static final int BLUETOOTH_CONNECT_TIMEOUT = 10;

    //Context
    public Context mContext;

    //取得Context
    private Context getContext()
    {
        // Null until setContext is called. initSocket dereferences it when it registers the
        // pairing receiver, so an unbonded device with no context set throws on the worker thread.
        return mContext;
    }

    //蓝牙连接接口（成功、失败、超时）
    public interface IBluetoothSPPConnectionInterface
    {
        /**
         * Called on the caller's thread before the worker starts, so it always comes before any
         * OnBluetoothConnectOver.
         */
        void OnBluetoothConnectStart();
        /**
         * Called from the worker thread or from the timeout Timer thread. result is true only on
         * the final report of initSocket, when the socket is connected and both streams were
         * obtained. Failure, cancel and timeout paths pass false.
         */
        void OnBluetoothConnectOver(boolean result);
    }

    //蓝牙配对广播接收
    public BroadcastReceiver mBluetoothBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The system raises this action when it asks the user to confirm pairing. The pairing
            // loop in initSocket reads the flag to restart its timeout while the bond is still
            // forming.
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction()))
            {
                isRequestDevicePairing = true;
            }
        }
    };

    //蓝牙设备
    public BluetoothDevice mBluetoothDevice = null;
    public BluetoothDevice getBluetoothDevice()
    {
        // Null until the worker resolves a destination. doCloseConnect sets it back to null.
        return mBluetoothDevice;
    }

    //蓝牙适配器
    public BluetoothAdapter mBluetoothAdapter = null;
    public BluetoothAdapter getBluetoothAdapter()
    {
        // Lazy lookup. doCloseConnect clears the cached adapter, so the next call fetches the
        // default adapter again. It stays null on hardware without Bluetooth.
        if(mBluetoothAdapter == null){
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    //蓝牙Socket
    public BluetoothSocket bluetoothSocket = null;

    //数据输出流
    public OutputStream outStream = null;
    public OutputStream getOutStream()
    {
        // Null until initSocket connects, and null again after doCloseConnect.
        return outStream;
    }

    //数据输入流
    public InputStream inStream = null;
    public InputStream getInStream()
    {
        // Same lifecycle as the output stream: set only after a connected socket, cleared by
        // doCloseConnect.
        return inStream;
    }

    //打印机名称
    public String printerName = "";
    public String getPrinterName(){
        // Empty until a connection succeeds. It then holds the device name (empty if the device
        // reports none), and doCloseConnect resets it to empty.
        return printerName;
    }

    //是否停止连接
    public boolean isStopConnection = false;
    public boolean isStopConnection()
    {
        // Cancellation flag. initSocket polls it between steps and while waiting for pairing, but
        // not during a blocking connect() call.
        return isStopConnection;
    }
    public void setStopConnection(boolean stopConnection)
    {
        // doConnectDeviceByBluetooth and doCloseConnect both reset this to false, so a cancel set
        // before a new connect is discarded.
        isStopConnection = stopConnection;
    }

    //蓝牙连接的操作时间，默认10秒（单位：毫秒）
    public int ConnectionTimeout = 10 * 1000;
    public int getConnectionTimeout()
    {
        // Milliseconds. The same value bounds each pairing wait and delays the socket timeout
        // task.
        return ConnectionTimeout;
    }
    public void setConnectionTimeout(int connectionTimeout)
    {
        // Stored as given, with no range check. A value of 0 or less makes the pairing wait end
        // after a single poll.
        ConnectionTimeout = connectionTimeout;
    }



    /*************************************************************/
    /*********************** Class Logic Method ******************/
    /*************************************************************/

    //设置Context
    public void setContext(Context context)
    {
        // A null argument leaves any earlier context in place.
        if(context == null){
            return;
        }
        // Stores the context produced by the common utility helper, not the argument itself.
        mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
    }

    //蓝牙配对（低版本通过反射调用）
    @SuppressLint("NewApi")
    private boolean createBondedDevice(BluetoothDevice btDev){
        // Stays false if the reflective path throws, so the caller treats that the same as a
        // refused bond request.
        boolean bResult = false;
        // The lock is on this object. initSocket already holds it, and Java monitors are
        // reentrant, so this does not block.
        synchronized (this) {
            // createBond is public API from KITKAT on. Older systems reach the same method through
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                bResult = btDev.createBond();
            }else{
                try {
                    Method createBondMethod = null;
                    createBondMethod = BluetoothDevice.class.getMethod("createBond");
                    Object result = createBondMethod.invoke(btDev);
                    // Works for the boxed Boolean that invoke returns: its text "true" parses as
                    // true, and anything else gives false.
                    bResult = Boolean.parseBoolean(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bResult;
    }

    //解除蓝牙配对（参数为null时解除首个已配对的打印机）
    private synchronized void removeBondedDevice(BluetoothDevice bluetoothDevice){
        // A null set ends the method at once. An empty set just skips the loop.
        Set<BluetoothDevice> pairedDevices = getBluetoothAdapter().getBondedDevices();
        if (pairedDevices == null){
            return;
        }
        for(BluetoothDevice btDev : pairedDevices){
            if(btDev == null || btDev.getName() == null){
                continue;
            }
            // A null argument matches every bonded device. Otherwise devices are matched by name,
            // not by address, and only the first match that IsIxvodorPrinter accepts is unbonded.
            if(bluetoothDevice == null || btDev.getName().equals(bluetoothDevice.getName())){
                // Only names that ixvodorPrinterManager accepts as printers are unbonded, even
                // when the caller names a specific device.
                if(ixvodorPrinterManager.IsIxvodorPrinter(btDev.getName())){
                    try {
                        // removeBond is reached by reflection. Any failure is printed and the
                        // method still returns after this first match.
                        Method removeBondingMethod = BluetoothDevice.class.getMethod("removeBond");
                        removeBondingMethod.invoke(btDev);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    //连接Bluetooth Socket
    @SuppressLint("NewApi")
    private synchronized void initSocket(final IBluetoothSPPConnectionInterface iBluetoothConnectionInterface)
    {
        /*************************************************************/
        /**********************获取蓝牙设备（Device）******************/
        /*************************************************************/
        //如果还没有获取到连接的蓝牙设备，则退出
        if(mBluetoothDevice == null)
        {
            // Each early exit clears the socket field so the later connect stages never see a
            // socket left from a failed attempt.
            bluetoothSocket = null;
            System.out.println("连接失败，未获取远程设备！");
            if(iBluetoothConnectionInterface != null){
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }

        /*************************************************************/
        /**********************获取蓝牙设备名称（Name）****************/
        /*************************************************************/
        String deviceName ;
        try {
            // getName can throw, for example when permission is missing. The name is read once
            // here and reused for the H50 check and for printerName.
            deviceName = mBluetoothDevice.getName() == null ? "" : mBluetoothDevice.getName();
        }catch (Exception ex){
            bluetoothSocket = null;
            System.out.println("连接失败，无法获取打印机名！");
            if(iBluetoothConnectionInterface != null){
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }

        /*************************************************************/
        /*********************检查是否停止连接（StopConnection）*******/
        /*************************************************************/
        if(isStopConnection())
        {
            bluetoothSocket = null;
            System.out.println("连接取消！");
            if(iBluetoothConnectionInterface != null){
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }

        /*************************************************************/
        /***********************设备配对（Pairing）*********************/
        /*************************************************************/
        //本次连接是否进行了配对
        boolean isDevicePairing = false;
        // Cleared before the receiver is registered, so a pairing broadcast from an earlier
        // attempt cannot extend this wait.
        isRequestDevicePairing = false;
        if(mBluetoothDevice != null && mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED)
        {
            //配对超时后可重新请求配对的次数
            int connectCount = 1;

            //配对请求是否发起成功
            boolean isBondRequested = false;

            //注册蓝牙配对广播
            getContext().registerReceiver(mBluetoothBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
            System.out.println("请求配对！");

            //请求配对
            try
            {
                // If the bond request is refused, isBondRequested stays false and the attempt ends
                // with "无法配对". The broadcast receiver is unregistered first.
                if(createBondedDevice(mBluetoothDevice))
                {
                    //时间计数器初始化（单位：毫秒）
                    int threadSleepTime = 10;
                    // Each poll sleeps 10 ms. With the default 10000 ms timeout, that is about
                    // 1000 polls before a retry is considered.
                    Date startDate = new Date();

                    //更新配对状态
                    System.out.println("等待配对...");
                    // The loop ends when the device reports BOND_BONDED, on cancel, or by the
                    // break once the one retry is used up.
                    while (mBluetoothDevice != null && mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED)
                    {
                        //如果用户要求取消连接，则退出
                        if(isStopConnection())
                        {
                            // This exit unregisters the receiver itself, because the shared
                            // unregister step after the try block is skipped.
                            getContext().unregisterReceiver(mBluetoothBroadcastReceiver);
                            bluetoothSocket = null;
                            System.out.println("连接取消！");
                            if(iBluetoothConnectionInterface != null){
                                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                            }
                            return;
                        }

                        //重置配对开始时间（如果打印机配对中则等待配对结束）
                        if(isRequestDevicePairing && mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING)
                        {
                            // While the system pairing prompt is up and the bond is BONDING, the
                            // start time keeps moving, so time spent by the user counts against no
                            // timeout.
                            startDate = new Date();
                        }

                        //如果当前操作时间没有超时，则继续等待
                        Date nowDate = new Date();
                        // Despite its name, this holds milliseconds, compared directly with the
                        // millisecond timeout.
                        long diffSeconds = nowDate.getTime() - startDate.getTime();
                        if (diffSeconds <= getConnectionTimeout())
                        {
                            try{
                                Thread.sleep(threadSleepTime);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            continue;
                        }

                        //如果当前操作时间已经超时，则退出
                        if(connectCount <= 0)
                        {
                            // Reached on the second expiry. The loop breaks, and the outcome is
                            // decided by the bond-state check after isDevicePairing is set.
                            bluetoothSocket = null;
                            System.out.println("配对超时！");
                            break;
                        }

                        //移除现有配对后重新请求配对
                        connectCount--;
                        // With null, this removes the bond of the first paired device whose name
                        // IsIxvodorPrinter accepts. Devices are matched by name, so this can be a
                        // different device than mBluetoothDevice.
                        removeBondedDevice(null);
                        // Cleared so the new pairing attempt must raise its own broadcast before
                        // the timer can restart again.
                        isRequestDevicePairing = false;
                        System.out.println("移除现有配对！");

                        try{
                            // A one-second pause between removing the old bond and asking for a
                            // new one.
                            Thread.sleep(1000);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        //重新请求配对
                        if(createBondedDevice(mBluetoothDevice))
                        {
                            //重置开始时间（重试时，需要重新进行计时）
                            startDate = new Date();

                            //更新配对状态
                            System.out.println("重新请求配对！");
                            // If the second bond request is refused, the loop goes on without a
                            // reset start time. The next pass finds the time exceeded with
                            // connectCount at 0 and breaks.
                            continue;
                        }
                    }
                    // Set even after a pairing timeout. It only records that the first request
                    // went out; whether the bond exists is checked after isDevicePairing is set.
                    isBondRequested = true;
                }
                else
                {
                    isBondRequested = false;
                }
            }
            catch (Exception ex)
            {
                isBondRequested = false;
                ex.printStackTrace();
            }

            //注销蓝牙配对广播
            getContext().unregisterReceiver(mBluetoothBroadcastReceiver);
            // Only a refused or throwing bond request lands here. A request that was sent but
            // timed out goes on to the bond-state check instead.
            if (!isBondRequested)
            {
                bluetoothSocket = null;
                System.out.println("无法配对！");
                if(iBluetoothConnectionInterface != null){
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            isDevicePairing = true;
        }

        /*************************************************************/
        /**********************再次检测蓝牙设备（Device）***************/
        /*************************************************************/
        //如果还没有获取到连接的蓝牙设备，则退出
        if(mBluetoothDevice == null)
        {
            bluetoothSocket = null;
            System.out.println("连接失败，未获取远程设备！");
            if(iBluetoothConnectionInterface != null){
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }

        /*************************************************************/
        /********************最终检查设备配对状态（Result）****************/
        /*************************************************************/
        if (isDevicePairing)
        {
            // Only attempts that paired in this call are checked. For a device that was already
            // bonded, this stage is skipped.
            if(mBluetoothDevice == null || mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED)
            {
                System.out.println("配对失败！");
                if(iBluetoothConnectionInterface != null){
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }else{
                System.out.println("配对成功！");
            }
        }

        /*************************************************************/
        /********************建立Socket连接，开始通信********************/
        /*************************************************************/
        //开始连接
        System.out.println("开始Socket连接！");
        // An active discovery scan slows RFCOMM connects, so any scan is stopped before
        // connecting.
        getBluetoothAdapter().cancelDiscovery();

        boolean connSuccess = true;

        // Cleared here and set only inside the bonded branch. The flag is what the timer task and
        // every later catch block test.
        isCheckingConnectionTimeout = false;
        if(mBluetoothDevice != null && mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED)
        {
            //尝试连接（SPP协议）
            try
            {
                //更新打印机连接信息（连接超时计数器）
                isCheckingConnectionTimeout = true;
                // Cancels the task from a previous attempt so that only this attempt's timeout can
                // report.
                if(connectTimeoutTimer != null){
                    connectTimeoutTimer.cancel();
                }
                connectTimeoutTimer = new Timer();
                // Fires once after getConnectionTimeout() ms. It only reports false and does not
                // close the socket, so a connect() still blocking on the worker keeps running.
                connectTimeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run()
                    {
                        if(!isCheckingConnectionTimeout){
                            return;
                        }
                        isCheckingConnectionTimeout = false;
                        System.out.println("打印机连接超时！");
                        if(iBluetoothConnectionInterface != null){
                            iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                        }
                    }
                }, getConnectionTimeout());

                //SPP协议UUID
                UUID sppUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                bluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(sppUUID);
                //连接
                bluetoothSocket.connect();
            }
            catch (Exception ex)
            {
                // The timer has already reported this attempt, so the worker leaves without a
                // second callback and without cleanup.
                if(!isCheckingConnectionTimeout){
                    return;
                }
                String exMessage = ex.getMessage();
                System.out.println("创建蓝牙通信失败［SPP_UUID］，原因：" + exMessage);
                // A "socket might closed or timeout" error is read as a powered-off printer,
                // except for H50 series names. Those fall through so the port fallback still runs.
                if(exMessage != null && exMessage.contains("socket might closed or timeout")
                        && !ixvodorPrinterManager.IsH50SeriesPrinter(deviceName.toLowerCase(Locale.US)))
                {
                    isCheckingConnectionTimeout = false;
                    if(isDevicePairing)
                    {
                        // A bond made during this call is removed so the next attempt pairs again.
                        // The removal goes through the name-based match of removeBondedDevice.
                        removeBondedDevice(mBluetoothDevice);
                    }
                    // Besides closing streams and the socket, this clears mBluetoothDevice and the
                    // cached adapter.
                    doCloseConnect();
                    System.out.println("打印机未开机！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }
                if(isStopConnection()){
                    isCheckingConnectionTimeout = false;
                    doCloseConnect();
                    System.out.println("连接取消！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }
                // Leaves bluetoothSocket null, which is the condition that starts the port-by-port
                // fallback below.
                closeSocket();
            }
        }

        //尝试连接（Rfcomm端口）
        if(bluetoothSocket == null && mBluetoothDevice != null && !isStopConnection())
        {
            //从1到30的端口都进行尝试
            for(int tryPort = 1; tryPort < 31; tryPort++){
                // Each pass tries tryPort first with a secure RFCOMM socket and then with an
                // insecure one, and stops at the first connect that returns. A cleared flag means
                // the timer has already reported, so the thread quits quietly.
                if(!isCheckingConnectionTimeout){
                    return;
                }
                if(mBluetoothDevice == null){
                    isCheckingConnectionTimeout = false;
                    bluetoothSocket = null;
                    System.out.println("连接失败，未获取远程设备！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }
                if(isStopConnection()){
                    isCheckingConnectionTimeout = false;
                    bluetoothSocket = null;
                    System.out.println("连接取消！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }

                //使用端口进行尝试（Rfcomm）
                try {
                    // createRfcommSocket(int) is a hidden method reached by reflection. A missing
                    // method or a failed invoke lands in the same catch as a failed connect.
                    Method m = mBluetoothDevice.getClass().getMethod("createRfcommSocket", int.class);
                    bluetoothSocket = (BluetoothSocket) m.invoke(mBluetoothDevice, tryPort);
                    bluetoothSocket.connect();
                    break;
                }catch (Exception ex){
                    if(!isCheckingConnectionTimeout){
                        return;
                    }
                    String exMessage = ex.getMessage();
                    System.out.println("创建蓝牙通信失败［端口" + tryPort + "、Rfcomm］，原因：" + exMessage);
                    if(exMessage != null && exMessage.contains("socket might closed or timeout")
                            && !ixvodorPrinterManager.IsH50SeriesPrinter(deviceName.toLowerCase(Locale.US)))
                    {
                        isCheckingConnectionTimeout = false;
                        if(isDevicePairing)
                        {
                            removeBondedDevice(mBluetoothDevice);
                        }
                        doCloseConnect();
                        System.out.println("打印机未开机！");
                        if(iBluetoothConnectionInterface != null){
                            iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                        }
                        return;
                    }
                    if(isStopConnection()){
                        isCheckingConnectionTimeout = false;
                        doCloseConnect();
                        System.out.println("连接取消！");
                        if(iBluetoothConnectionInterface != null){
                            iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                        }
                        return;
                    }
                    // The secure socket for this port is discarded before the insecure try on the
                    // same port.
                    closeSocket();
                }

                //使用端口进行尝试（Insecure）
                try {
                    // The same port again, without authentication or encryption.
                    Method m = mBluetoothDevice.getClass().getMethod("createInsecureRfcommSocket", int.class);
                    bluetoothSocket = (BluetoothSocket) m.invoke(mBluetoothDevice, tryPort);
                    bluetoothSocket.connect();
                    break;
                }catch (Exception ex){
                    if(!isCheckingConnectionTimeout){
                        return;
                    }
                    String exMessage = ex.getMessage();
                    System.out.println("创建蓝牙通信失败［端口" + tryPort + "、Insecure］，原因：" + ex.getMessage());
                    if(exMessage != null && exMessage.contains("socket might closed or timeout")
                            && !ixvodorPrinterManager.IsH50SeriesPrinter(deviceName.toLowerCase(Locale.US)))
                    {
                        isCheckingConnectionTimeout = false;
                        if(isDevicePairing)
                        {
                            removeBondedDevice(mBluetoothDevice);
                        }
                        doCloseConnect();
                        System.out.println("打印机未开机！");
                        if(iBluetoothConnectionInterface != null){
                            iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                        }
                        return;
                    }
                    if(isStopConnection()){
                        isCheckingConnectionTimeout = false;
                        doCloseConnect();
                        System.out.println("连接取消！");
                        if(iBluetoothConnectionInterface != null){
                            iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                        }
                        return;
                    }
                    // After a failure on port 30 the loop ends with the socket null, so the stream
                    // stage reports failure.
                    closeSocket();
                }
            }
        }

        //输入/输出流
        BluetoothSocket tmpSocket = bluetoothSocket;
        // Works on a local copy of the field, so the checks and stream calls use one socket
        // reference throughout.
        if(tmpSocket != null && tmpSocket.isConnected())
        {
            try
            {
                //获取输出流
                outStream = tmpSocket.getOutputStream();

                //获取输入流
                inStream = tmpSocket.getInputStream();

                //连接于蓝牙设备
                printerName = deviceName;

                if(printerName == null)
                {
                    connSuccess = false;
                    System.out.println("获取打印机名失败！");
                }
                else if(inStream == null || outStream == null)
                {
                    connSuccess = false;
                    System.out.println("获取读/写流对象失败！");
                }else {
                    System.out.println("连接Socket成功！");
                }
            }
            catch (Exception ex)
            {
                connSuccess = false;
                System.out.println("获取读/写流对象失败，原因：" + ex.getMessage());
            }
        }else {
            connSuccess = false;
            System.out.println("连接Socket失败！");
        }

        // The flag is cleared before reporting, so the timer task, if it fires later, returns
        // without a second callback. If the timer has already reported, nothing more is reported.
        if(!isCheckingConnectionTimeout){
            // If the timer already reported false, a link that opened late is torn down so it does
            // not stay open after the caller was told it failed.
            doCloseConnect();
            return;
        }
        isCheckingConnectionTimeout = false;
        if(iBluetoothConnectionInterface != null){
            iBluetoothConnectionInterface.OnBluetoothConnectOver(connSuccess);
        }
    }

    //开启蓝牙
    public void doOpenBluetooth()
    {
        // No adapter means no Bluetooth hardware. The worker then reports failure because
        // getBluetoothAdapter() is still null.
        if (getBluetoothAdapter() == null)
        {
            return;
        }

        //开启蓝牙
        try
        {
            if (getBluetoothAdapter().isEnabled())
            {
                return;
            }

            System.out.println("启动蓝牙设备！");
            // enable() returns false when the request is rejected. The method then returns at once
            // with the adapter still off.
            boolean result = getBluetoothAdapter().enable();
            if(!result)
            {
                System.out.println("启动蓝牙设备失败！");
                return;
            }

            //蓝牙操作时间设定（5秒）
            boolean isTimedOut = true;
            Date startDate = new Date();

            //设置操作限制时间，如果操作超过限制时间则跳出等待
            while (!getBluetoothAdapter().isEnabled())
            {
                //如果当前操作时间没有超时，则继续等待
                Date nowDate = new Date();
                // Whole seconds by integer division, so the loop keeps polling every 500 ms until
                // about 6 seconds have passed. For example, 5999 ms counts as 5.
                long diffSeconds = (nowDate.getTime() - startDate.getTime()) / 1000;
                if (diffSeconds <= 5)
                {
                    try
                    {
                        Thread.sleep(500);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    continue;
                }
                // isTimedOut is cleared only when the wait runs out, so the timeout message below
                // prints when it is false.
                isTimedOut = false;
                break;
            }

            if (!isTimedOut)
            {
                System.out.println("启动蓝牙设备失败======>超时！");
            }

        }
        catch (Exception ex)
        {
            System.out.println("启动蓝牙设备失败，原因：" + ex.getMessage());
        }
    }

    //关闭蓝牙
    public void doCloseBluetooth()
    {
        // Ensures the cached field is set before it is used directly below.
        if (getBluetoothAdapter() == null)
        {
            return;
        }

        //关闭蓝牙
        mBluetoothAdapter.disable();
    }

    //连接设备（连接异步）
    public synchronized void doConnectDeviceByBluetooth(final Object destination, final IBluetoothSPPConnectionInterface iBluetoothConnectionInterface, final int bluetoothTimeOut){
        // A timeout of 0 or less keeps the current value. A positive value stays in effect for
        // later connects too.
        if(bluetoothTimeOut > 0){
            setConnectionTimeout(bluetoothTimeOut);
        }
        doConnectDeviceByBluetooth(destination, iBluetoothConnectionInterface);
    }

    //连接设备（连接异步）
    public synchronized void doConnectDeviceByBluetooth(final Object destination, final IBluetoothSPPConnectionInterface iBluetoothConnectionInterface)
    {
        //连接开始
        if(iBluetoothConnectionInterface != null){
            // Reported before the stop flag is reset and before the worker starts. All later
            // reports come from other threads.
            iBluetoothConnectionInterface.OnBluetoothConnectStart();
        }

        //不停止连接
        setStopConnection(false);

        //建立蓝牙连接
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                /*************************************************************/
                /************************开启蓝牙（Bluetooth）*****************/
                /*************************************************************/
                //开启蓝牙
                doOpenBluetooth();

                // Checked after doOpenBluetooth because that method just returns when there is no
                // adapter.
                if(getBluetoothAdapter() == null)
                {
                    System.out.println("获取蓝牙设备失败！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }

                //再次确认蓝牙
                if(!getBluetoothAdapter().isEnabled())
                {
                    System.out.println("蓝牙设备未启动！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }

                /*************************************************************/
                /*********************获取蓝牙设备（Device）*******************/
                /*************************************************************/
                if(destination == null)
                {
                    System.out.println("获取连接设备失败！");
                    if(iBluetoothConnectionInterface != null){
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                    return;
                }

                //蓝牙地址或蓝牙设备对象
                if (destination instanceof String)
                {
                    String device_address = (String)destination;
                    // An invalid address string leaves mBluetoothDevice null. initSocket then
                    // reports "未获取远程设备" and fails.
                    if(BluetoothAdapter.checkBluetoothAddress(device_address))
                    {
                        mBluetoothDevice = getBluetoothAdapter().getRemoteDevice(device_address);
                    }
                    else
                    {
                        mBluetoothDevice = null;
                        System.out.println("蓝牙地址无效！");
                    }
                }
                else if(destination instanceof BluetoothDevice)
                {
                    mBluetoothDevice = (BluetoothDevice)destination;
                }
                else
                {
                    // Any other destination type is treated like a bad address.
                    mBluetoothDevice = null;
                }

                /*************************************************************/
                /*******************开始进行Socket连接（bluetoothSocket）*****/
                /*************************************************************/
                initSocket(iBluetoothConnectionInterface);
            }
        }).start();
    }

    //关闭Socket（保留设备）
    private void closeSocket()
    {
        // Reads the field once into a local, so the null check and close() act on the same socket.
        // The device and streams are left as they are.
        BluetoothSocket socket = bluetoothSocket;
        if(socket != null)
        {
            try
            {
                socket.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            bluetoothSocket = null;
        }
    }

    //断开连接
    public void doCloseConnect()
    {
        //释放蓝牙适配器及设备
        if (mBluetoothAdapter != null)
        {
            // Dropping the cached adapter makes getBluetoothAdapter() fetch the default adapter
            // again on next use.
            mBluetoothAdapter = null;
        }
        if(mBluetoothDevice != null){
            mBluetoothDevice = null;
        }

        //输入流
        InputStream is = inStream;
        if(is != null)
        {
            try
            {
                is.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            inStream = null;
        }

        //输出流
        OutputStream out = outStream;
        if(out != null)
        {
            try
            {
                // Flushes first so pending bytes are written before the stream closes. If flush
                // throws, close is skipped and the field is still cleared.
                out.flush();
                outStream.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            outStream = null;
        }

        //Socket
        closeSocket();

        //连接信息
        printerName = "";
        // Also clears a pending cancel request, so the next connect starts with the stop flag off.
        setStopConnection(false);
    }
}
