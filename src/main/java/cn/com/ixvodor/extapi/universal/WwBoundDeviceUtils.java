/*
 * Works out which supported label printer the phone can reach by lower-casing a name and testing
 * it against a fixed, ordered list of prefixes and substrings. checkDeviceName gives a yes or no
 * for a name or a BluetoothDevice. getWwBoundDevice checks the local Bluetooth adapter's own name
 * first, then walks the paired devices and stops at the first one that maps to a model.
 * getWwWifiDevice applies the same idea to the SSID of the joined Wi-Fi network. The lookups build
 * a new WwBoundDevice each time and share no state, but the order of tests inside each one decides
 * which type wins.
 */
package cn.com.ixvodor.extapi.universal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import cn.com.ixvodor.extapi.permissions.PermissionsChecker;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterNetWorkUtil;

import java.util.Iterator;

public class WwBoundDeviceUtils {
    
    /**
     * Case-insensitive: the name is lower-cased once and tried against each rule in turn,
     * returning true at the first hit; null or empty gives false. Example: "P70S-01" becomes
     * "p70s-01", fails the p70 test because of its p70s exclusion, then passes the p70s test.
     */
    public static boolean checkDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }

        deviceName = deviceName.toLowerCase();

        if (deviceName.startsWith("p1200")) {
            return true;
        }

        // The second form uses contains rather than startsWith, so the marker may sit anywhere in
        // the name.
        if (deviceName.startsWith("h50 printer") || deviceName.contains("ixvodor h5")) {
            return true;
        }

        if (deviceName.startsWith("h50")) {
            return true;
        }

        // Also a contains test, so a name like "abc-h51" is accepted.
        if (deviceName.contains("h51") || deviceName.contains("ixvodor-h51")) {
            return true;
        }

        if (deviceName.startsWith("p20")) {
            return true;
        }
        if (deviceName.startsWith("p30")) {
            return true;
        }
        if (deviceName.startsWith("p31")) {
            return true;
        }
        if (deviceName.startsWith("w10") || deviceName.startsWith("ixvodor")) {
            return true;
        }
        if (deviceName.startsWith("p50")) {
            return true;
        }
        if (deviceName.startsWith("p51")) {
            return true;
        }
        if (deviceName.startsWith("p70") && !deviceName.startsWith("p70s")) {
            return true;
        }
        if (deviceName.startsWith("p70s")) {
            return true;
        }
        if (deviceName.startsWith("ds50") || deviceName.startsWith("hs50")
                || deviceName.startsWith("ds51")||deviceName.startsWith("wb51")||deviceName.startsWith("tb60") || deviceName.startsWith("tp60")||deviceName.startsWith("ds60") || deviceName.startsWith("ml60")) {
            return true;
        }
        if (deviceName.startsWith("cp50")) {
            return true;
        }
        if (deviceName.startsWith("d50")) {
            return true;
        }
        // Broadest rule in the list: any name starting with "s1", such as "s100", is accepted.
        if (deviceName.startsWith("s1")) {
            return true;
        }

        // Reached only when no rule matched, including names that merely contain a known model
        // further in, like "x-p20".
        return false;
    }

    /**
     * A null device or an empty name gives false without reaching the string rules.
     */
    public static boolean checkDeviceName(BluetoothDevice device) {
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return false;
        }
        return checkDeviceName(device.getName());
    }

    /**
     * Detects the model over Bluetooth only. The defaults are bluetooth and unknow, so with
     * Bluetooth on but nothing matching, the result is connectType bluetooth, deviceType unknow
     * and device null; only a missing or disabled adapter gives connectType unknow.
     */
    public static WwBoundDevice getWwBoundDevice() {
        WwBoundDevice device = new WwBoundDevice();
        WwCommon.ConnectType connectType = WwCommon.ConnectType.bluetooth;
        WwCommon.DeviceType deviceType = WwCommon.DeviceType.unknow;
        BluetoothDevice bdevice = null;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        //判断是否打开蓝牙设备
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            connectType = WwCommon.ConnectType.unknow;
            deviceType = WwCommon.DeviceType.unknow;
        }
    else {
            // The local adapter's own name is tested first. When it holds one of these markers,
            // the result is a serialport connection with a null device, and paired devices are
            // never scanned.
            if (bluetoothAdapter.getName().toLowerCase().contains("h50")||bluetoothAdapter.getName().toLowerCase().contains("ixvodor h50")||bluetoothAdapter.getName().toLowerCase().contains("cahy-d02")) {
                connectType = WwCommon.ConnectType.serialport;
                deviceType = WwCommon.DeviceType.h50;
            } else if (bluetoothAdapter.getName().toLowerCase().contains("h51")||bluetoothAdapter.getName().toLowerCase().contains("ixvodor-h51")||bluetoothAdapter.getName().toLowerCase().contains("qcom-btd")) {
                connectType = WwCommon.ConnectType.serialport;
                deviceType = WwCommon.DeviceType.h51;
            } else {
                // Paired devices are read in the bonded set's iteration order and the first match
                // wins, so with several matching printers paired, which one is returned depends on
                // that order.
                Iterator<BluetoothDevice> it = bluetoothAdapter.getBondedDevices().iterator();
                while (true) {
                    //未找到匹配的已配对设备
                    if (!it.hasNext()) {
                        // Cleared so that the last unmatched device is not returned as the result.
                        bdevice = null;
                        break;
                    }
                    bdevice = it.next();
                    // Unnamed devices are skipped before the lower-casing call.
                    if (bdevice.getName() == null) {
                        continue;
                    }
                    String blueName = bdevice.getName().toLowerCase();
                    // The chain is ordered: "p20-h51" passes the h51 contains test before the p20
                    // prefix test is reached, so it is classed as h51.
                    if (blueName.startsWith("p1200")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p1200;
                        break;
                    } else if (blueName.startsWith("h50 printer") || blueName.contains("ixvodor h5")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.h50;
                        break;
                    } else if (blueName.startsWith("h50")) {
                        connectType = WwCommon.ConnectType.h50_old;
                        deviceType = WwCommon.DeviceType.h50;
                        // For h50_old the matched BluetoothDevice is dropped, so the caller gets a
                        // null device even though a paired device matched.
                        bdevice = null;
                        break;
                    } else if (blueName.contains("h51") || blueName.contains("ixvodor-h51")||blueName.contains("qcom-btd")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.h51;
                        break;
                    } else if (blueName.startsWith("p20")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p20;
                        break;
                    } else if (blueName.startsWith("p30")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p30;
                        break;
                    } else if (blueName.startsWith("p31")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p31;
                        break;
                    } else if (blueName.startsWith("w10") || blueName.startsWith("ixvodor")) {
                        connectType = WwCommon.ConnectType.w10;
                        deviceType = WwCommon.DeviceType.w10;
                        // As with h50_old, a w10 connection returns a null device.
                        bdevice = null;
                        break;
                    } else if (blueName.startsWith("p50")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p50;
                        break;
                    } else if (blueName.startsWith("p51")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p51;
                        break;
                    } else if (blueName.startsWith("p70") && !blueName.startsWith("p70s")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p70;
                        break;
                    } else if (blueName.startsWith("p70s")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.p70s;
                        break;
                    } else if (blueName.startsWith("ds50") || blueName.startsWith("hs50")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.hs50;
                        break;
                    } else if (blueName.startsWith("ds51")||blueName.startsWith("wb51")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.ds51;
                        break;
                    } else if (blueName.startsWith("tb60") || blueName.startsWith("tp60")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.tp60;
                        break;
                    } else if ( blueName.startsWith("ds60") || blueName.startsWith("ml60")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.ds60;
                        break;
                    } else if (blueName.startsWith("cp50")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.cp50;
                        break;
                    } else if (blueName.startsWith("d50")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.d50;
                        break;
                    } else if (blueName.startsWith("s1")) {
                        connectType = WwCommon.ConnectType.bluetooth;
                        deviceType = WwCommon.DeviceType.s1;
                        break;
                    } else {
                        // A named but unmatched device is ignored and the scan goes on to the next
                        // one.
                        continue;
                    }
                }
            }
        }
        // Set once at the end, so every path, including the disabled-adapter one, returns a fully
        // filled result.
        device.setConnectType(connectType);
        device.setDeviceType(deviceType);
        device.setDevice(bdevice);

        return device;
    }

    //获取已连接的Wifi设备
    public static WwBoundDevice getWwWifiDevice(Context context) {
        // Detects the model from the SSID of the joined Wi-Fi network; Bluetooth is not consulted.
        WwBoundDevice device = new WwBoundDevice();
        WwCommon.ConnectType connectType = WwCommon.ConnectType.unknow;
        WwCommon.DeviceType deviceType = WwCommon.DeviceType.unknow;
        String device_SSID = "";

        try {
            // The defaults are stored before any check, so each early return and any caught
            // exception hand back unknow, unknow and an empty string device.
            device.setConnectType(connectType);
            device.setDeviceType(deviceType);
            device.setDevice("");

            if(context == null) {
                System.out.println("Context为null");
                return device;
            }

            //判断Wifi是否打开
            if(!ixvodorPrinterNetWorkUtil.isEnableWIFIAdapter(context)) {
                System.out.println("WiFi未打开");
                return device;
            }

            // Android does not report the real SSID to apps without fine location permission, so
            // the lookup stops here without it.
            if (PermissionsChecker.getInstance().lacksPermissions("android.permission.ACCESS_FINE_LOCATION")) {
                System.out.println("未获得定位权限");
                return device;
            }

            // A null SSID becomes empty, which matches no prefix; otherwise getWifiSSID is read a
            // second time to lower-case it.
            device_SSID = ixvodorPrinterNetWorkUtil.getWifiSSID(context)==null?"":ixvodorPrinterNetWorkUtil.getWifiSSID(context).toLowerCase();

            // Same prefix order as the Bluetooth scan, but the h50, h51 and w10 rules have no
            // Wi-Fi branch, so those SSIDs fall to the final else.
            if (device_SSID.startsWith("p1200")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p1200;
            } else if (device_SSID.startsWith("p20")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p20;
            } else if (device_SSID.startsWith("p30")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p30;
            } else if (device_SSID.startsWith("p31")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p31;
            } else if (device_SSID.startsWith("p50")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p50;
            } else if (device_SSID.startsWith("p51")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p51;
            } else if (device_SSID.startsWith("p70") && !device_SSID.startsWith("p70s")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p70;
            } else if (device_SSID.startsWith("p70s")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.p70s;
            } else if (device_SSID.startsWith("ds50") || device_SSID.startsWith("hs50")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.hs50;
            } else if (device_SSID.startsWith("ds51")||device_SSID.startsWith("wb51")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.ds51;
            } else if ( device_SSID.startsWith("tb60") || device_SSID.startsWith("tp60")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.tp60;
            } else if (device_SSID.startsWith("ds60") || device_SSID.startsWith("ml60")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.ds60;
            } else if (device_SSID.startsWith("cp50")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.cp50;
            } else if (device_SSID.startsWith("d50")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.d50;
            } else if (device_SSID.startsWith("s1")) {
                connectType = WwCommon.ConnectType.wifi;
                deviceType = WwCommon.DeviceType.s1;
            } else {
                // Unmatched SSIDs are blanked so that the result never carries an unrelated
                // network name; the types stay unknow.
                device_SSID = "";
            }

            device.setConnectType(connectType);
            device.setDeviceType(deviceType);
            // Matching uses the lower-cased SSID but the stored value is upper-cased: "p20-ab" is
            // typed p20 over wifi and stored as "P20-AB".
            device.setDevice(device_SSID.toUpperCase());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return device;
    }
}
