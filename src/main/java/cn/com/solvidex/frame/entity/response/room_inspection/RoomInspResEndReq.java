/*
 * Carries task, room and item ids with a list of photo paths for an end request.
 */
package cn.com.solvidex.frame.entity.response.room_inspection;

import java.util.List;

public class RoomInspResEndReq {
    public String taskId;
    public String roomId;
    public String id;
    public List<String> photosPath;
}
