package unnamed;

import com.dradatro.common.scan.StateEnum;

/**
 * Receives the resource type that QrRequestHelper.queryTypeByCode finds for a label's code.
 */
public interface ResTypeCallback {
    void onStateChanged(StateEnum i, String extras);
}
