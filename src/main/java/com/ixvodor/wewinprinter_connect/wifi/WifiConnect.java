/*
 * Connects to a printer over TCP, either on the Wi-Fi network the phone is already on or after
 * joining the printer's own Wi-Fi network. doConnectDeviceByWifi reports the start on the caller's
 * thread and runs ConnectThread on a new thread. For a String[] of SSID, host and port,
 * ConnectThread only checks that Wi-Fi is connected. For other targets it enables Wi-Fi, joins the
 * network through addNetwork and connectSSID, and picks a fixed address and port. It then opens
 * the socket with retries, keeps the streams, printerName and a Wi-Fi lock in fields until
 * doCloseConnect clears them, and reports the outcome through OnWifiConnectOver; the volatile stop
 * flag lets another thread cancel the join wait and the retries.
 */
package com.ixvodor.wewinprinter_connect.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixvodor.wewinprinter_api.printer.ixvodorPrinterManager;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterNetWorkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WifiConnect {

    public Context mContext;                       //上下文
    public WifiInfo mWifiInfo;                     //WIFI信息
    public WifiManager mWifiManager;               //WIFI管理器
    public WifiManager.WifiLock mWifiLock;         //WIFI锁
    /**
     * Written by each SocketRunnable attempt and read by ConnectThread afterwards; null means no
     * usable socket, because a failed attempt closes and nulls it.
     */
    public Socket wifiSocket = null;				//WIFI连接Socket
    public OutputStream outStream = null;			//打印数据流
    public InputStream inStream = null;			//读取数据流
    /**
     * Volatile because it is set by the caller's thread and polled by the worker thread; it is
     * reset to false both when a connect starts and in doCloseConnect.
     */
    public volatile boolean isStopConnection = false;       //是否停止建立连接
    /**
     * Read timeout in milliseconds applied with setSoTimeout after connecting; the connect itself
     * uses WIFI_CONNECT_SOCKET_TIMEOUT instead.
     */
    public int ConnectionTimeout = 5000;           //长连接超时时间，默认5秒

    /**
     * Set to the SSID only when the socket and streams are obtained; for a String[] target that is
     * its first element.
     */
    public String printerName = "";                //打印机名称

    /**
     * Produced by getSSIDConfigPassMode and consumed by createWifiConfiguration; ConnectThread
     * turns UNKNOWN into WPA before use.
     */
    public final int WIFI_PASSMODE_UNKNOWN = -1;	//WIFI加密方式-未知
    public final int WIFI_PASSMODE_NONE = 1; 		//WIFI加密方式-无密码
    public final int WIFI_PASSMODE_WEP = 2; 		//WIFI加密方式-WEP
    public final int WIFI_PASSMODE_WPA = 3; 		//WIFI加密方式-WPA

    /**
     * Compared against elapsed whole seconds with a strict greater-than, so each wait stage in
     * connectSSID lasts up to about 11 seconds.
     */
    public static final int WIFI_CONNECT_TIMEOUT = 10;  //Wifi连接超时时间，秒
    /**
     * Seconds; multiplied by 1000 to give the 5000 ms connect timeout per attempt in
     * SocketRunnable.
     */
    public static final int WIFI_CONNECT_SOCKET_TIMEOUT = 5;

    /** Wifi启动与连接回调接口 */
    public interface IWifiConnectionInterface {
        //启动WIFI连接时回调
        void OnWifiConnectStart();
        //Wifi连接结束回调
        void OnWifiConnectOver(boolean isConnected);
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public WifiConnect(Context context){
        // A null context leaves mContext null, and every later connect then fails in ConnectThread
        // with OnWifiConnectOver(false).
        setContext(context);
    }

    /** 设置上下文 */
    public void setContext(Context context){
        if (context == null) return;
        mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
    }

    /** 获取上下文 */
    private Context getContext(){ return mContext; }

    /** 设置是否停止打印机连接 */
    public void setStopConnection(boolean isStop){ isStopConnection = isStop; }

    /** 判断是否停止打印机连接 */
    public boolean isStopConnection(){ return isStopConnection; }

    /** 设置Socket连接超时时间 */
    public void setConnectionTimeout(int timeout){ ConnectionTimeout = timeout; }

    /** 获取Socket连接超时时间 */
    public int getConnectionTimeout(){ return ConnectionTimeout; }

    /** 获取当前打印机名称 */
    public String getPrinterName() {
        return printerName;
    }

    /**
     * 连接WIFI设备
     * @param deviceObject 连接对象
     * @param connectionInterface WIFI连接回调接口
     * @param socketConnectTimeout WIFI连接超时时间
     */
    public void doConnectDeviceByWifi(Object deviceObject, IWifiConnectionInterface connectionInterface, int socketConnectTimeout) {
        // A zero or negative value keeps the current timeout, for example the 5000 ms default,
        // rather than disabling it.
        if (socketConnectTimeout > 0) {
            setConnectionTimeout(socketConnectTimeout);
        }
        doConnectDeviceByWifi(deviceObject, connectionInterface);
    }

    /**
     * 连接WIFI设备或网络Socket
     * @param deviceObject 连接对象
     * @param connectionInterface WIFI连接回调接口
     */
    public void doConnectDeviceByWifi(final Object deviceObject, final IWifiConnectionInterface connectionInterface){

        // Runs on the caller's thread before the worker starts, so OnWifiConnectStart is always
        // seen before OnWifiConnectOver.
        if (connectionInterface != null)
            connectionInterface.OnWifiConnectStart();

        // Clears a cancel left over from an earlier attempt; otherwise the new attempt would stop
        // at its first check of the flag.
        setStopConnection(false);

        // Each call starts its own thread, and nothing here serializes calls, so overlapping
        // connects write the same socket and stream fields.
        new Thread(new Runnable() {
            @Override
            public void run(){
                ConnectThread(deviceObject, connectionInterface);
            }
        }).start();
    }

    /** 关闭Wifi设备 */
    public void doCloseWifi() {
        if (getWifiManager() == null){
            System.out.println("关闭WIFI设备失败，未获取到WifiManager");
            return;
        }
        // Only switches the radio off; an open socket and its streams stay in the fields until
        // doCloseConnect.
        getWifiManager().setWifiEnabled(false);
    }

    /**
     * 断开Wifi设备连接
     * 关闭数据流以及Socket
     */
    @SuppressWarnings("deprecation")
    public void doCloseConnect() {
        // Each resource is closed in its own try so a failure on one still lets the later ones
        // close, and each field is nulled whether or not its close threw.
        releaseWifiLock();
        //关闭读数据流
        if (inStream != null) {
            try {
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            inStream = null;
        }
        //关闭写数据流
        if (outStream != null) {
            try {
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            outStream = null;
        }
        //关闭套接字
        if (wifiSocket != null) {
            try {
                wifiSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            wifiSocket = null;
        }
        //置空对象
        if (mWifiManager != null) {
            // Dropping the cached manager and info makes getWifiManager and getWifiInfo fetch
            // fresh values on the next connect.
            mWifiManager = null;
        }
        if (mWifiInfo != null) {
            mWifiInfo = null;
        }
        //置空对象
        printerName = "";
        setStopConnection(false);
    }

    /** 打开Wifi设备 */
    public void doOpenWifi() {
        // Seconds to wait for Wi-Fi to turn on; polling is every 500 ms and elapsed time is in
        // whole seconds, so at 5.9 s the value is 5 and the loop keeps waiting, ending at about 6
        // s.
        int timeOut = 5;
        if (getWifiManager() == null){
            System.out.println("打开WIFI设备失败，未获取到WifiManager！");
            return;
        }
        try {
            // Already enabled means no wait at all.
            if (getWifiManager().isWifiEnabled())
                return;
            getWifiManager().setWifiEnabled(true);
            //设置为true后等待打开
            Date date0 = new Date();
            // Ends either when Wi-Fi reports enabled or on timeout without any signal of which;
            // ConnectThread re-checks isWifiEnabled itself.
            while (true) {
                if (getWifiManager().isWifiEnabled())
                    break;
                //超过5秒停止等待
                Date date1 = new Date();
                Long time = (date1.getTime() - date0.getTime()) / 1000;
                if (time > timeOut){
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.out.println("启动WIFI设备失败，原因：" + e.getMessage());
        }
    }

    /** 获取输入数据流对象 */
    public InputStream getInStream() {
        return inStream;
    }

    /** 获取输出数据流对象 */
    public OutputStream getOutStream() {
        return outStream;
    }

    /** 获取WIFI管理者 */
    public WifiManager getWifiManager() {
        // Fetched lazily from the system service and cached; stays null while no context is set.
        if (mWifiManager == null && getContext() != null) {
            mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return mWifiManager;
    }

    /** 获取Wifi信息 */
    public WifiInfo getWifiInfo() {
        // Cached after the first call, so later calls return the connection info from that moment
        // until doCloseConnect clears it; it assumes getWifiManager is non-null, which connectSSID
        // checks beforehand.
        if (mWifiInfo == null) {
            mWifiInfo = getWifiManager().getConnectionInfo();
        }
        return mWifiInfo;
    }

    /**
     * 连接WIFI设备线程
     * @param deviceObject 连接对象
     * @param connectionInterface WIFI连接回调接口
     */
    private void ConnectThread(Object deviceObject, IWifiConnectionInterface connectionInterface){
        // Every early exit below reports false through the callback, when one is given, and
        // returns without touching the socket fields.
        if (getContext() == null){
            System.out.println("启动WIFI或网络连接失败，Context为null！");
            if (connectionInterface != null)
                connectionInterface.OnWifiConnectOver(false);
            return;
        }

        if (deviceObject == null){
            System.out.println("启动WIFI或网络连接失败，未获取到远程设备！");
            if (connectionInterface != null)
                connectionInterface.OnWifiConnectOver(false);
            return;
        }

        String ipAddress = "";
        String ipPort = "";
        String SSID = "";
        String Password = "";
        // The String[] form must hold exactly three non-empty entries in the order SSID, host,
        // port; no network is joined, and a port that is not a number makes every socket attempt
        // fail in SocketRunnable.
        if (deviceObject instanceof String[]){
            String[] socketArray = (String[])deviceObject;
            if (socketArray.length != 3){
                System.out.println("获取连接参数失败！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
            SSID = socketArray[0];
            ipAddress = socketArray[1];
            ipPort = socketArray[2];
            if (SSID ==null || ipAddress==null || ipPort==null || SSID.isEmpty() || ipAddress.isEmpty() || ipPort.isEmpty()){
                System.out.println("获取连接对象失败！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
            if (!ixvodorPrinterNetWorkUtil.isWifiConnected(getContext())){
                System.out.println("启动网络连接失败，未检测到网络连接！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
        }else{
            //启动WIFI设备
            doOpenWifi();
            if (getWifiManager() == null){
                System.out.println("启动WIFI连接失败，未获取到WifiManager！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
            //判断WIFI设备是否启动
            if (!getWifiManager().isWifiEnabled()){
                System.out.println("启动WIFI设备失败！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
            //获取连接对象信息
            SSID = "";
            if (deviceObject instanceof WifiConfiguration){
                SSID = ((WifiConfiguration)deviceObject).SSID;
                // Configured and scanned SSIDs may carry surrounding quotes, which are stripped; a
                // plain String target is used exactly as given.
                SSID = SSID.replace("\"", "");
            }
            if (deviceObject instanceof String){
                SSID = (String)deviceObject;
            }
            if (deviceObject instanceof ScanResult){
                SSID = ((ScanResult)deviceObject).SSID;
                SSID = SSID.replace("\"", "");
            }

            if (SSID ==null || SSID.isEmpty()){
                System.out.println("获取连接对象失败！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }

            //连接WIFI，加密网络使用12345678作为密码
            System.out.println("开始网络连接！");
            // A network not found in the last scan is treated as WPA, and every secured mode gets
            // the fixed password below.
            int passMode = getSSIDConfigPassMode(SSID);
            if(passMode == WIFI_PASSMODE_UNKNOWN){
                passMode = WIFI_PASSMODE_WPA;
            }
            if(passMode != WIFI_PASSMODE_NONE){
                Password = "12345678";
            }
            // addNetwork returns false on cancel as well as on failure or timeout, so the stop
            // flag is checked only to choose the message.
            if (!addNetwork(SSID, Password, passMode)){
                if (isStopConnection()){
                    System.out.println("网络连接被取消！");
                }else{
                    System.out.println("连接网络" + SSID + "失败！");
                }
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
            System.out.println("连接网络" + SSID + "成功！");

            //指定端口
            ipPort = "8899";
            //判断是否为新设备
            boolean isNewDevice = false;
            // Lower-casing with Locale.US keeps the prefix test independent of the device locale;
            // SSIDs with that prefix or accepted by ixvodorPrinterManager.IsNewProtocolPrinter get
            // the first address, all others the second.
            if (SSID.toLowerCase(Locale.US).startsWith("p70s") || ixvodorPrinterManager.IsNewProtocolPrinter(SSID)){
                //P70S或新协议打印机
                isNewDevice = true;
            }
            if (isNewDevice){
                //IP: 192.168.1.1
                ipAddress = String.valueOf(192) + "." + String.valueOf(168) + "." + String.valueOf(1) + "." + String.valueOf(1);
            }else{
                //IP: 10.10.100.254
                ipAddress = String.valueOf(10) + "." + String.valueOf(10) + "." + String.valueOf(100) + "." + String.valueOf(254);
            }
        }

        // Both branches arrive here with ipAddress and ipPort set, and only a socket is needed
        // from this point.
        System.out.println("开始Socket连接！");
        //创建WIFI套接字，重试
        int Count = 0;
        // Up to 11 attempts (Count 0 through 10), 10 ms apart. Each attempt blocks in connect for
        // at most WIFI_CONNECT_SOCKET_TIMEOUT seconds. Cancelling through setStopConnection ends
        // the loop before the next attempt.
        while (isStopConnection() == false && Count <= 10) {
            //停止连接，则退出
            if(isStopConnection()){
                System.out.println("Socket连接被取消！");
                if (connectionInterface != null)
                    connectionInterface.OnWifiConnectOver(false);
                return;
            }
            // run() is called directly, so each attempt blocks this worker thread for up to the
            // 5-second connect timeout rather than starting another thread.
            SocketRunnable(ipAddress, ipPort).run();
            Count += 1;
            // A failed attempt leaves wifiSocket null, so a non-null connected socket means this
            // attempt succeeded.
            if (wifiSocket != null && wifiSocket.isConnected()) {
                break;
            }
            //等待
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null here means every attempt failed, or a cancel stopped the loop before any attempt
        // succeeded.
        if (wifiSocket == null) {
            System.out.println("创建Socket失败！");
            if (connectionInterface != null)
                connectionInterface.OnWifiConnectOver(false);
            return;
        }
        boolean isConnected = false;
        //判定套接字是否关闭
        if (wifiSocket.isClosed()) {
            System.out.println("连接Socket失败！");
        } else {
            //端口开启后打开数据流
            try {
                outStream = wifiSocket.getOutputStream();
                inStream = wifiSocket.getInputStream();
                // printerName is set only together with both streams, so a non-empty name means
                // the streams were obtained.
                printerName = SSID;
                System.out.println("连接Socket成功！");
                //创建Wifi锁
                try{
                    // A failure to create or acquire the Wi-Fi lock does not fail the connection;
                    // isConnected is still set to true.
                    creatWifiLock();
                    //加锁
                    acquireWifiLock();
                }catch (Exception exception){
                    //解锁
                    releaseWifiLock();
                }
                isConnected = true;
            } catch (Exception e) {
                System.out.println("获取数据流失败！");
            }
        }
        // Only logs; a socket that connected before a late cancel is still reported as connected.
        if (isStopConnection() && !isConnected) {
            System.out.println("Socket连接被取消！");
        }
        if (connectionInterface != null)
            connectionInterface.OnWifiConnectOver(isConnected);
    }

    /**
     * 连接Socket线程
     * @param outIP IP地址
     * @param outPort 端口号
     */
    private Runnable SocketRunnable(final String outIP, final String outPort){
        // A new Runnable, and inside it a new Socket, is made for every attempt, replacing
        // whatever the field held before.
        return new Runnable() {
            @Override
            public void run() {
                try {
                    wifiSocket = new Socket();
                    // Integer.parseInt throws for a non-numeric port, and that exception is
                    // handled by the same catch as a refused or timed-out connect.
                    wifiSocket.connect(new InetSocketAddress(outIP, Integer.parseInt(outPort)), WIFI_CONNECT_SOCKET_TIMEOUT * 1000);
                    wifiSocket.setKeepAlive(true);//开启保持活动状态的套接字
                    // Reads on inStream that get no data for ConnectionTimeout milliseconds throw
                    // SocketTimeoutException.
                    wifiSocket.setSoTimeout(getConnectionTimeout());//长连接超时时间
                    wifiSocket.setTcpNoDelay(true);//关闭Nagle算法
                } catch (Exception e) {
                    // Closing and nulling here is what tells ConnectThread that the attempt
                    // failed, since it tests the field for null.
                    if (wifiSocket != null) {
                        try {
                            wifiSocket.close();
                        } catch (Exception except) {
                            except.printStackTrace();
                        }
                        wifiSocket = null;
                    }
                    System.out.println("创建WIFI通信失败，原因："+e.getMessage());
                }
            }
        };
    }

    /** 创建Wifi锁 */
    private void creatWifiLock() {
        if (getWifiManager() == null){
            System.out.println("创建WIFI锁失败，未获取到WifiManager！");
            return;
        }
        // A new lock is created on each successful connect, replacing the reference in mWifiLock.
        mWifiLock = getWifiManager().createWifiLock("MyWifiLock");
    }
    /** 获取WIFI锁 */
    private void acquireWifiLock() {
        // Acquires only when not already held, so repeated calls do not stack acquisitions.
        if (mWifiLock != null && !mWifiLock.isHeld()) {
            mWifiLock.acquire();
        }
    }
    /** 释放WIFI锁 */
    private void releaseWifiLock() {
        // Releases and drops the reference only when held; a lock that was created but never
        // acquired stays referenced.
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
            mWifiLock = null;
        }
    }

    /**
     * 添加指定网络到网络链表
     * @param ssid WIFI网络名称
     * @param password 密码
     * @param passMode 密码模式
     */
    @SuppressLint("NewApi")
    private boolean addNetwork(String ssid, String password, int passMode) {
        // Returns true at once if Wi-Fi is already connected to this SSID (quotes ignored); only
        // otherwise does connectSSID reconfigure and switch networks.
        if (getWifiManager() == null){
            System.out.println("加入网络失败，未获取到WifiManager！");
            return false;
        }
        //已连接该网络
        if (ixvodorPrinterNetWorkUtil.isWifiConnected(getContext()) && ixvodorPrinterNetWorkUtil.getWifiSSID(getContext()).equals(ssid.replace("\"","")))
            return true;
        //未连接该网络
        String BSSID = "";
        // An empty BSSID makes createWifiConfiguration leave the BSSID unset, so any access point
        // with this SSID can match.
        return connectSSID(ssid, BSSID, password, passMode);
    }

    /**
     *  连接指定名称WIFI网络
     * @param ssid WIFI网络名称
     * @param BSSID WIFI网络地址
     * @param password 密码
     * @param passMode 密码模式
     */
    private boolean connectSSID(String ssid, String BSSID, String password, int passMode) {
        if (getWifiManager() == null){
            System.out.println("连接网络" + ssid + "失败，未获取到WifiManager！");
            return false;
        }
        // The existing entry is looked up first, and a fresh configuration is built in every case,
        // either to add or to update.
        WifiConfiguration wifiConfiguration = WifiIsExsits(ssid);
        WifiConfiguration wifiConfig = createWifiConfiguration(ssid, BSSID, password, passMode);
        int netId = -1;
        //网络处于配置网络链表中
        if (wifiConfiguration != null) {
            // If removal succeeds, netId stays -1 and the network is added fresh below; if it
            // fails, the existing entry is updated in place, and if even that fails its old id is
            // reused unchanged.
            int networkId = wifiConfiguration.networkId;
            //移除网络
            if (!getWifiManager().removeNetwork(networkId)){
                //移除失败，更新对应网络的配置信息
                System.out.println("移除网络" + ssid + "配置失败！");
                wifiConfig.networkId = networkId;
                netId = getWifiManager().updateNetwork(wifiConfig);
                if (netId < 0){
                    System.out.println("更新网络" + ssid + "配置失败！");
                    netId = wifiConfiguration.networkId;
                }
            }
        }
        // Reached with -1 when there was no existing entry or it was removed; a failed add is the
        // only way this path returns false before switching.
        if (netId < 0) {
            //添加指定网络到网络列表中
            netId = getWifiManager().addNetwork(wifiConfig);
            if (netId < 0) {
                //获取失败
                System.out.println("添加网络" + ssid + "配置失败！");
                return false;
            }
        }
        //保存网络信息
        if (!getWifiManager().saveConfiguration()) {
            System.out.println("保存网络" + ssid + "配置失败！");
        }
        //关闭网络
        getWifiManager().disableNetwork(getWifiInfo().getNetworkId());
        List<WifiConfiguration> hist_networks = getWifiManager().getConfiguredNetworks();
        for (WifiConfiguration index : hist_networks) {

            if (netId == index.networkId)
                continue;
            getWifiManager().disableNetwork(index.networkId);
        }
        //使能网络并连接
        if (!getWifiManager().enableNetwork(netId, true)) {
            System.out.println("切换网络" + ssid + "失败！");
            if (!getWifiManager().reconnect()) {
                System.out.println("重连网络" + ssid + "失败！");
                return false;
            }
        }

        // The wait has two stages: first until the current network id equals netId, then until the
        // current SSID matches; m_time restarts when the first stage passes, so a match at 4 s
        // gives the second stage its own window of about 11 s.
        Date date0 = new Date();
        long m_time = date0.getTime();
        boolean m_WifiConnect = false;
        while (true) {
            //停止连接，则退出
            if(isStopConnection()){
                return false;
            }
            if (m_WifiConnect)
            {
                if (ixvodorPrinterNetWorkUtil.getWifiSSID(getContext()).equals(ssid.replace("\"","")))
                {
                    return true;

                }
            }
            else
            {
                //等待切换到指定网络
                int NetworkId = ixvodorPrinterNetWorkUtil.getNetworkId(getContext());
                if (NetworkId == netId)
                {
                    m_WifiConnect = true;
                    m_time = new Date().getTime();
                }
            }

            Date date1 = new Date();
            // Whole seconds with a strict greater-than, so the timeout fires once 11 full seconds
            // have passed; polling is every 100 ms, and the stop flag is checked on each pass.
            long time = (date1.getTime() - m_time) / 1000;
            //超过10秒未切换成功则超时
            if (time > WIFI_CONNECT_TIMEOUT) {
                System.out.println("连接网络" + ssid + "超时！");
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据SSID获取网络配置信息
     * @param ssid WIFI名称
     */
    private WifiConfiguration WifiIsExsits(String ssid) {
        // Returns null when there is no manager, no matching entry, or any exception, and
        // connectSSID treats each of these as not configured.
        if (getWifiManager() == null){
            System.out.println("获取指定SSID的网络配置失败，未获取到WifiManager！");
            return null;
        }
        try {
            List<WifiConfiguration> existingConfigs = getWifiManager().getConfiguredNetworks();
            for (WifiConfiguration existingConfig : existingConfigs) {
                if(existingConfig == null)
                    continue;
                // Quotes are stripped on both sides, so a configured SSID stored in quotes matches
                // the plain name; null entries are skipped.
                if(existingConfig.SSID.replace("\"","").equals(ssid.replace("\"",""))){
                    //存在对应的WIFI网络配置
                    return existingConfig;
                }
            }
            return null;
        } catch (Exception e) {
            System.out.println("获取WIFI设备异常，原因："+e.getMessage());
            return null;
        }
    }

    /**
     * 设置WIFI网络配置参数
     * @param ssid WIFI名称
     * @param bssid MAC地址
     * @param preSharedKey     密码
     * @param passMode         WIFI密码模式
     */
    @SuppressWarnings("unused")
    private WifiConfiguration createWifiConfiguration(String ssid, String bssid, String preSharedKey, int passMode) {
        // The allowed-method sets are cleared first so that only the bits chosen for passMode
        // below are present.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        //清空配置
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        // The platform stores text SSIDs in double quotes, so the name is wrapped here; a name
        // that already has quotes would end up doubled.
        wifiConfig.SSID = "\"" + ssid + "\"";
        //指定BSSID
        if (!bssid.isEmpty()) {
            wifiConfig.BSSID = bssid;
        }
        //不广播SSID
        wifiConfig.hiddenSSID = true;
        //无密码
        if (passMode == WIFI_PASSMODE_NONE) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        //WEP加密
        if (passMode == WIFI_PASSMODE_WEP) {
            //判断密码是否是16进制
            int length = preSharedKey.length();
            // A WEP key of 10, 26 or 58 hex digits is passed as raw hex; any other key, for
            // example abc, is wrapped in quotes and taken as ASCII text.
            if ((length == 10 || length == 26 || length == 58) && preSharedKey.matches("[0-9A-Fa-f]*")) {
                wifiConfig.wepKeys[0] = preSharedKey;
            } else {
                wifiConfig.wepKeys[0] = "\"" + preSharedKey + "\"";
            }
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        //WPA加密
        if (passMode == WIFI_PASSMODE_WPA) {
            //密码为64位16进制数字
            if (preSharedKey.matches("[0-9A-Fa-f]{64}")) {
                wifiConfig.preSharedKey = preSharedKey;
            } else {
                wifiConfig.preSharedKey = "\"" + preSharedKey + "\"";
            }
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    /**
     * 根据扫描到的类型，返回对应的密码模式
     * @param ssid WIFI网络名称
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("DefaultLocale")
    private int getSSIDConfigPassMode(String ssid) {
        // Reads the results of the last scan without starting a new one, so a network not seen in
        // that scan gives WIFI_PASSMODE_UNKNOWN.
        if (getWifiManager() == null){
            System.out.println("获取WIFI的加密方式失败，未获取到WifiManager！");
            return WIFI_PASSMODE_UNKNOWN;
        }
        List<ScanResult> scanResults = getWifiManager().getScanResults();
        for (ScanResult scanResult : scanResults) {
            if (scanResult == null || scanResult.SSID == null || scanResult.SSID.isEmpty()){
                continue;
            }
            // Exact, case-sensitive comparison with no quote stripping; the first match with
            // non-empty capabilities decides the result.
            if (scanResult.SSID.equals(ssid)){
                String capabilities = scanResult.capabilities;
                // An entry without capabilities is skipped so that a later entry with the same
                // SSID can still decide.
                if (capabilities == null || capabilities.isEmpty()){
                    continue;
                }
                // WPA is tested before WEP, so capabilities naming both give WPA; any capabilities
                // that mention neither give WIFI_PASSMODE_NONE.
                if ((capabilities.contains("WPA") || capabilities.contains("wpa"))) {
                    return WIFI_PASSMODE_WPA;
                } else if ((capabilities.contains("WEP")) || capabilities.contains("wep")) {
                    return WIFI_PASSMODE_WEP;
                } else if (capabilities.contains("NONE") || capabilities.contains("none"))
                    return WIFI_PASSMODE_NONE;
                else {
                    return WIFI_PASSMODE_NONE;
                }
            }
        }
        return WIFI_PASSMODE_UNKNOWN;
    }

}
