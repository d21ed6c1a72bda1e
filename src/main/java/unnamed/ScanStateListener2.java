package unnamed;

import com.dradatro.common.scan.StateEnum;

/**
 * Notified on each scan state change, with extra detail as text.
 */
public interface ScanStateListener2 {
    void onStateChanged(StateEnum i, String extras);
}
