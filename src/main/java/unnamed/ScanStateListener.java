package unnamed;

import com.dradatro.common.scan.StateEnum;

/**
 * Receives each scan outcome as a StateEnum together with the scanned code.
 */
public interface ScanStateListener {
    void onScanResult(StateEnum state, String scanCode);
}
