/*
 * Passes the id parsed from a scanned label to the caller's event; a label without an id or a null
 * event gives no callback.
 */
package unnamed;

import android.content.Context;

/**
 * 扫码后取标签中的资源ID
 */
public class ResIdLabelHandler extends ScanLabelHandler {

    public ResIdLabelHandler(Context context, String label) {
        super(context, label);
    }

    @Override
    public void handleParsedResult(DeviceEvent deviceEvent) {
        if (deviceEvent != null && hasId) {
            deviceEvent.accept(id);
        }
    }
}
