/*
 * Searches for named Bluetooth LE devices on a background thread and reports them to a listener on
 * the main thread. scanLeDevice stores the listener and context, then a worker thread checks the
 * context, BLE support, location services and the adapter, and turns Bluetooth on if needed. It
 * then starts a scan, with the legacy callback on API 23 and below or BluetoothLeScanner above
 * that, and blocks on a condition for up to BLUETOOTH_SEARCH_TIMEOUT seconds. The scan callbacks
 * append each new named device to the shared scanDevices list and post progress updates, while
 * stopScanLeDevice sets mDiscoveryFinished and signals the condition to end the wait early. When
 * the wait ends, the worker posts either the found list or a cancel or timeout error, then stops
 * the scan it started.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothBLESearchHelper {

    /*蓝牙搜索超时设置，默认15s*/
    public static final int BLUETOOTH_SEARCH_TIMEOUT = 15;
    /**
     * Guards the worker's wait, and mCondition is what stopScanLeDevice signals to end a search
     * before the timeout.
     */
    public Lock mLock;
    public Condition mCondition;
    /**
     * Read after the wait to tell a stop request (true) from a timeout (false). It starts true so
     * isScanning reports false before any search.
     */
    public boolean mDiscoveryFinished = true; //默认搜索已经完毕状态
    //蓝牙设备搜索回调接口
    public SearchBluetoothBLEListener mSearchBluetoothBLEListener;
    public Context mContext;
    /**
     * Filled by both scan callbacks and cleared by the worker once the scan is running. The same
     * list object is handed to onSearchBluetoothOver.
     */
    public List<BluetoothDevice> scanDevices;
    /**
     * Bound to the main looper, so every listener call posted through it runs on the UI thread,
     * whatever thread the scan callbacks arrive on.
     */
    public Handler mHandler;
    public BluetoothAdapter mBluetoothAdapter = null;

    public LeScanCallbackClass leScanCallbackClass;  //6.0及以下设备，蓝牙BLE搜索的代理类
    public ScanCallbackClass scanCallbackClass;  //6.0以上设备，蓝牙BLE搜索的代理类

    public BluetoothBLESearchHelper() {
        scanDevices = new ArrayList<>();
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取上下文对象
     *
     * @return
     */
    private Context getContext() {
        return mContext;
    }

    /**
     * 设置上下文对象
     *
     * @param context
     */
    private void setContext(Context context) {
        // A null context is ignored, so any context stored by an earlier call stays in place.
        if (context == null) return;
        mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
    }

    /**
     * 获取蓝牙适配器对象
     *
     * @return <code>BluetoothAdapter</code>
     */
    @SuppressLint("NewApi")
    public BluetoothAdapter getBluetoothAdapter() {
        // Resolved once and then cached. BluetoothManager is tried first on API 18 and above, and
        // getDefaultAdapter is the fallback when that yields nothing, so a null result means
        // neither source gave an adapter.
        if (mBluetoothAdapter == null) {
            if (getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { //API 18+
                final BluetoothManager bluetoothManager =
                        (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) {
                    mBluetoothAdapter = bluetoothManager.getAdapter();
                }
            }

            if (mBluetoothAdapter == null) { //获取蓝牙适配器失败时，用其他方式获取
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
        return mBluetoothAdapter;
    }

    public boolean isEnabledLocationService(Context context) {
        if (context == null) {
            System.out.println("判断设备是否支持蓝牙BLE失败，Context为null！");
            return false;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled, and a missing
        // LocationManager is treated as disabled.
        if (locationManager == null)
            return false;
        else
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 判断是否正在搜索蓝牙BLE
     *
     * @return {@code true} 表示正在搜索蓝牙BLE， {@code false} 表示搜索蓝牙BLE操作已停止或未开始搜索。
     */
    public boolean isScanning() {
        // True only from the point where the worker clears the list until the next
        // stopScanLeDevice call, including the one the worker itself makes after the wait.
        return !mDiscoveryFinished;
    }


    /**
     * 检测设备是否支持蓝牙BLE通信
     *
     * @param context 上下文对象
     * @return true 表示支持   ， false 表示不支持
     */
    @SuppressLint("InlinedApi")
    public boolean isSurpportedBLE(Context context) {
        if (context == null) {
            System.out.println("判断设备是否支持蓝牙BLE失败，Context为null！");
            return false;
        }

        // Needs both API 18 or higher and the FEATURE_BLUETOOTH_LE system feature.
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && //AIP 18
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);  //是否支持蓝牙BLE模式
    }


    /**
     * 启动搜索蓝牙BLE
     *
     * @param context    上下文对象
     * @param SearchBLEListener  搜索蓝牙BLE监听接口
     */
    @SuppressLint("NewApi")
    public void scanLeDevice(Context context, final SearchBluetoothBLEListener SearchBLEListener) {
        // The listener and context are stored in fields before the thread starts, so a second call
        // replaces them for any search that is still running.
        mSearchBluetoothBLEListener = SearchBLEListener;
        setContext(context);

        // All checks and the blocking wait run on this new thread, so the caller returns at once
        // and every result arrives later through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a looper for the worker thread, which is quit after the search has
                // finished.
                Looper.prepare();
                // The checks run in a fixed order: context, BLE support, location services,
                // adapter, then enabled state. The first one that fails posts its error type and
                // ends the thread without scanning.
                if (getContext() == null) {  //上下文不存在
                    System.out.println("启动蓝牙BLE搜索失败，Context为null！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothBLEListener != null)
                                mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.NO_CONTEXT);
                        }
                    });
                    return;
                }
                //检测设备是否支持蓝牙BLE
                if (!isSurpportedBLE(getContext())) {
                    System.out.println("蓝牙设备不支持BLE模式！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothBLEListener != null)
                                mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.BLUETOOTH_UNSUPPORT_BLE);
                        }
                    });
                    return;
                }

                //搜索蓝牙BLE时，需要检测定位服务是否开启（采用GPS定位和网络定位都支持，此处只检测两种定位方式中的所有一种开启即可）
                if (!isEnabledLocationService(getContext())) {
                    System.out.println("定位服务未开启！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothBLEListener != null)
                                mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.LOCATION_SERVICE_UNENABLE);
                        }
                    });
                    return;
                }

                //获取蓝牙适配器对象
                if (getBluetoothAdapter() == null) {
                    System.out.println("获取蓝牙设备失败！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothBLEListener != null)
                                mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.BLUETOOTH_ADAPTER_ERROR);
                        }
                    });
                    return;
                }

                //检测蓝牙设备是否开启，若没有开启则主动开启蓝牙
                if (!getBluetoothAdapter().isEnabled()) {
                    try {
                        getBluetoothAdapter().enable();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                //等待蓝牙打开，3s超时
                Date dt = new Date();
                // Polls every 100 ms. The elapsed time is divided by 1000 in integer math, so the
                // loop keeps going while fewer than 4000 ms have passed; for example, at 3999 ms,
                // 3999/1000 = 3 still satisfies <= 3.
                while (!getBluetoothAdapter().isEnabled() && (new Date().getTime() - dt.getTime()) / 1000 <= 3) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!getBluetoothAdapter().isEnabled()) {
                    System.out.println("蓝牙设备未开启！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothBLEListener != null)
                                mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.BLUETOOTH_ENABLE_ERROR);
                        }
                    });
                    return;
                }

                //开启蓝牙搜索
                stopScanLeDevice();  //检测是否已启动搜索，并停止搜索

                //启动蓝牙搜索
                LeScanCallbackClass searchLeScanCallback = null;
                ScanCallbackClass searchScanCallback = null;
                // Build.VERSION_CODES.M is API 23, so API 23 and lower use the adapter's
                // startLeScan and newer releases use BluetoothLeScanner. The matching callback is
                // also kept in a local for the stop step at the end.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { //6.0及以下设备，搜索BLE蓝牙
                    leScanCallbackClass = new LeScanCallbackClass();
                    searchLeScanCallback = leScanCallbackClass;
                    if (!getBluetoothAdapter().startLeScan(searchLeScanCallback)) {  //启动搜索蓝牙设备失败
                        System.out.println("蓝牙设备启动搜索失败！");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSearchBluetoothBLEListener != null)
                                    mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.BLUETOOTH_SCAN_ERROR);
                            }
                        });
                        return;
                    }
                } else { //6.0以上设备，搜索蓝牙BLE
                    scanCallbackClass = new ScanCallbackClass();
                    searchScanCallback = scanCallbackClass;
                    BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
                    if (scanner == null) {
                        System.out.println("蓝牙设备启动搜索失败！");
                        // Like the other failures, this one is posted to the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSearchBluetoothBLEListener != null)
                                    mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.BLUETOOTH_SCAN_ERROR);
                            }
                        });
                        return;
                    }
                    // startScan returns nothing, so failures on this branch arrive later through
                    // ScanCallbackClass.onScanFailed rather than here.
                    scanner.startScan(searchScanCallback);
                }

                //等待蓝牙搜索
                mLock.lock();
                scanDevices.clear();
                mDiscoveryFinished = false; //标记蓝牙搜索还在进行中
                try {
                    // Returns on a signal, after 15 seconds, or spuriously. The return value is
                    // ignored, so the flag is the only thing that tells these cases apart.
                    mCondition.await(BLUETOOTH_SEARCH_TIMEOUT, TimeUnit.SECONDS); //等待蓝牙搜索完毕
                } catch (InterruptedException e) { //搜索被阻塞，中断
                    System.out.println("搜索蓝牙时阻塞异常，原因：" + e.getMessage());
                }

                //回调蓝牙搜索结果数据
                final boolean searchCancelled = mDiscoveryFinished;
                if (mSearchBluetoothBLEListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (scanDevices != null && !scanDevices.isEmpty()) {
                                // Receives the live scanDevices list, not a copy, so a later
                                // search that clears it also changes what the listener holds.
                                mSearchBluetoothBLEListener.onSearchBluetoothOver(scanDevices);
                            } else {
                                // With an empty list, a true flag is reported as a cancel and a
                                // false flag as a timeout. The flag is read when the wait ends,
                                // before this runnable is posted.
                                if (searchCancelled) { //搜索被主动停止
                                    mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.SEARCH_BLUETOOTH_CANCEL);
                                } else { //蓝牙搜索在启动后，规定时间内没有搜索到设备
                                    mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.SEARCH_BLUETOOTH_TIMEOUT);
                                }
                            }
                        }
                    });
                }

                //停止蓝牙BLE搜索
                stopScanLeDevice();
                mLock.unlock();

                //关闭搜索
                try {
                    // Stops the scan with the callback objects saved in locals, not the fields, so
                    // a later search that replaced leScanCallbackClass or scanCallbackClass does
                    // not have its callback stopped here. Nothing is stopped if the adapter is off
                    // by now.
                    if (getBluetoothAdapter().isEnabled()) {
                        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { //版本号23：6.0及以下设备，关闭扫描
                            if (searchLeScanCallback != null && bluetoothAdapter != null) {
                                bluetoothAdapter.stopLeScan(searchLeScanCallback);
                            }
                        } else { //6.0以上设备，关闭扫描
                            if (searchScanCallback != null && bluetoothAdapter != null) {
                                BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                                if (scanner != null) {
                                    scanner.stopScan(searchScanCallback);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Quits the looper prepared at the start of run.
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /***
     * 停止蓝牙BLE搜索功能
     *
     */
    public void stopScanLeDevice() {
        // Can be called from any thread. If a worker is waiting, await has released mLock, so this
        // call acquires it and the signal ends the wait; with no device found, the worker then
        // reports SEARCH_BLUETOOTH_CANCEL.
        mLock.lock();
        mDiscoveryFinished = true; //标记蓝牙搜索结束
        //先解除阻塞
        mCondition.signalAll();
        mLock.unlock();
    }

    /**
     * 蓝牙的回调接口
     */
    public interface SearchBluetoothBLEListener {
        /**
         * 搜索正常结束
         *
         * @param bluetoothDevices 搜索到的蓝牙设备
         */
        void onSearchBluetoothOver(List<BluetoothDevice> bluetoothDevices);

        /**
         * 搜索到一个设备后的回调
         *
         * @param bluetoothDevices 搜索到的蓝牙设备
         */
        void onSearchBluetoothSuccess(List<BluetoothDevice> bluetoothDevices);

        /**
         * 搜索失败后的回调
         *
         * @param errorType 搜索错误类型 {@link BluetoothBLEErrorType}
         */
        void onSearchBluetoothFailed(BluetoothBLEErrorType errorType);
    }

    /**
     * BLUETOOTH_SCAN_ERROR comes from three places: startLeScan returning false, a missing
     * BluetoothLeScanner, and ScanCallbackClass.onScanFailed.
     */
    public enum BluetoothBLEErrorType {
        NO_CONTEXT,         //未发现上下文
        SEARCH_BLUETOOTH_TIMEOUT,   //搜索超时
        SEARCH_BLUETOOTH_CANCEL,   //搜索被取消
        BLUETOOTH_ENABLE_ERROR,    //蓝牙未开启
        BLUETOOTH_UNSUPPORT_BLE,   //当前设备不支持BLE
        BLUETOOTH_ADAPTER_ERROR,   //蓝牙设备异常
        BLUETOOTH_SCAN_ERROR,     //蓝牙设备搜索异常
        LOCATION_SERVICE_UNENABLE   //定位服务未开启
    }

    /**
     * Legacy callback used on API 23 and lower. Devices with a null or empty name are skipped, and
     * contains relies on BluetoothDevice equality to drop repeats.
     */
    @SuppressLint("NewApi")
    public class LeScanCallbackClass implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null && device.getName() != null && !device.getName().isEmpty()) {
                final List<BluetoothDevice> devices;
                synchronized (scanDevices) {
                    if (scanDevices.contains(device)) {
                        return;
                    } else {
                        scanDevices.add(device);
                    }
                    // A snapshot copy is taken inside the synchronized block, so the posted
                    // runnable gives the listener the list as it stood at this add, unaffected by
                    // later additions.
                    devices = new ArrayList<>(scanDevices);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothBLEListener != null)
                            mSearchBluetoothBLEListener.onSearchBluetoothSuccess(devices);
                    }
                });
            }
        }
    }

    /**
     * Callback for BluetoothLeScanner on releases above API 23. It applies the same name filter
     * and duplicate check as LeScanCallbackClass.
     */
    @SuppressLint("NewApi")
    public class ScanCallbackClass extends ScanCallback {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Stops the scanner itself. The error is reported directly on the callback's thread,
            // not posted through mHandler, and the worker keeps waiting until the timeout or a
            // stop call.
            getBluetoothAdapter().getBluetoothLeScanner().stopScan(this);
            System.out.println("蓝牙BLE搜索设备异常，错误码：======>" + errorCode);
            if (mSearchBluetoothBLEListener != null)
                mSearchBluetoothBLEListener.onSearchBluetoothFailed(BluetoothBLEErrorType.BLUETOOTH_SCAN_ERROR);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            final BluetoothDevice device = result.getDevice();
            if (device != null && device.getName() != null && !device.getName().isEmpty()) {
                // Unlike LeScanCallbackClass, this check and add are not inside a synchronized
                // block, and the runnable below passes scanDevices itself rather than a copy.
                if (scanDevices.contains(device)) {
                    return;
                } else {
                    scanDevices.add(device);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothBLEListener != null)
                            mSearchBluetoothBLEListener.onSearchBluetoothSuccess(scanDevices);
                    }
                });
            }
        }
    }
}
