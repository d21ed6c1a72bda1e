/*
 * Opens the room inspection resource list for a given room and task.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionResListActivity;

//机房核查模块实现
public class RoomInspectionLauncherImpl implements RoomInspectionLauncher {

    @Override
    public void launch(Context context, String roomId, String roomCode, String roomName, String taskId, RoomInspResTypeEnum type) {
        // start takes the room id, code, name and task id, in that order.
        RoomInspectionResListActivity.start(context, roomId, roomCode, roomName, taskId);
    }
}
