/*
 * Forwards the room id, name, code and task id unchanged, together with the Context, to
 * RoomInspectionResListActivity.start.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionResListActivity;

public class RoomInspectionNavigator implements RoomInspectionNavigatorApi {
    @Override
    public void startResultList(Context context, String RoomId, String RoomName, String RoomCode, String taskId) {
        RoomInspectionResListActivity.start(context, RoomId, RoomName, RoomCode, taskId);
    }
}
