/*
 * Opens the inspection result list for a room and task.
 */
package unnamed;

import android.content.Context;

public interface RoomInspectionNavigatorApi {
    void startResultList(Context context, String roomId, String roomName, String roomCode, String taskId);
}
