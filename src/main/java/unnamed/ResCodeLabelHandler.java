/*
 * Resolves a scanned label to a resource code. A label with both an id and a spec id triggers a
 * remote code lookup, and any other label is passed on as is.
 */
package unnamed;

import android.content.Context;

/**
 * 扫码后取资源编码：带ID与规格ID的标签查询其编码，其他标签本身即为编码；设备标签按DeviceClickHandler打开设备
 */
public class ResCodeLabelHandler extends DeviceClickHandler {

    public ResCodeLabelHandler(Context context, String label) {
        super(context, label);
    }

    @Override
    public void handleParsedResult(DeviceEvent deviceEvent) {
        if (deviceEvent == null) {
            return;
        }
        // The spec id is read from the raw label under the key SPEC_ID, and deviceEvent goes to
        // fetchSpecCode, which delivers the result.
        if (hasId && hasSpecId) {
            QrRequestHelper.fetchSpecCode(context, id, KeyValueParser.getValueForKey(label, "SPEC_ID"), deviceEvent);
        } else {
            deviceEvent.accept(label);
        }
    }
}
