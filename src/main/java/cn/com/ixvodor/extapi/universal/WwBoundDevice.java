/*
 * Holds one printer-detection result: a connection type, a model type, and an Object device that
 * WwBoundDeviceUtils fills with a BluetoothDevice, null, or an upper-cased Wi-Fi SSID string.
 */
package cn.com.ixvodor.extapi.universal;

public class WwBoundDevice {
    public WwCommon.ConnectType connectType;
    public WwCommon.DeviceType deviceType;
    public Object device;

    public WwCommon.ConnectType getConnectType() {
        return connectType;
    }

    public Object getDevice() {
        return device;
    }

    public WwCommon.DeviceType getDeviceType() {
        return deviceType;
    }

    public void setConnectType(WwCommon.ConnectType connectType) {
        this.connectType = connectType;
    }

    public void setDevice(Object device) {
        this.device = device;
    }

    public void setDeviceType(WwCommon.DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
