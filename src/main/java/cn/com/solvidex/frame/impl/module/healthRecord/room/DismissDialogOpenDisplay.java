/*
 * Confirm listener for the missing-coordinates warning from QueryRoomLocationCallback; on confirm
 * it opens the display screen for that callback's activity and room id, as
 * ConfirmDialogOpenDisplay does.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class DismissDialogOpenDisplay implements DialogFactoryUtil.ConfirmListener {

    public final QueryRoomLocationCallback callback;

    public DismissDialogOpenDisplay(QueryRoomLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.startDisplayActivityFor(callback.activity, callback.roomId);
    }
}
