package unnamed;

import com.dradatro.common.scan.StateEnum;

public interface ScanStateListener3 {
    void onScanState(StateEnum state, String msg);
}
