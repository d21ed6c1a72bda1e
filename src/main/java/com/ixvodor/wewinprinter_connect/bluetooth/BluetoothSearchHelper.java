/*
 * Runs a classic Bluetooth device discovery and reports the results to a listener on the main
 * thread. search stores the listener and an application context. It then runs the shared
 * _discoveryWorker, either behind a progress ring with a cancel button or on a new thread that
 * prepares a Looper. The worker turns the adapter on, registers receivers for found devices and
 * for the end of discovery, starts discovery, and waits on mCondition for up to
 * BLUETOOTH_SEARCH_TIMEOUT seconds. stopSearch wakes it by setting mDiscoveryFinished and
 * signalling; it is called by the discovery-finished receiver or the cancel action. Named non-BLE
 * devices collect in lstDevices, and every listener callback is posted through mHandler to the
 * main looper.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterAsyncProgress;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 蓝牙搜索帮助类
 */
public class BluetoothSearchHelper {

    /**
     * 搜索类型
     */
    public enum SearchType {
        //带取消按钮的搜索框
        Search,
        //直接多线程执行
        SearchByThread
    }

    /**
     * 错误类型
     */
    public enum BluetoothErrorType {
        //超时
        SEARCH_BLUETOOTH_TIMEOUT,
        //打开蓝牙失败
        BLUETOOTH_ENABLE_ERROR,
        //获取蓝牙设备失败
        BLUETOOTH_ADAPTER_ERROR,
        //上下文为null
        NO_CONTEXT,
        //搜索取消
        SEARCH_BLUETOOTH_CANCEL
    }

    //region 监听

    /**
     * 扫描蓝牙设备监听
     */
    public interface SearchBluetoothListener {
        //搜索成功通知UI刷新
        void onSearchBluetoothSuccess(List<BluetoothDevice> lstDevices);

        //搜索完成
        void onSearchBluetoothOver(List<BluetoothDevice> lstDevices);

        //搜索失败回调
        void onSearchBluetoothFailed(BluetoothErrorType type);

    }

    /**
     * 蓝牙监听
     */
    public SearchBluetoothListener mSearchBluetoothListener;
    //endregion

    //region 参数

    //超时时间（秒）
    public static final int BLUETOOTH_SEARCH_TIMEOUT = 15;
    //蓝牙设备列表
    public List<BluetoothDevice> lstDevices = new ArrayList<>();
    //搜索是否结束
    public boolean mDiscoveryFinished = true;

    /**
     * 当前系统语言，用于选择提示文字
     */
    public String localeLanguage = "";
    //endregion

    //region 安全上下文

    public Context mContext;

    private Context getContext() {
        return mContext;
    }

    private void setContext(Context pContext) {
        // A null argument keeps whatever context an earlier call stored, so a later search can
        // still run with that older application context.
        if (pContext == null) {
            return;
        }
        mContext = ixvodorPrinterCommonUtil.getApplicationContext(pContext);
    }
    //endregion

    //region 构造

    public BluetoothSearchHelper() {
        // The language code is read once, at construction. A value containing "zh" picks the
        // Chinese progress text in search; any other value gets the English text.
        localeLanguage = Locale.getDefault().getLanguage();
    }
    //endregion

    //region 公开方法


    /**
     * 关闭蓝牙开关
     */
    public void closeBluetooth() {
        // getBluetoothAdapter caches the adapter after the first lookup that succeeds, so the
        // repeated calls here look it up at most once.
        if (getBluetoothAdapter() == null) {
            return;
        }
        if (getBluetoothAdapter().isEnabled()) {
            getBluetoothAdapter().disable();
        }
    }

    //获取蓝牙
    public BluetoothAdapter mBluetoothAdapter;

    /**
     * 蓝牙适配器
     *
     * @return 本地蓝牙设备
     */
    @SuppressLint("NewApi")
    public BluetoothAdapter getBluetoothAdapter() {
        // A null result is not cached, so a later call tries again. The BluetoothManager route
        // needs a stored context and API 18 or higher. Without them, or when it yields nothing,
        // the lookup falls back to BluetoothAdapter.getDefaultAdapter.
        if (mBluetoothAdapter == null) {
            if (getContext() != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager btManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                if (btManager != null) {
                    mBluetoothAdapter = btManager.getAdapter();
                }
            }
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

        }
        return mBluetoothAdapter;
    }

    /**
     * 是否有蓝牙设备
     *
     * @return 蓝牙设备是否存在
     */
    public Boolean hasAdapter() {
        // This may trigger the adapter lookup and cache the result as a side effect.
        return (getBluetoothAdapter() != null);
    }

    /**
     * 是否蓝牙可用
     *
     * @return 蓝牙是否打开
     */
    public boolean isEnabled() {
        if (getBluetoothAdapter() == null) {
            return false;
        }
        return getBluetoothAdapter().isEnabled();
    }

    /**
     * 是否正在搜索蓝牙
     *
     * @return 是否正在搜索
     */
    public boolean isScanning() {
        // mDiscoveryFinished starts as true. It is false only after the worker copies an
        // uncancelled state into it and before stopSearch sets it again.
        return !mDiscoveryFinished;
    }

    /**
     * 打开蓝牙开关
     */
    public void openBluetooth() {
        if (getBluetoothAdapter() == null) {
            return;
        }
        if (!getBluetoothAdapter().isEnabled()) {
            getBluetoothAdapter().enable();
        }
    }

    /**
     * 开始搜索
     *
     * @param pContext               当前上下文
     * @param pSearchBluetoothListener 对外接口
     */
    public void search(Context pContext, SearchBluetoothListener pSearchBluetoothListener, SearchType pSearchType) {

        //获取监听接口赋值
        mSearchBluetoothListener = pSearchBluetoothListener;

        //获取安全上下文
        setContext(pContext);

        // The cancel flag is reset for each search, so a cancel from an earlier run does not stop
        // this run's startDiscovery.
        mSearchCancelled = false;

        try {

            //null处理
            if (getContext() == null) {
                System.out.println("启动蓝牙SPP搜索失败，Context为null！");
                // Failures are posted to the main looper, so the listener always runs on the UI
                // thread, even when search is called from another thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothListener != null) {
                            mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.NO_CONTEXT);
                        }
                    }
                });
                return;
            }

            switch (pSearchType) {
                case Search:

                    // The progress ring is given _discoveryWorker as its task. The second Runnable
                    // is the cancel action: it stops active discovery, marks the search as
                    // cancelled and calls stopSearch. With an empty list, the waiting worker then
                    // wakes and reports SEARCH_BLUETOOTH_CANCEL.
                    ixvodorPrinterAsyncProgress.progressRingShowCancelButton(getContext(),
                            "",
                            localeLanguage.contains("zh") ? "正在搜索..." : "Searching...",
                            "",
                            "",
                            _discoveryWorker,
                            new Runnable() {
                                @Override
                                public void run() {
                                    //获取蓝牙设备
                                    BluetoothAdapter btAdapt = getBluetoothAdapter();
                                    if (btAdapt != null) {

                                        if (btAdapt.isDiscovering()) {
                                            btAdapt.cancelDiscovery();
                                        }
                                    }
                                    // The flag must be set before stopSearch signals, so the
                                    // worker reads it as true when it wakes and chooses the cancel
                                    // outcome.
                                    mSearchCancelled = true;
                                    stopSearch();
                                }
                            },
                            null);

                    break;

                // This branch handles SearchByThread, and any other value, by running the worker
                // on a new background thread.
                default:

                    //开启线程
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // prepare() must come before loop(). The looper is quit once the
                            // worker returns, so loop() returns and the thread ends.
                            Looper.prepare();
                            // The worker runs synchronously on this thread, so the Looper calls
                            // after it happen only once the whole search has been reported.
                            _discoveryWorker.run();
                            Looper.myLooper().quit();
                            Looper.loop();
                        }
                    }).start();

                    break;
            }

        } catch (Exception ex) {
            // Exceptions raised while a search is starting are only printed; the listener gets no
            // callback for them.
            System.out.println("搜索蓝牙设备列表异常，原因：" + ex.getMessage());
        }
    }

    /**
     * 停止搜索
     */
    public void stopSearch() {
        //唤醒等待中的搜索线程
        mLock.lock();
        // The lock is held around the flag update and signalAll, because Condition.signalAll
        // requires the calling thread to hold the lock.
        mDiscoveryFinished = true;
        mCondition.signalAll();
        mLock.unlock();
    }
    //endregion

    //region 私有方法


    public boolean isSearchOver = false;
    //搜索是否被取消
    private volatile boolean mSearchCancelled = false;
    //线程
    public Runnable _discoveryWorker = new Runnable() {
        // Every path that reaches the listener does so through mHandler. The failure types are NO
        // adapter, adapter not enabled, or an exception (also reported as BLUETOOTH_ENABLE_ERROR).
        // Success, timeout and cancel are reported after the wait.
        @Override
        public void run() {
            try {

                System.out.println("蓝牙启动搜索");
                // This flag is reset for each run, so the end-of-search guard shared with the
                // finished receiver works again.
                isSearchOver = false;

                //检测设备
                if (hasAdapter()) {

                    //获取蓝牙设备
                    final BluetoothAdapter btAdapt = getBluetoothAdapter();
                    //检测开关状态
                    if (!btAdapt.isEnabled()) {
                        // enable only requests the state change, so the loop below polls until the
                        // adapter reports that it is enabled.
                        btAdapt.enable();
                    }

                    //检测搜索开始时间
                    Date startDate = new Date();

                    //设备未启动，最多等待约3秒
                    while (!btAdapt.isEnabled()) {
                        Date curDate = new Date();
                        // Elapsed time is counted in whole seconds by integer division, so polling
                        // lasts just under four seconds. For example, 3500 ms gives 3 and the loop
                        // keeps sleeping, while 4000 ms gives 4 and it breaks.
                        long timeCount = (curDate.getTime() - startDate.getTime()) / 1000;
                        if (timeCount <= 3) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                    //最终状态
                    if (!btAdapt.isEnabled()) {
                        // The adapter is still off after the polling window. The worker returns
                        // here, before any receiver is registered.
                        System.out.println("蓝牙设备未开启！");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSearchBluetoothListener != null) {
                                    mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.BLUETOOTH_ENABLE_ERROR);
                                }
                            }
                        });
                        return;
                    }

                    //停止搜索
                    stopSearch();

                    //注册蓝牙广播监听 ACTION_FOUND
                    try {
                        // The flag tells the cleanup at the end to unregister the receivers. It is
                        // cleared again if registration throws, and the worker then returns
                        // without any listener callback.
                        hasRegisterReceiver = true;
                        IntentFilter _discoveryFinishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                        getContext().registerReceiver(_discoveryFinishedReceiver, _discoveryFinishedFilter);
                        IntentFilter _foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                        getContext().registerReceiver(_foundReceiver, _foundFilter);
                    } catch (Exception ex) {
                        hasRegisterReceiver = false;
                        System.out.println("注册蓝牙接收器异常，原因：" + ex.getMessage());
                        return;
                    }

                    //开始搜索扫描
                    if (!mSearchCancelled) {
                        // If the cancel action has already run, discovery is never started.
                        // mDiscoveryFinished is then set to true from mSearchCancelled, and the
                        // wait below is skipped.
                        btAdapt.startDiscovery();
                    }

                    //硬锁
                    mLock.lock();

                    //清空列表
                    lstDevices.clear();
                    //刷新状态
                    mDiscoveryFinished = mSearchCancelled;

                    //阻塞搜索超时时间
                    try {
                        // await releases mLock while it waits, which lets stopSearch take the lock
                        // and signal. It returns on a signal or after the 15-second timeout, and
                        // in both cases the worker goes on to report.
                        if (!mDiscoveryFinished) {
                            mCondition.await(BLUETOOTH_SEARCH_TIMEOUT, TimeUnit.SECONDS);
                        }
                    } catch (InterruptedException e) {
                        System.out.println("搜索蓝牙时阻塞异常，原因：" + e.getMessage());
                    }

                    //统一搜索结束
                    final boolean searchCancelled = mSearchCancelled;
                    // The cancel flag is copied before posting, so the main-thread runnable uses
                    // the value seen at wake-up rather than a later change.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            //监听为null，直接退出
                            if (mSearchBluetoothListener == null) {
                                return;
                            }

                            // A non-empty list is reported as onSearchBluetoothOver, even after a
                            // cancel. An empty list gives SEARCH_BLUETOOTH_CANCEL when cancelled
                            // and SEARCH_BLUETOOTH_TIMEOUT otherwise. The timeout case includes
                            // discovery that finished normally without finding anything.
                            if (lstDevices != null && !lstDevices.isEmpty()) {
                                mSearchBluetoothListener.onSearchBluetoothOver(lstDevices);
                            } else {
                                if (searchCancelled) {
                                    mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.SEARCH_BLUETOOTH_CANCEL);
                                } else {
                                    mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.SEARCH_BLUETOOTH_TIMEOUT);
                                }
                            }
                        }
                    });

                    //停止搜索
                    stopSearch();
                    //硬解锁
                    mLock.unlock();

                    //取消发现设备
                    if (btAdapt.isDiscovering()) {
                        // Discovery can still be running here, for example when the wait ended by
                        // timeout. It is cancelled so the radio stops scanning.
                        btAdapt.cancelDiscovery();
                    }
                } else {
                    // No adapter could be found, through either BluetoothManager or the default
                    // adapter.
                    System.out.println("获取蓝牙设备失败！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothListener != null) {
                                mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.BLUETOOTH_ADAPTER_ERROR);
                            }
                        }
                    });
                    return;
                }
            } catch (Exception ex) {
                System.out.println("搜索蓝牙线程异常，原因：" + ex.getMessage());
                // Every unexpected exception in the worker is reported to the listener as
                // BLUETOOTH_ENABLE_ERROR, whatever its cause.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothListener != null) {
                            mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.BLUETOOTH_ENABLE_ERROR);
                        }
                    }
                });
            }

            //卸载接收器
            try {
                // The flag guard skips unregistering when registration never ran. Clearing the
                // flag first prevents a second unregister attempt.
                if (hasRegisterReceiver) {
                    hasRegisterReceiver = false;
                    getContext().unregisterReceiver(_foundReceiver);
                    getContext().unregisterReceiver(_discoveryFinishedReceiver);
                }
            } catch (Exception ex) {
                System.out.println("卸载蓝牙接收器异常，原因：" + ex.getMessage());
            }

            // isSearchOver is shared with _discoveryFinishedReceiver. Whichever of the two
            // finishes first logs the end of the search and sets the flag, so the log appears once
            // per run.
            if (isSearchOver) {
                return;
            }
            isSearchOver = true;
            System.out.println("蓝牙搜索结束");
        }
    };

    public boolean hasRegisterReceiver = false;

    /**
     * 发现设备接收器
     */
    public BroadcastReceiver _foundReceiver = new BroadcastReceiver() {

        /**
         * 是否BLE设备
         *
         * @param device 扫描到的设备原件
         * @return 若是返回true，否则返回false
         */
        @SuppressLint("NewApi")
        private boolean checkBLEDeviceType(BluetoothDevice device) {
            // Only devices reporting DEVICE_TYPE_LE match. Dual-mode devices report
            // DEVICE_TYPE_DUAL and are therefore kept.
            return device.getType() == BluetoothDevice.DEVICE_TYPE_LE; // 是否BLE设备
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Devices without a name, or with an empty name, are ignored, as are intents that
            // carry no device.
            if (intent == null) {
                return;
            }

            /**
             * BluetoothDevice.ACTION_FOUND这个Action，
             * getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)拿到的就是一个蓝牙BluetoothDevice对象，也就是远程设备。
             */
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            //取到设备，并且设备有名字
            // 过滤为null或名字为空的设备
            if (device != null && device.getName() != null && !device.getName().isEmpty()) {
                if (checkBLEDeviceType(device)) {
                    return;
                }

                // BluetoothDevice equality compares hardware addresses, so repeated ACTION_FOUND
                // broadcasts for the same device add it only once.
                if (lstDevices.contains(device)) {
                    return;
                }
                lstDevices.add(device);

                //刷新列表
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothListener != null) {
                            // The listener receives lstDevices itself rather than a snapshot, so
                            // it holds the same list that this receiver keeps adding to.
                            mSearchBluetoothListener.onSearchBluetoothSuccess(lstDevices);
                        }
                    }
                });
            }
        }
    };

    /**
     * 搜索结束接收器
     */
    public BroadcastReceiver _discoveryFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This guard shares isSearchOver with the worker's own end-of-run code, so the finish
            // is handled once per run.
            if (isSearchOver) {
                return;
            }
            isSearchOver = true;
            System.out.println("蓝牙搜索结束");
            // This wakes the waiting worker as soon as the system reports that discovery has
            // finished, instead of after the full 15-second timeout.
            stopSearch();
        }
    };

    //全局Lock
    public Lock mLock = new ReentrantLock();

    //本地阻塞
    public Condition mCondition = mLock.newCondition();

    //生成一个UI线程的Handle
    public Handler mHandler = new Handler(Looper.getMainLooper());
    //endregion
}
