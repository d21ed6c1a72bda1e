package com.ixvodor.wewinprinter_connect.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterByteHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class NetworkSearchHelper {
    /**
     * Reasons passed to onSearchNetworkFailed; SEARCH_NETWORK_CANCEL and SEARCH_NETWORK_TIMEOUT
     * are followed by onSearchNetworkOver when they happen while listening for replies.
     */
    public enum ErrorType {
        SEARCH_NETWORK_TIMEOUT,
        SEARCH_NETWORK_CANCEL,
        NO_IP_ADDRESS,
        NO_CONTEXT,
        SEND_BROADCAST_ERROR
    }

    /**
     * onSearchNetworkSuccess receives the same growing list after each reply, and
     * onSearchNetworkOver receives it once when listening ends.
     */
    public interface SearchNetworkListener {
        public void onSearchNetworkSuccess(List<NetworkResult> nList);
        public void onSearchNetworkOver(List<NetworkResult> nList);
        public void onSearchNetworkFailed(ErrorType errorType);
    }

    public Context mContext = null;
    public SearchNetworkListener mSearchNetworkListener = null;

    /**
     * In seconds. It applies separately to the bind-and-send phase and to the listening phase,
     * because originTime is reset after the broadcast is sent.
     */
    public final int NETWORK_SEARCH_TIMEOUT = 15;
    /**
     * First port tried for the reply socket; the worker increments it after each SocketException.
     */
    public short NETWORK_LOCAL_PORT = 10000;
    public String NETWORK_BROADCAST_ADDRESS = "255.255.255.255";
    public int NETWORK_BROADCAST_PORT = 59999;

    /**
     * True when no worker thread is running; search sets it false before starting the thread.
     */
    public volatile boolean mIsNetworkScanCompleted = true;
    public volatile boolean mIsStoppingSearch = false;

    /**
     * On mobile data, returns the first non-loopback IPv4 address found across all interfaces. On
     * Wi-Fi, returns the WifiManager address. Returns null with no context, no connected network,
     * another network type, or no suitable mobile address.
     */
    private String getIPAddress(Context context) {
        if (context == null) {
            return null;
        }
        String ipAddress = null;
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();

        if ((info != null) && (info.isConnected())) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                }
                catch (SocketException e) {
                    e.printStackTrace();
                }
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddr = wifiInfo.getIpAddress();
                ipAddress = intIP2StringIP(ipAddr);
                return ipAddress;
            }
        }

        return null;
    }

    private void initReceiveServer(String ipAddress) {
        final String localIP = ipAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Also set in search, so isScanning is already true before this thread runs.
                mIsNetworkScanCompleted = false;
                long originTime = (new Date()).getTime();
                byte[] buf = new byte[1024];
                DatagramPacket dp;
                int localPort=NETWORK_LOCAL_PORT;
                // The outer loop repeats only after a SocketException, because every other path
                // through its body returns. It also ends once stopSearch sets the flag.
                while (!isRequstSearch()) {
                    long nowTime = (new Date()).getTime();
                    long escapeTime = nowTime - originTime;

                    // Bounds the whole bind-and-send phase, including repeated port retries, to
                    // the timeout.
                    if (escapeTime > NETWORK_SEARCH_TIMEOUT * 1000) {
                        if (mSearchNetworkListener != null) {
                            mSearchNetworkListener.onSearchNetworkFailed(ErrorType.SEARCH_NETWORK_TIMEOUT);
                        }
                        setStopSearch();
                        return;
                    }



                    DatagramSocket ds = null;
                    try {
                        // The request carries this same address and port, and replies are read
                        // from this socket, so the two must match.
                        ds = new DatagramSocket(new InetSocketAddress(localIP, localPort));
                        // A one-second receive timeout makes receive return regularly, so the
                        // stop-flag and timeout checks below run about once per second.
                        ds.setSoTimeout(1000);

                        NetworkRequestData networkRequestData = new NetworkRequestData();
                        networkRequestData.setIp(localIP);
                        networkRequestData.setPort((short) localPort);
                        byte[] nBuffer = networkRequestData.toArrayByte();
                        // DatagramPacket的构造函数 1为包数据，2为数据长度，3为目标IP地址，4为目标端口
                        dp = new DatagramPacket(nBuffer, nBuffer.length, InetAddress.getByName(NETWORK_BROADCAST_ADDRESS), NETWORK_BROADCAST_PORT);
                        ds.send(dp);
                    } catch (SocketException e) {
                        e.printStackTrace();
                        if (ds != null) {
                            ds.close();
                        }
                        try {
                            localPort = (short)(++localPort);
                            Thread.sleep(50);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        continue;
                    } catch (Exception e) {
                        if (ds != null) {
                            ds.close();
                        }
                        if (mSearchNetworkListener != null) {
                            mSearchNetworkListener.onSearchNetworkFailed(ErrorType.SEND_BROADCAST_ERROR);
                        }
                        setStopSearch();
                        return;
                    }


                    List<NetworkResult> resultList = new ArrayList<NetworkResult>();
                    dp = new DatagramPacket(buf, buf.length);
                    // Restarts the clock so replies get a full timeout window after the broadcast.
                    originTime = (new Date()).getTime();
                    while (true) {
                        if (isRequstSearch()) {
                            if (mSearchNetworkListener != null) {
                                mSearchNetworkListener.onSearchNetworkFailed(ErrorType.SEARCH_NETWORK_CANCEL);
                            }
                            break;
                        }

                        long nowTime2 = (new Date()).getTime();
                        long escapeTime2 = nowTime2 - originTime;

                        if (escapeTime2 > NETWORK_SEARCH_TIMEOUT * 1000) {
                            if (mSearchNetworkListener != null) {
                                mSearchNetworkListener.onSearchNetworkFailed(ErrorType.SEARCH_NETWORK_TIMEOUT);
                            }
                            break;
                        }

                        try {
                            // Blocks for up to one second. A SocketTimeoutException is an
                            // IOException, so it is caught below and the loop checks the flags
                            // again.
                            ds.receive(dp);
                            ixvodorPrinterByteHelper.printHexString(dp.getData());
                            // dp.getData() returns the whole 1024-byte buffer, not just the
                            // received length, and toStruct reads its fields at fixed offsets.
                            NetworkResponseData networkResult = NetworkResponseData.toStruct(dp.getData());

                            NetworkResult result = new NetworkResult();
                            result.setAddress(networkResult.getIp());
                            result.setPort(networkResult.getPort());
                            // The SN string from the reply is used as the device name.
                            result.setDeviceName(networkResult.getSn());

                            resultList.add(result);

                            // The whole accumulated list is passed each time, not only the new
                            // entry.
                            if (mSearchNetworkListener != null) {
                                mSearchNetworkListener.onSearchNetworkSuccess(resultList);
                            }
                            Thread.sleep(50);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    // Reached after a cancel or a timeout, so the listener gets
                    // onSearchNetworkOver after the failure callback.
                    ds.close();

                    if (mSearchNetworkListener != null) {
                        mSearchNetworkListener.onSearchNetworkOver(resultList);
                    }
                    setStopSearch();
                    return;
                }

                // Reached only when stopSearch was called before any broadcast was sent.
                if (mSearchNetworkListener != null) {
                    mSearchNetworkListener.onSearchNetworkFailed(ErrorType.SEARCH_NETWORK_CANCEL);
                }
                setStopSearch();
            }
        }).start();
    }

    /**
     * Emits the lowest byte first, matching how WifiInfo packs the address: 0x0101A8C0 gives
     * 192.168.1.1.
     */
    private String intIP2StringIP(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append(".");
        sb.append((ip >> 8) & 0xFF).append(".");
        sb.append((ip >> 16) & 0xFF).append(".");
        sb.append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    private boolean isRequstSearch() {
        return mIsStoppingSearch;
    }

    /**
     * Clears the stop request as well as marking the scan finished, so a later search starts
     * without a pending cancel.
     */
    private void setStopSearch() {
        mIsNetworkScanCompleted = true;
        mIsStoppingSearch = false;
    }

    /**
     * 初始化变量
     */
    public NetworkSearchHelper() {
    }

    public boolean isScanning() {
        return !this.mIsNetworkScanCompleted;
    }

    /**
     * 搜索打印机
     */
    public synchronized void search(Context context, SearchNetworkListener searchNetworkListener) {
        // The listener is stored before the checks. A call made while a scan is running therefore
        // replaces the listener the running thread reports to, then returns without starting
        // another scan.
        this.mSearchNetworkListener = searchNetworkListener;
        this.mContext = context;

        if (this.mContext == null) {
            if (this.mSearchNetworkListener != null) {
                this.mSearchNetworkListener.onSearchNetworkFailed(NetworkSearchHelper.ErrorType.NO_CONTEXT);
            }
            return;
        }

        if (this.isScanning()) {
            return;
        }

        String ipAddress = getIPAddress(this.mContext);
        if (ipAddress == null) {
            if (this.mSearchNetworkListener != null) {
                this.mSearchNetworkListener.onSearchNetworkFailed(NetworkSearchHelper.ErrorType.NO_IP_ADDRESS);
            }
            return;
        }

        this.mIsNetworkScanCompleted = false;
        this.initReceiveServer(ipAddress);
    }

    /**
     * 主动停止搜索设备
     */
    public synchronized void stopSearch() {
        // Only requests a stop; the worker notices within about a second and reports
        // SEARCH_NETWORK_CANCEL.
        this.mIsStoppingSearch = true;
    }
}
