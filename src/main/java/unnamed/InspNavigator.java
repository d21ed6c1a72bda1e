/*
 * Shared entry point for room resource inspection. navigate starts RoomInspResActivity with room
 * and task extras; the other methods hand their work to three helpers created with the instance: a
 * field selector, a result-list navigator and a submitter. The four static getters all return that
 * same object, so every caller shares the same helpers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspResActivity;

import java.util.List;

/**
 * 机房资源巡检：页面跳转、回填和照片提交的入口
 */
public class InspNavigator {
    /**
     * Created when the class loads, so every getter returns it without a null check.
     */
    private static final InspNavigator instance = new InspNavigator();

    /**
     * Each helper is fixed once at construction and reached through whichever getter a caller
     * used.
     */
    public final RoomInspFieldSelector fieldSelector = new RoomInspNavigator();
    public final RoomInspectionNavigatorApi resListNavigator = new RoomInspectionNavigator();
    public final RoomInspSubmitApi submitter = new RoomInspSubmitter();

    public static InspNavigator getInstance() {
        return instance;
    }

    public static InspNavigator getEditNavigator() {
        return instance;
    }

    public static InspNavigator getResListNavigator() {
        return instance;
    }

    public static InspNavigator getPhotoUploader() {
        return instance;
    }

    /**
     * 打开机房的资源巡检（机架、ODF/DDF、设备）
     */
    public void navigate(Context context, String roomId, String roomName, String roomCode, String taskId) {
        Intent intent = new Intent(context, RoomInspResActivity.class);
        // Extras are stored as plain strings, and null arguments are stored as null extras.
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * 把选中的值回填到巡检页面
     */
    public void returnEditValue(Context context, String value, RoomInspResTypeEnum resType, RoomInspFieldTypeEnum fieldType) {
        // The chosen value and both type enums go to the selector's show2 without change.
        fieldSelector.show2(context, value, resType, fieldType);
    }

    /**
     * 打开巡检资源清单
     */
    public void openResList(Context context, String roomId, String roomName, String roomCode, String taskId, RoomInspResTypeEnum type) {
        // Only the context, room and task values reach the result-list navigator.
        resListNavigator.startResultList(context, roomId, roomName, roomCode, taskId);
    }

    /**
     * 提交资源巡检照片
     */
    public void uploadPhotos(Context context, RoomInspResTypeEnum type, String resId, String taskId, String roomId,
            List<String> photoPaths, ResponseCallback<Boolean> callback) {
        // Arguments pass through in the same order; the outcome arrives later on callback from the
        // submitter.
        submitter.submitResult(context, type, resId, taskId, roomId, photoPaths, callback);
    }
}
