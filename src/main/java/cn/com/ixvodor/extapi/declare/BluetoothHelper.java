/*
 * Wraps the platform bond request so that a null device yields false without making the call.
 */
package cn.com.ixvodor.extapi.declare;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙配对工具
 */
public class BluetoothHelper {

    /**
     * 发起与远程设备的配对
     * @return 配对请求是否已发出
     */
    public static boolean createBond(BluetoothDevice device) {
        return device != null && device.createBond();
    }
}
