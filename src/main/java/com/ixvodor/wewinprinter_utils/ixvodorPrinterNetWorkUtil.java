/*
 * Reads Wi-Fi state through the system WifiManager and ConnectivityManager, always obtained from
 * the application context. Each query returns a neutral value (false, an empty string or -1) when
 * the context is null or a service or its connection info is unavailable. getWifiSSID and
 * getNetworkId both go through getConnectionInfo, which relies on getWifiManager.
 */
package com.ixvodor.wewinprinter_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WIFI网络工具
 */
public class ixvodorPrinterNetWorkUtil {

    /**
     * Reports whether the Wi-Fi radio is switched on, which does not require being connected to a
     * network.
     */
    public static boolean isEnableWIFIAdapter(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Uses the per-type lookup for TYPE_WIFI, and is true only when that network info exists
        // and reports a connection.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接WIFI的名称（不含引号），未连接时返回空串
     */
    public static String getWifiSSID(Context context) {
        WifiInfo info = getConnectionInfo(context);
        // UNKNOWN_SSID is what the system reports when no SSID is known, and it is treated the
        // same as not connected.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // The system wraps SSIDs in double quotes. Every quote is removed, including any inside
        // the name: "\"Office\"" becomes "Office".
        return info.getSSID().replace("\"", "");
    }

    public static int getNetworkId(Context context) {
        WifiInfo info = getConnectionInfo(context);
        // Returns -1 when no WifiManager is available; otherwise it returns the id the system
        // reports.
        return info == null ? -1 : info.getNetworkId();
    }

    private static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    private static WifiManager getWifiManager(Context context) {
        if (context == null) {
            return null;
        }
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
