/*
 * Opens a scan screen and dispatches the scanned label content.
 */
package unnamed;

import android.app.Activity;

/**
 * 扫码入口：打开扫码界面，处理扫到的标签
 */
public interface ScanLauncher {

    /**
     * 扫码结果以 "data" 随请求码 100 返回
     */
    void startScan(Activity activity);

    /**
     * Lets the caller choose its own request code.
     */
    void startScanForResult(Activity activity, int requestCode);

    /**
     * 按标签内容打开对应的资源页面
     */
    void handleScanResult(Activity activity, String code);
}
