package unnamed;

import com.dradatro.common.scan.StateEnum;

/**
 * Receives the outcome of QrRequestHelper.checkDistance as a StateEnum together with a message.
 */
public interface DistanceCheckCallback {
    void onScanResult(StateEnum state, String message);
}
