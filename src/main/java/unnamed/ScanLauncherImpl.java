/*
 * Starts ScanCodeActivity for a result, and hands scanned codes to a handler built by
 * StrategyFactory.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dradatro.common.scan.impl.ScanCodeActivity;

public class ScanLauncherImpl implements ScanLauncher {

    @Override
    public void startScan(Activity activity) {
        // Uses request code 100, so the activity's result handling has to check for that code.
        startScanForResult(activity, 100);
    }

    @Override
    public void startScanForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class), requestCode);
    }

    @Override
    public void handleScanResult(Activity activity, String code) {
        // A new handler is created for each code and dispatches the label at once.
        StrategyFactory.createResCodeHandler(activity, code).dispatchLabel();
    }
}
