/*
 * Handles the room-coordinate response requested by checkRoomLocation. On status 1 it marks the
 * room through bindRoomFromCallback with roomId and specId when the room is within 500 of the
 * device, or when the response has no usable x and y entries. A room farther away, or one with a
 * zero coordinate, instead gets a non-cancelable warning whose confirm listener opens the display
 * screen without marking.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.app.Dialog;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;

import java.util.HashMap;

import unnamed.CoordinateConverter;
import unnamed.PageLoader;

/**
 * 异步网络请求
 */
public class QueryRoomLocationCallback implements PageLoader.ResultCallback {
    public final RoomHealthQueryActivity activity;
    public final Dialog dialog;
    public final String roomId;
    public final String specId;

    public QueryRoomLocationCallback(RoomHealthQueryActivity activity, Dialog dialog, String obj, String specId) {
        this.activity = activity;
        this.dialog = dialog;
        this.roomId = obj;
        this.specId = specId;
    }

    @Override
    public void onResult(Object result, int status) {
        // Dismissed before any branch, so the progress dialog closes even when status is not 1,
        // and in that case nothing else happens.
        dialog.dismiss();
        if (status == 1) {
            //判断坐标是否在有效距离内，满足条件可以推送下个画面
            if (null != result) {
                HashMap<String, Object> m = null;
                try {
                    // A result that is not a HashMap throws here, is caught, and leaves m null.
                    // Like a null result or a missing x or y entry, that skips the distance check
                    // and goes straight to marking.
                    m = ((HashMap<String, Object>) result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (m != null) {
                    Object x = m.get("x");
                    Object y = m.get("y");
                    if (x != null && y != null) {
                        double tempX = 0;
                        double tempY = 0;
                        // If parsing fails, the value stays 0 (y is not parsed once x fails),
                        // which sends the response to the missing-coordinates warning below.
                        try {
                            tempX = Double.valueOf(x.toString());
                            tempY = Double.valueOf(y.toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (tempX != 0 && tempY != 0) {
                            //距离超过500米时提示，不打标记
                            int distance = CoordinateConverter.distanceBetween(new LatLng(activity.getAppComponent()
                                    .getLatitude(), activity.getAppComponent().getLongitude()), new LatLng(tempY, tempX));
                            // The response's y is used as latitude and x as longitude. For
                            // example, a computed distance of 620 shows the warning with 620 in
                            // its text and returns without marking; exactly 500 passes and falls
                            // through to the mark.
                            if (distance > 500) {
                                DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                                dialogOptions.cancelOnTouchOutside = false;
                                dialogOptions.cancelable = false;
                                dialogOptions.message = "您当前距离扫描资源的距离（" + distance + "米）超过限定距离（500米），" +
                                        "无法给扫描资源打上二维码已粘贴的标记！只有在限定距离（500米）范围内扫描资源二维码，" +
                                        "才能给资源打上二维码已粘贴的标记，请您知晓！";
                                DialogFactoryUtil.showTwoButtonDialog(activity, dialogOptions, new ConfirmDialogOpenDisplay(this));
                                return;
                            }
                        } else {
                            DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                            dialogOptions.cancelOnTouchOutside = false;
                            dialogOptions.cancelable = false;
                            dialogOptions.message = "无法获取资源坐标信息！";
                            DialogFactoryUtil.showTwoButtonDialog(activity, dialogOptions, new DismissDialogOpenDisplay(this));
                            return;
                        }
                    }
                }
            }
            //提交资源二维码已粘贴标记
            activity.bindRoomFromCallback(activity, roomId, specId);
        }
    }
}
