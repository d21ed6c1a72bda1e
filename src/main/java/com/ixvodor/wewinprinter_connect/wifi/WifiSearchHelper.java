/*
 * Scans for nearby Wi-Fi networks on Android and reports them to a listener, with helpers to
 * disconnect, forget a network and read connection state. search() starts a worker thread with its
 * own Looper. The thread checks the context, the adapter and (on API 23+) location services, and
 * turns Wi-Fi on if needed. It then registers mWifiReceiver, starts a scan and blocks on
 * mCondition for up to WIFI_SEARCH_TIMEOUT seconds. The receiver adds each new BSSID to the shared
 * scanResults list. stopSearch() signals the condition to end the wait early, after which the
 * thread posts a final result or failure and unregisters the receiver. All listener calls are
 * posted through mHandler to the main thread.
 */
package com.ixvodor.wewinprinter_connect.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WifiSearchHelper {
    /**
     * Used only as the await timeout at the end of search(); the wait after toggling Wi-Fi has its
     * own 15000 ms literal.
     */
    public static final int WIFI_SEARCH_TIMEOUT = 15;  //设置WIFI搜索的超时时间(单位：秒)
    public WifiManager mWifiManager;
    public Context mContext;
    public enum ErrorType {
        SEARCH_WIFI_TIMEOUT,                //搜索WIFI超时
        WIFI_ENABLE_ERROR,                  //WIFI无法开启
        WIFI_ADAPTER_ERROR,                 //无法获取WIFI设备
        NO_CONTEXT,                         //调用搜索方法时无Context上下文
        SEARCH_WIFI_CANCEL,                 //主动取消搜索WIFI
        LOCATION_SERVICE_UNENABLE,          //GPS定位未开启
    }
    public enum StateType {
        connected,                          //已连接WIFI
        unconnected,                        //已配置WIFI
        unknown,
    }
    /**
     * True while idle. search() sets it false just before waiting and stopSearch() sets it true,
     * so reading true right after the wait means stopSearch() ended it rather than the timeout.
     */
    public boolean mIsWifiScanCompleted = true;
    /**
     * Tells the finally block in search() whether unregisterReceiver must run; it is set before
     * registering and reset if registering throws.
     */
    public boolean hasRegisterReceiver = false;
    /**
     * Raised just before Wi-Fi is toggled off and on, cleared by the receiver on a state
     * broadcast, and polled by the search thread.
     */
    public boolean isWaitingWifiEnabled = false;

    public SearchWifiListener mSearchWifiListener;

    /**
     * Filled by the receiver, cleared by the search thread under mLock, and handed as-is (the same
     * list object) to every listener callback.
     */
    public List<ScanResult> scanResults = new ArrayList<ScanResult>();

    public BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = getWifiManager();
            if(wifiManager == null || intent == null) return;
            // The filter registers only these two actions, so an intent matches at most one of the
            // two branches.
            if(intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> lstScanResult = wifiManager.getScanResults();
                for(ScanResult scanResult : lstScanResult) {
                    // Entries already collected (same BSSID) are skipped. Each new entry posts one
                    // callback, and every callback gets the whole list gathered so far, not just
                    // the new entry.
                    boolean isCollected = false;
                    for(ScanResult collected : scanResults) {
                        if(Objects.equals(collected.BSSID, scanResult.BSSID)) isCollected = true;
                    }
                    if(isCollected) continue;
                    scanResults.add(scanResult);
                    // Each post runs later on the main thread, so the listener may see entries
                    // added after this one as well.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(mSearchWifiListener != null){
                                    mSearchWifiListener.onSearchWifiSuccess(scanResults);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Any Wi-Fi state broadcast clears the flag, whatever the new state is; that ends the
            // polling loop in search().
            if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
                isWaitingWifiEnabled = false;
            }
        }
    };

    /**
     * Bound to the main looper, so every listener callback runs on the main thread whichever
     * thread posts it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The search thread awaits mCondition while holding this lock; await releases it, which lets
     * stopSearch() take it and signal.
     */
    public Lock mLock = new ReentrantLock();   //参数true为公平锁，默认非公平锁
    public Condition mCondition = mLock.newCondition();

    private Context getContext(){
        return mContext;
    }
    private void setContext(Context context){
        if(context == null) return;
        // A null argument is ignored, so the context from an earlier call stays in place.
        mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
    }

    /**
     * 断开当前连接的WIFI
     */
    public void disconnectConfiguration(){
        WifiManager wifiManager = getWifiManager();
        if(wifiManager == null){
            System.out.println("断开当前网络连接失败，未获取到WIFI设备！");
            return;
        }

        // 取消连接当前WIFI
        int configID = wifiManager.getConnectionInfo().getNetworkId();
        if(configID != -1){
            wifiManager.disableNetwork(configID);
            wifiManager.disconnect();
        }
    }

    /**
     * 忘记配置的指定WIFI网络
     */
    public void forgetConfiguration(String ssid){
        WifiManager wifiManager = getWifiManager();
        if(wifiManager == null){
            System.out.println("忘记指定SSID网络失败，未获取到WIFI设备！");
            return;
        }

        // 取消连接当前WIFI
        int configID = wifiManager.getConnectionInfo().getNetworkId();
        // The connection SSID comes wrapped in quotes, e.g. "\"Printer\"" becomes Printer before
        // the comparison. When it matches, the current id is kept for removal; otherwise -1 sends
        // the code to search the configured list.
        if(configID != -1 && wifiManager.getConnectionInfo().getSSID().replace("\"","").equals(ssid)){
            disconnectConfiguration();
        }else{
            configID = -1;
        }

        // 搜索查找已配置列表中是否有指定SSID的网络，有的话获取configID
        if(configID == -1){
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            // Null while Wi-Fi is off on older systems: no configured networks.
            if(configuredNetworks == null) return;
            for(WifiConfiguration config : configuredNetworks){
                // Quotes are stripped the same way here, and the first configured entry with a
                // matching SSID supplies the id.
                if(config != null && config.SSID.replace("\"","").equals(ssid)){
                    configID = config.networkId;
                    break;
                }
            }
        }

        // 找到了configID，进行移除指定网络的配置
        if(configID != -1){
            // removeNetwork drops the entry and saveConfiguration persists the change.
            wifiManager.removeNetwork(configID);
            wifiManager.saveConfiguration();
        }
    }

    /**
     * 获取当前WIFI连接成功的SSID
     */
    public String getConnectedSSID(){
        WifiManager wifiManager = getWifiManager();
        if(wifiManager == null){
            System.out.println("获取当前连接的SSID失败，未获取到WIFI设备！");
            return "";
        }

        String ssid = wifiManager.getConnectionInfo().getSSID();
        // An empty or null SSID maps to an empty string, the same value returned when there is no
        // adapter.
        if(ssid == null || ssid.isEmpty()) return "";

        return ssid.replace("\"","");
    }

    /**
     * 获取WIFI扫描结果的状态（是否连接或配置）
     */
    public StateType getScanResultState(ScanResult scanResult){
        WifiManager wifiManager = getWifiManager();
        if(wifiManager == null){
            System.out.println("获取WIFI扫描结果状态失败，未获取到WIFI设备！");
            return StateType.unknown;
        }
        StateType stateType = StateType.unknown;

        // Example: a result with SSID Lab and a connection SSID of "\"Lab\"" both reduce to Lab
        // and return connected.
        String currentSSID = scanResult.SSID.replace("\"","");
        String connectedSSID = wifiManager.getConnectionInfo().getSSID().replace("\"","");
        // With no connected SSID the method returns unknown at once, so configured networks are
        // only checked while some network is connected.
        if(connectedSSID != null && !connectedSSID.isEmpty()){
            if(currentSSID.equals(connectedSSID)){
                return StateType.connected;
            }
        }else{
            return stateType;
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        // Null while Wi-Fi is off on older systems: no configured networks.
        if(configuredNetworks == null) return stateType;
        // A configured entry with the same SSID but no active connection to it gives unconnected;
        // if no entry matches, the result is unknown.
        for(WifiConfiguration config : configuredNetworks){
            if(currentSSID.equals(config.SSID.replace("\"",""))){
                return StateType.unconnected;
            }
        }
        return stateType;
    }

    public WifiManager getWifiManager(){
        // Resolved lazily from mContext and cached, so it stays null until search() has stored a
        // context.
        if(mWifiManager == null && getContext() != null) {
            mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return mWifiManager;
    }

    /**
     * 判断定位服务（GPS或网络定位）是否开启
     */
    public boolean isEnabledLocationService(Context context) {
        if(context == null){
            System.out.println("判断是否启动了GPS定位失败，Context为null！");
            return false;
        }
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled is enough; both disabled, or no LocationManager, gives
        // false.
        if(lm != null){
            //GPS模块
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //网络定位
            boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return  gps || network;
        }
        return false;
    }

    /**
     * 返回当前是否在扫描WIFI
     */
    public boolean isScanning(){
        return !mIsWifiScanCompleted;
    }

    /**
     * 扫描附近的WIFI
     */
    public void search(final Context context, final SearchWifiListener listener) {
        // The listener and context are stored on the caller's thread before the worker starts. A
        // second search() call replaces the listener that an earlier, still-running search will
        // report to.
        mSearchWifiListener = listener;
        setContext(context);
        Thread threadWifi = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker needs its own Looper so that loop() at the end can be called on this
                // thread.
                Looper.prepare();  //初始化当前线程的Looper
                try {
                    //检查上下文
                    if(getContext() == null){
                        System.out.println("启动WIFI搜索失败，Context为null！");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mSearchWifiListener != null){
                                    mSearchWifiListener.onSearchWifiFailed(ErrorType.NO_CONTEXT);
                                }
                            }
                        });
                        // An early return still runs the finally block, but it skips the quit/loop
                        // at the end; since loop() was never entered, the thread simply ends.
                        return;
                    }

                    //检查WIFI设备是否可获取
                    WifiManager wifiManager = getWifiManager();
                    if(wifiManager == null){
                        System.out.println("启动WIFI搜索失败，未获取到WIFI设备！");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mSearchWifiListener != null){
                                    mSearchWifiListener.onSearchWifiFailed(ErrorType.WIFI_ADAPTER_ERROR);
                                }
                            }
                        });
                        return;
                    }

                    //6.0及以上版本需要GPS定位开启
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(!isEnabledLocationService(getContext())) {
                            System.out.println("GPS定位未开启！");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mSearchWifiListener != null){
                                        mSearchWifiListener.onSearchWifiFailed(ErrorType.LOCATION_SERVICE_UNENABLE);
                                    }
                                }
                            });
                            return;
                        }
                    }

                    //检查WIFI是否开启，未开启尝试开启
                    if(!wifiManager.isWifiEnabled()){
                        wifiManager.setWifiEnabled(true);
                    }
                    Date dteStart = new Date();
                    // Polls every 100 ms. diffSecond uses integer division, so at 3999 ms it is 3
                    // and polling goes on, while at 4000 ms it is 4 and the loop breaks; the limit
                    // is therefore about four seconds.
                    while(!wifiManager.isWifiEnabled()){
                        long diffSecond = (new Date().getTime() - dteStart.getTime()) / 1000;
                        if(diffSecond > 3) break;
                        try {
                            Thread.sleep(100);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(!wifiManager.isWifiEnabled()) {
                        System.out.println("WIFI设备未开启！");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mSearchWifiListener != null){
                                    mSearchWifiListener.onSearchWifiFailed(ErrorType.WIFI_ENABLE_ERROR);
                                }
                            }
                        });
                        return;
                    }

                    //如果已存在搜索任务则先取消原来的任务重新搜索
                    stopSearch();

                    try {
                        // The flag is set before registering so the finally block unregisters the
                        // receiver even if a later step throws.
                        hasRegisterReceiver = true;
                        IntentFilter mFilter = new IntentFilter();
                        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                        getContext().registerReceiver(mWifiReceiver, mFilter);
                    } catch(Exception e) {
                        hasRegisterReceiver = false;
                        System.out.println("注册WIFI接收器异常，原因：" + e.getMessage());
                    }

                    //搜索WIFI
                    boolean isStartScan = wifiManager.startScan();
                    // If the scan cannot start, Wi-Fi is toggled off and on and the thread waits
                    // up to 15000 ms for a state broadcast. The scan is retried only when that
                    // broadcast arrived, and the retry's result is not checked.
                    if(!isStartScan){
                        isWaitingWifiEnabled = true;
                        wifiManager.setWifiEnabled(false);
                        wifiManager.setWifiEnabled(true);

                        Date startDate = new Date();
                        while(isWaitingWifiEnabled){
                            long diff = new Date().getTime() - startDate.getTime();
                            if(diff > 15000){
                                break;
                            }
                            try {
                                Thread.sleep(100);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        if(!isWaitingWifiEnabled){
                            wifiManager.startScan();
                        }
                    }

                    // The lock is held from the clear through the wait. Because await releases it,
                    // the receiver's additions and stopSearch() can proceed meanwhile.
                    mLock.lock();
                    scanResults.clear();
                    mIsWifiScanCompleted = false;
                    try {
                        // await returns on a signal from stopSearch(), when the timeout elapses,
                        // or on a spurious wakeup; each case continues to the report below.
                        mCondition.await(WIFI_SEARCH_TIMEOUT, TimeUnit.SECONDS);   //等待WIFI搜索
                    } catch (InterruptedException e) {
                        System.out.println("搜索WIFI时阻塞异常，原因：" + e.getMessage());
                    }

                    // Posted while the lock is still held; the listener runs later on the main
                    // thread and reads scanResults at that time. Whether the wait was cancelled is
                    // taken now, before the stopSearch() below marks the search completed.
                    final boolean isCanceled = mIsWifiScanCompleted;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mSearchWifiListener != null){
                                // An empty list at this point gives a failure; a cancelled empty
                                // search is reported as SEARCH_WIFI_CANCEL and a timed-out one as
                                // SEARCH_WIFI_TIMEOUT.
                                if (scanResults.isEmpty()) {
                                    //如果超时的时候WIFI主动停止的，则是取消搜索WIFI
                                    if(isCanceled) {
                                        mSearchWifiListener.onSearchWifiFailed(ErrorType.SEARCH_WIFI_CANCEL);
                                    } else {
                                        mSearchWifiListener.onSearchWifiFailed(ErrorType.SEARCH_WIFI_TIMEOUT);
                                    }
                                }else{
                                    mSearchWifiListener.onSearchWifiOver(scanResults);
                                }
                            }
                        }
                    });
                    // mLock is reentrant, so stopSearch() can lock it again on this thread. Its
                    // own unlock leaves one hold, which the next line releases.
                    stopSearch();
                    mLock.unlock();

                } catch(Exception e) {
                    System.out.println("搜索WIFI线程异常，原因：" + e.getMessage());
                } finally {
                    try {
                        if(hasRegisterReceiver) {
                            // Unregisters from the context stored in mContext, the same one used
                            // to register unless another search() call replaced it meanwhile.
                            getContext().unregisterReceiver(mWifiReceiver);
                        }
                    } catch(Exception e) {
                        System.out.println("卸载WIFI接收器异常，原因：" + e.getMessage());
                    }
                }
                // The looper is quit first, so Looper.loop() returns and the thread ends after the
                // search has reported.
                Looper.myLooper().quit();
                Looper.loop();  //初始化Looper后，最后调用Looper.loop()方法执行消息队列
            }
        });
        threadWifi.start();
    }

    /**
     * 停止搜索WIFI
     */
    public void stopSearch(){
        // Callable from any thread. When no search is waiting, it only marks the helper idle and
        // the signal has no effect.
        mLock.lock();
        mIsWifiScanCompleted = true;
        mCondition.signalAll();   //解除阻塞
        mLock.unlock();
    }

    /**
     * onSearchWifiSuccess fires once per newly seen BSSID with the cumulative list. At the end,
     * onSearchWifiOver fires if anything was found and onSearchWifiFailed otherwise;
     * onSearchWifiFailed also reports the early setup failures.
     */
    public interface SearchWifiListener {

        /**发现并返回新的WIFI*/
        void onSearchWifiSuccess(List<ScanResult> scanResults);

        /**搜索WIFI结束*/
        void onSearchWifiOver(List<ScanResult> scanResults);

        /**搜索WIFI失败*/
        void onSearchWifiFailed(ErrorType errorType);
    }

}
