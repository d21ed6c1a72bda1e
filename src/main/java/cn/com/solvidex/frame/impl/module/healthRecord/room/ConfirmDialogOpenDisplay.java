/*
 * Confirm listener for the over-distance warning from QueryRoomLocationCallback; on confirm it
 * opens the display screen for that callback's activity and room id.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class ConfirmDialogOpenDisplay implements DialogFactoryUtil.ConfirmListener {

    public final QueryRoomLocationCallback callback;

    public ConfirmDialogOpenDisplay(QueryRoomLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.startDisplayActivityFor(callback.activity, callback.roomId);
    }
}
