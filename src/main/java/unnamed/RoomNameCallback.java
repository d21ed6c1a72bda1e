/*
 * Receives a scan state together with a result string.
 */
package unnamed;

import com.dradatro.common.scan.StateEnum;

public interface RoomNameCallback {
    void onResult(StateEnum state, String result);
}
