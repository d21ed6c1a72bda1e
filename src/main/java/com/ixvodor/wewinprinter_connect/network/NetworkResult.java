/*
 * Holds one printer found on the network, with its address, port and device name; both string
 * fields start empty rather than null.
 */
package com.ixvodor.wewinprinter_connect.network;

/**
 * 网络搜索到的打印机
 */
public class NetworkResult {
    public String address = "";
    public int port;
    public String deviceName = "";

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
