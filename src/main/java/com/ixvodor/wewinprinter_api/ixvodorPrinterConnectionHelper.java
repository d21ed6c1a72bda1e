/*
 * Keeps one shared printer connection per process and routes command bytes over whichever
 * transport is active: Bluetooth SPP, BLE, Wi-Fi or network sockets, or a bound serial-port
 * service. openSocket starts a transport-specific connect whose success callback stores the
 * streams or service and printerName, then starts ConnectedListener. ConnectedListener is a
 * timer-driven heartbeat whose first tick queries printer attributes through
 * IPropertyConnectedListener and only then sets isConnected. Later ticks poll the printer, pass
 * replies to IPropertyAutoCheckStatusListener and call closeSocket when no reply comes.
 * SendByteData, ReceiveData and the heartbeat share the same streams, so isPausedCheckConnection
 * and isRunning_Public keep the heartbeat and other transfers from overlapping.
 */
package com.ixvodor.wewinprinter_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter2015_interface.IPrinterService;
import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterManager;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothBLESearchHelper;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothConnect_BLE;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothConnect_SPP;
import com.ixvodor.wewinprinter_connect.bluetooth.BluetoothSearchHelper;
import com.ixvodor.wewinprinter_connect.network.NetworkSearchHelper;
import com.ixvodor.wewinprinter_connect.serial.SerialPortConnect;
import com.ixvodor.wewinprinter_connect.wifi.WifiConnect;
import com.ixvodor.wewinprinter_connect.wifi.WifiSearchHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterByteHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Normally obtained through getInstance, so every caller shares one set of transport helpers,
 * streams and connection flags.
 */
public class ixvodorPrinterConnectionHelper {

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public volatile static ixvodorPrinterConnectionHelper instance = null;
    public static final int READ_SOCKET_DATA_TIMEOUT = 2;

    // 连接助手定义:
    public BluetoothConnect_SPP bluetoothConnect_spp = null;
    /**
     * Unlike SPP and Wi-Fi, BLE never fills outStream or inStream; all BLE traffic goes through
     * this helper's own SendData methods.
     */
    public BluetoothConnect_BLE bluetoothConnect_ble = null;
    public WifiConnect wifiConnect = null;
    /**
     * Set only by the serial-port connect callback and cleared in closeSocket; serial sends and
     * the battery update in the heartbeat go through it.
     */
    public IPrinterService iService = null;
    public SerialPortConnect serialPortConnect = null;
    /**
     * The four search helpers are created lazily on their first doSearch call and kept for reuse.
     */
    public BluetoothSearchHelper bluetoothSearchHelper = null;
    public BluetoothBLESearchHelper bluetoothBleSearchHelper = null;
    public WifiSearchHelper wifiSearchHelper = null;
    public NetworkSearchHelper networkSearchHelper = null;

    // 变量定义:
    public OutputStream outStream = null;
    public InputStream inStream = null;
    /**
     * Applies to each wait in the stream-based ReceiveData; SendByteData overwrites it on every
     * call, with 2000 when no positive timeout is passed.
     */
    public int ReadDataTimeout = 2000;                                                              // 读取数据超时时间(ms)
    public boolean isDoSearchBLEDevice = false;                                                    // 设置为true,表示蓝牙(BLE)连接时先搜索设备
    public enum SearchMode {none, bluetooth, bluetooth_ble, wifi, network}; // 设备搜索方式
    /**
     * Chooses which helper isScanning asks; doStopSearch resets it to none.
     */
    public SearchMode searchMode = SearchMode.none;                          // 当前设备搜索方式
    /**
     * Chooses the send, receive and close path in most methods; closeSocket sets it back to none.
     */
    public ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none; // 操作打印机类型（初始值为未指定）

    public Context mContext;
    public String printerName = "";

    /**
     * Set by each transport's start callback and cleared by the first heartbeat tick, closeSocket
     * or setStopConnection(true); while true, openSocket returns at once.
     */
    public boolean isConnecting = false;                    // 表示是否正在连接打印机
    public boolean isStopConnection = false;                // 表示停止连接过程 （主要用于终止连接）
    /**
     * Checked at the start of each heartbeat tick; while true, ticks return without touching the
     * streams.
     */
    public boolean isPausedCheckConnection = false;         // 表示暂停心跳连接检测（主要用于适用除连接以外的数据过程）
    /**
     * Read through isCheckingConnection; a tick returns early while it is true, and it is briefly
     * cleared during the first tick's attribute query.
     */
    public boolean isRunning_Public = false;                // 表示心跳检测是否正在执行 （主要用于避免心跳处理与其它操作同时执行所可能引起的错误问题）

    public ConnectedListener connectedListener;             // 该类用于查询与打印机连接状态，检查是否有数据等功能
    public IPropertyAutoCheckStatusListener iPropertyAutoCheckStatusListener; // 该接口用于抛出打印机状态信息
    public IPropertyConnectedListener iPropertyConnectedListener;      //该接口用于重新检测并抛出打印机连接状态（或为了验证数据连接是否可以正常操作）

    // Function: ixvodorPrinterConnectionHelper, 构造初始化函数
    public ixvodorPrinterConnectionHelper(Context context){
        // 连接助手初始化:
        bluetoothConnect_spp  = new BluetoothConnect_SPP ();                // （SPP）蓝牙助手
        // Every transport helper is built here, so methods such as closeSocket and
        // setStopConnection can call them without null checks.
        bluetoothConnect_ble  = new BluetoothConnect_BLE (context);         // （BLE）蓝牙助手
        wifiConnect = new WifiConnect(context);                             // WLAN助手
        serialPortConnect = new SerialPortConnect(context);                 // Android串口通信助手
        connectedListener = new ConnectedListener();                        // 初始化连接监听功能

        // Converts the context to the application context and passes it to each helper.
        setContext(context);
    }

    // Function: getInstance, 获取当前类静态函数
    public static ixvodorPrinterConnectionHelper getInstance(Context context){
        // Double-checked locking: the unsynchronized test avoids the lock once the instance
        // exists, and the second test inside the lock stops two threads from both building one.
        if(instance == null) {
            synchronized (ixvodorPrinterConnectionHelper.class) {
                if(instance == null) {
                    instance = new ixvodorPrinterConnectionHelper(context);
                }
            }
        }
        // Runs on every call, so the most recent non-null context replaces the stored one even
        // when the instance already existed.
        instance.setContext(context);
        return instance;
    }

    // Function: ReceiveData, 读取数据（不带下载过程）
    // Retrun: byte[]
    private synchronized byte[] ReceiveData(int receiveDataLength){
        // Stays null on any exception, so every failure, timeout or closed stream reaches the
        // caller as null.
        byte[] data = null;
        try {
            if(inStream == null){
                if(isOutputDebugMessage) System.out.println("读取流对象异常！" + "======>" + receiveDataLength + "");
                return null;
            }

            // Counts bytes already in buffer, including the header, so the final loop reads until
            // the whole frame, header included, has arrived.
            int nReadSize = 0;                              // 已读出的字节数

            // Each waiting phase restarts this clock, and successful reads reset it too, so the
            // timeout limits idle time rather than the total time of the transfer.
            long startTime = new Date().getTime();
            // At least 256 bytes, which covers any length after the 255 mask below; for example a
            // requested 13 still gets a 256-byte buffer.
            byte[] buffer = new byte[Math.max(receiveDataLength, 256)];      // 设定存储区大小
            // A length of zero or less means the size is unknown and must be read from the reply:
            // first a 0x66 header byte, then one or more length bytes.
            if(receiveDataLength <= 0) {
                while ((inStream != null ? inStream.available() : 0) < 1) {    // 返回可供读出字节的数目
                    if (new Date().getTime() - startTime > ReadDataTimeout) {
                        if (isOutputDebugMessage)
                            System.out.println("读取指令头不成功，接收数据超时！" + "======>" + nReadSize + "");
                        return null;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reads exactly one byte so that a wrong header costs only that byte before
                // retrying.
                nReadSize = inStream.read(buffer, 0, 1);    // 从缓冲区读取一个字节
                // On any other first byte the byte is dropped and the read starts again by
                // recursion, each attempt with a fresh timeout, until a 0x66 is found, the stream
                // stays silent or an exception occurs.
                if(buffer[0] != 0x66){                      // 指令头为0x66
                    if (isOutputDebugMessage) {
                        System.out.println("读取指令头不成功，接收数据混乱！" + "======>" + nReadSize + "");
                        ixvodorPrinterByteHelper.printHexString(buffer);
                    }
                    // Passes the original non-positive length so the retry also searches for a
                    // header.
                    return ReceiveData(receiveDataLength);
                }
            }

            // Restarts the clock for the length phase so the header wait does not count against
            // it.
            startTime = new Date().getTime();
            if(receiveDataLength <= 0) {
                // Printers recognised by ixvodorPrinterManager as new-protocol send length fields
                // in bytes 1 and 2; the others send a single length byte at index 1.
                if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())){
                    // Reads until header and both length bytes are in buffer, never taking more
                    // than the bytes still missing so no payload byte is consumed here.
                    while(nReadSize < 3){
                        int nAvailableSize = 0;  // 接收缓存中可供读取的数据个数
                        if (inStream != null) nAvailableSize = inStream.available();
                        if(nAvailableSize > 0){
                            // For example with one byte already read and five available, only two
                            // are taken.
                            nAvailableSize = Math.min(nAvailableSize,3-nReadSize);
                            nReadSize += inStream.read(buffer, nReadSize, nAvailableSize);
                            // Any progress resets the idle timer.
                            startTime = new Date().getTime();
                        }else{
                            if (new Date().getTime() - startTime > ReadDataTimeout) {
                                if(isOutputDebugMessage) {
                                    System.out.println("读取指令长度不成功，接收数据超时！" + "======>" + nReadSize + "");
                                    ixvodorPrinterByteHelper.printHexString(buffer);
                                }
                                return null;
                            }
                            try {
                                Thread.sleep(50);   // 等待50ms，检查读取流析否存在数据
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 大于127的值，在将byte转为int时，查看int值时结果为负值
                    receiveDataLength = (buffer[1] & 0xff) + ((buffer[2] << 8) & 0xff);
                }else{
                    // Old-protocol path: waits for one more byte, the length, at index 1.
                    while ((inStream != null ? inStream.available() : 0) < 1) {    // 返回可供读出字节的数目
                        if (new Date().getTime() - startTime > ReadDataTimeout) {
                            if (isOutputDebugMessage) {
                                System.out.println("读取指令长度不成功，接收数据超时！" + "======>" + nReadSize + "");
                                ixvodorPrinterByteHelper.printHexString(buffer);
                            }
                            return null;
                        }
                        try {
                            Thread.sleep(50);   // 等待50ms，检查读取流析否存在数据
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The header is at index 0, so the length byte lands at index 1 and nReadSize
                    // becomes 2.
                    nReadSize += inStream.read(buffer, 1, 1);
                    // 大于127的值，在将byte转为int时，查看int值时结果为负值
                    receiveDataLength = (buffer[1] & 0xff);
                }
            }

            // Keeps only the low eight bits, so a frame length always fits in the 256-byte buffer;
            // for example 300 becomes 44.
            receiveDataLength = (receiveDataLength & 255);

            // Restarts the idle timer for the payload phase.
            startTime = new Date().getTime();
            // When an explicit length was given, no header is checked and reading starts at index
            // 0 for exactly that many bytes.
            while (nReadSize < receiveDataLength) {  // 读取到指定长度为止
                int nAvailableSize = 0;  // 接收缓存中可供读取的数据个数
                if (inStream != null) nAvailableSize = inStream.available();
                if (nAvailableSize > 0) {
                    // Caps each read at the bytes still missing so data of a following frame stays
                    // in the stream.
                    nAvailableSize = Math.min(nAvailableSize, receiveDataLength - nReadSize);
                    nReadSize += inStream.read(buffer, nReadSize, nAvailableSize);
                    // Each successful read resets the idle timer.
                    startTime = new Date().getTime();
                } else {
                    if (new Date().getTime() - startTime > ReadDataTimeout) {
                        if (isOutputDebugMessage) {
                            System.out.println("读取剩余数据不成功，接收数据超时！" + "======>" + nReadSize + "");
                            ixvodorPrinterByteHelper.printHexString(buffer);
                        }
                        return null;
                    }
                    try {
                        Thread.sleep(50);   // 等待50ms，检查读取流析否存在数据
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Trims the oversized buffer to the frame length; with the frame header path the
            // result starts with 0x66.
            data = new byte[receiveDataLength];  // 转移读取到的数据到data字段
            System.arraycopy(buffer, 0, data, 0, receiveDataLength);
        } catch (Exception e) {
            // IO errors are only printed; data then stays null.
            System.out.println("" + e.getMessage());
        }
        return data;
    }

    // Function: SendData, 发送数据（不带上传过程）
    private synchronized int SendData(byte[] bytes, int cutLength){
        // -1 signals a failure to the caller, both when outStream is null and when writing throws.
        int length = -1;
        try {
            if (outStream != null) {
                // Splits only when a positive cutLength is given and the data is longer than it;
                // otherwise everything goes in one write.
                if(cutLength > 0 && bytes.length > cutLength) {
                    int dataLength = bytes.length;
                    // Writes full chunks while at least cutLength bytes remain; for 2500 bytes and
                    // 1024 this writes positions 0 and 1024 and leaves 452 bytes.
                    for(int pos = 0; pos < bytes.length && dataLength >= cutLength; pos += cutLength){
                        outStream.write(bytes, pos, cutLength);
                        dataLength -= cutLength;
                        outStream.flush();
                    }
                    // Writes the tail that is shorter than one chunk, here 452 bytes from position
                    // 2048; for an exact multiple such as 2048 bytes nothing is left.
                    if(dataLength > 0){
                        outStream.write(bytes, bytes.length - dataLength, dataLength);
                        outStream.flush();
                    }
                }else{
                    outStream.write(bytes);
                    outStream.flush();
                }
                // Reports the whole array length even when chunked; a throw part way leaves -1.
                length = bytes.length;
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
        return length;
    }

    // Function: SendDataBySerial, 使用串口通道发送数据
    private synchronized byte[] SendDataBySerial(byte[] bytes){
        // Proceeds only while connecting or connected, so the heartbeat's first tick can already
        // use the serial service before isConnected is set.
        if (!isConnected() && !isConnecting()) return null;
        try {
            if (iService == null) return null;
            // The service call both sends and returns the printer's reply, so no stream read
            // follows.
            return iService.callIxvodorPrinterService(bytes);
        } catch (Exception e) {
            System.out.println("串口操作发送消息异常，原因：" + e.getMessage());
        }
        return null;
    }

    // Function: SendDataBySerialPro, 使行串行通道发送数据，且不等待打印机响应
    private synchronized void SendDataBySerialPro(byte[] bytes){
        // Same state check as SendDataBySerial; the service reply is discarded.
        if (!isConnected() && !isConnecting()) return;
        try {
            if (iService == null) return;
            iService.callIxvodorPrinterService(bytes);
        } catch (Exception e) {
            System.out.println("串口操作发送消息异常，原因：" + e.getMessage());
        }
    }

    //region 设备搜索:

    // Function: doSearchBluetooth, 蓝牙设备搜索功能
    public void doSearchBluetooth (final BluetoothSearchHelper.SearchBluetoothListener searchBluetoothListener) {
        // Each search method records its mode first so isScanning asks the matching helper.
        searchMode = SearchMode.bluetooth;
        if(bluetoothSearchHelper == null)
            bluetoothSearchHelper = new BluetoothSearchHelper();
        // Uses the application context kept by setContext.
        bluetoothSearchHelper.search(getContext(),searchBluetoothListener, BluetoothSearchHelper.SearchType.SearchByThread);
    }

    // Function: doSearchBluetoothBLE, 蓝牙(BLE)设备搜索功能
    public void doSearchBluetoothBLE (BluetoothBLESearchHelper.SearchBluetoothBLEListener searchBluetoothBLEListener) {
        searchMode = SearchMode.bluetooth_ble;
        if(bluetoothBleSearchHelper == null)
            bluetoothBleSearchHelper = new BluetoothBLESearchHelper();
        bluetoothBleSearchHelper.scanLeDevice(getContext(),searchBluetoothBLEListener);
    }

    // Function: doSearchNetwork, 网络设备搜索功能
    public void doSearchNetwork (final NetworkSearchHelper.SearchNetworkListener searchNetworkListener) {
        searchMode = SearchMode.network;
        if(networkSearchHelper == null)
            networkSearchHelper = new NetworkSearchHelper();
        networkSearchHelper.search(getContext(),searchNetworkListener);
    }

    // Function: doSearchWifi, Wi-Fi设备搜索功能
    public void doSearchWifi (final WifiSearchHelper.SearchWifiListener searchWifiListener) {
        searchMode = SearchMode.wifi;
        if(wifiSearchHelper == null)
            wifiSearchHelper = new WifiSearchHelper();
        wifiSearchHelper.search(getContext(),searchWifiListener);
    }

    // Function: doStopSearch, 停止设备的搜索
    public void doStopSearch() {
        // Stops each of the Bluetooth, BLE and Wi-Fi helpers that has been created.
        if(bluetoothSearchHelper != null) bluetoothSearchHelper.stopSearch();
        if(bluetoothBleSearchHelper != null) bluetoothBleSearchHelper.stopScanLeDevice();
        if(wifiSearchHelper != null) wifiSearchHelper.stopSearch();
        searchMode = SearchMode.none;
    }

    // Function: isScanning, 检查是否正在执行搜索设备的状态
    public boolean isScanning() {
        // Only the helper of the current mode is asked; mode none, or a helper that was never
        // created, gives false.
        switch (searchMode) {
            case bluetooth:
                if (bluetoothSearchHelper != null)
                    return bluetoothSearchHelper.isScanning();
                break;
            case bluetooth_ble:
                if (bluetoothBleSearchHelper != null)
                    return bluetoothBleSearchHelper.isScanning();
                break;
            case wifi:
                if (wifiSearchHelper != null)
                    return wifiSearchHelper.isScanning();
                break;
            case network:
                if (networkSearchHelper != null)
                    return networkSearchHelper.isScanning();
                break;
            default:
                break;
        }
        return false;
    }

    //endregion

    //region 设备连接:

    // Function: closeBluetooth, 关闭蓝牙设备
    public void closeBluetooth() {
        bluetoothConnect_spp.doCloseBluetooth();
    }

    // Function: openBluetooth, 打开蓝牙设备
    public void openBluetooth() {
        bluetoothConnect_spp.doOpenBluetooth();
    }

    // Function: closeWifi, 关闭Wi-Fi无线WLAN驱动
    public void closeWifi() {
        wifiConnect.doCloseWifi();
    }

    // Function: openWifi, 打开Wi-Fi无线WLAN驱动
    public void openWifi() {
        wifiConnect.doOpenWifi();
    }

    // Function: getPrinterName, 获取已连打印机名
    public String getPrinterName(){
        // Replaces null with an empty string so callers can call toLowerCase or startsWith on the
        // result.
        if(printerName == null) printerName = "";
        return printerName;
    }

    // Function: openSocket, 打开开Socket通道，可进行打印数据操作
    public synchronized void openSocket (final ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType pType, final Object deviceInfo, final int connectTimeout) {
        // Search is stopped before connecting so both do not run at once.
        doStopSearch();     // 停止搜索（以免搜索与打开Socket通道同时执行，会引起异常）
        // Returns without doing anything while a connect is still running; an existing connection
        // is closed first so the new one starts from reset state.
        if(isConnecting()) return;
        if(isConnected()) closeSocket();

        try {
            // Set before the connect starts so closeSocket, called from a failure callback, knows
            // which helper to close.
            this.operateType = pType;                // 设置当前操作Socket类型

            // 使用蓝牙打开Socket通道:
            if (pType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth) {
                // The callbacks run when the helper reports start and end; isConnected stays false
                // until the first heartbeat tick proves the printer answers.
                bluetoothConnect_spp.doConnectDeviceByBluetooth (deviceInfo, new BluetoothConnect_SPP.IBluetoothSPPConnectionInterface () {
                    @Override
                    public void OnBluetoothConnectStart() {
                        isConnecting = true;
                    }

                    // Clears the stop flag on both outcomes so a later connect is not stopped at
                    // once.
                    @Override
                    public void OnBluetoothConnectOver(boolean isConnected){
                        // 设置为不停止连接:
                        setStopConnection(false);

                        // 连接不成功时，关闭当前Socket:
                        if (!isConnected) {
                            // On failure closeSocket resets all state before the listener hears of
                            // the failed connection.
                            closeSocket();
                            if(iPropertyConnectedListener != null)
                                iPropertyConnectedListener.UpdatePrinterConnection(false, null);
                            return;
                        }

                        // Streams must be stored before startCheck, since the first heartbeat tick
                        // reads and writes them.
                        outStream = bluetoothConnect_spp.getOutStream();                    // 获取输出流
                        inStream = bluetoothConnect_spp.getInStream();                      // 获取输入流
                        printerName = bluetoothConnect_spp.getPrinterName();                // 获取打印机名称

                        // 启动定时器循环进行心跳检测:
                        connectedListener.startCheck(1000);
                    }
                }, connectTimeout);
            }

            // 使用蓝牙(BLE)打开Socket通道:
            if (pType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble) {
                // Passed on each connect so the latest setDoSearchBLEDevice value is used.
                bluetoothConnect_ble.setDoSearchDevice(isDoSearchBLEDevice);                                                                        // 设置连接时是否先搜索设备
                bluetoothConnect_ble.doConnectDeviceByBluetooth (deviceInfo, new BluetoothConnect_BLE.IBluetoothBLEConnectionInterface () {
                    @Override
                    public void OnBluetoothConnectStart() {
                        isConnecting = true;
                    }

                    @Override
                    public void OnBluetoothConnectOver(boolean isConnected){
                        // 设置为不停止连接:
                        setStopConnection(false);

                        // 连接不成功时，关闭当前Socket:
                        if (!isConnected) {
                            closeSocket();
                            if(iPropertyConnectedListener != null)
                                iPropertyConnectedListener.UpdatePrinterConnection(false, null);
                            return;
                        }

                        // No streams are stored for BLE; SendByteData and the heartbeat route BLE
                        // traffic through bluetoothConnect_ble itself.
                        printerName = bluetoothConnect_ble.getPrinterName();            // 获取打印机名称

                        // 启动定时器循环进行心跳检测:
                        connectedListener.startCheck(1000);
                    }
                }, connectTimeout);
            }

            // 使用Wifi(WLAN)打开Socket通道:
            if (pType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi ||
                pType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.network) {

                // Wi-Fi and network types share the same helper and therefore the same close path
                // in closeSocket.
                wifiConnect.doConnectDeviceByWifi (deviceInfo, new WifiConnect.IWifiConnectionInterface () {
                    @Override
                    public void OnWifiConnectStart() {
                        isConnecting = true;
                    }

                    @Override
                    public void OnWifiConnectOver(boolean isConnected) {
                        // 设置为不停止连接:
                        setStopConnection(false);

                        // 连接不成功时，关闭当前Socket:
                        if (!isConnected) {
                            closeSocket();
                            if(iPropertyConnectedListener != null)
                                iPropertyConnectedListener.UpdatePrinterConnection(false, null);
                            return;
                        }

                        // Stored before startCheck because the heartbeat talks over these streams.
                        outStream = wifiConnect.getOutStream();                         // 获取输出流
                        inStream = wifiConnect.getInStream();                           // 获取输入流
                        printerName = wifiConnect.getPrinterName();                     // 获取打印机名称

                        // 启动定时器循环进行心跳检测:
                        connectedListener.startCheck(1000);
                    }
                }, connectTimeout);
            }

            // 使用串口打开Socket通道
            if (pType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport) {
                // Binds the serial service; no connect timeout is passed on this path.
                serialPortConnect.doBindService(new SerialPortConnect.ISerialPortConnectionInterface() {
                    @Override
                    public void OnSerialPortConnectStart() {
                        isConnecting = true;
                    }

                    @Override
                    public void OnSerialPortConnectOver(boolean isConnected) {
                        // 设置为不停止连接:
                        setStopConnection(false);

                        // 连接不成功时，关闭当前Socket:
                        if (!isConnected) {
                            closeSocket();
                            if(iPropertyConnectedListener != null)
                                iPropertyConnectedListener.UpdatePrinterConnection(false, null);
                            return;
                        }

                        // 获取服务对象:
                        iService = serialPortConnect.getService();
                        printerName = serialPortConnect.getPrinterName();   // 获取打印机名称

                        // 启动定时器循环进行心跳检测:
                        connectedListener.startCheck(10000);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while starting a connect are only printed and no listener is told.
            System.out.println("" + e.getMessage());
        }
    }

    // Function: closeSocket, 关闭Socket通道
    public void closeSocket() {
        // Safe to call when nothing is open: operateType none matches no branch and only the flags
        // are reset.
        try {
            // 该功能为关闭时停止对连接监听方法:
            connectedListener.stopCheck();

            // 根据不同的连接操作执行不同的操作:
            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth) {
                bluetoothConnect_spp.doCloseConnect();
            }

            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble) {
                bluetoothConnect_ble.doCloseConnect();
            }

            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi ||
               operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.network){
                wifiConnect.doCloseConnect();
            }

            if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport){
                // 释放服务(关闭Socket时也需要释放服务)
                if(iService != null) iService  = null;
                serialPortConnect.unBindService();
            }

            // 重置连接状态:
            operateType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none;
            // Clears both flags together; a later openSocket must set them again.
            isConnected = isConnecting = false;
            printerName = "";

            System.out.println("连接已断开！");
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
    }

    // Function: isSerialPortWorking, 该属性用于在使用蓝牙(SPP)、蓝牙(BLE)、WLAN、网络方式连接打印机时，是否使用串口操作方式进行操作
    public boolean isSerialPortWorking(){
        // For serial the helper reports it; for other transports the heartbeat's last reply of
        // four 0x2a bytes decides it.
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport)
            return serialPortConnect.isSerialPortWorking();
        else
            return connectedListener.isSerialPortWorking();
    }
    //endregion

    //region 数据操作方法:

    // Enum: charsetType, 字符编码类型
    public enum charsetType { GB2312, GBK, UTF8 }

    // Function: SendByteData, 发送消息（对于指令数据发送）
    // Return Byte[] 值，不为空时，消息发送成功
    public synchronized byte[] SendByteData(byte [] bytes){
        // Zero length means the reply frame's own header sets its size.
        return SendByteData(bytes, 0);
    }
    // Function: SendByteData, 发送消息（对于指令数据发送）
    public synchronized byte[] SendByteData(byte [] bytes, int receiveDataLength){
        return SendByteData(bytes, receiveDataLength, 0);
    }
    /**
     * The third argument sets the read timeout in milliseconds, not a packet size; stream sends
     * are always split into 1024-byte packets.
     */
    public synchronized byte[] SendByteData(byte [] bytes, int receiveDataLength, int cutLength){

        // 使用蓝牙(BLE)打开Socket通道:
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
            // BLE and serial return early with their own send-and-receive calls, so
            // ReadDataTimeout is only changed on the stream path.
            bluetoothConnect_ble.setReadDataTimeout(cutLength);
            return bluetoothConnect_ble.SendData(bytes, receiveDataLength);
        }

        // 使用串口打开Socket通道
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport)
            return SendDataBySerial(bytes);

        // A positive value becomes the timeout; zero or less restores the 2000 ms default, so the
        // value from the previous call never carries over.
        if(cutLength > 0)
            ReadDataTimeout = cutLength;
        else
            ReadDataTimeout = 2000;

        // A reply is read only after a send that reached the stream.
        int length = SendData(bytes, 1024);         // 默认1024字节为报，分包发送数据
        if (length >= 0)
            return ReceiveData(receiveDataLength);  // 发送成功，则读消息
        else {
            // A failed send is retried once; a second failure returns null without reading.
            length = SendData(bytes, 1024);         // 出现发送数据失败情况，再发送一次
            if (length >= 0)
                return ReceiveData(receiveDataLength);
        }
        // null covers a missing stream, two failed sends and a failed or timed-out read.
        return null;
    }

    // Function: SendByteDataPro, 发送消息（对于直接发送大量图像数据，即不等待打印机回应，使用该方法。注意：直接发送时，需保证数据不能大于一次性接收的最大数据量）
    public synchronized void SendByteDataPro(byte [] bytes){
        // 使用蓝牙(BLE)打开Socket通道:
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
            // The BLE helper sends without waiting for a reply, like the stream path below.
            bluetoothConnect_ble.SendDataPro(bytes);
            return;
        }

        // 使用串口打开Socket通道
        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport){
            SendDataBySerialPro(bytes);
            return;
        }

        // 默认1024字节为报，分包发送数据(无需收取返回数据)
        if (SendData(bytes, 1024) < 0) {
            SendData(bytes, 1024);
        }
    }

    // Function: SendByteData, 发送消息（对于发送普通文本数据，注意是否存在中英文）
    // Return String 值，不为空时，消息发送成功
    public synchronized String SendByteData(String message, charsetType type) {
        String rString = "";
        // Returns -1 before sending when isConnected is false.
        int length = SendData(message, type);
        if (length >= 0) {
            rString = ReceiveData(type);
        } else if (length >= 0) {
            rString = ReceiveData(type);
        }
        return rString;
    }

    // Function: SendData, 发送消息（对于指令数据发送）
    private synchronized int SendData(String message, charsetType type) {
        // Needs isConnected, unlike the byte paths, so it cannot be used during the first
        // heartbeat tick.
        if (!isConnected() ) return -1;
        try {
            int length = -1;
            if (outStream != null) {
                String encodingName = "";
                switch (type) {
                    case GBK:
                        encodingName = "";
                        break;
                    case GB2312:
                        encodingName = "";
                        break;
                    default:
                        encodingName = "UTF-8";
                        break;
                }
                // getBytes throws for an unknown encoding name; the catch below then returns -1.
                byte[] bytes = message.getBytes(encodingName);
                outStream.write(bytes);
                length = bytes.length;
                outStream.flush();
            }
            // -1 when outStream is null, otherwise the number of encoded bytes written.
            return length;
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
        return -1;
    }

    // Function: ReceiveData, 读取数据（不带下载过程）
    // Retrun: String
    private synchronized String ReceiveData(charsetType type) {
        String data = "";
        // Returns an empty string, not null, for every failure, so callers cannot tell a timeout
        // from an empty reply.
        if (!isConnected() ) return data;
        try {
            if(inStream == null){
                if(isOutputDebugMessage) System.out.println("读取流对象异常！");
                return data;
            }

            int nAvailableSize = 0;  // 接收缓存中可供读取的数据个数
            int count = 0;
            // Polls up to 401 times with 5 ms sleeps, about two seconds, until some data is
            // available.
            while (count <= 400) {
                if (inStream != null) nAvailableSize = inStream.available();
                if (nAvailableSize != 0) break;
                count++;
                Thread.sleep(5); // 休眠5ms
            }
            if (nAvailableSize > 0) {
                // Reads only what is available at that moment in one read; the rest of a longer
                // reply stays in the stream.
                byte[] buffer = new byte[nAvailableSize];
                int nReadSize = 0;   // 从数据流向输入缓冲区实际读出数据字节数
                if (inStream != null) nReadSize = inStream.read(buffer);
                if (nReadSize > 0) {
                    String encodingName = "";
                    switch (type) {
                        case GBK:
                            encodingName = "";
                            break;
                        case GB2312:
                            encodingName = "";
                            break;
                        default:
                            encodingName = "UTF-8";
                            break;
                    }
                    // Decoding uses the whole buffer even when fewer bytes were read.
                    data = new String(buffer, encodingName);
                }
            } else {
                System.out.println("未收到应答，接收数据超时！");
            }
        } catch (Exception e) {
            System.out.println("" + e.getMessage());
        }
        return data;
    }

//endregion

    //region 其它寒暑和接口等:

    // Sturct: ConnectedListener, 该类用于查询与打印机连接状态，检查是否有数据等功能
    public class ConnectedListener {

        /**
         * Created in startCheck and cancelled and set to null when a tick gets no reply.
         */
        public Timer mScanConnectionTimer;                 // 扫描打印机连接状态

        /**
         * Set by startCheck so the next tick does the attribute query instead of a normal poll.
         */
        public boolean isFirstStart = false;               // 表示是否初始化启动
        /**
         * Set by stopCheck; a tick that sees it skips the printer query and goes to the no-reply
         * path.
         */
        public boolean isStopScan = false;                 // 表示是终止扫描心跳包
        /**
         * Also read by startCheck's thread, which waits for it to clear before scheduling a new
         * task.
         */
        public boolean isRunning_Private = false;          // 表示心跳检测功能是否在运行中（通过两个变量在使用时起到互斥锁的作用，使执行锁时不能进入运行方法体中）
        /**
         * Refreshed on each stream-based poll, so it reflects the last reply only.
         */
        public boolean isSerialPortWorking = false;        // 表示如果通过串口方式操作，则该值为True

        /**
         * Seven bytes taken at offset 13 from the attribute reply, appended to the 13-byte poll
         * reply in checkConnectOperate.
         */
        public byte[] tempP70ReceiveB5Byte;                // 首次连接时缓存的部分属性数据，用于与心跳响应数据合并
        /**
         * Cancelled before a new task is scheduled, so restarting the heartbeat never leaves two
         * periodic tasks on the timer.
         */
        public TimerTask oldTimerTask = null;              // 该变量用于在多次重复初始化timerTask实例时，将之前所开的TimerTask执行丢弃操作

        // 该方法用于实现心跳查询方式进行指令操作，并在首次执行时检测打印机属性
        private synchronized TimerTask ConnectedListenerTimerTask(){

            // Each run polls once; null from the printer ends the heartbeat, closes the connection
            // and reports a disconnect.
            return new TimerTask() {
                @Override
                public void run() {

                    /** 是否处理完上一条数据再执行下一步 **/
                    if (isRunning_Private)  return;                             // 此变量用于实现上次调用未执行完，所可能出现的多次心跳检测错误问题。
                    if (isPausedCheckConnection) return;                        // 此变量用于实现控制心跳检测暂停功能，有时在调用其它方法时，可能希望让心跳检测暂停，以免在心跳检测中出现冲突
                    // Before the first tick succeeds, only the first tick itself may run; later
                    // ticks need isConnected.
                    if (!isConnected() && !isFirstStart) return;                // 在没有进行连接之前是不执行此操作的，是在连接完成后首次进入时才进行处理
                    if (isCheckingConnection()) return; /** 避免检测时调用此方法执行错误 **/
                    // Both flags are set before any I/O and cleared together after the poll.
                    isRunning_Private = true;
                    isRunning_Public = true;

                    byte[] receiveBytes = null;
                    byte[] attributeBytes = null;
                    boolean isConnectionProhibitedResult = false;

                    if(!isStopScan) {

                        /** 若第一次执行心跳检测，则初始化打印机概况内容 **/
                        if(isFirstStart){
                            // Clears cached attributes from an earlier connection before the new
                            // query.
                            tempP70ReceiveB5Byte = null;
                            isFirstStart = false;
                            // Cleared during the query so that isCheckingConnection reports false
                            // while the listener's own attribute code runs.
                            isRunning_Public = false;

                            if(iPropertyConnectedListener != null) {
                                try {
                                    // Waits 200 ms before the first query after the connect.
                                    Thread.sleep(200);          // 暂停200ms
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A null result is read as a failed connection, which ends the
                                // heartbeat in the no-reply path below.
                                attributeBytes = iPropertyConnectedListener.CheckPrinterAttributeEvent();

                                // For H50-series printers on serial, a missing attribute reply is
                                // replaced by a one-byte array so the connection still counts as
                                // made.
                                if(ixvodorPrinterManager.IsH50SeriesPrinter(getPrinterName()) && (operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport) && (attributeBytes == null)) attributeBytes = new byte[]{0};

                                // 设置当前的连接状态:
                                isConnected = (attributeBytes != null);
                                isConnecting = false;

                                // 获取连接设备对象（类型由类型值决定）:
                                Object deviceObject = null;
                                // Network connections have no case here, so the listener gets null
                                // as the device for them.
                                switch (operateType){
                                    case bluetooth:
                                        deviceObject = bluetoothConnect_spp.getBluetoothDevice();
                                        break;
                                    case bluetooth_ble:
                                        deviceObject = bluetoothConnect_ble.getBluetoothDevice();
                                        break;
                                    case wifi:
                                        deviceObject = wifiConnect.getWifiInfo();
                                        break;
                                }
                                iPropertyConnectedListener.UpdatePrinterConnection(isConnected, deviceObject);
                            }
                            // Set again before polling resumes, so other operations that check
                            // isCheckingConnection stay out.
                            isRunning_Public = true;

                            // 缓存部分属性数据，用于之后的心跳响应数据合并
                            String printerName_lower = getPrinterName().toLowerCase(Locale.US);
                            // Needs at least 20 bytes because seven bytes are copied from offset
                            // 13, ending at index 19.
                            if ((attributeBytes != null) && (attributeBytes.length >= 20) && printerName_lower.startsWith("") && !printerName_lower.startsWith("")){
                                tempP70ReceiveB5Byte = new byte[7];
                                System.arraycopy(attributeBytes, 13, tempP70ReceiveB5Byte, 0, tempP70ReceiveB5Byte.length);
                            }

                            // 首次执行时使用属性检测的返回数据作为响应数据
                            receiveBytes = attributeBytes;
                        }
                        /** 心跳检测并读取响应数据 **/
                        // H50系列打印机串口连接（非新协议）时不发送心跳指令:
                        else if(ixvodorPrinterManager.IsH50SeriesPrinter(getPrinterName()) && (operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport) && !ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())){
                            receiveBytes = new byte[1];
                        }
                        else{
                            // All other ticks send a status query through checkConnectOperate.
                            receiveBytes = checkConnectOperate();
                        }

                        /** 检查机器是否异常 **/
                        if(ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName())){

                            // 检测是否断电状态:
                            if(receiveBytes != null && receiveBytes.length >= 9 && receiveBytes[3] == 0x2a && receiveBytes[4] == 0x2a && receiveBytes[5] == 0x2a && receiveBytes[6] == 0x2a && receiveBytes[7] == 0x2a){
                                isConnectionProhibitedResult = true; receiveBytes = null;
                                if(iPropertyConnectedListener != null)
                                    iPropertyConnectedListener.PrinterDisconnectReason(ixvodorPrinterOperateAPI.PrinterDisconnectReason.power_off);
                            }

                            // 检测打印机状态是否繁忙或占用:
                            if (receiveBytes != null &&receiveBytes.length == 6 && receiveBytes[0] == 0x66 && receiveBytes[1] == 0x06 && receiveBytes[2] == 0x00 && receiveBytes[3] == 0x11 && receiveBytes[4] == 0x00 && receiveBytes[5] == (byte)0x83){
                                isConnectionProhibitedResult = true; receiveBytes = null;
                                if(iPropertyConnectedListener != null)
                                    iPropertyConnectedListener.PrinterDisconnectReason(ixvodorPrinterOperateAPI.PrinterDisconnectReason.occupied);
                            }
                        }

                        /** 更新电池电量及充电状态 **/
                        if (ixvodorPrinterManager.IsNewProtocolPrinter(getPrinterName()) && receiveBytes != null && receiveBytes.length >= 6) {
                            if(iService != null) {
                                try {
                                    // The low seven bits are the level, with 127 mapped to 100;
                                    // the top bit is the charging flag, so 0xE4 gives level 100
                                    // and charging 1.
                                    int value = receiveBytes[5] & 0x7f;
                                    int isCharging = receiveBytes[5] & 0x80;
                                    iService.setBatteryLevel((value == 127) ? 100 : value, (isCharging == 128) ? 1 : 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    isRunning_Public = false;
                    isRunning_Private = false;

                    // Any non-null reply, even an empty one, counts as alive and is passed to the
                    // status listener.
                    if (receiveBytes != null) {
                        // 成功写入并读取数据，抛出数据数组
                        if(iPropertyAutoCheckStatusListener != null)
                            iPropertyAutoCheckStatusListener.OnPrinterAutoCheckStatusEvent(receiveBytes);
                        return;
                    }

                    /** 未成功读取数据时，停止心跳检测并抛出未连接信息 **/
                    if (mScanConnectionTimer != null) {
                        // The timer is cancelled and cleared before closeSocket, so stopCheck
                        // inside closeSocket finds it null and schedules no further task.
                        mScanConnectionTimer.cancel(); // 终止此计时器，丢弃所有当前已安排的任务
                        mScanConnectionTimer.purge();  // 从该计时器的任务队列中移去所有已取消的任务
                        mScanConnectionTimer = null;
                    }
                    // When stopCheck caused this run, the connection is not closed again here.
                    if(!isStopScan) {
                        System.out.println("打印机已关机或超出范围...");
                        // Closes when connected, or when a transport is still set after a failed
                        // first query.
                        if (isConnected() || operateType != ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none) closeSocket();
                    }

                    // 抛出未连接(关机或超出范围、被占用等情况)信息:
                    if(iPropertyConnectedListener != null) {
                        // Reports others only when neither power_off nor occupied was already
                        // reported for this tick.
                        if(!isConnectionProhibitedResult) iPropertyConnectedListener.PrinterDisconnectReason(ixvodorPrinterOperateAPI.PrinterDisconnectReason.others);
                        iPropertyConnectedListener.UpdatePrinterConnection(false, null);
                    }
                }
            };
        }

        // 该方法用于检测连接状态，实现直接读取打印机返回值数据等操作，便于测试连接状态，或同时完成对指令的读取数据
        private byte[] checkConnectOperate(){

            // Read once so all branches below use the same name.
            String printerName = getPrinterName();

            if(ixvodorPrinterManager.IsNewProtocolPrinter(printerName)){
                // Fixed six-byte status query for new-protocol printers, sent through the current
                // transport.
                byte[] message = new byte[] { 0x66, 6, 0x00, 0x10, 0x00, (byte)0x84 };

                // 使用蓝牙(BLE)操作方式:
                if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth_ble){
                    // BLE and serial return the transport's reply as is and do not update
                    // isSerialPortWorking.
                    return bluetoothConnect_ble.SendData(message, 0);
                }else
                // 使用串口操作方式:
                if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.serialport){
                    try {
                        return iService.callIxvodorPrinterService(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else
                // 其它方式操作:
                if((inStream != null) && (outStream != null)) {
                    // Cleared before sending so a failed send or read leaves it false.
                    isSerialPortWorking = false;
                    if(SendData(message, 0) > 0){
                        // Length zero makes ReceiveData take the frame size from the reply header.
                        byte[] data = ReceiveData(0);

                        // Only an exact reply of four 0x2a bytes counts as serial mode;
                        // Arrays.equals is false for a null reply.
                        isSerialPortWorking = Arrays.equals(data, new byte[]{0x2a, 0x2a, 0x2a, 0x2a});
                        return data;
                    }
                }else{
                    System.out.println("Socket通道已关闭！");
                }
            }else
            if((inStream != null) && (outStream != null)) {
                // 继续尝试使用其它方式操作打印机:
                String printerName_lower = printerName.toLowerCase(Locale.US);
                // Which query is sent and how many bytes are read depends on prefix tests on the
                // lower-cased printer name.
                if(printerName_lower.startsWith("")){
                    if(SendData(new byte[]{}, 0) > 0)
                        return ReceiveData(26);
                }else
                if(printerName_lower.startsWith("")){
                    if(!printerName_lower.startsWith("")){
                        if(SendData(new byte[]{}, 0) > 0){
                            // 读取13个字节并与缓存的属性数据合并
                            byte[] receiveBytes = ReceiveData(13);
                            if(receiveBytes != null && tempP70ReceiveB5Byte != null)
                                return ixvodorPrinterByteHelper.byteArrayMerger(receiveBytes, tempP70ReceiveB5Byte);
                        }
                    }else{
                        if(SendData(new byte[]{}, 0) > 0)
                            return ReceiveData(0);
                    }
                }else{
                    try {

                        // 使用其它方式:
                        int maxDateTime = 100;      // 默认超过 100ms
                        // The wait for a reply is 100 ms by default, 400 ms for network and 200 ms
                        // for Wi-Fi.
                        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.network)
                            maxDateTime = 400;
                        else
                        if(operateType == ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.wifi)
                            maxDateTime = 200;

                        // Writes four zero bytes as the query on this path.
                        outStream.write(new byte[4]);
                        outStream.flush();

                        Date date = new Date();
                        int nAvailableSize = 0;  // 接收缓存中可供读取的数据个数
                        // Busy-waits without sleeping until data is available or the wait ends.
                        while (nAvailableSize == 0 && (new Date().getTime() - date.getTime() <= maxDateTime)) {
                            if (inStream != null) nAvailableSize = inStream.available();
                        }
                        if(nAvailableSize < 0) nAvailableSize = 0;

                        // Returns a zero-length array when nothing arrived; the heartbeat only
                        // tests for null.
                        byte[] messageByte  = new byte[nAvailableSize];
                        isSerialPortWorking = false;
                        if(nAvailableSize > 0 && inStream != null){
                            // Reads once into an array of the available size; any later bytes
                            // remain in the stream.
                            inStream.read(messageByte);
                            isSerialPortWorking = Arrays.equals(messageByte, new byte[]{0x2a, 0x2a, 0x2a, 0x2a});
                        }

                        return messageByte;
                    } catch (IOException e) {
                    }
                }
            }else{
                System.out.println("Socket通道已关闭！");
            }
            return null;
        }

        /**
         * Read by the outer isSerialPortWorking for every transport except serial.
         */
        public boolean isSerialPortWorking(){
            return isSerialPortWorking;
        }

        // 该功能为启动对连接监听方法:
        public void startCheck(final int millionSeconds) {
            // Clears the stop flag and forces an attribute query on the next tick; the timer is
            // reused if it still exists.
            isStopScan = false;
            isFirstStart = true;
            System.out.println("启动心跳监测！");
            if (mScanConnectionTimer == null) {
                mScanConnectionTimer = new Timer();
            }

            // Scheduling happens on a new thread so the caller, often a connect callback, is not
            // blocked.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // Waits until any tick still running has finished before a new task
                        // replaces it.
                        if (!isRunning_Private) break;
                        try {
                            Thread.sleep(50);   // 等待50ms，检查操作是否存在
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 该方式用于在子线程运行定时器:
                    Looper.prepare();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mScanConnectionTimer == null) return;
                            // The old task is cancelled first so only one periodic heartbeat task
                            // remains.
                            if (oldTimerTask != null) oldTimerTask.cancel();

                            oldTimerTask = ConnectedListenerTimerTask();
                            // Starts at once and repeats at the given period; Timer runs the task
                            // on its own thread.
                            mScanConnectionTimer.schedule(oldTimerTask, 0, millionSeconds);
                        }
                    });
                    // Keeps this thread's message loop running after the post; nothing here stops
                    // it.
                    Looper.loop();
                }
            }).start();
        }

        // 该功能为关闭时停止对连接监听方法:
        public void stopCheck() {
            // Running or later ticks see isStopScan and stop without polling the printer.
            isStopScan = true;
            System.out.println("结束心跳监测！");
            if(!isRunning_Private) {
                // When no tick is running, a one-shot run is scheduled so the no-reply path
                // cancels the timer and notifies the listener.
                if (mScanConnectionTimer != null) mScanConnectionTimer.schedule(ConnectedListenerTimerTask(), 0);
            }
        }
    }
    //endregion

    //范型:(该接口用于重新检测并抛出打印机连接状态（或为了验证数据连接是否可以正常操作）。)
    public interface IPropertyConnectedListener {
        /**
         * Called with false on each failed connect or lost heartbeat, and with the first tick's
         * result plus the device object.
         */
        abstract void UpdatePrinterConnection(boolean isChanged, Object device);
        /**
         * Sent before a false UpdatePrinterConnection: power_off or occupied when the reply
         * matched those patterns, otherwise others.
         */
        abstract void PrinterDisconnectReason(ixvodorPrinterOperateAPI.PrinterDisconnectReason reason);
        /**
         * Called once per heartbeat start after a 200 ms delay; null means the connection failed.
         */
        abstract byte[] CheckPrinterAttributeEvent();
    }
    // 范型:(该接口用于抛出打印机状态信息。)
    public interface IPropertyAutoCheckStatusListener {
        /**
         * Receives each non-null heartbeat reply, the first one being the attribute reply.
         */
        abstract void OnPrinterAutoCheckStatusEvent(byte[] data);
    }

    //region 属性:

    // 属性:
    private Context getContext() {
        return mContext;
    }
    public void setContext(Context context) {
        // A null context keeps the previous one, but the helpers still receive mContext.
        if(context != null)
            mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
        // Null checks cover calls from the constructor, made after all helpers exist, and from
        // getInstance.
        if(bluetoothConnect_spp != null) bluetoothConnect_spp.setContext(mContext);
        if(bluetoothConnect_ble != null) bluetoothConnect_ble.setContext(mContext);
        if(wifiConnect != null) wifiConnect.setContext(mContext);
        if(serialPortConnect != null)  serialPortConnect.setContext(mContext);
    }

    // 该属性用于设置蓝牙(BLE)连接时是否先搜索设备
    public void setDoSearchBLEDevice(boolean isDoSearchBLEDevice) {
        // Used on the next BLE connect; openSocket passes it to the BLE helper.
        this.isDoSearchBLEDevice = isDoSearchBLEDevice;
    }

    // 该属性用于获取心跳检测是否正在执行
    public boolean isCheckingConnection(){return this.isRunning_Public;}

    // 获取或设置心跳检测暂停功能（一般在这样的情况下使用，对要操作指令数据传送时，该操作也要使用已连接打印机的数据传送，为防止快速多次的操作所引起的异常行为）
    public boolean isPausedCheckConnection() {return isPausedCheckConnection;}
    /**
     * Set true around other transfers on the shared streams and false afterwards; a tick that
     * starts while paused is skipped.
     */
    public void setPausedCheckConnection(boolean pausedCheckConnection) {isPausedCheckConnection = pausedCheckConnection;}

    // 获取是否已成功连接
    public boolean isConnected() {return isConnected;}public boolean isConnected = false;
    // 获取是否当前正在连接
    public boolean isConnecting() {return isConnecting;}

    // 获取或设置停止连接 （一般用于使用退出按钮时，此用于终止连接过程）
    public boolean isStopConnection() {
        return isStopConnection;
    }
    /**
     * Passed to the SPP, BLE and Wi-Fi helpers, but not to the serial helper; true also clears
     * isConnecting at once.
     */
    public void setStopConnection(boolean stopConnection) {
        isStopConnection = stopConnection;
        if(isStopConnection) isConnecting = false;
        bluetoothConnect_spp.setStopConnection(isStopConnection);
        bluetoothConnect_ble.setStopConnection(isStopConnection);
        wifiConnect.setStopConnection(isStopConnection);
    }

    // Function: setOutputDebugMessage, 该属性用于设置是否输出测试数据
    public void setOutputDebugMessage(boolean outputDebug)
    {
        // Controls the debug output in ReceiveData and is passed on to the BLE helper.
        this.isOutputDebugMessage = outputDebug;
        if(bluetoothConnect_ble != null) bluetoothConnect_ble.setOutputDebugMessage(isOutputDebugMessage);
    }
    public boolean isOutputDebugMessage = false;                   // 该变量用于设置是否输出测试数据

    // Function: setBluetoothBleMtu, 设置蓝牙(BLE)的MTU值
    public void setBluetoothBleMtu(int mtu){
        // Passes the MTU to the BLE helper, which is always created in the constructor.
        if(bluetoothConnect_ble == null) return;
        bluetoothConnect_ble.setBleMTU(mtu);
    }
    //endregion

    //region 属性事件回调:

    // Function: setIPropertyConnectedListener, 设置连接状态抛出接口
    public void setIPropertyConnectedListener(IPropertyConnectedListener iPropertyConnectedListener) {
        // Both listeners are read on the heartbeat timer's thread, not the caller's.
        this.iPropertyConnectedListener = iPropertyConnectedListener;
    }

    // Function: setIPropertyAutoCheckStatusListener, 设置自动心跳检测对应接口
    public void setIPropertyAutoCheckStatusListener(IPropertyAutoCheckStatusListener iPropertyAutoCheckStatusListener) {
        this.iPropertyAutoCheckStatusListener = iPropertyAutoCheckStatusListener;
    }

    //endregion
}
