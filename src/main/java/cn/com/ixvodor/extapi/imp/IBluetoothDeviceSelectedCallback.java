/*
 * Callback that receives either the chosen Bluetooth device or a cancellation.
 */
package cn.com.ixvodor.extapi.imp;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙设备选择回调
 */
public interface IBluetoothDeviceSelectedCallback {
    void OnSelected(BluetoothDevice device);

    void OnCancel();
}
