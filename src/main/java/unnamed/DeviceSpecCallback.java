/*
 * Interface receiving a scan step's StateEnum state and a message.
 */
package unnamed;

import com.dradatro.common.scan.StateEnum;

public interface DeviceSpecCallback {
    void onScanState(StateEnum state, String msg);
}
