/*
 * Drives one Bluetooth Low Energy link to a printer: it resolves a device from an address or a
 * BluetoothDevice, can scan for it first, opens a GATT connection and reports the outcome through
 * IBluetoothBLEConnectionInterface.OnBluetoothConnectOver. A connect moves through
 * BluetoothGattCallbackClass in a fixed order: the connected state starts service discovery,
 * discovery requests an MTU, and onMtuChanged picks the write and notify characteristics and marks
 * the link connected. SendData and SendDataPro then cut a byte array into writeMTU-sized chunks
 * that writeData sends one at a time. SendData then blocks in readData until
 * onCharacteristicChanged has built the expected reply from notifications. Caller threads, GATT
 * callbacks and runnables posted to the main-looper mHandler all share connectStatus,
 * isStopConnection and the read and write buffer fields.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterByteHelper;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Holds one device, one BluetoothGatt and one pending send at a time; a new connect or send
 * overwrites the fields of the previous one.
 */
public class BluetoothConnect_BLE {
    /**
     * Set through setContext; doConnect and doConnectDeviceByBluetooth fail the request while it
     * is null.
     */
    public Context mContext;
    /**
     * Bound to the main looper in the constructor, so every runnable this class posts runs on the
     * main thread.
     */
    public Handler mHandler;
    /**
     * Filled from the device name in onServicesDiscovered and reset to empty by doCloseConnect, so
     * it stays empty until a connect has passed service discovery.
     */
    public String printerName = "";

    //最大等待时间
    public static final int BLUETOOTH_CONNECT_TIMEOUT = -1;//连接蓝牙超时,单位秒
    /**
     * Scan limit in seconds for the optional pre-scan; DiscoveryBLEDevice multiplies it by 1000,
     * giving a 5000 ms timer unless ConnectionTimeout is smaller.
     */
    public static final int BLUETOOTH_SERACH_CONNECT_TIMEOUT = 5;//连接蓝牙时，搜索待连接蓝牙超时,单位秒
    public static final int BLUETOOTH_WRITE_TIMEOUT = 1;//写入数据超时,单位秒
    public static final int BLUETOOTH_READ_TIMEOUT = 2;//读取数据超时,单位秒
    /**
     * True from doDiscovery until a search callback runs; while it is true,
     * doConnectDeviceByBluetooth starts no new connect and setStopConnection stops the scan.
     */
    public boolean isSearchingDevice = false;
    /**
     * In milliseconds; with the constant at -1 this starts as -1000, and doConnect posts
     * connectTimeoutRunnable only for values above zero, so by default no connect timeout runs.
     */
    public int ConnectionTimeout = BLUETOOTH_CONNECT_TIMEOUT*1000;
    /**
     * In milliseconds, 2000 by default; readData uses it both for the posted runnable and for its
     * own elapsed-time check.
     */
    public int ReadDataTimeout = BLUETOOTH_READ_TIMEOUT*1000;
    /**
     * Cancel flag that every GATT callback step checks; setStopConnection sets it, and both a new
     * connect request and doConnectDeviceByBluetooth clear it, as does doCloseConnect.
     */
    public boolean isStopConnection = false;
    /**
     * Moves from disconnected to connecting in doConnect, to discovering once discoverServices is
     * accepted, and to connected in onMtuChanged; doConnect returns at once unless it is
     * disconnected.
     */
    public ConnectStatus connectStatus = ConnectStatus.disconnected;
    public DiscoveryBLEDevice discoveryBLEDevice = null;
    /**
     * When false, the default, the device is connected without scanning for it first.
     */
    public boolean isDoSearchDevice = false;

    public BluetoothAdapter mBluetoothAdapter = null;
    public BluetoothDevice mBluetoothDevice = null;
    public BluetoothGatt mBluetoothGatt = null;
    /**
     * Set by setBluetoothGattCharacteristic from the matched service; writeData refuses to send
     * while it is null, and doCloseConnect clears it.
     */
    public BluetoothGattCharacteristic writeCharacteristic = null;//打印机BLE写入UUID套接字
    /**
     * Assigned only inside setCharacteristicNotification after the descriptor write was accepted,
     * so a non-null value means notifications were requested on it.
     */
    public BluetoothGattCharacteristic notifyCharacteristic = null;//打印机BLE读取UUID套接字
    /**
     * The standard client characteristic configuration descriptor; writing it is what makes the
     * peripheral push notifications or indications.
     */
    public static final String UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Not final: setBleMTU replaces it, which changes both the MTU requested after discovery and
     * the lower clamp in setBleMtu.
     */
    public int DEFAULT_MTU = 23;//MTU有效值为23-512
    /**
     * Copy of the caller's bytes for the current send; cleared when the send loop ends or when a
     * write callback reports failure.
     */
    public byte[] writeBufferArray = null;//待写入发送的内容数据
    /**
     * A chunk number, not a byte offset: writeData starts copying at
     * writeBufferArrayIndex*writeMTU.
     */
    public int writeBufferArrayIndex = 0;//写入发送的内容序号，按MTU长度进行递增写入
    /**
     * True while SendData or SendDataPro is pushing chunks; a failed onCharacteristicWrite clears
     * it, which ends the send loop at its next check.
     */
    public boolean isWritingBuffer = false;//写入缓冲区状态
    /**
     * Payload bytes per write; onMtuChanged sets it to mtu - 3 for the ATT write header, so 23
     * gives 20 and 512 gives 509.
     */
    public int writeMTU = 20;//写入数据的MTU长度
    /**
     * Result slot for SendData: sized to the expected reply length, or empty to take the length
     * from the reply header, and set to null by a read timeout. It is volatile because GATT
     * callbacks fill it while readData polls from another thread.
     */
    public volatile byte[] readBufferArray = null;//待读取发送的内容数据
    /**
     * Raised by readData; cleared by the notification handler once a full reply is in, or by the
     * timeout. writeData also waits until it is false.
     */
    public volatile boolean isReadingBuffer = false;//读取缓冲区状态
    /**
     * Notification packets of the current reply in arrival order; every new notification joins the
     * whole list again to test whether the reply is complete.
     */
    public List<byte[]> readBufferArrays = new ArrayList<>();//读取内容的临时容器，若一个MTU不足以容纳读取的字节，容器会进行累加合并
    /**
     * When true, as set by SendDataPro, onCharacteristicChanged drops every notification.
     */
    public boolean isNotReadBuffer = false;//是否读取接收缓冲区，通常指使用不判断长度的读取接口，没有指令数据的发送，例如只连接到打印机后仅发送通道号切换指令或直接发送直接内容需打印的数据
    /**
     * Chosen by the service that setBluetoothGattCharacteristic finds; it decides whether the
     * reply length header is one byte or two.
     */
    public UUIDType uuidType = UUIDType.new_printer;//新旧两套UUID
    public boolean isOutputDebugMessage = false;

    public static final String UUIDSTR_ESPRESSIF_SERVICE		= "49535343-FE7D-4AE5-8FA9-9FAFD205E455";//乐鑫芯片UUID
    public static final String UUIDSTR_ESPRESSIF_WRITE		= "49535343-8841-43F4-A8D4-ECBE34729BB3";//乐鑫芯片UUID
    public static final String UUIDSTR_ESPRESSIF_NOTIFY		= "49535343-1E4D-4BD9-BA61-23C647249616";//乐鑫芯片UUID
    public static final String UUIDSTR_ESPRESSIF_NEW_SERVICE		= "0000ABF0-0000-1000-8000-00805F9B34FB";//新乐鑫芯片UUID
    public static final String UUIDSTR_ESPRESSIF_NEW_WRITE		= "0000ABF1-0000-1000-8000-00805F9B34FB";//新乐鑫芯片UUID
    public static final String UUIDSTR_ESPRESSIF_NEW_NOTIFY		= "0000ABF2-0000-1000-8000-00805F9B34FB";//新乐鑫芯片UUID
    /**
     * Upper clamp used by setBleMtu.
     */
    public static final int DEFAULT_MAX_MTU = 512;

    /**
     * Replaced on each doConnectDeviceByBluetooth call; it gets OnBluetoothConnectStart at the
     * start and OnBluetoothConnectOver from whichever step ends the attempt.
     */
    public IBluetoothBLEConnectionInterface iBluetoothConnectionInterface;

    public interface IBluetoothBLEConnectionInterface {
        void OnBluetoothConnectStart();
        void OnBluetoothConnectOver(boolean connectOK);
    }

    /**
     * Posted by doConnect when ConnectionTimeout is positive and removed on success. If it fires
     * while the status is still connecting or discovering, it closes the GATT object and reports
     * failure, but it leaves connectStatus unchanged.
     */
    @SuppressLint("NewApi")
    public final Runnable connectTimeoutRunnable=new Runnable() {
        public void run() {
            if(connectStatus != ConnectStatus.disconnected && connectStatus != ConnectStatus.connected)
            {
                if(mBluetoothGatt != null)
                {
                    mBluetoothGatt.close();
                }
                System.out.println("连接蓝牙BLE超时！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
            }
        }
    };

    /**
     * Ends a pending read by dropping the partial packets and setting readBufferArray to null, so
     * readData returns null. It does nothing when the read already finished, since isReadingBuffer
     * is false then.
     */
    public final Runnable readDataTimeoutRunnable=new Runnable() {
        public void run() {
            if(isReadingBuffer)
            {
                isReadingBuffer = false;
                readBufferArray = null;
                readBufferArrays.clear();
                System.out.println("蓝牙BLE读取数据超时！");
            }
        }
    };

    /**
     * mHandler is tied to the main looper, so doConnect and both timeout runnables run on the main
     * thread.
     */
    public BluetoothConnect_BLE(Context context)
    {
        setContext(context);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Turns notifications off through setCharacteristicNotification with false; gives false when
     * either argument is null or an exception is thrown.
     */
    @SuppressLint("NewApi")
    private boolean disableNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic notifyCharacteristic)
    {
        boolean isOK = false;
        if(bluetoothGatt != null && notifyCharacteristic != null)
        {
            try {
                isOK = setCharacteristicNotification(bluetoothGatt,notifyCharacteristic,false);
            } catch (Exception e) {
                System.out.println("获取并设置NotifyCharacteristic监听异常，原因："+e.getMessage());
            }
        }
        return isOK;
    }

    /**
     * Connection phases; connectStatus describes the order in which they are set.
     */
    public enum ConnectStatus
    {
        connecting,
        connected,
        disconnected,
        discovering,
    }

    /**
     * Which of the two service UUID sets the connected device exposes.
     */
    public enum UUIDType
    {
        old_printer,//旧打印机
        new_printer,//新打印机
    }

    /**
     * A new instance is created for every connectGatt call. It moves a connection from the
     * connected state through service discovery and MTU negotiation, and it turns notifications
     * into replies.
     */
    @SuppressLint("NewApi")
    public class BluetoothGattCallbackClass extends BluetoothGattCallback {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Notifications are ignored when no SendData read is waiting, or when SendDataPro has
            // turned reading off.
            if(isNotReadBuffer || !isReadingBuffer
                    || characteristic == null || characteristic.getValue() == null)
            {
                return;
            }
            if(isOutputDebugMessage())
            {
                System.out.print("系统回调内容：===========>");
                ixvodorPrinterByteHelper.printHexString(characteristic.getValue());
            }
            byte[] readTmpITems = null;
            readTmpITems = characteristic.getValue();
            // An empty packet adds nothing and is skipped.
            if(readTmpITems.length < 1)
            {
                return;
            }
            // A packet longer than 4 bytes that starts with 0x23 0x23 loses its first four bytes
            // before it joins the reply; a 10-byte packet, for example, contributes the 6 bytes
            // from offset 4.
            if(readTmpITems.length > 4 && readTmpITems[0] == 0x23 && readTmpITems[1] == 0x23)
            {
                readTmpITems = new byte[characteristic.getValue().length-3-1];
                System.arraycopy(characteristic.getValue(),4,readTmpITems,0,readTmpITems.length);
            }
            // Packets build up until the reply is complete; SendData, SendDataPro and the read
            // timeout clear the list.
            readBufferArrays.add(readTmpITems);
            int readBufferLength = 0;
            for(byte[] byteArray:readBufferArrays)
            {
                readBufferLength += byteArray.length;
            }
            // At least three bytes are needed, because the length is read from bytes 1 and 2
            // below.
            if(readBufferLength < 3)
            {
                return;
            }
            // Joins all packets received so far into one array in arrival order.
            byte[] readBuffer = new byte[readBufferLength];
            int byteIndex = 0;
            for(byte[] byteArray:readBufferArrays)
            {
                int itemCount = byteArray.length;
                System.arraycopy(byteArray,0,readBuffer,byteIndex,itemCount);
                byteIndex += itemCount;
            }
            // A reply that begins with 0x2A 0x2A is taken whole, with no length check, as soon as
            // three or more bytes have arrived, and it ends the read.
            if(readBuffer[0] == 0x2A && readBuffer[1] == 0x2A)//读取的状态与参数
            {
                readBufferArray = readBuffer;
                isReadingBuffer = false;
                mHandler.removeCallbacks(readDataTimeoutRunnable);
                return;
            }
            // An empty readBufferArray means the caller passed readCount 0, so the expected length
            // comes from the header; a length given by the caller skips this.
            if(readBufferArray.length == 0)
            {
                int readCount;
                // old_printer uses byte 1 as an unsigned length, so 0x10 gives 16.
                if(uuidType == UUIDType.old_printer)
                {
                    readCount = ((int)readBuffer[1]) & 0xFF;
                }
                else
                {
                    // new_printer reads bytes 1 and 2 as a little-endian 16-bit length: 0x10
                    // followed by 0x01 gives 0x0110, which is 272.
                    readCount = ((readBuffer[2] & 0xFF) << 8) | (readBuffer[1] & 0xFF);
                }
                // The mask keeps the value within 0..65535; both forms above already fit, so it
                // changes nothing here.
                readCount = readCount & 0x0000FFFF;
                readBufferArray = new byte[readCount];//适用于新旧两套S3协议
            }
            // Waits for more packets until the joined bytes reach the expected length; a header
            // length of 0 also keeps waiting and leaves the timeout to end the read.
            if(readBufferArray.length == 0 || readBufferLength < readBufferArray.length)
            {
                return;
            }
            // Copies only the expected number of bytes; any extra bytes received are left out of
            // the reply.
            System.arraycopy(readBuffer,0,readBufferArray,0,readBufferArray.length);
            // Clearing the flag releases the polling loop in readData; the pending timeout is no
            // longer needed.
            isReadingBuffer = false;
            mHandler.removeCallbacks(readDataTimeoutRunnable);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        /**
         * Only failures are acted on. Clearing the send state ends the SendData loops, either at
         * their next check or because writeData then finds no buffer. Success needs no action,
         * since writeData retries until the stack accepts each chunk.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if(BluetoothGatt.GATT_SUCCESS != status)
            {
                isWritingBuffer = false;
                writeBufferArrayIndex = 0;
                writeBufferArray = null;
                System.out.println("蓝牙BLE写入数据失败，状态码："+status);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // A cancelled attempt closes the GATT object on any state change, and reports failure
            // only while it was still connecting or discovering.
            if(isStopConnection())
            {
                gatt.close();
                if((connectStatus == ConnectStatus.connecting || connectStatus == ConnectStatus.discovering))
                {
                    System.out.println("连接取消！");
                    if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                }
                return;
            }
            if(newState == BluetoothProfile.STATE_CONNECTING)
            {
                System.out.println("正在连接...");
            }
            else if(newState == BluetoothProfile.STATE_DISCONNECTING)
            {
                gatt.close();
                System.out.println("正在断开连接...");
            }
            else if(newState == BluetoothProfile.STATE_DISCONNECTED)
            {
                // A drop during connecting or discovering is a failed attempt; a drop after the
                // link was connected is only logged.
                gatt.close();
                if(connectStatus == ConnectStatus.connecting || connectStatus == ConnectStatus.discovering)
                {
                    System.out.println("连接蓝牙BLE失败，状态码："+status);
                    // Status 133 starts a new connect instead of reporting failure. The status is
                    // reset to disconnected first, because doConnect returns at once otherwise;
                    // every such failure starts another attempt.
                    if(status == 133)//状态码133时自动重连
                    {
                        System.out.println("自动重连...");
                        connectStatus = ConnectStatus.disconnected;
                        doConnect(ConnectTypeEnum.TRANSPORT_LE);
                    }
                    else if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                }
                else
                {
                    System.out.println("断开连接...");
                }
            }
            else if(newState == BluetoothProfile.STATE_CONNECTED)
            {
                // If the status is already connected, discovery is skipped and success is reported
                // straight away.
                if(connectStatus == ConnectStatus.connected)
                {
                    System.out.println("连接蓝牙BLE成功！");
                    connectStatus = ConnectStatus.connected;
                    mHandler.removeCallbacks(connectTimeoutRunnable);
                    if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(true);
                    }
                    return;
                }
                System.out.println("开始搜索Services！");
                // discoverServices only queues the request; the result arrives in
                // onServicesDiscovered, and a false return ends the attempt here.
                if(gatt.discoverServices())
                {
                    connectStatus = ConnectStatus.discovering;
                }
                else
                {
                    gatt.close();
                    System.out.println("连接蓝牙BLE失败，搜索Services失败！");
                    if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                }
            }
        }

        /**
         * Last step of a connect, reached from the stack's MTU result or called directly by
         * onServicesDiscovered when the request was refused. The connection goes ahead whatever
         * the status is, using the mtu value passed in.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//Android 5.0以下版本不支持
            {
                super.onMtuChanged(gatt, mtu, status);
            }
            if(isStopConnection())
            {
                gatt.close();
                System.out.println("连接取消！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            // Each packet carries three bytes of ATT header, so a 23-byte MTU leaves 20 data
            // bytes; an MTU of 3 or less leaves none and fails the connect.
            writeMTU = mtu - 3;
            if(writeMTU <= 0)
            {
                gatt.close();
                System.out.println("蓝牙BLE的MTU值不可用，当前值为" + mtu +"！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            if(BluetoothGatt.GATT_SUCCESS == status)
            {
                System.out.println("蓝牙BLE的MTU值设置成功，当前值为" + mtu +"！");
            }
            else
            {
                System.out.println("蓝牙BLE的MTU值设置失败，当前值为" + mtu +"！");
            }
            // Picks the service and characteristics and requests notifications; the connect
            // succeeds only if the write characteristic was found and the notify descriptor write
            // was accepted.
            setBluetoothGattCharacteristic(gatt);
            if(writeCharacteristic == null || notifyCharacteristic == null)
            {
                gatt.close();
                System.out.println("连接蓝牙BLE失败，未获取到对应UUID的套接字 ！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            System.out.println("连接蓝牙BLE成功！");
            // During a connect this is the only place that sets connected, and the timeout is
            // removed before the listener is told.
            connectStatus = ConnectStatus.connected;
            mHandler.removeCallbacks(connectTimeoutRunnable);
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(true);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if(isStopConnection())
            {
                gatt.close();
                System.out.println("连接取消！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            if(BluetoothGatt.GATT_SUCCESS != status)
            {
                gatt.close();
                System.out.println("连接蓝牙BLE失败，搜索Services失败！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            // The device name also works as a check: a device with no name fails the connect, and
            // printerName is set back to empty.
            printerName = mBluetoothDevice==null?null:mBluetoothDevice.getName();
            if(printerName==null)
            {
                gatt.close();
                printerName = "";
                System.out.println("连接蓝牙BLE失败，未获取到打印机名！");
                if(iBluetoothConnectionInterface != null)
                {
                    iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                }
                return;
            }
            // Requests DEFAULT_MTU, which setBleMTU can change. The connection is finished in
            // onMtuChanged, not here; a refused request finishes it there at once with DEFAULT_MTU.
            if(!setBleMtu(DEFAULT_MTU))
            {
                // The GATT_FAILURE status only selects the failure log line; otherwise
                // onMtuChanged goes on as for any other result.
                onMtuChanged(gatt, DEFAULT_MTU, BluetoothGatt.GATT_FAILURE);
            }
        }
    }


    /**
     * Scans until a device with deviceAddress is seen and reports through ISearchCallback: success
     * on a match, failure when the scan cannot start or is stopped, and timeout when the timer
     * fires first.
     */
    @SuppressLint("NewApi")
    public class DiscoveryBLEDevice
    {
        /**
         * Search limit in milliseconds; doDiscovery uses the smaller of this and
         * ConnectionTimeout.
         */
        public int ConnectionSearchTimeout = BLUETOOTH_SERACH_CONNECT_TIMEOUT*1000;
        public String deviceAddress = null;
        public ISearchCallback iSearchCallback = null;
        public Timer searchTimeoutTimer = null;
        /**
         * Set on a match, so a timer task that is already running does not also report a timeout.
         */
        public boolean discoverySuccess = false;
        public BluetoothAdapter bluetoothAdapter = null;

        public DiscoveryBLEDevice(BluetoothAdapter bluetoothAdapter,String deviceAddress,ISearchCallback iSearchCallback)
        {
            this.bluetoothAdapter = bluetoothAdapter;
            this.deviceAddress = deviceAddress;
            this.iSearchCallback = iSearchCallback;
            this.discoverySuccess = false;
        }

        /**
         * Up to Android M this uses the legacy adapter scan, and BluetoothLeScanner after it. On
         * newer versions a null scanner starts no scan, but the timer is still armed, so the
         * search then ends by timeout.
         */
        private void doDiscovery()
        {
            isSearchingDevice = true;
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            {
                if(!getBluetoothAdapter().startLeScan(leScanCallback))
                {
                    iSearchCallback.onFailedEvent();
                    return;
                }
            }
            else
            {
                if(getBluetoothLeScanner() != null)
                {
                    getBluetoothLeScanner().startScan(scanCallback);
                }
            }
            // The timer task runs once; a match, a scan failure and doStopDiscovery all cancel it
            // and set the field to null.
            if(searchTimeoutTimer == null)
            {
                searchTimeoutTimer = new Timer();
            }
            // The delay is the smaller of the search limit and ConnectionTimeout; for example,
            // 5000 and 3000 give 3000 ms.
            searchTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(searchTimeoutTimer != null)
                    {
                        searchTimeoutTimer.cancel();
                        searchTimeoutTimer = null;
                    }
                    // The task stops the scan itself before it checks for success and reports a
                    // timeout.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                    {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    }
                    else
                    {
                        if(bluetoothAdapter.getBluetoothLeScanner() != null)
                        {
                            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                        }
                    }
                    if(discoverySuccess)
                    {
                        return;
                    }
                    iSearchCallback.onTimeoutEvent();
                }
            }, ConnectionSearchTimeout<ConnectionTimeout?ConnectionTimeout:ConnectionSearchTimeout);
        }

        /**
         * Stops scanning and the timer, then reports onFailedEvent; the callback in
         * doConnectDeviceByBluetooth reads isStopConnection to log this as a cancel.
         */
        private void doStopDiscovery()
        {
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            {
                getBluetoothAdapter().stopLeScan(leScanCallback);
            }
            else
            {
                if(getBluetoothLeScanner() != null)
                {
                    getBluetoothLeScanner().stopScan(scanCallback);
                }
            }
            if(searchTimeoutTimer != null)
            {
                searchTimeoutTimer.cancel();
                searchTimeoutTimer = null;
            }
            iSearchCallback.onFailedEvent();
        }

        /**
         * Ignores every device whose address differs. On a match it stops the scan and the timer
         * before reporting success, so the connect that follows runs with no scan in progress.
         */
        @SuppressLint("NewApi")
        public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {
                if(device == null)
                {
                    return;
                }
                String deviceAddr = device.getAddress();
                if(deviceAddr.equals(deviceAddress))
                {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    discoverySuccess = true;
                    if(searchTimeoutTimer != null)
                    {
                        searchTimeoutTimer.cancel();
                        searchTimeoutTimer = null;
                    }
                    iSearchCallback.onSuccessEvent();
                }
            }
        };

        /**
         * Same address matching for BluetoothLeScanner results, plus handling of a failed scan.
         */
        public ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                if(searchTimeoutTimer != null)
                {
                    searchTimeoutTimer.cancel();
                    searchTimeoutTimer = null;
                }
                if(getBluetoothLeScanner() != null)
                {
                    getBluetoothLeScanner().stopScan(scanCallback);
                }
                // A failure is reported only while a search is active.
                if(isSearchingDevice)
                {
                    iSearchCallback.onFailedEvent();
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                BluetoothDevice device = result.getDevice();
                if(device == null)
                {
                    return;
                }
                String deviceAddr = device.getAddress();
                if(deviceAddr.equals(deviceAddress))
                {
                    if(bluetoothAdapter.getBluetoothLeScanner() != null)//停止搜索
                    {
                        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                    }
                    discoverySuccess = true;
                    if(searchTimeoutTimer != null)
                    {
                        searchTimeoutTimer.cancel();
                        searchTimeoutTimer = null;
                    }
                    iSearchCallback.onSuccessEvent();
                }
            }
        };

    }

    /**
     * Outcome of one DiscoveryBLEDevice search.
     */
    public interface ISearchCallback
    {
        void onSuccessEvent();
        void onFailedEvent();
        void onTimeoutEvent();
    }

    //region 私有接口
    @SuppressLint("NewApi")
    private synchronized void doConnect(ConnectTypeEnum connectType)
    {
        // Runs only from disconnected, so a posted connect or a 133 retry cannot start a second
        // connectGatt over an attempt in progress.
        if(connectStatus != ConnectStatus.disconnected)
        {
            return;
        }
        if(getContext() == null)
        {
            System.out.println("创建蓝牙BLE连接失败，Context为null！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        try {
            // Removes any timeout left from an earlier attempt, so it cannot fire against this
            // one.
            mHandler.removeCallbacks(connectTimeoutRunnable);
            connectStatus = ConnectStatus.connecting;
            System.out.println("开始蓝牙BLE连接！");
            // The previous GATT object is closed before it is replaced.
            if(mBluetoothGatt != null)
            {
                mBluetoothGatt.close();
            }
            // Maps ConnectTypeEnum to the BluetoothDevice transport constant; every caller in this
            // class passes TRANSPORT_LE.
            int connectionModel = BluetoothDevice.TRANSPORT_AUTO;
            switch (connectType)
            {
                case TRANSPORT_AUTO:
                    connectionModel = BluetoothDevice.TRANSPORT_AUTO;
                    break;
                case TRANSPORT_BREDR:
                    connectionModel = BluetoothDevice.TRANSPORT_BREDR;
                    break;
                case TRANSPORT_LE:
                    connectionModel = BluetoothDevice.TRANSPORT_LE;
                    break;
            }
            // From Android O the four-argument connectGatt is called directly; below that, the
            // same overload is looked up by reflection. connectGatt returns at once, and progress
            // arrives in BluetoothGattCallbackClass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBluetoothGatt = mBluetoothDevice.connectGatt(getContext(), false, new BluetoothGattCallbackClass(),connectionModel);
            } else {
                Method connectGattMethod = mBluetoothDevice.getClass().getDeclaredMethod("connectGatt", Context.class, boolean.class,
                        BluetoothGattCallback.class, int.class);
                mBluetoothGatt = (BluetoothGatt) connectGattMethod.invoke(mBluetoothDevice, getContext(), false, new BluetoothGattCallbackClass(),connectionModel);
            }
        } catch (Exception e) {
            // Any exception here, such as a missing method on an older system or a null
            // mBluetoothDevice, resets the status and reports failure.
            mHandler.removeCallbacks(connectTimeoutRunnable);
            connectStatus = ConnectStatus.disconnected;
            System.out.println("连接蓝牙BLE失败，原因："+e.getMessage());
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        // The timeout starts only after connectGatt has returned; with the default negative
        // ConnectionTimeout none is posted.
        if(ConnectionTimeout > 0)
        {
            mHandler.postDelayed(connectTimeoutRunnable,ConnectionTimeout);
        }
    }

    @SuppressLint("NewApi")
    private boolean enableNotification(BluetoothGatt bluetoothGatt, String serviceUUID, String notifyCharacteristicUUID)
    {
        if(bluetoothGatt == null)
        {
            return false;
        }
        boolean isOK = false;
        try {
            UUID uuid_ServiceUuid = UUID.fromString(serviceUUID);//获取自定义蓝牙的Service UUID
            UUID uuid_charactertUuid = UUID.fromString(notifyCharacteristicUUID);//获取Service UUID中的Characteris UUID
            BluetoothGattService gattService = bluetoothGatt.getService(uuid_ServiceUuid);
            if(gattService == null)
            {
                return false;
            }
            BluetoothGattCharacteristic notifyCharacteristic = gattService.getCharacteristic(uuid_charactertUuid);
            if(notifyCharacteristic == null)
            {
                return false;
            }
            isOK = setCharacteristicNotification(bluetoothGatt,notifyCharacteristic,true);
        } catch (Exception e) {
            System.out.println("获取并设置NotifyCharacteristic监听异常，原因："+e.getMessage());
        }
        return isOK;
    }

    //自动查找支持Notify或Indicate的Characteristic并开启监听
    @SuppressLint("NewApi")
    private boolean enableNotification(BluetoothGatt bluetoothGatt)
    {
        boolean isOK = false;
        try {
            BluetoothGattCharacteristic notifyCharacteristic = findNotifyCharacteristic(bluetoothGatt);
            if(notifyCharacteristic == null)
            {
                return false;
            }
            isOK = setCharacteristicNotification(bluetoothGatt,notifyCharacteristic,true);
        } catch (Exception e) {
            System.out.println("获取并设置NotifyCharacteristic监听异常，原因："+e.getMessage());
        }
        return isOK;
    }

    @SuppressLint("NewApi")
    private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt bluetoothGatt, String serviceUUID, String characteristicUUID)
    {
        BluetoothGattCharacteristic gattCharacteristic = null;
        try {
            UUID uuid_ServiceUuid = UUID.fromString(serviceUUID);//获取自定义蓝牙的Service UUID
            UUID uuid_charactertUuid = UUID.fromString(characteristicUUID);//获取Service UUID中的Characteris UUID
            BluetoothGattService gattService = bluetoothGatt.getService(uuid_ServiceUuid);
            if(gattService == null)
            {
                return null;
            }
            gattCharacteristic = gattService.getCharacteristic(uuid_charactertUuid);
        } catch (Exception e) {
            System.out.println("获取指定服务下的指定Characteristic失败，原因："+e.getMessage());
        }
        return gattCharacteristic;
    }

    @SuppressLint("NewApi")
    private BluetoothGattCharacteristic findNotifyCharacteristic(BluetoothGatt bluetoothGatt)
    {
        if(bluetoothGatt == null)
        {
            return null;
        }
        BluetoothGattCharacteristic gattCharacteristic = null;
        try {
            for (BluetoothGattService gattService : bluetoothGatt.getServices()) {
                if(gattService == null)
                {
                    continue;
                }
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0||
                            (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0)
                    {
                        gattCharacteristic = characteristic;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("获取非指定的WriteCharacteristic失败，原因："+e.getMessage());
        }
        return gattCharacteristic;
    }

    @SuppressLint("NewApi")
    private BluetoothGattCharacteristic findWriteCharacteristic(BluetoothGatt bluetoothGatt)
    {
        if(bluetoothGatt == null)
        {
            return null;
        }
        BluetoothGattCharacteristic gattCharacteristic = null;
        try {
            for (BluetoothGattService gattService : bluetoothGatt.getServices()) {
                if(gattService == null)
                {
                    continue;
                }
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 ||
                            (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0)
                    {
                        gattCharacteristic = characteristic;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("获取非指定的WriteCharacteristic失败，原因："+e.getMessage());
        }
        return gattCharacteristic;
    }

    private Context getContext() { return mContext;}

    /**
     * Blocks the calling thread, polling every 10 ms, until the notification handler clears
     * isReadingBuffer or ReadDataTimeout has passed. The timeout is both posted to the main looper
     * and checked inline, so the wait also ends when the main looper cannot run the runnable, as
     * when this runs on the main thread. Returns the filled readBufferArray, or null after a
     * timeout.
     */
    @SuppressLint("NewApi")
    private byte[] readData()
    {
        // The flag goes up only after all chunks are written, so notifications that arrive while
        // writing are dropped by onCharacteristicChanged.
        isReadingBuffer = true;
        if(ReadDataTimeout > 0)
        {
            mHandler.postDelayed(readDataTimeoutRunnable,ReadDataTimeout);
        }
        long timeoutMillSeconds = (new Date()).getTime();
        while (isReadingBuffer)
        {
            if(ReadDataTimeout > 0 && (new Date()).getTime() - timeoutMillSeconds > ReadDataTimeout)//超时退出
            {
                // Runs the timeout body directly on this thread, which sets the result to null.
                readDataTimeoutRunnable.run();
                break;
            }
            try {
                java.lang.Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removes the posted timeout so it cannot fire into a later read.
        mHandler.removeCallbacks(readDataTimeoutRunnable);
        return readBufferArray;
    }

    //移除蓝牙缓存（Android）
    @SuppressLint("NewApi")
    private synchronized boolean refreshDeviceCache(BluetoothGatt gatt){
        if(gatt == null)
        {
            return false;
        }
        boolean isOK = false;
        try {
            // BluetoothGatt.refresh is not public API, so it is found by reflection; any failure,
            // including its absence, gives false.
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if(refresh != null)
            {
                isOK = (boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            System.out.println("刷新设备缓存异常，原因："+e.getMessage());
        }
        return isOK;
    }

    //自动匹配上位机适配UUID，用于BLE发送和接收数据
    @SuppressLint("NewApi")
    private void setBluetoothGattCharacteristic(BluetoothGatt bluetoothGatt)
    {
        // The _NEW_ service is tried first, and the older one only when it is absent; the match
        // sets uuidType. With neither present nothing is assigned, and onMtuChanged fails the
        // connect if a characteristic is null.
        BluetoothGattService gattService = bluetoothGatt.getService(UUID.fromString(UUIDSTR_ESPRESSIF_NEW_SERVICE));//适配新协议
        if(gattService != null)
        {
            uuidType = UUIDType.new_printer;
        }
        else
        {
            gattService = bluetoothGatt.getService(UUID.fromString(UUIDSTR_ESPRESSIF_SERVICE));//适配旧协议
            if(gattService != null)
            {
                uuidType = UUIDType.old_printer;
            }
        }
        if(gattService == null)
        {
            return;
        }
        if(uuidType == UUIDType.new_printer)
        {
            writeCharacteristic = gattService.getCharacteristic(UUID.fromString(UUIDSTR_ESPRESSIF_NEW_WRITE));
            BluetoothGattCharacteristic valuesCharacteristic = gattService.getCharacteristic(UUID.fromString(UUIDSTR_ESPRESSIF_NEW_NOTIFY));
            // The notify characteristic is not stored here: setCharacteristicNotification stores
            // it only if the descriptor write is accepted, and for a null lookup result it just
            // returns false.
            setCharacteristicNotification(bluetoothGatt,valuesCharacteristic,true);
        }
        if(uuidType == UUIDType.old_printer)
        {
            writeCharacteristic = gattService.getCharacteristic(UUID.fromString(UUIDSTR_ESPRESSIF_WRITE));
            BluetoothGattCharacteristic valuesCharacteristic = gattService.getCharacteristic(UUID.fromString(UUIDSTR_ESPRESSIF_NOTIFY));
            setCharacteristicNotification(bluetoothGatt,valuesCharacteristic,true);
        }
    }

    @SuppressLint("NewApi")
    private boolean setCharacteristicNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic notifyCharacteristic, boolean isEnabled)
    {
        // Two steps are needed: BluetoothGatt.setCharacteristicNotification only enables local
        // delivery, and the peripheral starts sending only after its client configuration
        // descriptor is written.
        if(bluetoothGatt == null || notifyCharacteristic == null)
        {
            return false;
        }
        boolean isOK = bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, isEnabled);
        if(!isOK)
        {
            return false;
        }
        isOK = false;
        // Without that descriptor the method returns false.
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString(UUID_CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR));
        if(descriptor == null)
        {
            return isOK;
        }
        if((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)//监听的设备支持Notify监听
        {
            isOK = descriptor.setValue(isEnabled?BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE:BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        // A characteristic with both properties gets the indication value, because this check
        // overwrites the one above; disabling writes DISABLE_NOTIFICATION_VALUE in both cases.
        if((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0)//监听的设备支持Indicate监听
        {
            isOK = descriptor.setValue(isEnabled?BluetoothGattDescriptor.ENABLE_INDICATION_VALUE:BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        if(!isOK)
        {
            return false;
        }
        // writeDescriptor only queues the write; true means it was accepted, not that the
        // peripheral confirmed it.
        isOK = bluetoothGatt.writeDescriptor(descriptor);
        if(isOK)
        {
            // Stored on the outer class, where onMtuChanged checks it and doCloseConnect later
            // turns notifications off.
            this.notifyCharacteristic = notifyCharacteristic;
        }
        return isOK;
    }

    //调试时查看BLE的所有服务
    @SuppressLint("NewApi")
    private void showAllCharacteristicProperties(BluetoothGatt bluetoothGatt)
    {
        if(bluetoothGatt == null)
        {
            return;
        }
        for (BluetoothGattService gattService : bluetoothGatt.getServices()) {
            if(gattService == null)
            {
                continue;
            }
            System.out.println("服务UUID：" +gattService.getUuid());
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                if(characteristic == null)
                {
                    continue;
                }
                System.out.println("\tCharacteristicUUID：" +characteristic.getUuid());
                String characteristicProperties = "\tProperties：";
                if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0)
                {
                    characteristicProperties += " Read";
                }
                if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 ||
                        (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0)
                {
                    characteristicProperties += (characteristicProperties.isEmpty()?"Write":" Write");
                }
                if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0 ||
                        (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0)
                {
                    characteristicProperties += (characteristicProperties.isEmpty()?"Notify":" Notify");
                }
                System.out.println(characteristicProperties);
            }
        }
    }

    @SuppressLint("NewApi")
    private boolean writeData()
    {
        // Sends the one chunk at writeBufferArrayIndex; the callers move the index forward between
        // calls. It first waits for any running read to finish, so a new send does not start while
        // a reply is being collected.
        while (isReadingBuffer)//等待数据读取完毕
        {
            try {
                java.lang.Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(mBluetoothGatt == null)
        {
            System.out.println("蓝牙BLE发送数据失败，未获取到BluetoothGatt协议对象");
            return false;
        }
        synchronized (connectStatus)
        {
            if(connectStatus != ConnectStatus.connected)
            {
                System.out.println("蓝牙BLE发送数据失败，未连接！");
                return false;
            }
        }

        if(writeBufferArray == null || writeBufferArray.length <= 0)
        {
            System.out.println("蓝牙BLE发送数据失败，未获取到发送内容！");
            return false;
        }

        if(writeCharacteristic == null)
        {
            System.out.println("蓝牙BLE发送数据失败，未获取到UUID套接字！");
            return false;
        }

        // The chunk length is writeMTU or whatever remains: 50 bytes at writeMTU 20 give chunks
        // 0–19, 20–39 and 40–49.
        int writeArrayLength = writeMTU;
        if(writeBufferArray.length - writeBufferArrayIndex*writeMTU < writeArrayLength)
        {
            writeArrayLength = writeBufferArray.length - writeBufferArrayIndex*writeMTU;
        }
        byte[]  writeArrays = new byte[writeArrayLength];
        System.arraycopy(writeBufferArray, writeBufferArrayIndex*writeMTU, writeArrays, 0, writeArrays.length);
        synchronized (writeCharacteristic) {
            writeCharacteristic.setValue(writeArrays);
        }
        boolean isOK = false;
        boolean isTimeout = false;
        long timeoutMillSeconds = (new Date()).getTime();
        // writeCharacteristic returns false while the stack is still busy with an earlier
        // operation, so the call is retried every 10 ms for about one second before giving up.
        while (true)
        {
            if(isOK)
            {
                break;
            }
            synchronized (mBluetoothGatt) {
                isOK = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
                if(isOK)
                {
                    break;
                }
            }
            if(!isOK && (new Date()).getTime() - timeoutMillSeconds > 1000)//1秒超时退出
            {
                isTimeout = true;
                System.out.println("蓝牙BLE写入数据失败，写入超时！");
                break;
            }
            try {
                java.lang.Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!isOK && !isTimeout)
        {
            System.out.println("蓝牙BLE写入数据失败！");
        }
        // True means the chunk was queued; the delivery result comes later in
        // onCharacteristicWrite.
        return isOK;
    }
    //endregion

    //region 公有接口
    public enum ConnectTypeEnum
    {
        TRANSPORT_AUTO,
        TRANSPORT_BREDR,
        TRANSPORT_LE,
    }

    public BluetoothLeScanner getBluetoothLeScanner()
    {
        return getBluetoothAdapter().getBluetoothLeScanner();
    }

    //如蓝牙未准备好，启动蓝牙
    public void doOpenBluetooth() {
        // Turns the adapter on and polls every 500 ms until it reports enabled or more than 5
        // whole seconds have passed: at 5999 ms, 5999/1000 is 5 and polling goes on; at 6000 ms it
        // stops. The caller checks isEnabled afterwards either way.
        try {
            if(getBluetoothAdapter().isEnabled())
            {
                return;
            }
            System.out.println("启动蓝牙设备！");
            getBluetoothAdapter().enable();
            long timeoutMillSeconds = (new Date()).getTime();
            while (!getBluetoothAdapter().isEnabled() && (((new Date()).getTime() - timeoutMillSeconds)/1000) <= 5) {
                try {
                    java.lang.Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stops any classic device discovery once the adapter is up.
            getBluetoothAdapter().cancelDiscovery();
        } catch (Exception e) {
            System.out.println("启动蓝牙设备失败，原因："+e.getMessage());
        }
    }

    //关闭蓝牙
    public void doCloseBluetooth() {
        getBluetoothAdapter().disable();
    }

    //连接关闭
    @SuppressLint("NewApi")
    public synchronized void doCloseConnect() {
        // Tears the link down in this order: cache refresh, notifications off, disconnect, close.
        // All of it runs under the GATT lock, so writeData and setBleMtu, which lock the same
        // object, cannot use it in between. The state then returns to disconnected and the cancel
        // flag is cleared for the next connect.
        writeCharacteristic = null;
        if(mBluetoothGatt != null)
        {
            synchronized (mBluetoothGatt) {
                refreshDeviceCache(mBluetoothGatt);
                if(notifyCharacteristic != null)
                {
                    disableNotification(mBluetoothGatt,notifyCharacteristic);
                    notifyCharacteristic = null;
                }
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
            }
        }
        connectStatus = ConnectStatus.disconnected;
        printerName = "";
        setStopConnection(false);
    }

    //判断定位服务是否开启
    public boolean isEnabledLocationService(Context context)
    {
        // True when either the GPS or the network provider is on; doConnectDeviceByBluetooth fails
        // the request when both are off.
        if(context == null)
        {
            System.out.println("判断是否启动GPS定位失败，Context为null！");
            return false;
        }
        boolean isOpen = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager == null)
        {
            return false;
        }
        // 判断GPS或网络定位是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            isOpen = true;
        }
        return isOpen;
    }

    //是否支持蓝牙BLE
    @SuppressLint("InlinedApi")
    public boolean isSurpportedBLE(Context context)
    {
        if(context == null)
        {
            System.out.println("判断是否支持蓝牙BLE失败，Context为null！");
            return false;
        }
        // BLE needs API 18 or later as well as the system feature flag.
        if(context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)//加强空指针判断
        {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @SuppressLint("NewApi")
    public BluetoothAdapter getBluetoothAdapter()
    {
        // The adapter is cached after the first lookup. BluetoothManager is tried first, with
        // BluetoothAdapter.getDefaultAdapter as the fallback, which also covers a null context.
        if(mBluetoothAdapter != null)
        {
            return mBluetoothAdapter;
        }
        if(getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            BluetoothManager bluetoothManager = (BluetoothManager)getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager != null)
            {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
        if(mBluetoothAdapter == null)//未通过BluetoothManager获取到时使用默认适配器
        {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    public BluetoothDevice getBluetoothDevice()
    {
        return mBluetoothDevice;
    }

    public void setContext(Context context)
    {
        // A null context is ignored and the previous one kept; otherwise the value that
        // ixvodorPrinterCommonUtil.getApplicationContext returns for it is stored.
        if(context == null)
        {
            return;
        }
        mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
    }

    //已知外置蓝牙设备地址或BluetoothDevice对象，开启连接，可指定连接超时
    @SuppressLint("NewApi")
    public synchronized void doConnectDeviceByBluetooth(Object deviceObject, IBluetoothBLEConnectionInterface iBluetoothConnectionInterface,int timeoutSeconds)
    {
        // A value of zero or less keeps the current ConnectionTimeout.
        if(timeoutSeconds > 0)
        {
            setConnectionTimeout(timeoutSeconds);
        }
        doConnectDeviceByBluetooth(deviceObject,iBluetoothConnectionInterface);
    }

    //已知外置蓝牙设备地址或BluetoothDevice对象，开启连接
    @SuppressLint("NewApi")
    private synchronized void doConnectDeviceByBluetooth(Object deviceObject, IBluetoothBLEConnectionInterface iBluetoothConnectionInterface)
    {
        // Each request replaces the listener and announces the start before any check, so each
        // failure below reaches this listener as OnBluetoothConnectOver(false).
        this.iBluetoothConnectionInterface = iBluetoothConnectionInterface;
        if(this.iBluetoothConnectionInterface != null)
        {
            this.iBluetoothConnectionInterface.OnBluetoothConnectStart();
        }
        // Clears any earlier cancel so this request can go ahead.
        setStopConnection(false);
        if(getContext() == null)
        {
            System.out.println("启动蓝牙BLE连接失败，Context为null！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        // Bluetooth is switched on before the checks below, so the isEnabled check sees the result
        // of that attempt.
        doOpenBluetooth();//尝试启动蓝牙
        if(deviceObject == null)
        {
            System.out.println("获取连接设备失败！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        //判断是否支持蓝牙BLE
        if(!isSurpportedBLE(getContext()))
        {
            System.out.println("蓝牙设备不支持BLE模式！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        //判断是否开启定位服务
        if(!isEnabledLocationService(getContext()))
        {
            System.out.println("定位服务未开启！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        //判断蓝牙是否开启
        if(getBluetoothAdapter() == null)
        {
            System.out.println("获取蓝牙设备失败！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        if(!getBluetoothAdapter().isEnabled())
        {
            System.out.println("蓝牙设备未启动！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }

        BluetoothDevice bluetoothDevice = null;
        // A String must pass checkBluetoothAddress; any other type, or an invalid string, leaves
        // the device null and fails the request.
        if(deviceObject instanceof String)
        {
            String deviceAddress = (String)deviceObject;
            //是否是有效的蓝牙地址
            if(BluetoothAdapter.checkBluetoothAddress(deviceAddress))
            {
                bluetoothDevice = getBluetoothAdapter().getRemoteDevice(deviceAddress);
            }
        }
        else if(deviceObject instanceof BluetoothDevice)
        {
            bluetoothDevice = (BluetoothDevice) deviceObject;
        }

        if(bluetoothDevice == null)
        {
            System.out.println("连接失败，未获取到远程设备！");
            if(iBluetoothConnectionInterface != null)
            {
                iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
            }
            return;
        }
        mBluetoothDevice = bluetoothDevice;
        // A new attempt starts only when no scan is running and the status is disconnected;
        // otherwise the call returns without reporting anything.
        if(!isSearchingDevice && connectStatus == ConnectStatus.disconnected)
        {
            if(!isDoSearchDevice)//不预先扫描设备
            {
                // doConnect is posted rather than called, so it runs on the main looper thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doConnect(ConnectTypeEnum.TRANSPORT_LE);
                    }
                });
                return;
            }
            // With the pre-scan on, the connect starts only after a scan sees the same address;
            // failure or timeout ends the request.
            discoveryBLEDevice = new DiscoveryBLEDevice(getBluetoothAdapter(), mBluetoothDevice.getAddress(), new ISearchCallback() {
                @Override
                public void onSuccessEvent()
                {
                    isSearchingDevice = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doConnect(ConnectTypeEnum.TRANSPORT_LE);
                        }
                    });
                }

                @Override
                public void onFailedEvent() {
                    isSearchingDevice = false;
                    String message = "连接取消！";
                    // A failure after setStopConnection(true) is logged as a cancel, otherwise as
                    // printer not found.
                    if(!isStopConnection())
                    {
                        message = "连接蓝牙BLE失败，未搜索到打印机！";
                    }
                    System.out.println(message);
                    if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                }

                @Override
                public void onTimeoutEvent() {
                    isSearchingDevice = false;
                    System.out.println("连接蓝牙BLE失败，搜索待连接蓝牙BLE超时！");
                    if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                }
            });
            discoveryBLEDevice.doDiscovery();
        }
    }

    @SuppressLint("NewApi")
    public boolean setBleMtu(int mtu)
    {
        // Clamps the request to DEFAULT_MTU..DEFAULT_MAX_MTU, so with the default values 10
        // becomes 23 and 600 becomes 512. True only means requestMtu was accepted, and the agreed
        // value arrives in onMtuChanged; when it is refused, writeMTU falls back to DEFAULT_MTU -
        // 3.
        try {
            if(mBluetoothGatt == null)
            {
                System.out.println("蓝牙BLE设置MTU失败，未获取到BluetoothGatt协议对象！");
                return false;
            }
            // requestMtu exists from API 21 on.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)//Android 5.0以下版本不支持
            {
                System.out.println("蓝牙BLE设置MTU失败，系统版本低于于21！");
                return false;
            }
            if(mtu < DEFAULT_MTU)
            {
                mtu = DEFAULT_MTU;
            }
            if(mtu > DEFAULT_MAX_MTU)
            {
                mtu = DEFAULT_MAX_MTU;
            }
            boolean isOK = false;
            synchronized (mBluetoothGatt) {
                isOK = mBluetoothGatt.requestMtu(mtu);
            }
            //设置写入数据的最大字节为有效数据
            if(!isOK)
            {
                writeMTU = DEFAULT_MTU - 3;
                System.out.println("蓝牙BLE的MTU值设置失败，当前值为" + DEFAULT_MTU + "！");
            }
            return isOK;
        } catch (Exception e) {
            System.out.println("设置蓝牙BLE的MTU值异常，原因："+e.getMessage());
            return false;
        }
    }


    @SuppressLint("NewApi")
    public void requestRemoteRssi()
    {
        // Calls readRemoteRssi by reflection and only logs whether the request was accepted; the
        // value arrives in onReadRemoteRssi, which only passes it on to the superclass.
        try {
            if(mBluetoothGatt == null)
            {
                System.out.println("蓝牙BLE设备RSSI值获取失败，未获取到BluetoothGatt协议对象！");
                return;
            }
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)//Android 5.0以下版本不支持
            {
                System.out.println("蓝牙BLE设备RSSI值获取失败，系统版本低于于21！");
                return;
            }
            boolean isOK = false;
            synchronized (mBluetoothGatt) {
                Method readRemoteRssi = mBluetoothGatt.getClass().getMethod("readRemoteRssi");
                if(readRemoteRssi != null)
                {
                    isOK = (boolean) readRemoteRssi.invoke(mBluetoothGatt);
                }
            }
            if(isOK)
            {
                System.out.println("蓝牙BLE设备RSSI值获取成功！");
            }
            else
            {
                System.out.println("蓝牙BLE设备RSSI值获取失败！");
            }
        } catch (Exception e) {
            System.out.println("设置蓝牙BLE的MTU值异常，原因："+e.getMessage());
        }
    }

    //是否输出调试信息
    public boolean isOutputDebugMessage() {
        return isOutputDebugMessage;
    }
    //设置是否输出调试信息
    public void setOutputDebugMessage(boolean isOutputDebugMessage) {
        this.isOutputDebugMessage = isOutputDebugMessage;
    }

    public boolean isReadingBuffer() {
        return isReadingBuffer;
    }

    public boolean isWritingBuffer() {
        return isWritingBuffer;
    }

    /**
     * Writes bytes in writeMTU chunks, then blocks for a reply of readCount bytes, or of the
     * header length when readCount is 0. Returns the reply, or null when not connected, when a
     * chunk cannot be written, or after a read timeout. Being synchronized keeps two sends on this
     * object from mixing their buffers.
     */
    public synchronized byte[] SendData(byte[] bytes, int readCount)
    {
        synchronized (connectStatus)
        {
            // Sending is allowed while still connecting, but writeData then refuses unless the
            // status is connected.
            if(connectStatus != ConnectStatus.connected && connectStatus != ConnectStatus.connecting)
            {
                return null;
            }
        }
        isNotReadBuffer = false;
        // Sizing the result here tells onCharacteristicChanged how many bytes complete the reply.
        readBufferArray = new byte[readCount];
        readBufferArrays.clear();
        writeBufferArrayIndex = 0;
        // The input is copied, so later changes to the caller's array do not affect this send.
        writeBufferArray = new byte[bytes.length];
        System.arraycopy(bytes,0,writeBufferArray,0,bytes.length);
        isWritingBuffer = true;
        if(!writeData())
        {
            return null;
        }
        do {
            // Stops once the next chunk would start past the data. For 50 bytes at writeMTU 20, 50
            // % 20 = 10, so the check fails at index 0 (10) and index 1 (30) and holds at index 2
            // (40 + 10 = 50), after chunks 0, 1 and 2 were written.
            if(!isWritingBuffer || writeBufferArrayIndex*writeMTU + bytes.length%writeMTU >= bytes.length)
            {
                isWritingBuffer = false;
                writeBufferArrayIndex = 0;
                writeBufferArray = null;
                // The wait for the reply starts only now, after the last chunk was queued.
                return readData();
            }
            writeBufferArrayIndex += 1;
        }while (writeData());
        // Reached when writeData fails for a later chunk.
        return null;
    }

    /**
     * Same chunked write, but with no wait for a reply: isNotReadBuffer makes the notification
     * handler drop everything, and readBufferArray is left empty.
     */
    public synchronized void SendDataPro(byte[] bytes)
    {
        synchronized (connectStatus)
        {
            if(connectStatus != ConnectStatus.connected && connectStatus != ConnectStatus.connecting)
            {
                return;
            }
        }
        isNotReadBuffer = true;
        readBufferArray = new byte[0];
        readBufferArrays.clear();
        writeBufferArrayIndex = 0;
        writeBufferArray = new byte[bytes.length];
        System.arraycopy(bytes,0,writeBufferArray,0,bytes.length);
        isWritingBuffer = true;
        if(!writeData())
        {
            return;
        }
        do {
            if(!isWritingBuffer || writeBufferArrayIndex*writeMTU + bytes.length%writeMTU >= bytes.length)
            {
                isWritingBuffer = false;
                writeBufferArrayIndex = 0;
                writeBufferArray = null;
                return;
            }
            writeBufferArrayIndex += 1;
        }while (writeData());
    }
    //endregion

    //region getter和setter
    public void setBleMTU(int bleMTU) {
        // Sets the MTU requested at the next service discovery and the lower clamp in setBleMtu;
        // it does not renegotiate a link that is already open.
        this.DEFAULT_MTU = bleMTU;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        // Stored as given; doConnect uses it as milliseconds and posts no timeout for 0 or less.
        this.ConnectionTimeout = connectionTimeout;
    }

    public void setReadDataTimeout(int readDataTimeout) {
        // Zero or less restores the 2000 ms default, so reads always have a timeout.
        if(readDataTimeout > 0) {
            this.ReadDataTimeout = readDataTimeout;
        }
        else
        {
            this.ReadDataTimeout = BLUETOOTH_READ_TIMEOUT*1000;
        }
    }

    public boolean isStopConnection() {
        return isStopConnection;
    }

    public void setStopConnection(boolean stopConnection) {
        // Setting true stops a running scan at once. One second later on the main looper it
        // reports failure if the status is still not disconnected, which also covers an attempt
        // with no GATT callback left to see the flag.
        isStopConnection = stopConnection;
        if(stopConnection)
        {
            if(isSearchingDevice && discoveryBLEDevice != null)
            {
                discoveryBLEDevice.doStopDiscovery();
            }
            mHandler.postDelayed(new Runnable() {
            public void run() {
                if(connectStatus != ConnectStatus.disconnected)
                {
                    System.out.println("连接取消！");
                    if(iBluetoothConnectionInterface != null)
                    {
                        iBluetoothConnectionInterface.OnBluetoothConnectOver(false);
                    }
                }
            }
         }, 1000); //  延迟1s
        }
    }

    public void setDoSearchDevice(boolean doSearchDevice) {
        isDoSearchDevice = doSearchDevice;
    }

    public String getPrinterName()
    {
        return printerName;
    }
    //endregion
}
