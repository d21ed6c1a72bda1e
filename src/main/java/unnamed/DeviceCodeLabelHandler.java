/*
 * Scan-label handler that, for a matching device label, asks the server for the device's spec
 * code.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.constant.DevTypeEnum;

public class DeviceCodeLabelHandler extends ScanLabelHandler {

    public DeviceCodeLabelHandler(Context context, String label) {
        super(context, label);
    }

    @Override
    public void handleParsedResult(DeviceEvent event) {
        // The spec code is requested only when all four parse flags are set and the label contains
        // "SPEC_ID:102". Otherwise event is never called.
        if(this.hasId && this.hasName && this.hasCodeInEms
                && this.hasAssetCode && this.label.contains("SPEC_ID:102")) {
            QrRequestHelper.fetchSpecCode(this.context, this.id, DevTypeEnum.DEVICE.getSpecId(), event);
        }
    }
}
