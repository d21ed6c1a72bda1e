/*
 * Creates one of five ScanLabelHandler strategies, each built from the same context and id.
 * Callers choose how a scanned label is handled by choosing the method. Every call returns a new
 * handler, so handlers are never shared.
 */
package unnamed;

import android.content.Context;

public class StrategyFactory {
    public static ScanLabelHandler createResCodeHandler(Context context, String id) {
        return new ResCodeLabelHandler(context, id);
    }

    public static ScanLabelHandler createDeviceClickHandler(Context context, String id) {
        return new DeviceClickHandler(context, id);
    }

    public static ScanLabelHandler createResIdHandler(Context context, String id) {
        return new ResIdLabelHandler(context, id);
    }

    public static ScanLabelHandler createRoomCodeHandler(Context context, String id) {
        return new RoomCodeLabelHandler(context, id);
    }

    public static ScanLabelHandler createDeviceCodeHandler(Context context, String id) {
        return new DeviceCodeLabelHandler(context, id);
    }
}
