/*
 * Picks an identifier from a scanned label and hands it to a non-null listener. It prefers the
 * base class's parsed id, and otherwise uses the text after the first slash.
 */
package unnamed;

import android.content.Context;

public class RoomCodeLabelHandler extends ScanLabelHandler {
    public RoomCodeLabelHandler(Context context, String label) {
        super(context, label);
    }

    @Override
    public void handleParsedResult(DeviceEvent listener) {
        if (listener == null) {
            return;
        }
        if (hasId && hasRoom) {
            listener.accept(id);
        } else if (hasId && label.contains("SPEC_ID:1010000000")) {
            listener.accept(id);
        } else if (label.contains("/") && label.contains("行/")) {
            listener.accept(label.substring(label.indexOf("/") + 1));
        }
    }

}
